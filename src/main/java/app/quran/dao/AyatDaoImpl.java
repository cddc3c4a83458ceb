/*
 * Reads and writes verses in ayat_table and their juz links in juz_table through a RoomDatabase,
 * turning cursor rows into VerseItem, JuzItem and VerseWithJuz objects. Inserts go through two
 * insertion adapters, and single-column text edits go through four shared UPDATE statements. All
 * six are built once in the constructor and reused by every call. Reads bind their arguments to
 * pooled RoomSQLiteQuery objects, map each row column by column, then close the cursor and release
 * the query. getSuraList walks its result twice: first to collect verse ids, which loadJuzVerses
 * fills with matching juz rows in batches kept under the bind-parameter limit, then to pair each
 * verse with the JuzItem found for it. Each interface method first asserts it is not inside a
 * suspending transaction, and every write runs in an explicit transaction that commits only once
 * setTransactionSuccessful is reached.
 */
package app.quran.dao;

import android.database.Cursor;

import app.quran.data.JuzItem;
import app.quran.data.VerseItem;
import app.quran.data.VerseWithJuz;

import androidx.collection.ArrayMap;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * One instance is tied to one RoomDatabase, and its prepared helpers are shared by every call made
 * on it, so concurrent callers reuse the same adapter and statement objects.
 */
public final class AyatDaoImpl implements QuranDao {
    /**
     * Every query, statement and transaction in this class runs against this database.
     */
    public final RoomDatabase database;
    /**
     * Writes all seven ayat_table columns with INSERT OR REPLACE, so a row that collides with an
     * existing key replaces it instead of failing, and saving the same verse twice overwrites the
     * first copy.
     */
    public final EntityInsertionAdapter<VerseItem> ayatInsertAdapter;
    /**
     * Writes one juz link per JuzItem, also with INSERT OR REPLACE, so a conflicting link is
     * overwritten rather than rejected.
     */
    public final EntityInsertionAdapter<JuzItem> juzVerseInsertAdapter;
    /**
     * Each of these four statements rewrites one text column of the ayat_table row chosen by id.
     * They are shared between calls, so every use must acquire the statement and later release it
     * back.
     */
    public final SharedSQLiteStatement updateVerseMeansIdStatement;
    public final SharedSQLiteStatement updateVerseMeansEnStatement;
    public final SharedSQLiteStatement updateVerseArabStatement;
    public final SharedSQLiteStatement updateVerseReadStatement;

    public AyatDaoImpl(final RoomDatabase database) {
        this.database = database;
        this.ayatInsertAdapter = new EntityInsertionAdapter<VerseItem>(database) {
            @Override
            public String createQuery() {
                // The placeholder order must match the indices used in bind below: 1 id, 2
                // verseArab, 3 verseRead, 4 verseMeansId, 5 verseMeansEn, 6 number, 7 suraId.
                return "INSERT OR REPLACE INTO `ayat_table` (`id`,`verseArab`,`verseRead`,`verseMeansId`,`verseMeansEn`,`number`,`suraId`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, VerseItem value) {
                // Each nullable string field gets this branch, which binds SQL NULL when the field
                // is null and the text otherwise.
                if (value.id == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.id);
                }

                if (value.verseArab == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.verseArab);
                }

                if (value.verseRead == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.verseRead);
                }

                if (value.verseMeansId == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.verseMeansId);
                }

                if (value.verseMeansEn == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.verseMeansEn);
                }

                // number and suraId are bound as numbers with no null branch, so they never reach
                // the table as NULL.
                stmt.bindLong(6, value.number);
                stmt.bindLong(7, value.suraId);
            }
        };
        this.juzVerseInsertAdapter = new EntityInsertionAdapter<JuzItem>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `juz_table` (`juzId`,`verseId`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, JuzItem value) {
                // juzId is bound without a null check, so only verseId can be written as NULL.
                stmt.bindLong(1, value.juzId);
                if (value.verseId == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.verseId);
                }

            }
        };
        // The WHERE id=? clause limits the UPDATE to the matching row. If no row has that id,
        // nothing changes and no error is raised.
        this.updateVerseMeansIdStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "UPDATE ayat_table SET verseMeansId=? WHERE id=? ";
            }
        };
        // Same single-row pattern as the statement above, applied to the verseMeansEn column.
        this.updateVerseMeansEnStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "UPDATE ayat_table SET verseMeansEn=? WHERE id=? ";
            }
        };
        // Same single-row pattern, applied to the verseArab column.
        this.updateVerseArabStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "UPDATE ayat_table SET verseArab=? WHERE id=? ";
            }
        };
        // Same single-row pattern, applied to the verseRead column.
        this.updateVerseReadStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "UPDATE ayat_table SET verseRead=? WHERE id=? ";
            }
        };
    }

    @Override
    public List<Integer> getSuraNumberByJuz(int verseId) {
        // The argument is bound to juzId. The join keeps only verses linked to that juz, and
        // DISTINCT collapses them to the suraIds they come from. For example, a juz whose linked
        // verses belong to suras 2 and 3 yields the two values 2 and 3, in whatever order SQLite
        // returns them.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT DISTINCT ayat_table.suraId FROM ayat_table JOIN juz_table ON juz_table.verseId = ayat_table.id WHERE juzId = ?", 1);
        _statement.bindLong(1, verseId);
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();

        try {
            Cursor _cursor = DBUtil.query(this.database, _statement, false, null);

            List<Integer> _ids;
            try {
                ArrayList<Integer> _result = new ArrayList<>(_cursor.getCount());

                while(_cursor.moveToNext()) {
                    // A NULL suraId becomes a null element rather than 0, so a caller that unboxes
                    // the list must allow for it.
                    _result.add(_cursor.isNull(0) ? null : _cursor.getInt(0));
                }

                // The transaction is marked successful only after the whole cursor is read. If
                // reading throws, the endTransaction below ends the transaction without
                // committing.
                this.database.setTransactionSuccessful();
                _ids = _result;
            } finally {
                // This inner finally runs before the outer one, so the cursor and the pooled query
                // are freed before the transaction ends.
                _cursor.close();
                _statement.release();
            }

            return _ids;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void saveAyas(List<VerseItem> ayas) {
        // The whole list is inserted in one transaction, so either every verse is stored or, if
        // any insert throws, none is. An empty list inserts nothing and still commits.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();

        try {
            // Each item is bound through the adapter's bind method and executed with the same
            // prepared INSERT.
            this.ayatInsertAdapter.insert(ayas);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }

    }

    @Override
    public void saveSuras(List<JuzItem> suras) {
        // Stores the list of juz links in one transaction, with the same all-or-nothing rule as
        // saveAyas.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();

        try {
            this.juzVerseInsertAdapter.insert(suras);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }

    }

    @Override
    public List<VerseItem> searchAyasByText(String verseMeansEn) {
        // Matches the argument anywhere inside verseMeansEn. SQLite's LIKE ignores ASCII case by
        // default, so "mercy" also finds "Merciful". % and _ in the argument act as wildcards. A
        // null argument makes the pattern NULL, so no row matches.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM ayat_table WHERE verseMeansEn LIKE '%' || ?  || '%'", 1);
        if (verseMeansEn == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, verseMeansEn);
        }

        this.database.assertNotSuspendingTransaction();
        // A single SELECT is read here without an explicit transaction.
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);

        List<VerseItem> _verses;
        try {
            // Column positions are found once by name before the loop. If a column is missing,
            // this throws immediately instead of on the first row.
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfVerseArab = CursorUtil.getColumnIndexOrThrow(_cursor, "verseArab");
            int _cursorIndexOfVerseRead = CursorUtil.getColumnIndexOrThrow(_cursor, "verseRead");
            int _cursorIndexOfVerseMeansId = CursorUtil.getColumnIndexOrThrow(_cursor, "verseMeansId");
            int _cursorIndexOfVerseMeansEn = CursorUtil.getColumnIndexOrThrow(_cursor, "verseMeansEn");
            int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
            int _cursorIndexOfSuraId = CursorUtil.getColumnIndexOrThrow(_cursor, "suraId");
            // The list is sized from the cursor's row count, so it does not regrow while filling.
            ArrayList<VerseItem> _result = new ArrayList<>(_cursor.getCount());

            while(_cursor.moveToNext()) {
                String _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getString(_cursorIndexOfId);
                }

                String _tmpVerseArab;
                if (_cursor.isNull(_cursorIndexOfVerseArab)) {
                    _tmpVerseArab = null;
                } else {
                    _tmpVerseArab = _cursor.getString(_cursorIndexOfVerseArab);
                }

                String _tmpVerseRead;
                if (_cursor.isNull(_cursorIndexOfVerseRead)) {
                    _tmpVerseRead = null;
                } else {
                    _tmpVerseRead = _cursor.getString(_cursorIndexOfVerseRead);
                }

                String _tmpVerseMeansId;
                if (_cursor.isNull(_cursorIndexOfVerseMeansId)) {
                    _tmpVerseMeansId = null;
                } else {
                    _tmpVerseMeansId = _cursor.getString(_cursorIndexOfVerseMeansId);
                }

                String _tmpVerseMeansEn;
                if (_cursor.isNull(_cursorIndexOfVerseMeansEn)) {
                    _tmpVerseMeansEn = null;
                } else {
                    _tmpVerseMeansEn = _cursor.getString(_cursorIndexOfVerseMeansEn);
                }

                // number and suraId are read with getInt and no null check, unlike the string
                // columns above.
                int _tmpNumber = _cursor.getInt(_cursorIndexOfNumber);
                int _tmpSuraId = _cursor.getInt(_cursorIndexOfSuraId);
                VerseItem _item = new VerseItem(_tmpId, _tmpVerseArab, _tmpVerseRead, _tmpVerseMeansId, _tmpVerseMeansEn, _tmpNumber, _tmpSuraId);
                _result.add(_item);
            }

            // An empty match produces an empty list, never null.
            _verses = _result;
        } finally {
            _cursor.close();
            _statement.release();
        }

        return _verses;
    }

    @Override
    public VerseItem getAyah(int id) {
        // Returns null when no row has this id. It also returns null when either translation is
        // the empty string or NULL, because NULL != '' does not evaluate to true in SQL.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM ayat_table where id=? AND verseMeansId!='' AND verseMeansEn!='' ", 1);
        _statement.bindLong(1, id);
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);

        VerseItem _verse;
        try {
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfVerseArab = CursorUtil.getColumnIndexOrThrow(_cursor, "verseArab");
            int _cursorIndexOfVerseRead = CursorUtil.getColumnIndexOrThrow(_cursor, "verseRead");
            int _cursorIndexOfVerseMeansId = CursorUtil.getColumnIndexOrThrow(_cursor, "verseMeansId");
            int _cursorIndexOfVerseMeansEn = CursorUtil.getColumnIndexOrThrow(_cursor, "verseMeansEn");
            int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
            int _cursorIndexOfSuraId = CursorUtil.getColumnIndexOrThrow(_cursor, "suraId");
            VerseItem _result = null;
            // Only the first row is mapped; any further rows with the same id are ignored.
            if (_cursor.moveToFirst()) {
                String _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getString(_cursorIndexOfId);
                }

                String _tmpVerseArab;
                if (_cursor.isNull(_cursorIndexOfVerseArab)) {
                    _tmpVerseArab = null;
                } else {
                    _tmpVerseArab = _cursor.getString(_cursorIndexOfVerseArab);
                }

                String _tmpVerseRead;
                if (_cursor.isNull(_cursorIndexOfVerseRead)) {
                    _tmpVerseRead = null;
                } else {
                    _tmpVerseRead = _cursor.getString(_cursorIndexOfVerseRead);
                }

                String _tmpVerseMeansId;
                if (_cursor.isNull(_cursorIndexOfVerseMeansId)) {
                    _tmpVerseMeansId = null;
                } else {
                    _tmpVerseMeansId = _cursor.getString(_cursorIndexOfVerseMeansId);
                }

                String _tmpVerseMeansEn;
                if (_cursor.isNull(_cursorIndexOfVerseMeansEn)) {
                    _tmpVerseMeansEn = null;
                } else {
                    _tmpVerseMeansEn = _cursor.getString(_cursorIndexOfVerseMeansEn);
                }

                int _tmpNumber = _cursor.getInt(_cursorIndexOfNumber);
                int _tmpSuraId = _cursor.getInt(_cursorIndexOfSuraId);
                // _result stays null unless a row passed the filter, and that null is what the
                // method returns.
                _result = new VerseItem(_tmpId, _tmpVerseArab, _tmpVerseRead, _tmpVerseMeansId, _tmpVerseMeansEn, _tmpNumber, _tmpSuraId);
            }

            _verse = _result;
        } finally {
            _cursor.close();
            _statement.release();
        }

        return _verse;
    }

    @Override
    public int getAyahCount() {
        // COUNT(id) skips rows whose id is NULL. An aggregate with no GROUP BY yields one row even
        // on an empty table, where the count is 0.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(id) FROM ayat_table", 0);
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);

        int _count;
        try {
            if (_cursor.moveToFirst()) {
                _count = _cursor.getInt(0);
                // Returning from inside try still runs the finally block, so the cursor and the
                // query are released on this path too.
                return _count;
            }

            // This fallback is reached only if the cursor has no row at all.
            _count = 0;
        } finally {
            _cursor.close();
            _statement.release();
        }

        return _count;
    }

    @Override
    public void saveSura(JuzItem sura) {
        // Inserts a single juz link in its own transaction. A conflicting link is replaced, as in
        // saveSuras.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();

        try {
            this.juzVerseInsertAdapter.insert(sura);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }

    }

    @Override
    public void updateTranslationIds(int id, String text) {
        // The values are bound before the transaction begins. The statement is released only after
        // endTransaction, whether the update succeeded or threw.
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.updateVerseMeansIdStatement.acquire();
        _stmt.bindString(1, text);
        _stmt.bindLong(2, id);
        this.database.beginTransaction();

        try {
            // executeUpdateDelete returns the number of affected rows, but the result is dropped,
            // so an unknown id gives no signal to the caller.
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.updateVerseMeansIdStatement.release(_stmt);
        }

    }

    @Override
    public List<VerseItem> searchAyasByTranslation(String verseMeansId) {
        // Same substring LIKE search as searchAyasByText, but over verseMeansId. A null argument
        // again matches nothing.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM ayat_table WHERE verseMeansId LIKE '%' || ?  || '%'", 1);
        if (verseMeansId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, verseMeansId);
        }

        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);

        List<VerseItem> _verses;
        try {
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfVerseArab = CursorUtil.getColumnIndexOrThrow(_cursor, "verseArab");
            int _cursorIndexOfVerseRead = CursorUtil.getColumnIndexOrThrow(_cursor, "verseRead");
            int _cursorIndexOfVerseMeansId = CursorUtil.getColumnIndexOrThrow(_cursor, "verseMeansId");
            int _cursorIndexOfVerseMeansEn = CursorUtil.getColumnIndexOrThrow(_cursor, "verseMeansEn");
            int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
            int _cursorIndexOfSuraId = CursorUtil.getColumnIndexOrThrow(_cursor, "suraId");
            // Each matching row is mapped into a new VerseItem in cursor order.
            ArrayList<VerseItem> _result = new ArrayList<>(_cursor.getCount());

            while(_cursor.moveToNext()) {
                String _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getString(_cursorIndexOfId);
                }

                String _tmpVerseArab;
                if (_cursor.isNull(_cursorIndexOfVerseArab)) {
                    _tmpVerseArab = null;
                } else {
                    _tmpVerseArab = _cursor.getString(_cursorIndexOfVerseArab);
                }

                String _tmpVerseRead;
                if (_cursor.isNull(_cursorIndexOfVerseRead)) {
                    _tmpVerseRead = null;
                } else {
                    _tmpVerseRead = _cursor.getString(_cursorIndexOfVerseRead);
                }

                String _tmpVerseMeansId;
                if (_cursor.isNull(_cursorIndexOfVerseMeansId)) {
                    _tmpVerseMeansId = null;
                } else {
                    _tmpVerseMeansId = _cursor.getString(_cursorIndexOfVerseMeansId);
                }

                String _tmpVerseMeansEn;
                if (_cursor.isNull(_cursorIndexOfVerseMeansEn)) {
                    _tmpVerseMeansEn = null;
                } else {
                    _tmpVerseMeansEn = _cursor.getString(_cursorIndexOfVerseMeansEn);
                }

                int _tmpNumber = _cursor.getInt(_cursorIndexOfNumber);
                int _tmpSuraId = _cursor.getInt(_cursorIndexOfSuraId);
                VerseItem _item = new VerseItem(_tmpId, _tmpVerseArab, _tmpVerseRead, _tmpVerseMeansId, _tmpVerseMeansEn, _tmpNumber, _tmpSuraId);
                _result.add(_item);
            }

            _verses = _result;
        } finally {
            _cursor.close();
            _statement.release();
        }

        return _verses;
    }

    @Override
    public void updateArabics(int id, String verseArab) {
        // Replaces verseArab for one id, in its own transaction. The shared statement is returned
        // after the transaction ends.
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.updateVerseArabStatement.acquire();
        _stmt.bindString(1, verseArab);
        _stmt.bindLong(2, id);
        this.database.beginTransaction();

        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.updateVerseArabStatement.release(_stmt);
        }

    }

    @Override
    public List<VerseItem> getAyasBySura(int suraId) {
        // A plain read run inside a transaction, which commits only after every row is mapped. An
        // unknown suraId yields an empty list.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM ayat_table WHERE suraId = ? ", 1);
        _statement.bindLong(1, suraId);
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();

        try {
            Cursor _cursor = DBUtil.query(this.database, _statement, false, null);

            List<VerseItem> _verses;
            try {
                int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                int _cursorIndexOfVerseArab = CursorUtil.getColumnIndexOrThrow(_cursor, "verseArab");
                int _cursorIndexOfVerseRead = CursorUtil.getColumnIndexOrThrow(_cursor, "verseRead");
                int _cursorIndexOfVerseMeansId = CursorUtil.getColumnIndexOrThrow(_cursor, "verseMeansId");
                int _cursorIndexOfVerseMeansEn = CursorUtil.getColumnIndexOrThrow(_cursor, "verseMeansEn");
                int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
                int _cursorIndexOfSuraId = CursorUtil.getColumnIndexOrThrow(_cursor, "suraId");
                ArrayList<VerseItem> _result = new ArrayList<>(_cursor.getCount());

                while(_cursor.moveToNext()) {
                    String _tmpId;
                    if (_cursor.isNull(_cursorIndexOfId)) {
                        _tmpId = null;
                    } else {
                        _tmpId = _cursor.getString(_cursorIndexOfId);
                    }

                    String _tmpVerseArab;
                    if (_cursor.isNull(_cursorIndexOfVerseArab)) {
                        _tmpVerseArab = null;
                    } else {
                        _tmpVerseArab = _cursor.getString(_cursorIndexOfVerseArab);
                    }

                    String _tmpVerseRead;
                    if (_cursor.isNull(_cursorIndexOfVerseRead)) {
                        _tmpVerseRead = null;
                    } else {
                        _tmpVerseRead = _cursor.getString(_cursorIndexOfVerseRead);
                    }

                    String _tmpVerseMeansId;
                    if (_cursor.isNull(_cursorIndexOfVerseMeansId)) {
                        _tmpVerseMeansId = null;
                    } else {
                        _tmpVerseMeansId = _cursor.getString(_cursorIndexOfVerseMeansId);
                    }

                    String _tmpVerseMeansEn;
                    if (_cursor.isNull(_cursorIndexOfVerseMeansEn)) {
                        _tmpVerseMeansEn = null;
                    } else {
                        _tmpVerseMeansEn = _cursor.getString(_cursorIndexOfVerseMeansEn);
                    }

                    int _tmpNumber = _cursor.getInt(_cursorIndexOfNumber);
                    int _tmpSuraId = _cursor.getInt(_cursorIndexOfSuraId);
                    VerseItem _item = new VerseItem(_tmpId, _tmpVerseArab, _tmpVerseRead, _tmpVerseMeansId, _tmpVerseMeansEn, _tmpNumber, _tmpSuraId);
                    _result.add(_item);
                }

                // Reached only when mapping finishes without throwing; otherwise the outer finally
                // ends the transaction uncommitted.
                this.database.setTransactionSuccessful();
                _verses = _result;
            } finally {
                _cursor.close();
                _statement.release();
            }

            return _verses;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void updateTranslationEns(int id, String text) {
        // Replaces verseMeansEn for one id, using the same acquire, bind, execute and release
        // order as updateTranslationIds.
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.updateVerseMeansEnStatement.acquire();
        _stmt.bindString(1, text);
        _stmt.bindLong(2, id);
        this.database.beginTransaction();

        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.updateVerseMeansEnStatement.release(_stmt);
        }

    }

    @Override
    public List<VerseWithJuz> getSuraList(int sura) {
        // The argument is bound to juzId, and the join keeps only verses that have a link to that
        // juz. ayat_table.* supplies the verse columns looked up below.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT ayat_table.*, juz_table.juzId, juz_table.verseId FROM ayat_table JOIN juz_table ON juz_table.verseId = ayat_table.id WHERE juzId = ?", 1);
        _statement.bindLong(1, sura);
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();

        try {
            // Unlike the other reads, this call passes true to DBUtil.query. The cursor is walked
            // twice below, so it must stay open and positionable for both passes.
            Cursor _cursor = DBUtil.query(this.database, _statement, true, null);

            List<VerseWithJuz> _versesWithJuz;
            try {
                int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                int _cursorIndexOfVerseArab = CursorUtil.getColumnIndexOrThrow(_cursor, "verseArab");
                int _cursorIndexOfVerseRead = CursorUtil.getColumnIndexOrThrow(_cursor, "verseRead");
                int _cursorIndexOfVerseMeansId = CursorUtil.getColumnIndexOrThrow(_cursor, "verseMeansId");
                int _cursorIndexOfVerseMeansEn = CursorUtil.getColumnIndexOrThrow(_cursor, "verseMeansEn");
                int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
                int _cursorIndexOfSuraId = CursorUtil.getColumnIndexOrThrow(_cursor, "suraId");
                // Keys are verse ids with placeholder null values. Repeated ids share one entry,
                // so each verse is looked up only once.
                ArrayMap<String, JuzItem> _collectionJuzList = new ArrayMap<>();

                while(_cursor.moveToNext()) {
                    _collectionJuzList.put(_cursor.getString(_cursorIndexOfId), null);
                }

                // Rewinds to before the first row so that the second loop's moveToNext starts
                // again at row 0.
                _cursor.moveToPosition(-1);
                // Fills the map values in place while this transaction is still open, so the juz
                // lookup reads the same data as the main query.
                this.loadJuzVerses(_collectionJuzList);
                ArrayList<VerseWithJuz> _result = new ArrayList<>(_cursor.getCount());

                while(_cursor.moveToNext()) {
                    VerseItem _tmp;
                    // A VerseItem is built unless every ayat column on this row is NULL; in that
                    // case the pair carries a null verse.
                    if (!_cursor.isNull(_cursorIndexOfId) || !_cursor.isNull(_cursorIndexOfVerseArab) || !_cursor.isNull(_cursorIndexOfVerseRead) || !_cursor.isNull(_cursorIndexOfVerseMeansId) || !_cursor.isNull(_cursorIndexOfVerseMeansEn) || !_cursor.isNull(_cursorIndexOfNumber) || !_cursor.isNull(_cursorIndexOfSuraId)) {
                        String _tmpId;
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getString(_cursorIndexOfId);
                        }

                        String _tmpVerseArab;
                        if (_cursor.isNull(_cursorIndexOfVerseArab)) {
                            _tmpVerseArab = null;
                        } else {
                            _tmpVerseArab = _cursor.getString(_cursorIndexOfVerseArab);
                        }

                        String _tmpVerseRead;
                        if (_cursor.isNull(_cursorIndexOfVerseRead)) {
                            _tmpVerseRead = null;
                        } else {
                            _tmpVerseRead = _cursor.getString(_cursorIndexOfVerseRead);
                        }

                        String _tmpVerseMeansId;
                        if (_cursor.isNull(_cursorIndexOfVerseMeansId)) {
                            _tmpVerseMeansId = null;
                        } else {
                            _tmpVerseMeansId = _cursor.getString(_cursorIndexOfVerseMeansId);
                        }

                        String _tmpVerseMeansEn;
                        if (_cursor.isNull(_cursorIndexOfVerseMeansEn)) {
                            _tmpVerseMeansEn = null;
                        } else {
                            _tmpVerseMeansEn = _cursor.getString(_cursorIndexOfVerseMeansEn);
                        }

                        int _tmpNumber = _cursor.getInt(_cursorIndexOfNumber);
                        int _tmpSuraId = _cursor.getInt(_cursorIndexOfSuraId);
                        _tmp = new VerseItem(_tmpId, _tmpVerseArab, _tmpVerseRead, _tmpVerseMeansId, _tmpVerseMeansEn, _tmpNumber, _tmpSuraId);
                    } else {
                        _tmp = null;
                    }

                    // The JuzItem comes from the map filled by loadJuzVerses, not from this row's
                    // own juz columns. It is null if no link was found for this id.
                    JuzItem _tmpJuz = _collectionJuzList.get(_cursor.getString(_cursorIndexOfId));
                    VerseWithJuz _item = new VerseWithJuz(_tmp, _tmpJuz);
                    _result.add(_item);
                }

                // The transaction is committed only after both passes and the juz lookup have
                // completed.
                this.database.setTransactionSuccessful();
                _versesWithJuz = _result;
            } finally {
                _cursor.close();
                _statement.release();
            }

            return _versesWithJuz;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void updateTransliterations(int id, String text) {
        // Replaces verseRead for one id, in its own transaction. The statement is released after
        // endTransaction even if the update throws.
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.updateVerseReadStatement.acquire();
        _stmt.bindString(1, text);
        _stmt.bindLong(2, id);
        this.database.beginTransaction();

        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.updateVerseReadStatement.release(_stmt);
        }

    }

    /**
     * Replaces each key's value in _map with a JuzItem read from juz_table for that verse id. Keys
     * with no matching row keep their current value. If several juz rows share a verseId, the last
     * one the cursor returns wins, because put overwrites.
     */
    public final void loadJuzVerses(ArrayMap<String, JuzItem> _map) {
        Set<String> __mapKeySet = _map.keySet();
        // An empty map returns at once, with no query run.
        if (!__mapKeySet.isEmpty()) {
            // Larger maps are split so that no single IN clause needs more bind parameters than
            // RoomDatabase.MAX_BIND_PARAMETER_CNT allows.
            if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
                // load the keys in batches of at most RoomDatabase.MAX_BIND_PARAMETER_CNT
                ArrayMap<String, JuzItem> _tmpInnerMap = new ArrayMap<>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
                int _limit = _map.size();
                int _i = 0;

                nextBatch:
                while(true) {
                    // _mapIndex counts keys in the current batch and resets on each pass of the
                    // outer loop, while _i keeps advancing through the whole map.
                    int _mapIndex = 0;

                    while(_i < _limit) {
                        _tmpInnerMap.put(_map.keyAt(_i), null);
                        ++_i;
                        // When a batch fills, it is queried by a recursive call that takes the
                        // small-map path. Its results are copied back into _map, and a fresh map
                        // starts the next batch. For example, with twice the limit plus 5 keys,
                        // the batches hold the limit, the limit, and then 5 keys.
                        if (++_mapIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
                            this.loadJuzVerses(_tmpInnerMap);
                            _map.putAll((java.util.Map<String, JuzItem>) _tmpInnerMap);
                            _tmpInnerMap = new ArrayMap<>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
                            continue nextBatch;
                        }
                    }

                    // Flushes the final partial batch. If the key count is an exact multiple of
                    // the limit, the last pass adds nothing and _mapIndex stays 0, so no empty
                    // query is run.
                    if (_mapIndex > 0) {
                        this.loadJuzVerses(_tmpInnerMap);
                        _map.putAll((java.util.Map<String, JuzItem>) _tmpInnerMap);
                    }

                    return;
                }
            } else {
                // Builds the IN list with one placeholder per key; for example, three keys produce
                // IN (?,?,?).
                StringBuilder _stringBuilder = new StringBuilder();
                _stringBuilder.append("SELECT `juzId`,`verseId` FROM `juz_table` WHERE `verseId` IN (");
                int _inputSize = __mapKeySet.size();
                StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
                _stringBuilder.append(")");
                String _sql = _stringBuilder.toString();
                int _argCount = 0 + _inputSize;
                RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
                int _argIndex = 1;

                // Bind indices start at 1 and follow the key set's iteration order, which matches
                // the placeholders appended above.
                for(Iterator<String> _iterator = __mapKeySet.iterator(); _iterator.hasNext(); ++_argIndex) {
                    String _item = _iterator.next();
                    // A null key is bound as NULL. In SQL, verseId IN (NULL) never matches, so
                    // that key's value is left unchanged.
                    if (_item == null) {
                        _stmt.bindNull(_argIndex);
                    } else {
                        _stmt.bindString(_argIndex, _item);
                    }
                }

                // This query opens no transaction of its own. When called from getSuraList, it
                // runs inside the caller's open transaction on the same thread.
                Cursor _cursor = DBUtil.query(this.database, _stmt, false, null);

                try {
                    // getColumnIndex returns -1 instead of throwing, and in that case the map is
                    // left untouched.
                    int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "verseId");
                    if (_itemKeyIndex != -1) {
                        int _cursorIndexOfJuzId = CursorUtil.getColumnIndexOrThrow(_cursor, "juzId");
                        int _cursorIndexOfVerseId = CursorUtil.getColumnIndexOrThrow(_cursor, "verseId");

                        while(_cursor.moveToNext()) {
                            String _tmpKey = _cursor.getString(_itemKeyIndex);
                            // Rows are used only for keys the map already holds, so existing
                            // entries get their values replaced and no new keys are added.
                            if (_map.containsKey(_tmpKey)) {
                                int _tmpJuzId = _cursor.getInt(_cursorIndexOfJuzId);
                                String _tmpVerseId;
                                if (_cursor.isNull(_cursorIndexOfVerseId)) {
                                    _tmpVerseId = null;
                                } else {
                                    _tmpVerseId = _cursor.getString(_cursorIndexOfVerseId);
                                }

                                // A NULL verseId in the row becomes a null field on the JuzItem,
                                // while juzId is read as an int.
                                JuzItem _item_1 = new JuzItem(_tmpJuzId, _tmpVerseId);
                                _map.put(_tmpKey, _item_1);
                            }
                        }
                    }
                } finally {
                    _cursor.close();
                }

            }
        }
    }
}
