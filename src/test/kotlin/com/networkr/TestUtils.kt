package com.networkr

import android.graphics.Bitmap
import android.graphics.Color
import com.networkr.ui.main.MainFragmentActivity
import org.robolectric.Robolectric
import java.io.ByteArrayOutputStream

fun startApp(): MainFragmentActivity = Robolectric.buildActivity(MainFragmentActivity::class.java).setup().get().also { idle() }

/** Idles the main looper until the condition holds, for work done on other threads. */
fun waitFor(timeoutMs: Long = 5000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "Timed out" }
        idle()
        Thread.sleep(10)
    }
}

fun pngBytes(width: Int, height: Int): ByteArray = ByteArrayOutputStream().also {
    Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        .compress(Bitmap.CompressFormat.PNG, 100, it)
}.toByteArray()
