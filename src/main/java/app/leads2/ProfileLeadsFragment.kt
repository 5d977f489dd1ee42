/*
 * Shows a profile's leads as a paged list with a section picker, an empty-state screen and
 * per-lead actions, all driven by LeadNotesViewModel. The profile id comes from the fragment
 * arguments, is copied to the view model in onCreate, and is passed back on note, removal and
 * reload calls. onViewCreated wires things in a fixed order: result listeners, then the
 * RecyclerView (which first builds the lazy adapter), the Compose screens, and last the LiveData
 * observers that feed paging data, theme colours and refresh signals into that adapter. Adapter
 * callbacks come back into this fragment, which opens menus and dialogs and sends the resulting
 * edits to the view model.
 */
package app.leads2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.material3.MaterialTheme
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.FragmentProfileLeadsBinding
import app.databinding.LeadsMenuBinding
import app.meeting.ui.BaseFragment
import app.ui.components.ProfileLeadsSectionsViewPickerWrapper
import app.ui.leads.EmptyItemsScreen
import at.intros.api.commons.NetworkUtils
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.networkr.App
import com.networkr.ui.main.MainFragmentActivity
import app.dialog.AlertDialog as ThemedAlertDialog
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import app.leads.LeadItem
import model.ContainerRecord
import model.ChatTheme
import localization.ChatUiStrings
import util.ColorUtils
import util.ContextUtils
import ui.FontApplier as FontUtil
import ui.ViewStyles
import app.util.ViewUtils
import util.observeNonNull

class ProfileLeadsFragment : BaseFragment() {
    /**
     * Assigned in onCreateView and replaced each time the view is recreated; reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentProfileLeadsBinding
    private val viewModel by viewModels<LeadNotesViewModel>()
    /**
     * Built on first access, which is setupRecyclerView during onViewCreated, so the three labels
     * come from whatever translation the view model holds at that moment and fall back to fixed
     * English text. Later translation updates don't relabel the adapter, and the instance lives as
     * long as the fragment, not the view.
     */
    private val leadsAdapter by lazy {
        val translationHeader = viewModel.translationLive.value
        LeadsPagingAdapter(
            saveLabel = translationHeader?.saveLabel ?: "Save",
            cancelLabel = translationHeader?.cancelLabel ?: "Cancel",
            editQualificationLabel = translationHeader?.editQualificationLabel ?: "Edit Qualification",
            onUserNameClicked = { lead -> openLeadScreen(lead) },
            onMenuOpened = { lead -> openLeadsMenu(lead) },
            onTextLongPressed = { text -> shareLeadText(text) },
            formatLeadsProfileTime = { time -> viewModel.formatDate(time) },
            onEditLeadSaved = { lead, text -> updateLeadNote(lead, text) },
            onEditLeadCanceled = { lead -> closeNoteEditMode(lead) },
            openQualificationScreen = { openQualificationScreen() },
            filterOutTeamMembersByTag = { query -> viewModel.filterTeamMembers(query) },
            isNetworkAvailable = { NetworkUtils.isNetworkAvailable(context) },
        )
    }

    companion object {
        private const val KEY_PROFILE_ID = "profile_id"

        /**
         * Fills the arguments that onCreate reads; a fragment created without them makes
         * requireArguments throw IllegalStateException.
         */
        fun newInstance(profileId: Long): ProfileLeadsFragment {
            val fragment = ProfileLeadsFragment()
            fragment.arguments = Bundle().apply {
                putLong(KEY_PROFILE_ID, profileId)
            }
            return fragment
        }
    }

    /**
     * Holds 0L until onCreate copies the argument in.
     */
    private var profileId: Long = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Bundle.getLong yields 0 when the key is absent.
        profileId = requireArguments().getLong(KEY_PROFILE_ID)
        viewModel.currentLeadId = profileId
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentProfileLeadsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // observeViewModel runs last because its callbacks touch the adapter and the views that
        // the earlier steps set up.
        registerFragmentResultListeners()
        setupRecyclerView()
        setupEmptyItemsScreens()
        setupActivityViewPicker()
        observeViewModel()
    }


    private fun observeViewModel() {
        viewModel.container.observe(viewLifecycleOwner) { applyQualification(it) }
        viewModel.translationLive.observe(viewLifecycleOwner) { submitQualification(it) }
        // Each new flow from notes replaces the collector started for the previous one.
        viewModel.notes.observe(viewLifecycleOwner) { collectFlowInLifecycle(it) }
        viewModel.refreshLeads.observeNonNull(viewLifecycleOwner) { leadsAdapter.refresh() }
        viewModel.refreshNotes.observe(viewLifecycleOwner) { showLeadMessage() }
        viewModel.showErrorMessage.observeNonNull(viewLifecycleOwner) {
            Toast.makeText(context, it, Toast.LENGTH_SHORT).show()
        }
        viewModel.applicationCallbackLive
            .observe(viewLifecycleOwner) { handleRefreshState(it) }
    }

    private fun registerFragmentResultListeners() {
        // Registered on the activity's manager, so a result set there under either key by any
        // fragment reaches this one. Tying it to viewLifecycleOwner removes the listener when the
        // view is destroyed and registers it again on recreation. With no activity attached,
        // nothing is registered.
        activity?.supportFragmentManager?.run {
            setFragmentResultListener(
                "PROFILE_LEADS_FRAGMENT_REFRESH_UI_REQUEST_KEY",
                viewLifecycleOwner,
            ) { _, _ ->
                viewModel.reloadQualification(profileId)
            }
            setFragmentResultListener(
                "PROFILE_LEADS_FRAGMENT_REFRESH_COMMENTS_REQUEST_KEY",
                viewLifecycleOwner,
            ) { _, _ ->
                viewModel.showCommentsSection()
            }
        }
    }

    /**
     * The label for the toast is read when the text is pressed, not when the adapter was built.
     */
    private fun shareLeadText(text: String) {
        context?.let { ContextUtils.copyText(it, text) }
        val header = viewModel.translationLive.value
        activity?.let {
            ContextUtils.showToast(it, header?.shareLabel)
        }
    }

    private fun setupRecyclerView() {
        binding.recyclerView.run {
            layoutManager = LinearLayoutManager(this@ProfileLeadsFragment.context)
            adapter = leadsAdapter.withLoadStateHeaderAndFooter(
                MembersLoadStateAdapter(leadsAdapter),
                MembersLoadStateAdapter(leadsAdapter),
            )
        }
        // Add listener to monitor load state, for as long as this view lives: the adapter outlives it
        val loadStateListener: (CombinedLoadStates) -> Unit = { loadState ->
            when {
                // Example: refresh, prepend and append all NotLoading with 0 items shows the empty
                // screen; with 12 items it shows the list.
                loadState.refresh is LoadState.NotLoading &&
                        loadState.prepend is LoadState.NotLoading &&
                        loadState.append is LoadState.NotLoading -> {
                    updateListVisibility(leadsAdapter.itemCount <= 0)
                }

                // Reached only when the first branch fails, so a refresh still in progress is left
                // as it is.
                loadState.append is LoadState.Loading -> {
                    // Keep the list visible while the next page loads
                    binding.recyclerView.visibility = View.VISIBLE
                    binding.emptyItemsScreen.visibility = View.GONE
                }
            }

            // Handle error state
            if (loadState.append is LoadState.Error) {
                // An append error keeps a loaded list, whose last row offers the retry.
                updateListVisibility(leadsAdapter.itemCount <= 0)
            }
        }
        // Without the ON_DESTROY removal below, each recreated view would add one more listener to
        // the same adapter.
        leadsAdapter.addLoadStateListener(loadStateListener)
        viewLifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) leadsAdapter.removeLoadStateListener(loadStateListener)
        })
        // Observe load state to handle scrolling
        viewLifecycleOwner.lifecycleScope.launch {
            // Only a change of the refresh state passes through, so scrolling to the top happens
            // once each time a refresh settles into NotLoading. A page appended at the end does
            // not trigger it.
            leadsAdapter.loadStateFlow
                .distinctUntilChangedBy { it.refresh }
                .filter { it.refresh is LoadState.NotLoading }
                .collect {
                    // With no items there is no position 0 to scroll to.
                    if (leadsAdapter.itemCount > 0) {
                        binding.recyclerView.scrollToPosition(0)
                    }
                }
        }
    }


    private var collectJob: Job? = null

    /**
     * Each call replaces the previous collector, so an older section's list can't come back. Each
     * PagingData is shown until its generation ends and the next one follows; cancelling submitData
     * mid-diff would leave the adapter's count out of step with the list. A null flow collects
     * nothing.
     */
    private fun collectFlowInLifecycle(pagingData: Flow<PagingData<LeadItem>>?) {
        collectJob?.cancel()
        collectJob = lifecycleScope.launch {
            // A fragment leaves CREATED only when it is destroyed, so collection keeps running
            // while the view is gone and stops at onDestroy.
            lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
                pagingData?.collect {
                    leadsAdapter.submitData(it)
                }
            }
        }
    }

    /**
     * Both branches set both views, so the list and the empty screen are never visible together.
     */
    private fun updateListVisibility(empty: Boolean) = if (!empty) {
        binding.recyclerView.visibility = View.VISIBLE
        binding.emptyItemsScreen.visibility = View.GONE
    } else {
        // Show the empty screen when there are no items
        binding.recyclerView.visibility = View.GONE
        binding.emptyItemsScreen.visibility = View.VISIBLE
    }

    /**
     * Runs on each refreshNotes emission and reads the translation current at that moment.
     */
    private fun showLeadMessage() {
        activity?.also { activity ->
            ContextUtils.showToast(
                activity = activity,
                text = viewModel.translationLive.value?.shareText ?: "",
            )
        }
    }

    /**
     * A non-null value switches the view model to the leads section first. The qualification check
     * comes after that switch, and when it is true the adapter's load state is reset.
     */
    private fun handleRefreshState(isRefreshing: Boolean?) {
        if (isRefreshing != null) {
            viewModel.setLeadsSection()
        }
        if (this.viewModel.isQualificationSection()) {
            leadsAdapter.resetLoadState()
        }
    }

    /**
     * Without a network connection no sheet opens and nothing is reported to the user.
     */
    private fun openLeadsMenu(lead: LeadItem) = context?.let { context ->
        if (NetworkUtils.isNetworkAvailable(context)) {
            val sheet = BottomSheetDialog(context)
            val sbinding = LeadsMenuBinding.inflate(LayoutInflater.from(context))
            sheet.setContentView(bindLeadsMenuSheet(sheet, sbinding, lead).root)
            sheet.show()
        }
    }

    /**
     * Edit mode is closed right after addNote is called, without waiting for the outcome of that
     * call.
     */
    private fun updateLeadNote(lead: LeadItem, note: String) {
        viewModel.addNote(profileId, lead, note)
        closeNoteEditMode(lead)
    }

    /**
     * saveLead and closeNoteEditMode differ only in the flag passed to updateLead: true here and
     * false below.
     */
    private fun saveLead(lead: LeadItem) =
        viewModel.updateLead(lead, true)

    private fun closeNoteEditMode(lead: LeadItem) =
        this.viewModel.updateLead(lead, false)

    /**
     * Builds a themed dialog from the translation's title and message, whose primary button
     * removes this lead for the profile. Nothing is shown when there is no context or no
     * translation yet.
     */
    private fun openNoteEditor(lead: LeadItem) = context?.let { context ->
        viewModel.translationLive.value?.let { data ->
            ThemedAlertDialog.AlertDialogBuilder(context).apply {
                setTitle(title = data.title)
                setMessage(message = data.message)
                setPrimaryButton(data.removeLabel) {
                    viewModel.removeLead(profileId, lead)
                }
                // The colours come from the container record as it stands when the dialog opens.
                viewModel.container.value.also { leadEntity ->
                    show(
                        backgroundColor = ColorUtils.parseColor(
                            leadEntity?.theme?.surface
                        ),
                        accentColor = ColorUtils.parseColor(
                            leadEntity?.theme?.primaryColor
                        ),
                        textColor = ColorUtils.parseColor(
                            leadEntity?.theme?.titleText
                        ),
                    )
                }
            }
        }
    }

    /**
     * Fonts, texts and colours are taken from the view model's current state, and the returned
     * binding's root becomes the sheet's content.
     */
    private fun bindLeadsMenuSheet(
        sheet: BottomSheetDialog,
        sbinding: LeadsMenuBinding,
        lead: LeadItem,
    ) = sbinding.apply {
        FontUtil.applyFont(
            App.instance.titleFont,
            nameView
        )
        FontUtil.applyFont(
            App.instance.bodyFont,
            saveView, editView
        )
        nameView.text =
            viewModel.translationLive.value?.displayName
        saveView.text =
            viewModel.translationLive.value?.subtitle
        editView.text =
            viewModel.translationLive.value?.title

        viewModel.container.value.also { leadEntity ->

            ViewUtils.setStrokeColor(root, ColorUtils.parseColor(leadEntity?.theme?.cardColor))

            nameView.setTextColor(
                ColorUtils.parseColor(
                    leadEntity?.theme?.titleText
                )
            )
            saveView.setTextColor(
                ColorUtils.parseColor(
                    leadEntity?.theme?.subtitleText
                )
            )
            // This colour is fixed and doesn't follow the theme.
            editView.setTextColor(ColorUtils.parseColor("#FF4444"))
            ViewStyles.setTint(ColorUtils.parseColor(leadEntity?.theme?.subtitleText), dismissView)
            dividerView.setBackgroundColor(ColorUtils.parseColor(leadEntity?.theme?.dividerColor))
        }

        dismissView.setOnClickListener { sheet.dismiss() }
        // Each action runs its call and then dismisses the sheet. The edit action opens its dialog
        // with the fragment's context, which outlives the sheet.
        saveView.setOnClickListener {
            saveLead(lead)
            sheet.dismiss()
        }
        editView.setOnClickListener {
            openNoteEditor(lead)
            sheet.dismiss()
        }
    }

    /**
     * Does nothing when userId is null or the host activity isn't a MainFragmentActivity; the id
     * is converted to Long for the call.
     */
    private fun openLeadScreen(lead: LeadItem) {
        lead.userId?.also { id ->
            activity?.also { a ->
                (a as? MainFragmentActivity)?.openUserProfile(id.toLong())
            }
        }
    }

    private fun openQualificationScreen() {
        activity?.also {
            (it as? MainFragmentActivity)?.openQualifyingScreen(leadId = profileId)
        }
    }

    /**
     * Returns the record unchanged; only its theme is used.
     */
    private fun applyQualification(lead: ContainerRecord?) = lead.also {
        applyProfileColors(it?.theme)
    }

    /**
     * Hands the strings to the view model and returns them unchanged.
     */
    private fun submitQualification(translationHeader: ChatUiStrings) =
        translationHeader.also {
            viewModel.setCurrentLeadHeader(it)
        }

    /**
     * The empty screen's action opens the qualifying screen for this profile, the same target as
     * openQualificationScreen.
     */
    private fun setupEmptyItemsScreens() = binding.emptyItemsCompose.apply {
        setContent {
            MaterialTheme {
                EmptyItemsScreen(viewModel = viewModel) {
                    (activity as? MainFragmentActivity)?.openQualifyingScreen(
                        profileId
                    )
                }
            }
        }
    }

    /**
     * The picker gets the shared view model, the same instance the list and the empty screen use.
     */
    private fun setupActivityViewPicker() = binding.pickerCompose.also {
        it.setContent {
            MaterialTheme {
                ProfileLeadsSectionsViewPickerWrapper(viewModel)
            }
        }
    }

    /**
     * The theme maps onto the adapter roles as follows: primary colours the buttons, secondary their
     * text, surface the rows, titleText their text, accentText the dimmed text and accentBackground
     * the borders.
     */
    private fun applyProfileColors(theme: ChatTheme?) = theme.also {
        // The root and the header use the background colour, and the empty screen uses surface.
        binding.root.setBackgroundColor(ColorUtils.parseColor(theme?.background))
        binding.header.setBackgroundColor(ColorUtils.parseColor(theme?.background))
        binding.emptyItemsScreen.setBackgroundColor(ColorUtils.parseColor(theme?.surface))
        // In the call, primaryColor goes to titleColor, secondaryColor to pinnedColor, surface to
        // textColor, tertiaryColor to subtitleColor, titleText to tagColor, accentText to
        // qualificationColor and accentBackground to dateSeparatorColor.
        leadsAdapter.updateStyle(
            titleColor = ColorUtils.parseColor(it?.primaryColor),
            pinnedColor = ColorUtils.parseColor(it?.secondaryColor),
            textColor = ColorUtils.parseColor(theme?.surface),
            subtitleColor = ColorUtils.parseColor(theme?.tertiaryColor),
            tagColor = ColorUtils.parseColor(theme?.titleText),
            qualificationColor = ColorUtils.parseColor(it?.accentText),
            dateSeparatorColor = ColorUtils.parseColor(it?.accentBackground),
        )
    }

}
