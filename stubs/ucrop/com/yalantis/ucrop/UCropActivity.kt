/*
 * Stand-in for uCrop's cropping screen (see UCrop.kt): crops the input picture at once and returns.
 */
package com.yalantis.ucrop

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import kotlin.math.min

/**
 * Unlike uCrop's screen, where the user adjusts the crop before confirming, this one shows nothing
 * and returns from onCreate at once.
 */
class UCropActivity : Activity() {

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val input = intent.getParcelableExtra<Uri>(UCrop.EXTRA_INPUT_URI)
        val output = intent.getParcelableExtra<Uri>(UCrop.EXTRA_OUTPUT_URI)
        window.statusBarColor = intent.getIntExtra(UCrop.EXTRA_STATUS_BAR_COLOR, window.statusBarColor)
        val cropped = runCatching { crop(input!!, output!!) }.isSuccess
        // On failure no error is attached to the result, unlike uCrop, whose error result carries
        // the exception.
        setResult(if (cropped) RESULT_OK else UCrop.RESULT_ERROR, Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output))
        finish()
    }

    private fun crop(input: Uri, output: Uri) {
        val source = contentResolver.openInputStream(input).use { BitmapFactory.decodeStream(it) }!!
        val ratio = intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0f) / intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 1f)
        // The largest centred part of the picture at that ratio; the whole picture without one.
        var width = source.width
        var height = source.height
        if (ratio > 0) {
            if (width > height * ratio) width = (height * ratio).toInt() else height = (width / ratio).toInt()
        }
        val scale = min(1f, min(
            intent.getIntExtra(UCrop.EXTRA_MAX_SIZE_X, width).toFloat() / width,
            intent.getIntExtra(UCrop.EXTRA_MAX_SIZE_Y, height).toFloat() / height,
        ))
        val part = Bitmap.createBitmap(source, (source.width - width) / 2, (source.height - height) / 2, width, height)
        val result = Bitmap.createScaledBitmap(part, (width * scale).toInt().coerceAtLeast(1), (height * scale).toInt().coerceAtLeast(1), true)
        contentResolver.openOutputStream(output).use { result.compress(Bitmap.CompressFormat.JPEG, 90, it!!) }
    }
}
