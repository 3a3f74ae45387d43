/*
 * Adapter for a paged list of predictions read from the "surpriz" Parse class, with one extra row
 * at the end holding a progress bar. getItemViewType marks that last position as type 1. Binding
 * it calls veriCek, which asks for the next ten objects after those already held, newest first,
 * and appends them. This moves the footer down, so the next time it is bound the following page is
 * fetched. The yukleniyor flag keeps repeated binds of the footer from starting a second query
 * while one is pending.
 */
package com.galberia.tips

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import com.ahmadrosid.svgloader.SvgLoader
import com.parse.FindCallback
import com.parse.ParseException
import com.parse.ParseObject
import com.parse.ParseQuery

/**
 * The list passed in is changed in place: veriCek appends fetched rows to it, and its size also
 * serves as the paging offset.
 */
class surprizrecycler(var tahminveriler: ArrayList<tahminveri>) : RecyclerView.Adapter<surprizrecycler.viewholderKlas>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): surprizrecycler.viewholderKlas {
        // Type 0 inflates a prediction row; any other type inflates the progress footer.
        val v = LayoutInflater.from(parent.context).inflate(if (viewType == 0) R.layout.teksatirtahmin else R.layout.progresslayout, parent, false)



        return viewholderKlas(v)
    }

    /**
     * With an empty list the count is 1, so only the footer is bound, and that starts the first
     * fetch.
     */
    override fun getItemCount(): Int {
        // One row more, for the loading footer.
        return tahminveriler.size + 1
    }

    override fun onBindViewHolder(holder: surprizrecycler.viewholderKlas, position: Int) {
        // Type 0 is a data row; the position equal to the list size is the footer.
        if(holder.itemViewType==0){
            val v = holder.view
            v.findViewById<TextView>(R.id.tvilktakim).text = tahminveriler[position].ilktakimadi
            v.findViewById<TextView>(R.id.tvoran).text = tahminveriler[position].oran
            v.findViewById<TextView>(R.id.tvsaat).text = tahminveriler[position].saat
            v.findViewById<TextView>(R.id.tvsonrakitakimadi).text = tahminveriler[position].sonrakitakimadi
            v.findViewById<TextView>(R.id.tvkod).text = tahminveriler[position].kodu.toString()
            v.findViewById<TextView>(R.id.tvtarih).text = tahminveriler[position].tarih
            v.findViewById<TextView>(R.id.tvtahmin).text = tahminveriler[position].tahmin
            // "e" (win styling) and "h" (loss styling) set colors, icon and result text; any
            // other value clears them.
            when(tahminveriler[position].kazanma){
                "e"->{

                    // A recycled view keeps the colours of the row it showed before, which is why
                    // the "h" branch and the else case style the same views.
                    v.findViewById<LinearLayout>(R.id.tahminsonuclayout).setBackgroundColor(v.resources.getColor(R.color.kazanma))
                    v.findViewById<TextView>(R.id.tvoran).setTextColor(v.resources.getColor(R.color.yesil))
                    v.findViewById<TextView>(R.id.tvtahmin).setTextColor(v.resources.getColor(R.color.yesil))
                    v.findViewById<TextView>(R.id.tvsonuctext).setTextColor(v.resources.getColor(R.color.yesil))
                    v.findViewById<ImageView>(R.id.ivsonuc).setImageResource(R.drawable.ic_check_black_24dp)
                    v.findViewById<TextView>(R.id.tvsonuctext).text="Kazandı"
                }
                "h"->{
                    v.findViewById<LinearLayout>(R.id.tahminsonuclayout).setBackgroundColor(v.resources.getColor(R.color.kayip))
                    v.findViewById<TextView>(R.id.tvoran).setTextColor(v.resources.getColor(R.color.kayiptext))
                    v.findViewById<TextView>(R.id.tvtahmin).setTextColor(v.resources.getColor(R.color.kayiptext))
                    v.findViewById<TextView>(R.id.tvsonuctext).setTextColor(v.resources.getColor(R.color.kayiptext))
                    v.findViewById<ImageView>(R.id.ivsonuc).setImageResource(R.drawable.ic_cancel_black_24dp)
                    v.findViewById<TextView>(R.id.tvsonuctext).text="Kaybetti"
                }
                else->sonucuTemizle(v, R.id.tahminsonuclayout, R.id.ivsonuc)
            }
            // The flag file name is taken directly from the row's ulke value.
            val url2 = "http://flags.example/p/4x3/" + tahminveriler[position].ulke + ".svg"
            // The view's context is cast to Activity for the loader, so the list must be hosted
            // directly in an activity.
            SvgLoader.pluck()
                    .with(holder.view.context as Activity)
                    .setPlaceHolder(R.mipmap.ic_launcher, R.mipmap.ic_launcher)
                    .load(url2, holder.view.findViewById<ImageView>(R.id.ivflag))
        }
        else{
            val progress = holder.view.findViewById<ProgressBar>(R.id.progressBar)
            // Binding the footer is what requests the next page.
            veriCek(progress)
        }

    }

    class viewholderKlas(val view: View) : RecyclerView.ViewHolder(view) {

    }

    /**
     * True from the start of a query until its callback runs.
     */
    private var yukleniyor = false

    /**
     * Fetches up to 10 rows, newest first, and appends them; nothing while a fetch is on its way.
     */
    private fun veriCek(progress: ProgressBar) {
        if (yukleniyor) return
        yukleniyor = true
        progress.visibility = View.VISIBLE
        val query = ParseQuery<ParseObject>("surpriz")
        query.limit = 10
        // With 20 rows held, the query skips 20 objects and returns the next 10, in descending
        // createdAt order.
        query.skip = tahminveriler.size
        query.orderByDescending("createdAt")
        query.findInBackground(object : FindCallback<ParseObject> {
            override fun done(objects: List<ParseObject>?, e: ParseException?) {
                // Cleared before the error check, so after a failed query a later bind of the
                // footer can try again.
                yukleniyor = false
                if (e == null) {
                    for (i in 0..objects!!.size-1) {
                        val kod = objects[i].getInt("kod")
                        // An object lacking any of these string fields throws here.
                        val kazanma = objects[i].getString("kazandimi")!!
                        val tarih = objects[i].getString("tarih")!!
                        val tahmin = objects[i].getString("tahmin")!!
                        val ulke = objects[i].getString("ulke")!!
                        val ilktakim = objects[i].getString("takim1")!!
                        val sonrakitakim = objects[i].getString("takim2")!!
                        val saat = objects[i].getString("saat")!!
                        val oran = objects[i].getString("oran")!!
                        val veri= tahminveri(kod,kazanma,tarih,tahmin,ulke,ilktakim,sonrakitakim,saat,oran)
                        tahminveriler.add(veri)
                        notifyDataSetChanged()
                        }
                    // Hidden only on success; after an error the bar stays visible.
                    progress.visibility=View.INVISIBLE
                }
            }
        })
    }

    override fun getItemViewType(position: Int): Int {
        // Example: with 10 rows, positions 0–9 are type 0 and position 10 is the footer.
        if(position == tahminveriler.size){
            return 1
        }
        return 0
    }
}
