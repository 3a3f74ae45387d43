// Stand-in for Google Mobile Ads (an ad service, not rebuilt): a banner view that shows a plain
// "Reklam" placeholder, and the rewarded video ad of reward/RewardedVideoAd.kt.
package com.google.android.gms.ads

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.google.android.gms.ads.reward.RewardedVideoAd

class AdRequest private constructor() {
    class Builder {
        fun build(): AdRequest = AdRequest()
    }
}

class AdView(context: Context, attrs: AttributeSet?) : TextView(context, attrs) {
    fun loadAd(request: AdRequest) {
        text = "Reklam"
    }
}

object MobileAds {
    @JvmStatic
    fun initialize(context: Context, applicationCode: String) {
    }

    @JvmStatic
    fun getRewardedVideoAdInstance(context: Context): RewardedVideoAd = RewardedVideoAd(context)
}
