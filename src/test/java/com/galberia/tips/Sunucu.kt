package com.galberia.tips

import android.os.Looper
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL

/** Test helpers: the running Parse Server (server/) with its master key, and waiting on the UI thread. */
object Sunucu {
    private const val ADRES = "http://127.0.0.1:1337/parse/"

    fun istek(metod: String, yol: String, govde: JSONObject? = null): JSONObject {
        val baglanti = URL(ADRES + yol).openConnection() as HttpURLConnection
        baglanti.requestMethod = metod
        baglanti.setRequestProperty("X-Parse-Application-Id", "galberiatips")
        baglanti.setRequestProperty("X-Parse-Master-Key", "galberiatipsmaster")
        baglanti.setRequestProperty("Content-Type", "application/json")
        if (govde != null) {
            baglanti.doOutput = true
            baglanti.outputStream.use { it.write(govde.toString().toByteArray()) }
        }
        val akis = if (baglanti.responseCode < 400) baglanti.inputStream else baglanti.errorStream
        return JSONObject(akis.bufferedReader().readText())
    }

    fun nesneler(sinif: String): JSONArray =
        istek("GET", "classes/$sinif?limit=1000&order=-createdAt").getJSONArray("results")

    /** Empties the class, then saves the rows one by one, so the last one is the newest. */
    fun doldur(sinif: String, satirlar: List<JSONObject>) {
        val eski = nesneler(sinif)
        for (i in 0 until eski.length()) istek("DELETE", "classes/$sinif/" + eski.getJSONObject(i).getString("objectId"))
        for (satir in satirlar) istek("POST", "classes/$sinif", satir)
    }

    /** Waits for the app's current user, then revokes its sessions, so the app's next call fails. */
    fun oturumuBoz() {
        bekle { com.parse.ParseUser.getCurrentUser()?.sessionToken != null }
        val nerede = """{"user":{"__type":"Pointer","className":"_User","objectId":"${com.parse.ParseUser.getCurrentUser().objectId}"}}"""
        val oturumlar = istek("GET", "classes/_Session?where=" + java.net.URLEncoder.encode(nerede, "UTF-8")).getJSONArray("results")
        for (i in 0 until oturumlar.length()) istek("DELETE", "classes/_Session/" + oturumlar.getJSONObject(i).getString("objectId"))
    }

    fun tahmin(kod: Int, kazandimi: String, ek: String = "") = JSONObject()
        .put("kod$ek", kod).put("kazandimi$ek", kazandimi).put("tarih$ek", "17.12.2026").put("tahmin$ek", "MS1")
        .put("ulke$ek", "tr").put("takim1$ek", "Ev$kod").put("takim2$ek", "Deplasman$kod").put("saat$ek", "20:00")
        .put("oran$ek", "1.$kod")

    /** Runs the UI thread's queue until kosul holds, while Parse works in the background. */
    fun bekle(kosul: () -> Boolean) {
        val son = System.currentTimeMillis() + 15000
        while (System.currentTimeMillis() < son) {
            shadowOf(Looper.getMainLooper()).idle()
            if (kosul()) return
            Thread.sleep(20)
        }
        fail("beklenen durum gelmedi")
    }
}

/**
 * Creates and binds the row at konum through the list's own adapter, as the RecyclerView would.
 * A row recycled from the positions in once is bound there first.
 */
fun satirBagla(liste: android.support.v7.widget.RecyclerView, konum: Int, vararg once: Int): android.view.View {
    @Suppress("UNCHECKED_CAST")
    val adaptor = liste.adapter as android.support.v7.widget.RecyclerView.Adapter<android.support.v7.widget.RecyclerView.ViewHolder>
    val tutucu = adaptor.createViewHolder(liste, adaptor.getItemViewType(konum))
    for (eski in once) adaptor.bindViewHolder(tutucu, eski)
    adaptor.bindViewHolder(tutucu, konum)
    return tutucu.itemView
}

fun metin(satir: android.view.View, id: Int) = satir.findViewById<android.widget.TextView>(id).text.toString()

/** Pulls the SwipeRefreshLayout down: calls the listener that the screen gave it. */
fun asagiCek(yenile: android.support.v4.widget.SwipeRefreshLayout) {
    val alan = android.support.v4.widget.SwipeRefreshLayout::class.java.getDeclaredField("mListener")
    alan.isAccessible = true
    (alan.get(yenile) as android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener).onRefresh()
}
