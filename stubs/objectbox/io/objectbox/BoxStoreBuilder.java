// Stand-in for ObjectBox's BoxStoreBuilder (objectbox-java 2.9.1): takes the model bytes and entity
// infos of the generated MyObjectBox.builder() and the Android context, whose files dir gives the
// store directory "<filesDir>/objectbox/objectbox" as with ObjectBox; build() opens the BoxStore.
package io.objectbox;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BoxStoreBuilder {
    private static final String NAME = "objectbox";

    final byte[] model;
    final List<EntityInfo<?>> entityInfoList = new ArrayList<>();
    File directory = new File(NAME);

    public BoxStoreBuilder(byte[] model) {
        if (model == null) {
            throw new IllegalArgumentException("Model may not be null");
        }
        this.model = model;
    }

    public BoxStoreBuilder androidContext(Object context) {
        if (!(context instanceof Context)) {
            throw new IllegalArgumentException("Not an Android Context: " + context);
        }
        File filesDir = ((Context) context).getFilesDir();
        if (filesDir == null) {
            throw new IllegalStateException("Android files dir is null");
        }
        directory = new File(new File(filesDir, NAME), NAME);
        return this;
    }

    public void entity(EntityInfo<?> entityInfo) {
        entityInfoList.add(entityInfo);
    }

    public BoxStore build() {
        return new BoxStore(this);
    }
}
