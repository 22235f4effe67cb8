/*
 * Robolectric tests of the video upload screen, driven through its real buttons and dialogs
 * against TestServer. openAs signs a role in, launches the home screen, opens the screen and waits
 * until the remaining count is shown. pickVideo answers the gallery intent with a content URI of
 * generated bytes, and save presses Save. The tests then check the progress text, that the served
 * file matches the picked bytes, the snackbar, that the screen closes, and the refusals for a
 * missing, too large or over-quota video.
 */
package com.evberio.fitsw.uploads

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.evberio.fitsw.R
import com.evberio.fitsw.activity.base.HomeScreenActivity
import com.evberio.fitsw.fragment.utility.VideoUploadFragment
import com.evberio.fitsw.testing.TestServer
import com.evberio.fitsw.testing.idle
import com.evberio.fitsw.testing.idleUntil
import com.evberio.fitsw.testing.snackbar
import com.evberio.fitsw.viewmodel.VideoUploadViewModel
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class VideoUploadTest {

    @Before
    fun setUp() {
        // Each test starts from the server's reset state, so uploads and quotas of an earlier test
        // do not change the counts waited on.
        TestServer.reset()
    }

    private fun <T : View> VideoUploadFragment.view(id: Int): T = requireView().findViewById(id)

    /** Opens the screen for the role and waits for the remaining count to show. */
    private fun openAs(role: String, remaining: Int): Pair<HomeScreenActivity, VideoUploadFragment> {
        TestServer.signIn(role)
        val activity = home()
        val fragment = activity.open(VideoUploadFragment().newInstance(), "Video")
        val count = fragment.view<TextView>(R.id.tvUploadVideoRemaining)
        // The count is only checked once it reads the expected number, so each test starts from
        // the role's quota.
        idleUntil { count.text.toString() == "Videos remaining: $remaining" }
        return activity to fragment
    }

    /** Add video -> Gallery -> the gallery hands back a video of the size. */
    private fun pickVideo(activity: HomeScreenActivity, fragment: VideoUploadFragment, bytes: Int): ByteArray {
        fragment.view<View>(R.id.btnAddVideo).performClick()
        idle()
        // Position 1 is the Gallery item of the list dialog, which the next assertion confirms by
        // the ACTION_PICK intent it starts.
        pickItem(1)
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, started.intent.action)
        // Bytes repeat 0..250, e.g. byte 251 is 0 again, so a shifted or truncated download fails
        // assertArrayEquals.
        val video = ByteArray(bytes) { (it % 251).toByte() }
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, Intent().setData(contentUri(activity, "clip.mp4", video)))
        idle()
        return video
    }

    private fun save(fragment: VideoUploadFragment) {
        fragment.view<View>(R.id.btnSave).performClick()
        idle()
    }

    @Test
    fun `a demo video within the quota is uploaded, with the remaining count shown`() {
        val (activity, fragment) = openAs("trainer", 3)
        val video = pickVideo(activity, fragment, 300 * 1024)
        val progress = fragment.view<TextView>(R.id.tvVideoUploadProgress)
        save(fragment)
        // This is the activity's view model, the same instance the waits below read videoUrl from.
        val viewModel = ViewModelProvider(activity).get(VideoUploadViewModel::class.java)
        idleUntil { viewModel.videoUrl.value != null }

        // 300 * 1024 bytes is 307200, shown as 300 KB of 300 KB once the whole file is sent.
        assertEquals("Uploaded 300 KB of 300 KB", progress.text.toString())
        assertArrayEquals(video, download(viewModel.videoUrl.value!!))
        assertEquals(activity.getString(R.string.video_successfully_saved), snackbar(activity))
        assertNotEquals(fragment, activity.shown())
        assertFalse(viewModel.remainingVideos.hasObservers())

        // A second video from the same activity is uploaded whole and reported by its own URL.
        val second = activity.open(VideoUploadFragment().newInstance(), "Video")
        val secondVideo = pickVideo(activity, second, 200 * 1024)
        // The first URL is kept before saving, so the wait below ends only on a new URL and a
        // closed screen.
        val firstUrl = viewModel.videoUrl.value
        save(second)
        idleUntil { viewModel.videoUrl.value != firstUrl && activity.shown() != second }
        assertArrayEquals(secondVideo, download(viewModel.videoUrl.value!!))
    }

    @Test
    fun `a video over 2 MB and an upload at a quota of 0 are refused, and so is a save after a pick that brought no video`() {
        val (activity, fragment) = openAs("trainer", 3)
        // a picker that answers OK with no video in its result
        fragment.view<View>(R.id.btnAddVideo).performClick()
        idle()
        pickItem(1)
        // RESULT_OK with an empty Intent gives the screen no data URI.
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent())
        idle()
        save(fragment)
        assertEquals(activity.getString(R.string.please_select_a_video_to_upload), snackbar(activity))
        // 2049 * 1024 = 2098176 bytes, one KB over 2 MB (2097152).
        pickVideo(activity, fragment, 2049 * 1024)
        save(fragment)
        assertEquals(activity.getString(R.string.video_too_large), alertMessage())
        // The progress container staying GONE shows no upload was started.
        assertEquals(View.GONE, fragment.view<View>(R.id.uploadProgressContainer).visibility)

        val (activity2, fragment2) = openAs("trainer2", 0)
        pickVideo(activity2, fragment2, 10 * 1024)
        save(fragment2)
        assertEquals(activity2.getString(R.string.upload_limit_reached), alertMessage())
        assertEquals(View.GONE, fragment2.view<View>(R.id.uploadProgressContainer).visibility)
        // Neither activity's view model got a URL, so no refused video was uploaded.
        assertNull(ViewModelProvider(activity).get(VideoUploadViewModel::class.java).videoUrl.value)
        assertNull(ViewModelProvider(activity2).get(VideoUploadViewModel::class.java).videoUrl.value)
    }
}
