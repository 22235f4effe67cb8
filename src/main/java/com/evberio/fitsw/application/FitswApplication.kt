package com.evberio.fitsw.application

import android.app.Application
import android.content.Context
import com.evberio.fitsw.utils.App
import com.google.firebase.messaging.RemoteMessage
import io.reactivex.subjects.PublishSubject

/**
 * The app: it holds the stream of push messages (fed by FitswMessagingService) that open screens
 * reload on.
 */
class FitswApplication : Application() {

    val fcmSubject: PublishSubject<RemoteMessage> = PublishSubject.create()

    override fun onCreate() {
        super.onCreate()
        App.setContextInstance(this)
    }

    companion object {
        @JvmStatic
        fun get(context: Context?): FitswApplication {
            return context!!.applicationContext as FitswApplication
        }
    }
}
