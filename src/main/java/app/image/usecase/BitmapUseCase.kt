package app.image.usecase

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

/** Makes the app's bitmaps: a picture ready to upload, and QR codes. */
class BitmapUseCase(private val context: Context) {

    /** The picture at [uri] as a JPEG file in the app's cache. */
    suspend fun compressImage(uri: Uri): File = withContext(Dispatchers.IO) {
        val bitmap = context.contentResolver.openInputStream(uri).use { BitmapFactory.decodeStream(it) }
        File(context.cacheDir, "profile_upload.jpg").apply {
            outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        }
    }

    /** A square QR code of [content], black on white; null when there is nothing to encode. */
    suspend fun createQrBitmap(size: Int, content: String): Bitmap? = withContext(Dispatchers.Default) {
        if (content.isEmpty()) return@withContext null
        val matrix = QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size)
        val pixels = IntArray(size * size) { if (matrix[it % size, it / size]) Color.BLACK else Color.WHITE }
        Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888)
    }
}
