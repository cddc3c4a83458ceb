/*
 * Turns Quran XML into Sura, Aya and Juz model objects by walking XmlPullParser events and
 * building each object from the attributes of its start tag. loadSuraList queues work on a single
 * background thread: it opens a file, parses every sura with its ayas through parseSuras, and
 * passes the list to the view model to insert or update. parseSuras and parseJuz can also be
 * called directly on any stream. Every parse loop writes the shared lastText field, and the
 * private extension setters only assign properties.
 */
package app.download

import android.content.ContextWrapper
import app.viewmodel.QuranViewModel
import com.facebook.FacebookSdk
import id.selnenor.muslimapp.model.sharedpreferences.QuranSetting
import id.selnenor.muslimapp.model.xml.Aya
import id.selnenor.muslimapp.model.xml.Juz
import id.selnenor.muslimapp.model.xml.Sura
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import org.xmlpull.v1.XmlPullParserFactory

object QuranXmlParser {
    /**
     * Points at the object itself, so Java can write QuranXmlParser.instance.
     */
    @JvmField
    val instance: QuranXmlParser = this

    /**
     * Each of these private extensions assigns exactly one property of Sura, Aya or Juz.
     */
    private fun Sura.setIndex(value: Int) { index = value }
    private fun Sura.setName(value: String?) { name = value }
    private fun Sura.setTName(value: String?) { tName = value }
    private fun Sura.setEName(value: String?) { eName = value }
    private fun Sura.setAyas(value: Int) { ayas = value }
    private fun Sura.setType(value: String?) { type = value }
    private fun Sura.setOrder(value: String?) { order = value }
    private fun Sura.setRukus(value: String?) { rukus = value }
    private fun Aya.setNumber(value: Int) { number = value }
    private fun Aya.setText(value: String?) { text = value }
    private fun Aya.setId(value: Int) { id = value }
    private fun Aya.setSuraId(value: Int) { suraId = value }
    private fun Aya.setJuzId(value: Int) { juzId = value }
    private fun Juz.setIndex(value: Int) { index = value }
    private fun Juz.setSuraStartNumber(value: String?) { suraStartNumber = value }
    private fun Juz.setSuraStartName(value: String?) { suraStartName = value }
    private fun Juz.setSuraEndNumber(value: String?) { suraEndNumber = value }
    private fun Juz.setSuraEndName(value: String?) { suraEndName = value }
    private fun Juz.setAyaStartNumber(value: String?) { ayaStartNumber = value }
    private fun Juz.setAyaEndNumber(value: String?) { ayaEndNumber = value }
    private fun Juz.setEnName(value: String?) { enName = value }
    private fun Juz.setIdName(value: String?) { idName = value }

    /**
     * Shared by every parse call. Each TEXT event overwrites it, so it holds only the last text
     * node seen by the most recent parse.
     */
    var lastText: String? = null

    /** Imports run off the main thread (Room refuses it), one after another in the order called. */
    private val importer = java.util.concurrent.Executors.newSingleThreadExecutor()

    @JvmStatic
    @JvmOverloads
    fun loadSuraList(path: String?, viewModel: QuranViewModel, mode: Int, inputType: String, language: String = QuranSetting.quranLanguage) = importer.execute {
        // Only IOException is caught here, so any other exception from parsing or from the view
        // model escapes the task.
        try {
            // The path is resolved against the app's external files root, so "a/b.xml" becomes
            // that root followed by /a/b.xml.
            val dir = path?.let { File(ContextWrapper(FacebookSdk.getApplicationContext()).getExternalFilesDir(null), it) }
            val fis = FileInputStream(dir)

            // use closes the stream even if parsing throws. "GET LIST AYA" with -1 reads every
            // sura together with its ayas, sura ids and juz ids.
            val list = fis.use { parseSuras(it, "GET LIST AYA", -1) }

            // An empty list, whether from a file with no suras or from a parse error, leaves the
            // database untouched.
            if (!list.isEmpty()) {

                // Mode 0 inserts the rows. Any other mode updates the existing rows for the given
                // language.
                if (mode == 0) {
                    viewModel.insertAyat(list, inputType)
                } else {

                    viewModel.updateAyat(list, inputType, language)
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }

    }

    /**
     *  @param listType "GET LIST SURA" reads the suras, "GET LIST AYA" reads the suras with their ayas
     *  @param idSura index of the only sura to read, -1 reads all suras
     *
     * */
    @JvmStatic
    fun parseSuras(inputStream: InputStream, listType: String, idSura: Int): List<Sura> {

        // Collects suras in document order. A sura is added only when its end tag is reached.
        val listSura: MutableList<Sura> = ArrayList()
        // The sura currently being built. It lives across events, so the aya tags that follow can
        // attach to it.
        var suraNew: Sura? = null

        // A new parser is made on each call. Because namespaces are on, getAttributeValue(null,
        // ...) finds attributes that have no namespace prefix.
        val factory = XmlPullParserFactory.newInstance()
        factory.isNamespaceAware = true
        val xpp = factory.newPullParser()


        var eventType: Int? = null
        // An exact, case-sensitive match. Any other listType skips both branches and returns an
        // empty list.
        if (listType.equals("GET LIST SURA")) {

            // The try wraps the whole loop, so a parse error stops reading and returns the suras
            // completed so far.
            try {
                xpp.setInput(inputStream, null)
                eventType = xpp.eventType

                while (eventType != XmlPullParser.END_DOCUMENT) {
                    val name: String?

                    name = xpp.name
                    // name is null on TEXT events. Kotlin's nullable equals then compares null
                    // against "sura" and returns false, so those events never match a tag.
                    when (eventType) {
                        XmlPullParser.START_DOCUMENT -> {
                        }
                        XmlPullParser.START_TAG ->

                            if (name.equals("sura", ignoreCase = true)) {
                                suraNew = Sura()
                                // A missing or non-numeric index makes parseInt throw
                                // NumberFormatException. The catches below do not handle it, so it
                                // leaves the method.
                                suraNew.setIndex(Integer.parseInt(xpp.getAttributeValue(null, "index")))
                                suraNew.setName(xpp.getAttributeValue(null, "name"))
                                suraNew.setTName(xpp.getAttributeValue(null, "tname"))
                                suraNew.setEName(xpp.getAttributeValue(null, "ename"))
                                suraNew.setAyas(Integer.parseInt(xpp.getAttributeValue(null, "ayas")))
                                suraNew.setType(xpp.getAttributeValue(null, "type"))
                                suraNew.setOrder(xpp.getAttributeValue(null, "order"))
                                suraNew.setRukus(xpp.getAttributeValue(null, "rukus"))
                            }
                        // Stores the text and also prints it to standard output.
                        XmlPullParser.TEXT -> {
                            lastText = xpp.text
                            print(lastText)
                        }

                        // Adds the sura that is open when its closing tag arrives.
                        XmlPullParser.END_TAG ->

                            if (name.equals("sura", ignoreCase = true) && suraNew  != null) {

                                listSura.add(suraNew)

                            }
                    }
                    // Moves to the next event. The loop ends when this returns END_DOCUMENT.
                    eventType = xpp.next()
                }
            } catch (e: XmlPullParserException) {
                e.printStackTrace()
            } catch (e: IOException) {
                e.printStackTrace()
            }

        } else if (listType.equals("GET LIST AYA")) {

            // Counts every aya element in the whole document, including ayas of skipped suras, so
            // an aya's id is its position in the file. For example, if sura 1 has 7 ayas, the
            // first aya of sura 2 gets id 8.
            var ayaNum = 0

            // Reads only the sura whose index equals idSura. setInput sits outside the try, so an
            // error it raises leaves the method.
            if (idSura != -1) {
                xpp.setInput(inputStream, null)
                eventType = xpp.eventType


                while (eventType != XmlPullParser.END_DOCUMENT) {
                    val name: String?
                    try {

                        name = xpp.name
                        when (eventType) {
                            XmlPullParser.START_DOCUMENT -> {
                            }
                            // The matching sura gets only its index and name. Its ayas get no sura
                            // id or juz id in this branch.
                            XmlPullParser.START_TAG ->
                                if (name.equals("sura", ignoreCase = true) &&

                                        Integer.parseInt(xpp.getAttributeValue(null, "index")) == idSura) {


                                    suraNew = Sura()

                                    suraNew.setIndex(Integer.parseInt(xpp.getAttributeValue(null, "index")))
                                    suraNew.setName(xpp.getAttributeValue(null, "name"))
                                } else if (name.equals("sura", ignoreCase = true) &&

                                        Integer.parseInt(xpp.getAttributeValue(null, "index")) != idSura) {

                                    // Clearing suraNew means the ayas of other suras are counted
                                    // but not kept, and their end tags add nothing.
                                    suraNew = null
                                } else if (name.equals("aya", ignoreCase = true)) {

                                    ayaNum += 1


                                    if (suraNew != null) {
                                        val aya = Aya()
                                        aya.setNumber(Integer.parseInt(xpp.getAttributeValue(null, "index")))
                                        aya.setText(xpp.getAttributeValue(null, "text"))
                                        // The add below casts listAya to a mutable list. It relies
                                        // on Sura creating that list as mutable; otherwise the
                                        // cast throws ClassCastException.
                                        aya.setId(ayaNum)

                                        (suraNew.listAya as MutableList<Aya>).add(aya)
                                    }
                                }
                            XmlPullParser.TEXT -> {
                                lastText = xpp.text
                                print(lastText)
                            }

                            XmlPullParser.END_TAG ->

                                if (name.equals("sura", ignoreCase = true) && suraNew != null) {
                                    listSura.add(suraNew)
                                }
                        }
                        eventType = xpp.next()
                    } catch (e: XmlPullParserException) {
                        e.printStackTrace()
                        // A parse or read error ends this branch and returns the suras finished so
                        // far, so at most the requested sura.
                        return listSura
                    } catch (e: IOException) {
                        e.printStackTrace()
                        return listSura

                    }

                }
            } else {
                // Reads all suras. Each aya also gets the index of its enclosing sura and, when
                // the juz attribute is present, a juz id.
                xpp.setInput(inputStream, null)
                eventType = xpp.eventType
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    val name: String?
                    try {
                        name = xpp.name
                        when (eventType) {
                            XmlPullParser.START_DOCUMENT -> {
                            }
                            XmlPullParser.START_TAG -> if (name.equals("sura", ignoreCase = true)) {
                                suraNew = Sura()

                                suraNew.setIndex(Integer.parseInt(xpp.getAttributeValue(null, "index")))
                                suraNew.setName(xpp.getAttributeValue(null, "name"))
                            } else if (name.equals("aya", ignoreCase = true)) {
                                ayaNum += 1
                                if (suraNew != null) {

                                    val aya = Aya()
                                    aya.setNumber(Integer.parseInt(xpp.getAttributeValue(null, "index")))
                                    aya.setText(xpp.getAttributeValue(null, "text"))
                                    aya.setId(ayaNum)
                                    // Uses the index of the enclosing sura, taken from the last
                                    // sura start tag.
                                    aya.setSuraId(suraNew.index)


                                    // If the juz attribute is missing or empty, juzId keeps Aya's
                                    // default. A non-numeric value throws NumberFormatException,
                                    // which is not caught here.
                                    if (xpp.getAttributeValue(null, "juz") != null && xpp.getAttributeValue(null, "juz") != "")
                                        aya.setJuzId(Integer.parseInt(xpp.getAttributeValue(null, "juz")))

                                    (suraNew.listAya as MutableList<Aya>).add(aya)
                                }
                            }
                            XmlPullParser.TEXT -> {
                                lastText = xpp.text
                                print(lastText)
                            }

                            XmlPullParser.END_TAG -> if (name.equals("sura", ignoreCase = true) && suraNew  != null) {
                                listSura.add(suraNew)
                            }
                        }
                        eventType = xpp.next()
                    } catch (e: XmlPullParserException) {
                        e.printStackTrace()
                        return emptyList() // a file cut short is not imported in part
                    } catch (e: IOException) {
                        e.printStackTrace()
                        return emptyList()
                    }

                }
            }


        }

        // The sura-list branch returns partial results after an error, while the all-suras branch
        // returns an empty list instead.
        return listSura

    }

    /**
     * Reads each juz element into a Juz. Only index is parsed as an int; the other attributes stay
     * as strings, or null when absent. A parse or read error returns the juz finished so far, and
     * a missing or non-numeric index throws NumberFormatException out of the method.
     */
    @JvmStatic
    fun parseJuz(inputStream: InputStream): List<Juz> {
        var list: MutableList<Juz>? = null
        var juz: Juz? = null
        val factory = XmlPullParserFactory.newInstance()
        factory.isNamespaceAware = true
        val xpp = factory.newPullParser()

        var eventType: Int? = null
        list = ArrayList()

        try {
            xpp.setInput(inputStream, null)
            eventType = xpp.eventType

            while (eventType != XmlPullParser.END_DOCUMENT) {
                val name: String?
                name = xpp.name
                when (eventType) {
                    XmlPullParser.START_DOCUMENT -> {
                    }
                    XmlPullParser.START_TAG ->
                        if (name.equals("juz", ignoreCase = true)) {
                            juz = Juz()
                            juz.setIndex(Integer.parseInt(xpp.getAttributeValue(null, "index")))
                            juz.setSuraStartNumber(xpp.getAttributeValue(null, "suraStart"))
                            juz.setSuraStartName(xpp.getAttributeValue(null, "suraStartName"))
                            juz.setSuraEndName(xpp.getAttributeValue(null, "suraEndName"))
                            juz.setSuraEndNumber(xpp.getAttributeValue(null, "suraEnd"))
                            juz.setAyaStartNumber(xpp.getAttributeValue(null, "ayaStart"))
                            juz.setAyaEndNumber(xpp.getAttributeValue(null, "ayaEnd"))
                            juz.setEnName(xpp.getAttributeValue(null, "enname"))
                            juz.setIdName(xpp.getAttributeValue(null, "idname"))
                        }
                    XmlPullParser.TEXT -> {
                        lastText = xpp.text
                        print(lastText)
                    }

                    // Adds the open juz at its closing tag.
                    XmlPullParser.END_TAG ->

                        if (name.equals("juz", ignoreCase = true) && juz != null) {

                            list.add(juz)
                        }
                }
                eventType = xpp.next()
            }
        } catch (e: XmlPullParserException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }


        return list
    }

}
