/*
 * Builds the scanner screen in code as a vertical column: the camera scanner, a text line, then a
 * Compose stack of scan cards, all fed by one view model. Each decoded code goes to the view model
 * together with the current network state and the session user's id. The view model's message
 * LiveData drives the text line, and the card stack reads the same view model.
 */
package app.barcode.scan

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import app.meeting.ui.BaseFragment
import at.intros.api.commons.NetworkUtils
import barcode.barcodeNotificationStack
import com.networkr.App
import com.networkr.ui.main.MainFragmentActivity
import scanner.CameraScannerView
import util.DimensionUtils

/**
 * Scans badges: each code the camera reads is saved as a lead, or kept to be sent later, and its
 * result shown as a card that leads on to qualifying the person.
 */
class BarcodeScannerFragment : BaseFragment() {

    private val viewModel by viewModels<BarcodeScanViewModel>()
    private lateinit var message: TextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        // Created before the layout so that the observer in onViewCreated, which runs after
        // onCreateView, can write to it.
        message = TextView(context)
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            val padding = DimensionUtils.dpToPx(16)
            setPadding(padding, padding, padding, padding)
            // The user id is null when there is no session, and the network state is read again
            // for each code.
            addView(CameraScannerView(context) { code ->
                viewModel.scanBarcode(code, NetworkUtils.isNetworkAvailable(context), App.instance.module.userRepository.getUserSession()?.userId)
            })
            addView(message.apply { setTextAndToggleVisibility(null) })
            addView(ComposeView(context).apply {
                setContent {
                    // A card's button opens qualifying only when the host is a
                    // MainFragmentActivity; its second argument is ignored.
                    barcodeNotificationStack(
                        viewModel,
                        onButtonClicked = { thingId, _ -> (activity as? MainFragmentActivity)?.openQualifyingScreen(thingId) },
                        isNetworkAvailable = { NetworkUtils.isNetworkAvailable(context) },
                    )
                }
            })
        }
    }

    /** A session scan's result: who was scanned, or why not. */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A null title or a blank message is left out, so a result with only one of them shows a
        // single line.
        viewModel.messageLiveData.observe(viewLifecycleOwner) { (_, strings) ->
            message.setTextAndToggleVisibility(listOfNotNull(strings.title, strings.message.takeIf { it.isNotBlank() }).joinToString("\n"))
        }
    }
}
