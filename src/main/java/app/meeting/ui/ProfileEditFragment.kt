/*
 * Lets a user edit their event profile: text fields, profile photo, contact sharing and the
 * pending meeting limits, all fed by a fragment-scoped MeetingViewModel. The fragment observes the
 * view model's LiveData for the event container, the user, translations, the image and messages,
 * and binds texts, colours and field values as each one emits. saveProfile builds a PostMe from
 * the inputs and hands it back to the view model. A photo comes from the camera (permission
 * request, MediaStore insert, capture) or from the system picker, and both paths meet in
 * startCrop, whose square result is uploaded through the view model. photoUri is the only state
 * shared across those activity round trips: it is set before capture and read when the camera
 * returns.
 */
package app.meeting.ui

import android.Manifest
import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.graphics.Paint
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material.MaterialTheme
import androidx.core.net.toUri
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import app.databinding.EditorBinding
import app.dialog.AlertDialog
import model.ChatTheme
import model.ContainerRecord as EventConfig
import app.event.model.ProfileLinks
import app.image.ImageLoader
import app.image.ImageType
import app.meeting.limits.PendingMeetingLimits
import app.session.model.CurrentUserState
import localization.ChatUiStrings
import ui.FontApplier as Fonts
import app.util.formatTags
import app.util.loadIcon
import util.ColorUtils.parse
import app.util.setCursorColors
import ui.ViewStyles.tintLink as setLinkColor
import ui.ViewStyles.setTextColors
import app.util.showMessage
import ui.ViewStyles.tintBackgrounds
import app.util.tintDrawables
import ui.ViewStyles.tintImages
import at.intros.api.models.ContactSharing
import at.intros.api.models.ContactSharingInfo
import at.intros.api.models.ProfileImageModel
import at.intros.api.models.postmodels.PostMe
import com.networkr.App
import com.networkr.ui.main.MainFragmentActivity
import com.networkr.ui.onboarding.OnboardingFlowActivity
import com.yalantis.ucrop.UCrop
import java.io.File

class ProfileEditFragment : ProfileBaseFragment() {

    /**
     * Assigned in createContentView, so every helper that touches binding must run at or after
     * view creation, or the lateinit access throws.
     */
    private lateinit var binding: EditorBinding

    /**
     * Content URI of the MediaStore row the camera writes into, set just before capture and read
     * by cameraLauncher's callback to start the crop.
     */
    private var photoUri: Uri? = null

    /**
     * ownerProducer returning this scopes the view model to this fragment, so it is not shared
     * with the host activity or sibling fragments.
     */
    private val viewModel by viewModels<MeetingViewModel>(ownerProducer = { this }, extrasProducer = null, factoryProducer = null)

    /**
     * Every launcher is created as a property initializer because the Activity Result API requires
     * registration before the fragment is STARTED. Here a grant goes straight to capture, a denial
     * that still allows a rationale shows the explaining dialog, and anything else shows a toast.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
        when {
            hasCameraPermission(permissions) -> launchCameraIntent()
            // This returns false after a permanent denial, so that case falls through to the
            // denied toast rather than asking again.
            shouldShowRequestPermissionRationale(Manifest.permission.CAMERA) -> showPermissionRationale()
            else -> showPermissionDenied()
        }
    }

    /**
     * Only RESULT_OK proceeds, cropping the image the camera wrote to photoUri; a cancelled
     * capture stops here.
     */
    private val cameraLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) startCrop(photoUri)
    }

    /**
     * The crop output URI travels in the result intent, so a missing data intent or a non-OK
     * result uploads nothing.
     */
    private val cropLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) result.data?.let { parseCropResult(it) }
    }

    /**
     * The picker yields null when the user backs out, and startCrop returns early on null.
     */
    private val photoLauncher = registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
        startCrop(uri)
    }

    /**
     * Keeps the binding as a side effect so that every later helper can reach the views.
     */
    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View =
        EditorBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        applyTypefaces()
        setClickListeners()
        // Observers are attached before initViewModel starts the loads, so those results reach
        // views that are already bound.
        observeViewModel()

        // The banner stays up until bindProfileData hides it on the first user, or until image
        // loading reports false.
        showPendingBanner()
        initViewModel()
        // Forces the soft keyboard open whenever the screen is shown.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate, so it follows the fragment's lifecycle rather than the view's
        // and is set up once per instance.
        registerResultListeners()
    }

    private fun registerResultListeners() {
        // The same string serves as the request key and as the Boolean extra; contact sharing is
        // reloaded only when the sender put true under it, and a missing flag does nothing.
        setFragmentResultListener("PROFILE_UPDATED_CONTACT_SHARING_KEY") { _, bundle ->
            if (bundle.getBoolean("PROFILE_UPDATED_CONTACT_SHARING_KEY", false)) {
                viewModel.loadContactSharingInfo()
            }
        }
    }

    /**
     * A null limit or a meetingsLimit of -1 or below hides the Compose view. A value of 0 or more
     * sets PendingMeetingLimits as its content: -1 gives GONE, 3 shows the panel.
     */
    private fun setupPendingMeetingLimits() = binding.meetingLimitsView.apply {
        viewModel.getMeetingLimitInfo().observe(viewLifecycleOwner) { meetingLimit ->
            if (meetingLimit != null && meetingLimit.meetingsLimit > -1) {
                setContent {
                    MaterialTheme {
                        PendingMeetingLimits(viewModel)
                    }
                    visibility = View.VISIBLE
                }
            } else {
                visibility = View.GONE
            }
        }
    }

    /**
     * Starts both loads; their results come back only through the observers in observeViewModel.
     */
    private fun initViewModel() = viewModel.apply {
        loadCpfData()
        loadContactSharingInfo()
    }

    /**
     * Each observer is bound to viewLifecycleOwner, so it stops with the view and is added again
     * when the view is recreated. Translations drive both labels and hints, and the image-loading
     * flag toggles the pending banner.
     */
    private fun observeViewModel() = viewModel.apply {
        container.observe(viewLifecycleOwner) { applyProfileState(it) }
        getUser().observe(viewLifecycleOwner) { if (it != null) bindProfileData(it) }
        translations.observe(viewLifecycleOwner) { bindTexts(it); applyHints(it) }
        getProfileImage().observe(viewLifecycleOwner) { loadProfileImage(it) }
        getMessage().observe(viewLifecycleOwner) { showToastMessage(it) }
        // The CPF section is shown only while the view model reports an active CPF.
        getHasActiveCpf().observe(viewLifecycleOwner) { binding.cpfLayout.visibility = if (it) View.VISIBLE else View.GONE }
        getContactSharingInfo().observe(viewLifecycleOwner) { bindContactSharing(it) }
        getError().observe(viewLifecycleOwner) { text -> activity?.showMessage(text) }
        getImageLoading().observe(viewLifecycleOwner) { if (it) showPendingBanner() else hidePendingBanner() }
    }

    /**
     * Menu, QR code, contact sharing and meeting limits need a MainFragmentActivity host; under
     * any other host the safe cast gives null and the click does nothing.
     */
    private fun setClickListeners() = binding.apply {
        menuButton.setOnClickListener { (activity as? MainFragmentActivity)?.openMenu() }
        saveButton.setOnClickListener { saveProfile() }
        profileImageContainer.root.setOnClickListener { showPhotoOptions() }
        qrCodeButton.setOnClickListener { openQrCode() }
        profileMetadataText.setOnClickListener { openOnboarding() }
        contactSharingButton.setOnClickListener { openContactSharing() }
        questionButton.setOnClickListener { showQuestionHelp() }
        meetingLimitsView.setOnClickListener { openMeetingLimits() }
    }

    /**
     * The regular typeface goes to every listed label, button and header, and the bold one only to
     * the metadata link text.
     */
    private fun applyTypefaces() = Fonts.apply {
        applyTypeface(
            App.instance.regularTypeface,
            binding.secondaryButton,
            binding.primaryButton,
            binding.companyLabel,
            binding.headlineLabel,
            binding.jobTitleLabel,
            binding.locationLabel,
            binding.firstNameLabel,
            binding.lastNameLabel,
            binding.summaryLabel,
            binding.headlineText,
            binding.nameText,
            binding.menuLabel,
            binding.badgeText
        )
        applyTypeface(App.instance.boldTypeface, binding.profileMetadataText)
    }

    private fun bindTexts(a: ChatUiStrings) = binding.apply {
        saveButton.text = a.save
        profileMetadataText.text = a.editMetadata
        firstNameLabel.text = a.firstName
        lastNameLabel.text = a.lastName
        companyLabel.text = a.company
        summaryLabel.text = a.summary
        locationLabel.text = a.location
        jobTitleLabel.text = a.jobTitle
        headlineLabel.text = a.headline
        primaryButton.text = a.primaryButton
        secondaryButton.text = a.secondaryButton
        menuLabel.text = a.menuTitle
        contactSharingAction.text = a.contactSharingTitle
        contactSharingHint.text = a.contactSharingHint
        lockMessage.text = a.lockMessage
        // The badge placeholder takes the container name as it stands when translations arrive.
        // For example "Welcome to [event_name]" with the name "Expo" gives "Welcome to Expo";
        // before the container loads it gives "Welcome to ".
        badgeText.text = a.badge
            .replace("[event_name]", viewModel.container.value?.name.orEmpty())
    }

    /**
     * Six inputs share one placeholder hint; headlineInput is not given one here.
     */
    private fun applyHints(a: ChatUiStrings) = binding.apply {
        firstNameInput.hint = a.placeholder
        lastNameInput.hint = a.placeholder
        jobTitleInput.hint = a.placeholder
        companyInput.hint = a.placeholder
        locationInput.hint = a.placeholder
        summaryInput.hint = a.placeholder
    }

    /**
     * An enabled links block locks the form and shows the links, a disabled one unlocks it, and a
     * null container or links leaves the lock state as it was while colours are still applied.
     */
    private fun applyProfileState(c: EventConfig?) = binding.apply {
        c?.links?.apply {
            if (enabled) disableForm(this) else enableForm()
        }
        applyColors(c?.theme)
    }

    /**
     * Runs on every non-null user emission, so fields are refilled and the banner hidden each time
     * the user changes.
     */
    private fun bindProfileData(c: CurrentUserState) = binding.apply {
        setupPendingMeetingLimits()
        bindNameHeadline(c)
        fillFields(c)
        // The click-to-connect link becomes the QR button's tag and makes the button visible;
        // without one there is no button. openQrCode reads it back.
        c.clickToConnectUrl.takeIf { it.isNotEmpty() }?.let(::showQrCodeButton)
        hidePendingBanner()
    }

    private fun fillFields(c: CurrentUserState) = binding.apply {
        // Null or blank values are skipped, so an input keeps its current text instead of being
        // cleared.
        c.firstName?.takeIf(String::isNotBlank)?.let { firstNameInput.setText(it) }
        c.lastName?.takeIf(String::isNotBlank)?.let { lastNameInput.setText(it) }
        c.jobTitle?.takeIf(String::isNotBlank)?.let { jobTitleInput.setText(it) }
        c.location?.takeIf(String::isNotBlank)?.let { locationInput.setText(it) }
        c.companyName?.takeIf(String::isNotBlank)?.let { companyInput.setText(it) }
        c.summary?.takeIf(String::isNotBlank)?.let { summaryInput.setText(it) }
        c.headline?.takeIf(String::isNotBlank)?.let { headlineInput.setText(it) }
        // Only without a summary do the tags fill its field, each replacing the one before.
        c.positionSummary?.takeIf { c.summary.isNullOrBlank() }?.forEach { tag -> binding.summaryInput.setText(formatTags(tag)) }
    }

    private fun bindNameHeadline(c: CurrentUserState) = binding.apply {
        // Null parts become empty: a first name "A" with a null last name shows "A " with a
        // trailing space.
        nameText.text = "${c.firstName.orEmpty()} ${c.lastName.orEmpty()}"
        headlineText.text = c.headline
    }

    /**
     * A blank or null label hides the label view. The shown, underlined text comes from url, but a
     * click opens links.link, a separate field, and a blank link makes the click do nothing.
     */
    private fun bindLinks(links: ProfileLinks) = binding.apply {
        val label = links.label?.takeIf(String::isNotBlank)
        if (label != null) linkLabel.text = label else linkLabel.visibility = View.GONE

        links.url?.takeIf(String::isNotBlank)?.let { url ->
            linkText.text = url
            linkText.paintFlags = linkText.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            linkText.setOnClickListener {
                links.link?.takeIf(String::isNotBlank)?.let { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it))) }
            }
        }
    }

    /**
     * Maps each theme role to its views: background to the root, accent to the menu and save
     * button, surface to the QR button and camera icon, cardColor to cards and fields, text to
     * dividers, text, cursors and the link, and the button roles to the three action buttons. The
     * same palette colours the dialogs and the crop toolbar.
     */
    private fun applyColors(a: ChatTheme?) = binding.apply {
        rootLayout.setBackgroundColor(a?.background.parse)
        tintImages(a?.accent.parse, menuIcon)
        menuLabel.setTextColor(a?.accent.parse)
        saveButton.setTextColor(a?.accent.parse)
        qrCodeButton.setBackgroundColor(a?.surface.parse)
        badgeText.setTextColor(a?.onSurface.parse)
        tintImages(a?.surface.parse, profileImageContainer.cameraIcon)
        tintBackgrounds(
            a?.cardColor.parse,
            contactSharingCard, nameCard, contactSharingButton, profileMetadataText,
            firstNameLabel, firstNameInput, lastNameLabel, lastNameInput,
            headlineLabel, headlineInput, jobTitleLabel, jobTitleInput,
            companyLabel, companyInput, locationLabel, locationInput,
            summaryLabel, summaryInput
        )
        tintBackgrounds(
            a?.text.parse,
            meetingLimitDivider, meetingLimitsView, firstNameDivider, lastNameDivider,
            headlineDivider, companyDivider, locationDivider, summaryDivider
        )
        setTextColors(
            a?.text.parse,
            nameText, headlineText, profileMetadataText, contactSharingHint, contactLabel,
            firstNameLabel, firstNameInput, lastNameLabel, lastNameInput,
            headlineLabel, headlineInput, jobTitleLabel, jobTitleInput,
            companyLabel, companyInput, locationLabel, locationInput,
            summaryLabel, summaryInput
        )
        setCursorColors(
            a?.text.parse,
            firstNameInput, lastNameInput, headlineInput, jobTitleInput,
            companyInput, locationInput, summaryInput
        )
        tintBackgrounds(a?.buttonBackground.parse, primaryButton, contactSharingAction, secondaryButton)
        setTextColors(a?.buttonText.parse, primaryButton, contactSharingAction, secondaryButton)
        tintImages(a?.buttonText.parse, questionButton)
        tintDrawables(a?.text.parse, contactLabel)
        profileMetadataText.setLinkColor(a?.text.parse)
    }

    /**
     * The tag carries the link so that openQrCode can read it back without asking the view model
     * again.
     */
    private fun showQrCodeButton(link: String) = binding.apply {
        qrCodeButton.tag = link
        qrCodeButton.visibility = View.VISIBLE
    }

    private fun loadProfileImage(model: ProfileImageModel) = binding.apply {
        // Passes the image URL together with the tint and background colour the model supplies for
        // an empty image.
        ImageLoader.loadIcon(binding.profileImageContainer, model.imageUrl, ImageType.ProfilePicture, model.emptyImageTint, model.emptyImageBackgroundColor)
    }

    /**
     * Locks every input, the photo and the metadata link, and shows the loading bar while the
     * links block is active; enableForm undoes exactly these steps.
     */
    private fun disableForm(links: ProfileLinks) = binding.apply {
        profileMetadataText.isEnabled = false
        firstNameInput.isEnabled = false
        lastNameInput.isEnabled = false
        companyInput.isEnabled = false
        headlineInput.isEnabled = false
        jobTitleInput.isEnabled = false
        locationInput.isEnabled = false
        summaryInput.isEnabled = false
        summaryInput.isEnabled = false
        profileImageContainer.root.isClickable = false
        profileMetadataText.isClickable = false
        loadingBar.visibility = View.VISIBLE

        bindLinks(links)
    }

    /**
     * Mirror of disableForm, except that it does not touch the link views bound there.
     */
    private fun enableForm() = binding.apply {
        profileMetadataText.isEnabled = true
        firstNameInput.isEnabled = true
        lastNameInput.isEnabled = true
        companyInput.isEnabled = true
        headlineInput.isEnabled = true
        jobTitleInput.isEnabled = true
        locationInput.isEnabled = true
        summaryInput.isEnabled = true
        summaryInput.isEnabled = true
        profileImageContainer.root.isClickable = true
        profileMetadataText.isClickable = true
        loadingBar.visibility = View.GONE
    }

    private fun bindContactSharing(info: ContactSharingInfo) = binding.run {
        // The row is hidden only for DISABLED; a null value keeps it visible and leaves the label
        // untouched. The label is read from the current translations, so it shows empty if they
        // have not loaded yet.
        contactRow.visibility = if (info.contactSharing != ContactSharing.DISABLED) View.VISIBLE else View.GONE
        info.contactSharing?.also {
            contactLabel.text = when (it) {
                ContactSharing.CONNECTIONS_ONLY -> viewModel.translations.value?.connectionsOnly
                ContactSharing.PRIVATE -> viewModel.translations.value?.privateLabel
                else -> viewModel.translations.value?.defaultLabel
            }
        }
    }

    private fun showToastMessage(text: String) {
        Toast.makeText(activity?.baseContext, text, Toast.LENGTH_LONG).show()
    }

    private fun showQuestionHelp() = context?.let { c ->
        val text = viewModel.translations.value?.questionHelp.orEmpty()
        c.loadIcon(text, binding.questionButton, 0.6f)
    }

    /**
     * Starts onboarding with flags that ask for the metadata step only and turn off the
     * contact-sharing step.
     */
    private fun openOnboarding() = Intent(context, OnboardingFlowActivity::class.java)
        .putExtra("ARGS_SHOW_METADATA_ONLY", true)
        .putExtra("ARGS_SHOW_CONTACT_SHARING", false)
        .also { startActivity(it) }

    /**
     * The primary button leads to the permission request and then the camera, and the secondary
     * one to the gallery picker; the dialog takes its card, text and surface colours from the
     * container theme.
     */
    private fun showPhotoOptions() = context?.let { c ->
        AlertDialog.AlertDialogBuilder(c).apply {
            setTitle(viewModel.translations.value?.photoDialogTitle)
            setPrimaryButton(viewModel.translations.value?.takePhoto) { requestPermissions() }
            setSecondaryButton(viewModel.translations.value?.chooseFromGallery) { pickImage() }
        }.show(
            viewModel.container.value?.theme?.cardColor.parse,
            viewModel.container.value?.theme?.text.parse,
            viewModel.container.value?.theme?.surface.parse
        )
    }

    // On API 33+ only the camera permission is requested, so storage grants are not required there.
    private fun hasCameraPermission(map: Map<String, Boolean>): Boolean =
        map[Manifest.permission.CAMERA] == true && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ||
                (map[Manifest.permission.READ_EXTERNAL_STORAGE] == true && map[Manifest.permission.WRITE_EXTERNAL_STORAGE] == true))

    /**
     * Requests the API-dependent PERMISSIONS set, and the outcome is handled in
     * permissionLauncher's callback.
     */
    private fun requestPermissions() = permissionLauncher.launch(PERMISSIONS)

    private fun showPermissionDenied() {
        Toast.makeText(activity, "Permission denied", Toast.LENGTH_SHORT).show()
    }

    private fun pickImage() = photoLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))

    private fun launchCameraIntent() {
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.TITLE, "New Picture")
            put(MediaStore.Images.Media.DESCRIPTION, "From your Camera")
        }
        // Without a context, or if the insert yields no URI, it returns without launching the
        // camera.
        val uri = context?.contentResolver?.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return
        // Stored before launch so that cameraLauncher's callback knows which image to crop.
        photoUri = uri

        cameraLauncher.launch(Intent().apply {
            action = MediaStore.ACTION_IMAGE_CAPTURE
            putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
        })
    }

    /**
     * runCatching swallows any exception thrown while the crop is set up, and the Result is
     * ignored by every caller.
     */
    private fun startCrop(uri: Uri?) = runCatching {
        // A null URI, as from a cancelled picker, ends here without cropping.
        if (uri == null) return@runCatching null
        activity?.run {
            val options = UCrop.Options().apply {
                setToolbarColor(viewModel.container.value?.theme?.surface.parse)
                setStatusBarColor(viewModel.container.value?.theme?.surface.parse)
            }

            // Every crop writes to the same temp_photo.jpg under the app's external files
            // directory, replacing the previous one; the folder is created on first use.
            val dir = App.instance.getExternalFilesDir(null).toString() + File.separator + "temp"
            val folder = File(dir).apply { if (!exists()) mkdirs() }
            val imageFile = File(folder, "temp_photo.jpg")
            val destUri = imageFile.toUri()

            // Forces a 1:1 crop and scales the output down to at most 1000 by 1000 pixels.
            UCrop.of(uri, destUri)
                .withAspectRatio(1f, 1f)
                .withMaxResultSize(1000, 1000)
                .withOptions(options)
                .getIntent(this)
                .let { cropLauncher.launch(it) }
        }
    }

    /**
     * Cancel ends at the denied toast, while Allow requests the permissions again and so returns
     * to permissionLauncher.
     */
    private fun showPermissionRationale() {
        activity?.run {
            AlertDialog.AlertDialogBuilder(this).apply {
                setTitle("Permission required")
                setMessage("Please allow Camera Permission to be able to take photo")
                setPrimaryButton(viewModel.translations.value?.cancelLabel) { showPermissionDenied() }
                setSecondaryButton(viewModel.translations.value?.allowLabel) { requestPermissions() }
                setType(AlertDialog.AlertActionType.EVENT)
            }.show(
                viewModel.container.value?.theme?.cardColor.parse,
                viewModel.container.value?.theme?.text.parse,
                viewModel.container.value?.theme?.surface.parse
            )
        }
    }

    /**
     * Hands over the current contact-sharing value, which is null before the first load completes.
     */
    private fun openContactSharing() =
        (activity as? MainFragmentActivity)?.openContactSharing(viewModel.getContactSharingInfo().value)

    private fun openMeetingLimits() = (activity as? MainFragmentActivity)?.openMeetingLimits()

    // Blank fields are sent as a non-breaking space.
    private fun saveProfile() {
        // Every field is trimmed and all seven are always set: "  Jo  " becomes "Jo", and "   "
        // trims to "" and is sent as the space.
        val payload = PostMe().apply {
            firstName = binding.firstNameInput.text.toString().trim().ifEmpty { "\u00A0" }
            lastName = binding.lastNameInput.text.toString().trim().ifEmpty { "\u00A0" }
            headline = binding.headlineInput.text.toString().trim().ifEmpty { "\u00A0" }
            jobTitle = binding.jobTitleInput.text.toString().trim().ifEmpty { "\u00A0" }
            companyName = binding.companyInput.text.toString().trim().ifEmpty { "\u00A0" }
            location = binding.locationInput.text.toString().trim().ifEmpty { "\u00A0" }
            summary = binding.summaryInput.text.toString().trim().ifEmpty { "\u00A0" }
        }
        viewModel.saveProfile(payload)
    }

    private fun openQrCode(): Any? {
        // A missing or empty tag is passed to the activity as null.
        val tag = (binding.qrCodeButton.tag as String?)?.takeIf { it.isNotEmpty() }
        return (activity as? MainFragmentActivity)?.openQrCode(tag)
    }

    /**
     * A null URI, when the crop produced no output, uploads nothing.
     */
    private fun uploadImage(uri: Uri?) = uri?.let { viewModel.uploadImage(it) }

    /**
     * Failures while reading the crop output or starting the upload are swallowed by runCatching.
     */
    private fun parseCropResult(data: Intent) = runCatching { uploadImage(UCrop.getOutput(data)) }

    private fun showPendingBanner() {
        binding.pendingBanner.visibility = View.VISIBLE
    }

    private fun hidePendingBanner() {
        binding.pendingBanner.visibility = View.GONE
    }

    companion object {
        /**
         * Evaluated once when the class loads: below API 33 it holds camera, write and read
         * storage, and from 33 up only camera, matching what hasCameraPermission checks.
         */
        private val PERMISSIONS: Array<String> = mutableListOf(Manifest.permission.CAMERA).apply {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                add(Manifest.permission.READ_EXTERNAL_STORAGE)
            }
        }.toTypedArray()
    }
}
