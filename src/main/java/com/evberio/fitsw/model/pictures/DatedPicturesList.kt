/*
 * Groups pictures under a short and a long date label, either possibly null.
 */
package com.evberio.fitsw.model.pictures

data class DatedPicturesList (

    var shortDate : String?,
    var longDate : String?,
    var pictures : List<Picture>
)
