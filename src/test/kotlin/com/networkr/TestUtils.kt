package com.networkr

import android.graphics.Bitmap
import android.graphics.Color
import com.networkr.ui.main.MainFragmentActivity
import org.robolectric.Robolectric
import java.io.ByteArrayOutputStream

fun startApp(): MainFragmentActivity = Robolectric.buildActivity(MainFragmentActivity::class.java).setup().get().also { idle() }

/** Idles the main looper until the condition holds, for work done on other threads; a loaded machine takes its time. */
fun waitFor(timeoutMs: Long = 30000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "Timed out" }
        idleFor(16)
        Thread.sleep(10)
    }
}

fun pngBytes(width: Int, height: Int): ByteArray = ByteArrayOutputStream().also {
    Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        .compress(Bitmap.CompressFormat.PNG, 100, it)
}.toByteArray()

/** Lets the main looper's clock run, for delays on the main thread. */
fun idleFor(ms: Long) = org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms))

/** Starts the app on the server stand-in and waits until the user's state has loaded. */
fun startLoadedApp(): MainFragmentActivity = startApp().also {
    waitFor { module.applicationCallback.callbackLiveData().value == true && module.translationsRepository.getTranslations().value != null }
}

fun android.view.View.texts(): List<String> = when {
    !isShown -> emptyList()
    this is android.widget.TextView -> listOf(text.toString())
    this is android.view.ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
    else -> emptyList()
}

/** Lets work on other threads, such as image loads, finish for a while. */
fun settle(ms: Long) = repeat((ms / 25).toInt()) { idleFor(16); Thread.sleep(25) }
