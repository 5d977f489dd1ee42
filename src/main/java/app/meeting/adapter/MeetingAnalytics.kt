package app.meeting.adapter

import com.networkr.App
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Reports which row of the meetings list was opened. */
object MeetingAnalytics {
    fun track(position: Int) {
        CoroutineScope(Dispatchers.IO).launch { App.instance.module.cdpTrackingUseCase.meetingRowClicked(position) }
    }
}
