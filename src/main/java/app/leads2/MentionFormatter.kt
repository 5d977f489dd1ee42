package app.leads2

import app.leads.TaggedMember

object MentionFormatter {
    // Replaces each "@name" mention with the "@[user:id:<id>]" tag form.
    fun replaceMentions(
        lead: String,
        list: List<TaggedMember>
    ): String {
        var formatted = lead
        list.forEach { member ->
            val mention = "@" + member.name
            // The check is case-sensitive but the replace is not: with "@Bob" present, "@bob" is
            // replaced too.
            if (mention in formatted) {
                val replacement = "@[user:id:" + member.id + "]"
                formatted = formatted.replace(mention, replacement, ignoreCase = true)
            }
        }
        return formatted
    }
}
