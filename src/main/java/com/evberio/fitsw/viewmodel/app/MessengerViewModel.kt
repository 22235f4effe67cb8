/*
 * Drives the messaging screens. Most public methods start an RxJava request through
 * MessagingRepository, UserRepository or UploadsRepository, run it on the io scheduler and handle
 * the reply on the Android main thread, where they write MutableLiveData that views read through
 * read-only LiveData getters. Chat history flows through two paths: loadMessages merges fetched
 * pages into messages, while room calls hand their ChatRoomData reply to setChatData, which
 * rebuilds messages and chatRoomId from scratch. lastClientId, set by the load calls, lets some
 * send calls reload the same conversation afterwards. Picture messages chain getSignedUrl,
 * uploadPicture and a send call through OnResultListener callbacks.
 */
package com.evberio.fitsw.viewmodel.app

import android.app.Application
import android.util.Log
import android.widget.Toast

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.evberio.fitsw.R
import com.evberio.fitsw.model.ListDashboard
import com.evberio.fitsw.model.OnResultListener
import com.evberio.fitsw.model.ScheduledMessage
import com.evberio.fitsw.model.SignedUrlData
import com.evberio.fitsw.model.User
import com.evberio.fitsw.model.revamped.ApiResponse
import com.evberio.fitsw.model.revamped.ChatData
import com.evberio.fitsw.model.revamped.ChatRoom
import com.evberio.fitsw.model.revamped.ChatRoomData
import com.evberio.fitsw.model.revamped.RecipientsData
import com.evberio.fitsw.model.revamped.user.AccountTag
import com.evberio.fitsw.model.revamped.user.ExternalUser
import com.evberio.fitsw.network.repository.MessagingRepository
import com.evberio.fitsw.network.repository.UploadsRepository
import com.evberio.fitsw.network.repository.UserRepository
import com.evberio.fitsw.utils.Utils
import com.evberio.fitsw.viewmodel.BaseViewModel

import io.reactivex.Observer
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.File

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Shared state lives in the private MutableLiveData fields, which only methods here write. Most
 * onSubscribe handlers add their Disposable to disposable from BaseViewModel. The chat-loading and
 * member calls also set loadingData to 1 there and back to 0 on success or error, so an observer
 * can show progress.
 */
class MessengerViewModel(application: Application) : BaseViewModel(application) {

    val repository = MessagingRepository
    val uploadsRepository = UploadsRepository
    private val userRepository = UserRepository.getInstance()
    /**
     * Starts as an empty list, so observers get a non-null value before loadScheduledMessages
     * first replies. It is only ever replaced, never merged.
     */
    private val _scheduledMessages = MutableLiveData<List<ScheduledMessage>>(listOf())
    /**
     * Starts as an empty ArrayList. loadMessages merges into it while setChatData replaces it
     * outright, and both clear the previous list object before posting the new one.
     */
    private val _messages = MutableLiveData<List<ChatData>>(ArrayList())
    val scheduledMessages: LiveData<List<ScheduledMessage>> get() = _scheduledMessages
    val messages: LiveData<List<ChatData>> get() = _messages
    /**
     * Holds the client whose chat was last loaded by loadMessages or loadPrivateChatRoomMessages.
     * sendToRecipients and sendMessageMultipleWithIds reload the first 40 messages of this client
     * after sending, and skip the reload when it is null.
     */
    var lastClientId: String? = null
    private val _clients = MutableLiveData<List<ExternalUser>>(ArrayList())
    val clients: LiveData<List<ExternalUser>> get() = _clients

    private val _tags = MutableLiveData<List<AccountTag>>(ArrayList())
    val tags: LiveData<List<AccountTag>> get() = _tags
    /**
     * Set by setChatData to the id of the room in the latest reply, as a string. It has no value
     * until the first room reply arrives.
     */
    private val _chatRoomId = MutableLiveData<String>()
    val chatRoomId: LiveData<String> get() = _chatRoomId

    /**
     * Written by loadChatRoomMessages, addChatMember and deleteChatMember, but not by the
     * private-room load or the send calls.
     */
    private val _chatRoom = MutableLiveData<ChatRoom>()
    val chatRoom: LiveData<ChatRoom> get() = _chatRoom

    /**
     * Holds the member names joined by addChatMember and deleteChatMember, or whatever title a
     * caller passes to setChatRoomTitle.
     */
    private val _chatRoomTitle = MutableLiveData<String>()
    val chatRoomTitle: LiveData<String> get() = _chatRoomTitle


    /**
     * Sets value rather than calling postValue, so callers must be on the main thread, as the Rx
     * callbacks here are.
     */
    fun setChatRoomTitle(roomTitle:String)
    {
        _chatRoomTitle.value = roomTitle
        Log.i("Tag", chatRoomTitle.toString())
    }

    /**
     * Fetches a page of the chat with clientId, passing limit and offset through as given. It
     * merges the page into messages rather than replacing them, so paging back keeps rows already
     * shown. clientId is stored in lastClientId before the request so later sends can reload this
     * chat.
     */
    fun loadMessages(clientId: String, limit: Int?, offset: Int?) {
        if (!checkReady()) return

        lastClientId = clientId

        // subscribeOn runs the request on the io scheduler and observeOn delivers the reply on the
        // main thread, where setting LiveData.value is allowed.
        repository.getChat(user!!, clientId, limit, offset)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<ApiResponse<List<ChatData>>> {
                // Adds the Disposable to disposable and raises loadingData to 1 until onSuccess or
                // onError sets it back to 0.
                override fun onSubscribe(d: Disposable) {
                    disposable.add(d)
                    loadingData.value = 1
                }

                override fun onSuccess(t: ApiResponse<List<ChatData>>) {
                    // A reply is used only when success is the string "1" and data is present. Any
                    // other reply leaves messages untouched but still clears loadingData.
                    if (t.success == "1" && t.data != null) {
                        // Copies the current rows first, then adds each fetched row unless
                        // contains finds an equal one, so duplicates are judged by ChatData's
                        // equals. Example: shown [A 10:00, C 10:05] and fetched [B 10:02, C] give
                        // [A, C, B], which the sort below turns into [A, B, C].
                        val list = ArrayList<ChatData>()
                        _messages.value?.let { list.addAll(it) }
                        t.data.forEach { chatData ->
                            Log.d("BaseViewModel", "onSuccess: ${chatData.message}")
                            if (!list.contains(chatData)) {
                                Log.d(
                                    "BaseViewModel",
                                    "onSuccess: not found in list, adding $chatData"
                                )
                                list.add(chatData)
                            }
                        }
                        // sortBy is stable, so rows with equal dateTime keep their merge order;
                        // zero or one row needs no sort.
                        if (list.size > 1) {
                            list.sortBy { it.dateTime }
                        }
                        (_messages.value as? MutableList<ChatData>)?.clear()
                        _messages.value = list
                    }
                    loadingData.value = 0
                }

                // Failures go to logError and only drop the loading flag; messages keep their
                // previous rows.
                override fun onError(e: Throwable) {
                    logError(e)
                    loadingData.value = 0
                }
            })
    }



    /**
     * Loads a private room with clientId. Unlike loadMessages, the reply goes to setChatData,
     * which replaces all of messages with the room's rows and updates chatRoomId, while chatRoom
     * is left as it was.
     */
    fun loadPrivateChatRoomMessages(clientId: String, limit: Int?, offset: Int?) {
        if (!checkReady()) return

        lastClientId = clientId

        repository.getPrivateChatRoomMember(user!!, clientId, limit, offset)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<ApiResponse<ChatRoomData>> {
                override fun onSubscribe(d: Disposable) {
                    disposable.add(d)
                    loadingData.value = 1
                }

                override fun onSuccess(t: ApiResponse<ChatRoomData>) {
                    Log.i("PRIVATE_CHAT_X123",t.toString())
                    setChatData(t, user!!)
                    loadingData.value = 0
                }

                override fun onError(e: Throwable) {
                    logError(e)
                    loadingData.value = 0
                }
            })
    }

    /**
     * Removes memberId from roomId, then refreshes room, rows and title from the returned room. It
     * runs without checkReady, so user must already be set.
     */
    fun deleteChatMember(memberId: String, roomId: String) {
        repository.deleteChatRoomMember(user!!, memberId, roomId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<ApiResponse<ChatRoomData>> {
                override fun onSubscribe(d: Disposable) {
                    disposable.add(d)
                    loadingData.value = 1
                }

                override fun onSuccess(t: ApiResponse<ChatRoomData>) {
                    t.data?.let { chatRoomData ->

                        _chatRoom.value = chatRoomData.chat_room
                    }
                    setChatData(t, user!!)

                    // Builds the title from each member that has a user_name, in members_map
                    // iteration order, joined with joinToString's default ", " separator. For
                    // members Ann, one with no name and Bo, the title is "Ann, Bo"; a room with no
                    // named member gets an empty title.
                    val temp_chatMemberList= mutableListOf<String>()

                    t.data!!.chat_room.members_map.entries.forEach{ entry ->
                        entry.value.user_name?.let { temp_chatMemberList.add(it) }
                    }

                    setChatRoomTitle(temp_chatMemberList.joinToString())
                    loadingData.value = 0

                }

                override fun onError(e: Throwable) {
                    logError(e)
                    loadingData.value = 0
                }
            })
    }


    /**
     * Adds memberId to roomId, with the same reply handling as deleteChatMember except that
     * chatRoom is set from data unconditionally.
     */
    fun addChatMember(memberId: String, roomId: String) {
        repository.addChatRoomMember(user!!, memberId, roomId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<ApiResponse<ChatRoomData>> {
                override fun onSubscribe(d: Disposable) {
                    disposable.add(d)
                    loadingData.value = 1
                }

                override fun onSuccess(t: ApiResponse<ChatRoomData>) {
                    _chatRoom.value = t.data!!.chat_room
                    setChatData(t, user!!)

                    // Same title rule as in deleteChatMember: named members only, in map order,
                    // joined with ", ".
                    val temp_chatMemberList= mutableListOf<String>()

                    t.data!!.chat_room.members_map.entries.forEach{ entry ->
                        entry.value.user_name?.let { temp_chatMemberList.add(it) }
                    }

                    setChatRoomTitle(temp_chatMemberList.joinToString())
                    loadingData.value = 0

                }

                override fun onError(e: Throwable) {
                    logError(e)
                    loadingData.value = 0
                }
            })
    }



    /**
     * Passes roomId, fetch_by_member_id and memberId to getChatRoom unchanged, nulls included. It
     * then sets chatRoom and rebuilds messages and chatRoomId from the reply; lastClientId is not
     * touched.
     */
    fun loadChatRoomMessages(roomId: String?, fetch_by_member_id: Int?, memberId: String?)
    {

        if (!checkReady()) return

        repository.getChatRoom(user!!,roomId, fetch_by_member_id, memberId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object  : SingleObserver<ApiResponse<ChatRoomData>> {
                override fun onSubscribe(d: Disposable) {
                    disposable.add(d)
                    loadingData.value = 1
                }

                override fun onSuccess(t: ApiResponse<ChatRoomData>) {

                    Log.i("PRIVATE_CHAT_X123",t.toString())
                    _chatRoom.value = t.data!!.chat_room
                    setChatData(t, user!!)
                    loadingData.value = 0
                }

                override fun onError(e: Throwable) {
                    logError(e)
                    loadingData.value = 0
                }
            })
    }

    /**
     * Sends message with an empty recipient list, the "sendToRecipients" selector, a tag flag of 0
     * and null for the last two arguments. This subscribes as an Observer, so onNext handles each
     * reply. Both a reply and an error reload the first 40 messages of lastClientId, and since
     * loadMessages merges, new rows join those already shown.
     */
    fun sendToRecipients(message: String) {
        if (!checkReady()) return

        repository.sendMessageMultiple(
            user!!,
            message,
            emptyList(),
            "sendToRecipients",
            0,
            null,
            null
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ApiResponse<RecipientsData>> {
                override fun onSubscribe(d: Disposable) {
                    disposable.add(d)
                }

                override fun onNext(t: ApiResponse<RecipientsData>) {
                    lastClientId?.let { loadMessages(it, 40, 0) }
                }

                override fun onError(e: Throwable) {
                    lastClientId?.let { loadMessages(it, 40, 0) }
                    logError(e)
                }

                override fun onComplete() {
                }
            })
    }

    /**
     * Replaces scheduledMessages with the server's list only for a reply with success "1" and
     * data, so any other reply keeps the old list. Errors show the generic something_went_wrong
     * snackbar, and loadingData is not touched.
     */
    fun loadScheduledMessages() {
        if (!checkReady()) return

        repository.getScheduledMessages(user!!)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<ApiResponse<List<ScheduledMessage>>> {
                override fun onSubscribe(d: Disposable) {
                    disposable.add(d)
                }

                override fun onSuccess(value: ApiResponse<List<ScheduledMessage>>) {
                    if (value.success == "1" && value.data != null) {
                        _scheduledMessages.value = value.data!!
                    }
                }

                override fun onError(e: Throwable) {
                    Log.e("BaseViewModel", "onError: ${e.message}")
                    Utils.showSnackbarShort(
                        getApplication(),
                        getApplication<Application>().getString(R.string.something_went_wrong)
                    )
                }
            })
    }

    /**
     * On any successful reply, whatever its success field says, this reloads the list from the
     * server instead of removing the item locally. Errors only log and show the snackbar.
     */
    fun deleteScheduledMessage(messageId: Int) {
        if (!checkReady()) return

        repository.deleteScheduledMessage(user!!, messageId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<ApiResponse<Any>> {
                override fun onSubscribe(d: Disposable) {
                    disposable.add(d)
                }

                override fun onSuccess(value: ApiResponse<Any>) {
                    loadScheduledMessages() // Refresh the list
                }

                override fun onError(e: Throwable) {
                    Log.e("BaseViewModel", "onError: ${e.message}")
                    Utils.showSnackbarShort(
                        getApplication(),
                        getApplication<Application>().getString(R.string.something_went_wrong)
                    )
                }
            })
    }

    /**
     * Booleans are sent as 1 or 0. mapNotNull drops recipients without a clientIDNumber, so
     * recipients with ids 12 and null send [12]. tagIds stays null when tags is null and otherwise
     * drops tags without an id. Both lists are built before checkReady, and a successful reply
     * reloads the scheduled list.
     */
    fun updateScheduledMessage(
        messageId: Int,
        message: String,
        recipients: List<ListDashboard.ListDashboard_Detail>,
        sendAt: String,
        sendToAll: Boolean,
        specifyByTag: Boolean,
        tags: List<AccountTag>?
    ) {
        val clientIds = recipients.mapNotNull { it?.clientIDNumber }
        val tagIds = tags?.mapNotNull { it.id }

        if (!checkReady()) return

        repository.updateScheduledMessage(
            user!!,
            messageId,
            clientIds,
            message,
            sendAt,
            if (sendToAll) 1 else 0,
            if (specifyByTag) 1 else 0,
            tagIds
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<ApiResponse<ScheduledMessage>> {
                override fun onSubscribe(d: Disposable) {
                    disposable.add(d)
                }

                override fun onSuccess(value: ApiResponse<ScheduledMessage>) {
                    loadScheduledMessages() // Refresh the list
                }

                override fun onError(e: Throwable) {
                    Log.e("BaseViewModel", "onError: ${e.message}")
                    Utils.showSnackbarShort(
                        getApplication(),
                        getApplication<Application>().getString(R.string.something_went_wrong)
                    )
                }
            })
    }

    /**
     * Uses the same mapping as updateScheduledMessage but without a messageId. Recipient ids,
     * message and sendAt are passed as given, sendToAll and specifyByTag become 1 or 0, and tag
     * ids follow. A successful reply reloads the list.
     */
    fun scheduleMessage(
        message: String,
        recipients: List<ListDashboard.ListDashboard_Detail>,
        sendAt: String,
        sendToAll: Boolean,
        specifyByTag: Boolean,
        tags: List<AccountTag>?
    ) {
        val clientIds = recipients.mapNotNull { it?.clientIDNumber }
        val tagIds = tags?.mapNotNull { it.id }

        if (!checkReady()) return

        repository.scheduleMessage(
            user!!,
            clientIds,
            message,
            sendAt,
            if (sendToAll) 1 else 0,
            if (specifyByTag) 1 else 0,
            tagIds
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<ApiResponse<ScheduledMessage>> {
                override fun onSubscribe(d: Disposable) {
                    disposable.add(d)
                }

                override fun onSuccess(value: ApiResponse<ScheduledMessage>) {
                    loadScheduledMessages() // Refresh the list
                }

                override fun onError(e: Throwable) {
                    Log.e("BaseViewModel", "onError: ${e.message}")
                    Utils.showSnackbarShort(
                        getApplication(),
                        getApplication<Application>().getString(R.string.something_went_wrong)
                    )
                }
            })
    }

    /**
     * Sends at once to the chosen clients or tags. sendToAll picks the "sendToAll" selector,
     * otherwise "sendToSpecified", and the client ids are sent in both cases. A reply with success
     * "1" shows a message_sent toast, while any other reply or an error shows the snackbar. No
     * chat is reloaded.
     */
    fun sendMessageMultiple(
        message: String,
        recipients: List<ListDashboard.ListDashboard_Detail>,
        sendToAll: Boolean,
        specifyByTag: Boolean,
        tags: List<AccountTag>?
    ) {
        val clientIdNumbers = recipients.mapNotNull { it?.clientIDNumber }
        val tagIds = tags?.mapNotNull { it.id }

        val selectedPeople: String
        val specifyByTagInt: Int

        selectedPeople = if (sendToAll) "sendToAll" else "sendToSpecified"
        specifyByTagInt = if (specifyByTag) 1 else 0

        if (!checkReady()) return
        repository.sendMessageMultiple(
            user!!, message, clientIdNumbers, selectedPeople, specifyByTagInt, tagIds,null
        )

            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : Observer<ApiResponse<RecipientsData>> {

                override fun onSubscribe(d: Disposable) {
                    disposable.add(d)
                }

                override fun onNext(value: ApiResponse<RecipientsData>) {
                    if (value.success == "1") {
                        Log.e("Multiple", "onNext: Success")
                        Toast.makeText(
                            getApplication(),
                            getApplication<Application>().getString(R.string.message_sent),
                            Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        Utils.showSnackbarShort(
                            getApplication(),
                            getApplication<Application>().getString(R.string.something_went_wrong)
                        )
                    }
                }

                override fun onError(e: Throwable) {
                    Log.e("Throwable", "Throwable $e")
                    Utils.showSnackbarShort(
                        getApplication(),
                        getApplication<Application>().getString(R.string.something_went_wrong)
                    )
                }

                override fun onComplete() {

                }

            })
    }

    /**
     * Sends to raw id strings. When the first id equals the trainer's own trainerUserIDNumber, the
     * selector becomes "sendToRecipients", overriding sendToAll. For ids ["77", "12"] with trainer
     * 77 the selector is "sendToRecipients" even if sendToAll is true.
     */
    fun sendMessageMultipleWithIds(
        message: String,
        recipients: List<String>,
        sendToAll: Boolean
    ) {
        var selectedPeople = if (sendToAll) "sendToAll" else "sendToSpecified"
        if (recipients.isNotEmpty() && user!!.dataNoArray.trainerUserIDNumber == recipients[0]) {
            selectedPeople = "sendToRecipients"
        }

        if (!checkReady()) return

        repository.sendMessageMultiple(
            user!!, message, recipients, selectedPeople, 0, null,null
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : Observer<ApiResponse<RecipientsData>> {

                override fun onSubscribe(d: Disposable) {
                    disposable.add(d)
                }

                // Any reply, successful or not, reloads the first 40 messages of lastClientId;
                // only a reply other than "1" also shows the snackbar. Errors show the snackbar
                // without reloading.
                override fun onNext(value: ApiResponse<RecipientsData>) {
                    if (value.success != "1") {
                        Utils.showSnackbarShort(
                            getApplication(),
                            getApplication<Application>().getString(R.string.something_went_wrong)
                        )
                    }
                    lastClientId?.let { loadMessages(it, 40, 0) }
                }

                override fun onError(e: Throwable) {
                    Log.e("Throwable", "Throwable $e")
                    Utils.showSnackbarShort(
                        getApplication(),
                        getApplication<Application>().getString(R.string.something_went_wrong)
                    )
                }

                override fun onComplete() {

                }

            })
    }

    /**
     * Replaces clients with the server's list on a reply with success "1" and data. Other replies
     * and errors leave it as it was, and errors go to logError.
     */
    fun queryClients() {
        if (!checkReady()) return

        userRepository.getClientList(user)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : SingleObserver<ApiResponse<List<ExternalUser>>> {
                override fun onSubscribe(d: Disposable) {
                    disposable.add(d)
                }

                override fun onSuccess(t: ApiResponse<List<ExternalUser>>) {
                    if (t.success == "1" && t.data != null) {
                        _clients.value = t.data!!
                    }
                }

                override fun onError(e: Throwable) {
                    logError(e)
                }
            })

    }

    /**
     * Same rule for tags: replaced only on a successful reply with data, kept otherwise.
     */
    fun queryTags() {
        if (!checkReady()) return

        userRepository.getAllTags(user)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : SingleObserver<ApiResponse<List<AccountTag>>> {
                override fun onSubscribe(d: Disposable) {
                    disposable.add(d)
                }

                override fun onSuccess(t: ApiResponse<List<AccountTag>>) {
                    if (t.success == "1" && t.data != null) {
                        _tags.value = t.data!!
                    }
                }

                override fun onError(e: Throwable) {
                    logError(e)
                }
            })
    }

    /**
     * Reports to listener once per call. onSuccess gets the data for a reply with success "1" and
     * data. onFailure is called when checkReady fails, when the reply lacks either of those, or
     * when the request errors. extension is passed unchanged, such as "jpg" from File.extension.
     */
    fun getSignedUrl(extension: String, listener: OnResultListener<SignedUrlData>) {
        if (!checkReady()) {
            listener.onFailure()
            return
        }

        uploadsRepository.getSignedUrl(user!!, extension)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : SingleObserver<ApiResponse<SignedUrlData>> {
                override fun onSubscribe(d: Disposable) {
                    disposable.add(d)
                }

                override fun onSuccess(t: ApiResponse<SignedUrlData>) {
                    if (t.success == "1" && t.data != null) {
                        listener.onSuccess(t.data!!)
                    } else {
                        listener.onFailure()
                    }
                }

                override fun onError(e: Throwable) {
                    Log.d("BaseViewModel", "onError: getsignedurl")
                    logError(e)
                    listener.onFailure()
                }
            })
    }

    /**
     * Asks for a signed URL for the file's extension, then uploads the file to it with
     * uploadImage. On a successful upload, listener gets the same SignedUrlData, so callers can
     * read its url. A failure to get the URL, a non-2xx reply or a transport failure ends in
     * listener.onFailure.
     */
    fun uploadPicture(file: File, listener: OnResultListener<SignedUrlData>) {
        if (!checkReady()) {
            listener.onFailure()
            return
        }

        getSignedUrl(file.extension, object : OnResultListener<SignedUrlData> {
            override fun onSuccess(result: SignedUrlData) {
                if (result.signed_url != null) {
                    // uploadImage returns a Retrofit Call, and enqueue runs it asynchronously,
                    // reporting to either onResponse or onFailure below.
                    uploadsRepository.uploadImage(result.signed_url!!, file, false)
                        .enqueue(object : Callback<Void> {
                            override fun onResponse(call: Call<Void>, response: Response<Void>) {
                                Log.d(
                                    "BaseViewModel",
                                    "onResponse: call: $call  response: $response"
                                )
                                if (response.isSuccessful) {
                                    listener.onSuccess(result)
                                } else {
                                    // Tell the server to discard the upload that did not go through
                                    if (user != null && result.upload_id != null) {
                                        // The cleanup is fire-and-forget: its result is only
                                        // logged, and listener.onFailure below runs at once
                                        // without waiting for it. Without both user and upload_id,
                                        // only onFailure is called.
                                        uploadsRepository.cleanFailedUpload(
                                            user!!,
                                            result.upload_id!!
                                        )
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribeOn(Schedulers.io())
                                            .subscribe(object :
                                                SingleObserver<ApiResponse<Any>> {
                                                override fun onSubscribe(d: Disposable) {
                                                    disposable.add(d)
                                                }

                                                override fun onSuccess(t: ApiResponse<Any>) {
                                                    Log.d(
                                                        "BaseViewModel",
                                                        "onSuccess: cleaned failed upload"
                                                    )
                                                }

                                                override fun onError(e: Throwable) {
                                                    Log.d(
                                                        "BaseViewModel",
                                                        "onError: failed to clean failed upload"
                                                    )
                                                }
                                            })
                                    }
                                    listener.onFailure()
                                }
                            }

                            // A transport failure, unlike an unsuccessful reply, does not request
                            // cleanup of the upload.
                            override fun onFailure(call: Call<Void>, t: Throwable) {
                                Log.e(
                                    "BaseViewModel",
                                    "onFailure: call: $call  t: $t"
                                )
                                listener.onFailure()
                            }
                        })
                }
            }

            override fun onFailure() {
                Log.d("BaseViewModel", "onFailure: failed to get signed url")
                listener.onFailure()
            }
        })
    }

    /**
     * Uploads imageFile, then sends its url as the attachment of message, which may be null.
     * listener receives the ChatData that setChatData returns, which is the last row it builds.
     * When the reply's last message has both text and an attachment, that is the attachment row,
     * since it is added after the text row.
     */
    fun sendPictureMessage(
        imageFile: File,
        chatRoom: String?,
        message: String?,
        clientId: Int,
        listener: OnResultListener<ChatData>
    ) {
        if (!checkReady()) {
            listener.onFailure()
            return
        }

        uploadPicture(imageFile, object : OnResultListener<SignedUrlData> {
            override fun onSuccess(result: SignedUrlData) {
                result.url?.let {
                    // A null, empty or "0" room is treated as no room yet, so the image goes out
                    // as a private broadcast to clientId alone, which makes the room.
                    if (chatRoom == null || chatRoom == "" || chatRoom == "0") {

                        // clientId becomes the only recipient, passed on as a fresh ArrayList.
                        val recipientIdList: MutableList<Int> =
                            mutableListOf<Int>(clientId)

                        repository.broadcastPrivateMessage(
                            user!!,
                            message,
                            ArrayList(recipientIdList),
                            it
                        )
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .subscribe(object : SingleObserver<ApiResponse<ChatRoomData>> {
                                override fun onSubscribe(d: Disposable) {

                                }

                                override fun onSuccess(t: ApiResponse<ChatRoomData>) {
                                    // A reply with success "1" and data also rebuilds messages and
                                    // chatRoomId through setChatData before listener is called.
                                    // Any other reply gives onFailure and leaves messages alone.
                                    if (t.success == "1" && t.data != null) listener.onSuccess(setChatData(t, user!!)!!) else listener.onFailure()
                                }

                                override fun onError(e: Throwable) {
                                    logError(e)
                                    listener.onFailure()
                                }

                            })

                    } else {

                        // The branch above handles the null case, so chatRoom is smart-cast to
                        // non-null here and sent as the room id.
                        repository.sendChatMessage(user!!, message, chatRoom, it)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .subscribe(object : SingleObserver<ApiResponse<ChatRoomData>> {
                                override fun onSubscribe(d: Disposable) {

                                }

                                override fun onSuccess(t: ApiResponse<ChatRoomData>) {
                                    if (t.success == "1" && t.data != null) {
                                        listener.onSuccess(setChatData(t, user!!)!!)
                                    } else {
                                        listener.onFailure()
                                    }
                                }

                                override fun onError(e: Throwable) {
                                    logError(e)
                                    listener.onFailure()
                                }

                            })
                    }
                }
            }

            override fun onFailure() {
                Log.d("BaseViewModel", "onFailure: failed to upload")
                listener.onFailure()
            }
        })
    }


    /**
     * Sends text to chatRoom with no attachment, and a null room goes out as an empty string. The
     * reply rebuilds messages and chatRoomId through setChatData, and errors are only logged.
     */
    fun sendChatMessage(message: String, chatRoom: String?) {
        if (!checkReady()) return

        repository.sendChatMessage(user!!, message, chatRoom ?: "", null)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : SingleObserver<ApiResponse<ChatRoomData>> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onSuccess(t: ApiResponse<ChatRoomData>) {
                    Log.i("chatRoomData",t.toString())
                    setChatData(t,user!!)
                }

                override fun onError(e: Throwable) {
                    logError(e)
                }

            })
    }
    /**
     * Sends to clientId alone. The reply goes to setChatData, as a room message's does, so the chat
     * shows the text and learns its new room; errors are only logged.
     */
    fun broadcastChatMessage(message: String, clientId: Int, attachment: String?){
        if (!checkReady()) return

        // One-element list holding clientId, copied into an ArrayList for the repository call.
        val recipientIdList: MutableList<Int> =
            mutableListOf<Int>(clientId)

        repository.broadcastPrivateMessage(
            user!!,
            message,
            ArrayList(recipientIdList),
            attachment
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : SingleObserver<ApiResponse<ChatRoomData>> {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onSuccess(t: ApiResponse<ChatRoomData>) {
                    setChatData(t, user!!)
                }

                override fun onError(e: Throwable) {
                    logError(e)
                }

            })
    }


    // Turns the room's messages into chat rows: one row for the text, one for the attachment.
    fun setChatData(t: ApiResponse<ChatRoomData>, user: User):ChatData? {

        // Posts the room id before building rows. data is read with !!, so this needs a reply that
        // carries data.
        _chatRoomId.value = t.data!!.chat_room.id.toString()

        val temp_chatdata = ArrayList<ChatData>()

        temp_chatdata.clear()

        // Each server message yields up to two rows that share author name, author id, profile
        // picture, sent_at and side. The text row has an empty attachment, and the attachment row
        // has an empty message. A member missing from members_map gets an empty name and picture.
        // side is "right" when author_id equals the given user's userIdNumber, else "left".
        t.data!!.chat_room.messages.forEach { messages ->

            val chatMessage = ChatData(
                t.data!!.chat_room.members_map[messages.author_id]?.user_name ?: "",
                messages.author_id,
                t.data!!.chat_room.members_map[messages.author_id]?.profile_pic ?: "",
                "",
                messages.sent_at,
                "",
                if (messages.author_id ==  user.dataNoArray.userIdNumber) "right" else "left",
                messages.message,
                "",
                "",
                messages.id.toString(),
                t.data!!.chat_room.members_map.keys.first(),
                t.data!!.chat_room.members_map.keys.last()
            )

            // Both rows carry the first and last keys of members_map in its iteration order. A
            // two-member room gives both ids, and a one-member room repeats the same id.
            // keys.first() throws on an empty map, so at least one member is required.
            val imageAttachment = ChatData(
                t.data!!.chat_room.members_map[messages.author_id]?.user_name ?: "",
                messages.author_id,
                t.data!!.chat_room.members_map[messages.author_id]?.profile_pic ?: "",
                "",
                messages.sent_at,
                "",
                if (messages.author_id ==  user.dataNoArray.userIdNumber) "right" else "left",
                "",
                "",
                messages.attachment,
                messages.id.toString(),
                t.data!!.chat_room.members_map.keys.first(),
                t.data!!.chat_room.members_map.keys.last()
            )

            // Rows are added only for non-empty parts, text before attachment. Message 1 with "hi"
            // and no attachment, then message 2 with only an image, give [hi, image]. A message
            // with both gives two rows, and one with neither gives none.
            if (messages.message!="")  temp_chatdata.add(chatMessage)

            if (messages.attachment!="") temp_chatdata.add(imageAttachment)

        }
        (_messages.value as? MutableList<ChatData>)?.clear()
        _messages.value = temp_chatdata


        // Returns the last row built, or null when the room has no message with text or
        // attachment; sendPictureMessage hands this row to its listener.
        return temp_chatdata.lastOrNull()
    }
}
