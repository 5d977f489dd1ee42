/*
 * Shows one user and what can be done with them, driven by a ChatViewModel. Its chatState supplies
 * the user; each value fills the views, wires the chat, meeting and leads buttons to the host
 * activity and builds the meeting-rating card. containerState redraws the avatar once the event's
 * theme arrives. The rating card works against the app module's repositories and keeps in
 * preferences whether the user has rated before.
 */
package com.networkr.ui.user

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.chat.ChatViewModel
import androidx.lifecycle.lifecycleScope
import app.databinding.FragmentUserDetailsBinding
import app.feedback.RatingCardController
import app.image.ImageLoader
import app.image.ImageType
import app.meeting.ui.BaseFragment
import at.intros.api.models.User
import com.networkr.App
import com.networkr.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.networkr.ui.main.MainFragmentActivity
import ui.ViewStyles
import util.ColorUtils

/**
 * A user, as the app shows one: who they are, what they asked when connecting, and what can be
 * done with them: chat, meet, see them as a lead, or send a quick message.
 */
class UserDetailsFragment : BaseFragment() {

    /**
     * The preference key is read by the first-time check and set once a rating has been made.
     */
    private companion object {
        const val RATED_BEFORE = "rated_before"
    }

    private lateinit var binding: FragmentUserDetailsBinding
    private val viewModel: ChatViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs only on a fresh creation, so recreating the screen does not count the view a
        // second time.
        if (savedInstanceState == null) viewModel.trackScreenView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentUserDetailsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Each new user value runs showUser again, which rebuilds the listeners and a new rating
        // card.
        viewModel.chatState.observe(viewLifecycleOwner) { user -> user?.let(::showUser) }
        // The avatar is redrawn only when a theme is present and a user is already loaded.
        viewModel.containerState.observe(viewLifecycleOwner) { container ->
            if (container?.theme != null) viewModel.chatState.value?.let(::showAvatar)
        }
        // A null loading value counts as not loading, so the button stays enabled until loading is
        // true.
        viewModel.loading.observe(viewLifecycleOwner) { binding.quickMessageButton.isEnabled = it != true }
        binding.quickMessageButton.setOnClickListener {
            val text = binding.quickMessageInput.text.toString()
            // Blank input sends nothing and leaves the field untouched. Otherwise the field is
            // cleared as soon as sendMessage is called.
            if (text.isNotBlank()) {
                viewModel.sendMessage(text, shouldToast = true, shouldSyncWpProfile = false)
                binding.quickMessageInput.setText("")
            }
        }
    }

    /** The card for rating the last meeting with the user, once it has ended. */
    private fun showMeetingRating(user: User) {
        val module = App.instance.module
        val userId = module.userRepository.getUserSession()?.userId?.toString()
        val theme = module.containerRepository.getContainer().value?.theme
        // lateinit lets the lambdas below capture controller before it is assigned. Those that use
        // it read it only inside coroutines launched later.
        lateinit var controller: RatingCardController
        controller = RatingCardController(
            requireContext(),
            binding.ratingCard,
            userId,
            module.translationsRepository.getTranslations().value,
            isFirstTimeRating = { !module.prefs.prefs.getBoolean(RATED_BEFORE, false) },
            // The dialog asks while it is being built, before the controller holds it: the answer
            // is handed on from the main queue, after the dialog is shown, however fast it comes.
            loadFeedbackItems = { types ->
                viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) { controller.submitFeedbackItems(module.feedbackRepository.loadExtendedFeedbackItems(types)) }
            },
            setNotFirstTimeRating = { module.prefs.prefs.edit().putBoolean(RATED_BEFORE, true).apply() },
            sendRating = { meetingId, rating, feedbackIds, _ ->
                viewLifecycleOwner.lifecycleScope.launch {
                    // After a successful send the meeting is fetched again and rebound. A failed
                    // send leaves the card as it was.
                    if (module.feedbackRepository.sendMeetingRating(meetingId, rating, feedbackIds)) {
                        controller.bindMeeting(user.id?.let { module.chatUseCase.fetchMeeting(it) })
                    }
                }
            },
        )
        // These colours come from the repository's event, not from the view model's
        // containerState.
        controller.setColors(
            ColorUtils.parseColor(theme?.accentColor), ColorUtils.parseColor(theme?.backgroundColor),
            ColorUtils.parseColor(theme?.primaryColor), ColorUtils.parseColor(theme?.quaternaryColor)
        )
        // A user without an id binds null and fetches nothing.
        viewLifecycleOwner.lifecycleScope.launch { controller.bindMeeting(user.id?.let { module.chatUseCase.fetchMeeting(it) }) }
    }

    /** The user's picture in the avatar colours of the event the screen observes. */
    private fun showAvatar(user: User) = viewModel.containerState.value?.theme.let { theme ->
        ImageLoader.loadIcon(
            binding.avatar, user.pictureUrl, ImageType.LargeIcon,
            ColorUtils.parseColor(theme?.avatarTextColor), ColorUtils.parseColor(theme?.avatarBackgroundColor)
        )
    }

    /**
     * host is null outside MainFragmentActivity, and then the chat, meeting and leads buttons do
     * nothing.
     */
    private fun showUser(user: User) = with(binding) {
        val host = activity as? MainFragmentActivity
        nameText.text = user.name
        headlineText.text = user.headline
        // Missing parts are dropped. For example, company "Acme" with no location gives "Acme",
        // and with location "Vienna" gives "Acme, Vienna".
        companyText.text = listOfNotNull(user.companyName, user.location).joinToString(", ")
        showAvatar(user)
        // A date without a message stays hidden.
        swipeMessageText.visibility = if (user.swipeMessage.isNullOrBlank()) View.GONE else View.VISIBLE
        swipeMessageText.text = listOfNotNull(
            user.swipeMessage,
            user.swipeMessageDate?.let { getString(R.string.asked_on, viewModel.formatTimestamp(it)) }
        ).joinToString("\n")
        chatButton.setOnClickListener { host?.openChat(user) }
        meetingButton.visibility = if (user.isCanMeet) View.VISIBLE else View.GONE
        showMeetingRating(user)
        meetingButton.setOnClickListener { host?.openRequestMeeting(user) }
        leadsButton.setOnClickListener { user.id?.let { host?.openLeads(it) } }
    }
}
