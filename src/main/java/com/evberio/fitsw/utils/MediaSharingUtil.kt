/*
 * Copies an image from a content URI into a PNG in the external cache and opens a share chooser
 * for it, either open to any app or limited to one package. Each public share method launches a
 * coroutine on the shared Default-dispatcher scope and returns its Job. That coroutine runs
 * shareImage, which decodes the URI on the IO dispatcher, writes the file, and sends an
 * ACTION_SEND intent carrying a FileProvider URI. Failures are logged and not rethrown. resolveUri
 * separately copies any content URI into a cache file whose suffix comes from its MIME type.
 */
package com.evberio.fitsw.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.net.Uri
import android.os.Build
import android.util.Log
import androidx.core.content.FileProvider
import com.google.api.client.util.IOUtils
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object MediaSharingUtil {

    private const val TAG = "MediaSharingUtil"

    /**
     * This scope is not tied to any activity lifecycle, so a share keeps running after the
     * activity finishes unless the caller cancels the returned Job.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.Default)

    const val FACEBOOK_APP_PACKAGE = "com.facebook.katana"

    const val TWITTER_APP_PACKAGE = "com.twitter.android"

    const val INSTAGRAM_APP_PACKAGE = "com.instagram.android"

    @JvmStatic
    fun shareImageGeneral(activity: Activity, uriString: String, quote: String): Job = coroutineScope.launch {
        shareImage(activity, uriString, quote, null)
    }

    @JvmStatic
    fun shareImageToFacebook(activity: Activity, uriString: String, quote: String?): Job = coroutineScope.launch {
        shareImage(activity, uriString, quote, FACEBOOK_APP_PACKAGE)
    }

    @JvmStatic
    fun shareImageToTwitter(activity: Activity, uriString: String, quote: String): Job = coroutineScope.launch {
        shareImage(activity, uriString, quote, TWITTER_APP_PACKAGE)
    }

    @JvmStatic
    fun shareImageToInstagram(activity: Activity, uriString: String, quote: String): Job = coroutineScope.launch {
        shareImage(activity, uriString, quote, INSTAGRAM_APP_PACKAGE)
    }

    private suspend fun shareImage(activity: Activity, uriString: String, quote: String?, appPackage: String?) {
        try {
            // The bitmap is written inside apply so the temp file exists and is filled before the
            // intent refers to it. If decoding yields null, compress is skipped and the file stays
            // empty.
            val exportedImage = File.createTempFile("exportedImage", ".png", activity.externalCacheDir).apply {
                val bitmap = decodeUri(uriString)
                val outputStream = FileOutputStream(this)
                bitmap?.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
                outputStream.flush()
                outputStream.close()
            }

            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.type = "image/*"

            appPackage?.let {
                shareIntent.setPackage(it)
            }

            shareIntent.putExtra(Intent.EXTRA_TEXT, quote)
            // The authority must match a FileProvider declared for the app, and the file must lie
            // in a path configured for it; otherwise getUriForFile throws and the catch below logs
            // it.
            val uri = FileProvider.getUriForFile(activity, "com.evberio.fitsw.ldmfit.fileprovider", exportedImage)
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
            // Without this grant the receiving app could not open the content URI.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            activity.startActivity(Intent.createChooser(shareIntent, null))
        } catch (e: Exception) {
            // Any exception in the steps above ends up here, so the Job completes normally and
            // callers learn of the failure only from the log.
            Log.e(TAG, "shareImage to $appPackage: ", e)
        }
    }

    /**
     * Below Android P no ImageDecoder source is created, so the result is always null there. On
     * newer versions an IOException from opening or decoding also gives null.
     */
    private suspend fun decodeUri(uri: String): Bitmap? = withContext(Dispatchers.IO) {
        var source: ImageDecoder.Source? = null
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            source = try {
                ImageDecoder.createSource(App.getContextInstance().contentResolver, Uri.parse(uri))
            } catch (e: IOException) {
                return@withContext null
            }
        }

        val bitmap = try {
            source?.let {
                ImageDecoder.decodeBitmap(it)
            }
        } catch (e: IOException) {
            return@withContext null
        }

        return@withContext bitmap
    }

    @JvmStatic
    @Throws(IOException::class)
    fun resolveUri(context: Context, uri: Uri?): File {
        if (uri == null) throw IOException("Uri not found")
        val mimeType =
            context.contentResolver.getType(uri) ?: throw IOException("MIME type unknown")
        // For "image/jpeg", lastIndexOf gives 5, so the substring is "jpeg" and the file suffix is
        // ".jpeg". A MIME type without a slash gives index 0 and uses the whole type.
        val splitPoint = mimeType.lastIndexOf("/") + 1
        val imageExtension = mimeType.substring(splitPoint)
        val fileSuffix = ".$imageExtension"
        val file = File.createTempFile("contractUpload", fileSuffix, context.externalCacheDir)
        // use closes the output stream even if the copy throws. The IOException then propagates to
        // the caller.
        FileOutputStream(file).use { fileOutputStream ->
            val inputStream =
                context.contentResolver.openInputStream(uri) ?: throw IOException("Failed to open input stream")
            IOUtils.copy(inputStream, fileOutputStream)
        }
        return file
    }
}
