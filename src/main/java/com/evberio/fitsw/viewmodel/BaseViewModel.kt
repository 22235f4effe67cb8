package com.evberio.fitsw.viewmodel

import android.app.Application
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.evberio.fitsw.utils.PrefManager
import io.reactivex.disposables.CompositeDisposable

/**
 * The view models' common base: the signed-in user, the subscriptions to dispose with the view
 * model, and a loading flag (1 while a request runs, 0 when it is done).
 */
open class BaseViewModel(application: Application) : AndroidViewModel(application) {

    /** The stored user, or null when no one is signed in. */
    val user get() = PrefManager.getInstance(getApplication()).user

    val disposable = CompositeDisposable()

    val loadingData = MutableLiveData<Int>()

    /** A request needs a signed-in user. */
    fun checkReady(): Boolean {
        return user != null
    }

    fun logError(e: Throwable) {
        Log.e("BaseViewModel", "onError: ${e.message}", e)
    }

    override fun onCleared() {
        disposable.clear()
        super.onCleared()
    }
}
