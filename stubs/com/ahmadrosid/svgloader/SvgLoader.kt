// Stand-in for the SvgLoader library, which no registry serves: fetches an SVG off the UI thread
// and shows it in an ImageView, rendered with androidsvg on the UI thread; the loading image shows
// meanwhile and the error image when the fetch or the parse fails.
package com.ahmadrosid.svgloader

import android.app.Activity
import android.graphics.drawable.PictureDrawable
import android.view.View
import android.widget.ImageView
import com.caverock.androidsvg.SVG
import java.net.URL
import java.util.concurrent.Executors

class SvgLoader private constructor() {
    private var activity: Activity? = null
    private var yukleniyor = 0
    private var hata = 0

    fun with(activity: Activity?): SvgLoader {
        this.activity = activity
        return this
    }

    fun setPlaceHolder(loadingImage: Int, errorImage: Int): SvgLoader {
        yukleniyor = loadingImage
        hata = errorImage
        return this
    }

    fun load(url: String, imageView: ImageView) {
        imageView.setImageResource(yukleniyor)
        val hataResmi = hata
        val ekran = activity ?: return
        iscler.execute {
            val svg = try {
                URL(url).openStream().use { SVG.getFromInputStream(it) }
            } catch (e: Exception) {
                null
            }
            ekran.runOnUiThread {
                if (svg == null) {
                    imageView.setImageResource(hataResmi)
                } else {
                    imageView.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
                    imageView.setImageDrawable(PictureDrawable(svg.renderToPicture()))
                }
            }
        }
    }

    companion object {
        private val iscler = Executors.newFixedThreadPool(2)

        @JvmStatic
        fun pluck(): SvgLoader = SvgLoader()
    }
}
