/*
 * Lists canli entries one per row in the teksatircanli layout, copying each entry's team names,
 * code, status and four score strings into text views. guncelle swaps in a copy of new data and
 * redraws every row.
 */
package com.galberia.tips

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

class recyclercanli(var canliveri: ArrayList<canli>) :
    RecyclerView.Adapter<recyclercanli.viewholderKlas>() {




    class viewholderKlas(val view: View) : RecyclerView.ViewHolder(view)




    override fun onBindViewHolder(holder: viewholderKlas, position: Int) {

        val view = holder.view
        /**
         * Each bind sets every text field, so a recycled row keeps nothing from its earlier
         * position.
         */
        view.findViewById<TextView>(R.id.tvilktakimcanli).text = canliveri[position].ilk
        view.findViewById<TextView>(R.id.tvikincitakimcanli).text = canliveri[position].ikinci
        view.findViewById<TextView>(R.id.tvkodcanli).text = canliveri[position].kod
        /**
         * The view with saat in its id shows sonucdurum.
         */
        view.findViewById<TextView>(R.id.tvsaatcanli).text = canliveri[position].sonucdurum

        /**
         * The views ending in 2 take ikinciskor and ilkskor, while tvas and tvhs take iyikinciskor
         * and iyilkskor.
         */
        view.findViewById<TextView>(R.id.tvas2).text=canliveri[position].ikinciskor

        view.findViewById<TextView>(R.id.tvhs2).text=canliveri[position].ilkskor

        view.findViewById<TextView>(R.id.tvas).text=canliveri[position].iyikinciskor

        view.findViewById<TextView>(R.id.tvhs).text=canliveri[position].iyilkskor

    }


    fun guncelle(yeni: java.util.ArrayList<canli>) {
        // A fresh list is built, so later changes to yeni do not reach the adapter until the next
        // guncelle.
        canliveri = ArrayList()
        canliveri.addAll(yeni)
        notifyDataSetChanged()

    }

    override fun getItemCount(): Int {
        return canliveri.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): viewholderKlas {

        val layoutInflater = LayoutInflater.from(parent.context)
        val gorselLayout =
            layoutInflater.inflate(R.layout.teksatircanli, parent, false)


        return viewholderKlas(gorselLayout)


    }

}
