/*
 * Maps a JSON object whose keys are the strings 1 to 12 onto twelve properties, each holding the
 * DataChild list that Gson parses from that key's array.
 */
package id.selnenor.muslimapp.model.rest.salattime

import com.google.gson.annotations.SerializedName

/**
 * Gson matches fields by SerializedName rather than by position, so the declaration order, with 11
 * and 12 listed early, does not matter; a key missing from the reply leaves its list null.
 */
data class Data(

    @SerializedName("11")
    val dataChild11: List<DataChild>? = null,

    @SerializedName("1")
    val dataChild1: List<DataChild>? = null,

    @SerializedName("12")
    val dataChild12: List<DataChild>? = null,

    @SerializedName("2")
    val dataChild2: List<DataChild>? = null,

    @SerializedName("3")
    val dataChild3: List<DataChild>? = null,

    @SerializedName("4")
    val dataChild4: List<DataChild>? = null,

    @SerializedName("5")
    val dataChild5: List<DataChild>? = null,

    @SerializedName("6")
    val dataChild6: List<DataChild>? = null,

    @SerializedName("7")
    val dataChild7: List<DataChild>? = null,

    @SerializedName("8")
    val dataChild8: List<DataChild>? = null,

    @SerializedName("9")
    val dataChild9: List<DataChild>? = null,

    @SerializedName("10")
    val dataChild10: List<DataChild>? = null
)
