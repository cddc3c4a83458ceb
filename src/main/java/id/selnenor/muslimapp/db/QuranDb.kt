/*
 * An abstract Room database type that exposes its QuranDao through a single abstract accessor.
 */
package id.selnenor.muslimapp.db

import androidx.room.RoomDatabase
import app.quran.dao.QuranDao

abstract class QuranDb : RoomDatabase() {
    abstract fun quranDao(): QuranDao
}
