package com.evberio.fitsw.model.revamped

/**
 * The envelope of every server answer: success is "1" when the call went through, and data holds
 * the answer (null when it did not). message says why a call was refused.
 */
data class ApiResponse<out T>(
    val success: String,
    val data: T,
    val message: String?
)
