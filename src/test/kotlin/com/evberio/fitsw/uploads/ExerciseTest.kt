/*
 * Drives ExerciseViewModel against the stub server as the seeded trainer. Each test calls a
 * create, update or delete on the view model and waits on its operationFinished flag. It then
 * reads the server's copy back through ExerciseRepository instead of through the view model. Every
 * operation shares that one flag, so it must be set to a value the next wait cannot mistake for a
 * result.
 */
package com.evberio.fitsw.uploads

import androidx.lifecycle.ViewModelProvider
import com.evberio.fitsw.R
import com.evberio.fitsw.model.User
import com.evberio.fitsw.model.exercise.Exercise
import com.evberio.fitsw.network.repository.ExerciseRepository
import com.evberio.fitsw.testing.TestServer
import com.evberio.fitsw.testing.idleUntil
import com.evberio.fitsw.viewmodel.ExerciseViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ExerciseTest {

    private lateinit var user: User
    private lateinit var viewModel: ExerciseViewModel

    @Before
    fun setUp() {
        TestServer.reset()
        user = TestServer.signIn("trainer")
        viewModel = ViewModelProvider(home()).get(ExerciseViewModel::class.java)
    }

    /** Waits for the view model to report the operation done, then clears the flag. */
    private fun finished() {
        idleUntil { viewModel.operationFinished.value == true }
        // Without this reset, the next finished() would return at once on the true left by the
        // previous operation.
        viewModel.setOperationFinished(false)
    }

    /** The exercise as the server holds it (an update that changes nothing answers it). */
    private fun stored(id: Int): Exercise? = ExerciseRepository.executeCall(
        user, "updateExercise", id, null, null, null, null, null, null, null, null, null, null, null, null, null
    ).blockingGet().data?.exercise

    private fun remainingVideos() = ExerciseRepository.getRemainingVideos(user).blockingGet().data.num_remaining

    @Test
    fun `an exercise is created, updated and deleted`() {
        val video = RuntimeEnvironment.getApplication().getString(R.string.server_base_url) + "files/7.mp4"
        // The test relies on the server giving this exercise id 3, and on one exercise with a
        // video bringing the remaining count to 2.
        viewModel.addExercise(user, "Farmer Carry", "4", "1", arrayListOf(2, 3), "", "Walk tall", "1", video, null, null, null)
        finished()
        val created = stored(3)!!
        assertEquals("Farmer Carry", created.name)
        assertEquals(listOf(2, 3), created.equipment.map { it.equipmentId })
        assertEquals(video, created.demo_video)
        assertEquals(2, remainingVideos())

        // No video is passed here, and the stored demo_video afterwards comes back empty instead
        // of keeping the earlier URL.
        viewModel.updateExercise(user, "Farmer's Carry", 3, "5", "2", arrayListOf(1), null, "Grip hard", 1, null, true, null, null, null, null)
        finished()
        val updated = stored(3)!!
        assertEquals("Farmer's Carry", updated.name)
        assertEquals(5, updated.muscle_id)
        assertEquals("Grip hard", updated.notes)
        assertEquals("", updated.demo_video)

        viewModel.deleteExercise(user, 3)
        finished()
        assertNull(stored(3))
    }

    @Test
    fun `a create or delete the server refuses reports false`() {
        // A blank name is refused, so the flag ends false; waiting for non-null, not for false, is
        // what separates a refusal from a success.
        viewModel.addExercise(user, " ", "4", "1", null, null, null, null, null, null, null, null)
        idleUntil { viewModel.operationFinished.value != null }
        assertEquals(false, viewModel.operationFinished.value)
        // Setting it true first means the wait below can only pass on the delete's own false.
        viewModel.setOperationFinished(true)
        viewModel.deleteExercise(user, 999)
        idleUntil { viewModel.operationFinished.value == false }
    }
}
