/*
 * Stand-in for the device's camera, which can't be had here: answers the app's image-capture
 * request with a picture of its own, written to the output URI that the request names.
 */
package stubs.camera

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore

class CameraActivity : Activity() {

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val output = intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)
        val taken = output != null && runCatching {
            val picture = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(70, 130, 180)) }
            contentResolver.openOutputStream(output).use { picture.compress(Bitmap.CompressFormat.JPEG, 90, it!!) }
        }.isSuccess
        setResult(if (taken) RESULT_OK else RESULT_CANCELED)
        finish()
    }
}
