/*
 * Wraps ProgramsApiService for callers that hold a User, turning each operation into one Single
 * request. The three delete operations share one endpoint and differ only in their action and in
 * which id is sent: deleteAssignedProgram sends no program id, and deleteAllAssignments sends no
 * assignment id. Nothing is subscribed here, so the caller picks the threads and subscribes.
 */
package com.evberio.fitsw.network.repository

import com.evberio.fitsw.model.User
import com.evberio.fitsw.model.revamped.ApiResponse
import com.evberio.fitsw.model.revamped.Assignment
import com.evberio.fitsw.network.NetworkService
import com.evberio.fitsw.network.apiservice.ProgramsApiService

import io.reactivex.Single

/**
 * The assignments of programs to users. Each call sends the user's email and access token with
 * the action that picks the operation; option is the choice made in ProgramDeleteTypeDialog.
 */
object ProgramsRepository {
    /**
     * Built once, when the object is first used, and shared by every call.
     */
    private val service: ProgramsApiService =
        NetworkService.createApiService(ProgramsApiService::class.java)

    fun getProgramAssignments(user: User, programId: Int): Single<ApiResponse<List<Assignment>>> {
        return service.getProgramAssignments(
            user.dataNoArray.email, user.dataNoArray.accessToken, "getProgramAssignments", programId
        )
    }

    fun deleteAssignment(user: User, programId: Int?, assignmentId: Int?, option: Int): Single<ApiResponse<Any>> {
        return service.deleteAssignments(
            user.dataNoArray.email, user.dataNoArray.accessToken, "deleteAssignment",
            programId, assignmentId, option
        )
    }

    fun deleteAssignedProgram(user: User, assignmentId: Int?, option: Int): Single<ApiResponse<Any>> {
        // Retrofit leaves a null field out of the form, so the server gets no program_id for this
        // action.
        return service.deleteAssignments(
            user.dataNoArray.email, user.dataNoArray.accessToken, "deleteAssignedProgram",
            null, assignmentId, option
        )
    }

    fun deleteAllAssignments(user: User, programId: Int?, option: Int): Single<ApiResponse<Any>> {
        return service.deleteAssignments(
            user.dataNoArray.email, user.dataNoArray.accessToken, "deleteAllAssignments",
            programId, null, option
        )
    }
}
