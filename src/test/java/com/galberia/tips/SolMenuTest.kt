/*
 * Robolectric tests of SolMenuActivity. On start an anonymous user appears that the server also
 * knows, and each drawer entry starts its screen. The live-score test feeds HTML straight into the
 * WebView's HtmlHandler interface and checks the rows. It then drives the page cycle:
 * onPageFinished injects a javascript URL, a minute later the page reloads, and a pull-to-refresh
 * reloads it too. After destroy no reload is left, and a late HTML call still runs.
 */
package com.galberia.tips

import android.support.design.widget.NavigationView
import android.support.v7.widget.RecyclerView
import android.webkit.WebView
import android.widget.TextView
import com.parse.ParseUser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class SolMenuTest {

    @Test
    fun acilistaAnonimKullaniciVeMenuEkranlariAcar() {
        val ekran = Robolectric.buildActivity(SolMenuActivity::class.java).setup().get()
        Sunucu.bekle { ParseUser.getCurrentUser()?.objectId != null }
        val id = ParseUser.getCurrentUser().objectId
        // Fetching the user with the master key shows the anonymous login reached the server.
        assertEquals(id, Sunucu.istek("GET", "users/$id").getString("objectId"))

        val menu = ekran.findViewById<NavigationView>(R.id.solmenu).menu
        val beklenen = mapOf(
            R.id.menu_tahminler to MainActivity::class.java,
            R.id.menu_surpriz to SurprizMaclar::class.java,
            R.id.menu_duyurular to DuyurularActivity::class.java,
            R.id.menu_hesabim to HesabimActivity::class.java,
            R.id.menu_reklam to reklamActivity::class.java,
            R.id.menu_bize_ulasin to BizeUlasinActivity::class.java,
            R.id.menu_hakkimizda to hakkimizdaActivity::class.java
        )
        for ((oge, sinif) in beklenen) {
            // performIdentifierAction runs the selection listener as a tap would; each call queues
            // one started intent, which nextStartedActivity takes off.
            menu.performIdentifierAction(oge, 0)
            assertEquals(sinif.name, shadowOf(ekran).nextStartedActivity.component!!.className)
        }
    }

    @Test
    fun canliSkorSayfasiSatirlaraDoner() {
        val kontrol = Robolectric.buildActivity(SolMenuActivity::class.java).setup()
        val ekran = kontrol.get()
        val webView = ekran.findViewById<WebView>(R.id.webview)
        val web = shadowOf(webView)
        // The interface is looked up by the name it was registered under, and its method is called
        // through reflection, so the test needs no compile-time type for it.
        val arayuz = web.getJavascriptInterface("HtmlHandler")
        // Two match rows; the second has no hs1 or as1, so its half-time cells must show blank.
        val html = """<html><body>
            <div class="match-row"><span class="match-number">101</span><span class="status">45'</span>
              <span class="team-name">Ev A</span><span class="team-name">Dep A</span>
              <span class="hs">2</span><span class="as">1</span><span class="hs1">1</span><span class="as1">0</span></div>
            <div class="match-row"><span class="match-number">102</span><span class="status">12'</span>
              <span class="team-name">Ev B</span><span class="team-name">Dep B</span>
              <span class="hs">0</span><span class="as">0</span></div>
            </body></html>"""
        arayuz.javaClass.getMethod("handleHtml", String::class.java).invoke(arayuz, html)
        val liste = ekran.findViewById<RecyclerView>(R.id.recyclerviewcanli)
        // Polls until both rows are laid out as children of the list.
        Sunucu.bekle { liste.childCount == 2 }

        fun metin(satir: Int, id: Int) = liste.getChildAt(satir).findViewById<TextView>(id).text.toString()
        // tvhs2 and tvas2 take hs and as; tvhs and tvas take hs1 and as1.
        assertEquals(listOf("101", "45'", "Ev A", "Dep A", "2", "1", "1", "0"),
            listOf(R.id.tvkodcanli, R.id.tvsaatcanli, R.id.tvilktakimcanli, R.id.tvikincitakimcanli,
                R.id.tvhs2, R.id.tvas2, R.id.tvhs, R.id.tvas).map { metin(0, it) })
        assertEquals(listOf("Ev B", "0", "0", "", ""),
            listOf(R.id.tvilktakimcanli, R.id.tvhs2, R.id.tvas2, R.id.tvhs, R.id.tvas).map { metin(1, it) })

        // The page reloads a minute after it finishes, and on a swipe.
        val sayfa = web.lastLoadedUrl
        // When the page finishes, javascript is injected that hands the HTML back to HtmlHandler.
        web.webViewClient.onPageFinished(webView, sayfa)
        assertTrue(web.lastLoadedUrl.startsWith("javascript:window.HtmlHandler.handleHtml("))
        // After the one-minute delay the last loaded URL is the original page again.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS)
        assertEquals(sayfa, web.lastLoadedUrl)
        // Loading a blank page first makes the reload caused by the swipe observable.
        webView.loadUrl("about:blank")
        asagiCek(ekran.findViewById(R.id.swipeContainer))
        assertEquals(sayfa, web.lastLoadedUrl)

        // Once the screen is gone no reload is left, and a late page crashes nothing.
        web.webViewClient.onPageFinished(webView, sayfa)
        // A reload queued by the onPageFinished just before must be cancelled by destroy: a minute
        // later the last URL is still the injected javascript.
        kontrol.destroy()
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS)
        assertTrue(web.lastLoadedUrl.startsWith("javascript:"))
        // The handler called after destroy must not throw.
        arayuz.javaClass.getMethod("handleHtml", String::class.java).invoke(arayuz, html)
    }
}
