package com.pelnetro.common.share;

/** Holder for the third-party (share / login) configuration; ThirdLoginView keeps one. */
public class ThirdConfigUtils {
}
