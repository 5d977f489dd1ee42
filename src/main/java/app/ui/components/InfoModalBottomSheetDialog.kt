/*
 * Shows an information bottom sheet with a title header and a description in which two
 * placeholders are filled with counts. ModalBottomSheetDialogWrapper hosts the sheet and passes
 * every argument on to InfoModalBottomSheetDialog, which draws the content and can also be placed
 * without the sheet. Colors arrive as ARGB Ints and are wrapped in Color where they are used.
 * onDismiss is wired both to the sheet's dismiss request and to the header.
 */
package app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.ModalBottomSheetProperties
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.SecureFlagPolicy
import com.networkr.App

/**
 * The default sheetState keeps the partially expanded stop, so the sheet may open at partial
 * height before it is dragged up; callers can pass their own state to control it.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ModalBottomSheetDialogWrapper(
    titleColor: Int,
    descriptionColor: Int,
    titleFontSize: Int,
    backgroundColor: Int,
    countColor: Int,
    title: String,
    description: String,
    firstCount: Int,
    secondCount: Int,
    onDismiss: () -> Unit,
    sheetState: SheetState = rememberModalBottomSheetState(skipPartiallyExpanded = false)
) {
    // With dragHandle null no handle is drawn at the top; SecureOff leaves the secure window flag
    // unset for the sheet's window.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        containerColor = Color(backgroundColor),
        dragHandle = null,
        properties = ModalBottomSheetProperties(SecureFlagPolicy.SecureOff, true, true)
    ) {
        InfoModalBottomSheetDialog(
            titleColor = titleColor,
            descriptionColor = descriptionColor,
            titleFontSize = titleFontSize,
            backgroundColor = backgroundColor,
            countColor = countColor,
            title = title,
            description = description,
            firstCount = firstCount,
            secondCount = secondCount,
            onDismiss = onDismiss
        )
    }
}

@Composable
fun InfoModalBottomSheetDialog(
    titleColor: Int,
    descriptionColor: Int,
    titleFontSize: Int,
    backgroundColor: Int,
    countColor: Int,
    title: String,
    description: String,
    firstCount: Int,
    secondCount: Int,
    onDismiss: () -> Unit
) {
    // The column repeats the sheet's container color so the content looks the same outside the
    // wrapper, and the navigation-bar insets keep the text clear of the system bar.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color(backgroundColor))
            .windowInsetsPadding(WindowInsets.navigationBars)
    ) {
        // Title
        ModalBottomSheetHeader(Modifier, title, titleColor, titleFontSize, onDismiss)

        // Description with colored spans: the "<...>" placeholders are replaced by the counts,
        // non-positive counts are shown in red
        // 0xFFCC0000 is larger than Int.MAX_VALUE, so it is a Long. The result is typed as Number,
        // and toInt() later keeps the low 32 ARGB bits.
        val firstColor: Number = if (firstCount <= 0) 0xFFCC0000 else countColor
        val secondColor: Number = if (secondCount <= 0) 0xFFCC0000 else countColor

        val builder = AnnotatedString.Builder()
        // The text is split only when it holds at least two '<'; with zero or one, the description
        // is shown as is, placeholders included. The words inside the brackets are ignored.
        // Example: "Used <a> of <b> slots" with counts 3 and 0 becomes "Used ", "3", " of ", "0",
        // " slots", with the 0 styled in the non-positive color.
        if (description.count { it == '<' } > 1) {
            builder.append(description.substringBefore("<"))
            builder.withStyle(SpanStyle(color = Color(firstColor.toInt()))) {
                append(firstCount.toString())
            }
            // This is the text between the first '>' and the last '<'. With three or more
            // placeholders, the inner ones stay in this middle run as literal text.
            val between = description.substring(description.indexOf(">") + 1, description.lastIndexOf("<"))
            builder.append(between)
            builder.withStyle(SpanStyle(color = Color(secondColor.toInt()))) {
                append(secondCount.toString())
            }
            // The first count always fills the first placeholder and the second count fills the
            // last; the text after the last '>' ends the sentence.
            builder.append(description.substringAfterLast(">"))
        } else {
            builder.append(description)
        }

        // The span colors override descriptionColor only for the two count runs. The font is read
        // from App.instance.regularTypeface each time this composes.
        Text(
            text = builder.toAnnotatedString(),
            modifier = Modifier.padding(horizontal = 16.dp),
            style = TextStyle(
                color = Color(descriptionColor),
                fontSize = 15.sp,
                fontWeight = FontWeight(400),
                fontFamily = FontFamily(App.instance.regularTypeface),
                letterSpacing = 0.25.sp,
                lineHeight = 25.5.sp
            )
        )

        Spacer(Modifier.windowInsetsPadding(WindowInsets.navigationBars))
    }
}
