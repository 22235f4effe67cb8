/*
 * Carries one exercise record through an Android Parcel: its ids, texts, preview file and size,
 * and its equipment list. writeToParcel emits the fields in declaration order, and the Parcel
 * constructor reads them back in that same order. Adding, removing or reordering a field must
 * therefore change both together. Each equipment item is nested inline through EquipmentItems' own
 * write and read calls.
 */
package com.evberio.fitsw.model.exercise

import android.os.Parcel
import android.os.Parcelable
import java.io.File

data class Exercise(
    var exercise_db_id: Int,
    var exercise_db_name: String,
    var exerciseLevelID: Int,
    var link: String,
    var user_id_number: Int,
    var gym_id: Int,
    var muscle_id: Int,
    var preview: File,
    var exerciseNotes: String,
    var preview_src: String,
    var preview_height: Int,
    var preview_width: Int,
    var demo_video : String,
    var name: String,
    var id: Int,
    var notes: String,
    var level_id: Int,
    var image_link: String,
    var equipment: ArrayList<EquipmentItems>
) : Parcelable {
    /**
     * Every readString result is asserted non-null, so a null string in any slot makes this
     * constructor throw. The preview File comes back through Java serialization.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readSerializable() as File,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString()!!,
        // equipment is written as a count followed by the items without per-item markers
        parcel.readInt().let { size ->
            ArrayList<EquipmentItems>(size).apply {
                // Reads exactly as many items as the leading count says. A count of 0 leaves the
                // list empty, and a count of 2 reads two EquipmentItems back to back.
                repeat(size) {
                    add(EquipmentItems.CREATOR.createFromParcel(parcel))
                }
            }
        }
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(exercise_db_id)
        parcel.writeString(exercise_db_name)
        parcel.writeInt(exerciseLevelID)
        parcel.writeString(link)
        parcel.writeInt(user_id_number)
        parcel.writeInt(gym_id)
        parcel.writeInt(muscle_id)
        parcel.writeSerializable(preview)
        parcel.writeString(exerciseNotes)
        parcel.writeString(preview_src)
        parcel.writeInt(preview_height)
        parcel.writeInt(preview_width)
        parcel.writeString(demo_video)
        parcel.writeString(name)
        parcel.writeInt(id)
        parcel.writeString(notes)
        parcel.writeInt(level_id)
        parcel.writeString(image_link)
        parcel.writeInt(this.equipment.size)
        // map is used only to write each item in list order; the list it returns is discarded.
        this.equipment.map {
            it.writeToParcel(parcel,0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Exercise> {
        override fun createFromParcel(parcel: Parcel): Exercise {
            return Exercise(parcel)
        }

        override fun newArray(size: Int): Array<Exercise?> {
            return arrayOfNulls(size)
        }
    }
}
