package com.networkr

import android.os.Looper
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf
import settings.AppSettings
import stubs.StubServer

/** Starts the server stand-in for a test and points the app at it. */
class StubServerRule : ExternalResource() {
    val server = StubServer()

    override fun before() {
        AppSettings.baseUrl = server.start()
    }

    override fun after() {
        server.stop()
    }
}

val module: AppModule get() = App.instance.module

fun idle() = shadowOf(Looper.getMainLooper()).idle()
