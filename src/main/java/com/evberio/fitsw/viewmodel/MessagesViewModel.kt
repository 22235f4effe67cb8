/*
 * Loads client and trainer lists and chat rooms from UserRepository and MessagingRepository and
 * exposes each result as its own LiveData. Every request runs on the io scheduler and delivers on
 * the main thread, where the result is written with setValue. chatRooms is shared by create,
 * by-type lookup and delete, so whichever of those answers last decides what it holds.
 * createChatRoom also chains a loadChatRooms call, and three Boolean flags carry click events from
 * the list screens to their observers.
 */
package com.evberio.fitsw.viewmodel

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.evberio.fitsw.model.revamped.ApiResponse
import com.evberio.fitsw.model.revamped.BaseChatRoomsData
import com.evberio.fitsw.model.revamped.ChatRoomData
import com.evberio.fitsw.model.revamped.user.ExternalUser
import com.evberio.fitsw.network.repository.MessagingRepository
import com.evberio.fitsw.network.repository.UserRepository

import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList

class MessagesViewModel(application: Application) : BaseViewModel(application) {

    /**
     * UserRepository is obtained through getInstance(), while MessagingRepository is used as a
     * value without being constructed.
     */
    private val userRepository: UserRepository = UserRepository.getInstance()
    private val messagingRepository = MessagingRepository
    private val _clients = MutableLiveData<List<ExternalUser>>()
    val clients : LiveData<List<ExternalUser>>
        get() = _clients

    private val _trainers = MutableLiveData<List<ExternalUser>>()
    val trainers : LiveData<List<ExternalUser>>
        get() = _trainers

    private val _baseChatRooms = MutableLiveData<BaseChatRoomsData>()
    val baseChatRooms : LiveData<BaseChatRoomsData>
        get() = _baseChatRooms

    private val _chatRooms = MutableLiveData<ChatRoomData>()
    val chatRooms : LiveData<ChatRoomData>
        get() = _chatRooms

    /**
     * LiveData keeps its last value and delivers it to any observer that starts later, so a true
     * set here stays visible until it is set again.
     */
    private val _listDoneClick = MutableLiveData<Boolean>()
    val listDoneClick: LiveData<Boolean>
        get()= _listDoneClick

    private val _listCancelClick = MutableLiveData<Boolean>()
    val listCancelClick: LiveData<Boolean>
        get()= _listCancelClick

    private val _createNewGroupClick = MutableLiveData<Boolean>()
    val createNewGroupClick: LiveData<Boolean>
        get()= _createNewGroupClick


    fun setListDoneClick(done : Boolean){
        _listDoneClick.value = done
    }

    fun setListCancelClick(cancel : Boolean){
        _listCancelClick.value = cancel
    }

    fun setCreateNewGroupClick(click : Boolean){
        _createNewGroupClick.value = click
    }

    fun getClientList() {
        userRepository.getClientList(user)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<ApiResponse<List<ExternalUser>>> {
                override fun onSuccess(t: ApiResponse<List<ExternalUser>>) {
                    // The received list replaces any earlier one whole; nothing is merged.
                    _clients.value = t.data
                }

                override fun onSubscribe(d: Disposable) {}

                // A failure goes to logError and leaves clients unchanged.
                override fun onError(e: Throwable) {
                    logError(e)
                }

            })
    }

    /**
     * Same flow as getClientList, writing trainers instead.
     */
    fun getTrainerList() {
        userRepository.getTrainerList(user)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<ApiResponse<List<ExternalUser>>> {
                override fun onSuccess(t: ApiResponse<List<ExternalUser>>) {
                    _trainers.value = t.data
                }

                override fun onSubscribe(d: Disposable) {
                }

                override fun onError(e: Throwable) {
                    logError(e)
                }
            })
    }

    fun loadChatRooms(){
        // The arguments 40 and 0 are fixed, so each call sends the same request, and the response
        // replaces baseChatRooms whole.
        messagingRepository.getChatRooms(user, 40, 0)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(object : SingleObserver<ApiResponse<BaseChatRoomsData>>{
            override fun onSuccess(t: ApiResponse<BaseChatRoomsData>) {
                _baseChatRooms.value = t.data
            }

            override fun onSubscribe(d: Disposable) {}

            override fun onError(e: Throwable) {
                logError(e)
            }

        })
    }

    /**
     * groupIds is passed to the repository as given. The room data in the response overwrites
     * chatRooms, and baseChatRooms is reloaded so that the pages list the new room.
     */
    fun createChatRoom(groupIds : ArrayList<Int>){
        messagingRepository.createChatRoom(user, groupIds)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<ApiResponse<ChatRoomData>>{
                override fun onSuccess(t: ApiResponse<ChatRoomData>) {
                    // If data is null, chatRooms keeps its old value and no reload starts;
                    // otherwise the reload begins only after chatRooms is set.
                    t.data?.let { _chatRooms.value = it; loadChatRooms() }
                }

                override fun onSubscribe(d: Disposable) {
                }

                override fun onError(e: Throwable) {
                    logError(e)
                }

            })
    }

    /**
     * type is passed to the repository without any check.
     */
    fun getChatRoomsByType(type : String){
        messagingRepository.getChatRoomsByType(user, type)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<ApiResponse<ChatRoomData>>{
                override fun onSuccess(t: ApiResponse<ChatRoomData>) {
                    // Unlike createChatRoom, this writes t.data without a null check and does not
                    // reload baseChatRooms.
                    _chatRooms.value = t.data
                }

                override fun onSubscribe(d: Disposable) {
                }

                override fun onError(e: Throwable) {
                    logError(e)
                }

            })
    }

    fun deleteChatRoom(roomId : String){
        messagingRepository.deleteChatRoom(user, roomId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<ApiResponse<ChatRoomData>>{
                override fun onSuccess(t: ApiResponse<ChatRoomData>) {
                    // The delete response overwrites chatRooms, but baseChatRooms is not reloaded,
                    // so it keeps whatever the last loadChatRooms returned.
                    _chatRooms.value = t.data
                }

                override fun onSubscribe(d: Disposable) {
                }

                override fun onError(e: Throwable) {
                    logError(e)
                }

            })
    }
}
