package app.quran.dao;

import android.database.Cursor;

import app.quran.data.JuzItem;
import app.quran.data.VerseItem;
import app.quran.data.VerseWithJuz;

import d.u.f_2;
import d.u.l_2;
import d.u.n_2;
import d.u.q;
import d.u.s.b_2;
import d.u.s.c_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class AyatDaoImpl implements QuranDao {
    public final l_2 database;
    public final f_2<VerseItem> ayatInsertAdapter;
    public final f_2<JuzItem> juzVerseInsertAdapter;
    public final q updateVerseMeansIdStatement;
    public final q updateVerseMeansEnStatement;
    public final q updateVerseArabStatement;
    public final q updateVerseReadStatement;

    public AyatDaoImpl(final l_2 database) {
        this.database = database;
        this.ayatInsertAdapter = new f_2<VerseItem>(database) {
            @Override
            public String c() {
                return "INSERT OR REPLACE INTO `ayat_table` (`id`,`verseArab`,`verseRead`,`verseMeansId`,`verseMeansEn`,`number`,`suraId`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            public void e(d.w.a.f_2 stmt, VerseItem value) {
                if (value.id == null) {
                    stmt.b0(1);
                } else {
                    stmt.q(1, value.id);
                }

                if (value.verseArab == null) {
                    stmt.b0(2);
                } else {
                    stmt.q(2, value.verseArab);
                }

                if (value.verseRead == null) {
                    stmt.b0(3);
                } else {
                    stmt.q(3, value.verseRead);
                }

                if (value.verseMeansId == null) {
                    stmt.b0(4);
                } else {
                    stmt.q(4, value.verseMeansId);
                }

                if (value.verseMeansEn == null) {
                    stmt.b0(5);
                } else {
                    stmt.q(5, value.verseMeansEn);
                }

                stmt.J(6, value.number);
                stmt.J(7, value.suraId);
            }
        };
        this.juzVerseInsertAdapter = new f_2<JuzItem>(database) {
            @Override
            public String c() {
                return "INSERT OR REPLACE INTO `juz_table` (`juzId`,`verseId`) VALUES (?,?)";
            }

            @Override
            public void e(d.w.a.f_2 stmt, JuzItem value) {
                stmt.J(1, value.juzId);
                if (value.verseId == null) {
                    stmt.b0(2);
                } else {
                    stmt.q(2, value.verseId);
                }

            }
        };
        this.updateVerseMeansIdStatement = new q(database) {
            @Override
            public String c() {
                return "UPDATE ayat_table SET verseMeansId=? WHERE id=? ";
            }
        };
        this.updateVerseMeansEnStatement = new q(database) {
            @Override
            public String c() {
                return "UPDATE ayat_table SET verseMeansEn=? WHERE id=? ";
            }
        };
        this.updateVerseArabStatement = new q(database) {
            @Override
            public String c() {
                return "UPDATE ayat_table SET verseArab=? WHERE id=? ";
            }
        };
        this.updateVerseReadStatement = new q(database) {
            @Override
            public String c() {
                return "UPDATE ayat_table SET verseRead=? WHERE id=? ";
            }
        };
    }

    @Override
    public List<Integer> getAyahIdsForSura(int verseId) {
        n_2 _statement = n_2.g("SELECT DISTINCT ayat_table.suraId FROM ayat_table JOIN juz_table ON juz_table.verseId = ayat_table.id WHERE juzId = ?", 1);
        _statement.J(1, verseId);
        this.database.b();
        this.database.c();

        try {
            Cursor _cursor = b_2.c(this.database, _statement, false, null);

            List<Integer> _ids;
            try {
                ArrayList<Integer> _result = new ArrayList<>(_cursor.getCount());

                while(_cursor.moveToNext()) {
                    _result.add(_cursor.isNull(0) ? null : _cursor.getInt(0));
                }

                this.database.n();
                _ids = _result;
            } finally {
                _cursor.close();
                _statement.j();
            }

            return _ids;
        } finally {
            this.database.f();
        }
    }

    @Override
    public void saveAyas(List<VerseItem> ayas) {
        this.database.b();
        this.database.c();

        try {
            this.ayatInsertAdapter.f(ayas);
            this.database.n();
        } finally {
            this.database.f();
        }

    }

    @Override
    public void saveSuras(List<JuzItem> suras) {
        this.database.b();
        this.database.c();

        try {
            this.juzVerseInsertAdapter.f(suras);
            this.database.n();
        } finally {
            this.database.f();
        }

    }

    @Override
    public List<VerseItem> searchAyasByText(String verseMeansEn) {
        n_2 _statement = n_2.g("SELECT * FROM ayat_table WHERE verseMeansEn LIKE '%' || ?  || '%'", 1);
        if (verseMeansEn == null) {
            _statement.b0(1);
        } else {
            _statement.q(1, verseMeansEn);
        }

        this.database.b();
        Cursor _cursor = b_2.c(this.database, _statement, false, null);

        List<VerseItem> _verses;
        try {
            int _cursorIndexOfId = d.l.a.i(_cursor, "id");
            int _cursorIndexOfVerseArab = d.l.a.i(_cursor, "verseArab");
            int _cursorIndexOfVerseRead = d.l.a.i(_cursor, "verseRead");
            int _cursorIndexOfVerseMeansId = d.l.a.i(_cursor, "verseMeansId");
            int _cursorIndexOfVerseMeansEn = d.l.a.i(_cursor, "verseMeansEn");
            int _cursorIndexOfNumber = d.l.a.i(_cursor, "number");
            int _cursorIndexOfSuraId = d.l.a.i(_cursor, "suraId");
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
            _statement.j();
        }

        return _verses;
    }

    @Override
    public VerseItem getAyah(int id) {
        n_2 _statement = n_2.g("SELECT * FROM ayat_table where id=? AND verseMeansId!='' AND verseMeansEn!='' ", 1);
        _statement.J(1, id);
        this.database.b();
        Cursor _cursor = b_2.c(this.database, _statement, false, null);

        VerseItem _verse;
        try {
            int _cursorIndexOfId = d.l.a.i(_cursor, "id");
            int _cursorIndexOfVerseArab = d.l.a.i(_cursor, "verseArab");
            int _cursorIndexOfVerseRead = d.l.a.i(_cursor, "verseRead");
            int _cursorIndexOfVerseMeansId = d.l.a.i(_cursor, "verseMeansId");
            int _cursorIndexOfVerseMeansEn = d.l.a.i(_cursor, "verseMeansEn");
            int _cursorIndexOfNumber = d.l.a.i(_cursor, "number");
            int _cursorIndexOfSuraId = d.l.a.i(_cursor, "suraId");
            VerseItem _result = null;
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
                _result = new VerseItem(_tmpId, _tmpVerseArab, _tmpVerseRead, _tmpVerseMeansId, _tmpVerseMeansEn, _tmpNumber, _tmpSuraId);
            }

            _verse = _result;
        } finally {
            _cursor.close();
            _statement.j();
        }

        return _verse;
    }

    @Override
    public int getAyahCount() {
        n_2 _statement = n_2.g("SELECT COUNT(id) FROM ayat_table", 0);
        this.database.b();
        Cursor _cursor = b_2.c(this.database, _statement, false, null);

        int _count;
        try {
            if (_cursor.moveToFirst()) {
                _count = _cursor.getInt(0);
                return _count;
            }

            _count = 0;
        } finally {
            _cursor.close();
            _statement.j();
        }

        return _count;
    }

    @Override
    public void saveSura(JuzItem sura) {
        this.database.b();
        this.database.c();

        try {
            this.juzVerseInsertAdapter.g(sura);
            this.database.n();
        } finally {
            this.database.f();
        }

    }

    @Override
    public void updateAyaText(int id, String text) {
        this.database.b();
        d.w.a.f_2 _stmt = this.updateVerseMeansIdStatement.a();
        _stmt.q(1, text);
        _stmt.J(2, id);
        this.database.c();

        try {
            _stmt.s();
            this.database.n();
        } finally {
            this.database.f();
            // hand the cached statement back for reuse
            if (_stmt == this.updateVerseMeansIdStatement.c) {
                this.updateVerseMeansIdStatement.a_4.set(false);
            }
        }

    }

    @Override
    public List<VerseItem> searchAyasByTranslation(String verseMeansId) {
        n_2 _statement = n_2.g("SELECT * FROM ayat_table WHERE verseMeansId LIKE '%' || ?  || '%'", 1);
        if (verseMeansId == null) {
            _statement.b0(1);
        } else {
            _statement.q(1, verseMeansId);
        }

        this.database.b();
        Cursor _cursor = b_2.c(this.database, _statement, false, null);

        List<VerseItem> _verses;
        try {
            int _cursorIndexOfId = d.l.a.i(_cursor, "id");
            int _cursorIndexOfVerseArab = d.l.a.i(_cursor, "verseArab");
            int _cursorIndexOfVerseRead = d.l.a.i(_cursor, "verseRead");
            int _cursorIndexOfVerseMeansId = d.l.a.i(_cursor, "verseMeansId");
            int _cursorIndexOfVerseMeansEn = d.l.a.i(_cursor, "verseMeansEn");
            int _cursorIndexOfNumber = d.l.a.i(_cursor, "number");
            int _cursorIndexOfSuraId = d.l.a.i(_cursor, "suraId");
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
            _statement.j();
        }

        return _verses;
    }

    @Override
    public void updateAyaTranslation(int id, String verseArab) {
        this.database.b();
        d.w.a.f_2 _stmt = this.updateVerseArabStatement.a();
        _stmt.q(1, verseArab);
        _stmt.J(2, id);
        this.database.c();

        try {
            _stmt.s();
            this.database.n();
        } finally {
            this.database.f();
            // hand the cached statement back for reuse
            if (_stmt == this.updateVerseArabStatement.c) {
                this.updateVerseArabStatement.a_4.set(false);
            }
        }

    }

    @Override
    public List<VerseItem> getAyasBySura(int suraId) {
        n_2 _statement = n_2.g("SELECT * FROM ayat_table WHERE suraId = ? ", 1);
        _statement.J(1, suraId);
        this.database.b();
        this.database.c();

        try {
            Cursor _cursor = b_2.c(this.database, _statement, false, null);

            List<VerseItem> _verses;
            try {
                int _cursorIndexOfId = d.l.a.i(_cursor, "id");
                int _cursorIndexOfVerseArab = d.l.a.i(_cursor, "verseArab");
                int _cursorIndexOfVerseRead = d.l.a.i(_cursor, "verseRead");
                int _cursorIndexOfVerseMeansId = d.l.a.i(_cursor, "verseMeansId");
                int _cursorIndexOfVerseMeansEn = d.l.a.i(_cursor, "verseMeansEn");
                int _cursorIndexOfNumber = d.l.a.i(_cursor, "number");
                int _cursorIndexOfSuraId = d.l.a.i(_cursor, "suraId");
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

                this.database.n();
                _verses = _result;
            } finally {
                _cursor.close();
                _statement.j();
            }

            return _verses;
        } finally {
            this.database.f();
        }
    }

    @Override
    public void updateAyaAudio(int id, String text) {
        this.database.b();
        d.w.a.f_2 _stmt = this.updateVerseMeansEnStatement.a();
        _stmt.q(1, text);
        _stmt.J(2, id);
        this.database.c();

        try {
            _stmt.s();
            this.database.n();
        } finally {
            this.database.f();
            // hand the cached statement back for reuse
            if (_stmt == this.updateVerseMeansEnStatement.c) {
                this.updateVerseMeansEnStatement.a_4.set(false);
            }
        }

    }

    @Override
    public List<VerseWithJuz> getSuraList(int sura) {
        n_2 _statement = n_2.g("SELECT ayat_table.*, juz_table.juzId, juz_table.verseId FROM ayat_table JOIN juz_table ON juz_table.verseId = ayat_table.id WHERE juzId = ?", 1);
        _statement.J(1, sura);
        this.database.b();
        this.database.c();

        try {
            Cursor _cursor = b_2.c(this.database, _statement, true, null);

            List<VerseWithJuz> _versesWithJuz;
            try {
                int _cursorIndexOfId = d.l.a.i(_cursor, "id");
                int _cursorIndexOfVerseArab = d.l.a.i(_cursor, "verseArab");
                int _cursorIndexOfVerseRead = d.l.a.i(_cursor, "verseRead");
                int _cursorIndexOfVerseMeansId = d.l.a.i(_cursor, "verseMeansId");
                int _cursorIndexOfVerseMeansEn = d.l.a.i(_cursor, "verseMeansEn");
                int _cursorIndexOfNumber = d.l.a.i(_cursor, "number");
                int _cursorIndexOfSuraId = d.l.a.i(_cursor, "suraId");
                d.f.a<String, JuzItem> _collectionJuzList = new d.f.a<>();

                while(_cursor.moveToNext()) {
                    _collectionJuzList.put(_cursor.getString(_cursorIndexOfId), null);
                }

                _cursor.moveToPosition(-1);
                this.loadJuzVerses(_collectionJuzList);
                ArrayList<VerseWithJuz> _result = new ArrayList<>(_cursor.getCount());

                while(_cursor.moveToNext()) {
                    VerseItem _tmp;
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

                    JuzItem _tmpJuz = _collectionJuzList.get(_cursor.getString(_cursorIndexOfId));
                    VerseWithJuz _item = new VerseWithJuz(_tmp, _tmpJuz);
                    _result.add(_item);
                }

                this.database.n();
                _versesWithJuz = _result;
            } finally {
                _cursor.close();
                _statement.j();
            }

            return _versesWithJuz;
        } finally {
            this.database.f();
        }
    }

    @Override
    public void updateAyaLatin(int id, String text) {
        this.database.b();
        d.w.a.f_2 _stmt = this.updateVerseReadStatement.a();
        _stmt.q(1, text);
        _stmt.J(2, id);
        this.database.c();

        try {
            _stmt.s();
            this.database.n();
        } finally {
            this.database.f();
            // hand the cached statement back for reuse
            if (_stmt == this.updateVerseReadStatement.c) {
                this.updateVerseReadStatement.a_4.set(false);
            }
        }

    }

    public final void loadJuzVerses(d.f.a<String, JuzItem> _map) {
        Set<String> __mapKeySet = _map.keySet();
        if (!__mapKeySet.isEmpty()) {
            if (_map.size() > 999) {
                // load the keys in batches of at most 999
                d.f.a<String, JuzItem> _tmpInnerMap = new d.f.a<>(999);
                int _limit = _map.size();
                int _i = 0;

                nextBatch:
                while(true) {
                    int _mapIndex = 0;

                    while(_i < _limit) {
                        _tmpInnerMap.put(_map.h(_i), null);
                        ++_i;
                        if (++_mapIndex == 999) {
                            this.loadJuzVerses(_tmpInnerMap);
                            _map.putAll(_tmpInnerMap);
                            _tmpInnerMap = new d.f.a<>(999);
                            continue nextBatch;
                        }
                    }

                    if (_mapIndex > 0) {
                        this.loadJuzVerses(_tmpInnerMap);
                        _map.putAll(_tmpInnerMap);
                    }

                    return;
                }
            } else {
                StringBuilder _stringBuilder = new StringBuilder();
                _stringBuilder.append("SELECT `juzId`,`verseId` FROM `juz_table` WHERE `verseId` IN (");
                int _inputSize = __mapKeySet.size();
                c_2.a(_stringBuilder, _inputSize);
                _stringBuilder.append(")");
                String _sql = _stringBuilder.toString();
                int _argCount = 0 + _inputSize;
                n_2 _stmt = n_2.g(_sql, _argCount);
                int _argIndex = 1;

                for(Iterator<String> _iterator = __mapKeySet.iterator(); _iterator.hasNext(); ++_argIndex) {
                    String _item = _iterator.next();
                    if (_item == null) {
                        _stmt.b0(_argIndex);
                    } else {
                        _stmt.q(_argIndex, _item);
                    }
                }

                Cursor _cursor = b_2.c(this.database, _stmt, false, null);

                try {
                    int _itemKeyIndex = d.l.a.h(_cursor, "verseId");
                    if (_itemKeyIndex != -1) {
                        int _cursorIndexOfJuzId = d.l.a.i(_cursor, "juzId");
                        int _cursorIndexOfVerseId = d.l.a.i(_cursor, "verseId");

                        while(_cursor.moveToNext()) {
                            String _tmpKey = _cursor.getString(_itemKeyIndex);
                            if (_map.containsKey(_tmpKey)) {
                                int _tmpJuzId = _cursor.getInt(_cursorIndexOfJuzId);
                                String _tmpVerseId;
                                if (_cursor.isNull(_cursorIndexOfVerseId)) {
                                    _tmpVerseId = null;
                                } else {
                                    _tmpVerseId = _cursor.getString(_cursorIndexOfVerseId);
                                }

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
