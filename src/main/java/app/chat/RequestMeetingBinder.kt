/*
 * Builds the request-meeting row. createView fills in its text and optional colors, makes a tap
 * report the given user, and slides the row in from above.
 */
package app.chat

import android.view.View
import androidx.annotation.ColorInt
import app.databinding.MeetingRequestBinding
import at.intros.api.models.User
import com.networkr.App
import util.DimensionUtils
import ui.FontApplier
import ui.ViewStyles

class RequestMeetingBinder(
    @param:ColorInt private val backgroundColor: Int?,
    @param:ColorInt private val textColor: Int?,

    private val binding: MeetingRequestBinding,
    private val text: String,

    private val onRequestMeetingClicked: (User) -> Unit,
) {
    init {
        FontApplier.applyFont(App.instance.buttonFont, binding.requestText)
    }

    private fun handleClick(user: User) {
        onRequestMeetingClicked(user)
    }

    private fun bindViews() = binding.apply {
        requestText.text = text
        // A null color leaves the layout's own text, icon or background color in place.
        textColor?.let { color ->
            requestText.setTextColor(color)

            ViewStyles.tintIcons(color, iconView, chevronView)
        }
        backgroundColor?.let(root::setBackgroundColor)
    }

    fun createView(user: User): View {
        bindViews()
        binding.root.setOnClickListener { handleClick(user) }

        // The row starts 48 dp above its resting place and slides down to it over 500 ms.
        binding.root.translationY = -DimensionUtils.dp(48).toFloat()
        binding.root.animate()
            .translationY(0f)
            .setDuration(500)
            .start()

        return binding.root
    }

}
