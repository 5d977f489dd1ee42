package com.networkr.data.model

/** A request to the image-resize service, sent Base64-encoded in its URL. */
data class ImageConfig(val bucket: String, val key: String, val edits: ImageEdit)

data class ImageEdit(val resize: ImageResize)

data class ImageResize(val width: Int, val height: Int, val fit: String, val background: ImageBackgroundColorScheme)

data class ImageBackgroundColorScheme(val alpha: Int, val r: Int, val g: Int, val b: Int)
