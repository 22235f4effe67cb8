/*
 * Wraps the exercise endpoint with one method per server action. Each method fills a fixed
 * positional argument list and forwards it to executeCall, which adds the user's credentials and
 * turns the boolean delete flags into 1 or 0 before calling the service. The service is created
 * once, on first access to this object. Nothing is sent until the returned Single is subscribed.
 */
package com.evberio.fitsw.network.repository

import com.evberio.fitsw.model.User
import com.evberio.fitsw.model.exercise.ExerciseDataModel
import com.evberio.fitsw.model.revamped.ApiResponse
import com.evberio.fitsw.network.NetworkService
import com.evberio.fitsw.network.apiservice.ExerciseApiService

import io.reactivex.Single

object ExerciseRepository {
    private val service: ExerciseApiService =
        NetworkService.createApiService(ExerciseApiService::class.java)

    fun createExercise(
        user: User,
        name: String,
        muscleGroupId: String,
        levelId: String,
        equipmentIds: ArrayList<Int>?,
        link: String?,
        notes: String?,
        uploadToS3: String?,
        demoVideo: String?,
        previewSrc: String?,
        previewWidth: Int?,
        previewHeight: Int?
    ): Single<ApiResponse<ExerciseDataModel>> {
        // A new exercise has no id, and null delete flags become 0, so creation never requests
        // deletions.
        return executeCall(
            user, "createExercise", null, name, muscleGroupId, levelId, equipmentIds,
            link, notes, uploadToS3, demoVideo, null, null, previewSrc,
            previewWidth, previewHeight
        )
    }

    fun updateExercise(
        user: User,
        name: String,
        id: Int,
        muscleGroupId: String,
        levelId: String,
        equipmentIds: ArrayList<Int>?,
        link: String?,
        notes: String?,
        uploadToS3: Int?,
        demoVideo: String?,
        deleteVideo: Boolean?,
        deletePreview: Boolean?,
        previewSrc: String?,
        previewWidth: Int?,
        previewHeight: Int?
    ): Single<ApiResponse<ExerciseDataModel>> {
        // uploadToS3 comes in as an Int but is sent as its decimal text: 1 becomes "1", and null
        // stays null, so the field is omitted.
        return executeCall(
            user, "updateExercise", id, name, muscleGroupId, levelId, equipmentIds,
            link, notes, uploadToS3?.toString(), demoVideo, deleteVideo,
            deletePreview, previewSrc, previewWidth, previewHeight
        )
    }

    fun getRemainingVideos(user: User): Single<ApiResponse<ExerciseDataModel>> {
        // Only the action and credentials carry values. Both delete flags still go out as 0.
        return executeCall(
            user, "getNumRemainingDemoVideos", null, null, null, null, null,
            null, null, null, null, null, null, null, null, null
        )
    }

    fun deleteExercise(user: User, id: Int): Single<ApiResponse<ExerciseDataModel>> {
        // The id selects the exercise to remove, and every content field is left null.
        return executeCall(
            user, "deleteExercise", id, null, null, null, null, null, null,
            null, null, null, null, null, null, null
        )
    }


    /**
     * Callers pass many same-typed nullable values by position, so swapping two String arguments,
     * such as link and notes, compiles without error but sends the wrong fields.
     */
    fun executeCall(
        user: User?,
        action: String,
        id: Int?,
        name: String?,
        muscleGroupId: String?,
        levelId: String?,
        equipmentIds: ArrayList<Int>?,
        link: String?,
        notes: String?,
        uploadToS3: String?,
        demoVideo: String?,
        deleteVideo: Boolean?,
        deletePreview: Boolean?,
        previewSrc: String?,
        previewWidth: Int?,
        previewHeight: Int?
    ): Single<ApiResponse<ExerciseDataModel>> {
        // A null user or null user data sends empty strings rather than omitting the credential
        // fields. A true flag sends 1, while false or null sends 0.
        return service.exerciseCall(
            user?.dataNoArray?.email ?: "",
            user?.dataNoArray?.accessToken ?: "",
            action, id, name, muscleGroupId, levelId, equipmentIds,
            link, notes, uploadToS3, demoVideo,
            if (deleteVideo == true) 1 else 0,
            if (deletePreview == true) 1 else 0, previewSrc,
            previewWidth, previewHeight
        )
    }

}
