/*
 * Shows a loading pulse: three circles in the given ARGB color grow from the centre and fade out,
 * staggered in time so they ripple outward without pause.
 */
package app.ui.components

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.StartOffset
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun PulseAnimation(color: Int) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.Transparent)
            .focusable(enabled = false)
            .clickable(enabled = false) {

            },
        contentAlignment = Alignment.Center,
    ) {

        // One transition drives all three pulses, so they share a clock and keep their spacing.
        val infiniteTransition = rememberInfiniteTransition("")
        // Restart snaps each value back to 0 rather than reversing, so the circles only ever grow.
        val pulses = List(3) { index ->
            infiniteTransition.animateFloat(
                initialValue = 0f,
                targetValue = 1f,
                animationSpec = infiniteRepeatable(
                    animation = tween(
                        easing = LinearEasing
                    ),
                    repeatMode = RepeatMode.Restart,
                    // A third of the pulse's 300 ms apart, so the circles follow each other.
                    initialStartOffset = StartOffset(index * 100)
                ),
                label = ""
            )
        }

        Canvas(modifier = Modifier.fillMaxSize()) {
            // The largest circle is 40 dp across, a 20 dp radius, whatever the canvas size.
            val maxRadius = 40.dp.toPx() / 2f

            pulses.forEachIndexed { index, pulse ->
                val alpha = pulse.value
                drawCircle(
                    color = Color(color).copy(alpha = 1f - alpha),
                    radius = maxRadius * alpha,
                    center = Offset(size.width / 2f, size.height / 2f)
                )
            }
        }
    }
}
