package app.mapper

import localization.ChatUiStrings
import app.util.NullSafety

object TranslationsMapper {

    fun toUiStrings(src: Map<String, String>, hide: Boolean): ChatUiStrings {
        val dst = HashMap<String, String>()

        src.entries.forEach {
            // dst holds only what NullSafety passes to this callback.
            NullSafety.safeLet(it.key, it.value) { key, value -> dst.put(key, value) }
        }

        // noMessages is always true, whatever src holds.
        return ChatUiStrings(hide = hide, noMessages = true, texts = dst)
    }

}
