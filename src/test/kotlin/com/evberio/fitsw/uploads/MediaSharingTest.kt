/*
 * Checks MediaSharingUtil's share calls, and its resolveUri copy, against a Robolectric content
 * resolver. Each share call returns a coroutine Job. shared() waits for that Job, lets the main
 * looper run, and unwraps the ACTION_SEND from the chooser the activity started. Each ACTION_SEND
 * must carry the expected package, the text, a read grant and a FileProvider URI. The file behind
 * that URI, in the external cache, must decode to the original picture size.
 */
package com.evberio.fitsw.uploads

import android.content.Intent
import android.net.Uri
import android.graphics.BitmapFactory
import com.evberio.fitsw.activity.base.HomeScreenActivity
import com.evberio.fitsw.testing.TestServer
import com.evberio.fitsw.testing.idle
import com.evberio.fitsw.utils.MediaSharingUtil
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
class MediaSharingTest {

    private lateinit var activity: HomeScreenActivity

    @Before
    fun setUp() {
        TestServer.reset()
        TestServer.signIn("trainer")
        activity = home()
    }

    /** The ACTION_SEND the call hands to the chooser. */
    private fun shared(share: () -> Job): Intent {
        // Joining waits for the coroutine's work, and the idle then runs what it posted to the
        // main thread; nextStartedActivity takes the intent off the record, so each call reads
        // only its own chooser.
        runBlocking { share().join() }
        idle()
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT)!!
    }

    @Test
    fun `an image is shared through each call as a FileProvider URI, and a content URI is copied to a file`() {
        // a picture picked through the documents UI
        val image = "content://com.android.externalstorage.documents/document/primary%3APictures%2Fprogress.png"
        val bytes = png(40, 30)
        // The resolver serves the PNG's bytes for this documents URI, so every call reads the
        // picture from it.
        shadowOf(activity.application.contentResolver).registerInputStreamSupplier(Uri.parse(image)) { bytes.inputStream() }
        // Each call is paired with the package its intent must name; the general share names none,
        // hence null.
        val calls = listOf<Pair<String?, () -> Job>>(
            null to { MediaSharingUtil.shareImageGeneral(activity, image, "My progress") },
            MediaSharingUtil.FACEBOOK_APP_PACKAGE to { MediaSharingUtil.shareImageToFacebook(activity, image, "My progress") },
            MediaSharingUtil.TWITTER_APP_PACKAGE to { MediaSharingUtil.shareImageToTwitter(activity, image, "My progress") },
            MediaSharingUtil.INSTAGRAM_APP_PACKAGE to { MediaSharingUtil.shareImageToInstagram(activity, image, "My progress") }
        )
        for ((appPackage, call) in calls) {
            val send = shared(call)
            assertEquals(Intent.ACTION_SEND, send.action)
            assertEquals("image/*", send.type)
            assertEquals(appPackage, send.`package`)
            assertEquals("My progress", send.getStringExtra(Intent.EXTRA_TEXT))
            assertTrue(send.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
            @Suppress("DEPRECATION")
            val stream = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
            assertEquals(AUTHORITY, stream.authority)
            // The first path segment names the FileProvider path that maps to the external cache,
            // and the last is the file name there, so the exported file can be read back directly.
            assertEquals("external_cache", stream.pathSegments.first())
            val exported = File(activity.externalCacheDir, stream.lastPathSegment!!).readBytes()
            val decoded = BitmapFactory.decodeByteArray(exported, 0, exported.size)
            assertEquals(40, decoded.width)
            assertEquals(30, decoded.height)
        }

        // A content URI is copied byte for byte into a new file in the external cache, named with
        // the contractUpload prefix and the extension of its type.
        val copy: File = MediaSharingUtil.resolveUri(activity, contentUri(activity, "picked.png", bytes))
        assertTrue(copy.name.startsWith("contractUpload") && copy.name.endsWith(".png"))
        assertEquals(activity.externalCacheDir, copy.parentFile)
        assertArrayEquals(bytes, copy.readBytes())
    }

    @Test
    fun `resolveUri refuses a missing URI and one of unknown type`() {
        // A null URI, and a URI the resolver knows no MIME type for, each end in an IOException
        // with its own message.
        val missing = runCatching { MediaSharingUtil.resolveUri(activity, null) }.exceptionOrNull()
        assertEquals("Uri not found", (missing as IOException).message)
        val untyped = runCatching { MediaSharingUtil.resolveUri(activity, Uri.parse("content://nobody/file")) }.exceptionOrNull()
        assertNotNull(untyped as IOException)
        assertEquals("MIME type unknown", untyped.message)
    }
}
