package com.pelnetro.common.event;

/** Posted when the main page mode (normal / older) changes. */
public class MainPageModelEvent {
}
