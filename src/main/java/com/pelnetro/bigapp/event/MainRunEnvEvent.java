package com.pelnetro.bigapp.event;

/** Asks the main page to switch the run environment. */
public class MainRunEnvEvent {
}
