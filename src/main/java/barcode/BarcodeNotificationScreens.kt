/*
 * Shows the scans held by BarcodeScanViewModel as a stack of swipeable notification cards.
 * barcodeNotificationStack collects the scan list, translations and theme colours from the view
 * model and turns them into plain strings and colour ints. It hands these to
 * notificationStackScreen, which feeds each BarcodeScanUIModel into LazySwipeCards and draws it
 * with barcodeScanNotificationItem. Removal flows back the other way: a swipe or the close icon
 * calls the remembered lambda, which reaches viewModel.removeScan. The action button passes a
 * scan's thingId and scanId up to the caller's onButtonClicked.
 */
package barcode

import app.barcode.scan.BarcodeScanUIModel
import app.barcode.scan.BarcodeScanViewModel
import util.ColorUtils.parseColorOrDefault as parseColor
import com.networkr.App
import com.networkr.R
import swipecards.LazySwipeCards
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.key
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.util.ArrayList

/**
 * Both the swipe handler and the close icon end up here, through the lambda built in
 * barcodeNotificationStack.
 */
private fun dismissNotification(
    viewModel: BarcodeScanViewModel,
    it: BarcodeScanUIModel
) {
    viewModel.removeScan(it)
}

@Composable
fun barcodeNotificationStack(
    viewModel: BarcodeScanViewModel,
    onButtonClicked: (Long, String?) -> Unit,
    isNetworkAvailable: () -> Boolean
) {
    // The StateFlow is collected here, so each new list value recomposes this function. Because
    // list is also the LaunchedEffect key, each new list starts a fresh effect run.
    val list = viewModel.getScanListStateFlow().collectAsState().value

    // Runs once for each new list, not on every recomposition of this function.
    LaunchedEffect(list) {
        // This runs in a coroutine tied to the composition. If list changes before it finishes,
        // the running effect is cancelled and started again with the new key.
        viewModel.retryLastScan()
    }

    // The translations are observed, so buttonText is recomputed when they arrive. Until then the
    // button text stays empty.
    val mainScreenStrings = viewModel.getTranslationsLiveData().observeAsState().value
    val buttonText = if (mainScreenStrings != null) {
        // The container is read with .value here rather than observed, so a change in
        // qualification is picked up only when something else recomposes. For example, a null
        // container gives null == true, which is false, so unqualifiedText is chosen. A null text
        // from either branch becomes "".
        val isQualified = viewModel.getContainerLiveData().value?.isQualified() == true
        (if (isQualified) mainScreenStrings.qualifiedText() else mainScreenStrings.unqualifiedText()) ?: ""
    } else {
        ""
    }

    // Each theme chain yields null when the container or its theme is missing. That null is still
    // passed to parseColor, whose receiver is nullable, and the result is the Int colour used
    // below.
    val accentColor =
        viewModel.getContainerLiveData().observeAsState().value?.theme?.accentColor.parseColor()
    val successColor =
        viewModel.getContainerLiveData().observeAsState().value?.theme?.successColor.parseColor()
    val dangerColor =
        viewModel.getContainerLiveData().observeAsState().value?.theme?.dangerColor.parseColor()
    val backgroundColor =
        viewModel.getContainerLiveData().observeAsState().value?.theme?.backgroundColor.parseColor()

    // This is evaluated on each recomposition, not observed, so a network change shows only when
    // something else recomposes this function.
    val networkAvailable = isNetworkAvailable()

    // Keyed on viewModel, so the same lambda instance is kept across recompositions. A new one is
    // made only if a different view model is passed.
    val removeScanNotification = remember(viewModel) {
        { it: BarcodeScanUIModel -> dismissNotification(viewModel, it) }
    }

    // The colour roles are remapped here: accent becomes the card, success the title and
    // description, danger the button, and background the button text. networkAvailable becomes
    // isSuccess, which only decides whether the button can show.
    notificationStackScreen(
        cardList = list,
        buttonText = buttonText,
        cardColor = accentColor,
        titleColor = successColor,
        buttonColor = dangerColor,
        buttonTextColor = backgroundColor,
        isSuccess = networkAvailable,
        removeScanNotification = removeScanNotification,
        onStartQualifyingClicked = onButtonClicked
    )
}

@Composable
fun notificationStackScreen(
    cardList: ArrayList<BarcodeScanUIModel>,
    buttonText: String,
    cardColor: Int,
    titleColor: Int,
    buttonColor: Int,
    buttonTextColor: Int,
    isSuccess: Boolean,
    removeScanNotification: (BarcodeScanUIModel) -> Unit,
    onStartQualifyingClicked: (Long, String?) -> Unit
) {
    // LazySwipeCards and its swipe state are rebuilt whenever cardList changes as a key.
    key(cardList) {
        // At most three cards of the stack are drawn at once.
        LazySwipeCards(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentSize(),
            cardShape = RoundedCornerShape(8.dp),
            visibleItemCount = 3
        ) {
            // A swiped card is reported and put back at the front of the stack
            onSwiped { item, _ ->
                (item as? BarcodeScanUIModel)
                    ?.let {
                        // The view model is told first, and only then is the card reinserted at
                        // index 0 of this local list. Items that are not a BarcodeScanUIModel fail
                        // the as? cast and are ignored.
                        removeScanNotification.invoke(it)
                        cardList.add(0, it)
                    }
            }

            // A card's button acts only when the scan has a thingId; with a null thingId the click
            // does nothing. scanId may be null and is passed on as it is.
            items(cardList) { item ->
                barcodeScanNotificationItem(
                    isSuccess = item.isSuccess,
                    titleText = item.scanTitle,
                    descriptionText = item.scanDescription,
                    buttonText = buttonText,
                    cardColor = cardColor,
                    titleColor = titleColor,
                    buttonColor = buttonColor,
                    buttonTextColor = buttonTextColor,
                    showButton = isSuccess,
                    onStartQualifyingClicked = {
                        item.thingId?.let { thingId ->
                            onStartQualifyingClicked.invoke(thingId, item.scanId)
                        }
                    },
                    removeScanNotification = { removeScanNotification.invoke(item) }
                )
            }
        }
    }
}

/**
 * Draws one 232dp card. The title is cut to one line and the description to three, both ending in
 * an ellipsis.
 */
@Composable
fun barcodeScanNotificationItem(
    isSuccess: Boolean,
    titleText: String,
    descriptionText: String,
    buttonText: String,
    cardColor: Int,
    titleColor: Int,
    buttonColor: Int,
    buttonTextColor: Int,
    showButton: Boolean,
    onStartQualifyingClicked: () -> Unit,
    removeScanNotification: () -> Unit
) {
    Box(
        modifier = Modifier
            .height(232.dp)
            .fillMaxWidth()
            .shadow(
                elevation = 72.dp,
                ambientColor = Color(0x4D000000),
                spotColor = Color(0x4D000000)
            )
            .background(Color(cardColor), RoundedCornerShape(8.dp)),
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = Modifier.padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(0.dp, Alignment.CenterVertically),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Column(
                modifier = Modifier.height(128.dp),
                verticalArrangement = Arrangement.spacedBy(0.dp, Alignment.CenterVertically),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The scan's own isSuccess picks both the icon and its tint, independently of
                // showButton.
                val statusIcon = if (isSuccess) R.drawable.checkmark else R.drawable.warning
                Icon(
                    painterResource(id = statusIcon),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(top = 0.dp)
                        .size(40.dp),
                    tint = Color((if (isSuccess) "#007E33" else "#CC0000").parseColor())
                )
                Text(
                    text = titleText,
                    modifier = Modifier.padding(top = 12.dp),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = TextStyle(
                        color = Color(titleColor),
                        fontSize = 17.sp,
                        fontWeight = FontWeight(700),
                        fontFamily = FontFamily(App.instance.boldTypeface),
                        letterSpacing = 0.25.sp
                    )
                )
                Text(
                    text = descriptionText,
                    modifier = Modifier.padding(top = 8.dp),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 3,
                    style = TextStyle(
                        color = Color(titleColor),
                        fontSize = 13.sp,
                        fontWeight = FontWeight(400),
                        fontFamily = FontFamily(App.instance.regularTypeface),
                        letterSpacing = 0.25.sp,
                        textAlign = TextAlign.Center
                    )
                )
            }

            // The button needs both showButton (network) and a successful scan. For example,
            // showButton true and isSuccess false leaves only the icon, title and description.
            // weight(1f) compiles because the button sits directly in the outer Column's scope.
            if (showButton && isSuccess) {
                Button(
                    onClick = onStartQualifyingClicked,
                    modifier = Modifier
                        .weight(1f)
                        .height(40.dp)
                        .fillMaxWidth()
                        .padding(start = 0.dp, top = 16.dp, end = 0.dp, bottom = 0.dp),
                    shape = RoundedCornerShape(4.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = Color(buttonColor)
                    ),
                    contentPadding = PaddingValues(horizontal = 0.dp, vertical = 0.dp)
                ) {
                    Text(
                        text = buttonText,
                        modifier = Modifier.padding(horizontal = 24.dp, vertical = 11.dp),
                        style = TextStyle(
                            color = Color(buttonTextColor),
                            fontSize = 15.sp,
                            fontWeight = FontWeight(700),
                            fontFamily = FontFamily(App.instance.boldTypeface),
                            letterSpacing = 0.25.sp
                        )
                    )
                }
            }
        }

        // The close icon is drawn after the Column, so it lies on top in the Box's top-end corner.
        // Tapping it removes the scan through the view model without a swipe, and unlike the swipe
        // handler it does not reinsert the card into the local list.
        Icon(
            painterResource(id = R.drawable.ids_ic_close),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(horizontal = 18.dp, vertical = 24.dp)
                .size(24.dp)
                .clickable { removeScanNotification() },
            tint = Color(titleColor)
        )
    }
}
