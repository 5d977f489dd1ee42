/*
 * Centres an empty-state message and a qualify button in a padded column. Its texts and colours
 * come from the view model's LiveData, and tapping the button calls onClick.
 */
package app.ui.leads

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.leads2.LeadNotesViewModel
import app.ui.components.RoundedCornerTextButton
import app.ui.components.StandardText
import util.ColorUtils

/** What a lead's screen shows when the section has no rows: a word, and the way to qualify the lead. */
@Composable
fun EmptyItemsScreen(viewModel: LeadNotesViewModel, onClick: () -> Unit) {
    // Both values are null until their LiveData holds a value, so the message and button label are
    // empty strings until then.
    val strings by viewModel.translationLive.observeAsState()
    val theme by viewModel.container.observeAsState()
    Column(
        Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The message is drawn in the theme's title text colour.
        StandardText(text = strings?.emptyLeadText().orEmpty(), color = ColorUtils.parseColor(theme?.theme?.titleText))
        // The button uses the theme's primary colour and text colour, with the qualification label
        // as its text.
        RoundedCornerTextButton(
            Modifier.padding(top = 16.dp),
            ColorUtils.parseColor(theme?.theme?.primaryColor),
            ColorUtils.parseColor(theme?.theme?.textColor),
            true,
            strings?.editQualificationLabel.orEmpty(),
            "qualify",
            onClick = onClick,
        )
    }
}
