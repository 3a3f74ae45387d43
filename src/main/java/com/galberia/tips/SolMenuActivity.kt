/*
 * Hosts the app's root screen: a drawer whose toggle drives the action bar's up button, a
 * navigation menu that maps each entry to a screen, and Fragment3 placed in the content frame on
 * first creation. onCreate builds the toggle, registers it on the drawer, then syncs it. A home
 * press goes to the toggle first. A menu pick closes the drawer, then either starts the matching
 * activity or shows the packages dialog.
 */
package com.galberia.tips

import android.content.Intent
import android.os.Bundle
import android.support.design.widget.NavigationView
import android.support.v4.view.GravityCompat
import android.support.v4.widget.DrawerLayout
import android.support.v7.app.ActionBarDrawerToggle
import android.support.v7.app.AppCompatActivity
import android.view.MenuItem

/**
 * The launcher: live scores (Fragment3) in the content frame and a left menu that opens every
 * screen.
 */
class SolMenuActivity : AppCompatActivity(), NavigationView.OnNavigationItemSelectedListener {
    /**
     * Both fields are set in onCreate before any listener can fire; reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var cekmece: DrawerLayout
    lateinit var menuDugmesi: ActionBarDrawerToggle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sol_menu)
        cekmece = findViewById(R.id.cekmece)
        // The two strings are the accessibility descriptions for the drawer's open and closed
        // states.
        menuDugmesi = ActionBarDrawerToggle(this, cekmece, R.string.menu_ac, R.string.menu_kapat)
        cekmece.addDrawerListener(menuDugmesi)
        // The !! throws if the theme gives no support action bar; the toggle turns this up arrow
        // into the drawer button.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        menuDugmesi.syncState()
        findViewById<NavigationView>(R.id.solmenu).setNavigationItemSelectedListener(this)
        // Only on a fresh start: after recreation the fragment manager restores the existing
        // fragment, and replacing it would throw its state away.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.icerik, Fragment3()).commit()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toggle consumes the home press to open or close the drawer; other items fall through
        // to the default handling.
        return menuDugmesi.onOptionsItemSelected(item) || super.onOptionsItemSelected(item)
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        cekmece.closeDrawer(GravityCompat.START)
        // Ids not listed return false, so the menu does not mark them as selected.
        val ekran = when (item.itemId) {
            R.id.menu_tahminler -> MainActivity::class.java
            R.id.menu_surpriz -> SurprizMaclar::class.java
            R.id.menu_duyurular -> DuyurularActivity::class.java
            R.id.menu_hesabim -> HesabimActivity::class.java
            R.id.menu_reklam -> reklamActivity::class.java
            R.id.menu_bize_ulasin -> BizeUlasinActivity::class.java
            R.id.menu_hakkimizda -> hakkimizdaActivity::class.java
            // This entry shows a dialog over the current screen instead of starting an activity;
            // the tag "paketler" lets it be found later, and the early return skips startActivity.
            R.id.menu_paketler -> {
                DialogPaketler().show(supportFragmentManager, "paketler")
                return true
            }
            else -> return false
        }
        startActivity(Intent(this, ekran))
        return true
    }
}
