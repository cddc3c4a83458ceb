// Stand-in for ObjectBox's @Entity annotation (objectbox-java-api 2.9.1): marks a class whose objects
// are stored in a box. Read only by ObjectBox's code generator, which does not run here.
package io.objectbox.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface Entity {
    boolean useNoArgConstructor() default false;
}
