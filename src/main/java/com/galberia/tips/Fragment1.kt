/*
 * Fetches objects of the Parse class "thminler" with the newest createdAt first, maps each one to
 * a tahminveri, and shows them in a RecyclerView through tahminlerrecycler. verileriCek is the
 * single loading path. It runs once when the view is created and again on each swipe-to-refresh.
 * It replaces the backing list before querying, so refreshed results are not appended to the old
 * ones. On each successful load the adapter is replaced rather than notified of changes.
 */
package com.galberia.tips

import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.parse.FindCallback
import com.parse.ParseException
import com.parse.ParseObject
import com.parse.ParseQuery
import com.parse.ParseUser

class Fragment1 : Fragment() {

    /**
     * Reassigned to a new list on every load; the adapter receives the list that exists when the
     * callback finishes.
     */
    var tahminveriler = ArrayList<tahminveri>()
    lateinit var recyclersuan: RecyclerView
    lateinit var refresh: SwipeRefreshLayout
    /**
     * Taken from the inflated view and used later for the LinearLayoutManager inside the
     * asynchronous callback.
     */
    lateinit var ct: Context;

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_fragment1, container, false)
        ct = view.context


        refresh = view.findViewById<SwipeRefreshLayout>(R.id.f1refresh)
        // This call comes before recyclersuan is assigned. It still works because the RecyclerView
        // is only used in the query callback, which Parse delivers on the main thread after
        // onCreateView has returned.
        verileriCek()

        recyclersuan = view.findViewById<RecyclerView>(R.id.recyclertahminler)

        refresh.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                tahminveriler = ArrayList<tahminveri>()
                verileriCek()
            }

        })
        // Keeps up to 40 off-screen item views cached before they are recycled.
        recyclersuan.setItemViewCacheSize(40)

        return view
    }

    private fun verileriCek() {
        // The refresh spinner is turned off as soon as loading starts, not when the results
        // arrive.
        refresh.isRefreshing = false;
        tahminveriler = ArrayList<tahminveri>()
        val query = ParseQuery.getQuery<ParseObject>("thminler")

        // Sorting by createdAt in descending order puts the newest object at index 0, which
        // becomes the first row.
        query.orderByDescending("createdAt")
        query.findInBackground(object : FindCallback<ParseObject> {
            override fun done(objects: MutableList<ParseObject>?, e: ParseException?) {
                if (e == null) {
                    // Each field is read by its key: kod with getInt and the rest as strings.
                    for (i in 0..objects!!.size - 1) {

                        val kod = objects.get(i).getInt("kod")
                        val kuponDurum = objects.get(i).getString("kazandimi")
                        val tarih = objects.get(i).getString("tarih")
                        val kupon = objects.get(i).getString("tahmin")
                        val ulke = objects.get(i).getString("ulke")
                        val takim1 = objects.get(i).getString("takim1")
                        val takim2 = objects.get(i).getString("takim2")
                        val saat = objects.get(i).getString("saat")
                        val oran = objects.get(i).getString("oran")

                        val yeniTahmin = tahminveri(
                            kod,
                            kuponDurum!!,
                            tarih!!,
                            kupon!!,
                            ulke!!,
                            takim1!!,
                            takim2!!,
                            saat!!,
                            oran!!
                        )
                        tahminveriler.add(yeniTahmin)
                    }
                    // A new adapter over the freshly built list and a new layout manager are set
                    // on every successful load.
                    recyclersuan.adapter = tahminlerrecycler(tahminveriler)
                    recyclersuan.layoutManager = LinearLayoutManager(ct)

                } else {
                    // When the query fails, the current Parse user is logged out; any exception
                    // thrown while doing so is logged under the tag tahmincekimhata.
                    try {

                        ParseUser.logOut()
                    } catch (e: Exception) {
                        Log.e("tahmincekimhata", e.message)

                    }
                }

            }
        })


    }


}
