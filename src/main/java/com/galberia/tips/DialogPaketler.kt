/*
 * A dialog fragment that shows three subscription cards and starts a subscription purchase through
 * the anjlab BillingProcessor when one of them is tapped. The fragment is its own billing handler,
 * so purchase results come back to the callbacks in this class, and only a completed purchase
 * gives the user feedback. onCreateView must run before any click or callback, because it creates
 * bp and sets ct, which the click handlers and onProductPurchased use.
 */
package com.galberia.tips

import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v7.widget.CardView
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.anjlab.android.iab.v3.BillingProcessor
import com.anjlab.android.iab.v3.TransactionDetails

class DialogPaketler : DialogFragment(), BillingProcessor.IBillingHandler {

    /**
     * Both fields are lateinit and are assigned in onCreateView; reading them before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var bp : BillingProcessor
    lateinit var ct : Context

    override fun onPurchaseHistoryRestored() {

    }

    /**
     * Shows a short toast using the view context captured in onCreateView; the product id and
     * details are not used.
     */
    override fun onProductPurchased(productId: String, details: TransactionDetails?) {
        Toast.makeText(ct,"başarılı",Toast.LENGTH_SHORT).show()
    }

    override fun onBillingError(errorCode: Int, error: Throwable?) {

    }

    override fun onBillingInitialized() {

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        var view = inflater.inflate(R.layout.paketler, container, false)

        ct = view.context

        // Passing this registers the fragment as the IBillingHandler, so the overrides above
        // receive the billing results.
        bp = BillingProcessor(
            ct,
            "YOUR_LICENSE_KEY",
            this
        )
        // Starts the connection to the billing service; the result arrives later in
        // onBillingInitialized or onBillingError.
        bp.initialize()

        var btnuc = view.findViewById<CardView>(R.id.abone_ucay)
        btnuc.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // Each card passes its own product id to subscribe: "ucaylik", "hafta" or "aylik".
                // The host activity is passed because it is needed to launch the purchase screen.
                bp.subscribe(activity,"ucaylik")
            }
        })

        var btnhf = view.findViewById<CardView>(R.id.abone_haftalik)
        btnhf.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                bp.subscribe(activity,"hafta")
            }
        })

        var btnay = view.findViewById<CardView>(R.id.abone_aylik)
        btnay.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                bp.subscribe(activity,"aylik")
            }
        })

        return view;

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

    }

}
