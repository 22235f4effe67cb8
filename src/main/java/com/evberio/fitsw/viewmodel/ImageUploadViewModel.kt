/*
 * Uploads an image file through UploadsRepository and publishes its URL and halved dimensions as
 * LiveData. uploadImage derives the file type and the MIME type from the extension. On success it
 * sets width and height before the URL, so an observer reacting to imageURL already finds the new
 * size in the other two LiveData.
 */
package com.evberio.fitsw.viewmodel

import android.app.Application
import android.webkit.MimeTypeMap

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.evberio.fitsw.model.OnResultListener
import com.evberio.fitsw.model.SignedUrlData
import com.evberio.fitsw.network.repository.UploadsRepository

import java.io.File

class ImageUploadViewModel(application: Application) : BaseViewModel(application) {

    private val uploadsRepository = UploadsRepository
    private val _imageUrl = MutableLiveData<String>()
    val imageURL : LiveData<String>
        get() = _imageUrl

    private val _imageWidth = MutableLiveData<Int>()
    val imageWidth : LiveData<Int>
        get() = _imageWidth

    private val _imageHeight = MutableLiveData<Int>()
    val imageHeight : LiveData<Int>
        get() = _imageHeight

    fun setImageUrl(imageUrl : String){
        _imageUrl.value = imageUrl
    }

    fun setImageWidth(imageWidth: Int){
        _imageWidth.value = imageWidth
    }

    fun setImageHeight(imageHeight: Int){
        _imageHeight.value = imageHeight
    }

    fun uploadImage(image : File, imageWidth: Int?, imageHeight: Int?){
        val type = image.extension
        val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(type)
        // An empty extension becomes "jpg", and getMimeTypeFromExtension returns null for it, so
        // imageType falls back as well.
        val fileType = if (type == "") "jpg" else type
        // "image/jpg" is used whenever the extension has no known MIME type.
        val imageType = mimeType ?: "image/jpg"
        uploadsRepository.uploadFileToS3(user, image, fileType, imageType, false, object : OnResultListener<SignedUrlData>{
            override fun onSuccess(result: SignedUrlData) {
                imageWidth?.let {
                    // Integer division, so a width of 1081 becomes 540; a null size leaves the
                    // earlier value in place.
                    setImageWidth(it/2)
                }
                imageHeight?.let {
                    setImageHeight(it/2)
                }
                setImageUrl("${result.url}")
            }

            override fun onFailure() {

            }

        })
    }
}
