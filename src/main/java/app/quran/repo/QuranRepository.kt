package app.quran.repo

import app.quran.dao.QuranDao

class QuranRepository(private val quranDao: QuranDao) {

    companion object {
    }

}
