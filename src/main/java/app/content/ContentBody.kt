package app.content

/** The content of an upload: its bytes and their number. */
abstract class ContentBody {
    abstract fun getSize(): Long
    abstract fun getBytes(): ByteArray
}
