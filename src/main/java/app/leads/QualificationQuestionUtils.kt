/*
 * Derives a question type from a field's input style and multi-pick flag, then picks the matching
 * localized answer text.
 */
package app.leads

import at.intros.api.models.teams.LeadQualificationsCustomFields
import localization.ChatUiStrings

fun LeadQualificationsCustomFields.answerTextFor(
    chatUiStrings: ChatUiStrings?,
): String {
    // A null chatUiStrings or a null lookup result both yield an empty string.
    return when (questionTypeOf()) {
        QuestionType.FREE_FORM -> chatUiStrings?.freeFormAnswerText()
        QuestionType.SINGLE_SELECTION -> chatUiStrings?.singleSelectionText()
        QuestionType.MULTI_SELECTION -> chatUiStrings?.multiSelectionText()
        else -> chatUiStrings?.defaultText()
    } ?: ""
}

// Predefined input styles are selections; everything else is answered in free form
fun LeadQualificationsCustomFields.questionTypeOf() =
    if (inputStyle?.contains("predefined") == true) {
        // A null canPickMultiple counts as single selection, and a null inputStyle gives free
        // form.
        if (canPickMultiple == true) {
            QuestionType.MULTI_SELECTION
        } else {
            QuestionType.SINGLE_SELECTION
        }
    } else {
        QuestionType.FREE_FORM
    }
