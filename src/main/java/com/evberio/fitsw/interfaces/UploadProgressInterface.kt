package com.evberio.fitsw.interfaces

/** Told how many bytes of an upload have been sent. */
interface UploadProgressInterface {
    fun setUploadValues(bytesWritten: Long, contentLength: Long)
}
