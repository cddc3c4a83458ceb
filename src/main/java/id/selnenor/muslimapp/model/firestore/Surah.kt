/*
 * Maps surah documents and favorite-verse entries to one Firestore object, and the constants name
 * its collections and stored fields.
 */
package id.selnenor.muslimapp.model.firestore

import com.google.firebase.Timestamp
import com.google.firebase.firestore.ServerTimestamp
import java.util.Date
import java.util.HashMap

/**
 * Every property has a default, which gives Firestore the no-argument constructor it needs; id is
 * not excluded, so it is stored as an ordinary field.
 */
data class Surah(
    var id: String = "",
    var arabicText: String = "",
    var number: Int = 0,
    var englishName: String = "",
    var translation: HashMap<String, String> = HashMap(),
    var numberOfAyahs: Int = 0,
    var revelationType: String = "",
    //for favorites surah
    var name: String = "",
    var audio: String = "",
    var verseNum: Int = 0,
    @ServerTimestamp var addedToFavoritesTimestamp: Timestamp = Timestamp(Date())
) {
    companion object {
        //collection
        const val COLLECTION_NAME = "surah_list"
        /**
         * The favorites collection and its detail subcollection are kept as separate name
         * constants.
         */
        const val COLLECTION_NAME_FAVORITES = "favorite-verse"
        const val SUBCOLLECTION_NAME_FAVORITES = "favorite-verse-detail"

        //field
        const val ARABIC_TEXT = "arabicText"
        const val NUMBER = "number"
        const val ENGLISH_NAME = "englishName"
        const val TRANSLATION = "translation"
        const val NUMBER_OF_AYAHS = "numberOfAyahs"
        const val REVELATION_TYPE = "revelationType"
        //for favorites surah
        const val NAME = "name"
        const val AUDIO = "audio"
        const val VERSE_NUM = "verseNum"
        const val ADDED_TO_FAVORITES_TIMESTAMP = "addedToFavoritesTimestamp"
    }
}
