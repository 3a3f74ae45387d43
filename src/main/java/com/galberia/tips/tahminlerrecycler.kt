/*
 * Shows a paged list of match tips, one row per tahminveri, followed by a single footer row
 * holding a progress bar. Binding the footer calls veriCek, which asks the Parse class "thminler"
 * for the next ten records, newest first, skipping as many as are already held. It then appends
 * them to tahminveriler and refreshes the list. getItemCount and getItemViewType agree that the
 * extra last position is the footer (type 1) and every other position is a tip row (type 0). The
 * yukleniyor flag stops a second fetch from starting while one is pending.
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
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.parse.FindCallback
import com.parse.ParseException
import com.parse.ParseObject
import com.parse.ParseQuery

/**
 * tahminveriler is shared with veriCek, which appends to it; its size sets both the footer's
 * position and the skip of the next query.
 */
class tahminlerrecycler(var tahminveriler: ArrayList<tahminveri>) :
    RecyclerView.Adapter<tahminlerrecycler.viewholderKlas>() {


    /**
     * Holds only the inflated view; each bind looks up the child views by id.
     */
    class viewholderKlas (val view: View): RecyclerView.ViewHolder(view) {

    }


    /**
     * viewType comes from getItemViewType: 0 inflates a tip row, and any other value inflates the
     * progress footer.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): viewholderKlas {

        val klas : viewholderKlas
        if (viewType == 0){
            val view = LayoutInflater.from(parent.context).inflate(R.layout.teksatirtahmin,parent,false)
            klas= viewholderKlas(view)
        }else{
            val view = LayoutInflater.from(parent.context).inflate(R.layout.progresslayout,parent,false)
            klas= viewholderKlas(view)
        }


        return klas



    }

    override fun getItemCount(): Int {
        // One extra slot for the footer; with an empty list the count is 1, so only the footer
        // shows and its bind starts the first fetch.
        return tahminveriler.size+1


    }

    override fun onBindViewHolder(holder: viewholderKlas, position: Int) {

        // Type 0 is only returned for positions below tahminveriler.size, so the get calls in this
        // branch stay in range.
        if (holder.itemViewType == 0){
            //reklam yönetme
            val myview = holder.view

            // The ad view is made visible and an ad is requested only when binding position 2;
            // any other position hides it.
            if (position == 2){

                val view = myview.findViewById<AdView>(R.id.adView)
                view.visibility = View.VISIBLE
                val adRequest = AdRequest.Builder().build()

                myview.findViewById<AdView>(R.id.adView).loadAd(adRequest)

            } else {
                myview.findViewById<AdView>(R.id.adView).visibility = View.GONE
            }



            // Rows are recycled, so every text field is set on each bind to overwrite the values
            // of the tip the view showed before.
            myview.findViewById<TextView>(R.id.tvilktakim).text =
                    tahminveriler.get(position).ilktakimadi

            myview.findViewById<TextView>(R.id.tvoran).text =
                    tahminveriler.get(position).oran

            myview.findViewById<TextView>(R.id.tvsaat).text =
                    tahminveriler.get(position).saat

            myview.findViewById<TextView>(R.id.tvsonrakitakimadi).text =
                    tahminveriler.get(position).sonrakitakimadi

            myview.findViewById<TextView>(R.id.tvkod).text =
                    tahminveriler.get(position).kodu.toString()

            myview.findViewById<TextView>(R.id.tvtarih).text =
                    tahminveriler.get(position).tarih




            myview.findViewById<TextView>(R.id.tvtahmin).text =
                    tahminveriler.get(position).tahmin

            //tahmin etme ayarı

            when(tahminveriler.get(position).kazanma){
                "e" -> {

                    // "e" colours the row as a win and "h" as a loss; any other value clears the
                    // row's colours, icon and result text.
                    myview.findViewById<LinearLayout>(R.id.tahminsonuclayout).setBackgroundColor(myview.resources.getColor(R.color.kazanma))
                    myview.findViewById<TextView>(R.id.tvoran).setTextColor(myview.resources.getColor(R.color.yesil))
                    myview.findViewById<TextView>(R.id.tvtahmin).setTextColor(myview.resources.getColor(R.color.yesil))
                    myview.findViewById<TextView>(R.id.tvsonuctext).setTextColor(myview.resources.getColor(R.color.yesil))
                    myview.findViewById<ImageView>(R.id.ivsonuc).setImageResource(R.drawable.ic_check_black_24dp)
                    myview.findViewById<TextView>(R.id.tvsonuctext).setText("Kazandı")

                }
                "h" -> {
                    myview.findViewById<LinearLayout>(R.id.tahminsonuclayout).setBackgroundColor(myview.resources.getColor(R.color.kayip))
                    myview.findViewById<TextView>(R.id.tvoran).setTextColor(myview.resources.getColor(R.color.kayiptext))
                    myview.findViewById<TextView>(R.id.tvtahmin).setTextColor(myview.resources.getColor(R.color.kayiptext))
                    myview.findViewById<TextView>(R.id.tvsonuctext).setTextColor(myview.resources.getColor(R.color.kayiptext))
                    myview.findViewById<ImageView>(R.id.ivsonuc).setImageResource(R.drawable.ic_cancel_black_24dp)
                    myview.findViewById<TextView>(R.id.tvsonuctext).setText("Kaybetti")

                }
                else -> sonucuTemizle(myview, R.id.tahminsonuclayout, R.id.ivsonuc)
            }

            // The flag is an SVG file named after the ulke value, so ulke "tr" gives a path ending
            // in "/tr.svg".
            val url  = "http://flags.example/p/4x3/"+tahminveriler.get(position).ulke+".svg"

            // The loader is handed the view's context cast to Activity, and the launcher icon is
            // set as its placeholder image.
            SvgLoader.pluck()
                    .with(holder.view.context as Activity?)
                    .setPlaceHolder(R.mipmap.ic_launcher, R.mipmap.ic_launcher)
                    .load(url,  myview.findViewById<ImageView>(R.id.ivflag))



        }else{
            //progress bar işlemi

            var progressBar = holder.view.findViewById<ProgressBar>(R.id.progressBar)


            // Each bind of the footer starts a fetch, unless one is on its way, so scrolling to
            // the end of the list loads more tips.
            veriCek(progressBar)


        }



    }

    /**
     * Set when a query starts and cleared when its callback runs; veriCek returns at once while it
     * is true.
     */
    private var yukleniyor = false

    /**
     * Takes the footer's progress bar so it can show it during the query and hide it once results
     * arrive.
     */
    private fun veriCek(progressBar: ProgressBar) {
        if (yukleniyor) return
        yukleniyor = true
        progressBar.visibility = View.VISIBLE

        var query = ParseQuery.getQuery<ParseObject>("thminler")
        query.setLimit(10)
        // Skipping the count already held pages through the results: with 20 tips loaded, the
        // query asks for records 21 to 30 in descending createdAt order.
        query.setSkip(tahminveriler.size)
        query.orderByDescending("createdAt")
        query.findInBackground(object: FindCallback<ParseObject>
        {
            override fun done(objects: MutableList<ParseObject>?, e: ParseException?) {
                // Cleared before the result is checked, so after a failed query the next footer
                // bind can try again.
                yukleniyor = false

                if (e == null){


                    for (i in 0 .. objects!!.size - 1){

                        // The Parse field names differ from tahminveri's: kod feeds kodu,
                        // kazandimi feeds kazanma, and takim1 and takim2 feed ilktakimadi and
                        // sonrakitakimadi.
                        var kod = objects.get(i).getInt("kod")
                        var kazandimi = objects.get(i).getString("kazandimi")
                        var tarih = objects.get(i).getString("tarih")
                        var tahmin = objects.get(i).getString("tahmin")
                        var ulke = objects.get(i).getString("ulke")
                        var takim1 = objects.get(i).getString("takim1")
                        var takim2 = objects.get(i).getString("takim2")
                        var saat = objects.get(i).getString("saat")
                        var oran = objects.get(i).getString("oran")



                        // Arguments follow the tahminveri constructor order: code, result, date,
                        // tip, country, first team, second team, time and odds.
                        var tahminverim = tahminveri(kod,kazandimi!!,tarih!!,
                                tahmin!!,ulke!!,takim1!!,takim2!!,saat!!,oran!!)

                        tahminveriler.add(tahminverim)

                        notifyDataSetChanged()
                    }

                    progressBar.visibility = View.INVISIBLE

                }


            }

        })

    }


    override fun getItemViewType(position: Int): Int {

        // The position just past the last tip is the footer: with 10 tips, position 10 is type 1
        // and positions 0 to 9 are type 0.
        if (position==tahminveriler.size){
            return 1

        }else{
            return 0
        }

    }


}

/**
 * Clears a match row's result for an undecided match: no background (zemin) or icon (simge), no
 * result text, and the text colours of the row's own tvkod.
 */
fun sonucuTemizle(satir: View, zemin: Int, simge: Int) {
    // onBindViewHolder never recolours tvkod, so its text colours are used to reset the fields
    // that a win or loss recoloured.
    val kod = satir.findViewById<TextView>(R.id.tvkod)
    satir.findViewById<LinearLayout>(zemin).background = null
    satir.findViewById<TextView>(R.id.tvoran).setTextColor(kod.textColors)
    satir.findViewById<TextView>(R.id.tvtahmin).setTextColor(kod.textColors)
    satir.findViewById<TextView>(R.id.tvsonuctext).setTextColor(kod.textColors)
    // A recycled row may still show a win or loss icon from an earlier bind, so the icon is
    // cleared as well.
    satir.findViewById<ImageView>(simge).setImageDrawable(null)
    satir.findViewById<TextView>(R.id.tvsonuctext).text = ""
}
