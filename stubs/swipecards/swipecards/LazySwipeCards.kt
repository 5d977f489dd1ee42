/*
 * Stand-in for the swipe-card stack library (swipecards), which is not served here: the members the
 * app calls. Cards lie on top of each other, the first one on top; a card dragged far enough to a
 * side is swiped and reported.
 */
package swipecards

import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import kotlin.math.abs
import kotlin.math.roundToInt

enum class SwipeDirection { LEFT, RIGHT }

class LazySwipeCardsScope {
    internal var swiped: (Any?, SwipeDirection) -> Unit = { _, _ -> }
    internal var cards: List<Any?> = emptyList()
    internal var content: @Composable (Any?) -> Unit = {}

    fun onSwiped(callback: (Any?, SwipeDirection) -> Unit) {
        swiped = callback
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> items(list: List<T>, itemContent: @Composable (T) -> Unit) {
        cards = list
        content = { itemContent(it as T) }
    }
}

@Composable
fun LazySwipeCards(modifier: Modifier = Modifier, cardShape: Shape, visibleItemCount: Int, build: LazySwipeCardsScope.() -> Unit) {
    val scope = LazySwipeCardsScope().apply(build)
    Box(modifier) {
        scope.cards.take(visibleItemCount).withIndex().reversed().forEach { (index, card) ->
            key(card) {
                var drag by remember { mutableFloatStateOf(0f) }
                Box(
                    Modifier.padding(top = (index * 8).dp).offset { IntOffset(drag.roundToInt(), 0) }.clip(cardShape)
                        .pointerInput(card) {
                            detectHorizontalDragGestures(onDragEnd = {
                                if (abs(drag) > size.width / 3) scope.swiped(card, if (drag < 0) SwipeDirection.LEFT else SwipeDirection.RIGHT)
                                drag = 0f
                            }) { _, amount -> drag += amount }
                        }
                ) { scope.content(card) }
            }
        }
    }
}
