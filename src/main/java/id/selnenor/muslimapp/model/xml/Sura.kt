/*
 * Describes one sura: its index, name, aya count, a list of Aya objects and several string
 * attributes. It is passed between Android components as a Parcel, and the Parcel constructor
 * behind CREATOR reads the fields in the order writeToParcel writes them.
 */
package id.selnenor.muslimapp.model.xml

import android.os.Parcel
import android.os.Parcelable

import java.util.ArrayList

class Sura() : Parcelable {
    var index: Int = 1
    /**
     * listAya is neither written to nor read from the Parcel, so a Sura rebuilt from a Parcel
     * starts with an empty list even if the sender's list held verses.
     */
    var listAya: List<Aya> = ArrayList()
    var name: String? = null
    /**
     * This count is stored apart from listAya and survives parceling even though the list does
     * not.
     */
    var ayas: Int = 0
    var start: String? = null
    var tName: String? = null
    var eName: String? = null
    var type: String? = null
    var order: String? = null
    var rukus: String? = null

    override fun toString(): String {
        return "Sura Index = $index \n name = $name\n"
    }

    constructor(parcel: Parcel) : this() {
        index = parcel.readInt()
        name = parcel.readString()
        ayas = parcel.readInt()
        start = parcel.readString()
        tName = parcel.readString()
        eName = parcel.readString()
        type = parcel.readString()
        order = parcel.readString()
        rukus = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(index)
        parcel.writeString(name)
        parcel.writeInt(ayas)
        parcel.writeString(start)
        parcel.writeString(tName)
        parcel.writeString(eName)
        parcel.writeString(type)
        parcel.writeString(order)
        parcel.writeString(rukus)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Sura> {
        override fun createFromParcel(parcel: Parcel): Sura {
            return Sura(parcel)
        }

        override fun newArray(size: Int): Array<Sura?> {
            return arrayOfNulls(size)
        }
    }
}
