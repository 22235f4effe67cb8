package com.evberio.fitsw.model.revamped

/**
 * The answer to a message sent to many: the ids of the people it reached.
 */
data class RecipientsData(val recipients: List<Int>?)
