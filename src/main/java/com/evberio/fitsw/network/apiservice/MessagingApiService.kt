/*
 * Declares the Retrofit calls of the messaging features: chats and chat rooms, messages to many
 * people, scheduled messages and chat images. Every call posts the user's email and access token,
 * and each answer is wrapped in ApiResponse. All calls except sendMessageMultiple answer a Single.
 * NetworkService.createApiService can build an instance.
 */
package com.evberio.fitsw.network.apiservice

import com.evberio.fitsw.model.ScheduledMessage
import com.evberio.fitsw.model.revamped.ApiResponse
import com.evberio.fitsw.model.revamped.BaseChatRoomsData
import com.evberio.fitsw.model.revamped.ChatData
import com.evberio.fitsw.model.revamped.ChatRoomData
import com.evberio.fitsw.model.revamped.RecipientsData

import io.reactivex.Observable
import io.reactivex.Single

import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * One form-encoded endpoint serves every messaging operation. The "action" field chooses which one
 * the server runs, and Retrofit leaves out the fields whose value is null.
 */
interface MessagingApiService {

    /**
     * Pages the chat with client_id by limit and offset. The answer is a mutable list, which the
     * caller can extend in place.
     */
    @FormUrlEncoded
    @POST("api/messaging/api.php")
    fun getChat(
        @Field("email") email: String?,
        @Field("access_token") private_key: String?,
        @Field("action") action: String?,
        @Field("client_id") clientId: String?,
        @Field("limit") limit: Int?,
        @Field("offset") offset: Int?
    ): Single<ApiResponse<MutableList<ChatData>>>

    /**
     * Lists the user's rooms a page at a time. Unlike the other room calls, it takes no member or
     * client id.
     */
    @FormUrlEncoded
    @POST("api/messaging/api.php")
    fun getChatRooms(
        @Field("email") email: String?,
        @Field("access_token") privateKey: String?,
        @Field("action") action: String?,
        @Field("limit") limit: Int?,
        @Field("offset") offset: Int?
    ): Single<ApiResponse<BaseChatRoomsData>>

    /**
     * fetch_by_member_id is sent as text here, while chatRoomCRUD sends it as an Int; form
     * encoding turns both into the same kind of field value.
     */
    @FormUrlEncoded
    @POST("api/messaging/api.php")
    fun getChatRoom(
        @Field("email") email: String?,
        @Field("access_token") private_key: String?,
        @Field("action") action: String?,
        @Field("fetch_by_member_id") fetch_by_member_id: String?,
        @Field("member_id") member_id: String?,
        @Field("limit") limit: Int?,
        @Field("offset") offset: Int?
    ): Single<ApiResponse<ChatRoomData>>

    /** Each id of to_be_removed goes as its own "to_be_removed[]" field. */
    @FormUrlEncoded
    @POST("api/messaging/api.php")
    fun chatRoomCRUD(
        @Field("email") email: String?,
        @Field("access_token") private_key: String?,
        @Field("action") action: String?,
        @Field("room_id") room_id: String? = null,
        @Field("fetch_by_member_id") fetch_by_member_id: Int? = null,
        @Field("member_id") member_id: String? = null,
        @Field("type") type: String? = null,
        @Field("to_be_removed[]") to_be_removed: ArrayList<Int>? = null
    ): Single<ApiResponse<ChatRoomData>>

    /**
     * Recipients and tag ids come as ready-made field maps, so the caller builds the key names.
     * The answer's data lists whom the message reached. Retrofit's RxJava adapter completes this
     * Observable after one response.
     */
    @FormUrlEncoded
    @POST("api/messaging/api.php")
    fun sendMessageMultiple(
        @Field("email") email: String?,
        @Field("access_token") private_key: String?,
        @Field("action") action: String?,
        @Field("message") message: String?,
        @FieldMap recipients: Map<String, String>,
        @Field("specify_by_tag") specify_by_tag: Int?,
        @FieldMap tag_ids: Map<String, String>,
        @Field("attachment") attachment: String?
    ): Observable<ApiResponse<RecipientsData>>

    /**
     * Recipients come as a field map placed before the message. send_to_all and specify_by_tag
     * mirror the same-named fields of ScheduledMessage, which is also the type of the answer.
     */
    @FormUrlEncoded
    @POST("api/messaging/api.php")
    fun scheduleMessage(
        @Field("email") email: String?,
        @Field("access_token") private_key: String?,
        @Field("action") action: String?,
        @FieldMap recipients: Map<String, String>,
        @Field("message") message: String?,
        @Field("send_at") send_at: String?,
        @Field("send_to_all") send_to_all: Int?,
        @Field("specify_by_tag") specify_by_tag: Int?,
        @FieldMap tag_ids: Map<String, String>
    ): Single<ApiResponse<ScheduledMessage>>

    /**
     * Edits the scheduled message with message_id. The new text, time and recipients go under
     * new_-prefixed names, while send_to_all, specify_by_tag and the tag map keep the names that
     * scheduleMessage uses.
     */
    @FormUrlEncoded
    @POST("api/messaging/api.php")
    fun updateScheduledMessage(
        @Field("email") email: String?,
        @Field("access_token") private_key: String?,
        @Field("action") action: String?,
        @Field("message_id") message_id: Int?,
        @Field("new_message") new_message: String?,
        @Field("new_send_at") new_send_at: String?,
        @FieldMap new_recipients: Map<String, String>,
        @Field("send_to_all") send_to_all: Int?,
        @Field("specify_by_tag") specify_by_tag: Int?,
        @FieldMap tag_ids: Map<String, String>
    ): Single<ApiResponse<ScheduledMessage>>

    /**
     * data is typed Any, so only success and message can be read without a cast.
     */
    @FormUrlEncoded
    @POST("api/messaging/api.php")
    fun deleteScheduledMessage(
        @Field("email") email: String?,
        @Field("access_token") private_key: String?,
        @Field("action") action: String?,
        @Field("message_id") message_id: Int?
    ): Single<ApiResponse<Any>>

    /**
     * Takes nothing beyond the credentials and action, and answers the scheduled messages as a
     * list.
     */
    @FormUrlEncoded
    @POST("api/messaging/api.php")
    fun getScheduledMessages(
        @Field("email") email: String?,
        @Field("access_token") private_key: String?,
        @Field("action") action: String?
    ): Single<ApiResponse<List<ScheduledMessage>>>

    /**
     * Sends an already uploaded picture to recipient_id, naming it by upload_id, the kind of id
     * that SignedUrlData carries. The answer is a single ChatData row.
     */
    @FormUrlEncoded
    @POST("api/messaging/api.php")
    fun sendChatImage(
        @Field("email") email: String?,
        @Field("access_token") private_key: String?,
        @Field("action") action: String?,
        @Field("upload_id") upload_id: Int?,
        @Field("recipient_id") recipient_id: String?
    ): Single<ApiResponse<ChatData>>

    /** A message to a room (room_id) or to people (each id of recipients as "recipients[]"). */
    @FormUrlEncoded
    @POST("api/messaging/api.php")
    fun createChatMessage(
        @Field("email") email: String?,
        @Field("access_token") private_key: String?,
        @Field("action") action: String?,
        @Field("message") message: String? = null,
        @Field("room_id") room_id: String? = null,
        @Field("recipients[]") recipients: ArrayList<Int>? = null,
        @Field("attachment") attachment: String? = null
    ): Single<ApiResponse<ChatRoomData>>
}
