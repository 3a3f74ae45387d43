/*
 * Robolectric tests of the subscription and reward screens against the running Parse server. The
 * first two tests tap each subscription card, in HesabimActivity and in the DialogPaketler opened
 * from the left menu. They expect no toast and no abone flag until onProductPurchased is called
 * directly, then check each screen's own message and, for the account screen, the saved flag. The
 * last test plays the rewarded ad once and expects a second screen to refuse it.
 */
package com.galberia.tips

import android.support.design.widget.NavigationView
import android.support.v7.widget.CardView
import android.widget.Button
import com.parse.ParseUser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AbonelikTest {
    /**
     * The three card ids; every test taps all of them and expects nothing to happen without a
     * completed purchase.
     */
    private val kartlar = listOf(R.id.abone_ucay, R.id.abone_haftalik, R.id.abone_aylik)

    /**
     * Reads the current user's abone field over REST with the master key; opt gives null while the
     * field is unset.
     */
    private fun abone(): Any? {
        val id = ParseUser.getCurrentUser().objectId
        return Sunucu.istek("GET", "users/$id").opt("abone")
    }

    @Test
    fun hesabimKartlariSatinAlmazOdemeAboneYapar() {
        val ekran = Robolectric.buildActivity(HesabimActivity::class.java).setup().get()
        // The anonymous login started in Uygulama finishes in the background, and abone() needs
        // its objectId.
        Sunucu.bekle { ParseUser.getCurrentUser()?.objectId != null }
        for (kart in kartlar) ekran.findViewById<CardView>(kart).performClick()
        ShadowLooper.idleMainLooper()
        assertNull(ShadowToast.getTextOfLatestToast())
        assertNull(abone())

        // What the billing library calls after a verified purchase; no such purchase can be made here.
        ekran.onProductPurchased("aylik", null)
        assertEquals("Satın aldığınız için teşekkür ederiz", ShadowToast.getTextOfLatestToast())
        // The flag is saved asynchronously, so the test polls until the server reports true.
        Sunucu.bekle { abone() == true }

        ekran.findViewById<Button>(R.id.btnback4).performClick()
        assertTrue(ekran.isFinishing)
    }

    @Test
    fun paketlerPenceresiSolMenudenAcilir() {
        val ekran = Robolectric.buildActivity(SolMenuActivity::class.java).setup().get()
        ekran.findViewById<NavigationView>(R.id.solmenu).menu.performIdentifierAction(R.id.menu_paketler, 0)
        // Both the fragment transaction and the dialog's showing are posted, so each one is
        // awaited on the looper.
        Sunucu.bekle { ekran.supportFragmentManager.findFragmentByTag("paketler") != null }
        val pencere = ekran.supportFragmentManager.findFragmentByTag("paketler") as DialogPaketler
        Sunucu.bekle { pencere.dialog?.isShowing == true }
        for (kart in kartlar) pencere.dialog!!.findViewById<CardView>(kart).performClick()
        ShadowLooper.idleMainLooper()
        assertNull(ShadowToast.getTextOfLatestToast())

        // The dialog answers a purchase with its own message, different from the account screen's.
        pencere.onProductPurchased("hafta", null)
        assertEquals("başarılı", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun odulluReklamGundeBirKez() {
        val ekran = Robolectric.buildActivity(reklamActivity::class.java).setup().get()
        assertNull(ShadowToast.getTextOfLatestToast())
        ekran.findViewById<Button>(R.id.btnreklamizle).performClick()
        // On the first visit of the day the ad loads, and a click plays it and grants the credit.
        assertEquals("Kredi hesabınıza eklendi!!", ShadowToast.getTextOfLatestToast())
        shadowOf(ekran).clickMenuItem(android.R.id.home)
        assertTrue(ekran.isFinishing)

        ShadowToast.reset()
        val ikinci = Robolectric.buildActivity(reklamActivity::class.java).setup().get()
        // The rewarded ad keeps the reward day in SharedPreferences, so the second activity's load
        // fails and it warns at once; its button then shows no toast at all.
        assertEquals("Günde sadece bir kez izleyebilirsiniz!!", ShadowToast.getTextOfLatestToast())
        ShadowToast.reset()
        ikinci.findViewById<Button>(R.id.btnreklamizle).performClick()
        assertFalse(ShadowToast.shownToastCount() > 0)
    }
}
