/*
 * Static ObjectBox metadata for SalatTimeEntity: entity id and name, one Property per stored
 * field, the id getter, the cursor factory and the timings relation. The singleton __INSTANCE is
 * registered by MyObjectBox.builder and passed to SalatTimeEntityCursor. The cursor reads the
 * property ids here when writing fields. Entity and property ids must match those in MyObjectBox's
 * model.
 */
package id.selnenor.muslimapp.model.objectbox;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.internal.ToOneGetter;
import io.objectbox.relation.RelationInfo;

import io.objectbox.relation.ToOne;

/**
 * Properties for entity "SalatTimeEntity".
 */
public final class SalatTimeEntity_ implements EntityInfo<SalatTimeEntity> {

	public static final String __DB_NAME = "SalatTimeEntity";

	/**
	 * Matches the entity id 1 given to SalatTimeEntity in the model.
	 */
	public static final int __ENTITY_ID = 1;
	public static final String __ENTITY_NAME = "SalatTimeEntity";

	public static final Class<SalatTimeEntity> __ENTITY_CLASS = SalatTimeEntity.class;

	public static final CursorFactory<SalatTimeEntity> __CURSOR_FACTORY = new SalatTimeEntityCursor.Factory();

	public static final SalatTimeEntityIdGetter __ID_GETTER = new SalatTimeEntityIdGetter();

	/**
	 * Created before the Property fields below because static initialisers run top to bottom, and
	 * each Property refers to this instance.
	 */
	public final static SalatTimeEntity_ __INSTANCE = new SalatTimeEntity_();

	/**
	 * The two numbers are ordinal 0 (position in __ALL_PROPERTIES) and model property id 1. The
	 * true marks it as the id property.
	 */
	public final static Property<SalatTimeEntity> idProperty
			= new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

	/**
	 * Ordinal 1 but model id 7: ordinals follow array order here, ids follow the model.
	 */
	public final static Property<SalatTimeEntity> dateDmy
			= new Property<>(__INSTANCE, 1, 7, String.class, "dateDmy");

	public final static Property<SalatTimeEntity> timestamp
			= new Property<>(__INSTANCE, 2, 3, long.class, "timestamp");

	public final static Property<SalatTimeEntity> hijriData
			= new Property<>(__INSTANCE, 3, 4, String.class, "hijriData");

	public final static Property<SalatTimeEntity> weekday
			= new Property<>(__INSTANCE, 4, 5, String.class, "weekday");

	/**
	 * Id 6 matches the model's timingsId, which the timings relation below uses to hold the
	 * target's id.
	 */
	public final static Property<SalatTimeEntity> timingsId
			= new Property<>(__INSTANCE, 5, 6, long.class, "timingsId", true);

	/**
	 * Array order must match the ordinals 0 to 5 given to each Property.
	 */
	@SuppressWarnings("unchecked")
	public final static Property<SalatTimeEntity>[] __ALL_PROPERTIES = new Property[]{
			idProperty,
			dateDmy,
			timestamp,
			hijriData,
			weekday,
			timingsId,
	};

	public final static Property<SalatTimeEntity> __ID_PROPERTY = idProperty;

	// Relations
	public final static RelationInfo<SalatTimeEntity, TimingsEntity> timings
			= new RelationInfo<>(__INSTANCE, TimingsEntity_.__INSTANCE,
			timingsId, new ToOneGetter<SalatTimeEntity>() {
				// Gives ObjectBox the entity's own ToOne field, which SalatTimeEntityCursor.put
				// reads for the target.
				@Override
				public ToOne<TimingsEntity> getToOne(SalatTimeEntity entity) {
					return entity.timings;
				}
			});

	@Override
	public Property<SalatTimeEntity>[] getAllProperties() {
		return __ALL_PROPERTIES;
	}

	public Property<SalatTimeEntity> getIdProperty() {
		return __ID_PROPERTY;
	}

	@Override
	public IdGetter<SalatTimeEntity> getIdGetter() {
		return __ID_GETTER;
	}

	@Override
	public CursorFactory<SalatTimeEntity> getCursorFactory() {
		return __CURSOR_FACTORY;
	}

	@Override
	public String getDbName() {
		return __DB_NAME;
	}

	@Override
	public Class<SalatTimeEntity> getEntityClass() {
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

	public static final class SalatTimeEntityIdGetter implements IdGetter<SalatTimeEntity> {
		@Override
		public long getId(SalatTimeEntity object) {
			// Used through ID_GETTER in SalatTimeEntityCursor.getId.
			return object.getId();
		}
	}

}
