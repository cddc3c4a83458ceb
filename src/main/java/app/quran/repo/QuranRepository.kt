/*
 * Holds a QuranDao for callers; the companion object is empty.
 */
package app.quran.repo

import app.quran.dao.QuranDao

class QuranRepository(val quranDao: QuranDao) {

    companion object {
    }

}
