/*
 * Loads the ten newest rows of the Parse class "surpriz" and lists them in a RecyclerView.
 * onCreate sets the layout, starts the background query, wires the back button and sizes the view
 * cache. The query's callback turns each row into a tahminveri and only then attaches a
 * surprizrecycler adapter with a LinearLayoutManager. A failed query logs the current Parse user
 * out and leaves the list empty.
 */
package com.galberia.tips

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.widget.Button
import com.parse.FindCallback
import com.parse.ParseException
import com.parse.ParseObject
import com.parse.ParseQuery
import com.parse.ParseUser

class SurprizMaclar : AppCompatActivity() {


    /**
     * Filled by the query callback and handed to the adapter.
     */
    var tahminveriler=ArrayList<tahminveri>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_surpriz_maclar)

        // The query runs asynchronously, so everything below it runs before any rows arrive.
        verileriCek()

        val geriButon=findViewById<Button>(R.id.btnback5)
        geriButon.setOnClickListener {
            onBackPressed()
        }
        val recyclerdizi=findViewById<RecyclerView>(R.id.recyclersur)
        // Up to 40 off-screen rows stay built.
        recyclerdizi.setItemViewCacheSize(40)

    }
    private fun verileriCek()
    {
        //İhtiyacım olan veriler
        tahminveriler= ArrayList()
        val query: ParseQuery<ParseObject> = ParseQuery.getQuery("surpriz")
        // The 10 newest rows by createdAt; the list's footer fetches older ones.
        query.setLimit(10)
        query.orderByDescending("createdAt")
        query.findInBackground(object : FindCallback<ParseObject> {
            override fun done(objects: MutableList<ParseObject>?, e: ParseException?) {
                if (e == null) {
                    for (i in 0 until objects!!.size) {



                        val kod = objects[i].getInt("kod")
                        // Each !! throws if a row lacks that string field, which aborts the whole
                        // callback.
                        val kazandimi = objects[i].getString("kazandimi")!!
                        val tarih = objects[i].getString("tarih")!!
                        val tahmin = objects[i].getString("tahmin")!!
                        val ulke = objects[i].getString("ulke")!!
                        val takim1 = objects[i].getString("takim1")!!
                        val takim2 = objects[i].getString("takim2")!!
                        val saat = objects[i].getString("saat")!!
                        val oran = objects[i].getString("oran")!!
                        tahminveriler.add(tahminveri(kod,kazandimi,tarih,tahmin,ulke,takim1,takim2,saat,oran))
                    }

                    // The adapter is set only after all rows are added.
                    findViewById<RecyclerView>(R.id.recyclersur).adapter= surprizrecycler(tahminveriler)
                    // this@SurprizMaclar is the activity; a plain this here would be the callback
                    // object.
                    findViewById<RecyclerView>(R.id.recyclersur).layoutManager=
                        LinearLayoutManager(this@SurprizMaclar)

                } else {
                    try {
                        // Any query error, not only a session error, logs the user out.
                        ParseUser.logOut()
                    } catch (ex: Exception) {
                        Log.e("tahmincekimhata", ex.message)
                    }
                }


            }
        })

    }

}
