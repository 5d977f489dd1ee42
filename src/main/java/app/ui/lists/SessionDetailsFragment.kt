/*
 * Looks up one session by the id passed through newInstance and fills the inflated layout with it.
 * onViewCreated launches load, which asks the use case for the session and calls show only when
 * one is found. show sets the texts, the HTML description, the contributors, the feedback card and
 * the custom fields, themed from the container with the session's own colour as the accent. A
 * successful rating calls load again, so show rebuilds the same view with the refreshed session.
 */
package app.ui.lists

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.FeedbackCardBinding
import app.feedback.FeedbackCardView
import app.meeting.ui.BaseFragment
import app.ui.components.HtmlText
import at.intros.api.models.EventProgramItem
import com.networkr.App
import com.networkr.R
import com.networkr.ui.main.MainFragmentActivity
import kotlinx.coroutines.launch
import util.ColorUtils

/**
 * One session: its name, time and place, its description, the people who contribute to it and
 * its custom fields, whose links open.
 */
class SessionDetailsFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_session_details, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val module = App.instance.module
        // The load runs in the view's lifecycle scope, so it is cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch { load(view) }
    }

    private suspend fun load(view: View) {
        // A missing argument becomes an empty id; when no session comes back, the layout stays as
        // inflated.
        App.instance.module.eventProgramUseCase.loadSession(requireArguments().getString(ARGS_SESSION_ID).orEmpty())?.let { show(view, it) }
    }

    private fun show(view: View, session: EventProgramItem) {
        val module = App.instance.module
        val host = activity as MainFragmentActivity
        val theme = module.containerRepository.getContainer().value?.theme
        val text = ColorUtils.parseColor(theme?.quaternaryColor)
        // The session's own colour, used as the accent in the description, contributors, feedback
        // card and custom fields.
        val track = ColorUtils.parseColor(session.color)
        view.findViewById<TextView>(R.id.sessionName).text = session.name
        view.findViewById<TextView>(R.id.sessionTime).text =
            listOfNotNull(module.timeDateUseCase.formatTime(session, compact = false), session.sessionLocation).joinToString(" · ")
        view.findViewById<ComposeView>(R.id.sessionDescription).setContent {
            // The description key includes the session id, so each session's text has its own key.
            HtmlText(Modifier, session.description.orEmpty(), 15f, text, track, description = "sessionDescription" + session.id)
        }
        // Contributors are the things of every role that is not a sponsor, flattened in role
        // order; a person in two roles appears twice.
        val people = session.roles.orEmpty().filter { !it.isSponsor() }.flatMap { it.things }
        view.findViewById<RecyclerView>(R.id.sessionContributors).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = ContributorsAdapter(
                session.id.orEmpty(),
                ColorUtils.parseColor(theme?.backgroundColor),
                ColorUtils.parseColor(theme?.avatarTextColor),
                text,
                ColorUtils.parseColor(theme?.avatarBackgroundColor),
                track,
                { id -> id?.toLong()?.let(host::showUserDetails) },
                people
            )
        }
        // A rating tapped on the card is sent to the server, and the screen is reloaded only when
        // sending succeeds.
        FeedbackCardView(FeedbackCardBinding.bind(view.findViewById(R.id.sessionFeedback)), module.translationsRepository.getTranslations().value) { rating ->
            viewLifecycleOwner.lifecycleScope.launch {
                // A session without an id sends no rating.
                if (session.id != null && module.feedbackRepository.sendSessionRating(session.id, rating)) load(view)
            }
        }.apply {
            setColors(
                ColorUtils.parseColor(theme?.primaryColor), ColorUtils.parseColor(theme?.textColor), ColorUtils.parseColor(theme?.accentColor),
                ColorUtils.parseColor(theme?.secondaryTextColor), track, text, ColorUtils.parseColor(theme?.secondaryTextColor)
            )
            // The card is bound after its colours are set.
            bind(session)
        }
        view.findViewById<RecyclerView>(R.id.sessionCustomFields).apply {
            layoutManager = LinearLayoutManager(context)
            // Each custom field link with a URL opens through the host; the second argument is
            // ignored.
            adapter = SessionCustomFieldsAdapter { url, _ -> url?.let(host::openLink) }.apply {
                setColors(ColorUtils.parseColor(theme?.backgroundColor), text, ColorUtils.parseColor(theme?.tertiaryColor), track)
                setCustomFields(session.customFields.orEmpty())
            }
        }
    }

    companion object {
        private const val ARGS_SESSION_ID = "ARGS_SESSION_ID"

        /**
         * Stores the session id under the key that load reads.
         */
        fun newInstance(sessionId: String) = SessionDetailsFragment().apply { arguments = bundleOf(ARGS_SESSION_ID to sessionId) }
    }
}
