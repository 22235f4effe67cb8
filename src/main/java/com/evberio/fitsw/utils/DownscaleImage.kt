package com.evberio.fitsw.utils

import android.graphics.Bitmap
import android.os.Build
import java.io.ByteArrayOutputStream
import java.io.File

/**
 * Shrinks a picked picture before it is uploaded, keeping its format.
 */
class DownscaleImage {

    /**
     * Scales the bitmap down to the width (a narrower one keeps its size), encodes it in the given
     * MIME type into the stream (JPEG for an unknown type) and writes those bytes to a new file in
     * the app's cache, named with the matching extension.
     */
    fun convertAndScale(bitmap: Bitmap, stream: ByteArrayOutputStream, width: Int, mime: String?): File {
        val scaled = if (bitmap.width > width) scaleImageByWidth(bitmap, width) ?: bitmap else bitmap
        val type = imageTypes.firstOrNull { it.second == mime } ?: imageTypes[1]
        val format = when (type) {
            imageTypes[0] -> Bitmap.CompressFormat.PNG
            imageTypes[2] -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) Bitmap.CompressFormat.WEBP_LOSSLESS
                             else @Suppress("DEPRECATION") Bitmap.CompressFormat.WEBP
            else -> Bitmap.CompressFormat.JPEG
        }
        stream.reset()
        scaled.compress(format, 100, stream)
        val file = File.createTempFile("scaled", ".${type.first}", App.getContextInstance().cacheDir)
        file.writeBytes(stream.toByteArray())
        return file
    }

    companion object {
        /** Extension and MIME type of each format a picture may be saved in. */
        val imageTypes = listOf(Pair("png", "image/png"), Pair("jpg", "image/jpeg"), Pair("webp", "image/webp"))
    }
}
