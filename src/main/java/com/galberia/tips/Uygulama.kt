package com.galberia.tips

import android.app.Application
import android.util.Log
import com.parse.Parse
import com.parse.ParseAnonymousUtils
import com.parse.ParseUser

/**
 * Starts Parse from the settings in ayarlar.xml and makes sure there is a current user: an
 * anonymous one when nobody is logged in.
 */
class Uygulama : Application() {
    override fun onCreate() {
        super.onCreate()
        Parse.initialize(
            Parse.Configuration.Builder(this)
                .applicationId(getString(R.string.parse_uygulama_kimligi))
                .clientKey(getString(R.string.parse_istemci_anahtari))
                .server(getString(R.string.parse_sunucu_adresi))
                .build()
        )
        if (ParseUser.getCurrentUser() == null) {
            ParseAnonymousUtils.logIn { _, e ->
                if (e != null) Log.e("anonimgiris", e.message ?: "")
            }
        }
    }
}
