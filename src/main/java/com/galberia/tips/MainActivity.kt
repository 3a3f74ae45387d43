/*
 * Hosts a two-tab screen, where a ViewPager filled by SectionsPagerAdapter shows Fragment1 and
 * Fragment2. Two listeners keep the pager and a TabLayout in step: the page-change listener moves
 * the tab indicator on swipes, and the tab-selected listener switches pages on tab taps. Removing
 * either one breaks that direction of syncing.
 */
package com.galberia.tips

import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.support.v7.app.AppCompatActivity
import android.view.Menu
import android.view.MenuItem

class MainActivity : AppCompatActivity() {
    private lateinit var mSectionsPagerAdapter: SectionsPagerAdapter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        if (supportActionBar != null) {
            // Shows the up arrow only when the theme supplies an action bar.
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }
        mSectionsPagerAdapter =
            SectionsPagerAdapter(supportFragmentManager)
        val mViewPager = findViewById<ViewPager>(R.id.container)
        mViewPager.adapter = mSectionsPagerAdapter
        val tabLayout = findViewById<TabLayout>(R.id.tabs)
        mViewPager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tabLayout))
        tabLayout.addOnTabSelectedListener(
            TabLayout.ViewPagerOnTabSelectedListener(
                findViewById<ViewPager>(R.id.container)
            )
        )
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.sol_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        // The settings item is consumed without any action, and every other item goes to the
        // default handling.
        return if (id == R.id.action_settings) {
            true
        } else super.onOptionsItemSelected(item)
    }

    inner class SectionsPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        /**
         * FragmentPagerAdapter calls this only when no fragment exists yet for a position.
         * Positions other than 0 and 1 return null, and getCount keeps requests within that range.
         */
        override fun getItem(position: Int): Fragment? {
            when (position) {
                0 -> return Fragment1()
                1 -> return Fragment2()
            }
            return null
        }

        /**
         * Titles come from string resources, with the same two-position mapping as getItem.
         */
        override fun getPageTitle(position: Int): CharSequence? {
            when (position) {
                0 -> return getString(R.string.tab_text_1)
                1 -> return getString(R.string.tab_text_2)
            }
            return null
        }

        override fun getCount(): Int {
            // Show 2 total pages.
            return 2
        }
    }
}
