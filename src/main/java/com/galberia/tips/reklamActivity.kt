/*
 * Shows a screen whose button plays a rewarded video ad. onCreate initializes the ads SDK, gets
 * this activity's rewarded-video instance, registers the activity as its listener and starts
 * loading one ad. onPause, onResume and onDestroy pass the activity lifecycle on to that instance.
 * Of the listener callbacks, only the reward and the load-failure callbacks do anything, each
 * showing a short toast.
 */
package com.galberia.tips

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.MenuItem
import android.widget.Button
import android.widget.Toast

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.reward.RewardItem
import com.google.android.gms.ads.reward.RewardedVideoAd
import com.google.android.gms.ads.reward.RewardedVideoAdListener

class reklamActivity : AppCompatActivity(), RewardedVideoAdListener {
    override fun onRewardedVideoAdClosed() {

    }

    override fun onRewardedVideoAdLeftApplication() {

    }

    override fun onRewardedVideoAdLoaded() {

    }

    override fun onRewardedVideoAdOpened() {

    }

    override fun onRewarded(p0: RewardItem?) {
        Toast.makeText(this, "Kredi hesabınıza eklendi!!", Toast.LENGTH_SHORT).show()
    }

    override fun onRewardedVideoCompleted() {

    }

    override fun onRewardedVideoAdFailedToLoad(p0: Int) {
        // Shown for every failure; the error code p0 is not inspected.
        Toast.makeText(this, "Günde sadece bir kez izleyebilirsiniz!!", Toast.LENGTH_SHORT).show()
    }

    override fun onRewardedVideoStarted() {

    }

    /**
     * Assigned in onCreate; the click handler and the lifecycle overrides all use it, so they
     * depend on onCreate having run first.
     */
    private lateinit var mRewardedVideoAd: RewardedVideoAd

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reklam)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setBackgroundDrawable(ColorDrawable(resources.getColor(R.color.mavi)))

        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000")
        // Use an activity context to get the rewarded video instance.
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this)

        // Set before loadAd so that the load result and the reward callbacks reach this activity.
        mRewardedVideoAd.rewardedVideoAdListener = this


        mRewardedVideoAd.loadAd("ca-app-pub-0000000000000000/0000000000", AdRequest.Builder().build())

        findViewById<Button>(R.id.btnreklamizle).setOnClickListener {
            mRewardedVideoAd.show()
        }
    }
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        val id = item?.itemId
        // The up arrow enabled in onCreate acts as back; the item is still passed on to the
        // superclass afterwards.
        if (id == android.R.id.home) {
            onBackPressed()
        }

        return super.onOptionsItemSelected(item)
    }
    override fun onPause() {
        super.onPause()
        mRewardedVideoAd.pause(this)
    }

    override fun onResume() {
        super.onResume()
        mRewardedVideoAd.resume(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        mRewardedVideoAd.destroy(this)

    }
}
