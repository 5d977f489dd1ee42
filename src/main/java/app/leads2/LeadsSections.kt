package app.leads2

import app.leads.LeadsSection
import localization.ChatUiStrings

/** The section a header names: one of the picker's three options, or the comments or leads title. */
fun sectionFor(header: String, strings: ChatUiStrings): LeadsSection? = when (header) {
    strings.firstOption(), strings.leadsTitle -> LeadsSection.Qualification
    strings.secondOption(), strings.commentsTitle -> LeadsSection.Comments
    strings.thirdOption() -> LeadsSection.History
    else -> null
}
