// Stand-in for ObjectBox's @Id annotation (objectbox-java-api 2.9.1): marks the long ID field of an
// entity. Read only by ObjectBox's code generator, which does not run here.
package io.objectbox.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.FIELD)
public @interface Id {
    boolean assignable() default false;
}
