/*
 * Exposes a byte array as a ContentBody whose size is the array length.
 */
package app.payload

import app.content.ContentBody

class ByteArrayBody(private val bytes: ByteArray) : ContentBody() {
    private val length = bytes.size.toLong()
    override fun getSize() = length
    override fun getBytes(): ByteArray {
        return bytes
    }
}
