package app.leads

import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverter

/**
 * A row of a lead's notes as the leads screen shows it and the local cache keeps it: a comment, a
 * history entry, a qualification answer, the score or the button to the qualifying screen. Ids
 * are local: a server note n has rows n * 1000 and up, a lead n's qualification rows n * 1000 and up.
 */
@Entity(tableName = "lead_items")
data class LeadItem(
    @PrimaryKey val id: Long,
    val leadId: String,
    /** The section the row belongs to: Qualification, Comments or History. */
    val header: String? = null,
    val itemType: String? = null,
    /** The second line: an answer, the score. */
    val divider: String? = null,
    /** The first line, or a comment's text with its mentions. */
    val title: CharSequence? = null,
    val noteId: Long? = null,
    val userId: Long? = null,
    val userName: String? = null,
    val avatarUrl: String? = null,
    val timestamp: Long? = null,
    val isAuthor: Boolean? = null,
    val dateDeleted: Long? = null,
    /** The text of a note written here and not yet on the server. */
    val content: String? = null,
    val sync: Boolean = true,
    val pendingDelete: Boolean = false,
    val isEditing: Boolean? = false,
) {
    val details: CharSequence? get() = divider
    val message: CharSequence? get() = title
    val isDeleted: Boolean get() = dateDeleted != null
    val isEditable: Boolean get() = isAuthor == true && noteId != null
    val isButton: Boolean get() = itemType == "button"
    val isQualification: Boolean get() = itemType == "qualification" && header == LeadsSection.Qualification.name
    val isComment: Boolean get() = itemType == "regular"

    /** Texts are kept as HTML, so a comment's coloured mentions survive the cache. */
    class Converters {
        @TypeConverter
        fun toHtml(text: CharSequence?): String? = text?.let { Html.toHtml(it as? Spanned ?: SpannableString(it), Html.TO_HTML_PARAGRAPH_LINES_INDIVIDUAL) }

        @TypeConverter
        fun fromHtml(html: String?): CharSequence? = html?.let { Html.fromHtml(it, Html.FROM_HTML_MODE_COMPACT).trimEnd() }
    }
}
