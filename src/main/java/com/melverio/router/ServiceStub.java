package com.melverio.router;

/**
 * Registers bridge interface T under a component id. Must be created as an anonymous subclass
 * (new ServiceStub&lt;IntentBridge&gt;() {...}) so that T can be read back by reflection.
 */
public abstract class ServiceStub<T extends RouterService> {

    /**
     * @return the component id, i.e. the URI scheme callers use
     */
    public abstract String initModule();
}
