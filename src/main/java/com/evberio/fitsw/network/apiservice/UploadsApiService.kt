package com.evberio.fitsw.network.apiservice

import com.evberio.fitsw.model.SignedUrlData
import com.evberio.fitsw.model.revamped.ApiResponse

import io.reactivex.Single

import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Url

/**
 * Uploads go in two steps: the server hands out a signed URL for the file's extension, and the
 * file's bytes are then sent to that URL. A failed upload is reported back by its upload_id.
 */
interface UploadsApiService {

    @FormUrlEncoded
    @POST("api/uploads/api.php")
    fun getSignedUrl(
        @Field("email") email: String?,
        @Field("access_token") accessToken: String?,
        @Field("action") action: String?,
        @Field("extension") extension: String?
    ): Single<ApiResponse<SignedUrlData>>

    @FormUrlEncoded
    @POST("api/uploads/api.php")
    fun cleanFailedUpload(
        @Field("email") email: String?,
        @Field("access_token") accessToken: String?,
        @Field("action") action: String?,
        @Field("upload_id") uploadId: Int?
    ): Single<ApiResponse<Any>>

    @PUT
    fun uploadFile(@Url signedUrl: String, @Body file: RequestBody): Call<Void>
}
