/*
 * Shows a bordered, scrollable list of member names taken from the view model's leads state, and
 * reports a tapped member's name through the callback. Background, text and border colors are
 * parsed from the theme of leadsFlow's current value on each recomposition. Nothing is drawn while
 * the list is null or empty.
 */
package app.leads2

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.thing.ThingViewModel
import util.ColorUtils
import com.networkr.App

@Composable
fun TaggedMembersList(
    viewModel: ThingViewModel,
    onTeamMemberSelected: (String) -> Unit,
) {
    // collectAsState subscribes to the state flow, so a new members list recomposes this function.
    val membersState = viewModel.leadsStateFlow.collectAsState().value
    // Any theme field may be null along the chain, and parseColor receives the result as is.
    val bgColor = ColorUtils.parseColor(viewModel.leadsFlow.value?.theme?.backgroundColor)
    val textColor = ColorUtils.parseColor(viewModel.leadsFlow.value?.theme?.textColor)
    val borderColor = ColorUtils.parseColor(viewModel.leadsFlow.value?.theme?.borderColor)

    // Null and empty both skip the column entirely, so no border or background shows.
    if (!membersState.isNullOrEmpty()) {
        // heightIn caps the list at 150dp so longer lists scroll inside it, and animateContentSize
        // animates height changes.
        LazyColumn(
            modifier = Modifier
                .border(1.dp, Color(borderColor), RoundedCornerShape(4.dp))
                .background(Color(bgColor), RoundedCornerShape(4.dp))
                .wrapContentHeight()
                .heightIn(max = 150.dp)
                .animateContentSize()
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            membersState.let {
                // Keying by id keeps rows stable across updates; ids must be unique, or LazyColumn
                // throws. The click passes the name, not the id.
                items(items = it, key = { it2 -> it2.id }) { item ->
                    Text(
                        text = item.name,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp, vertical = 8.dp)
                            .clickable { onTeamMemberSelected.invoke(item.name) },
                        style = TextStyle(
                            color = Color(textColor),
                            fontSize = 13.sp,
                            fontWeight = FontWeight(400),
                            fontFamily = FontFamily(App.instance.regularTypeface),
                            letterSpacing = 0.25.sp,
                        ),
                    )
                }
            }
        }
    }
}
