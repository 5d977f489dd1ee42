/*
 * Robolectric checks of two shared pieces of UI: the side menu's rows and its navigation, and an
 * InfoDialog that is built, shown and dismissed through its builder.
 */
package com.networkr

import android.view.View
import android.widget.TextView
import dialog.InfoDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UiCoreTest {

    @Test fun theMenuListsItsEntriesAsRows() {
        // startApp idles once but does not wait for the user's state, which these checks don't
        // need.
        val activity = startApp()
        activity.openMenu()
        idle()
        // findViewById returns the first match, which is the first menu row's title.
        val row = activity.findViewById<TextView>(R.id.item_title_text)
        assertEquals(activity.getString(R.string.menu_home), row.text.toString())
        activity.findViewById<android.view.ViewGroup>(R.id.menuList).getChildAt(0).performClick()
        idle()
        // Clicking the first row must bring up the home screen.
        assertTrue(activity.findViewById<View>(R.id.homeTitle).isShown)
    }

    @Test fun anInfoDialogShowsItsTextsAndRunsItsButtonOnce() {
        val activity = startApp()
        var clicks = 0
        // show takes three ARGB colours, here white, black and green.
        val dialog = InfoDialog.Builder(activity)
            .setTitle("No connection")
            .setMessage("Try again", null)
            .setButton("Retry") { clicks++ }
            .setType(InfoDialog.Type.EVENT)
            .show(0xFFFFFFFF.toInt(), 0xFF000000.toInt(), 0xFF10B981.toInt())
        with(dialog.binding) {
            assertEquals("No connection", titleText.text.toString())
            assertEquals("Try again", messageText.text.toString())
            // The EVENT type is expected to show the icon and hide the footer.
            assertEquals(View.VISIBLE, iconImage.visibility)
            assertEquals(View.GONE, footerText.visibility)
            actionButton.performClick()
        }
        assertEquals(1, clicks)
        // The button's click runs its action once and closes the dialog.
        assertFalse(dialog.isShowing)
    }
}
