/*
 * Draws a two-tab switcher with a rounded indicator that slides under the selected tab.
 * TabSwitcherView reads the selected index from LiveData and keeps the measured container width in
 * state. TabSwitcherContainer turns that index and width into the indicator's size and offset, and
 * lays out one TabViewSwitcherItem per tab. The width reaches that state only after layout,
 * through onTabWidthReceived, so the first pass uses 0.dp and a later recomposition applies the
 * real width. The highlighted tab follows the index the LiveData emits.
 */
package app.ui.components

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times
import androidx.compose.ui.unit.sp
import androidx.lifecycle.LiveData
import util.DimensionUtils.pxToDp
import com.networkr.App

/**
 * Draws the indicator as a filled rounded box. The caller's modifier sets its size and padding,
 * and the offset is applied after them, so only its horizontal position moves.
 */
@Composable
private fun TabIndicator(
    modifier: Modifier,
    offset: Dp,
    color: Int
) {
    Box(
        modifier
            .offset(x = offset)
            .clip(RoundedCornerShape(8.dp))
            .background(Color(color))
    )
}

/**
 * One tab label. The whole box is clickable with no visual indication because the indication is
 * null, and the selected flag switches both the typeface and the text color.
 */
@Composable
fun TabViewSwitcherItem(
    modifier: Modifier,
    text: String,
    selected: Boolean,
    selectedColor: Int,
    unselectedColor: Int,
    onTabClick: () -> Unit
) {
    Box(
        modifier = modifier.clickable(remember { MutableInteractionSource() }, null, onClick = { onTabClick() })
    ) {
        // Typefaces come from App.instance, so this composable needs that instance set before it
        // runs.
        val app = App.instance
        Text(
            text = text,
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.Center),
            style = TextStyle(
                fontSize = 13.sp,
                fontFamily = FontFamily(if (selected) app.boldTypeface else app.regularTypeface),
                fontWeight = FontWeight(400),
                color = Color(if (selected) selectedColor else unselectedColor),
                textAlign = TextAlign.Center,
                letterSpacing = 0.25.sp
            )
        )
    }
}

@Composable
fun TabSwitcherView(
    currentTab: LiveData<Int>,
    backgroundColor: Int,
    borderColor: Int,
    indicatorColor: Int,
    selectedTextColor: Int,
    unselectedTextColor: Int,
    leftTabText: String,
    rightTabText: String,
    onLeftTabClick: () -> Unit,
    onRightTabClick: () -> Unit
) {
    // A null value, seen before the LiveData has emitted, is treated as the left tab.
    var selectedTabIndex = currentTab.observeAsState().value ?: 0
    // Starts at 0.dp and is replaced by the container's measured width after its first layout,
    // which recomposes with the real size.
    var tabWidth by remember { mutableStateOf(0.dp) }
    TabSwitcherContainer(
        width = tabWidth,
        selectedIndex = selectedTabIndex,
        backgroundColor = backgroundColor,
        borderColor = borderColor,
        indicatorColor = indicatorColor,
        selectedTextColor = selectedTextColor,
        unselectedTextColor = unselectedTextColor,
        leftTabText = leftTabText,
        rightTabText = rightTabText,
        onLeftTabClick = {
            selectedTabIndex = 0
            onLeftTabClick()
        },
        onRightTabClick = {
            selectedTabIndex = 1
            onRightTabClick()
        },
        onTabWidthReceived = { tabWidth = it }
    )
}

/**
 * Fixed-height two-tab row in which each tab and the indicator are sized from half of width, so
 * the layout depends on the width reported back through onTabWidthReceived.
 */
@Composable
fun TabSwitcherContainer(
    width: Dp,
    selectedIndex: Int,
    backgroundColor: Int,
    borderColor: Int,
    indicatorColor: Int,
    selectedTextColor: Int,
    unselectedTextColor: Int,
    leftTabText: String,
    rightTabText: String,
    onLeftTabClick: () -> Unit,
    onRightTabClick: () -> Unit,
    onTabWidthReceived: (Dp) -> Unit
) {
    // The position in this list is the tab index compared with selectedIndex, with left as 0 and
    // right as 1.
    val tabSpecs = listOf(
        TabItemSpecification(leftTabText, onLeftTabClick),
        TabItemSpecification(rightTabText, onRightTabClick)
    )
    // Inset of the indicator on every side. For the offset below, a width of 300dp and index 1
    // give 0.5 × 300 − 4 = 146dp. Adding the 4dp start padding puts the indicator's left edge at
    // 150dp, the midpoint. Index 0 targets 0dp, so the indicator sits just inside the left
    // padding. The 250 ms linear tween also animates the jump when width first changes from 0.
    val internalPadding = 4.dp
    // Horizontal position of the indicator, sliding towards the selected tab
    val indicatorOffset by animateDpAsState(
        targetValue = if (selectedIndex == 0) 0.dp else ((selectedIndex / 2f) * width) - internalPadding,
        animationSpec = tween(250, easing = LinearEasing), label = ""
    )
    // The measured width arrives in pixels, goes through pxToDp and is passed up as Dp. The border
    // comes first in the chain, so it is drawn over the background.
    val finalModifier = Modifier
        .border(1.dp, Color(borderColor), RoundedCornerShape(10.dp))
        .height(40.dp)
        .onGloballyPositioned { onTabWidthReceived.invoke(pxToDp(it.size.width).dp) }
        .background(Color(backgroundColor), RoundedCornerShape(10.dp))
    Box(modifier = finalModifier) {
        // Composed before the Row so the labels render on top of the indicator.
        TabIndicator(
            modifier = Modifier
                .padding(internalPadding)
                .fillMaxHeight()
                .width((width / tabSpecs.size) - internalPadding),
            offset = indicatorOffset, color = indicatorColor
        )
        // Each item takes exactly half the width, so SpaceAround leaves no extra gap once the
        // width is known.
        Row(
            modifier = Modifier.fillMaxSize(),
            horizontalArrangement = Arrangement.SpaceAround,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Each item is marked selected by comparing its list index with selectedIndex and
            // calls its own tab's callback.
            tabSpecs.forEachIndexed { index, item ->
                TabViewSwitcherItem(
                    modifier = Modifier
                        .fillMaxHeight()
                        .width(width / tabSpecs.size), text = item.tabTitle,
                    selected = index == selectedIndex,
                    selectedColor = selectedTextColor, unselectedColor = unselectedTextColor,
                    onTabClick = { item.onTabClick() }
                )
            }
        }
    }
}
