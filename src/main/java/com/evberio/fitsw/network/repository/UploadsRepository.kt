package com.evberio.fitsw.network.repository

import com.evberio.fitsw.model.OnResultListener
import com.evberio.fitsw.model.SignedUrlData
import com.evberio.fitsw.model.User
import com.evberio.fitsw.model.revamped.ApiResponse
import com.evberio.fitsw.network.NetworkService
import com.evberio.fitsw.network.apiservice.UploadsApiService

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import okhttp3.MediaType

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import java.io.File

/**
 * Files go to the server in two steps: a signed URL is asked for the file's extension, and the
 * file's bytes are sent to it, with their progress reported to NetworkService's listener.
 */
object UploadsRepository {

    private val service: UploadsApiService = NetworkService.createApiService(UploadsApiService::class.java)

    fun getSignedUrl(user: User, extension: String): Single<ApiResponse<SignedUrlData>> {
        return service.getSignedUrl(user.dataNoArray.email, user.dataNoArray.accessToken, "getSignedUrl", extension)
    }

    /** The media type is the file's extension under image/ or video/. */
    fun uploadImage(signedUrl: String, file: File, isVideo: Boolean): Call<Void> {
        val type = (if (isVideo) "video/" else "image/") + file.extension
        return upload(signedUrl, file, type)
    }

    private fun upload(signedUrl: String, file: File, type: String): Call<Void> {
        return service.uploadFile(signedUrl, NetworkService.progressBody(file, MediaType.parse(type)))
    }

    /** Tells the server that the upload of upload_id did not go through. */
    fun cleanFailedUpload(user: User, uploadId: Int): Single<ApiResponse<Any>> {
        return service.cleanFailedUpload(user.dataNoArray.email, user.dataNoArray.accessToken, "cleanFailedUpload", uploadId)
    }

    /**
     * Asks for a signed URL for fileType, sends the file there as contentType (a bare extension
     * is taken under image/ or video/), and hands the listener the signed URL's data. An upload
     * that fails is cleaned up on the server, and the listener is told of the failure.
     */
    fun uploadFileToS3(user: User?, file: File, fileType: String, contentType: String, isVideo: Boolean,
                       listener: OnResultListener<SignedUrlData>) {
        if (user == null) {
            listener.onFailure()
            return
        }
        val type = if (contentType.contains("/")) contentType else (if (isVideo) "video/" else "image/") + contentType
        getSignedUrl(user, fileType)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ answer ->
                val data = answer.data
                val signedUrl = data?.signed_url
                if (answer.success != "1" || signedUrl == null) {
                    listener.onFailure()
                    return@subscribe
                }
                upload(signedUrl, file, type).enqueue(object : Callback<Void> {
                    override fun onResponse(call: Call<Void>, response: Response<Void>) {
                        if (response.isSuccessful) listener.onSuccess(data) else failed(user, data, listener)
                    }

                    override fun onFailure(call: Call<Void>, t: Throwable) {
                        failed(user, data, listener)
                    }
                })
            }, { listener.onFailure() })
    }

    private fun failed(user: User, data: SignedUrlData, listener: OnResultListener<SignedUrlData>) {
        data.upload_id?.let { id ->
            cleanFailedUpload(user, id).subscribeOn(Schedulers.io()).subscribe({}, {})
        }
        listener.onFailure()
    }
}
