/*
 * Describes TimingsEntity to ObjectBox: its name and model id, a cursor factory, an id getter and
 * one Property per stored field, which queries and cursors use to refer to columns. In each
 * Property the first number is the ordinal, which is its index in __ALL_PROPERTIES, and the second
 * is the property id in the model. So id is ordinal 0 with property id 10, while the nine timing
 * strings use 1 to 9 for both. The EntityInfo methods only hand back these static fields, so the
 * single __INSTANCE serves every caller.
 */
package id.selnenor.muslimapp.model.objectbox;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "TimingsEntity".
 */
public final class TimingsEntity_ implements EntityInfo<TimingsEntity> {

	public static final String __DB_NAME = "TimingsEntity";

	public static final int __ENTITY_ID = 2;
	public static final String __ENTITY_NAME = "TimingsEntity";

	public static final Class<TimingsEntity> __ENTITY_CLASS = TimingsEntity.class;

	public static final CursorFactory<TimingsEntity> __CURSOR_FACTORY = new TimingsEntityCursor.Factory();

	public static final TimingsEntityIdGetter __ID_GETTER = new TimingsEntityIdGetter();

	/**
	 * Must stay above the Property fields. Static fields initialise in textual order, and each
	 * Property takes __INSTANCE, which would still be null if it were declared later.
	 */
	public final static TimingsEntity_ __INSTANCE = new TimingsEntity_();

	public final static Property<TimingsEntity> id
			= new Property<>(__INSTANCE, 0, 10, long.class, "id", true, "id");

	public final static Property<TimingsEntity> sunset
			= new Property<>(__INSTANCE, 1, 1, String.class, "sunset");

	public final static Property<TimingsEntity> asr
			= new Property<>(__INSTANCE, 2, 2, String.class, "asr");

	public final static Property<TimingsEntity> isha
			= new Property<>(__INSTANCE, 3, 3, String.class, "isha");

	public final static Property<TimingsEntity> fajr
			= new Property<>(__INSTANCE, 4, 4, String.class, "fajr");

	public final static Property<TimingsEntity> dhuhr
			= new Property<>(__INSTANCE, 5, 5, String.class, "dhuhr");

	public final static Property<TimingsEntity> maghrib
			= new Property<>(__INSTANCE, 6, 6, String.class, "maghrib");

	public final static Property<TimingsEntity> sunrise
			= new Property<>(__INSTANCE, 7, 7, String.class, "sunrise");

	public final static Property<TimingsEntity> midnight
			= new Property<>(__INSTANCE, 8, 8, String.class, "midnight");

	public final static Property<TimingsEntity> imsak
			= new Property<>(__INSTANCE, 9, 9, String.class, "imsak");

	/**
	 * Kept in ordinal order, id through imsak, so each property sits at the index its ordinal
	 * names.
	 */
	@SuppressWarnings("unchecked")
	public final static Property<TimingsEntity>[] __ALL_PROPERTIES = new Property[]{
			id,
			sunset,
			asr,
			isha,
			fajr,
			dhuhr,
			maghrib,
			sunrise,
			midnight,
			imsak
	};

	public final static Property<TimingsEntity> __ID_PROPERTY = id;

	@Override
	public Property<TimingsEntity>[] getAllProperties() {
		return __ALL_PROPERTIES;
	}

	@Override
	public Property<TimingsEntity> getIdProperty() {
		return __ID_PROPERTY;
	}

	@Override
	public IdGetter<TimingsEntity> getIdGetter() {
		return __ID_GETTER;
	}

	@Override
	public CursorFactory<TimingsEntity> getCursorFactory() {
		return __CURSOR_FACTORY;
	}

	@Override
	public String getDbName() {
		return __DB_NAME;
	}

	@Override
	public Class<TimingsEntity> getEntityClass() {
		return __ENTITY_CLASS;
	}

	@Override
	public int getEntityId() {
		return __ENTITY_ID;
	}

	@Override
	public String getEntityName() {
		return __ENTITY_NAME;
	}

	/**
	 * Reads the id through getId on the entity, so a null entity throws NullPointerException.
	 */
	public static final class TimingsEntityIdGetter implements IdGetter<TimingsEntity> {
		@Override
		public long getId(TimingsEntity object) {
			return object.getId();
		}
	}

}
