package com.networkr

import android.app.Application

/**
 * The application: reached statically as [App.instance] by the screens and helpers.
 */
class App : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    companion object {
        lateinit var instance: App
            private set
    }
}
