package com.evberio.fitsw.model

import com.stfalcon.chatkit.commons.models.IUser

/**
 * The author of a chat row, as chatkit shows it. The id decides the side: rows whose id is the
 * signed-in user's are drawn as outgoing.
 */
class Author(
    private val authorId: String?,
    private val authorName: String,
    private val authorAvatar: String?,
    val online: Boolean
) : IUser {
    override fun getId(): String = authorId ?: ""

    override fun getName(): String = authorName

    override fun getAvatar(): String? = authorAvatar
}
