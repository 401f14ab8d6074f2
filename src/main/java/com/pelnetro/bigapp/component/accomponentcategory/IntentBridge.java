package com.pelnetro.bigapp.component.accomponentcategory;

import android.content.Context;

import com.melverio.router.RouterCallback;
import com.melverio.router.RouterService;
import com.melverio.router.annotations.RouterImp;
import com.melverio.router.annotations.RouterParam;
import com.melverio.router.annotations.RouterUri;
import com.pelnetro.bigapp.component.accomponentcategory.activity.ServiceCategoryActivity;

/** ACComponentContainerServiceCategoryTab: the "more services" page (query positionId, count). */
public interface IntentBridge extends RouterService {

    @RouterUri("activity")
    @RouterImp(impClass = ServiceCategoryActivity.class)
    void startServiceCategoryPage(RouterCallback callback, @RouterParam("context") Context context);
}
