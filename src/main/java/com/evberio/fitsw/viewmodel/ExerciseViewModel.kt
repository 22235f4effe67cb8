/*
 * Sends exercise create, update and delete requests through ExerciseRepository and turns each
 * outcome into one Boolean on operationFinished for the screen to observe. Each method runs its
 * Single on the io scheduler and switches back to the main thread before the result reaches
 * setOperationFinished. The three methods share only that one LiveData, so when operations
 * overlap, observers keep whichever result arrives last.
 */
package com.evberio.fitsw.viewmodel

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.evberio.fitsw.model.User
import com.evberio.fitsw.model.exercise.ExerciseDataModel
import com.evberio.fitsw.model.revamped.ApiResponse
import com.evberio.fitsw.network.repository.ExerciseRepository

import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList

import org.mortbay.log.Log

/**
 * Add, update and delete all report through the same operationFinished flag, true on success and
 * false on failure, so an observer cannot tell which of the three finished.
 */
class ExerciseViewModel(application: Application) : BaseViewModel(application) {

    /**
     * ExerciseRepository is used as a value, not constructed, so every instance of this view model
     * works with the same repository object.
     */
    private val exerciseRepository = ExerciseRepository
    /**
     * Set to true when the server accepts an operation, and to false when it refuses it or the
     * request fails.
     */
    private val _operationFinished = MutableLiveData<Boolean>()
    /**
     * LiveData replays its last value to new observers, so a screen that starts observing after an
     * operation finished still receives that result.
     */
    val operationFinished: LiveData<Boolean>
        get() = _operationFinished

    /**
     * setValue may be called only on the main thread, which is why each subscription below
     * observes on the main thread before calling this.
     */
    fun setOperationFinished(isFinished : Boolean){
        _operationFinished.value = isFinished
    }

    fun addExercise(
        user: User,
        name: String,
        muscleGroupId: String,
        levelId: String,
        equipmentIds: ArrayList<Int>?,
        link: String?,
        notes: String?,
        usingSignedUrls: String?,
        demoVideo: String?,
        previewSrc: String?,
        previewWidth: Int?,
        previewHeight: Int?
    ) {
        // All twelve arguments are handed on unchanged, with no checks here, so an empty name or
        // id string reaches the repository as given.
        exerciseRepository.createExercise(
            user,
            name,
            muscleGroupId,
            levelId,
            equipmentIds,
            link,
            notes,
            usingSignedUrls,
            demoVideo,
            previewSrc,
            previewWidth,
            previewHeight
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object :SingleObserver<ApiResponse<ExerciseDataModel>>{
                override fun onSuccess(t: ApiResponse<ExerciseDataModel>) {
                    // Only the exact string "1" counts as success; any other value, such as "0",
                    // sets the flag to false.
                    setOperationFinished(t.success == "1")
                }

                override fun onSubscribe(d: Disposable) {}

                override fun onError(e: Throwable) {
                    setOperationFinished(false)
                }

            })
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
        usingSignedUrls: Int?,
        demoVideo: String?,
        deleteDemoVideo: Boolean?,
        deletePreview: Boolean?,
        previewSrc: String?,
        previewWidth: Int?,
        previewHeight: Int?
    ) {
        // Update also carries the exercise id and the deleteDemoVideo and deletePreview flags, all
        // passed on as given.
        exerciseRepository.updateExercise(
            user,
            name,
            id,
            muscleGroupId,
            levelId,
            equipmentIds,
            link,
            notes,
            usingSignedUrls,
            demoVideo,
            deleteDemoVideo,
            deletePreview,
            previewSrc,
            previewWidth,
            previewHeight
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object :SingleObserver<ApiResponse<ExerciseDataModel>>{
                override fun onSuccess(t: ApiResponse<ExerciseDataModel>) {
                    setOperationFinished(t.success == "1")
                }

                override fun onSubscribe(d: Disposable) {
                }

                // This is the only one of the three operations that logs its error.
                override fun onError(e: Throwable) {
                    Log.info("updateExerciseError: $e")
                    setOperationFinished(false)
                }

            })
    }

    fun deleteExercise(
        user: User,
        id: Int
    ){
        // Only the user and the exercise id are sent; the reply still arrives as
        // ApiResponse<ExerciseDataModel>, and only its success field is read.
        exerciseRepository.deleteExercise(user, id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object :SingleObserver<ApiResponse<ExerciseDataModel>>{
                override fun onSuccess(t: ApiResponse<ExerciseDataModel>) {
                    setOperationFinished(t.success == "1")
                }

                override fun onSubscribe(d: Disposable) {}

                override fun onError(e: Throwable) {
                    setOperationFinished(false)
                }

            })
    }
}
