/*
 * Builds the ObjectBox binary model for TimingsEntity and SalatTimeEntity and returns a
 * BoxStoreBuilder seeded with it. getModel records the highest entity and index ids and the
 * relation id, then each entity builder declares its id, its properties with their ids and flags,
 * and closes with entityDone. SalatTimeEntity's timingsId property points at TimingsEntity and
 * carries the model's only index. builder pairs the model bytes with both entities' metadata
 * singletons.
 */
package id.selnenor.muslimapp.model.objectbox;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;

public class MyObjectBox {

    private static byte[] getModel() {
        ModelBuilder modelBuilder = new ModelBuilder();
        
        // These last ids match the highest used below: entity 2 is TimingsEntity and index 1 is
        // the timingsId index. No standalone relations exist, because the link is a to-one
        // property.
        modelBuilder.lastEntityId(2, 7108928338593492348L);
        modelBuilder.lastIndexId(1, 7168164530864655195L);
        modelBuilder.lastRelationId(0, 0L);
        
        buildEntityTimingsEntity(modelBuilder);
        buildEntitySalatTimeEntity(modelBuilder);
        
        return modelBuilder.build();
    }
    
    private static void buildEntityTimingsEntity(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("TimingsEntity");
        // Property ids need not follow declaration order: id uses 10 while sunset through imsak
        // use 1 to 9, and lastPropertyId 10 is the highest.
        entityBuilder.id(2, 7108928338593492348L).lastPropertyId(10, 3160926911564776472L);
        
        // Type code 6 is used for id and timestamp, which SalatTimeEntity_ declares as long; 9 is
        // used for the String fields.
        entityBuilder.property("id", 6).id(10, 3160926911564776472L).flags(1);
        
        entityBuilder.property("sunset", 9).id(1, 8455308966722532588L);
        
        entityBuilder.property("asr", 9).id(2, 3040292708478848407L);
        
        entityBuilder.property("isha", 9).id(3, 6840468549849966006L);
        
        entityBuilder.property("fajr", 9).id(4, 6385003551828724997L);
        
        entityBuilder.property("dhuhr", 9).id(5, 9057234163568308132L);
        
        entityBuilder.property("maghrib", 9).id(6, 1151622482384361900L);
        
        entityBuilder.property("sunrise", 9).id(7, 7019248470855085251L);
        
        entityBuilder.property("midnight", 9).id(8, 5728008190331596163L);
        
        entityBuilder.property("imsak", 9).id(9, 4270088062181136868L);
        
        entityBuilder.entityDone();
    }
    
    private static void buildEntitySalatTimeEntity(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("SalatTimeEntity");
        // lastPropertyId 7 matches dateDmy. No property uses id 2 in this entity.
        entityBuilder.id(1, 3398592271040429010L).lastPropertyId(7, 9153295905442295451L);
        entityBuilder.flags(1);
        
        entityBuilder.property("id", 6).id(1, 2557361637243873646L).flags(1);
        
        entityBuilder.property("dateDmy", 9).id(7, 9153295905442295451L);
        
        entityBuilder.property("timestamp", 6).id(3, 7064108407083298647L).flags(4);
        
        entityBuilder.property("hijriData", 9).id(4, 5558796054707332177L);
        
        entityBuilder.property("weekday", 9).id(5, 6691357204443083930L);
        
        // timingsId names TimingsEntity as target and timings as the to-one field. Its index id 1
        // matches lastIndexId above.
        entityBuilder.property("timingsId", "TimingsEntity", "timings", 11).id(6, 4675167796957909775L).flags(1548)
            .indexId(1, 7168164530864655195L);
        
        entityBuilder.entityDone();
    }
    
    /**
     * Returns a builder to create BoxStore instances.
     */
    public static BoxStoreBuilder builder() {
        // Entity names registered here must match the names in the model bytes.
        BoxStoreBuilder builder = new BoxStoreBuilder(getModel());        
        builder.entity(TimingsEntity_.__INSTANCE);
        builder.entity(SalatTimeEntity_.__INSTANCE);
        return builder;
    }
}
