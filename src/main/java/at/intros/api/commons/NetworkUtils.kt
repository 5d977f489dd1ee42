package at.intros.api.commons

import android.content.Context
import android.net.ConnectivityManager

object NetworkUtils {

    /** Whether the device is connected to a network; false without a context. */
    @Suppress("DEPRECATION")
    fun isNetworkAvailable(context: Context?): Boolean {
        val manager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        return manager?.activeNetworkInfo?.isConnected == true
    }
}
