/*
 * Room database implementation behind QuranDb, holding verses in ayat_table and verse-to-juz links
 * in juz_table. createOpenHelper builds a RoomOpenHelper whose delegate creates, drops and
 * validates both tables, and hands that helper as the SQLite callback to the configured factory.
 * On open, the delegate stores the database handle and starts the invalidation tracker before
 * notifying registered callbacks. The tracker watches the same two tables that clearAllTables
 * empties. quranDao lazily builds one shared AyatDaoImpl per database instance using
 * double-checked locking on a volatile field.
 */
package id.selnenor.muslimapp.db;

import app.quran.dao.AyatDaoImpl;
import app.quran.dao.QuranDao;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class QuranDb_Impl extends QuranDb {
	/**
	 * Volatile so the unlocked first read in quranDao sees a fully built DAO that another thread
	 * published inside the synchronized block.
	 */
	public volatile QuranDao quranDao;


	@Override
	public InvalidationTracker createInvalidationTracker() {
		// Both maps are empty because the schema has no FTS shadow tables and no views, so only
		// the two named tables are tracked.
		HashMap<String,String> shadowTablesMap = new HashMap<>(0);
		HashMap<String, Set<String>> viewTables = new HashMap<>(0);
		return new InvalidationTracker(this,shadowTablesMap, viewTables, "ayat_table","juz_table");
	}

	@Override
	public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
		// The 1 given to Delegate is the schema version. The first hash passed after the delegate
		// must equal the identity hash written into room_master_table in createAllTables.
		RoomOpenHelper openHelper = new RoomOpenHelper(configuration,new RoomOpenHelper.Delegate(1){
			@Override
			public void createAllTables(SupportSQLiteDatabase db) {
				// Verses are keyed by a TEXT id, and every column is NOT NULL, so an insert
				// missing any field fails.
				db.execSQL("CREATE TABLE IF NOT EXISTS `ayat_table` (`id` TEXT NOT NULL, `verseArab` TEXT NOT NULL, `verseRead` TEXT NOT NULL, `verseMeansId` TEXT NOT NULL, `verseMeansEn` TEXT NOT NULL, `number` INTEGER NOT NULL, `suraId` INTEGER NOT NULL, PRIMARY KEY(`id`))");
				// verseId alone is the primary key, so each verse maps to at most one juzId; a
				// second row for the same verseId conflicts.
				db.execSQL("CREATE TABLE IF NOT EXISTS `juz_table` (`juzId` INTEGER NOT NULL, `verseId` TEXT NOT NULL, PRIMARY KEY(`verseId`))");
				// The master table keeps a single row with id 42 holding the schema identity hash.
				// INSERT OR REPLACE overwrites that row rather than adding another.
				db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
				db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f11de2c264328667cadfadbe8b4c5f7f')");
			}

			@Override
			public void dropAllTables(SupportSQLiteDatabase db) {
				db.execSQL("DROP TABLE IF EXISTS `ayat_table`");
				db.execSQL("DROP TABLE IF EXISTS `juz_table`");
				// Each registered callback is only checked for null here, so a null entry throws
				// NullPointerException after the tables are already dropped.
				if (QuranDb_Impl.this.mCallbacks != null) {
					int size = QuranDb_Impl.this.mCallbacks.size();

					for(int i = 0; i < size; ++i) {
						Objects.requireNonNull(QuranDb_Impl.this.mCallbacks.get(i));
					}
				}

			}

			@Override
			public void onCreate(SupportSQLiteDatabase _db) {
				if (QuranDb_Impl.this.mCallbacks != null) {
					int size = QuranDb_Impl.this.mCallbacks.size();

					for(int i = 0; i < size; ++i) {
						Objects.requireNonNull(QuranDb_Impl.this.mCallbacks.get(i));
					}
				}

			}

			@Override
			public void onOpen(SupportSQLiteDatabase _db) {
				// The handle is stored before the tracker is initialised and the callbacks run, so
				// both already see an open database.
				QuranDb_Impl.this.mDatabase = _db;
				QuranDb_Impl.this.internalInitInvalidationTracker(_db);
				if (QuranDb_Impl.this.mCallbacks != null) {
					int size = QuranDb_Impl.this.mCallbacks.size();

					for(int i = 0; i < size; ++i) {
						QuranDb_Impl.this.mCallbacks.get(i).onOpen(_db);
					}
				}

			}

			@Override
			public void onPostMigrate(SupportSQLiteDatabase _db) { }

			@Override
			public void onPreMigrate(SupportSQLiteDatabase _db) {
				// Room's FTS sync triggers are removed before any migration runs.
				DBUtil.dropFtsSyncTriggers(_db);
			}

			@Override
			public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
				// Each Column gives name, type, NOT NULL, primary-key position (1 means first key
				// column, 0 means not a key) and no default. The capacity of 7 matches the column
				// count.
				HashMap<String,TableInfo.Column> _columnsAyatTable = new HashMap<>(7);
				_columnsAyatTable.put("id", new TableInfo.Column("id", "TEXT", true,1, null,1));
				_columnsAyatTable.put("verseArab", new TableInfo.Column("verseArab", "TEXT", true,0, null,1));
				_columnsAyatTable.put("verseRead", new TableInfo.Column("verseRead", "TEXT", true,0, null,1));
				_columnsAyatTable.put("verseMeansId", new TableInfo.Column("verseMeansId", "TEXT", true,0, null,1));
				_columnsAyatTable.put("verseMeansEn", new TableInfo.Column("verseMeansEn", "TEXT", true,0, null,1));
				_columnsAyatTable.put("number", new TableInfo.Column("number", "INTEGER", true,0, null,1));
				_columnsAyatTable.put("suraId", new TableInfo.Column("suraId", "INTEGER", true,0, null,1));

				HashSet<TableInfo.ForeignKey> _foreignKeysAyatTable = new HashSet<>(0);
				HashSet<TableInfo.Index> _indicesAyatTable = new HashSet<>(0);

				TableInfo _infoAyatTable = new TableInfo("ayat_table", _columnsAyatTable, _foreignKeysAyatTable, _indicesAyatTable);

				// Reads the schema actually on disk. The check below fails on any difference in
				// columns, foreign keys or indices.
				TableInfo _existingAyatTable = TableInfo.read(_db, "ayat_table");

				// On a mismatch, validation returns false with the expected and found table
				// descriptions. juz_table is then never checked.
				if (!_infoAyatTable.equals(_existingAyatTable)) {
					return new RoomOpenHelper.ValidationResult(false, "ayat_table(id.selnenor.muslimapp.components.alquran.listitems.VerseItem).\n Expected:\n" + _infoAyatTable + "\n" + " Found:\n" + _existingAyatTable);
				}

				HashMap<String,TableInfo.Column> _columnsJuzTable = new HashMap<>(2);
				_columnsJuzTable.put("juzId", new TableInfo.Column("juzId", "INTEGER", true,0, null,1));
				// verseId has key position 1, matching the PRIMARY KEY in the DDL above. juzId is
				// 0 because it is not part of the key.
				_columnsJuzTable.put("verseId", new TableInfo.Column("verseId", "TEXT", true,1, null,1));

				HashSet<TableInfo.ForeignKey> _foreignKeysJuzTable = new HashSet<>(0);
				HashSet<TableInfo.Index> _indicesJuzTable = new HashSet<>(0);

				TableInfo _infoJuzTable = new TableInfo("juz_table", _columnsJuzTable, _foreignKeysJuzTable, _indicesJuzTable);

				TableInfo _existingJuzTable = TableInfo.read(_db, "juz_table");

				if (!_infoJuzTable.equals(_existingJuzTable)) {
					return new RoomOpenHelper.ValidationResult(false, "juz_table(id.selnenor.muslimapp.components.alquran.listitems.JuzItem).\n Expected:\n" + _infoJuzTable + "\n Found:\n" + _existingJuzTable);
				}

				// Reached only when both tables match their expected shape.
				return new RoomOpenHelper.ValidationResult(true, null);
			}
		},"f11de2c264328667cadfadbe8b4c5f7f","d3f628f5377e398df5b163e680048c77");
		// The delegate is already built, but a null context stops creation before any SQLite
		// helper exists.
		if (configuration.context == null) {
			throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
		}
		SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(openHelper).build();

		// openHelper is the callback, so the delegate methods above run when the factory-made
		// helper creates or opens the file.
		return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
	}

	@Override
	public void clearAllTables() {
		// Rows are deleted but the tables stay. Each statement fetches the writable database
		// separately.
		getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `ayat_table`");
		getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `juz_table`");
	}

	@Override
	public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
		HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<>();
		// QuranDao is registered with an empty list, so it needs no type converters.
		_typeConvertersMap.put(QuranDao.class, Collections.emptyList());

		return _typeConvertersMap;
	}

	@Override
	public QuranDao quranDao() {
		// Fast path with no lock once the DAO exists. The re-check inside the lock stops two
		// racing first callers from each building an AyatDaoImpl.
		if (this.quranDao != null) {
			return this.quranDao;
		}
		synchronized (this) {
			if (this.quranDao == null) {
				this.quranDao = new AyatDaoImpl(this);
			}
			return this.quranDao;
		}
	}
}
