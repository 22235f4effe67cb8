package com.evberio.fitsw.model

/**
 * A message set to go out at send_at to its recipients, to all, or to the clients of tag_ids.
 */
data class ScheduledMessage(
    val id: Int?,
    val message: String?,
    val send_at: String?,
    val recipients: List<String>?,
    val send_to_all: Int?,
    val specify_by_tag: Int?,
    val tag_ids: List<Int>?
)
