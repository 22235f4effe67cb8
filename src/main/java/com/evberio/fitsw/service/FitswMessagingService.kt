/*
 * Forwards each push message that Firebase delivers to onMessageReceived into the application-wide
 * fcmSubject, so the subject's subscribers see it as it arrives.
 */
package com.evberio.fitsw.service

import com.evberio.fitsw.application.FitswApplication
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

/** Hands each push message to the app's fcmSubject. */
class FitswMessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        FitswApplication.get(this).fcmSubject.onNext(remoteMessage)
    }
}
