package com.evberio.fitsw.model.revamped

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * An event of the user's calendar, as the image upload screen previews it.
 */
@Parcelize
data class UserEvent(
    var note: String?,
    var end_time: String?,
    var date: String?,
    var thumbnail: String?
) : Parcelable
