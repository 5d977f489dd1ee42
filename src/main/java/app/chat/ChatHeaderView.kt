/*
 * Inflates chat_header_view into itself and keeps references to its parts. The constructor labels
 * set the initial text, setUser later rewrites the message and stores whose id the buttons report,
 * and setColors restyles the header. Tapping either button first locks both behind a progress
 * spinner and then tells the listener. The caller ends that state with stopLoading, or with
 * showConfirmation once the answer was taken.
 */
package app.chat

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import at.intros.api.models.User
import com.networkr.R
import ui.ViewStyles
import util.DimensionUtils

/**
 * The connection request shown above a chat with someone not yet connected: who asks, and buttons
 * to accept or decline, which report the other user's id. While an answer is on its way the
 * buttons wait; [showConfirmation] replaces them with the "sent" label.
 */
class ChatHeaderView(
    context: Context?,
    private val title: String?,
    private val message: String?,
    acceptLabel: String?,
    declineLabel: String?,
    sentLabel: String?,
) : LinearLayout(context) {

    /**
     * The id passed is null until setUser has been called.
     */
    interface Listener {
        fun onAccepted(userId: Long?)
        fun onDeclined(userId: Long?)
    }

    private val titleView: TextView
    private val messageView: TextView
    private val actions: View
    private val acceptButton: Button
    private val declineButton: Button
    private val progress: ProgressBar
    private val sentView: TextView
    private var user: User? = null
    private var listener: Listener? = null

    init {
        orientation = VERTICAL
        val padding = DimensionUtils.dpToPx(16)
        setPadding(padding, padding, padding, padding)
        LayoutInflater.from(context).inflate(R.layout.chat_header_view, this, true)
        titleView = findViewById(R.id.header_title)
        messageView = findViewById(R.id.header_message)
        actions = findViewById(R.id.header_actions)
        acceptButton = findViewById(R.id.header_accept)
        declineButton = findViewById(R.id.header_decline)
        progress = findViewById(R.id.header_progress)
        sentView = findViewById(R.id.header_sent)
        titleView.text = title
        messageView.text = message
        acceptButton.text = acceptLabel
        declineButton.text = declineLabel
        sentView.text = sentLabel
        // Both buttons are disabled before the listener runs, so a second tap cannot report a
        // second answer while the first is pending.
        acceptButton.setOnClickListener { startLoading(); listener?.onAccepted(user?.id) }
        declineButton.setOnClickListener { startLoading(); listener?.onDeclined(user?.id) }
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    fun setColors(primary: Int, text: Int, accent: Int, secondaryText: Int) {
        setBackgroundColor(primary)
        ViewStyles.tint(text, titleView, sentView)
        ViewStyles.tint(secondaryText, messageView)
        ViewStyles.tintBackgrounds(accent, acceptButton, declineButton)
        // primary is both the header's background and the buttons' tint over their accent
        // backgrounds.
        ViewStyles.tint(primary, acceptButton, declineButton)
    }

    /** Names the user who asks in the message. */
    fun setUser(user: User) {
        this.user = user
        // Nulls are dropped before joining, so a user without a name leaves just the message, and
        // a null message leaves just the name.
        messageView.text = listOfNotNull(user.name, message).joinToString(" ")
    }

    private fun startLoading() {
        acceptButton.isEnabled = false
        declineButton.isEnabled = false
        progress.visibility = VISIBLE
    }

    /**
     * Undoes startLoading; within this view it is reached only through showConfirmation.
     */
    fun stopLoading() {
        acceptButton.isEnabled = true
        declineButton.isEnabled = true
        progress.visibility = GONE
    }

    fun showConfirmation() {
        stopLoading()
        // Hides the whole actions container, and nothing here shows it again, so the buttons stay
        // hidden for the life of the view.
        actions.visibility = GONE
        sentView.visibility = VISIBLE
    }
}
