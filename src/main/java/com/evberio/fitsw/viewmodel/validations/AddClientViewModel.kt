package com.evberio.fitsw.viewmodel.validations

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** The email and password of activity_update_goal, two-way bound to its fields. */
class AddClientViewModel : ViewModel() {

    val editTextEmail = MutableLiveData<String>()

    val editTextPassword = MutableLiveData<String>()
}
