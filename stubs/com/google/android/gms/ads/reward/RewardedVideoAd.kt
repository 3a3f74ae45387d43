// Stand-in for Google Mobile Ads' rewarded video (an ad service, not rebuilt). A reward can be had
// once a day: loadAd fails when one was already given today; show() on a loaded ad plays it through
// the listener and records the day.
package com.google.android.gms.ads.reward

import android.content.Context
import com.google.android.gms.ads.AdRequest
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

interface RewardItem {
    val type: String
    val amount: Int
}

interface RewardedVideoAdListener {
    fun onRewarded(p0: RewardItem?)
    fun onRewardedVideoAdLoaded()
    fun onRewardedVideoAdOpened()
    fun onRewardedVideoStarted()
    fun onRewardedVideoCompleted()
    fun onRewardedVideoAdClosed()
    fun onRewardedVideoAdLeftApplication()
    fun onRewardedVideoAdFailedToLoad(p0: Int)
}

class RewardedVideoAd internal constructor(context: Context) {
    private val kayit = context.getSharedPreferences("odullu_reklam", Context.MODE_PRIVATE)
    private var yuklendi = false
    var rewardedVideoAdListener: RewardedVideoAdListener? = null

    private fun bugun() = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())

    fun loadAd(adUnitId: String, request: AdRequest) {
        yuklendi = kayit.getString("son_odul", null) != bugun()
        if (yuklendi) rewardedVideoAdListener?.onRewardedVideoAdLoaded()
        else rewardedVideoAdListener?.onRewardedVideoAdFailedToLoad(HATA_KOTA)
    }

    fun show() {
        val dinleyici = rewardedVideoAdListener ?: return
        if (!yuklendi) return
        yuklendi = false
        dinleyici.onRewardedVideoAdOpened()
        dinleyici.onRewardedVideoStarted()
        dinleyici.onRewardedVideoCompleted()
        kayit.edit().putString("son_odul", bugun()).apply()
        dinleyici.onRewarded(object : RewardItem {
            override val type = "Kredi"
            override val amount = 1
        })
        dinleyici.onRewardedVideoAdClosed()
    }

    fun pause(context: Context) {}

    fun resume(context: Context) {}

    fun destroy(context: Context) {
        rewardedVideoAdListener = null
    }

    companion object {
        const val HATA_KOTA = 3
    }
}
