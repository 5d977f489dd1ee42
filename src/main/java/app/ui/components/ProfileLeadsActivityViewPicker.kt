/*
 * Draws a themed view picker: a bold label above the current view title and a dropdown icon, which
 * opens a bottom sheet of view options when tapped. The wrapper reads all its inputs from LiveData
 * on LeadNotesViewModel via observeAsState, so the picker recomposes whenever the enabled flag,
 * translations, header or theme container change. A tap sets the local expanded flag, which
 * composes ProfileLeadsSectionsContent; dismissing first hides the sheet in a coroutine and only
 * then clears expanded. The inner picker keeps no state of its own and takes colors as ARGB ints,
 * turning each into a Compose Color when drawing.
 */
package app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.leads2.LeadNotesViewModel
import util.ColorUtils
import com.networkr.App
import com.networkr.R
import kotlinx.coroutines.launch

@Composable
fun ProfileLeadsSectionsViewPicker(
    activityLabel: String,
    selectedViewTitle: String,
    backgroundColor: Int,
    labelColor: Int,
    selectedColor: Int,
    unselectedColor: Int,
    onViewPickerClicked: () -> Unit,
    enabled: Boolean
) {

    // A disabled picker draws both the title and the dropdown icon in unselectedColor; an enabled
    // one uses selectedColor.
    val textColor = if (enabled) selectedColor else unselectedColor

    Column(
        modifier = Modifier
            .background(color = Color(backgroundColor))
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = activityLabel,
            fontSize = 15.sp,
            fontWeight = FontWeight(700),
            fontFamily = FontFamily(App.instance.boldTypeface),
            letterSpacing = 0.25.sp,
            color = Color(labelColor),
        )

        // Only the title and icon form the tap target, not the label; the clickable stays active
        // when disabled and only the callback is skipped.
        Column(modifier = Modifier.clickable {
            if (enabled) {
                onViewPickerClicked()
            }
        }, verticalArrangement = Arrangement.spacedBy(8.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            Text(
                text = selectedViewTitle,
                fontSize = 13.sp,
                fontWeight = FontWeight(400),
                color = Color(textColor),
                fontFamily = FontFamily(App.instance.regularTypeface),
                letterSpacing = 0.25.sp
            )

            Icon(
                painter = painterResource(id = R.drawable.icon_view_picker_dropdown),
                contentDescription = null,
                modifier = Modifier
                    .height(12.dp)
                    .width(12.dp),
                tint = Color(textColor)
            )
        }

    }
}



@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ProfileLeadsSectionsViewPickerWrapper(
    viewModel: LeadNotesViewModel
) {

    // A missing value counts as enabled; only an explicit false disables the picker
    val enabled = viewModel.applicationCallbackLive.observeAsState().value != false
    // Read through a delegate, so translationEntity is null until the LiveData holds a value,
    // which leaves the label blank and the option list empty.
    val translationEntity by viewModel.translationLive.observeAsState()
    val activityLabel = translationEntity?.activityLabel() ?: ""
    val selectedViewTitle = viewModel.leadsHeader.observeAsState().value ?: ""
    // Rebuilt on every recomposition: the three options in a fixed order when translations are
    // present, otherwise an empty list.
    val viewPickerItems = arrayListOf<String>().apply {
        translationEntity?.let { translationEntity ->
            add(translationEntity.firstOption())
            add(translationEntity.secondOption())
            add(translationEntity.thirdOption())
        }
    }
    // Null until the container LiveData has a value; every theme color below is then handed to
    // ColorUtils as null.
    val themeEntity =
        viewModel.container.observeAsState().value?.theme
    // With skipPartiallyExpanded = false the sheet may rest half open before expanding fully.
    val sheetState =
        rememberModalBottomSheetState(skipPartiallyExpanded = false)
    val scope = rememberCoroutineScope()
    // Plain remember, so an open sheet does not survive a configuration change; this flag alone
    // decides whether the sheet is composed.
    var expanded by remember { mutableStateOf(false) }

    val backgroundColor = ColorUtils.toColorInt(themeEntity?.backgroundColor)
    val labelColor =
        ColorUtils.toColorInt(themeEntity?.titleText)
    val selectedColor =
        ColorUtils.toColorInt(themeEntity?.selectedColor)
    val unselectedColor =
        ColorUtils.toColorInt(themeEntity?.unselectedColor)

    ProfileLeadsSectionsViewPicker(
        activityLabel = activityLabel,
        selectedViewTitle = selectedViewTitle,
        backgroundColor = backgroundColor,
        labelColor = labelColor,
        selectedColor = selectedColor,
        unselectedColor = unselectedColor,
        onViewPickerClicked = { expanded = true },
        enabled = enabled
    )

    if (expanded) {
        // Item and default colors both come from selectedColor and itemTextColor. A picked string
        // goes to viewModel.setCurrentLeadHeader. containsItem marks an option as current when
        // selectedViewTitle contains it ignoring case, so with the title "All Leads" the item
        // "leads" matches; that lambda is remembered per title.
        ProfileLeadsSectionsContent(
            modifier = Modifier.wrapContentHeight(),
            itemColor = ColorUtils.toColorInt(themeEntity?.selectedColor),
            itemTitleColor = ColorUtils.toColorInt(themeEntity?.itemTextColor),
            defaultColor = ColorUtils.toColorInt(themeEntity?.selectedColor),
            defaultTitleColor = ColorUtils.toColorInt(
                themeEntity?.itemTextColor
            ),
            dividerColor = ColorUtils.toColorInt(
                themeEntity?.dividerColor
            ),
            cardColor = ColorUtils.toColorInt(
                themeEntity?.cardColor
            ),
            selectedViewTitle = translationEntity?.selectedViewTitle() ?: "",
            viewPickerItems = viewPickerItems,
            onSearchChanged = remember(viewModel) {
                { searchTerm: String -> viewModel.setCurrentLeadHeader(searchTerm) }
            },
            onDismiss = remember(scope, sheetState) {
                {
                    // hide() suspends until the sheet's hide animation ends, so expanded is
                    // cleared only afterwards and the sheet slides out rather than vanishing; the
                    // lambda is remembered per scope and sheetState.
                    scope.launch {
                        sheetState.hide()
                        expanded = false
                    }
                }
            },
            containsItem = remember(selectedViewTitle) {
                { item: String -> selectedViewTitle.contains(item, ignoreCase = true) }
            },
            sheetState = sheetState
        )
    }
}
