/*
 * Marks bridge parameters for RouterClient, which reads them by reflection. value picks the query
 * key or a context slot; RouterClient never reads type.
 */
package com.melverio.router.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The query key a bridge parameter is read from. The keys "context" and "activity" receive the
 * invoking Context instead of a query value.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface RouterParam {

    String value();

    /**
     * Informational only: the value is converted to the parameter's declared type.
     */
    Class<?> type() default Object.class;
}
