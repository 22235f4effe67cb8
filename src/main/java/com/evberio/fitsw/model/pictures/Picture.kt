/*
 * Holds one picture's URL, identifiers, name, numeric and string type, and two caption forms.
 */
package com.evberio.fitsw.model.pictures

data class Picture (

    var url: String?,
    var pictureID: String?,
    var pictureName: String?,
    var type: Int?,
    var otherType: String?,
    var caption: String?,
    var sanitizedCaption: String?
)
