package com.evberio.fitsw.interfaces

/** A screen that handles back itself: true when it did. */
interface FragmentWithBackPressed {
    fun onBackPressed(): Boolean
}
