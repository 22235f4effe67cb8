package com.evberio.fitsw.model.revamped.user

/**
 * A client or trainer of the user's lists. selected is local state of the pick lists.
 */
data class ExternalUser(
    val user_id_number: String?,
    val user_name: String?,
    val profile_pic: String?,
    var selected: Boolean?
)
