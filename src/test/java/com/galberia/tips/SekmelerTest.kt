/*
 * Robolectric tests of MainActivity's two tabs, a predictions list and a combined-predictions
 * list, both fed from Parse classes seeded by Sunucu. liste waits for the rows plus one footer,
 * and satirBagla binds rows by hand. The assertions cover order, text, result colours and icons,
 * and where the banners sit, and check that a recycled view carries nothing over. They also cover
 * paging through the footer, pull-to-refresh, tab and pager staying in step, and logout after a
 * failed query.
 */
package com.galberia.tips

import android.graphics.drawable.ColorDrawable
import android.support.design.widget.TabLayout
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.PopupMenu
import android.widget.TextView
import com.google.android.gms.ads.AdView
import com.parse.ParseUser
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SekmelerTest {

    /**
     * setup() takes the activity through create, start and resume, and makes it visible.
     */
    private fun ac(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    private fun liste(ekran: MainActivity, id: Int, adet: Int): RecyclerView {
        val liste = ekran.findViewById<RecyclerView>(id)
        // The adapter count is the rows plus a footer, so adet 3 waits for 4 items.
        Sunucu.bekle { (liste.adapter?.itemCount ?: 0) == adet + 1 }
        return liste
    }

    /**
     * A child's background colour, or null when it has no background, as on an undecided row.
     */
    private fun zemin(satir: View, id: Int) = (satir.findViewById<View>(id).background as ColorDrawable?)?.color

    /**
     * Builds a combined row from the fields of match kod, the fields of match kod+50 under suffix
     * "2", and total odds "2.kod". For kod 5 that gives codes 5 and 55 and total odds "2.5".
     */
    private fun kombo(kod: Int, kazandimi: String, kazandimi2: String): JSONObject {
        val satir = Sunucu.tahmin(kod, kazandimi)
        val ikinci = Sunucu.tahmin(kod + 50, kazandimi2, "2")
        // Copies the suffixed keys of the second match into the first match's object.
        for (ad in ikinci.keys()) satir.put(ad, ikinci.get(ad))
        return satir.put("toplamoran", "2.$kod")
    }

    @Test
    fun tahminSekmesiEnYeniOnceVeSonucaGoreRenkli() {
        // Codes 1, 2 and 3 get "e", "h" and "b"; code 3 is the newest, so it shows first and is
        // undecided.
        Sunucu.doldur("thminler", listOf(Sunucu.tahmin(1, "e"), Sunucu.tahmin(2, "h"), Sunucu.tahmin(3, "b")))
        val ekran = ac()
        val liste = liste(ekran, R.id.recyclertahminler, 3)
        val satirlar = (0..2).map { satirBagla(liste, it) }
        assertEquals(listOf("3", "2", "1"), satirlar.map { metin(it, R.id.tvkod) })
        assertEquals(listOf("Ev3", "Deplasman3", "MS1", "1.3", "20:00", "17.12.2026"),
            listOf(R.id.tvilktakim, R.id.tvsonrakitakimadi, R.id.tvtahmin, R.id.tvoran, R.id.tvsaat, R.id.tvtarih).map { metin(satirlar[0], it) })
        val renk = ekran.resources
        // Row 0 (code 3, "b") is blank with no background, row 1 (code 2, "h") is lost and row 2
        // (code 1, "e") is won.
        assertEquals(listOf("", "Kaybetti", "Kazandı"), satirlar.map { metin(it, R.id.tvsonuctext) })
        assertEquals(listOf(null, renk.getColor(R.color.kayip), renk.getColor(R.color.kazanma)),
            satirlar.map { zemin(it, R.id.tahminsonuclayout) })
        // Only the won row's odds turn yesil.
        assertEquals(renk.getColor(R.color.yesil), satirlar[2].findViewById<TextView>(R.id.tvoran).currentTextColor)
        // createdFromResId tells which drawable resource set the icon; the undecided row has none.
        assertEquals(listOf(null, R.drawable.ic_cancel_black_24dp, R.drawable.ic_check_black_24dp),
            satirlar.map { it.findViewById<android.widget.ImageView>(R.id.ivsonuc).drawable?.let { r -> shadowOf(r).createdFromResId } })
        // The banner shows on row 2 only.
        assertEquals(listOf(View.GONE, View.GONE, View.VISIBLE), satirlar.map { it.findViewById<AdView>(R.id.adView).visibility })
        assertEquals("Reklam", satirlar[2].findViewById<AdView>(R.id.adView).text.toString())
        // Row 2's view, recycled for the undecided row 0, keeps neither its result nor its banner.
        fun durum(satir: View) = listOf(metin(satir, R.id.tvsonuctext), zemin(satir, R.id.tahminsonuclayout),
            satir.findViewById<TextView>(R.id.tvoran).currentTextColor, satir.findViewById<android.widget.ImageView>(R.id.ivsonuc).drawable,
            satir.findViewById<AdView>(R.id.adView).visibility)
        // One holder bound to position 2 and then to 0 must match a fresh row 0 in text,
        // background, odds colour, icon and banner.
        assertEquals(durum(satirlar[0]), durum(satirBagla(liste, 0, 2)))
    }

    @Test
    fun komboSekmesiIkiMacVeToplamOran() {
        // Five combined rows; only code 5 is decided, with its first match won and its second
        // lost.
        Sunucu.doldur("kombomaclar", (1..5).map { kombo(it, if (it == 5) "e" else "b", if (it == 5) "h" else "b") })
        val ekran = ac()
        val liste = liste(ekran, R.id.fragment2recycler, 5)
        val satirlar = (0..4).map { satirBagla(liste, it) }
        // The codes are read from each row's first match, the satir_1 part.
        assertEquals(listOf("5", "4", "3", "2", "1"), satirlar.map { metin(it.findViewById(R.id.satir_1), R.id.tvkod) })
        val ilk = satirlar[0]
        // The second match of code 5 is 55, as kombo builds it.
        assertEquals(listOf("55", "Ev55", "Deplasman55", "1.55"), listOf(R.id.tvkod, R.id.tvilktakim, R.id.tvsonrakitakimadi, R.id.tvoran)
            .map { metin(ilk.findViewById(R.id.satir_2), it) })
        // The footer is excluded here: the total-odds field shows the "2.kod" value, "2.5" for the
        // newest row.
        assertEquals("2.5", metin(ilk, R.id.tv_toplam_oran))
        assertEquals(listOf("Kazandı", "Kaybetti"), listOf(R.id.satir_1, R.id.satir_2).map { metin(ilk.findViewById(it), R.id.tvsonuctext) })
        assertEquals(listOf(ekran.resources.getColor(R.color.kazanma), ekran.resources.getColor(R.color.kayip)),
            listOf(R.id.satir_1, R.id.satir_2).map { zemin(ilk.findViewById(it), R.id.tumlayout) })
        // Row 1 (code 4) is undecided in both halves.
        assertEquals(listOf("", ""), listOf(R.id.satir_1, R.id.satir_2).map { metin(satirlar[1].findViewById(it), R.id.tvsonuctext) })
        // Banners on rows 2 and 4.
        assertEquals(listOf(View.GONE, View.GONE, View.VISIBLE, View.GONE, View.VISIBLE),
            satirlar.map { it.findViewById<AdView>(R.id.adView).visibility })
        // The view of the decided row 0, then of the banner row 2, recycled for the undecided row 1.
        fun durum(satir: View) = listOf(R.id.satir_1, R.id.satir_2).map { metin(satir.findViewById(it), R.id.tvsonuctext) to
            zemin(satir.findViewById(it), R.id.tumlayout) } + satir.findViewById<AdView>(R.id.adView).visibility
        // One holder bound to 0, then 2, then 1 must equal a fresh row 1, halves and banner
        // included.
        assertEquals(durum(satirlar[1]), durum(satirBagla(liste, 1, 0, 2)))
    }

    @Test
    fun altSatirSonrakiOnuGetirirVeYenilemeCiftlemez() {
        // 105 rows in each class, so each list needs a second page.
        Sunucu.doldur("thminler", (1..105).map { Sunucu.tahmin(it, "e") })
        Sunucu.doldur("kombomaclar", (1..105).map { kombo(it, "e", "h") })
        val ekran = ac()
        // A query brings 100 rows at most; the footer brings the rest, once, though it is bound again while loading.
        for ((id, ilkMac) in listOf(R.id.recyclertahminler to R.id.tvkod, R.id.fragment2recycler to R.id.satir_1)) {
            // The first load stops at 100 rows plus the footer.
            val liste = liste(ekran, id, 100)
            for (alt in listOf(100, 105)) {
                // The footer is bound twice in a row; the final count of 106 shows the second bind
                // during loading fetched nothing extra. The spinner going INVISIBLE marks the end
                // of the load.
                val cark = satirBagla(liste, alt).findViewById<View>(R.id.progressBar)
                satirBagla(liste, alt)
                Sunucu.bekle { cark.visibility == View.INVISIBLE }
            }
            assertEquals(106, liste.adapter!!.itemCount)
            val kodlar = (0..104).map { metin(satirBagla(liste, it).findViewById(ilkMac), R.id.tvkod) }
            // All 105 codes appear, newest first, with no gaps or repeats.
            assertEquals((105 downTo 1).map { it.toString() }, kodlar)
        }
        // The refresh reloads the first page: 100 rows plus the footer again, headed by code 105,
        // instead of being appended.
        asagiCek(ekran.findViewById(R.id.f1refresh))
        val liste = ekran.findViewById<RecyclerView>(R.id.recyclertahminler)
        Sunucu.bekle { liste.adapter!!.itemCount == 101 && metin(satirBagla(liste, 0), R.id.tvkod) == "105" }
    }

    @Test
    fun sekmelerSayfayiIzlerVeYukariOkuSolMenuyeDoner() {
        val ekran = ac()
        val sayfa = ekran.findViewById<ViewPager>(R.id.container)
        val sekmeler = ekran.findViewById<TabLayout>(R.id.tabs)
        assertEquals(listOf("Tahminler", "Kombine Tahminler"), (0..1).map { sekmeler.getTabAt(it)!!.text.toString() })
        sekmeler.getTabAt(1)!!.select()
        // Selecting a tab moves the pager.
        assertEquals(1, sayfa.currentItem)
        sayfa.currentItem = 0
        // Moving the pager selects the matching tab.
        assertEquals(0, sekmeler.selectedTabPosition)
        val menu = PopupMenu(ekran, sayfa).menu
        // The options menu is inflated into a PopupMenu's menu only so its first item can be read.
        ekran.onCreateOptionsMenu(menu)
        assertEquals(R.id.action_settings, menu.getItem(0).itemId)
        // The up arrow is handled, towards the parent that the manifest names.
        assertTrue(shadowOf(ekran).clickMenuItem(android.R.id.home))
        assertEquals(SolMenuActivity::class.java.name, ekran.supportParentActivityIntent!!.component!!.className)
    }

    @Test
    fun basarisizSorguOturumuKapatir() {
        // With the session revoked, the activity's first query fails and logs the user out.
        Sunucu.oturumuBoz()
        ac()
        Sunucu.bekle { ParseUser.getCurrentUser() == null }
        assertNull(ParseUser.getCurrentUser())
    }
}
