/*
 * Lays out a full-width row with the title on the left and a close button on the right, both drawn
 * in titleColor. The title uses the app's bold typeface at titleFontSize sp.
 */
package app.ui.components

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.networkr.App

/** The top row of a bottom sheet: its title and a button that closes it. */
@Composable
fun ModalBottomSheetHeader(modifier: Modifier, title: String, titleColor: Int, titleFontSize: Int, onDismiss: () -> Unit) {
    // The row is padded 16dp at the start and 4dp at the end, and its children are centred
    // vertically.
    Row(modifier = modifier.fillMaxWidth().padding(start = 16.dp, end = 4.dp), verticalAlignment = Alignment.CenterVertically) {
        // weight(1f) gives the title all the width the button leaves, so a long title wraps
        // instead of pushing the button out of the row.
        Text(
            text = title,
            modifier = Modifier.weight(1f),
            style = TextStyle(
                color = Color(titleColor),
                fontSize = titleFontSize.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = FontFamily(App.instance.boldTypeface)
            )
        )
        // Tapping the button calls onDismiss; the icon has no content description, so
        // accessibility services give it no label.
        IconButton(onClick = onDismiss) {
            Icon(imageVector = Icons.Default.Close, contentDescription = null, tint = Color(titleColor))
        }
    }
}
