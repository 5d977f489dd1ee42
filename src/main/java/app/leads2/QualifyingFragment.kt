/*
 * Shows the lead-qualifying screen in Compose, with LeadFilterViewModel holding the state. The
 * screen reads the view model's LiveData and StateFlow and sends taps back as view-model calls.
 * onViewCreated starts loading the lead's user and questions and observes the save outcome.
 * Opening a question's values stores an Options in local state, which shows a bottom sheet.
 * Dismissing the sheet confirms the picks and clears that state. A completed save posts a refresh
 * result to the parent fragment manager and then goes back.
 */
package app.leads2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import app.meeting.ui.BaseFragment
import app.ui.components.RatingBar
import app.ui.components.RoundedCornerCheckbox
import app.ui.components.RoundedCornerTextButton
import app.ui.components.TitleText
import app.ui.leads.LeadQualificationQuestionsContainer
import at.intros.api.models.FilterValue
import com.networkr.ui.main.MainFragmentActivity
import util.ColorUtils

/**
 * Qualifies a lead: its score, and the answers to the event's questions, picked from the offered
 * values or written. Saved answers go back to the lead's screen.
 */
class QualifyingFragment : BaseFragment() {

    /**
     * Scoped to this fragment, so its state lasts through recomposition and configuration changes.
     */
    private val viewModel by viewModels<LeadFilterViewModel>()
    /**
     * requireArguments throws when there are no arguments; newInstance always sets them. A missing
     * key reads as 0.
     */
    private val leadId get() = requireArguments().getLong(ARGS_LEAD_ID)

    /**
     * The whole view is Compose, and QualifyingScreen reads the view model directly.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(inflater.context).apply { setContent { QualifyingScreen() } }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // These loads run each time the view is created, including when it is rebuilt.
        viewModel.loadUser(leadId)
        viewModel.loadQualifications(leadId)
        // Only true acts on the result; false leaves the screen as it is.
        viewModel.saveCompletedLiveData.observe(viewLifecycleOwner) { saved ->
            if (!saved) return@observe
            // The result is posted before going back, so it is already set under this key when the
            // fragment leaves.
            parentFragmentManager.setFragmentResult("PROFILE_LEADS_FRAGMENT_REFRESH_UI_REQUEST_KEY", bundleOf())
            (activity as? MainFragmentActivity)?.onBackPressedAction()
        }
        // While this is true the screen shows the save-failed text, and the view model is asked to
        // clear it after a delay.
        viewModel.saveFailedLiveData.observe(viewLifecycleOwner) { if (it) viewModel.hideSaveFailedAfterDelay() }
    }

    /** The question whose values are open: whether one only may be picked, the values, the hint. */
    private class Options(val single: Boolean, val values: List<String>, val hint: String)

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    private fun QualifyingScreen() {
        val strings by viewModel.translationsLiveData.observeAsState()
        val theme = viewModel.containerLiveData.observeAsState().value?.theme
        val user by viewModel.fetchedUserLiveData.observeAsState()
        /**
         * This starts at -1 until the view model posts a score.
         */
        val score by viewModel.selectedScoreLiveData.observeAsState(-1)
        val saveFailed by viewModel.saveFailedLiveData.observeAsState(false)
        val questions by viewModel.qualificationsState.collectAsState()
        val answers by viewModel.leadQualificationsLiveData.observeAsState()
        /**
         * Controls are enabled unless this value is false; null, before any value arrives, counts
         * as online.
         */
        val online by viewModel.appCallbackLiveData.observeAsState()
        /**
         * Non-null while a question's values are open; it drives the bottom sheet below.
         */
        var options by remember { mutableStateOf<Options?>(null) }
        /**
         * This counter goes up on every pick. It never drops below 0, so the check in the sheet
         * always passes and only serves to read it. The read makes the rows recompose after each
         * pick, because the picks themselves are held in the view model.
         */
        var picks by remember { mutableIntStateOf(0) }
        /**
         * Parsed once per composition and used for the title, the question texts and the sheet
         * rows.
         */
        val text = ColorUtils.parseColor(theme?.titleText)
        Column(Modifier.fillMaxSize().background(Color(ColorUtils.parseColor(theme?.background))).padding(16.dp)) {
            TitleText(text = user?.name.orEmpty(), color = text)
            RatingBar(Modifier.padding(vertical = 8.dp), rating = score, activeColor = ColorUtils.parseColor(theme?.accentColor),
                inactiveColor = ColorUtils.parseColor(theme?.dividerColor), enabled = online != false) { viewModel.selectScore(it, leadId) }
            if (saveFailed) Text(strings?.saveFailedText().orEmpty(), color = Color(ColorUtils.parseColor(theme?.dangerColor)))
            // When a question is opened, its key and values are stored in the view model before
            // the sheet state is set. Free text goes to onQualificationChanged. A question is
            // clickable only while it is not already selected.
            LeadQualificationQuestionsContainer(
                modifier = Modifier.weight(1f),
                leadQualifications = questions,
                textColor = text,
                hintColor = ColorUtils.parseColor(theme?.subtitleText),
                disabledColor = ColorUtils.parseColor(theme?.dividerColor),
                backgroundColor = ColorUtils.parseColor(theme?.cardColor),
                borderColor = ColorUtils.parseColor(theme?.borderColor),
                selectedLabel = strings?.selectedLabel().orEmpty(),
                singleChoiceDisabledLabel = strings?.otherAnswerText().orEmpty(),
                isEnabled = online != false,
                selectedAnswers = answers,
                openBottomSheetDialog = { single, values, hint, key ->
                    viewModel.saveAnswers(key, values)
                    options = Options(single, values, hint)
                },
                onTextEnteredInFreeForm = viewModel::onQualificationChanged,
                isElementClickable = { !viewModel.isQualificationSelected(it) },
            )
            // Nothing is awaited here; the screen reacts only through the save LiveData observed
            // in onViewCreated.
            RoundedCornerTextButton(Modifier.fillMaxWidth(), ColorUtils.parseColor(theme?.primaryColor),
                ColorUtils.parseColor(theme?.textColor), online != false, strings?.saveLabel.orEmpty(), "save",
                onClick = { viewModel.scheduleSave(leadId) })
        }
        /**
         * Dismissing the sheet confirms the picks first and then clears options, which removes the
         * sheet.
         */
        options?.let { open ->
            ModalBottomSheet(onDismissRequest = { viewModel.confirmQualifications(); options = null }) {
                Text(open.hint, Modifier.padding(16.dp), color = Color(text))
                open.values.forEach { value ->
                    val picked = picks >= 0 && viewModel.isValueKnown(FilterValue(value))
                    // Single-choice questions go through onAnswerSelected and the others through
                    // applyFilterValue. Either way picks goes up, so the checkboxes are redrawn.
                    val pick = {
                        if (open.single) viewModel.onAnswerSelected(value) else viewModel.applyFilterValue(FilterValue(value))
                        picks++
                    }
                    // The row and its checkbox both call pick.
                    Row(Modifier.fillMaxWidth().clickable { pick() }.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
                        RoundedCornerCheckbox(checked = picked, enabled = true) { pick() }
                        Text(value, Modifier.padding(start = 12.dp), color = Color(text))
                    }
                }
            }
        }
    }

    companion object {
        private const val ARGS_LEAD_ID = "ARGS_LEAD_ID"

        /**
         * The lead id is kept in the arguments, so it is still there when the fragment is
         * recreated.
         */
        fun newInstance(leadId: Long) = QualifyingFragment().apply { arguments = bundleOf(ARGS_LEAD_ID to leadId) }
    }
}
