/*
 * Offers three subscriptions through the anjlab BillingProcessor and marks the current Parse user
 * as subscribed once a purchase succeeds. onCreate creates and initializes the processor, and each
 * card starts a subscription with its own product id. The purchase result returns through
 * onActivityResult, which must reach bp.handleActivityResult for onProductPurchased to fire.
 * onDestroy releases the processor.
 */
package com.galberia.tips

import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.CardView
import android.widget.Button
import android.widget.Toast
import com.anjlab.android.iab.v3.BillingProcessor
import com.anjlab.android.iab.v3.TransactionDetails
import com.parse.ParseObject
import com.parse.ParseQuery
import com.parse.ParseUser
import es.dmoral.toasty.Toasty

class HesabimActivity : AppCompatActivity(), BillingProcessor.IBillingHandler {
    lateinit var bp: BillingProcessor
    override fun onBillingInitialized() {
        AbonelikViewDuzenle()
    }

    override fun onProductPurchased(productId: String, details: TransactionDetails?) {
        Toasty.success(this, "Satın aldığınız için teşekkür ederiz", Toast.LENGTH_SHORT).show()
        vipTrueYap()
    }

    private fun vipTrueYap() {
        val query = ParseQuery.getQuery<ParseObject>("_User")
        val user = ParseUser.getCurrentUser()
        // Fetches the user's row from the _User class by objectId, sets abone to true and saves it
        // in the background. If the fetch fails, nothing is written and nothing is shown to the
        // user.
        query.getInBackground(user.objectId) { `object`, e ->
            if (e == null) {
                `object`.put("abone", true)
                `object`.saveInBackground()
            }
        }
    }

    override fun onBillingError(errorCode: Int, error: Throwable?) {

    }

    override fun onPurchaseHistoryRestored() {

    }

    private fun AbonelikViewDuzenle() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_hesabim)
        bp = BillingProcessor(this, "YOUR_LICENSE_KEY", this)
        // The processor must exist before any card is tapped, because every click handler calls
        // subscribe on bp.
        bp.initialize()
        findViewById<CardView>(R.id.abone_ucay).setOnClickListener {
            // The product ids "ucaylik", "hafta" and "aylik" must match the subscription ids
            // configured in the store.
            bp.subscribe(this, "ucaylik")
        }
        findViewById<CardView>(R.id.abone_haftalik).setOnClickListener {
            bp.subscribe(this, "hafta")
        }
        findViewById<CardView>(R.id.abone_aylik).setOnClickListener {
            bp.subscribe(this, "aylik")
        }
        findViewById<Button>(R.id.btnback4).setOnClickListener {
            onBackPressed()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // handleActivityResult returns true when it consumed a billing result. Only other results
        // are passed on to super.
        if (!bp.handleActivityResult(requestCode, resultCode, data))
            super.onActivityResult(requestCode, resultCode, data)
    }


    override fun onDestroy() {
        // Releases the billing service connection before the activity is torn down.
        bp.release()
        super.onDestroy()
    }
}
