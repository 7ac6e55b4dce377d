package Hq;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The event bus's Subscribe annotation under its minified name: marks a method of one argument that
 * the bus calls with each posted event of that argument's class; sticky also delivers the last
 * event posted before registration.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface g_2 {

    boolean sticky() default false;
}
