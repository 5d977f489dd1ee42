package com.networkr.ui.user

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.chat.ChatViewModel
import app.databinding.FragmentUserDetailsBinding
import app.image.ImageLoader
import app.image.ImageType
import app.meeting.ui.BaseFragment
import at.intros.api.models.User
import com.networkr.R
import com.networkr.ui.main.MainFragmentActivity
import ui.ViewStyles
import util.ColorUtils

/**
 * A user, as the app shows one: who they are, what they asked when connecting, and what can be
 * done with them: chat, meet, see them as a lead, or send a quick message.
 */
class UserDetailsFragment : BaseFragment() {

    private lateinit var binding: FragmentUserDetailsBinding
    private val viewModel: ChatViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) viewModel.trackScreenView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentUserDetailsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.chatState.observe(viewLifecycleOwner) { user -> user?.let(::showUser) }
        viewModel.containerState.observe(viewLifecycleOwner) { container ->
            val theme = container?.theme ?: return@observe
        }
        viewModel.loading.observe(viewLifecycleOwner) { binding.quickMessageButton.isEnabled = it != true }
        binding.quickMessageButton.setOnClickListener {
            val text = binding.quickMessageInput.text.toString()
            if (text.isNotBlank()) {
                viewModel.sendMessage(text, shouldToast = true, shouldSyncWpProfile = false)
                binding.quickMessageInput.setText("")
            }
        }
    }

    private fun showUser(user: User) = with(binding) {
        val host = activity as? MainFragmentActivity
        nameText.text = user.name
        headlineText.text = user.headline
        companyText.text = listOfNotNull(user.companyName, user.location).joinToString(", ")
        ImageLoader.loadIcon(avatar, user.pictureUrl, ImageType.LargeIcon, 0xFF1E3A8A.toInt(), 0xFFDBEAFE.toInt())
        swipeMessageText.visibility = if (user.swipeMessage.isNullOrBlank()) View.GONE else View.VISIBLE
        swipeMessageText.text = listOfNotNull(
            user.swipeMessage,
            user.swipeMessageDate?.let { getString(R.string.asked_on, viewModel.formatTimestamp(it)) }
        ).joinToString("\n")
        chatButton.setOnClickListener { host?.openChat(user) }
        meetingButton.visibility = if (user.isCanMeet) View.VISIBLE else View.GONE
        meetingButton.setOnClickListener { host?.openRequestMeeting(user) }
    }
}
