package com.pelnetro.common.event;

/** Posted when the current main tab is tapped again quickly. */
public class TabFastClickEvent {
}
