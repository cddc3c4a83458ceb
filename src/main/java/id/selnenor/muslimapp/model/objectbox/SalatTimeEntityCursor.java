/*
 * Writes SalatTimeEntity objects into ObjectBox. put first stores a pending TimingsEntity target
 * through a separate cursor so its id is known. It then sends the strings, timestamp and target id
 * in one native collect call, writes the returned id back, and attaches the store so the relation
 * can load later. Factory lets the store create this cursor per transaction.
 */
package id.selnenor.muslimapp.model.objectbox;

import io.objectbox.internal.CursorFactory;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.relation.ToOne;

/**
 * Cursor for "SalatTimeEntity".
 */
public final class SalatTimeEntityCursor extends Cursor<SalatTimeEntity> {
	/**
	 * Property ids are cached once from SalatTimeEntity_, so they always match the model ids
	 * there.
	 */
	private static final SalatTimeEntity_.SalatTimeEntityIdGetter ID_GETTER = SalatTimeEntity_.__ID_GETTER;

	private static final int __ID_dateDmy = SalatTimeEntity_.dateDmy.id;
	private static final int __ID_timestamp = SalatTimeEntity_.timestamp.id;
	private static final int __ID_hijriData = SalatTimeEntity_.hijriData.id;
	private static final int __ID_weekday = SalatTimeEntity_.weekday.id;
	private static final int __ID_timingsId = SalatTimeEntity_.timingsId.id;


	public SalatTimeEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
		super(tx, cursor, SalatTimeEntity_.__INSTANCE, boxStore);
	}

	private void attachEntity(SalatTimeEntity entity) {
		entity.__boxStore = boxStoreForEntities;
	}

	@Override
	public final long getId(SalatTimeEntity entity) {
		return ID_GETTER.getId(entity);
	}

	/**
	 * Puts an object into its box.
	 *
	 * @return The ID of the object within its box.
	 */
	@Override
	public final long put(SalatTimeEntity entity) {
		ToOne<TimingsEntity> timings = entity.timings;
		if (timings != null && timings.internalRequiresPutTarget()) {
			// The target cursor is closed in finally even if storing the target throws.
			Cursor<TimingsEntity> targetCursor = getRelationTargetCursor(TimingsEntity.class);
			try {
				timings.internalPutTarget(targetCursor);
			} finally {
				targetCursor.close();
			}
		}
		String dateDmy = entity.getDateDmy();
		// A null string passes property id 0, so that field is left out of the write instead of
		// being stored.
		int __id1 = dateDmy != null ? __ID_dateDmy : 0;
		String hijriData = entity.getHijriData();
		int __id4 = hijriData != null ? __ID_hijriData : 0;
		String weekday = entity.getWeekday();
		int __id5 = weekday != null ? __ID_weekday : 0;
		// All fields fit one call, so it is both first and complete. Unlike the guarded block
		// above, entity.timings is dereferenced here, so put needs a non-null timings.
		long id = collect313311(cursor,entity.getId(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
				__id1, dateDmy, __id4, hijriData,
				__id5, weekday,
				0, null,
				__ID_timestamp,entity.getTimestamp(),__ID_timingsId,entity.timings.getTargetId(),
				0,0,
				0,0,0,0,
				0,0,0,0,
				0,0);

		entity.setId(id);
		// Sets the entity's store so its ToOne can resolve the target afterwards.
		attachEntity(entity);

		return id;
	}

	public static final class Factory implements CursorFactory<SalatTimeEntity> {
		@Override
		public Cursor<SalatTimeEntity> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
			return new SalatTimeEntityCursor(tx, cursor, boxStore);
		}
	}
}
