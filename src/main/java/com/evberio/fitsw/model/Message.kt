package com.evberio.fitsw.model

import com.stfalcon.chatkit.commons.models.IMessage
import com.stfalcon.chatkit.commons.models.MessageContentType
import java.util.Date

/**
 * One chat row for chatkit: a text row, or a picture row when url is not empty.
 */
class Message(
    private val messageId: String?,
    private val author: Author,
    private val messageText: String,
    private val sentAt: Date,
    private val url: String
) : IMessage, MessageContentType.Image {
    override fun getId(): String? = messageId

    override fun getText(): String = messageText

    override fun getUser(): Author = author

    override fun getCreatedAt(): Date = sentAt

    override fun getImageUrl(): String? = if (url == "") null else url
}
