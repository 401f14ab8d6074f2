/*
 * Declares a router service interface with no members; Initializer registers a stub for it.
 */
package com.pelnetro.bigapp.component.accomponentitembaiduocr;

import com.melverio.router.RouterService;

public interface IntentBridge extends RouterService {
}
