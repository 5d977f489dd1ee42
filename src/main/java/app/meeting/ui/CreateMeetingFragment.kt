/*
 * Builds the meeting form in code: horizontal lists for date, location and time, a message field
 * and a send button. onViewCreated loads the dates offered for thingId, and showOptions refills
 * all three lists from the chosen date. Sending posts a new meeting, or, when a positive meetingId
 * was passed, patches that meeting with a new place and start; success sets a result on the parent
 * fragment manager and goes back, while an error shows its message and stays. The adapters list
 * must stay in date, location, time order, since showOptions indexes it.
 */
package app.meeting.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.meeting.adapter.CreateMeetingOptionsAdapter
import app.util.showMessage
import at.intros.api.NetworkResponse
import at.intros.api.apiCall
import at.intros.api.list
import at.intros.api.models.meeting.MeetingDate
import at.intros.api.models.postmodels.PostMeeting
import at.intros.api.models.postmodels.PostMeetingReschedule
import at.intros.api.orNull
import com.networkr.App
import com.networkr.R
import com.networkr.ui.main.MainFragmentActivity
import kotlinx.coroutines.launch
import util.ColorUtils.parse
import util.DimensionUtils
import java.util.TimeZone

/**
 * Asks a user for a meeting, or moves one: a day, then a place and a time offered on it. A meeting
 * made or moved is announced to the screens that show it.
 */
class CreateMeetingFragment : BaseFragment() {

    private val module get() = App.instance.module
    /**
     * Read from the arguments on each access; requireArguments throws if the fragment was made
     * without them, so it must come from newInstance.
     */
    private val thingId get() = requireArguments().getLong(ARGS_THING_ID)
    /**
     * The default -1, or any value not above 0, means a new request; a positive id means
     * rescheduling.
     */
    private val meetingId get() = requireArguments().getLong(ARGS_MEETING_ID, -1)

    private var dates: List<MeetingDate> = emptyList()
    /**
     * Each index is -1 until chosen and points into dates or into the chosen day's lists.
     */
    private var date = -1
    private var location = -1
    private var time = -1
    /**
     * options() adds each adapter as it is built, giving date 0, location 1 and time 2.
     */
    private val adapters = mutableListOf<CreateMeetingOptionsAdapter>()
    private lateinit var message: EditText
    private lateinit var send: Button

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val theme = module.containerRepository.getContainer().value?.theme
        val strings = module.translationsRepository.getTranslations().value
        // selected is a function so the adapter reads the current index each time, not the one at
        // creation.
        fun options(type: String, selected: () -> Int) = CreateMeetingOptionsAdapter(
            type, theme?.primaryColor.parse, theme?.textColor.parse,
            isLastSelected = { it == selected() },
            onLocationClicked = { _, position -> location = position; showOptions() },
            onDateClicked = { _, position -> date = position; location = -1; time = -1; showOptions() },
            onTimeClicked = { _, position -> time = position; showOptions() },
            getFormattedTime = { it.displayString },
            getFormattedMeetingDate = { it.displayString ?: it.date.orEmpty() },
        ).also { adapters += it }
        return LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            val padding = DimensionUtils.dpToPx(16)
            setPadding(padding, padding, padding, padding)
            setBackgroundColor(theme?.primaryColor.parse)
            addView(TextView(context).apply {
                // Title shows the reschedule text for a positive meetingId, else the request text.
                text = if (meetingId > 0) strings?.rescheduleText() else strings?.requestMeeting
                setTextColor(theme?.textColor.parse)
                textSize = 18f
            })
            listOf(
                options("CREATE_MEETING_OPTIONS_TYPE_DATE") { date },
                options("CREATE_MEETING_OPTIONS_TYPE_LOCATION") { location },
                options("CREATE_MEETING_OPTIONS_TYPE_TIME") { time },
            ).forEach { options ->
                addView(RecyclerView(context).apply {
                    layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                    adapter = options
                })
            }
            message = EditText(context).apply {
                hint = strings?.typeMessageHint
                // A reschedule sends no message, so the field is hidden.
                visibility = if (meetingId > 0) View.GONE else View.VISIBLE
            }
            addView(message)
            send = Button(context).apply {
                setText(R.string.send)
                // Stays off until showOptions sees both a location and a time chosen.
                isEnabled = false
                setOnClickListener { sendMeeting() }
            }
            addView(send)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewLifecycleOwner.lifecycleScope.launch {
            val containerId = module.containerRepository.fetchContainer()?.id
            // A failed call or missing list leaves dates empty, so no options show.
            dates = apiCall {
                module.meetingService.getMeetingDates(
                    thingId, meetingId.takeIf { it > 0 }?.toString(), TimeZone.getDefault().id, containerId?.toString()
                )
            }.list().orNull().orEmpty()
            showOptions()
        }
    }

    private fun showOptions() {
        val day = dates.getOrNull(date)
        // With no date chosen, day is null and the location and time lists are emptied.
        adapters[0].setItems(dates)
        adapters[1].setItems(day?.locations.orEmpty())
        adapters[2].setItems(day?.timeslots.orEmpty())
        // For example, date 0, location 2 and time -1 keep the button off; location and time can
        // only be set after a date fills their lists.
        send.isEnabled = location >= 0 && time >= 0
    }

    private fun sendMeeting() = viewLifecycleOwner.lifecycleScope.launch {
        // Each getOrNull guards against a stale index; any miss returns without sending.
        val day = dates.getOrNull(date) ?: return@launch
        val place = day.locations?.getOrNull(location) ?: return@launch
        val slot = day.timeslots?.getOrNull(time) ?: return@launch
        val response = if (meetingId > 0) {
            // Rescheduling sends only the location id and slot start; the message is left out.
            apiCall { module.meetingService.patchMeeting(meetingId.toString(), PostMeetingReschedule(place.locationId, slot.dateStart)) }
        } else {
            val containerId = module.containerRepository.fetchContainer()?.id
            apiCall {
                module.meetingService.postMeeting(PostMeeting(thingId, containerId, place.locationId, slot.dateStart, message.text.toString()))
            }
        }
        // ?: Unit gives the block a value when the fragment has no activity.
        if (response is NetworkResponse.Error) return@launch activity?.showMessage(response.message) ?: Unit
        // Sent on the parent's manager under a fixed key, so listeners registered there with that
        // key receive it.
        parentFragmentManager.setFragmentResult("MEETING_CHANGED_REQUEST_KEY", bundleOf("MEETING_CHANGED_BUNDLE_KEY" to true))
        (activity as? MainFragmentActivity)?.onBackPressedAction()
    }

    companion object {
        private const val ARGS_THING_ID = "ARGS_THING_ID"
        private const val ARGS_MEETING_ID = "ARGS_MEETING_ID"

        fun newInstance(thingId: Long, meetingId: Long = -1) = CreateMeetingFragment().apply {
            arguments = bundleOf(ARGS_THING_ID to thingId, ARGS_MEETING_ID to meetingId)
        }
    }
}
