package com.evberio.fitsw.uploads

import android.app.Activity
import android.net.Uri
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import com.evberio.fitsw.activity.base.HomeScreenActivity
import com.evberio.fitsw.testing.idle
import com.evberio.fitsw.testing.launchHome
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** The app's FileProvider, which shares the cache folders. */
const val AUTHORITY = "com.evberio.fitsw.ldmfit.fileprovider"

/**
 * The app started as at launch, for the signed-in user. FileProvider keeps the roots it read in a static cache,
 * which here would still hold an earlier test's data folder: it is emptied first.
 */
fun home(): HomeScreenActivity {
    (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    return launchHome()
}

/** Opens a screen on top of the drawer's screen, as a screen of the app does. */
fun <F : Fragment> HomeScreenActivity.open(fragment: F, name: String): F {
    replaceFragment(fragment, name)
    showBackButton()
    idle()
    return fragment
}

fun HomeScreenActivity.shown(): Fragment? = supportFragmentManager.findFragmentById(com.evberio.fitsw.R.id.homeContainer)

/**
 * A content URI of the app's FileProvider for a cache file holding the bytes. Its content is also
 * registered as a stream: the provider's file descriptors cannot be read here without opening
 * java.io to reflection.
 */
fun contentUri(activity: Activity, name: String, bytes: ByteArray): Uri {
    val file = File(activity.cacheDir, name).apply { writeBytes(bytes) }
    val uri = FileProvider.getUriForFile(activity, AUTHORITY, file)
    shadowOf(activity.contentResolver).registerInputStreamSupplier(uri) { bytes.inputStream() }
    return uri
}

fun latestAlert(): AlertDialog = ShadowDialog.getLatestDialog() as AlertDialog

/** Picks an item of the latest list dialog. */
fun pickItem(position: Int) {
    latestAlert().listView.performItemClick(null, position, position.toLong())
    idle()
}

fun alertMessage(): String? = latestAlert().findViewById<TextView>(android.R.id.message)?.text?.toString()

/** The bytes the stand-in server serves at the URL. */
fun download(url: String): ByteArray = java.net.URL(url).readBytes()

/** A real PNG of the size. */
fun png(width: Int, height: Int): ByteArray {
    val out = java.io.ByteArrayOutputStream()
    javax.imageio.ImageIO.write(java.awt.image.BufferedImage(width, height, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", out)
    return out.toByteArray()
}
