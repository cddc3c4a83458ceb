// Stand-in for ObjectBox's ToOneGetter (objectbox-java 2.9.1): made by the generated code to reach an
// entity's ToOne field.
package io.objectbox.internal;

import io.objectbox.relation.ToOne;

import java.io.Serializable;

public interface ToOneGetter<SOURCE> extends Serializable {
    <TARGET> ToOne<TARGET> getToOne(SOURCE object);
}
