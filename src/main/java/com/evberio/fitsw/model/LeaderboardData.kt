package com.evberio.fitsw.model

/**
 * One row of the leaderboard.
 */
data class LeaderboardData(var user_id_number: String?, var user_name: String?, var profile_pic: String?, var level: Int?, var points: Int?)
