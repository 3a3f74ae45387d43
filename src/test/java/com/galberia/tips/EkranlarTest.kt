/*
 * Robolectric tests of the surprise-matches, announcements, contact and about screens. Each test
 * seeds the Parse server through Sunucu, builds the activity, polls the UI thread until the list
 * or toast appears, and binds rows by hand with satirBagla. The surprise and contact tests also
 * revoke the session with oturumuBoz to check the failure paths: in the first case the user ends
 * up logged out, in the second a failure toast shows.
 */
package com.galberia.tips

import android.support.v7.widget.RecyclerView
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.parse.ParseUser
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class EkranlarTest {


    @Test
    fun surprizMaclarEnYeniOnTaneVeGeriDoner() {
        // Twelve rows with codes 1 to 12; code 12 gets "e", 11 gets "h" and every other code "b".
        // They are saved in order, so code 12 is the newest.
        Sunucu.doldur("surpriz", (1..12).map { Sunucu.tahmin(it, mapOf(12 to "e", 11 to "h")[it] ?: "b") })
        val ekran = Robolectric.buildActivity(SurprizMaclar::class.java).setup().get()
        val liste = ekran.findViewById<RecyclerView>(R.id.recyclersur)
        // The first page is ten rows plus a footer, giving 11 items.
        Sunucu.bekle { liste.adapter?.itemCount == 11 }
        val satirlar = (0..9).map { satirBagla(liste, it) }
        // Newest first: positions 0 to 9 show codes 12 down to 3.
        assertEquals((12 downTo 3).map { it.toString() }, satirlar.map { metin(it, R.id.tvkod) })
        // "e" reads Kazandı, "h" reads Kaybetti and "b" stays blank.
        assertEquals(listOf("Kazandı", "Kaybetti", ""), satirlar.take(3).map { metin(it, R.id.tvsonuctext) })
        // A holder bound first to the decided row 0 and then to row 2 must come out blank, so the
        // result text is cleared on rebind.
        assertEquals("", metin(satirBagla(liste, 2, 0), R.id.tvsonuctext))
        // The footer brings the older rows.
        satirBagla(liste, 10)
        // Binding the footer loads codes 2 and 1: 12 rows plus the footer.
        Sunucu.bekle { liste.adapter?.itemCount == 13 }
        assertEquals(listOf("2", "1"), (10..11).map { metin(satirBagla(liste, it), R.id.tvkod) })
        // The lost row's prediction text takes the kayiptext colour.
        assertEquals(ekran.resources.getColor(R.color.kayiptext), satirlar[1].findViewById<TextView>(R.id.tvtahmin).currentTextColor)
        ekran.findViewById<Button>(R.id.btnback5).performClick()
        assertTrue(ekran.isFinishing)
    }

    @Test
    fun surprizSorgusuBasarisizsaOturumKapanir() {
        Sunucu.oturumuBoz()
        Robolectric.buildActivity(SurprizMaclar::class.java).setup()
        // With the session revoked, the failed query ends with no current user.
        Sunucu.bekle { ParseUser.getCurrentUser() == null }
    }

    @Test
    fun duyurularBaslikVeMetinleListelenir() {
        Sunucu.doldur("duyurular", listOf(JSONObject().put("baslik", "Yeni sezon").put("metin", "Tahminler başladı"),
            JSONObject().put("baslik", "Bakım").put("metin", "Gece bakım var")))
        val ekran = Robolectric.buildActivity(DuyurularActivity::class.java).setup().get()
        val liste = ekran.findViewById<RecyclerView>(R.id.recyclerduyurular)
        // Two rows and no footer on this list; the order is not asserted, so the check uses a set.
        Sunucu.bekle { liste.adapter?.itemCount == 2 }
        val satirlar = (0..1).map { satirBagla(liste, it) }.map { metin(it, R.id.tvbaslik) to metin(it, R.id.tvaciklama) }
        assertEquals(setOf("Yeni sezon" to "Tahminler başladı", "Bakım" to "Gece bakım var"), satirlar.toSet())
        ekran.findViewById<Button>(R.id.btnback).performClick()
        assertTrue(ekran.isFinishing)
    }

    @Test
    fun bizeUlasinMesajiKaydederVeHatadaUyarir() {
        val ekran = Robolectric.buildActivity(BizeUlasinActivity::class.java).setup().get()
        for ((id, deger) in listOf(R.id.etad_ulasin to "Ali", R.id.etsoyad_ulasin to "Veli",
                R.id.etemail_ulasin to "ali@ornek.com", R.id.etmetin_ulasin to "Merhaba")) {
            ekran.findViewById<EditText>(id).setText(deger)
        }
        val gonder = ekran.findViewById<Button>(R.id.btn_gonder_ulasin)
        gonder.performClick()
        Sunucu.bekle { ShadowToast.getTextOfLatestToast() != null }
        // The saved message joins the first and last name with a space.
        assertEquals("Mesajınız başarıyla gönderildi.Cevap mail adresinize gönderilecektir", ShadowToast.getTextOfLatestToast())
        // After a successful send the screen goes back to the left menu.
        assertEquals(SolMenuActivity::class.java.name, shadowOf(ekran).nextStartedActivity.component!!.className)
        val mesaj = Sunucu.nesneler("Mesajlar").getJSONObject(0)
        assertEquals(listOf("Ali Veli", "ali@ornek.com", "Merhaba"), listOf("adsoyad", "kimdenmail", "metin").map { mesaj.getString(it) })

        // The same form is sent again with the session revoked, so the save fails and the failure
        // toast shows.
        Sunucu.oturumuBoz()
        ShadowToast.reset()
        gonder.performClick()
        Sunucu.bekle { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Mesaj gönderimi başarısız.", ShadowToast.getTextOfLatestToast())
        // Parse keeps its current user for the whole test run: the next test's start makes a new one.
        ParseUser.logOut()
    }

    @Test
    fun hakkimizdaMetniVeGeri() {
        val ekran = Robolectric.buildActivity(hakkimizdaActivity::class.java).setup().get()
        val kok = ekran.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0) as android.view.ViewGroup
        // Scans the direct children of the layout root; the cast expects every child to be a
        // TextView.
        assertTrue((0 until kok.childCount).any { (kok.getChildAt(it) as TextView).text.startsWith("Galberia Tips, futbol") })
        ekran.findViewById<Button>(R.id.btnback3).performClick()
        assertTrue(ekran.isFinishing)
    }
}
