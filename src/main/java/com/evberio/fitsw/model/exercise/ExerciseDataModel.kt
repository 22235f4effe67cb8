/*
 * Pairs an optional Exercise with a remaining count and parcels both. A leading 1 or 0 marks
 * whether the exercise is present, so a null can round-trip.
 */
package com.evberio.fitsw.model.exercise

import android.os.Parcel
import android.os.Parcelable

data class ExerciseDataModel(var exercise: Exercise?, var num_remaining: Int) : Parcelable {
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0) Exercise.CREATOR.createFromParcel(parcel) else null,
        parcel.readInt()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The flag must come before the nested exercise. The constructor reads it first to decide
        // whether to parse an Exercise, then reads num_remaining last in both cases.
        if(this.exercise != null){
            parcel.writeInt(1)
            this.exercise!!.writeToParcel(parcel, 0)
        }
        else{
            parcel.writeInt(0)
        }
        parcel.writeInt(this.num_remaining)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ExerciseDataModel> {
        override fun createFromParcel(parcel: Parcel): ExerciseDataModel {
            return ExerciseDataModel(parcel)
        }

        override fun newArray(size: Int): Array<ExerciseDataModel?> {
            return arrayOfNulls(size)
        }
    }
}
