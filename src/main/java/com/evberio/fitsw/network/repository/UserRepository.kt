/*
 * Gives one shared UserRepository through getInstance; its methods build requests on
 * UserApiService but do not subscribe to them. getClientList and getTrainerList use the same
 * endpoint with different actions, while getAllTags reads the reply as a list of tags.
 */
package com.evberio.fitsw.network.repository

import com.evberio.fitsw.model.User
import com.evberio.fitsw.model.revamped.ApiResponse
import com.evberio.fitsw.model.revamped.user.AccountTag
import com.evberio.fitsw.model.revamped.user.ExternalUser
import com.evberio.fitsw.network.NetworkService
import com.evberio.fitsw.network.apiservice.UserApiService

import io.reactivex.Single

/**
 * The people and tags the user's account can see. Each call sends the user's email and access
 * token with the action that picks the list.
 */
class UserRepository private constructor() {

    private val service: UserApiService = NetworkService.createApiService(UserApiService::class.java)

    fun getClientList(user: User): Single<ApiResponse<List<ExternalUser>>> {
        return service.getUsers(user.dataNoArray.email, user.dataNoArray.accessToken, "getClientList")
    }

    fun getTrainerList(user: User): Single<ApiResponse<List<ExternalUser>>> {
        return service.getUsers(user.dataNoArray.email, user.dataNoArray.accessToken, "getTrainerList")
    }

    fun getAllTags(user: User): Single<ApiResponse<List<AccountTag>>> {
        return service.getAllTags(user.dataNoArray.email, user.dataNoArray.accessToken, "getAllTags")
    }

    companion object {
        /**
         * Created when the companion is first used, so every getInstance call returns this same
         * object and its one service.
         */
        private val instance = UserRepository()

        @JvmStatic
        fun getInstance(): UserRepository = instance
    }
}
