/*
 * Wraps a messaging API so callers pass a User plus plain values, while each method adds the
 * user's email and access token as credentials and an action string that picks the server
 * operation. Every method hands its arguments to one shared service and returns that service's
 * Single or Observable as is. Chat rooms, chat messages, bulk sends and scheduled messages all use
 * this same pattern. List arguments for recipients and tags go through NetworkHelper to become map
 * parameters first.
 */
package com.evberio.fitsw.network.repository

import com.evberio.fitsw.model.ScheduledMessage
import com.evberio.fitsw.model.User
import com.evberio.fitsw.model.revamped.ApiResponse
import com.evberio.fitsw.model.revamped.BaseChatRoomsData
import com.evberio.fitsw.model.revamped.ChatData
import com.evberio.fitsw.model.revamped.ChatRoomData
import com.evberio.fitsw.model.revamped.RecipientsData
import com.evberio.fitsw.network.NetworkService
import com.evberio.fitsw.network.apiservice.MessagingApiService
import com.evberio.fitsw.utils.NetworkHelper
import io.reactivex.Observable
import io.reactivex.Single
import kotlin.jvm.JvmStatic

object MessagingRepository {

    /**
     * Built once when the object is first initialised and then shared by every method below, so
     * all calls reuse the same service instance.
     */
    private val service: MessagingApiService =
        NetworkService.Factory.createApiService(MessagingApiService::class.java)

    @JvmStatic
    fun getChat(user: User, clientId: String, limit: Int?, offset: Int?): Single<ApiResponse<MutableList<ChatData>>> {
        return service.getChat(
            email = user.dataNoArray.email, private_key = user.dataNoArray.accessToken,
            action = "getChat", clientId = clientId, limit = limit, offset = offset
        )
    }

    @JvmStatic
    fun getChatRooms(user: User, limit: Int?, offset: Int?): Single<ApiResponse<BaseChatRoomsData>> {
        return service.getChatRooms(
            email = user.dataNoArray.email, privateKey = user.dataNoArray.accessToken,
            action = "getChatRooms", limit = limit, offset = offset
        )
    }

    @JvmStatic
    fun getChatRoom(user: User, room_id: String? = null, fetch_by_member_id: Int? = null, memberId: String? = null): Single<ApiResponse<ChatRoomData>> {
        return service.chatRoomCRUD(
            email = user.dataNoArray.email, private_key = user.dataNoArray.accessToken,
            action = "getChatRoom", room_id = room_id, fetch_by_member_id = fetch_by_member_id,
            member_id = memberId
        )
    }

    @JvmStatic
    fun getChatRoomsByType(user: User, type: String): Single<ApiResponse<ChatRoomData>> {
        return service.chatRoomCRUD(
            email = user.dataNoArray.email, private_key = user.dataNoArray.accessToken,
            action = "getChatRoomsByType", type = type
        )
    }

    @JvmStatic
    fun getPrivateChatRoomMember(user: User, memberId: String, limit: Int?, offset: Int?): Single<ApiResponse<ChatRoomData>> {
        return service.getChatRoom(
            email = user.dataNoArray.email, private_key = user.dataNoArray.accessToken,
            action = "getChatRoom", fetch_by_member_id = "1", member_id = memberId,
            limit = limit, offset = offset
        )
    }

    @JvmStatic
    fun deleteChatRoomMember(user: User, memberId: String, roomId: String): Single<ApiResponse<ChatRoomData>> {
        return service.chatRoomCRUD(
            email = user.dataNoArray.email, private_key = user.dataNoArray.accessToken,
            action = "removeMembersFromChatRoom", to_be_removed = arrayListOf(Integer.parseInt(memberId)), room_id = roomId
        )
    }

    @JvmStatic
    fun addChatRoomMember(user: User, memberId: String, roomId: String): Single<ApiResponse<ChatRoomData>> {
        return service.chatRoomCRUD(
            email = user.dataNoArray.email, private_key = user.dataNoArray.accessToken,
            action = "addMembersToChatRoom", to_be_removed = arrayListOf(Integer.parseInt(memberId)), room_id = roomId
        )
    }

    @JvmStatic
    fun createChatRoom(user: User, groupIds: ArrayList<Int>): Single<ApiResponse<ChatRoomData>> {
        return service.chatRoomCRUD(
            email = user.dataNoArray.email, private_key = user.dataNoArray.accessToken,
            action = "createChatRoom",
            to_be_removed = groupIds
        )
    }

    @JvmStatic
    fun deleteChatRoom(user: User, roomId: String): Single<ApiResponse<ChatRoomData>> {
        return service.chatRoomCRUD(
            email = user.dataNoArray.email, private_key = user.dataNoArray.accessToken,
            action = "deleteChatRoom",
            room_id = roomId
        )
    }

    @JvmStatic
    fun sendMessageMultiple(user: User, message: String, recipients: List<String>, action: String, specifyByTag: Int?, tagIds: List<Int>?, attachment: String?): Observable<ApiResponse<RecipientsData>> {
        return service.sendMessageMultiple(
            email = user.dataNoArray.email, private_key = user.dataNoArray.accessToken,
            action = action,
            message = message, recipients = NetworkHelper.stringListToMap("recipients", recipients),
            specify_by_tag = specifyByTag, tag_ids = NetworkHelper.numberListToMap("tag_ids", tagIds),
            attachment = attachment
        )
    }

    @JvmStatic
    fun scheduleMessage(user: User, recipients: List<String>, message: String, sendAt: String,
                        sendToAll: Int, specifyByTag: Int?, tagIds: List<Int>?): Single<ApiResponse<ScheduledMessage>> {
        return service.scheduleMessage(
            email = user.dataNoArray.email, private_key = user.dataNoArray.accessToken,
            action = "scheduleMessage",
            recipients = NetworkHelper.stringListToMap("recipients", recipients), message = message, send_at = sendAt,
            send_to_all = sendToAll, specify_by_tag = specifyByTag, tag_ids = NetworkHelper.numberListToMap("tag_ids", tagIds)
        )
    }

    @JvmStatic
    fun updateScheduledMessage(user: User, messageId: Int, newRecipients: List<String>, newMessage: String, newSendAt: String,
                               sendToAll: Int, specifyByTag: Int?, tagIds: List<Int>?): Single<ApiResponse<ScheduledMessage>> {
        return service.updateScheduledMessage(
            email = user.dataNoArray.email, private_key = user.dataNoArray.accessToken,
            action = "updateScheduledMessage",
            message_id = messageId, new_message = newMessage, new_send_at = newSendAt, new_recipients = NetworkHelper.stringListToMap("new_recipients", newRecipients),
            send_to_all = sendToAll, specify_by_tag = specifyByTag, tag_ids = NetworkHelper.numberListToMap("tag_ids", tagIds)
        )
    }

    @JvmStatic
    fun deleteScheduledMessage(user: User, messageId: Int): Single<ApiResponse<Any>> {
        return service.deleteScheduledMessage(
            email = user.dataNoArray.email, private_key = user.dataNoArray.accessToken,
            action = "deleteScheduledMessage",
            message_id = messageId
        )
    }

    @JvmStatic
    fun getScheduledMessages(user: User): Single<ApiResponse<List<ScheduledMessage>>> {
        return service.getScheduledMessages(
            email = user.dataNoArray.email, private_key = user.dataNoArray.accessToken,
            action = "getScheduledMessages"
        )
    }

    @Deprecated("Picture messages are now sent via sendMessageMultiple method.")
    @JvmStatic
    fun sendChatImage(user: User, uploadId: Int, recipientId: String?): Single<ApiResponse<ChatData>> {
        return service.sendChatImage(
            email = user.dataNoArray.email, private_key = user.dataNoArray.accessToken,
            action = "sendChatImage",
            upload_id = uploadId, recipient_id = recipientId
        )
    }

    @JvmStatic
    fun sendChatMessage(user: User, message: String?, roomId: String, attachment: String?): Single<ApiResponse<ChatRoomData>> {
        return service.createChatMessage(
            email = user.dataNoArray.email, private_key = user.dataNoArray.accessToken,
            action = "createChatMessage",
            message = message, room_id = roomId, attachment = attachment
        )
    }

    @JvmStatic
    fun broadcastPrivateMessage(user: User, message: String?, recipients: ArrayList<Int>, attachment: String?): Single<ApiResponse<ChatRoomData>> {
        return service.createChatMessage(
            email = user.dataNoArray.email, private_key = user.dataNoArray.accessToken,
            action = "broadcastPrivateMessage",
            message = message, recipients = recipients, attachment = attachment
        )
    }

}
