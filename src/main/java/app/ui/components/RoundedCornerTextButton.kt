/*
 * Wraps a Material 3 button in a 4 dp rounded shape that holds a single bold text label, taking
 * its colors as ARGB ints and converting them to Compose colors. The button's content padding is
 * zero, so the label's own padding sets the button's size. The font is read from App.instance,
 * which must exist before this is composed. The given description is attached as the button's
 * accessibility content description.
 */
package app.ui.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.networkr.App

@Composable
fun RoundedCornerTextButton(
    modifier: Modifier,
    backgroundColor: Int,
    contentColor: Int,
    enabled: Boolean,
    buttonText: String,
    contentDescriptionText: String,
    onClick: () -> Unit,
    borderColor: Int = Color.Transparent.toArgb(),
    showBorder: Boolean = false,
) {
    // The disabled container color equals the enabled one, so a disabled button keeps its
    // background. Because the label sets its own text color, disabling only stops clicks. The
    // border is zero wide and transparent unless showBorder is true; in that case borderColor is
    // drawn 1 dp wide.
    Button(onClick = { onClick() },
        modifier = modifier
            .wrapContentSize()
            .then(Modifier.semantics { contentDescription = contentDescriptionText }),
        enabled = enabled,
        shape = RoundedCornerShape(4.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = Color(backgroundColor),
            disabledContainerColor = Color(backgroundColor)
        ),
        border = BorderStroke(
            (if (showBorder) 1 else 0).dp,
            if (showBorder) Color(borderColor) else Color.Transparent
        ),
        contentPadding = PaddingValues(0.dp)
    ) {
        // Padding of 24 dp horizontally and 11 dp vertically gives the button its inner spacing,
        // since contentPadding is 0. wrapContentSize then lets the button shrink to fit this
        // label.
        Text(
            text = buttonText,
            modifier = Modifier.padding(horizontal = 24.dp, vertical = 11.dp),
            style = TextStyle(
                color = Color(contentColor),
                fontSize = 15.sp,
                fontWeight = FontWeight(700),
                fontFamily = FontFamily(App.instance.buttonFont),
                letterSpacing = 0.25.sp
            )
        )
    }
}
