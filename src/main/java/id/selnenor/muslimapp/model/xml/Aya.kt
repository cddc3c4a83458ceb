/*
 * Holds one verse (its number, text and the ids of its sura and juz) and lets Android pass it
 * between components as a Parcel. The Parcel constructor, reached through CREATOR, reads the five
 * fields back in the same order that writeToParcel writes them.
 */
package id.selnenor.muslimapp.model.xml

import android.os.Parcel
import android.os.Parcelable

class Aya() : Parcelable {
    // Index adalah urutan ayat dalam surat
    var number: Int = 1
    var text: String? = null
    var id: Int = 0
    var suraId: Int = 0
    var juzId: Int = 0

    override fun toString(): String {
        return "Aya Index = $number \n text = $text\n"
    }

    /**
     * Reads must follow the write order in writeToParcel exactly, since swapping two reads would
     * silently put, say, the suraId value into juzId.
     */
    constructor(parcel: Parcel) : this() {
        number = parcel.readInt()
        text = parcel.readString()
        id = parcel.readInt()
        suraId = parcel.readInt()
        juzId = parcel.readInt()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(number)
        parcel.writeString(text)
        parcel.writeInt(id)
        parcel.writeInt(suraId)
        parcel.writeInt(juzId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Aya> {
        override fun createFromParcel(parcel: Parcel): Aya {
            return Aya(parcel)
        }

        override fun newArray(size: Int): Array<Aya?> {
            return arrayOfNulls(size)
        }
    }

}
