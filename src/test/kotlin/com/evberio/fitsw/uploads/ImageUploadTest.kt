/*
 * Drives ImageUploadFragment inside the home activity. With the storage permissions held, Add
 * image opens a source list whose Gallery entry starts a GET_CONTENT request, and the fragment
 * decodes and downscales the result the test feeds back. Save uploads that file to the stub
 * server, shows progress, and publishes the URL and sizes through the activity-scoped
 * ImageUploadViewModel. The tests compare those values with a download of the URL. Other cases
 * cover the permission request and its answers, undecodable picks and the event preview of edit
 * mode.
 */
package com.evberio.fitsw.uploads

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.evberio.fitsw.R
import com.evberio.fitsw.activity.base.HomeScreenActivity
import com.evberio.fitsw.fragment.app.ProfileFragment
import com.evberio.fitsw.fragment.utility.ImageUploadFragment
import com.evberio.fitsw.model.revamped.UserEvent
import com.evberio.fitsw.testing.TestServer
import com.evberio.fitsw.testing.idle
import com.evberio.fitsw.testing.idleUntil
import com.evberio.fitsw.testing.snackbar
import com.evberio.fitsw.viewmodel.ImageUploadViewModel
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
import org.robolectric.shadows.ShadowBitmapFactory
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ImageUploadTest {

    private lateinit var activity: HomeScreenActivity

    @Before
    fun setUp() {
        TestServer.reset()
        TestServer.signIn("trainer")
        activity = home()
    }

    /**
     * Looks only inside the fragment's own view; requireView throws if the fragment has no view
     * yet.
     */
    private fun <T : View> ImageUploadFragment.view(id: Int): T = requireView().findViewById(id)

    /** Add image -> Gallery -> the gallery hands back the picture. */
    private fun pickFromGallery(fragment: ImageUploadFragment, bytes: ByteArray) {
        // The idle lets the source list show before pickItem chooses index 1, its Gallery entry.
        fragment.view<View>(R.id.btnAddImage).performClick()
        idle()
        pickItem(1)
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, started.intent.action)
        val picked = Intent().setData(contentUri(activity, "gallery.png", bytes))
        // The picked URI goes back as the answer to the very intent the fragment started, and the
        // idle lets the fragment read and decode it.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, picked)
        idle()
    }

    @Test
    fun `a picked image is uploaded with progress shown, then its URL and half sizes are published`() {
        // With the permissions granted up front, Add image skips the permission request that the
        // second test goes through.
        shadowOf(activity.application).grantPermissions(*ProfileFragment.permission)
        val fragment = activity.open(ImageUploadFragment().newInstance(), "Image")
        pickFromGallery(fragment, png(512, 342))
        // downscaled to 256 wide before the upload
        assertEquals(256, fragment.imageWidth)
        // The height keeps the ratio: 342 × 256 / 512 = 171.
        assertEquals(171, fragment.imageHeight)
        val progress = fragment.view<TextView>(R.id.tvVideoUploadProgress)
        val bar = fragment.view<ProgressBar>(R.id.pbVideoUpload)
        // The downscaled file's bytes, kept to compare with what the server later serves back.
        val uploaded = fragment.image.readBytes()

        fragment.view<View>(R.id.btnSave).performClick()
        // The progress container shows as soon as Save is tapped, before the upload has come back.
        assertEquals(View.VISIBLE, fragment.view<View>(R.id.uploadProgressContainer).visibility)
        val viewModel = ViewModelProvider(activity).get(ImageUploadViewModel::class.java)
        idleUntil { viewModel.imageURL.value != null }

        // Integer division rounds down to whole KB; once done, both numbers in the text and the
        // bar's max and progress all equal the file size.
        val kb = uploaded.size / 1024
        assertEquals("Uploaded $kb KB of $kb KB", progress.text.toString())
        assertEquals(uploaded.size, bar.max)
        assertEquals(uploaded.size, bar.progress)
        // The published sizes are half the uploaded ones: 256 / 2 = 128, and 171 / 2 = 85.5, kept
        // as 85.
        assertEquals(128, viewModel.imageWidth.value)
        assertEquals(85, viewModel.imageHeight.value)
        assertArrayEquals(uploaded, download(viewModel.imageURL.value!!))
        assertEquals(activity.getString(R.string.image_successfully_saved), snackbar(activity))
        // After a successful upload the fragment is no longer the shown screen, and it no longer
        // observes the URL.
        assertNotEquals(fragment, activity.shown())
        assertFalse(viewModel.imageURL.hasObservers())

        // A second image from the same activity: its Save waits for its own upload.
        val second = activity.open(ImageUploadFragment().newInstance(), "Image")
        pickFromGallery(second, png(300, 200))
        // The view model outlives the first fragment and still holds its URL, so the wait below
        // compares against that URL; waiting for non-null would pass at once.
        val firstUrl = viewModel.imageURL.value
        second.view<View>(R.id.btnSave).performClick()
        assertEquals(View.VISIBLE, second.view<View>(R.id.uploadProgressContainer).visibility)
        idleUntil { viewModel.imageURL.value != firstUrl && activity.shown() != second }
        assertArrayEquals(second.image.readBytes(), download(viewModel.imageURL.value!!))
    }

    @Test
    fun `without the storage permissions Add image asks for them, and Save without a picture uploads nothing`() {
        val fragment = activity.open(ImageUploadFragment().newInstance(), "Image")
        fragment.view<View>(R.id.btnAddImage).performClick()
        idle()
        // Without the permissions, the click asks for both storage permissions under request code
        // 22 and shows no source list yet.
        val asked = shadowOf(activity).lastRequestedPermission
        assertEquals(22, asked.requestCode)
        assertArrayEquals(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE), asked.requestedPermissions)
        assertNull(ShadowDialog.getLatestDialog())
        // The answer comes to the home screen, which hands it on: denied, then granted.
        val permissions = asked.requestedPermissions
        // A denial shows the permission snackbar and no list; the grant that follows opens the
        // source list, whose first entry is Camera.
        activity.onRequestPermissionsResult(22, permissions, IntArray(2) { PackageManager.PERMISSION_DENIED })
        idle()
        assertEquals(activity.getString(R.string.permission_not_granted), snackbar(activity))
        activity.onRequestPermissionsResult(22, permissions, IntArray(2) { PackageManager.PERMISSION_GRANTED })
        assertEquals("Camera", latestAlert().listView.adapter.getItem(0).toString())

        // Save with nothing picked starts no upload: the progress stays hidden and the fragment
        // stays shown.
        fragment.view<View>(R.id.btnSave).performClick()
        idle()
        assertEquals(activity.getString(R.string.please_select_an_image_to_upload), snackbar(activity))
        assertEquals(View.GONE, fragment.view<View>(R.id.uploadProgressContainer).visibility)
        assertEquals(fragment, activity.shown())
    }

    @Test
    fun `a picked file that does not decode is refused with the picking error, and Save asks for a picture`() {
        shadowOf(activity.application).grantPermissions(*ProfileFragment.permission)
        ShadowBitmapFactory.setAllowInvalidImageData(false) // as on a device: such data decodes to null
        val fragment = activity.open(ImageUploadFragment().newInstance(), "Image")
        // These bytes do not decode, so the fragment shows the picking error and keeps no image,
        // which the later Save confirms.
        pickFromGallery(fragment, "not an image".toByteArray())
        assertEquals(activity.getString(R.string.error_picking_image), snackbar(activity))
        fragment.view<View>(R.id.btnSave).performClick()
        idle()
        assertEquals(activity.getString(R.string.please_select_an_image_to_upload), snackbar(activity))
    }

    @Test
    fun `edit mode previews the event row, and hides the date when the event has none`() {
        // The event's date string is shown reformatted with its weekday; an event with a null date
        // hides the date view, and newInstance without an event hides the whole preview.
        val event = UserEvent("Leg day", "18:30", "2026-03-07", "")
        val fragment = activity.open(ImageUploadFragment().newInstance(event), "Image")
        assertEquals(View.VISIBLE, fragment.view<View>(R.id.eventRowPreviewLayout).visibility)
        assertEquals("Leg day", fragment.view<TextView>(R.id.goalName).text.toString())
        assertEquals("18:30", fragment.view<TextView>(R.id.goalTitle).text.toString())
        assertEquals("Sat, Mar 7, 2026", fragment.view<TextView>(R.id.goalId).text.toString())

        val undated = activity.open(ImageUploadFragment().newInstance(UserEvent("Rest", null, null, null)), "Image")
        assertEquals(View.GONE, undated.view<View>(R.id.goalId).visibility)
        val fresh = activity.open(ImageUploadFragment().newInstance(), "Image")
        assertEquals(View.GONE, fresh.view<View>(R.id.eventRowPreviewLayout).visibility)
    }
}
