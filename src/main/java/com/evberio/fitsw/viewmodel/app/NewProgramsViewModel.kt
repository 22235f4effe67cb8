package com.evberio.fitsw.viewmodel.app

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.evberio.fitsw.model.revamped.ApiResponse
import com.evberio.fitsw.model.revamped.Assignment
import com.evberio.fitsw.network.repository.ProgramsRepository
import com.evberio.fitsw.viewmodel.BaseViewModel

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Program assignments: a program's assignments by program id, and the deletion of assignments.
 */
class NewProgramsViewModel(application: Application) : BaseViewModel(application) {

    private val programsRepository = ProgramsRepository

    /** Starts as false; true each time an assigned program is deleted, false when a deletion fails. */
    private val _activeAssignedDeleted = MutableLiveData(false)
    val activeAssignedDeleted: LiveData<Boolean>
        get() = _activeAssignedDeleted

    /** The assignments loaded so far, keyed by program id. */
    private val _assignments = MutableLiveData<Map<Int, MutableList<Assignment>>>()
    val assignments: LiveData<Map<Int, MutableList<Assignment>>>
        get() = _assignments

    fun getAssignments(programId: Int) {
        val user = user ?: return
        disposable.add(
            programsRepository.getProgramAssignments(user, programId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ answer ->
                    if (answer.success == "1") {
                        val loaded = _assignments.value.orEmpty().toMutableMap()
                        loaded[programId] = answer.data.orEmpty().toMutableList()
                        _assignments.value = loaded
                    }
                }, { logError(it) })
        )
    }

    fun deleteAssignedProgram(assignmentId: Int?, option: Int) {
        val user = user ?: return
        delete(programsRepository.deleteAssignedProgram(user, assignmentId, option)) { deleted ->
            _activeAssignedDeleted.value = deleted
        }
    }

    /** Deletes one assignment of the program, then reloads the program's assignments. */
    fun deleteAssignment(programId: Int?, assignmentId: Int?, dayOrWeek: Int) {
        val user = user ?: return
        delete(programsRepository.deleteAssignment(user, programId, assignmentId, dayOrWeek)) { deleted ->
            if (deleted) programId?.let { getAssignments(it) }
        }
    }

    /** Deletes every assignment of the program, then reloads the program's assignments. */
    fun deleteAllAssignments(programId: Int?, option: Int) {
        val user = user ?: return
        delete(programsRepository.deleteAllAssignments(user, programId, option)) { deleted ->
            if (deleted) programId?.let { getAssignments(it) }
        }
    }

    private fun delete(call: Single<ApiResponse<Any>>, done: (Boolean) -> Unit) {
        disposable.add(
            call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ answer -> done(answer.success == "1") }, {
                    logError(it)
                    done(false)
                })
        )
    }
}
