// Stand-in for ObjectBox's IdGetter (objectbox-java 2.9.1): made by the generated code to read an
// entity's ID.
package io.objectbox.internal;

public interface IdGetter<T> {
    long getId(T object);
}
