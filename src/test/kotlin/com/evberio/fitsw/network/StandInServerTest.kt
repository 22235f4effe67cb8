/*
 * Runs the messaging, metrics and uploads repositories against TestServer and checks that what one
 * call writes, another call reads back. Refusals come back as results with success "0" rather than
 * errors, and uploads are served at their URL while a failed upload is removed. setUp starts and
 * resets the server before each test, and each test signs in the users it needs.
 */
package com.evberio.fitsw.network

import com.evberio.fitsw.model.OnResultListener
import com.evberio.fitsw.model.SignedUrlData
import com.evberio.fitsw.network.repository.MessagingRepository
import com.evberio.fitsw.network.repository.MetricsRepository
import com.evberio.fitsw.network.repository.UploadsRepository
import com.evberio.fitsw.testing.TestServer
import com.evberio.fitsw.testing.idleUntil
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.HttpURLConnection
import java.net.URL
import kotlin.random.Random

/** The app's own repositories against the stand-in server: what one call writes, another reads. */
@RunWith(RobolectricTestRunner::class)
class StandInServerTest {

    @get:Rule
    val tmp = TemporaryFolder()

    @Before
    fun setUp() {
        TestServer.start()
        TestServer.reset()
    }

    @Test
    fun aMessageSentToARoomIsReadBackAndCountedUnreadUntilRead() {
        val trainer = TestServer.signIn("trainer")
        val client = TestServer.signIn("client")
        // The client starts with one unread message in total.
        assertEquals(1, MessagingRepository.getChatRooms(client, 40, 0).blockingGet().data.total_new_message_count)

        val sent = MessagingRepository.sendChatMessage(trainer, "Leg day moved to 6pm", "1", null).blockingGet()
        // success is the string "1" on success.
        assertEquals("1", sent.success)
        val rooms = MessagingRepository.getChatRooms(client, 40, 0).blockingGet().data
        // The trainer's message raises the room's unread count for the client to 2.
        assertEquals(2, rooms.room_map["1"]!!.other!!.new_message_count)
        // Member "101", the trainer who is the author below, maps to room 1.
        assertEquals(1, rooms.member_room_map["101"])

        val room = MessagingRepository.getChatRoom(client, "1").blockingGet().data.chat_room
        assertEquals("Leg day moved to 6pm" to "101", room.messages.last().let { it.message to it.author_id })
        // Opening the room as the client marks its messages read, so the total drops to 0.
        assertEquals(0, MessagingRepository.getChatRooms(client, 40, 0).blockingGet().data.total_new_message_count)
    }

    @Test
    fun aCreatedCategoryIsListedAndRefusalsComeBackAsFailures() {
        val trainer = TestServer.signIn("trainer")
        val created = MetricsRepository.createCategory(trainer, "Mobility").blockingGet().data
        assertTrue(MetricsRepository.getAllCategories(trainer).blockingGet().data.any { it.id == created.id && it.name == "Mobility" })

        val client = TestServer.signIn("client")
        // A client may not delete the trainer's category: success is "0" and there is no data.
        val refused = MetricsRepository.deleteCategory(client, created.id!!).blockingGet()
        assertEquals("0", refused.success)
        assertNull(refused.data)
        // With a wrong token the call still returns a result, with success "0".
        client.dataNoArray.accessToken = "wrong"
        assertEquals("0", MetricsRepository.getAllCategories(client).blockingGet().success)
    }

    @Test
    fun anUploadedFileIsServedAtItsUrlAndAFailedOneIsCleanedUp() {
        val user = TestServer.signIn("trainer")
        // A fixed seed makes the 3000 bytes the same on every run.
        val file = tmp.newFile("photo.png").apply { writeBytes(Random(7).nextBytes(3000)) }
        var stored: SignedUrlData? = null
        var failed = false
        val listener = object : OnResultListener<SignedUrlData> {
            override fun onSuccess(result: SignedUrlData) { stored = result }
            override fun onFailure() { failed = true }
        }

        UploadsRepository.uploadFileToS3(user, file, "png", "png", false, listener)
        // The listener is called asynchronously, so the test polls until it has a result.
        idleUntil { stored != null }
        // A plain GET on the returned URL must serve the stored bytes with the image type.
        val get = URL(stored!!.url).openConnection() as HttpURLConnection
        assertEquals("image/png", get.contentType)
        assertArrayEquals(file.readBytes(), get.inputStream.use { it.readBytes() })

        // An image sent as a video does not match its signed URL: the upload fails and the app
        // has the server drop it (a pending upload answers 403 to a bad signature, a dropped one 404).
        val next = stored!!.upload_id!! + 1
        UploadsRepository.uploadFileToS3(user, file, "png", "video/mp4", true, listener)
        idleUntil { failed }
        // Resolved against the stored URL's host; the request is repeated until it answers 404,
        // meaning the failed upload was dropped.
        idleUntil { put(URL(URL(stored!!.url), "/upload/$next?signature=none")) == 404 }
    }

    /**
     * Sends a one-byte PUT; reading responseCode makes the request and returns the status.
     */
    private fun put(url: URL): Int {
        val c = url.openConnection() as HttpURLConnection
        c.requestMethod = "PUT"
        c.doOutput = true
        c.outputStream.use { it.write(1) }
        return c.responseCode
    }
}
