// Stand-in for the Toasty library (styled toasts), which no registry serves: plain Android toasts
// that the caller shows.
package es.dmoral.toasty

import android.content.Context
import android.widget.Toast

object Toasty {
    @JvmStatic
    fun success(context: Context, message: CharSequence, duration: Int, withIcon: Boolean = true): Toast =
        Toast.makeText(context, message, duration)

    @JvmStatic
    fun error(context: Context, message: CharSequence, duration: Int, withIcon: Boolean = true): Toast =
        Toast.makeText(context, message, duration)
}
