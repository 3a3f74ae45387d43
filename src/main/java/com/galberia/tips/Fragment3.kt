/*
 * Shows a live match results list by loading a web page in a WebView, pulling the rendered markup
 * back into Kotlin and parsing it with Jsoup into a RecyclerView. Each time a page finishes
 * loading, onPageFinished runs JavaScript that passes the document's markup to the "HtmlHandler"
 * interface. Its handleHtml method builds a list of canli rows and installs a fresh recyclercanli
 * adapter on the UI thread. The page is reloaded on pull-to-refresh and one minute after each
 * load, and the shared handler holds those delayed reloads so onDestroyView can drop them.
 */
package com.galberia.tips

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.support.v4.app.Fragment
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import org.jsoup.Jsoup

class Fragment3 : Fragment() {
    lateinit var web: WebView
    lateinit var adaptor: recyclercanli
    lateinit var recyclerviewi: RecyclerView
    /**
     * Every delayed reload is posted through this one handler, so a single call in onDestroyView
     * can cancel all of them.
     */
    val handler = Handler()

    @SuppressLint("JavascriptInterface")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.fragment_fragment3, container, false)
        web = rootView.findViewById(R.id.webview)
        recyclerviewi = rootView.findViewById(R.id.recyclerviewcanli)
        web.getSettings().javaScriptEnabled = true
        val context = rootView.context
        // The name "HtmlHandler" must match window.HtmlHandler in the script injected from
        // onPageFinished, or that call finds nothing.
        web.addJavascriptInterface(MyJavaScriptInterface(context), "HtmlHandler")
        web.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                // Clears the spinner after every load, including the first one, which was not
                // started by a swipe.
                rootView.findViewById<SwipeRefreshLayout>(R.id.swipeContainer).isRefreshing = false
                // innerHTML leaves out the html element itself, so the markup is wrapped in html
                // tags again before it is sent. WebView runs interface methods on a background
                // thread, which is why handleHtml posts its view changes through runOnUiThread.
                web.loadUrl("javascript:window.HtmlHandler.handleHtml('<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>');")
                // Reload the live results page every minute, until the view is destroyed
                handler.postDelayed({
                    web.loadUrl("https://www.nesine.com/iddaa/canli-mac-sonuclari")
                }, 60000)
                super.onPageFinished(view, url)
            }
        }
        // This is only the first load; every later parse and reload starts from onPageFinished.
        web.loadUrl("https://www.nesine.com/iddaa/canli-mac-sonuclari")
        val swipe =
            rootView.findViewById<SwipeRefreshLayout>(R.id.swipeContainer)
        // A swipe only starts a reload; the spinner is cleared in onPageFinished once that load
        // ends.
        swipe.setOnRefreshListener {
            web.loadUrl("https://www.nesine.com/iddaa/canli-mac-sonuclari")
        }
        return rootView
    }

    override fun onDestroyView() {
        // A null token removes every pending callback of this handler, so no queued reload reaches
        // the WebView after its view is gone.
        handler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    internal inner class MyJavaScriptInterface(var c: Context) {

        @JavascriptInterface
        fun handleHtml(html: String) {
            val temparray = arrayListOf<canli>()
            val doc = Jsoup.parse(html)
            // Each element with class match-row becomes one canli. A page with no such rows gives
            // an empty list and an empty adapter.
            val tablesi2 = doc.select(".match-row")
            var a = 0
            while (a < tablesi2.size) {
                var halfyokmu = false
                var halfyokmu2 = false
                // Only .hs is checked. When it is missing, both home and away half values become
                // empty strings, and .as is read whenever .hs exists. The same pairing holds for
                // .hs1 and .as1.
                if (tablesi2[a].select(".hs").size == 0) {
                    halfyokmu = true
                }
                if (tablesi2[a].select(".hs1").size == 0) {
                    halfyokmu2 = true
                }
                // Every row must have two .team-name elements plus one .status and one
                // .match-number element. If a row lacks any of them, the indexing throws and no
                // list is shown for that load.
                val mac = canli(
                    tablesi2[a].select(".team-name")[0].text(),
                    tablesi2[a].select(".team-name")[1].text(),
                    tablesi2[a].select(".status")[0].text(),
                    if (halfyokmu) "" else tablesi2[a].select(".hs")[0].text(),
                    if (halfyokmu) "" else tablesi2[a].select(".as")[0].text(),
                    tablesi2[a].select(".match-number")[0].text(),
                    if (halfyokmu2) "" else tablesi2[a].select(".hs1")[0].text(),
                    if (halfyokmu2) "" else tablesi2[a].select(".as1")[0].text()
                )
                temparray.add(mac)
                a += 1
            }
            // A new adapter replaces the old one on every load, rather than updating it in place.
            adaptor = recyclercanli(temparray)
            Log.e("handlekısmı", temparray.size.toString())
            activity?.runOnUiThread {
                recyclerviewi.setAdapter(adaptor)
                // The layout manager is created only on the first load, and later loads reuse it.
                if (recyclerviewi.getLayoutManager() == null) {
                    recyclerviewi.setLayoutManager(LinearLayoutManager(c))
                }
            }
            Log.e("calisti", "calisti")
        }

        @JavascriptInterface
        fun guncellehtml(html: String) {
            val temparray = arrayListOf<canli>()
            val doc = Jsoup.parse(html)
            val tablesi2 = doc.select(".match-row")
            var a = 0
            while (a < tablesi2.size) {
                var halfyokmu = false
                var halfyokmu2 = false
                if (tablesi2[a].select(".hs").size == 0) {
                    halfyokmu = true
                }
                if (tablesi2[a].select(".hs1").size == 0) {
                    halfyokmu2 = true
                }
                val mac = canli(
                    tablesi2[a].select(".team-name")[0].text(),
                    tablesi2[a].select(".team-name")[1].text(),
                    tablesi2[a].select(".status")[0].text(),
                    if (halfyokmu) "" else tablesi2[a].select(".hs")[0].text(),
                    if (halfyokmu) "" else tablesi2[a].select(".as")[0].text(),
                    tablesi2[a].select(".match-number")[0].text(),
                    if (halfyokmu2) "" else tablesi2[a].select(".hs1")[0].text(),
                    if (halfyokmu2) "" else tablesi2[a].select(".as1")[0].text()
                )
                temparray.add(mac)
                a += 1
            }
            activity?.runOnUiThread {
                adaptor.guncelle(temparray)
            }

        }
    }
}
