/*
 * A callback for one operation: onSuccess gets the result, and onFailure carries nothing.
 */
package com.evberio.fitsw.model

interface OnResultListener<T> {
    fun onSuccess(result: T)
    fun onFailure()
}
