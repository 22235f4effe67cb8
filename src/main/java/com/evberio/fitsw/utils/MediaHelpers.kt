package com.evberio.fitsw.utils

import android.graphics.Bitmap
import java.io.File
import java.io.InputStream

/** Writes the whole stream into the file, replacing what the file held. */
fun copyInputStreamToFile(file: File, inputStream: InputStream) {
    file.outputStream().use { inputStream.copyTo(it) }
}

/** The bitmap at the given width, its height scaled alike; null for a bitmap with no width. */
fun scaleImageByWidth(bitmap: Bitmap, width: Int): Bitmap? {
    if (bitmap.width <= 0) return null
    val height = (bitmap.height.toLong() * width / bitmap.width).toInt().coerceAtLeast(1)
    return Bitmap.createScaledBitmap(bitmap, width, height, true)
}
