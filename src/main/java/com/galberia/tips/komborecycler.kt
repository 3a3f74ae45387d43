/*
 * Shows a paged list of two-match combination tips read from the Parse class "kombomaclar", with
 * one loading footer after the last item. getItemViewType and onCreateViewHolder split positions
 * into item rows and that footer. onBindViewHolder fills each item row's two sub-rows, result
 * colours, flags and an occasional banner ad, and binding the footer calls veriCek. veriCek
 * appends the next page of results to tahminveriler, the list that binding reads. The yukleniyor
 * flag allows one page request at a time.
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
import com.parse.ParseObject
import com.parse.ParseQuery

/**
 * tahminveriler is appended to in place by veriCek, so a list passed in by the caller grows with
 * each loaded page.
 */
class komborecycler(var tahminveriler: ArrayList<kombomac>) : RecyclerView.Adapter<komborecycler.viewholderKlas>() {


    /**
     * viewType 0 inflates the two-match row and any other value inflates the footer with the
     * progress bar; the types come from getItemViewType.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): komborecycler.viewholderKlas {


        val layoutInflater = LayoutInflater.from(parent.context)
        val gorselLayout: View

        if (viewType == 0) {
            gorselLayout = layoutInflater.inflate(R.layout.tek_satir_ikili, parent, false)
        } else {
            gorselLayout = layoutInflater.inflate(R.layout.progresslayout, parent, false)

        }

        return viewholderKlas(gorselLayout)
    }

    override fun getItemCount(): Int {

        // The extra position is the footer: with 10 items the count is 11 and position 10 is the
        // footer. An empty list therefore still shows the footer, and binding it starts the first
        // load.
        return tahminveriler.size + 1
    }

    override fun onBindViewHolder(holder: komborecycler.viewholderKlas, position: Int) {
        val view = holder.view
        // Only item rows index into tahminveriler; the footer's position equals tahminveriler.size
        // and would be out of range.
        if (holder.itemViewType == 0) {
            // && binds before ||, so the ad shows at position 2 and at every nonzero multiple of
            // 4: 2, 4, 8, 12. Position 6 gives 6 % 4 = 2 and hides it.
            if (position == 2 || position % 4 == 0 && position != 0) {
                val mAdView = view.findViewById<AdView>(R.id.adView)
                mAdView.visibility = View.VISIBLE

                val adRequest = AdRequest.Builder().build()

                view.findViewById<AdView>(R.id.adView).loadAd(adRequest)
            } else {
                // Hiding the ad on the other positions is needed because a recycled row may still
                // carry the visible ad from an earlier position.
                view.findViewById<AdView>(R.id.adView).visibility = View.GONE
            }

            // satir_1 and satir_2 are two sub-layouts with the same child ids, so each lookup
            // first finds the sub-row and then the field inside it. satir_1 takes the first
            // match's fields and satir_2 takes those ending in 2.
            view.findViewById<View>(R.id.satir_1).findViewById<TextView>(R.id.tvkod).text = tahminveriler[position].kodu.toString()
            view.findViewById<View>(R.id.satir_1).findViewById<TextView>(R.id.tvilktakim).text = tahminveriler[position].ilktakimadi
            view.findViewById<View>(R.id.satir_1).findViewById<TextView>(R.id.tvoran).text = tahminveriler[position].oran
            view.findViewById<View>(R.id.satir_1).findViewById<TextView>(R.id.tvsaat).text = tahminveriler[position].saat
            view.findViewById<View>(R.id.satir_1).findViewById<TextView>(R.id.tvsonrakitakimadi).text = tahminveriler[position].sonrakitakimadi
            view.findViewById<View>(R.id.satir_1).findViewById<TextView>(R.id.tvtarih).text = tahminveriler[position].tarih
            view.findViewById<View>(R.id.satir_1).findViewById<TextView>(R.id.tvtahmin).text = tahminveriler[position].tahmin


            view.findViewById<View>(R.id.satir_2).findViewById<TextView>(R.id.tvkod).text = tahminveriler[position].kodu2.toString()
            view.findViewById<View>(R.id.satir_2).findViewById<TextView>(R.id.tvilktakim).text = tahminveriler[position].ilktakimadi2
            view.findViewById<View>(R.id.satir_2).findViewById<TextView>(R.id.tvoran).text = tahminveriler[position].oran2
            view.findViewById<View>(R.id.satir_2).findViewById<TextView>(R.id.tvsaat).text = tahminveriler[position].saat2
            view.findViewById<View>(R.id.satir_2).findViewById<TextView>(R.id.tvsonrakitakimadi).text = tahminveriler[position].sonrakitakimadi2
            view.findViewById<View>(R.id.satir_2).findViewById<TextView>(R.id.tvtarih).text = tahminveriler[position].tarih2
            view.findViewById<View>(R.id.satir_2).findViewById<TextView>(R.id.tvtahmin).text = tahminveriler[position].tahmin2

            // The combined odds sit outside both sub-rows and are set once per item.
            view.findViewById<TextView>(R.id.tv_toplam_oran).text = tahminveriler[position].toplamoran

            //KAZANMA DURUMUNDA DEĞİŞTİRİLECEK OLAN KODLARLA KAZANDIM KAYBETTİM YAZISI FALAN DEĞİŞECEK

            when (tahminveriler[position].kazanma2) {
                "e" -> {

                    // kazanma2 "e" styles the second sub-row as won: win background, green odds,
                    // tip and result text, and a check icon.
                    view.findViewById<View>(R.id.satir_2).findViewById<LinearLayout>(R.id.tumlayout).setBackgroundColor(view.resources.getColor(R.color.kazanma))
                    view.findViewById<View>(R.id.satir_2).findViewById<TextView>(R.id.tvoran).setTextColor(view.resources.getColor(R.color.yesil))
                    view.findViewById<View>(R.id.satir_2).findViewById<TextView>(R.id.tvtahmin).setTextColor(view.resources.getColor(R.color.yesil))
                    view.findViewById<View>(R.id.satir_2).findViewById<TextView>(R.id.tvsonuctext).setTextColor(view.resources.getColor(R.color.yesil))
                    view.findViewById<View>(R.id.satir_2).findViewById<ImageView>(R.id.imgkalife).setImageResource(R.drawable.ic_check_black_24dp)
                    view.findViewById<View>(R.id.satir_2).findViewById<TextView>(R.id.tvsonuctext).text = "Kazandı"
                }
                "h" -> {
                    // kazanma2 "h" styles it as lost, using the loss colours and a cancel icon.
                    view.findViewById<View>(R.id.satir_2).findViewById<LinearLayout>(R.id.tumlayout).setBackgroundColor(view.resources.getColor(R.color.kayip))

                    view.findViewById<View>(R.id.satir_2).findViewById<TextView>(R.id.tvoran).setTextColor(view.resources.getColor(R.color.kayiptext))
                    view.findViewById<View>(R.id.satir_2).findViewById<TextView>(R.id.tvtahmin).setTextColor(view.resources.getColor(R.color.kayiptext))
                    view.findViewById<View>(R.id.satir_2).findViewById<TextView>(R.id.tvsonuctext).setTextColor(view.resources.getColor(R.color.kayiptext))
                    view.findViewById<View>(R.id.satir_2).findViewById<ImageView>(R.id.imgkalife).setImageResource(R.drawable.ic_cancel_black_24dp)
                    view.findViewById<View>(R.id.satir_2).findViewById<TextView>(R.id.tvsonuctext).text = "Kaybetti"
                }
                // An undecided match clears what a recycled row showed.
                else -> sonucuTemizle(view.findViewById(R.id.satir_2), R.id.tumlayout, R.id.imgkalife)
            }


            //KAZANMA DURUMUNDA DEĞİŞTİRİLECEK OLAN KODLARLA KAZANDIM KAYBETTİM YAZISI FALAN DEĞİŞECEK

            when (tahminveriler[position].kazanma) {
                "e" -> {

                    // The first sub-row gets the same won or lost styling, driven by kazanma
                    // instead of kazanma2.
                    view.findViewById<View>(R.id.satir_1).findViewById<LinearLayout>(R.id.tumlayout).setBackgroundColor(view.resources.getColor(R.color.kazanma))
                    view.findViewById<View>(R.id.satir_1).findViewById<TextView>(R.id.tvoran).setTextColor(view.resources.getColor(R.color.yesil))
                    view.findViewById<View>(R.id.satir_1).findViewById<TextView>(R.id.tvtahmin).setTextColor(view.resources.getColor(R.color.yesil))
                    view.findViewById<View>(R.id.satir_1).findViewById<TextView>(R.id.tvsonuctext).setTextColor(view.resources.getColor(R.color.yesil))
                    view.findViewById<View>(R.id.satir_1).findViewById<ImageView>(R.id.imgkalife).setImageResource(R.drawable.ic_check_black_24dp)
                    view.findViewById<View>(R.id.satir_1).findViewById<TextView>(R.id.tvsonuctext).text = "Kazandı"
                }
                "h" -> {
                    view.findViewById<View>(R.id.satir_1).findViewById<LinearLayout>(R.id.tumlayout).setBackgroundColor(view.resources.getColor(R.color.kayip))

                    view.findViewById<View>(R.id.satir_1).findViewById<TextView>(R.id.tvoran).setTextColor(view.resources.getColor(R.color.kayiptext))
                    view.findViewById<View>(R.id.satir_1).findViewById<TextView>(R.id.tvtahmin).setTextColor(view.resources.getColor(R.color.kayiptext))
                    view.findViewById<View>(R.id.satir_1).findViewById<TextView>(R.id.tvsonuctext).setTextColor(view.resources.getColor(R.color.kayiptext))
                    view.findViewById<View>(R.id.satir_1).findViewById<ImageView>(R.id.imgkalife).setImageResource(R.drawable.ic_cancel_black_24dp)
                    view.findViewById<View>(R.id.satir_1).findViewById<TextView>(R.id.tvsonuctext).text = "Kaybetti"
                }
                // An undecided match clears what a recycled row showed.
                else -> sonucuTemizle(view.findViewById(R.id.satir_1), R.id.tumlayout, R.id.imgkalife)
            }


            // ulke is joined into the path as stored, with no encoding.
            val imageUri = "http://flags.example/p/4x3/" + tahminveriler[position].ulke + ".svg"
            // The context cast requires the RecyclerView to sit in an Activity; any other context
            // throws ClassCastException here.
            SvgLoader.pluck()
                    .with(holder.view.context as Activity)
                    .setPlaceHolder(R.mipmap.ic_launcher, R.mipmap.ic_launcher)
                    .load(imageUri, view.findViewById<View>(R.id.satir_1).findViewById<ImageView>(R.id.imgulke))


            val imageUri2 = "http://flags.example/p/4x3/" + tahminveriler[position].ulke2 + ".svg"
            SvgLoader.pluck()
                    .with(holder.view.context as Activity)
                    .setPlaceHolder(R.mipmap.ic_launcher, R.mipmap.ic_launcher)
                    .load(imageUri2, view.findViewById<View>(R.id.satir_2).findViewById<ImageView>(R.id.imgulke))
        } else {
            val progressBar = holder.view.findViewById<ProgressBar>(R.id.progressBar)
            // Binding the footer is what requests the next page. Scrolling to the end therefore
            // loads more rows; a bind while a page is on its way requests nothing.
            veriCek(progressBar)
        }


    }

    /**
     * True while a page request is outstanding: veriCek sets it before querying and its callback
     * clears it.
     */
    private var yukleniyor = false

    /**
     * Requests up to 10 more objects, newest first, skipping as many as are already loaded. After
     * 20 items skip is 20, so the page covers the 21st to 30th newest.
     */
    private fun veriCek(progress: ProgressBar) {
        if (yukleniyor) return
        yukleniyor = true
        progress.visibility = View.VISIBLE

        val query = ParseQuery.getQuery<ParseObject>("kombomaclar")
        query.limit = 10
        query.skip = tahminveriler.size
        query.orderByDescending("createdAt")
        query.findInBackground { objects, e ->
            yukleniyor = false
            if (e == null) {

                var i = 0
                while (i < objects.size) {


                    val kodum = objects[i].getInt("kod")
                    // Every one of these string fields must be present on each object: a null from
                    // getString makes !! throw inside the callback.
                    val karar = objects[i].getString("kazandimi")!!
                    val gelentarih = objects[i].getString("tarih")!!
                    val gelentahmin = objects[i].getString("tahmin")!!
                    val gelenulke = objects[i].getString("ulke")!!
                    val gelentakim1 = objects[i].getString("takim1")!!
                    val gelentakim2 = objects[i].getString("takim2")!!
                    val gelensaat = objects[i].getString("saat")!!
                    val geleoran = objects[i].getString("oran")!!

                    val kodum2 = objects[i].getInt("kod2")
                    val karar2 = objects[i].getString("kazandimi2")!!
                    val gelentarih2 = objects[i].getString("tarih2")!!
                    val gelentahmin2 = objects[i].getString("tahmin2")!!
                    val gelenulke2 = objects[i].getString("ulke2")!!
                    val gelentakim12 = objects[i].getString("takim12")!!
                    val gelentakim22 = objects[i].getString("takim22")!!
                    val gelensaat2 = objects[i].getString("saat2")!!
                    val geleoran2 = objects[i].getString("oran2")!!
                    val geletoplamoran = objects[i].getString("toplamoran")!!


                    // The constructor takes the first match's fields, then the second match's
                    // fields, then toplamoran.
                    val kombomaclar = kombomac(kodum, karar, gelentarih, gelentahmin, gelenulke, gelentakim1, gelentakim2, gelensaat, geleoran, kodum2, karar2, gelentarih2, gelentahmin2, gelenulke2, gelentakim12, gelentakim22, gelensaat2, geleoran2, geletoplamoran)
                    tahminveriler.add(kombomaclar)
                    // The refresh grows getItemCount by one for each added item, which pushes the
                    // footer below the new row.
                    this@komborecycler.notifyDataSetChanged()

                    i++
                }
                // The progress bar is hidden only after a successful page, including a page with
                // no objects.
                progress.visibility = View.INVISIBLE

            }
        }

    }


    /**
     * Only the position just past the last item, the extra slot from getItemCount, is the footer
     * type 1; every other position is a row of type 0.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == tahminveriler.size)
            1
        else
            0
    }


    /**
     * Holds only the root view; every bind looks its children up again with findViewById.
     */
    class viewholderKlas(val view: View) : RecyclerView.ViewHolder(view)

}
