/*
 * Room DAO for the VERSES and JUZ tables. It covers bulk and single inserts, lookups by page,
 * surah id or id, LIKE searches, a row count, and single-column updates by verse id.
 */
package app.quran.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import app.quran.data.JuzItem
import app.quran.data.VerseItem
import app.quran.data.VerseWithJuz

@Dao
interface QuranDao{

    /**
     * With IGNORE, a row whose key already exists is skipped, not replaced.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun saveAyas(aya:List<VerseItem>)

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun saveSuras(sura:List<JuzItem>)

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun saveSura(sura:JuzItem)


    /**
     * The query and the loading of VerseWithJuz run inside one transaction.
     */
    @Transaction
    @Query("SELECT * FROM JUZ WHERE page=:suraId")
    fun getSuraList(suraId:Int):List<VerseWithJuz>

    @Query("SELECT * FROM VERSES WHERE page=:suraId")
    fun getAyasBySura(suraId: Int):List<VerseItem>

    @Query("SELECT id FROM VERSES where surah_id=:suraId")
    fun getSuraNumberByJuz(suraId: Int):List<Int>

    @Query("SELECT * FROM VERSES WHERE id=:ayahId LIMIT 1")
    fun getAyah(ayahId:Int):VerseItem

    /**
     * The text is used as the LIKE pattern exactly as passed, so callers add the wildcards
     * themselves, for example "%mercy%".
     */
    @Query("SELECT * FROM VERSES WHERE translation like :text")
    fun searchAyasByTranslation(text:String):List<VerseItem>

    @Query("SELECT * FROM VERSES WHERE text like :text OR  translation like :text")
    fun searchAyasByText(text: String):List<VerseItem>

    @Query("SELECT count(*) FROM VERSES")
    fun getAyahCount():Int





    /**
     * Writes the text column of one verse.
     */
    @Query("UPDATE VERSES SET text=:text where id =:ayahId")
    fun updateTranslationIds(ayahId: Int, text: String)

    /**
     * Writes the translation column of one verse.
     */
    @Query("UPDATE VERSES SET translation=:translation where id =:ayahId")
    fun updateArabics(ayahId: Int, translation: String)

    @Query("UPDATE VERSES SET latin=:latin where id =:ayahId")
    fun updateTransliterations(ayahId: Int, latin: String)

    /**
     * Writes the audio_url_arabic column of one verse.
     */
    @Query("UPDATE VERSES SET audio_url_arabic=:audio where id =:ayahId")
    fun updateTranslationEns(ayahId: Int, audio: String)
}
