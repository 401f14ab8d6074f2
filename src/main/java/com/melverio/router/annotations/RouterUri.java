/*
 * Retained at run time so RouterClient can compare its value with the URI host while scanning
 * bridge methods.
 */
package com.melverio.router.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The URI host a bridge method answers to: "method" or "activity".
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface RouterUri {

    String value();
}
