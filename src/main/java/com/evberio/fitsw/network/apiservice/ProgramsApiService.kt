package com.evberio.fitsw.network.apiservice

import com.evberio.fitsw.model.revamped.ApiResponse
import com.evberio.fitsw.model.revamped.Assignment

import io.reactivex.Single

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * One form-encoded endpoint serves the program assignments; the "action" field chooses the
 * operation (getProgramAssignments, deleteAssignment, deleteAssignedProgram, deleteAllAssignments).
 */
interface ProgramsApiService {

    @FormUrlEncoded
    @POST("api/programs/api.php")
    fun getProgramAssignments(
        @Field("email") email: String?,
        @Field("access_token") accessToken: String?,
        @Field("action") action: String?,
        @Field("program_id") programId: Int?
    ): Single<ApiResponse<List<Assignment>>>

    /** option is the day-or-week choice of ProgramDeleteTypeDialog. */
    @FormUrlEncoded
    @POST("api/programs/api.php")
    fun deleteAssignments(
        @Field("email") email: String?,
        @Field("access_token") accessToken: String?,
        @Field("action") action: String?,
        @Field("program_id") programId: Int?,
        @Field("assignment_id") assignmentId: Int?,
        @Field("option") option: Int?
    ): Single<ApiResponse<Any>>
}
