/*
 * Uploads a video file through UploadsRepository and reads the remaining video count from
 * ExerciseRepository, exposing each as LiveData. uploadVideo derives the file type and MIME type
 * from the extension and sets videoUrl on success. loadRemainingVideos sets remainingVideos from
 * num_remaining in the response. The two calls share no state and may run in either order.
 */
package com.evberio.fitsw.viewmodel

import android.app.Application
import android.webkit.MimeTypeMap

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.evberio.fitsw.model.OnResultListener
import com.evberio.fitsw.model.SignedUrlData
import com.evberio.fitsw.model.exercise.ExerciseDataModel
import com.evberio.fitsw.model.revamped.ApiResponse
import com.evberio.fitsw.network.repository.ExerciseRepository
import com.evberio.fitsw.network.repository.UploadsRepository

import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.File

class VideoUploadViewModel(application: Application) : BaseViewModel(application) {

    private val uploadsRepository = UploadsRepository
    private val exerciseRepository = ExerciseRepository
    private val _videoUrl = MutableLiveData<String>()
    val videoUrl : LiveData<String>
        get() = _videoUrl

    private val _remainingVideos = MutableLiveData<Int>()
    val remainingVideos : LiveData<Int>
        get() = _remainingVideos

    fun setVideoUrl(videoUrl : String){
        _videoUrl.value = videoUrl
    }

    fun setRemainingVideos(remainingVideos: Int){
        _remainingVideos.value = remainingVideos
    }

    fun uploadVideo(video : File){
        val type = video.extension
        val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(type)
        // A file with no extension is uploaded as "mp4", and an extension with no known MIME type
        // falls back to "video/mp4".
        val fileType = if (type == "") "mp4" else type
        val videoType = mimeType ?: "video/mp4"
        // The fifth argument is true here and false in ImageUploadViewModel; this class passes it
        // on without reading it.
        uploadsRepository.uploadFileToS3(user, video, fileType, videoType, true, object :OnResultListener<SignedUrlData>{
            override fun onSuccess(result: SignedUrlData) {
               // A null url would be written as the text "null", because the string template
               // converts it.
               setVideoUrl("${result.url}")
            }

            override fun onFailure() {

            }

        })
    }

    fun loadRemainingVideos(){
        exerciseRepository.getRemainingVideos(user)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : SingleObserver<ApiResponse<ExerciseDataModel>>{
                override fun onSuccess(t: ApiResponse<ExerciseDataModel>) {
                    // remainingVideos is set only on success; an error leaves the previous count
                    // in place.
                    setRemainingVideos(t.data.num_remaining)
                }

                override fun onSubscribe(d: Disposable) {
                }

                override fun onError(e: Throwable) {
                }

            })
    }
}
