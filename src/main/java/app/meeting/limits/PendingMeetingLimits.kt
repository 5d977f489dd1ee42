package app.meeting.limits

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.meeting.ui.MeetingViewModel
import com.networkr.App
import util.ColorUtils.parse

/** The profile's card about the user's meeting limit: its title; a tap opens the details. */
@Composable
internal fun PendingMeetingLimits(viewModel: MeetingViewModel) {
    val info by remember { viewModel.getMeetingLimitInfo() }.observeAsState()
    val container by viewModel.container.observeAsState()
    val limit = info ?: return
    Column(Modifier.fillMaxWidth().padding(vertical = 12.dp)) {
        Text(
            text = viewModel.formatTitle(limit),
            // The card is filled with the theme's text colour (ProfileEditFragment), so its title takes the card colour.
            color = Color(container?.theme?.cardColor.parse),
            fontSize = 16.sp,
            fontFamily = FontFamily(App.instance.boldTypeface),
        )
    }
}
