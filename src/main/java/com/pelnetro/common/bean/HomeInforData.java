package com.pelnetro.common.bean;

/** Item of the home list adapter. */
public class HomeInforData {
}
