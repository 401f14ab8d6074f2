package com.melverio.router;

/**
 * Marker for a component's bridge interface (its IntentBridge).
 */
public interface RouterService {
}
