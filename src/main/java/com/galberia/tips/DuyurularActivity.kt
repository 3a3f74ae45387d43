/*
 * Loads all objects of the Parse class "duyurular" in the background, turns each one into a duyuru
 * built from its baslik and metin strings, and shows the list in a RecyclerView through
 * duyururecycler. The adapter and layout manager are attached only inside the success callback, so
 * the screen stays empty until the query returns, and on an error only a debug log is written. The
 * on-screen back button and the toolbar home item both lead to onBackPressed.
 */
package com.galberia.tips

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.Button
import com.parse.FindCallback
import com.parse.ParseException
import com.parse.ParseObject
import com.parse.ParseQuery

class DuyurularActivity : AppCompatActivity() {
    /**
     * Created once for each activity instance and filled only by the query callback; it is not
     * cleared here.
     */
    var duyurular = ArrayList<duyuru>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_duyurular)

        val geriButon = findViewById<Button>(R.id.btnback)
        geriButon.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                onBackPressed();
            }
        })

        val query = ParseQuery.getQuery<ParseObject>("duyurular");

        query.findInBackground(object : FindCallback<ParseObject> {
            override fun done(scoreList: MutableList<ParseObject>?, e: ParseException?) {
                if (e == null) {
                    var boyut = scoreList!!.size
                    // The range 0..boyut - 1 covers every index; with an empty result it becomes
                    // 0..-1, the loop does not run, and the adapter gets an empty list.
                    for (i in 0..boyut - 1) {
                        var baslik = scoreList.get(i).getString("baslik")
                        var metin = scoreList.get(i).getString("metin")
                        var yeniDuyuru = duyuru(baslik!!, metin!!)
                        duyurular.add(yeniDuyuru)
                    }
                    findViewById<RecyclerView>(R.id.recyclerduyurular).adapter =
                        duyururecycler(duyurular)
                    findViewById<RecyclerView>(R.id.recyclerduyurular).layoutManager =
                        LinearLayoutManager(this@DuyurularActivity)


                } else {
                    Log.d("score", "Error: " + e.message)
                }
            }

        })
    }

    /**
     * The home (up) item is handled like back; super is still called and its result is returned.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item!!.itemId) {
            android.R.id.home -> onBackPressed()
        }

        return super.onOptionsItemSelected(item)
    }

}
