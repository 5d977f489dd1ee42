package com.networkr.ui.main

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.chat.ChatFragment
import app.chat.ChatListFragment
import app.dialog.AlertDialog
import at.intros.api.models.User
import com.networkr.App
import com.networkr.R
import com.networkr.ui.user.UserDetailsFragment
import kotlinx.coroutines.launch
import util.ColorUtils

/**
 * The single activity: hosts the home screen and every screen that the app opens, one fragment
 * at a time in [R.id.container], each added to the back stack.
 */
class MainFragmentActivity : AppCompatActivity() {

    private val module get() = App.instance.module

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        lifecycleScope.launch { module.applicationUseCase.loadState() }
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.container, HomeFragment()).commit()
        }
    }

    fun show(fragment: Fragment) {
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, fragment)
            .addToBackStack(null)
            .commit()
    }

    fun openMenu() = show(MenuFragment())

    fun onBackPressedAction() = onBackPressedDispatcher.onBackPressed()

    /** The menu's entries: a label and what it opens. */
    fun menuEntries(): List<Pair<Int, () -> Unit>> = listOf(
        R.string.menu_home to { supportFragmentManager.popBackStack(null, 1) },
        R.string.menu_chats to { show(ChatListFragment()) },
    )

    /** Shows the user with what can be done with them. */
    fun showUserDetails(userId: Long) {
        lifecycleScope.launch { module.chatUseCase.loadUserDetails(userId) }
        show(UserDetailsFragment())
    }

    fun openChat(user: User) = show(ChatFragment.newInstance(user))

    fun openRequestMeeting(user: User) = user.id?.let { showUserDetails(it) }

    fun openRescheduleMeeting(user: User, notEnded: Boolean, meetingId: Long) = user.id?.let { showUserDetails(it) }

    fun openMeetingDetails(meetingId: String, tab: String, otherUserId: String) = otherUserId.toLongOrNull()?.let { showUserDetails(it) }

    /** A message in a dialog in the event's colours. */
    fun showAlert(message: String) {
        val theme = module.containerRepository.getContainer().value?.theme
        AlertDialog.AlertDialogBuilder(this)
            .setMessage(message)
            .setPrimaryButton(getString(R.string.ok)) {}
            .show(
                ColorUtils.parseColor(theme?.backgroundColor),
                ColorUtils.parseColor(theme?.textColor),
                ColorUtils.parseColor(theme?.accentColor)
            )
    }
}
