/*
 * Shows a list of section names in a modal bottom sheet under a title. Each name is checked with
 * containsItem: matches are drawn in the item colours, the rest in the default ones. Tapping a
 * name reports it through onSearchChanged and then calls onDismiss, and the sheet's own dismiss
 * request calls onDismiss as well.
 */
package app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.networkr.App

/**
 * The sections of a lead's screen in a bottom sheet, under its title: the chosen one in the item
 * colours, the others in the default ones. A choice is reported, then the sheet closes.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ProfileLeadsSectionsContent(
    modifier: Modifier,
    itemColor: Int,
    itemTitleColor: Int,
    defaultColor: Int,
    defaultTitleColor: Int,
    dividerColor: Int,
    cardColor: Int,
    selectedViewTitle: String,
    viewPickerItems: List<String>,
    onSearchChanged: (String) -> Unit,
    onDismiss: () -> Unit,
    containsItem: (String) -> Boolean,
    sheetState: SheetState,
) {
    // Swiping the sheet away or tapping outside it calls onDismiss, the same callback a choice
    // ends with.
    ModalBottomSheet(onDismissRequest = onDismiss, sheetState = sheetState, containerColor = Color(cardColor)) {
        // The given modifier styles the column inside the sheet, not the sheet itself.
        Column(modifier.fillMaxWidth().padding(bottom = 16.dp)) {
            // No colour is passed, so the title takes the surrounding default text colour.
            Text(selectedViewTitle, Modifier.padding(16.dp), fontSize = 15.sp, fontFamily = FontFamily(App.instance.boldTypeface))
            // A 1dp divider comes before every row, the first included, so one also separates the
            // title from the list.
            viewPickerItems.forEach { item ->
                val chosen = containsItem(item)
                Box(Modifier.fillMaxWidth().height(1.dp).background(Color(dividerColor)))
                // Background comes before clickable and padding, so the colour and the tap area
                // both cover the padded row; the choice is reported before onDismiss runs.
                Text(
                    text = item,
                    modifier = Modifier.fillMaxWidth()
                        .background(Color(if (chosen) itemColor else defaultColor))
                        .clickable { onSearchChanged(item); onDismiss() }
                        .padding(16.dp),
                    color = Color(if (chosen) itemTitleColor else defaultTitleColor),
                    fontFamily = FontFamily(App.instance.regularTypeface),
                )
            }
        }
    }
}
