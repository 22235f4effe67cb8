package com.evberio.fitsw.network.apiservice

import com.evberio.fitsw.model.revamped.ApiResponse
import com.evberio.fitsw.model.revamped.user.AccountTag
import com.evberio.fitsw.model.revamped.user.ExternalUser

import io.reactivex.Single

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * The user lists: the clients, the trainers and the tags that the account can see. The "action"
 * field chooses the list.
 */
interface UserApiService {

    @FormUrlEncoded
    @POST("api/users/api.php")
    fun getUsers(
        @Field("email") email: String?,
        @Field("access_token") accessToken: String?,
        @Field("action") action: String?
    ): Single<ApiResponse<List<ExternalUser>>>

    @FormUrlEncoded
    @POST("api/users/api.php")
    fun getAllTags(
        @Field("email") email: String?,
        @Field("access_token") accessToken: String?,
        @Field("action") action: String?
    ): Single<ApiResponse<List<AccountTag>>>
}
