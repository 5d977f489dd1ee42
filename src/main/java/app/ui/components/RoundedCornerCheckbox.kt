/*
 * Renders a checkbox as a rounded square whose fill fades between the checked and unchecked
 * colors, with a check icon inside. The outer row handles the toggle, so a click anywhere in it
 * reports the new state through onCheckedChange. The composable holds no checked state of its own,
 * so the caller must pass the new value back in before anything changes on screen.
 */
package app.ui.components

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp

@Composable
fun RoundedCornerCheckbox(
    modifier: Modifier = Modifier,
    checked: Boolean,
    enabled: Boolean,
    borderColor: Color = Color.Gray,
    checkedColor: Color = Color.DarkGray,
    uncheckedColor: Color = Color.White,
    onCheckedChange : (Boolean) -> Unit
) {
    // The fill animates toward checkedColor while checked and toward uncheckedColor otherwise; the
    // empty label only names the animation for tooling.
    val backgroundColor = animateColorAsState(targetValue = if (checked) checkedColor else uncheckedColor, label = "")
    // toggleable passes the negated value to onCheckedChange, so checked=false sends true. When
    // enabled is false, clicks are ignored. Indication is null, so no ripple is drawn, and the
    // interaction source is remembered so it survives recomposition.
    Row(
        modifier = modifier
            .toggleable(
                value = checked,
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                enabled = enabled,
                role = Role.Checkbox,
                onValueChange = onCheckedChange
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The border is only drawn while unchecked; the check mark is only visible while checked
        Box(
            modifier = Modifier
                .background(backgroundColor.value, RoundedCornerShape(4.dp))
                .border(
                    (if (checked) 0 else 1).dp,
                    if (checked) Color.Transparent else borderColor,
                    RoundedCornerShape(4.dp)
                ),
            contentAlignment = Alignment.Center
        ) {
            // The check mark uses uncheckedColor as its tint, so it contrasts with the
            // checkedColor fill. While unchecked it is transparent but still laid out, which keeps
            // the box the same size in both states.
            Icon(
                imageVector = Icons.Default.Check,
                contentDescription = null,
                tint = if (checked) uncheckedColor else Color.Transparent
            )
        }
    }
}
