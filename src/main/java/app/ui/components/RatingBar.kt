/*
 * Draws a row of star icons for a score from 1 to maxRating, filling every star up to the current
 * rating and reporting taps through onRatingChanged. Each star picks its drawable from the enabled
 * and selected flags and animates its tint toward a color chosen the same way, so a change in
 * rating or enabled state fades in rather than jumping. The row is a selectable group, so each
 * star is exposed as one option within it.
 */
package app.ui.components

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.painterResource
import com.networkr.R

@Composable
fun RatingBar(
    modifier : Modifier,
    maxRating : Int = 5,
    rating : Int,
    activeColor : Int,
    inactiveColor : Int,
    enabled: Boolean,
    onRatingChanged : (Int) -> Unit) {
    Row(modifier = modifier.selectableGroup(), verticalAlignment = Alignment.CenterVertically) {
        // Stars are numbered from 1, so rating 3 with maxRating 5 fills stars 1 to 3 and leaves 4
        // and 5 empty; a rating of 0 or less fills none, and a maxRating below 1 draws no stars.
        for (i in 1..maxRating) {
            val isSelected = i <= rating
            val iconRes = if (enabled) {
                if (isSelected) R.drawable.ic_star_filled else R.drawable.ic_star_empty
            } else {
                if (isSelected) R.drawable.ic_star_filled_disabled else R.drawable.ic_star_empty_disabled
            }
            // Editable stars use a fixed amber tint; read-only stars use the given colors
            val starColor = when {
                enabled -> Color(0xFFFFC700).toArgb()
                else -> if (isSelected) activeColor else inactiveColor
            }
            // This is called once per star inside the loop, so each star keeps its own animation
            // state across recompositions.
            val animStarColor = animateColorAsState(targetValue = Color(starColor), label = "AnimatedRatingStarsBackgroundColor")
            // A click on star i reports i itself, not a change by one. While disabled, the star
            // can still be clicked, but the callback is skipped.
            Icon(
                painter = painterResource(id = iconRes),
                contentDescription = null,
                modifier = Modifier
                    .selectable(
                        selected = isSelected,
                        onClick = { if (enabled) onRatingChanged(i) }
                    ),
                tint = animStarColor.value
            )
        }
    }
}
