// Stand-in for ObjectBox's ModelBuilder (objectbox-java 2.9.1): the generated MyObjectBox describes
// the data model through it and hands the bytes of build() to BoxStoreBuilder. The stand-in encodes
// what its store reads back (see StoreModel): per entity its name, per property its name, ID and the
// ToOne field it belongs to. Entity IDs, UIDs, last IDs, index IDs, types and flags steer the native
// store's file layout and schema migration; an in-memory store has neither, so they are not kept.
package io.objectbox;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ModelBuilder {
    private final List<EntityBuilder> entities = new ArrayList<>();

    public ModelBuilder lastEntityId(int id, long uid) {
        return this;
    }

    public ModelBuilder lastIndexId(int id, long uid) {
        return this;
    }

    public ModelBuilder lastRelationId(int id, long uid) {
        return this;
    }

    public EntityBuilder entity(String name) {
        EntityBuilder entity = new EntityBuilder(name);
        entities.add(entity);
        return entity;
    }

    /**
     * This writes the stub's own layout, which StoreModel reads back. ObjectBox's ModelBuilder
     * writes a FlatBuffers model instead.
     */
    public byte[] build() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (DataOutputStream out = new DataOutputStream(bytes)) {
            out.writeInt(entities.size());
            for (EntityBuilder entity : entities) {
                out.writeUTF(entity.name);
                out.writeInt(entity.properties.size());
                for (PropertyBuilder property : entity.properties) {
                    out.writeUTF(property.name);
                    out.writeInt(property.id);
                    out.writeUTF(property.virtualTarget != null ? property.virtualTarget : "");
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    public class EntityBuilder {
        final String name;
        final List<PropertyBuilder> properties = new ArrayList<>();

        EntityBuilder(String name) {
            this.name = name;
        }

        public EntityBuilder id(int id, long uid) {
            return this;
        }

        public EntityBuilder lastPropertyId(int id, long uid) {
            return this;
        }

        public EntityBuilder flags(int flags) {
            return this;
        }

        public PropertyBuilder property(String name, int type) {
            return property(name, null, null, type);
        }

        /**
         * The target entity name and the type are dropped here, while ObjectBox records both in
         * the model.
         */
        public PropertyBuilder property(String name, String targetEntityName, String virtualTarget, int type) {
            PropertyBuilder property = new PropertyBuilder(name, virtualTarget);
            properties.add(property);
            return property;
        }

        public ModelBuilder entityDone() {
            return ModelBuilder.this;
        }
    }

    public class PropertyBuilder {
        final String name;
        final String virtualTarget;
        int id;

        PropertyBuilder(String name, String virtualTarget) {
            this.name = name;
            this.virtualTarget = virtualTarget;
        }

        public PropertyBuilder id(int id, long uid) {
            this.id = id;
            return this;
        }

        public PropertyBuilder indexId(int id, long uid) {
            return this;
        }

        public PropertyBuilder flags(int flags) {
            return this;
        }
    }
}
