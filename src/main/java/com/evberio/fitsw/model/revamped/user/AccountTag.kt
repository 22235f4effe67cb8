package com.evberio.fitsw.model.revamped.user

/**
 * A tag that groups the account's clients, for messages sent by tag.
 */
data class AccountTag(val id: Int?, val name: String?)
