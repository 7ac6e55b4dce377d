/*
 * A runtime-retained marker annotation that Kotlin may place only on properties. Its empty Java
 * target list keeps Java code from applying it anywhere.
 */
package model.serial;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.annotation.AnnotationTarget;

@kotlin.annotation.Target(allowedTargets = {AnnotationTarget.PROPERTY})
@Retention(RetentionPolicy.RUNTIME)
@Target({})
public @interface PropertyMarker {
}
