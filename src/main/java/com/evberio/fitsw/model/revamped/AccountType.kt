/*
 * Maps the three account kinds to lowercase string values and back.
 */
package com.evberio.fitsw.model.revamped

enum class AccountType(private val value: String) {
    Client("client"),
    Gym("gym"),
    Trainer("trainer");

    fun getValue(): String = value

    companion object {
        /**
         * Matching is exact, so "Client" or any other string throws IllegalArgumentException.
         */
        fun fromValue(value: String): AccountType = when (value) {
            "client"  -> Client
            "gym"     -> Gym
            "trainer" -> Trainer
            else      -> throw IllegalArgumentException()
        }
    }
}
