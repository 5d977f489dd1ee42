package app.format

/** The text shown for a removed note: the label with who removed it, "[name]" standing for the name. */
object DeletedByFormatter {
    fun format(label: String, name: String?): String =
        if ("[name]" in label) label.replace("[name]", name.orEmpty()) else "$label ${name.orEmpty()}".trim()
}
