/*
 * Shows two-match combo picks from the Parse class "kombomaclar" in a RecyclerView. onCreateView
 * binds the views and calls EvetAbone, which clears the list, hides the text and card, shows the
 * recycler and starts verileriCek. Pull-to-refresh follows the same path. verileriCek runs the
 * query in the background, turns each returned row into a kombomac added to tahminveriler, then
 * sets a new komborecycler adapter on that list.
 */
package com.galberia.tips

import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.CardView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.parse.FindCallback
import com.parse.ParseException
import com.parse.ParseObject
import com.parse.ParseQuery
import com.parse.ParseUser

class Fragment2 : Fragment() {


    var tahminveriler: ArrayList<kombomac> = ArrayList()


    lateinit var recycler: RecyclerView
    lateinit var ct: Context
    lateinit var refresh: SwipeRefreshLayout
    lateinit var tv: TextView
    lateinit var buton: CardView


    private fun EvetAbone() {

        // A fresh list on every call keeps a refresh from appending the same rows onto the
        // previous results.
        tahminveriler = ArrayList()
        // The spinner is cleared here, before the query returns, so it never stays visible while
        // data loads.
        refresh.isRefreshing = false
        tv.visibility = View.INVISIBLE
        buton.visibility = View.INVISIBLE
        recycler.visibility = View.VISIBLE


        verileriCek()
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val view = inflater.inflate(R.layout.fragment_fragment2, container, false)

        refresh = view.findViewById(R.id.f2refresh)
        tv = view.findViewById(R.id.textView11)
        ct = view.context
        buton = view.findViewById(R.id.abonol)
        recycler = view.findViewById(R.id.fragment2recycler)



        EvetAbone()

        // Refreshing repeats the whole reset-and-fetch sequence rather than updating the existing
        // list.
        refresh.setOnRefreshListener {
            EvetAbone()
            refresh.isRefreshing = false
        }



        recycler.setItemViewCacheSize(40)

        return view
    }



    private fun verileriCek() {

        var parseQuery = ParseQuery.getQuery<ParseObject>("kombomaclar")

        // Rows arrive newest first, and the list keeps that order since rows are added in
        // sequence.
        parseQuery.orderByDescending("createdAt")

        parseQuery.findInBackground { objects, e ->

            if (e == null) {

                // Runs zero times on an empty result, which still installs an adapter over an
                // empty list.
                for (i in 0..objects.size - 1) {

                    val kod = objects[i].getInt("kod")
                    // Each string column must be present on every row; a missing one makes !!
                    // throw inside the callback.
                    val kazandimi = objects[i].getString("kazandimi")!!
                    val tarih = objects[i].getString("tarih")!!
                    val tahmin = objects[i].getString("tahmin")!!
                    val ulke = objects[i].getString("ulke")!!
                    val takim1 = objects[i].getString("takim1")!!
                    val takim2 = objects[i].getString("takim2")!!
                    val saat = objects[i].getString("saat")!!
                    val oran = objects[i].getString("oran")!!


                    // The second match's fields mirror the first with a "2" suffix; toplamoran
                    // holds one value for the whole combo.
                    val kod2 = objects[i].getInt("kod2")
                    val kazandimi2 = objects[i].getString("kazandimi2")!!
                    val tarih2 = objects[i].getString("tarih2")!!
                    val tahmin2 = objects[i].getString("tahmin2")!!
                    val ulke2 = objects[i].getString("ulke2")!!
                    val takim12 = objects[i].getString("takim12")!!
                    val takim22 = objects[i].getString("takim22")!!
                    val saat2 = objects[i].getString("saat2")!!
                    val oran2 = objects[i].getString("oran2")!!

                    val toplamoran = objects[i].getString("toplamoran")!!





                    // Arguments follow kombomac's constructor order: first match, second match,
                    // then toplamoran.
                    var cekilenler = kombomac(kod,kazandimi, tarih, tahmin, ulke, takim1,takim2,saat,oran,kod2,kazandimi2,tarih2, tahmin2, ulke2, takim12, takim22,saat2, oran2,toplamoran)
                    tahminveriler.add(cekilenler)
                }

                // RecyclerView'i ayarlayalım
                recycler.adapter = komborecycler(tahminveriler)
                recycler.layoutManager = LinearLayoutManager(ct)
            } else {
                // On a query error the current user is logged out; a failure in logOut is only
                // logged.
                try {
                    ParseUser.logOut()
                } catch (e1: java.lang.Exception) {
                    Log.e("tahmincekimhata",e1.message)
                }


            }
        }


    }

}
