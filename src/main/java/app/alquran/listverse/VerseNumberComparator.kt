/*
 * Orders items by ascending verse number; each item must be a VerseItem, or the cast throws.
 */
package app.alquran.listverse

import app.quran.data.VerseItem

class VerseNumberComparator<T>(private val listVerseText: ListVerseJuzFragment?) :
    Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        o1 as VerseItem
        o2 as VerseItem
        return compareValues(o1.number, o2.number)
    }
}
