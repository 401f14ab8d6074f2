/*
 * App-wide static holders for the two parsed tab bar configs; each is null until some code assigns
 * it.
 */
package com.pelnetro.bigapp.config;

import com.dto.TabbarContainerDTO;

/** Parsed tab bar configs: the normal one and the one of the older mode. */
public class Config {
    public static TabbarContainerDTO tabbarContainerDTO;
    public static TabbarContainerDTO tabbarContainerOtherDTO;
}
