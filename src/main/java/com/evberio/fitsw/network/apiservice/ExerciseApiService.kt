/*
 * Declares the one form-encoded POST endpoint that carries every exercise operation. The "action"
 * field picks the operation, and the other fields are filled or left null to suit it. The reply
 * comes back as a single-value RxJava stream wrapping the exercise data.
 */
package com.evberio.fitsw.network.apiservice

import com.evberio.fitsw.model.exercise.ExerciseDataModel
import com.evberio.fitsw.model.revamped.ApiResponse

import io.reactivex.Single

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface ExerciseApiService {

    /**
     * Retrofit leaves null fields out of the form body. It sends each element of the equipment id
     * list as its own repeated "equipment_ids[]" pair, so an empty list adds nothing.
     */
    @FormUrlEncoded
    @POST("api/exercises/api.php")
    fun exerciseCall(
        @Field("email") email: String?,
        @Field("access_token") accessToken: String?,
        @Field("action") action: String?,
        @Field("id") id: Int?,
        @Field("name") name: String?,
        @Field("muscle_group_id") muscleGroupId: String?,
        @Field("level_id") levelId: String?,
        @Field("equipment_ids[]") equipmentIds: ArrayList<Int>?,
        @Field("link") link: String?,
        @Field("notes") notes: String?,
        @Field("using_signed_urls") uploadToS3: String?,
        @Field("demo_video") demoVideo: String?,
        @Field("delete_demo_video") deleteVideo: Int?,
        @Field("delete_preview") deletePreview: Int?,
        @Field("preview_src") previewSrc: String?,
        @Field("preview_width") previewWidth: Int?,
        @Field("preview_height") previewHeight: Int?
    ): Single<ApiResponse<ExerciseDataModel>>

}
