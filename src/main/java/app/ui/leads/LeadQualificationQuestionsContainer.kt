/*
 * Shows a scrollable column of lead qualification questions, each with an optional bold title and
 * then either a free-text field or a dropdown-style row. Free-form answers live in per-question
 * remembered state seeded from the question's stored answer; each edit updates that state and then
 * passes the question key and text to the caller. Dropdown rows show the chosen answer, a count or
 * a disabled label, and on click hand the question's selection mode, answers, hint and key to the
 * caller's bottom-sheet callback. The caller owns the selected-answers map, and this code only
 * reads it.
 */
package app.ui.leads

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.leads.LeadQualificationQuestion
import com.networkr.App
import com.networkr.R
import java.util.HashMap
import java.util.HashSet

/**
 * Colors are ARGB Ints turned into Compose colors with Color(Int). selectedAnswers maps a question
 * key to its chosen answers; a null map behaves like no answers at all. isEnabled switches off
 * every field at once.
 */
@Composable
fun LeadQualificationQuestionsContainer(
    modifier: Modifier,
    leadQualifications: List<LeadQualificationQuestion>,
    textColor: Int,
    hintColor: Int,
    disabledColor: Int,
    backgroundColor: Int,
    borderColor: Int,
    selectedLabel: String,
    singleChoiceDisabledLabel: String,
    isEnabled: Boolean,
    selectedAnswers: HashMap<String, HashSet<String>>?,
    openBottomSheetDialog: (Boolean, List<String>, String, String) -> Unit,
    onTextEnteredInFreeForm: (String, String) -> Unit,
    isElementClickable: (LeadQualificationQuestion) -> Boolean,
) {
    // Remembered so the scroll position survives recomposition.
    val scrollState = rememberScrollState()
    Column(
        modifier = modifier
            .padding(16.dp)
            .verticalScroll(scrollState),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // An empty list leaves the padded column empty.
        leadQualifications.takeIf { it.isNotEmpty() }?.let { questions ->
            questions.forEach { question ->
                val freeText = remember(question.questionKey) { mutableStateOf(question.freeFormAnswer ?: "") }
                // Null when the map is null or has no entry for this key, which later gives an
                // empty headline.
                val qualificationAnswers = selectedAnswers?.get(question.questionKey)
                // A blank hint skips the title, so the field sits directly under the previous
                // question.
                question.hint.takeIf { it.isNotBlank() }?.let {
                    LeadsQualificationsQuestionsTitle(title = it, textColor = textColor)
                }

                // Free form is checked first, so such a question gets a text field whatever its
                // selection flags say.
                if (question.isFreeForm) {
                    LeadsQualificationsQuestionsTextField(
                        headline = freeText.value,
                        key = question.questionKey,
                        backgroundColor = backgroundColor,
                        disabledColor = disabledColor,
                        borderColor = borderColor,
                        textColor = textColor,
                        hintColor = hintColor,
                        isEnabled = isEnabled,
                        onTextEntered = { text -> onTextEntered(onTextEnteredInFreeForm, question, freeText, text) },
                    )
                } else {
                    // Multi-selection rows are always openable; any other question depends on the
                    // caller's isElementClickable.
                    val isButtonEnabled = question.isMultiSelection
                            || isElementClickable(question)
                    // Single selection shows the chosen answer, otherwise the number of chosen answers
                    val headline = if (isButtonEnabled) {
                        // For example, a single-selection question with answers {"Yes"} shows
                        // "Yes", and a multi-selection question with 3 answers and selectedLabel
                        // "selected" shows "3 selected". A null or empty set gives "", so the
                        // dropdown shows the question key instead.
                        qualificationAnswers?.size?.takeIf { it > 0 }?.let { count ->
                            if (question.isSingleSelection) qualificationAnswers.first()
                            else "$count $selectedLabel"
                        } ?: ""
                    } else {
                        // Any chosen answer is hidden behind this label while the row is disabled.
                        singleChoiceDisabledLabel
                    }
                    // The click guard and the isEnabled argument use the same combined flag, so a
                    // row that looks disabled also ignores taps.
                    LeadsQualificationsQuestionsDropDownField(
                        modifier = Modifier.clickable(enabled = isEnabled && isButtonEnabled) {
                            // The click is forwarded to the caller; no selection state changes
                            // here.
                            openBottomSheet(openBottomSheetDialog, question)
                        },
                        headline = headline,
                        key = question.questionKey,
                        backgroundColor = backgroundColor,
                        disabledColor = disabledColor,
                        borderColor = borderColor,
                        textColor = textColor,
                        hintColor = hintColor,
                        isEnabled = isEnabled && isButtonEnabled,
                    )
                }
            }
        }
    }
}

/**
 * Passes selection mode, possible answers, hint and key in that order, which must match the
 * parameter order of the caller's lambda.
 */
private fun openBottomSheet(
    openBottomSheetDialog: (Boolean, List<String>, String, String) -> Unit,
    question: LeadQualificationQuestion,
) {
    openBottomSheetDialog(
        question.isSingleSelection,
        question.possibleAnswers,
        question.hint,
        question.questionKey
    )
}


/**
 * The caller's modifier, which carries the click handler, is the first link in the chain, so the
 * whole row responds to taps.
 */
@Composable
private fun LeadsQualificationsQuestionsDropDownField(
    modifier: Modifier,
    headline: String,
    key: String,
    backgroundColor: Int,
    disabledColor: Int,
    borderColor: Int,
    textColor: Int,
    hintColor: Int,
    isEnabled: Boolean,
) {
    // Only the background fades between the enabled and disabled colors; the border changes at
    // once.
    val color by animateColorAsState(
        targetValue = Color(if (isEnabled) backgroundColor else disabledColor),
        label = "AnimatedEditTextBackgroundColor",
    )
    val shape = RoundedCornerShape(4.dp)
    val cardModifier = modifier
        .background(color, shape)
        .border(1.dp, Color(if (isEnabled) borderColor else disabledColor), shape)
        .fillMaxWidth()
        .wrapContentHeight()
    Row(
        modifier = cardModifier,
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // With no headline, the question key fills the row as a placeholder and is drawn in the
        // hint color.
        val hint = headline.takeIf { it.isNotEmpty() } ?: key
        Text(
            text = hint,
            modifier = Modifier.padding(start = 16.dp, top = 12.dp, end = 8.dp, bottom = 12.dp),
            style = TextStyle(
                color = Color(if (headline.isNotEmpty()) textColor else hintColor),
                fontSize = 13.sp,
                fontWeight = FontWeight(400),
                fontFamily = FontFamily(App.instance.regularTypeface),
                letterSpacing = 0.25.sp,
                lineHeight = 22.sp,
            ),
        )
        // Decorative only, so the null contentDescription leaves it out of accessibility.
        Icon(
            painter = painterResource(R.drawable.qualification_dropdown),
            contentDescription = null,
            modifier = Modifier
                .padding(end = 8.dp)
                .height(16.dp)
                .width(16.dp),
            tint = Color(textColor),
        )
    }
}

/**
 * Bold section label above each question; it takes the full width so long hints wrap from the
 * start edge.
 */
@Composable
private fun LeadsQualificationsQuestionsTitle(modifier: Modifier = Modifier, title: String, textColor: Int) {
    Text(
        text = title,
        modifier = modifier.fillMaxWidth(),
        style = TextStyle(
            color = Color(textColor),
            fontSize = 13.sp,
            fontWeight = FontWeight(700),
            fontFamily = FontFamily(App.instance.boldTypeface),
            letterSpacing = 0.25.sp,
            textAlign = TextAlign.Start,
        ),
    )
}


/**
 * Stores the text before telling the caller. The field is controlled by this state, so skipping
 * the write would throw away every keystroke on the next recomposition.
 */
private fun onTextEntered(
    onTextEnteredInFreeForm: (String, String) -> Unit,
    question: LeadQualificationQuestion,
    text: MutableState<String>,
    headline: String,
) {
    // Updating this MutableState causes recomposition, and the field then shows the new value.
    text.value = headline
    // The caller receives the question key with the full current text, not just the change.
    onTextEnteredInFreeForm(question.questionKey, headline)
}

/**
 * A controlled, multi-line text field of up to three lines that uses the same background, border
 * and disabled colors as the dropdown rows.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun LeadsQualificationsQuestionsTextField(
    headline: String,
    key: String,
    backgroundColor: Int,
    disabledColor: Int,
    borderColor: Int,
    textColor: Int,
    hintColor: Int,
    isEnabled: Boolean,
    onTextEntered: (String) -> Unit,
) {
    val color by animateColorAsState(
        targetValue = Color(if (isEnabled) backgroundColor else disabledColor),
        label = "AnimatedEditTextBackgroundColor",
    )
    val shape = RoundedCornerShape(4.dp)
    // This builds its own modifier rather than taking one from the caller, so the container cannot
    // add click or size modifiers to free-form fields.
    val fieldModifier = Modifier
        .background(color, shape)
        .border(1.dp, Color(if (isEnabled) borderColor else disabledColor), shape)
        .fillMaxWidth()
        .wrapContentHeight()

    // The decoration box gets the same headline, so the question key appears as placeholder only
    // while the text is empty. The empty container lambda replaces the Material container, which
    // leaves the modifier's background and border as the only frame.
    BasicTextField(
        value = headline,
        onValueChange = { onTextEntered(it) },
        modifier = fieldModifier,
        enabled = isEnabled,
        textStyle = TextStyle(color = Color(textColor), fontSize = 13.sp, textAlign = TextAlign.Start),
        singleLine = false,
        maxLines = 3,
        cursorBrush = SolidColor(Color(textColor)),
        decorationBox = { innerTextField ->
            val interactionSource = remember { MutableInteractionSource() }
            TextFieldDefaults.DecorationBox(
                value = headline,
                innerTextField = innerTextField,
                enabled = true,
                singleLine = true,
                visualTransformation = VisualTransformation.None,
                interactionSource = interactionSource,
                placeholder = {
                    Text(
                        text = key,
                        color = Color(hintColor),
                        textAlign = TextAlign.Center,
                        style = TextStyle(fontSize = 13.sp),
                    )
                },
                contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
                container = {},
            )
        },
    )
}
