package app.leads2

import app.leads.TaggedMember

object MentionFormatter {
    // Replaces each "@name" mention with the "@[user:id:<id>]" tag form.
    fun replaceMentions(
        text: String,
        members: List<TaggedMember>
    ): String {
        var formatted = text
        // Longer names go first, so "@Bobby" is not taken for "@Bob" followed by "by".
        members.sortedByDescending { it.name.length }.forEach { member ->
            val mention = "@" + member.name
            // The check and the replace are both case-sensitive, so "@bob" is not "@Bob".
            if (mention in formatted) {
                val replacement = "@[user:id:" + member.id + "]"
                formatted = formatted.replace(mention, replacement, ignoreCase = false)
            }
        }
        return formatted
    }
}
