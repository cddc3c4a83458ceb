/*
 * Writes TimingsEntity objects, which hold nine nullable strings and no relations. collect400000
 * takes four string slots, so put spreads the fields over three native calls on the same cursor.
 * The first call is flagged PUT_FLAG_FIRST, the middle one uses no flag, and the last is flagged
 * PUT_FLAG_COMPLETE. Only the last call passes the entity id and returns the id, which is then
 * written back to the entity.
 */
package id.selnenor.muslimapp.model.objectbox;

import io.objectbox.internal.CursorFactory;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

/**
 * Cursor for "TimingsEntity".
 */
public final class TimingsEntityCursor extends Cursor<TimingsEntity> {
	private static final TimingsEntity_.TimingsEntityIdGetter ID_GETTER = TimingsEntity_.__ID_GETTER;

	/**
	 * Ids are cached once from TimingsEntity_ properties.
	 */
	private static final int __ID_sunset = TimingsEntity_.sunset.id;
	private static final int __ID_asr = TimingsEntity_.asr.id;
	private static final int __ID_isha = TimingsEntity_.isha.id;
	private static final int __ID_fajr = TimingsEntity_.fajr.id;
	private static final int __ID_dhuhr = TimingsEntity_.dhuhr.id;
	private static final int __ID_maghrib = TimingsEntity_.maghrib.id;
	private static final int __ID_sunrise = TimingsEntity_.sunrise.id;
	private static final int __ID_midnight = TimingsEntity_.midnight.id;
	private static final int __ID_imsak = TimingsEntity_.imsak.id;


	public TimingsEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
		super(tx, cursor, TimingsEntity_.__INSTANCE, boxStore);
	}

	@Override
	public final long getId(TimingsEntity entity) {
		return ID_GETTER.getId(entity);
	}

	/**
	 * Puts an object into its box.
	 *
	 * @return The ID of the object within its box.
	 */
	@Override
	public final long put(TimingsEntity entity) {
		String sunset = entity.getSunset();
		// A null time passes id 0, so that field is skipped.
		int __id1 = sunset != null ? __ID_sunset : 0;
		String asr = entity.getAsr();
		int __id2 = asr != null ? __ID_asr : 0;
		String isha = entity.getIsha();
		int __id3 = isha != null ? __ID_isha : 0;
		String fajr = entity.getFajr();
		int __id4 = fajr != null ? __ID_fajr : 0;

		// The first chunk carries sunset, asr, isha and fajr. The id argument is 0 because the
		// real id goes only with the completing call.
		collect400000(cursor,0,PUT_FLAG_FIRST,
				__id1, sunset, 
				__id2, asr, 
				__id3, isha,
				__id4, fajr);

		String dhuhr = entity.getDhuhr();
		int __id5 = dhuhr != null ? __ID_dhuhr : 0;
		String maghrib = entity.getMaghrib();
		int __id6 = maghrib != null ? __ID_maghrib : 0;
		String sunrise = entity.getSunrise();
		int __id7 = sunrise != null ? __ID_sunrise : 0;
		String midnight = entity.getMidnight();
		int __id8 = midnight != null ? __ID_midnight : 0;

		// Flags 0 marks a middle chunk, neither starting nor finishing the put.
		collect400000(cursor,0, 0,
				__id5, dhuhr, 
				__id6, maghrib, 
				__id7, sunrise, 
				__id8, midnight);

		String imsak = entity.getImsak();
		int __id9 = imsak != null ? __ID_imsak : 0;

		// The last chunk carries only imsak and fills unused slots with 0 or null.
		// PUT_FLAG_COMPLETE ends the sequence, so the first, middle, complete order must be kept.
		long id = collect313311(cursor,entity.getId(), PUT_FLAG_COMPLETE,
				__id9, imsak, 
				0, null,
				0, null,
				0, null,
				0,0,
				0,0,
				0,0,
				0,0,0,0,
				0,0,0,0,
				0,0);

		// No store is attached, unlike SalatTimeEntityCursor, since this entity declares no
		// relations.
		entity.setId(id);
		return id;
	}

	public static final class Factory implements CursorFactory<TimingsEntity> {
		@Override
		public Cursor<TimingsEntity> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
			// Called by the store with the transaction and native cursor handle for each new
			// cursor.
			return new TimingsEntityCursor(tx, cursor, boxStore);
		}
	}
}
