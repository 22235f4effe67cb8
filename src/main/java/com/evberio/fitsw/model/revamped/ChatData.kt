package com.evberio.fitsw.model.revamped

/**
 * One chat row. MessengerViewModel builds it from a room's message (text and attachment rows),
 * and getChat answers a list of them.
 */
data class ChatData(
    val sender: String,
    val sender_id: String,
    val senderProfilePic: String?,
    val receiver: String,
    val dateTime: String,
    val receiverProfilePic: String?,
    val align: String,
    val message: String,
    val message_type: String,
    val url: String,
    val id: String,
    val first_member_id: String,
    val last_member_id: String
)
