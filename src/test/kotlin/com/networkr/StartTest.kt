/*
 * Runs the main activity without startApp's idle, then waits until the home screen shows its
 * heading. It lets image loads run, prints the shown texts, checks for the event's name and writes
 * a screenshot.
 */
package com.networkr

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.networkr.ui.main.MainFragmentActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** The start: the app on the server stand-in, its home screen printed and drawn to target/home.png. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartTest {
    @get:org.junit.Rule val stub = StubServerRule()

    @Test fun startsOnHome() {
        // setup() takes the activity through create, start and resume; only waitFor runs the
        // looper after that.
        val activity = Robolectric.buildActivity(MainFragmentActivity::class.java).setup().get()
        val root = activity.window.decorView
        waitFor { visibleTexts(root).contains("Your day") }
        // 1500 ms is 60 steps of 25 ms, giving pictures loaded on other threads time to reach the
        // drawing.
        settle(1500)
        val texts = visibleTexts(root)
        println("Visible text: " + texts.joinToString(" | "))
        assertTrue(texts.contains("Demo Expo"))
        // When the decor view fills the 360dp by 640dp screen at xhdpi (2x), this bitmap is 720 by
        // 1280 pixels. A size of zero would make createBitmap throw.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The path is relative to the working directory, and the target folder must already exist.
        File("target/home.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /**
     * Unlike texts(), this drops blank texts. isShown is also false for views under a hidden
     * parent.
     */
    private fun visibleTexts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
