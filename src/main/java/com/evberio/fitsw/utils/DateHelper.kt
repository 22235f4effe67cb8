package com.evberio.fitsw.utils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

object DateHelper {

    /** "2026-03-07" becomes "Sat, Mar 7, 2026"; a date that cannot be read is given back as it is. */
    @JvmStatic
    fun prettifyDate(date: String?): String? {
        if (date == null) return null
        return try {
            val parsed = SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date) ?: return date
            SimpleDateFormat("EEE, MMM d, yyyy", Locale.getDefault()).format(parsed)
        } catch (e: ParseException) {
            date
        }
    }
}
