/*
 * Describes one juz: its index, the sura and aya numbers where it starts and ends (kept as
 * strings), the names of its start and end suras, and two display names. It is passed between
 * Android components as a Parcel. writeToParcel writes the int index and then eight strings, and
 * the Parcel constructor used by CREATOR reads them back in that order.
 */
package id.selnenor.muslimapp.model.xml

import android.os.Parcel
import android.os.Parcelable

class Juz() : Parcelable {
    var index: Int = 1
    var suraStartNumber: String? = null
    var ayaStartNumber: String? = null
    var suraEndNumber: String? = null
    var ayaEndNumber: String? = null
    var suraStartName: String? = null
    var suraEndName: String? = null
    var enName: String? = null
    var idName: String? = null

    /**
     * Only index and enName appear here, so a logged Juz does not show its start and end range.
     */
    override fun toString(): String {
        return "Juz Index = $index \n text = $enName\n"
    }

    /**
     * A new field must be written and read at the same position in both methods, or every later
     * string shifts by one.
     */
    constructor(parcel: Parcel) : this() {
        index = parcel.readInt()
        suraStartNumber = parcel.readString()
        ayaStartNumber = parcel.readString()
        suraEndNumber = parcel.readString()
        ayaEndNumber = parcel.readString()
        suraStartName = parcel.readString()
        suraEndName = parcel.readString()
        enName = parcel.readString()
        idName = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(index)
        parcel.writeString(suraStartNumber)
        parcel.writeString(ayaStartNumber)
        parcel.writeString(suraEndNumber)
        parcel.writeString(ayaEndNumber)
        parcel.writeString(suraStartName)
        parcel.writeString(suraEndName)
        parcel.writeString(enName)
        parcel.writeString(idName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Juz> {
        override fun createFromParcel(parcel: Parcel): Juz {
            return Juz(parcel)
        }

        override fun newArray(size: Int): Array<Juz?> {
            return arrayOfNulls(size)
        }
    }
}
