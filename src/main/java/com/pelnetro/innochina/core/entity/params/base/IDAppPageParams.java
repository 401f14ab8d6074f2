package com.pelnetro.innochina.core.entity.params.base;

/**
 * Carries the same single id as IDParams under its own type.
 */
public class IDAppPageParams extends IDParams {
}
