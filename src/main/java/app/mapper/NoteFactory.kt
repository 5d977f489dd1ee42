/*
 * Builds LeadItem rows for a lead's notes from three sources: tagged comment notes, history notes
 * and qualification answers. Each public create function forwards to a private builder that sets a
 * fixed header ("Comments", "History" or "Qualification"). toMentionSpannable first splits comment
 * text into plain-text and user-id tokens, then rebuilds it so each known mention shows as a
 * colored, bold "@name". The object holds no mutable state.
 */
package app.mapper

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import app.leads.LeadItem
import app.leads.LeadQualificationQuestion
import at.intros.api.models.teams.DirtyNoteData
import at.intros.api.models.teams.TeamMember

internal object NoteFactory {

    /**
     * Matches the text between "@[" and the next "]" without the brackets, so each match range
     * sits two characters inside the full mention.
     */
    private val MENTION_PATTERN = "(?<=@\\[).*?(?=])".toRegex()

    /**
     * Joins the two parts with ", " only when both are non-blank. Otherwise it returns whichever
     * part is non-blank, or "" when neither is. For example, ("a", "b") gives "a, b" and (" ",
     * "b") gives "b".
     */
    fun joinWithComma(base: String, extra: String?): String =
        when {
            base.isBlank() && extra.isNullOrBlank() -> ""
            base.isBlank() && !extra.isNullOrBlank() -> extra
            base.isNotBlank() && extra.isNullOrBlank() -> base
            else -> "$base, $extra"
        }

    fun createTaggedNote(
        data: DirtyNoteData,
        id: Long,
        leadId: String,
        currentUserId: Long,
        text: String,
        mentionColor: Int
    ): LeadItem =
        buildTaggedNote(data, id, leadId, currentUserId, text, mentionColor)

    /**
     * The header argument becomes the item's title, while the item's header is always "History".
     */
    fun createHistoryNote(
        data: DirtyNoteData,
        id: Long,
        leadId: String,
        header: String? = null,
        divider: String? = null
    ): LeadItem =
        buildHistoryNote(data, id, leadId, header, divider)

    fun createQualificationNote(
        question: LeadQualificationQuestion,
        id: Long,
        leadId: String,
        answerText: String?,
    ): LeadItem =
        buildQualificationNote(question, id, leadId, answerText)

    // --- Private builders ---

    private fun buildTaggedNote(
        dirty: DirtyNoteData,
        id: Long,
        leadId: String,
        currentUserId: Long,
        text: String,
        mentionColor: Int
    ): LeadItem {
        // Tagged users become TeamMembers so that mentions can be matched by id. A missing tag
        // list yields no members, so every mention is left out of the title.
        val taggedMembers: List<TeamMember> =
            dirty.tagged?.user?.map {
                TeamMember(
                    userID = it.id,
                    name = it.name.orEmpty()
                )
            } ?: emptyList()

        // isAuthor is true only when the note's creator id equals currentUserId. The title is
        // built from the text argument, not from the note data.
        return LeadItem(
            id = id,
            leadId = leadId,
            noteId = dirty.id,
            timestamp = dirty.dateCreated,
            userId = dirty.createdByEventThingId,
            userName = dirty.createdByUserName,
            avatarUrl = dirty.createdByUserPictureUrl,
            title = toMentionSpannable(text, taggedMembers, mentionColor),
            isAuthor = dirty.createdByEventThingId == currentUserId,
            dateDeleted = dirty.dateDeleted,
            sync = true,
            itemType = dirty.noteType,
            header = "Comments",
        )
    }

    private fun buildHistoryNote(
        dirty: DirtyNoteData,
        id: Long,
        leadId: String,
        title: String? = null,
        divider: String? = null
    ): LeadItem =
        LeadItem(
            id = id,
            leadId = leadId,
            noteId = dirty.id,
            timestamp = dirty.dateCreated,
            userId = dirty.createdByEventThingId,
            userName = dirty.createdByUserName,
            avatarUrl = dirty.createdByUserPictureUrl,
            isAuthor = false,
            divider = divider,
            title = title,
            itemType = dirty.noteType,
            header = "History",
        )

    /**
     * Qualification items carry no note id, timestamp or author. The answer goes into divider and
     * the question goes into title.
     */
    private fun buildQualificationNote(
        question: LeadQualificationQuestion,
        id: Long,
        leadId: String,
        answerText: String?,
    ): LeadItem =
        LeadItem(
            id = id,
            leadId = leadId,
            divider = answerText,
            title = question.question,
            isAuthor = false,
            itemType = "qualification",
            header = "Qualification",
        )

    // --- Helpers ---

    fun toMentionSpannable(message: String, teamMembers: List<TeamMember>, color: Int): Spannable {
        val tokens = parseMentions(message)
        return buildMentionText(tokens, teamMembers, color)
    }

    /**
     * Splits the message into String and Int tokens in reading order. For "Hi @[a:b:7] ok", the
     * match "a:b:7" spans 5..9, so the mention covers indexes 3 up to 11 and the tokens are "Hi ",
     * 7 and " ok".
     */
    private fun parseMentions(message: String): List<Any> {
        val tokens = mutableListOf<Any>()

        var lastEnd = 0
        MENTION_PATTERN.findAll(message).forEach { match ->
            val startIndex = match.range.first - 2
            val endIndex = match.range.last + 2

            // user id is the third ':'-separated field of the mention
            val userId = match.value.split(":")[2].toInt()

            // normal text before mention
            val prefix = message.substring(lastEnd, startIndex)
            tokens.add(prefix)

            // mention id
            tokens.add(userId)
            lastEnd = endIndex
        }

        // add remaining text
        if (lastEnd < message.length) {
            tokens.add(message.substring(lastEnd))
        }

        return tokens
    }

    private fun buildMentionText(tokens: List<Any>, members: List<TeamMember>, color: Int): Spannable {
        val builder = SpannableStringBuilder()
        for (token in tokens) {
            when (token) {
                is String -> builder.append(token)
                is Int -> {
                    // When a mention's id matches no member, nothing is appended: neither a name
                    // nor the raw markup.
                    val name = members.firstOrNull { it.userID == token }?.name
                    if (name != null) {
                        val bold = StyleSpan(Typeface.BOLD)
                        // Both spans cover exactly the appended "@name", from its start to the
                        // builder's new length.
                        val start = builder.length
                        builder.append("@$name")
                        val colorSpan = ForegroundColorSpan(color)
                        builder.setSpan(colorSpan, start, builder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                        builder.setSpan(bold, start, builder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    }
                }
            }
        }
        return builder
    }
}
