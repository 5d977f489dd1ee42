/*
 * Draws a bottom sheet in Compose from the view model's meeting limit info and the container
 * theme. Nothing appears until the limit info has a value; title, description and the two counts
 * all come from that one value, and the text, background and accent colours pass through parse.
 * Dismissing asks the main activity to go back.
 */
package app.meeting.limits

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import app.meeting.ui.BaseFragment
import app.meeting.ui.MeetingViewModel
import app.ui.components.ModalBottomSheetDialogWrapper
import com.networkr.ui.main.MainFragmentActivity
import util.ColorUtils.parse

/** The user's meeting limit in a bottom sheet: how many meetings they may still request and accept. */
@OptIn(ExperimentalMaterial3Api::class)
class MeetingLimitsFragment : BaseFragment() {

    /**
     * Built by the app's view model factory that BaseFragment supplies.
     */
    private val viewModel by viewModels<MeetingViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(inflater.context).apply {
            setContent {
                // remember keeps the same LiveData across recompositions, so getMeetingLimitInfo
                // is not called again on each redraw.
                val info by remember { viewModel.getMeetingLimitInfo() }.observeAsState()
                val theme = viewModel.container.observeAsState().value?.theme
                // Returning from setContent leaves the view empty until the info arrives.
                val limit = info ?: return@setContent
                ModalBottomSheetDialogWrapper(
                    titleColor = theme?.text.parse,
                    descriptionColor = theme?.text.parse,
                    titleFontSize = 20,
                    backgroundColor = theme?.background.parse,
                    countColor = theme?.accent.parse,
                    title = viewModel.formatTitle(limit),
                    description = viewModel.getDescription(limit),
                    firstCount = limit.requestsLeft,
                    secondCount = limit.acceptsLeft,
                    onDismiss = { (activity as? MainFragmentActivity)?.onBackPressedAction() },
                )
            }
        }
}
