/*
 * Carries a success value held as a string and a message.
 */
package com.evberio.fitsw.model.revamped

data class ApiResponseData (
    var success: String,
    val message: String
)
