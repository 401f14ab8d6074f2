/*
 * Retained at run time because RouterClient reads it by reflection from bridge interface methods.
 * A method without it is never routed.
 */
package com.melverio.router.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the class that serves a bridge method: for host "method" the class whose same-named public
 * method is called, for host "activity" the Activity to start.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface RouterImp {

    Class<?> impClass();
}
