package com.evberio.fitsw.model

/**
 * Where an upload goes (signed_url), where the file is then served (url), and the upload's id.
 */
data class SignedUrlData(var url: String?, var signed_url: String?, var upload_id: Int?)
