// Part of the ObjectBox stand-in (objectbox-java 2.9.1 has no such class): reads back the model bytes
// that ModelBuilder.build() wrote, as the native store reads its model: property IDs by property name,
// and for each virtual property (a ToOne's target ID) the name of its ToOne field.
package io.objectbox;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

final class StoreModel {
    static final class Entity {
        final Map<String, Integer> propertyIds = new HashMap<>();
        final Map<Integer, String> toOneFields = new HashMap<>();
    }

    final Map<String, Entity> entities = new HashMap<>();

    StoreModel(byte[] model) {
        try (DataInputStream in = new DataInputStream(new ByteArrayInputStream(model))) {
            int entityCount = in.readInt();
            for (int i = 0; i < entityCount; i++) {
                String entityName = in.readUTF();
                Entity entity = new Entity();
                int propertyCount = in.readInt();
                for (int j = 0; j < propertyCount; j++) {
                    String name = in.readUTF();
                    int id = in.readInt();
                    String virtualTarget = in.readUTF();
                    entity.propertyIds.put(name, id);
                    if (!virtualTarget.isEmpty()) {
                        entity.toOneFields.put(id, virtualTarget);
                    }
                }
                entities.put(entityName, entity);
            }
        } catch (IOException e) {
            throw new IllegalArgumentException("Not a model made by ModelBuilder", e);
        }
    }
}
