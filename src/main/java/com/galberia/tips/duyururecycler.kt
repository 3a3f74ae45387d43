/*
 * Adapter that shows each duyuru as one inflated tek_satir_duyuru row, writing baslik and aciklama
 * into two TextViews.
 */
package com.galberia.tips

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

class duyururecycler(var duyurular:ArrayList<duyuru>):RecyclerView.Adapter<duyururecycler.HolderKlas>(){
    /**
     * Keeps only the row's root view, so the TextViews are looked up again on every bind.
     */
    class HolderKlas(v:View):RecyclerView.ViewHolder(v)
    {
        val view=v
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HolderKlas {
        // attachToRoot false lets RecyclerView attach the row itself while still using the
        // parent's layout params.
        val elemanlar= LayoutInflater.from(parent.context).inflate(R.layout.tek_satir_duyuru,parent,false)
        return HolderKlas(elemanlar)
    }

    override fun getItemCount(): Int {
        return duyurular.size
    }

    override fun onBindViewHolder(holder: HolderKlas, position: Int) {
        holder.view.findViewById<TextView>(R.id.tvbaslik).text=duyurular[position].baslik
        holder.view.findViewById<TextView>(R.id.tvaciklama).text=duyurular[position].aciklama

    }
}
