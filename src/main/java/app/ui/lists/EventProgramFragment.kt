/*
 * Loads the event's sessions, groups them by calendar day and shows a strip of days above the
 * chosen day's sessions. The field sessions holds the loaded list: picking a day filters it
 * through sessionsOn, and toggling attendance replaces the changed session both in it and in the
 * adapter. One coroutine loads ads, then the programme, then sets the days and shows the first
 * day.
 */
package app.ui.lists

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ads.AdManager
import app.meeting.ui.BaseFragment
import at.intros.api.models.Ad
import at.intros.api.models.EventProgramItem
import com.networkr.App
import com.networkr.R
import com.networkr.ui.main.MainFragmentActivity
import kotlinx.coroutines.launch
import util.ColorUtils
import java.util.Calendar
import java.util.Date

/**
 * The event's programme: a strip of its days, and the chosen day's sessions, each of which the
 * user can add to or remove from their schedule.
 */
class EventProgramFragment : BaseFragment() {

    /**
     * Kept in step with attendance toggles, so going back to a day shows each session's current
     * state.
     */
    private var sessions: List<EventProgramItem> = emptyList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_event_program, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val module = App.instance.module
        val host = activity as MainFragmentActivity
        val theme = module.containerRepository.getContainer().value?.theme
        val userId = module.userRepository.getUserSession()?.userId
        // lateinit lets the callbacks in the adapter's own constructor refer to the adapter.
        lateinit var programAdapter: EventProgramAdapter
        // A session counts as contributed to when any of its roles lists a thing whose id equals
        // the session user's id.
        programAdapter = EventProgramAdapter(
            onSessionClicked = { it.id?.let(host::openSessionDetails) },
            isContributor = { item -> item.roles.orEmpty().any { role -> role.things.any { it.id == userId } } },
            onCalendarIconClicked = { _, item, position ->
                viewLifecycleOwner.lifecycleScope.launch {
                    // When the toggle returns null the original item is kept, so the list stays as
                    // it was.
                    val changed = module.eventProgramUseCase.toggleAttendance(item) ?: item
                    sessions = sessions.map { if (it.id == changed.id) changed else it }
                    // The changed session is replaced at the tapped position, without rebuilding
                    // the day's list.
                    programAdapter.updateItem(changed, position)
                }
            },
            getNextAd = { location -> AdManager.nextAd(location) },
            logAdClicked = { ad -> (ad as? Ad)?.let { viewLifecycleOwner.lifecycleScope.launch { module.cdpTrackingUseCase.adClicked(it) } } },
            openThingProfile = { id -> id.toLongOrNull()?.let(host::showUserDetails) },
            openSessionDetails = host::openSessionDetails,
            openLink = { url, _ -> host.openLink(url) },
            translations = module.translationsRepository.getTranslations().value,
            timeDateUseCase = module.timeDateUseCase,
            compact = false,
        )
        programAdapter.setColors(
            ColorUtils.parseColor(theme?.primaryColor),
            ColorUtils.parseColor(theme?.textColor),
            ColorUtils.parseColor(theme?.backgroundColor),
            ColorUtils.parseColor(theme?.quaternaryColor),
            ColorUtils.parseColor(theme?.tertiaryColor),
            ColorUtils.parseColor(theme?.secondaryTextColor)
        )
        lateinit var days: CalendarAdapter
        // A null position counts as 0, so the first day is selected and shown.
        days = CalendarAdapter(ColorUtils.parseColor(theme?.primaryColor), ColorUtils.parseColor(theme?.secondaryTextColor)) { position ->
            days.selectPosition(position?.toInt() ?: 0)
            programAdapter.setEvents(sessionsOn(days.getDate(position?.toInt() ?: 0)), showFooter = true)
        }
        view.findViewById<RecyclerView>(R.id.programDays).apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = days
        }
        view.findViewById<RecyclerView>(R.id.programList).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = programAdapter
        }
        viewLifecycleOwner.lifecycleScope.launch {
            module.containerRepository.fetchContainer()?.id?.let { AdManager.load(module.adService, it) }
            sessions = module.eventProgramUseCase.load().orEmpty()
            // The days are the distinct start-of-day dates in the order the sessions first reach
            // them; sessions without a start time are left out.
            days.setDates(sessions.mapNotNull { it.dateStart?.let(::dayOf) }.distinct())
            // The first day's sessions are shown once the programme has loaded.
            programAdapter.setEvents(sessionsOn(days.getDate(0)), showFooter = true)
        }
    }

    /**
     * Date equality compares milliseconds, so a session matches when its start falls on that day
     * in the device's time zone.
     */
    private fun sessionsOn(day: Date) = sessions.filter { it.dateStart?.let(::dayOf) == day }

    /** The start of the day a time in seconds falls on. */
    private fun dayOf(seconds: Long): Date = Calendar.getInstance().apply {
        // Seconds become milliseconds, and the fields below set the time to midnight in the
        // default time zone; e.g. 09:00 and 17:30 on one day both give that day's 00:00:00.000.
        timeInMillis = seconds * 1000
        set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
    }.time
}
