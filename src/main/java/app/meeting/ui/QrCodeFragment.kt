/*
 * Shows a full-screen QR code for the scan id passed in the fragment's arguments, with a header
 * styled from the loaded container theme and translated event-name text. onViewCreated sets up the
 * typeface, the entry animation and the back button, then subscribes to the view model's three
 * LiveData streams, and only after that asks the view model to build the bitmap. Each stream
 * drives one piece of UI: the container sets the colors, the translations set the title and the QR
 * bitmap fills the image.
 */
package app.meeting.ui

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.fragment.app.viewModels
import app.databinding.FragmentQrCodeBinding
import app.image.AvatarSize
import app.image.ImageLoader
import com.networkr.App
import com.networkr.R
import com.networkr.ui.main.MainFragmentActivity
import localization.ChatUiStrings
import model.ChatTheme
import session.CurrentEvent
import util.ColorUtils
import ui.FontApplier
import ui.ViewStyles

/**
 * Full-screen QR code fragment for the scan id passed in its arguments.
 */
class QrCodeFragment : BaseFragment() {

    /**
     * Assigned in onCreateView, so any access before the view is inflated throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentQrCodeBinding
    private val viewModel: QrCodeViewModel by viewModels()

    // A missing or blank scan id is treated as empty
    private val scanId: String by lazy {
        arguments?.getString(ARGS_SCAN_ID)?.takeIf { it.isNotBlank() }.orEmpty()
    }

    companion object {
        const val ARGS_SCAN_ID = "ARGS_SCAN_ID"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentQrCodeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applyTypeface()
        startEntryAnimation()
        setupBackButton()
        observeViewModel()
        requestQrCode()
    }

    private fun requestQrCode() {
        // Runs on every view creation, so the bitmap is built again each time the view is
        // recreated.
        viewModel.getQrCode(800, scanId)
    }

    /**
     * The observers are bound to viewLifecycleOwner, so they detach when the view is destroyed and
     * never touch a stale binding.
     */
    private fun observeViewModel() {
        viewModel.container.observe(viewLifecycleOwner) { container ->
            applyColors(container?.theme)
        }

        viewModel.translations.observe(viewLifecycleOwner) { translation ->
            showEventName(translation)
        }

        viewModel.qrCode.observe(viewLifecycleOwner) { bitmap ->
            showQrBitmap(bitmap)
        }
    }

    /**
     * The header background takes one theme color, and the title text and back icon share the
     * other so they match each other.
     */
    private fun applyColors(theme: ChatTheme?) {
        val backgroundColor = ColorUtils.parseColor(theme?.illuminate)
        val foregroundColor = ColorUtils.parseColor(theme?.position)

        binding.headerView.setBackgroundColor(backgroundColor)
        binding.eventNameView.setTextColor(foregroundColor)
        ViewStyles.setTint(
            color = foregroundColor,
            imageView = binding.backButton
        )
    }

    private fun applyTypeface() {
        val typeface = App.instance.regularTypeface
        FontApplier.apply(
            typeface = typeface,
            textViews = arrayOf(binding.eventNameView)
        )
    }

    private fun setupBackButton() {
        binding.backButton.setOnClickListener { onBackClicked(it) }
    }

    /**
     * The click only acts when the host is a MainFragmentActivity; under any other host it does
     * nothing.
     */
    private fun onBackClicked(view: View) {
        val activity = activity
        if (activity is MainFragmentActivity) {
            activity.onBackPressedAction()
        }
    }

    private fun showEventName(strings: ChatUiStrings) {
        val raw = strings.eventName
        // Falls back to the current event's name when the container has none
        val containerName = (viewModel.container.value?.name
            ?: CurrentEvent.getInstance().name)!!

        // Replaces every occurrence of the placeholder, so "Join [event_name]" with the name
        // "Expo" becomes "Join Expo".
        binding.eventNameView.text = raw.replace(
            oldValue = "[event_name]",
            newValue = containerName
        )
    }

    private fun showQrBitmap(bitmap: Bitmap?) {
        ImageLoader.loadBitmap(
            imageView = binding.image,
            bitmap = bitmap,
            imageType = AvatarSize.QRCodeFullScreen
        )
    }

    private fun startEntryAnimation() {
        val animation = AnimationUtils.loadAnimation(context, R.anim.full_screen)
        binding.contentView.startAnimation(animation)
    }
}
