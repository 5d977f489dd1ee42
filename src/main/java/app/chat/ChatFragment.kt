/*
 * Shows a one-to-one chat with the user whose id, name and picture URL were passed to newInstance,
 * and lets the current user send messages, answer connection requests and act on meetings.
 * onViewCreated wires everything in a fixed order: fragment-result listeners from other screens,
 * the list and window setup, the toolbar, LiveData observers on ChatRoomViewModel, click handlers,
 * and finally loadConnection, which starts the chain. A connection event decides whether the
 * request header is shown and then reloads messages, while the partner, meeting, send-result and
 * error streams each drive the toolbar, the message list or meetingOverlay. meetingOverlay is
 * shared by the request header, the meeting card and the request-meeting prompt, and every path
 * that adds one of them first empties the container, so it shows one at a time.
 */
package app.chat

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import at.intros.api.commons.NetworkUtils
import at.intros.api.models.ChatMessage
import at.intros.api.models.Connection
import at.intros.api.models.ConnectionStatus
import at.intros.api.models.User
import at.intros.api.models.meeting.Meeting
import com.google.android.material.snackbar.Snackbar
import com.networkr.App
import com.networkr.ui.main.MainFragmentActivity
import app.databinding.ChatFragmentBinding
import app.databinding.MeetingCardBinding
import app.databinding.MeetingRequestBinding
import dialog.InfoDialog
import features.hasMeetingsDisabled
import app.image.AvatarSize
import app.image.ImageLoader
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import status.MessageStatus
import model.ChatTheme
import model.ContainerRecord as EventStyle
import ui.FontApplier.applyFont
import util.DimensionUtils.dpToPx
import util.ColorUtils.parseColorOrDefault
import util.setUnderlineColor
import util.ContextUtils.showToast
import ui.ViewStyles.tint as tintView

/**
 * Everything here runs on the main thread through LiveData observers, fragment-result callbacks
 * and lifecycleScope coroutines.
 */
class ChatFragment : BaseChatFragment() {

    /**
     * Assigned in onCreateView and read by nearly every helper, so those helpers only work while
     * the view exists.
     */
    private lateinit var binding: ChatFragmentBinding

    private val viewModel: ChatRoomViewModel by viewModels()

    /**
     * Built only by setupHeader, which runs when the connection is not CONNECTED; while it is
     * null, applyTheme and showSnackbar skip their header work and scheduleRefreshAndClose does
     * nothing.
     */
    private var headerView: ChatHeaderView? = null

    /**
     * Stays -1 when no arguments were given; openUserDetails uses the "greater than zero" check to
     * ignore that value.
     */
    private var userId: Long = -1L

    /**
     * Starts from the launch arguments and is replaced by updateUserHeader once the partner is
     * loaded.
     */
    private var userName: String? = null

    private var userPictureUrl: String? = null

    companion object {
        /**
         * The three keys written here must match the keys onCreate reads back.
         */
        fun newInstance(user: User) = ChatFragment().apply {
            arguments = bundleOf("USER_ID" to user.id, "USER_NAME" to user.name, "USER_PIC_URL" to user.pictureUrl)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        // The launch arguments name the user, and they are kept when the fragment is recreated.
        // Without them, userId stays -1 and both strings stay null.
        super.onCreate(savedInstanceState)

        arguments?.let { args ->

            userId = args.getLong("USER_ID")

            userName = args.getString("USER_NAME")

            userPictureUrl = args.getString("USER_PIC_URL")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager attaches the returned root itself.
        binding = ChatFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * setupViews must run before observeViewModel, because applyTheme, showMessages and
     * addMessageToList reach the ChatAdapter that setupMessageList installs; without it their as?
     * casts yield null and the updates are silently dropped.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        registerListeners()
        setupViews()
        updateToolbar(userName, userPictureUrl)
        observeViewModel()
        setupClickListeners()
        viewModel.loadConnection(userId)
    }
    /**
     * All four listeners are bound to viewLifecycleOwner, so they are dropped when the view is
     * destroyed and registered again with the next view. The meeting listener uses
     * parentFragmentManager, the other three the activity's manager, so a sender must set its
     * result on the matching manager.
     */
    private fun registerListeners() {
        registerMeetingChangedListener()
        registerConnectionListener()
        registerNewMessageListener()
        registerFetchMessagesListener()
    }

    private fun registerMeetingChangedListener() {
        parentFragmentManager.setFragmentResultListener(
            "MEETING_CHANGED_REQUEST_KEY",
            viewLifecycleOwner
        ) { key, bundle ->
            handleMeetingChanged(key, bundle)
        }
    }

    /**
     * The key argument is ignored; only a true flag reloads messages, and a missing flag reads as
     * false.
     */
    private fun handleMeetingChanged(key: String, bundle: Bundle) {
        if (bundle.getBoolean("MEETING_CHANGED_BUNDLE_KEY")) {
            viewModel.loadMessages(userId)
        }
    }

    private fun registerNewMessageListener() {
        activity?.supportFragmentManager?.setFragmentResultListener(
            "NEW_CHAT_MESSAGE_REQUEST_KEY",
            viewLifecycleOwner
        ) { key, bundle ->
            handleNewChatMessage(key, bundle)
        }
    }

    /**
     * Missing keys become empty strings, and the message is always filed under this chat's userId.
     */
    private fun handleNewChatMessage(key: String, bundle: Bundle) {
        val identifierId = bundle.getString("NEW_CHAT_MESSAGE_IDENTIFIER_ID_BUNDLE_KEY", "")
        val messageContent = bundle.getString("NEW_CHAT_MESSAGE_MESSAGE_CONTENT_BUNDLE_KEY", "")
        viewModel.receiveChatMessage(identifierId, userId, messageContent)
    }

    private fun registerConnectionListener() {
        activity?.supportFragmentManager?.setFragmentResultListener(
            "CONNECTION_TO_USER_CHANGED_REQUEST_KEY",
            viewLifecycleOwner
        ) { key, bundle ->
            handleConnectionChanged(key, bundle)
        }
    }

    /**
     * Only a true flag triggers a reload; the reload goes back through updateConnectionState via
     * the connection LiveData.
     */
    private fun handleConnectionChanged(key: String, bundle: Bundle) {
        if (bundle.getBoolean("CONNECTION_TO_USER_CHANGED_BUNDLE_KEY")) {
            viewModel.loadConnection(userId)
        }
    }

    private fun registerFetchMessagesListener() {
        activity?.supportFragmentManager?.setFragmentResultListener(
            "FETCH_CHAT_MESSAGES_REQUEST_KEY",
            viewLifecycleOwner
        ) { key, bundle ->
            onFetchMessagesRequested(key, bundle)
        }
    }

    /**
     * Nothing is fetched while offline.
     */
    private fun onFetchMessagesRequested(key: String, bundle: Bundle) {
        if (NetworkUtils.isNetworkAvailable(context)) {
            fetchChatMessages()
        }
    }

    /**
     * loadNewMessages runs on every call, while loadUserDetails checks connectivity again, so it
     * is skipped if the network drops between the two checks.
     */
    private fun fetchChatMessages() {
        viewModel.loadNewMessages(userId)
        if (NetworkUtils.isNetworkAvailable(context)) {
            viewModel.loadUserDetails(userId)
        }
    }

    /**
     * The toolbar click goes through openUserDetails, which checks userId, while the picture click
     * passes userId without that check.
     */
    private fun setupClickListeners() {
        binding.toolbar.setOnClickListener {
            openUserDetails()
        }
        binding.sendButton.setOnClickListener {
            onSendClicked()
        }
        binding.backButton.setOnClickListener {
            closeChat()
        }
        binding.toolbarPicture.root
            .setOnClickListener {
            activity?.let {
                if (it is MainFragmentActivity) {
                    it.showUserDetails(userId)
                }
            }
        }

        setupInputField()
    }

    /**
     * Undoes the ADJUST_RESIZE set in setupViews, because the soft-input mode belongs to the
     * activity window and would otherwise stay in force after this fragment is popped.
     */
    private fun closeChat() {
        hideKeyboard()
        parentFragmentManager.popBackStack()
        activity?.window?.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
        )
    }

    /**
     * Any editor action sends the current text and returns true, so the action is consumed even
     * when the text is blank and nothing is sent.
     */
    private fun setupInputField() = with(binding) {
        val editText = this.inputMessageEt
        editText.setOnEditorActionListener { _, _, _ ->
            sendTypedMessage(editText.text.toString())
            true
        }
        editText.setOnFocusChangeListener {
                _, hasFocus ->
            if (hasFocus) {
                // The 500 ms delay lets the scroll run after the layout has reacted to the
                // keyboard under ADJUST_RESIZE.
                lifecycleScope.launch {
                    delay(500)
                    scrollMessagesToEnd()
                }
            }
        }
        // The hint is read once from the translations already loaded; it is empty if they have not
        // arrived yet and is not refreshed later.
        editText.hint = viewModel.getTranslations().value?.typeMessageHint ?: ""
        applyFont(App.instance.inputFont, editText)
        editText.addTextChangedListener(
            object : TextWatcher {

                override fun afterTextChanged(s: Editable?) {
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    // Recomputed on each edit: "hi" enables the button, while "" or "   " disables
                    // it.
                    binding.sendButton.isEnabled = editText.text
                        .toString().isNotBlank()
                }
            })
    }

    /**
     * Reads the translation strings and theme colours at call time; if the theme is not loaded
     * yet, setColors is skipped and the header keeps its own colours until applyTheme runs.
     */
    private fun setupHeader() = with(binding) {
        headerView = ChatHeaderView(
            context,
            viewModel.getTranslations().value?.connectionRequestTitle,
            viewModel.getTranslations().value?.connectionRequestMessage,
            viewModel.getTranslations().value?.acceptButton,
            viewModel.getTranslations().value?.declineButton,
            viewModel.getTranslations().value?.connectionRequestSent
        )
        headerView?.setListener(object : ChatHeaderView.Listener {
            // The userId here is the header's parameter, which shadows the fragment's field.
            override fun onAccepted(userId: Long?) {
                viewModel.setAnswerYes(userId)
            }

            override fun onDeclined(userId: Long?) {
                viewModel.setAnswerNo(userId)
            }
        })
        val theme = viewModel.getContainer().value?.theme
        if (theme != null) {
            headerView?.setColors(
                theme.primaryColor.parseColorOrDefault(),
                theme.textColor.parseColorOrDefault(),
                theme.accentColor.parseColorOrDefault(),
                theme.secondaryTextColor.parseColorOrDefault()
            )
        }
        viewModel.getPartner().value?.let {
            headerView?.setUser(it)
        }
        // Clearing first makes the header the only child, which showMeetingCard later checks for.
        this.meetingOverlay.removeAllViews()
        this.meetingOverlay.addView(headerView)
    }

    /**
     * ADJUST_RESIZE shrinks the window for the keyboard so the input row stays visible; closeChat
     * restores ADJUST_PAN.
     */
    private fun setupViews() = with(binding) {
        applyFont(App.instance.titleFont, toolbarName)
        setupMessageList()
        recyclerView.visibility = View.VISIBLE
        activity?.window?.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        )
    }

    /**
     * stackFromEnd keeps a short conversation at the bottom of the list. The adapter gets a
     * long-click callback and a predicate that decides which messages belong to the current user.
     */
    private fun setupMessageList(): RecyclerView = binding.recyclerView.apply {
        layoutManager = LinearLayoutManager(context)
        val manager = layoutManager
        if (manager is LinearLayoutManager) {
            manager.stackFromEnd = true

        }
        adapter = ChatAdapter(
            {
                onChatItemLongClicked(it)
            },
            {
                isMyMessage(it)
            }
        )
    }

    /**
     * Compares with the current user's id: with id 5, sender 5 gives true and sender 7 gives
     * false; before the user is loaded, only a null sender matches.
     */
    private fun isMyMessage(senderId: Long?) = viewModel.getUserLiveData().value?.id == senderId

    /**
     * Copies the text of the pressed message; it returns silently if there is no context or no
     * clipboard service, and the toast text is empty if translations are missing.
     */
    private fun onChatItemLongClicked(message: ChatMessage) {
        val clipboard =
            context?.getSystemService(
                Context.CLIPBOARD_SERVICE
            ) as? ClipboardManager
        if (clipboard == null) return
        val clip = ClipData.newPlainText("text", message.message)
        clipboard.setPrimaryClip(clip)
        activity?.let {
            showToast(
                it,
                viewModel.getTranslations().value?.messageCopied ?: ""
            )
        }
    }

    /**
     * A null theme sends null to every parseColorOrDefault call, so each view gets that function's
     * default colour. The adapter and header are recoloured only when they exist.
     */
    private fun applyTheme(theme: ChatTheme?) = with(binding) {
        toolbar.setBackgroundColor(theme?.toolbarBackgroundColor.parseColorOrDefault())
        meetingOverlay.setBackgroundColor(theme?.primaryColor.parseColorOrDefault())
        toolbarName.setTextColor(theme?.toolbarTextColor.parseColorOrDefault())
        tintView(theme?.toolbarTextColor.parseColorOrDefault(), backButton)
        recyclerView.setBackgroundColor(theme?.backgroundColor.parseColorOrDefault())
        inputContainer.setBackgroundColor(theme?.primaryColor.parseColorOrDefault())
        inputMessageEt.setTextColor(theme?.textColor.parseColorOrDefault())
        inputMessageEt.setUnderlineColor(theme?.textColor.parseColorOrDefault())
        tintView(theme?.accentColor.parseColorOrDefault(), sendButton)
        contentBackground.setBackgroundColor(theme?.backgroundColor.parseColorOrDefault())
        divider.setBackgroundColor(theme?.accentColor.parseColorOrDefault())
        (recyclerView.adapter as? ChatAdapter)?.apply {
            setColors(
                theme?.primaryColor.parseColorOrDefault(),
                theme?.textColor.parseColorOrDefault(),
                theme?.accentColor.parseColorOrDefault(),
                theme?.secondaryTextColor.parseColorOrDefault()
            )
        }
        headerView?.setColors(
            theme?.primaryColor.parseColorOrDefault(),
            theme?.textColor.parseColorOrDefault(),
            theme?.accentColor.parseColorOrDefault(),
            theme?.secondaryTextColor.parseColorOrDefault()
        )
    }

    /**
     * Uses the item count as the target position, or 0 when no adapter is set.
     */
    private fun scrollMessagesToEnd() {
        binding.recyclerView.smoothScrollToPosition(
            binding.recyclerView.adapter?.itemCount ?: 0
        )
    }

    /**
     * With a non-empty list, it shows the list, replaces the adapter contents, scrolls down and
     * returns the list. With a null or empty list, it hides the list and returns Unit;
     * onMessagesLoaded ignores the return value.
     */
    private fun showMessages(messages: List<*>?): Any? {
        if (!messages.isNullOrEmpty()) {
            binding.recyclerView.visibility = View.VISIBLE
            (binding.recyclerView.adapter as? ChatAdapter)?.setMessages(
                messages as List<ChatMessage>
            )
            scrollMessagesToEnd()
            return messages
        } else {
            binding.recyclerView.visibility = View.GONE
        }
        return Unit
    }

    /**
     * Blank text returns null and leaves the input untouched. Otherwise the input is cleared and
     * disabled before the view model sends, and it is enabled again only by a SUCCESS result in
     * handleSendResult.
     */
    private fun sendTypedMessage(messageContent: String): Job? =
        if (messageContent.isNotBlank()) {
            disableSendInput()
            viewModel.sendChatMessage(messageContent, userId)
        } else {
            null
        }

    /**
     * If no connection event has arrived yet, the status is null, which is not CONNECTED, so the
     * typed text goes out as a connection request rather than as a chat message.
     */
    private fun onSendClicked() = with(binding) {
        val connectionState = viewModel.getConnectionEvents().value?.first?.status
        if (connectionState != ConnectionStatus.CONNECTED) {
            viewModel.sendConnectionRequest(userId, inputMessageEt.text.toString())
            disableSendInput()
        } else {
            sendTypedMessage(inputMessageEt.text.toString())
        }
    }

    /**
     * Tells listeners of this key on the activity's fragment manager to refresh their list.
     */
    private fun sendInterestedListUpdateResult() {
        activity?.supportFragmentManager?.setFragmentResult(
            "UPDATE_INTERESTED_IN_YOU_LIST_REQUEST_KEY",
            bundleOf(
                "UPDATE_INTERESTED_IN_YOU_LIST_BUNDLE_KEY" to true
            )
        )
    }

    /**
     * With the default userId of -1, this returns null and nothing opens.
     */
    private fun openUserDetails() =
        if (userId > 0) {
            (activity as? MainFragmentActivity)?.let {
                it.showUserDetails(userId)
            }
        } else {
            null
        }

    private fun openRequestMeeting(user: User) =
        (activity as? MainFragmentActivity)?.let {
            it.openRequestMeeting(user)
        }
    /**
     * setText("") fires the text watcher, which also keeps the send button disabled until new text
     * is typed into a re-enabled field.
     */
    private fun disableSendInput() = with(binding) {
        sendButton.isEnabled = false
        inputMessageEt.isEnabled = false
        inputMessageEt.setText("")
    }

    /**
     * Keeps the stored name and picture in line with the loaded user before redrawing the toolbar
     * and asking the view model for the partner again.
     */
    private fun updateUserHeader(user: User) {
        userName = user.name
        userPictureUrl = user.pictureUrl
        updateToolbar(user.name, user.pictureUrl)
        viewModel.loadPartner(userId)
    }

    /**
     * The avatar colours come from the theme at call time; on the first call from onViewCreated
     * the container may not be loaded, so default colours are used.
     */
    private fun updateToolbar(
        userName: String?,
        userPath: String?
    ) = with(binding) {
        toolbarName.text = userName ?: ""
        ImageLoader.loadIcon(
            toolbarPicture,
            userPath,
            AvatarSize.MediumIcon,
            viewModel.getContainer().value?.theme?.avatarTextColor.parseColorOrDefault(),
            viewModel.getContainer().value?.theme?.avatarBackgroundColor.parseColorOrDefault()
        )
    }

    /**
     * A connection that is not CONNECTED shows the request header and any swipe message, while
     * CONNECTED clears the overlay. Both paths reload messages, whose result replaces the
     * swipe-message entry or hides the list if it is empty.
     */
    private fun updateConnectionState(c: Pair<Connection, User?>) {
        val connection = c.first
        if (connection.status != ConnectionStatus.CONNECTED) {
            setupHeader()
            showSwipeMessage(c.second)
        } else {
            binding.meetingOverlay.removeAllViews()
        }
        viewModel.loadMessages(userId)
    }

    // Shows the message the user attached when swiping, as the first chat entry.
    private fun showSwipeMessage(user: User?) {
        // Returns early without touching the list if the user is null, or if the swipe message is
        // null or blank.
        val id = user?.id ?: return
        val swipeMessage = user.swipeMessage
        if (swipeMessage.isNullOrBlank()) return
        (binding.recyclerView.adapter as? ChatAdapter)?.setMessages(
            listOf(ChatMessage(senderId = id.toLong(), message = swipeMessage))
        )
        binding.recyclerView.visibility = View.VISIBLE
    }

    /**
     * Slides the first overlay child up by 88 dp over 500 ms; it does nothing when the overlay is
     * empty.
     */
    private fun hideMeetingOverlay() {
        if (binding.meetingOverlay.childCount > 0) {
            binding.meetingOverlay.getChildAt(0).animate()
                .translationY(-dpToPx(88).toFloat())
                .setDuration(500)
                .start()
        }
    }
    /**
     * A meeting shows its card and is returned. With no meeting, the fragment observes the partner
     * and may offer the request-meeting prompt, then returns Unit.
     */
    private fun displayMeeting(meeting: Meeting?): Any? {
        return if (meeting != null) {
            showMeetingCard(meeting)
            meeting
        } else {
            viewModel.watchUser(userId).observe(viewLifecycleOwner, this::onRequestedUserLoaded)
            Unit
        }
    }

    /**
     * The overlay is replaced unless its first child is the request header, so a pending
     * connection request keeps priority over a meeting card. An existing meeting card is rebuilt
     * with fresh data on each update.
     */
    private fun showMeetingCard(meeting: Meeting) {
        if (
            binding.meetingOverlay.childCount == 0 ||
            binding.meetingOverlay.getChildAt(0) != headerView
        ) {
            val inflater = LayoutInflater.from(context)
            val cardBinding = MeetingCardBinding.inflate(
                inflater,
                binding.root,
                false
            )
            binding.meetingOverlay.removeAllViews()
            binding.meetingOverlay.addView(MeetingItemBinder(
                meeting,
                viewModel.getContainer().value?.theme?.primaryColor.parseColorOrDefault(),
                viewModel.getContainer().value?.theme?.textColor.parseColorOrDefault(),
                viewModel.getContainer().value?.theme?.accentColor.parseColorOrDefault(),
                viewModel.getContainer().value?.theme?.secondaryTextColor.parseColorOrDefault(),
                cardBinding,
                viewModel.getTranslations().value,
                { meetingId ->
                    onAcceptMeetingClicked(meetingId)
                },
                { meetingId ->
                    onDeclineMeetingClicked(meetingId)
                },
                { meeting ->
                    onRescheduleMeetingClicked(meeting)
                },
                { meeting ->
                    onMeetingInfoClicked(meeting)
                },
                { meeting ->
                    getDateForChat(meeting)
                },
                viewModel.getLoading(),
                { meeting ->
                    isUserRequestor(meeting)
                }
            ).createView())
        }
    }

    /**
     * Picks the other participant: with a current id of 5, a recipient of 5 and a requestor of 9,
     * the requestor 9 is loaded and passed on to the reschedule screen.
     */
    private fun onRescheduleMeetingClicked(meeting: Meeting) {
        val currentUserId = viewModel.getUserLiveData().value?.id
        val otherUserId = if (meeting.recipientId?.toLong() == currentUserId) {
            meeting.requestorId
        } else {
            meeting.recipientId
        }
        viewModel.watchUser(otherUserId?.toLong())
            .observe(viewLifecycleOwner) { user ->
                onMeetingParticipantLoaded(meeting, user)
            }
    }

    /**
     * Only a failed accept has a visible result, in onMeetingAccepted.
     */
    private fun onAcceptMeetingClicked(meetingId: String) {
        viewModel.acceptMeeting(meetingId)
            .observe(viewLifecycleOwner, this::onMeetingAccepted)
    }

    /**
     * The overlay is cleared only when the decline reports true.
     */
    private fun onDeclineMeetingClicked(meetingId: String) {
        viewModel.declineMeeting(meetingId)
            .observe(viewLifecycleOwner, this::clearMeetingOverlay)
    }

    /**
     * Checks the requestor rather than the recipient: if the current user requested the meeting,
     * the recipient is the other user; otherwise the requestor is.
     */
    private fun onMeetingInfoClicked(meeting: Meeting) {
        val otherUserId = if (meeting.requestorId?.toLong() == viewModel.getUserLiveData().value?.id){
            meeting.recipientId
        } else {
            meeting.requestorId
        }
        (activity as? MainFragmentActivity)
            ?.openMeetingDetails(
                meeting.meetingId.toString(),
                "",
                otherUserId.toString()
            )
    }

    private fun getDateForChat(meeting: Meeting): String {
        return viewModel.formatMeetingTime(meeting)
    }

    /**
     * Returns false while the current user is not loaded, unless the requestor id is also null.
     */
    private fun isUserRequestor(meeting: Meeting): Boolean {
        return viewModel.getUserLiveData().value?.id == meeting.requestorId?.toLong()
    }

    /**
     * ERROR disables the input and shows a fixed English toast. ERROR_NETWORK leaves the input
     * disabled and offers a dialog whose retry button resends the same text through
     * sendTypedMessage. SUCCESS records the last message, enables the input again and notifies the
     * view model.
     */
    private fun handleSendResult(model: NewChatMessageModel): Any? {
        return when (model.status) {
            MessageStatus.ERROR -> {
                binding.inputMessageEt.isEnabled = false
                activity?.let {
                    showToast(it, "You are not connected to this user")
                }
            }
            MessageStatus.ERROR_NETWORK -> {
                activity?.let {
                    InfoDialog.Builder(it).apply {
                        setTitle(
                            viewModel.getTranslations().value?.noInternetTitle
                                ?: ""
                        )
                        setMessage(
                            viewModel.getTranslations().value?.noInternetMessage
                                ?: "", null
                        )
                        setButton(
                            viewModel.getTranslations().value?.retry
                                ?: "", object : InfoDialog.OnButtonClickListener {
                                override fun onClick() {
                                    sendTypedMessage(model.message)
                                }
                            })
                        setType(InfoDialog.Type.EVENT)
                        show(
                            viewModel.getContainer().value?.theme?.primaryColor.parseColorOrDefault(),
                            viewModel.getContainer().value?.theme?.textColor.parseColorOrDefault(),
                            viewModel.getContainer().value?.theme?.accentColor.parseColorOrDefault()
                        )
                    }
                }
            }
            MessageStatus.SUCCESS -> {
                viewModel.updateLastMessage(model.receiverId, model.message)
                binding.inputMessageEt.isEnabled = true
                sendMessageWithContent(model.message)
            }
        }
    }

    /**
     * Returns early once the fragment is detached, being removed or without a context, because
     * this can run from a LiveData callback.
     */
    private fun showRequestMeetingOverlay(
        meetingRequestedUser: User
    ) {
        if (isDetached || isRemoving || context == null) return
        val inflater = LayoutInflater.from(context)
        val requestBinding = MeetingRequestBinding.inflate(
            inflater,
            binding.root,
            false
        )
        // The prompt is added only to an empty overlay, so it never replaces the request header or
        // a meeting card.
        if (binding.meetingOverlay.childCount == 0) {
            hideMeetingOverlay()
            binding.meetingOverlay.removeAllViews()
            binding.meetingOverlay.addView(RequestMeetingBinder(
                viewModel.getContainer().value?.theme?.primaryColor.parseColorOrDefault(),
                viewModel.getContainer().value?.theme?.textColor.parseColorOrDefault(),
                requestBinding,
                viewModel.getTranslations().value?.requestMeeting ?: "",
                { meetingRequestedUser ->
                    onRequestMeetingClicked(meetingRequestedUser)
                }
            ).createView(meetingRequestedUser))
        }
    }

    private fun onRequestMeetingClicked(meetingRequestedUser: User) =
        openRequestMeeting(meetingRequestedUser)

    /**
     * Shows the prompt only for a user who can meet, and only when meetings are not disabled. A
     * container that is not loaded yet counts as meetings allowed. Returns Unit or null, which
     * callers ignore.
     */
    private fun showRequestMeetingIfAllowed(user: User?): Any? {
        return user?.let {
            if (it.isCanMeet) {
                val style = viewModel.getContainer().value
                val isActive = style == null || !style.hasMeetingsDisabled()
                if (isActive) {
                    showRequestMeetingOverlay(it)
                }
            }
        }
    }

    private fun onRequestedUserLoaded(user: User?) {
        showRequestMeetingIfAllowed(user = user)
    }

    /**
     * A successful accept does nothing here.
     */
    private fun onMeetingAccepted(accepted: Boolean) {
        if (!accepted) {
            val activity = activity
            if (activity is MainFragmentActivity) {
                activity.showAlert(
                    viewModel.getTranslations().value?.meetingAcceptFailed ?: ""
                )
            }
        }
    }

    /**
     * The adapter reports the new item's position, which is scrolled to at once. Visibility is
     * recomputed only while the list is hidden: it becomes visible once at least one item exists.
     */
    private fun addMessageToList(message: ChatMessage) = with(binding) {
        (recyclerView.adapter as? ChatAdapter)?.addMessage(message) {
            recyclerView.scrollToPosition(it)
        }
        if (recyclerView.visibility != View.VISIBLE) {
            recyclerView.visibility = if (recyclerView.adapter?.itemCount?.let {
                    it > 0
                } == true) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }

    /**
     * Also stops the header's loading state so an error does not leave it spinning.
     */
    private fun showSnackbar(message: String) {
        Snackbar.make(
            binding.root,
            message,
            Snackbar.LENGTH_LONG
        ).show()
        headerView?.stopLoading()
    }

    private fun sendMessageWithContent(messageContent: String) =
        viewModel.notifyMessageSent(userId, messageContent)

    /**
     * The user and translations are observed with empty bodies, which keeps them active while the
     * view lives; other methods read their current values directly.
     */
    private fun observeViewModel() = with(viewModel) {
        getContainer().observe(viewLifecycleOwner, this@ChatFragment::onStyleChanged)

        getUserLiveData().observe(viewLifecycleOwner) { }

        getTranslations().observe(viewLifecycleOwner) { }

        getAnswerSuccess().observe(viewLifecycleOwner, this@ChatFragment::onRequestAnswered)

        getPartner().observe(viewLifecycleOwner, this@ChatFragment::onUserLoaded)

        getReadFlag().observe(viewLifecycleOwner, this@ChatFragment::onCloseRequested)

        getMessages().observe(viewLifecycleOwner, this@ChatFragment::onMessagesLoaded)

        getConnectionEvents().observe(viewLifecycleOwner, this@ChatFragment::onConnectionChanged)

        getSendResults().observe(viewLifecycleOwner, this@ChatFragment::onSendResultReceived)

        getSentMessages().observe(viewLifecycleOwner, this@ChatFragment::onChatMessageReceived)

        getMeeting().observe(viewLifecycleOwner, this@ChatFragment::onMeetingUpdated)

        getErrorText().observe(viewLifecycleOwner, this@ChatFragment::onSnackbarMessage)
    }

    /**
     * This and the handlers that follow only adapt observer signatures to the helpers above.
     */
    private fun onStyleChanged(style: EventStyle?) {
        applyTheme(style?.theme)
    }

    private fun onUserLoaded(user: User) {
        updateUserHeader(user)
    }

    private fun onMessagesLoaded(messages: List<*>?) {
        showMessages(messages)
    }

    private fun onConnectionChanged(connection: Pair<Connection, User?>) {
        updateConnectionState(c = connection)
    }

    private fun onMeetingUpdated(meeting: Meeting?) {
        displayMeeting(meeting = meeting)
    }

    private fun onSendResultReceived(model: NewChatMessageModel) {
        handleSendResult(model = model)
    }

    private fun onChatMessageReceived(message: ChatMessage) {
        addMessageToList(message = message)
    }

    private fun onSnackbarMessage(snackbar: String) {
        showSnackbar(message = snackbar)
    }

    /**
     * Refreshes the meeting state first, then opens rescheduling only for a loaded user, passing
     * whether the meeting is still running and -1 when it has no id.
     */
    private fun onMeetingParticipantLoaded(
        meeting: Meeting,
        user: User?
    ) {
        viewModel.refreshMeetingState()
        if (user != null) {
            (activity as? MainFragmentActivity)?.let {
                it.openRescheduleMeeting(
                    user,
                    !meeting.hasEnded(),
                    meeting.meetingId ?: -1
                )
            }
        }
    }

    /**
     * A null or false answer does nothing.
     */
    private fun onRequestAnswered(answered: Boolean?) {
        if (answered == true) {
            viewModel.markAsRead(userId)
        }
    }

    private fun clearMeetingOverlay(declined: Boolean) {
        if (declined) {
            binding.meetingOverlay.removeAllViews()
        }
    }

    /**
     * The read flag here means whether the connection request was sent.
     */
    private fun onCloseRequested(requestSent: Boolean) {
        scheduleRefreshAndClose(requestSent)
    }

    /**
     * Does nothing and returns null without a header. Otherwise, after 500 ms the interested list
     * is told to refresh. If the request was not sent, the chat closes. If it was, a confirmation
     * shows for 2 s before the state reloads, 2.5 s in all.
     */
    private fun scheduleRefreshAndClose(requestSent: Boolean): ChatHeaderView? {
        val header = headerView ?: return null
        lifecycleScope.launch {
            delay(500)
            sendInterestedListUpdateResult()
            if (!requestSent) {
                closeChat()
                return@launch
            }
            // Leave the confirmation visible for a moment before reloading.
            header.showConfirmation()
            delay(2000)
            refreshChatState()
        }
        return header
    }

    /**
     * The overlay is cleared between the two loads so that the next connection event rebuilds the
     * header or card from fresh state.
     */
    private fun refreshChatState() {
        viewModel.loadMessages(userId)
        binding.meetingOverlay.removeAllViews()
        viewModel.loadConnection(userId)
    }
}
