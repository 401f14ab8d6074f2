/*
 * Holds the process-wide router, which owns one RouterClient. Registration reads the type argument
 * of a ServiceStub's anonymous subclass and stores that interface in ServiceProxyManager under the
 * id the stub returns. It also keeps a static context, set by ACComponentBase.attachBaseContext
 * and RouterClient.invoke and read by invoke calls that pass no context.
 */
package com.melverio.router;

import android.content.Context;
import android.util.Log;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Entry point: components register their bridge interfaces here; callers route through
 * getmClient().
 */
public class ACRouter {

    private static final String TAG = "ACRouter";

    private static final ACRouter sInstance = new ACRouter();

    // Used by invoke calls that pass no context.
    private static volatile Context sAppContext;

    /**
     * Created once with the singleton, so every caller of getmClient shares one implementation
     * cache.
     */
    private final RouterClient mClient = new RouterClient();

    private ACRouter() {
    }

    public static ACRouter getACRouter() {
        return sInstance;
    }

    /**
     * Maps stub.initModule() to the interface T of new ServiceStub&lt;T&gt;() {...}. A stub whose
     * type argument cannot be read, or whose id is null, is logged and ignored.
     */
    public void regist(ServiceStub<?> stub) {
        Type superType = stub.getClass().getGenericSuperclass();
        // Fails for a stub whose direct superclass is not written with a type argument, such as a
        // subclass of a raw ServiceStub.
        if (!(superType instanceof ParameterizedType)) {
            Log.e(TAG, "regist: no interface type on " + stub.getClass().getName());
            return;
        }
        // Index 0 is T, ServiceStub's only type parameter. Registering again under the same id
        // replaces the earlier interface.
        Type service = ((ParameterizedType) superType).getActualTypeArguments()[0];
        if (!(service instanceof Class)) {
            Log.e(TAG, "regist: interface type is not a class: " + service);
            return;
        }
        String module = stub.initModule();
        if (module == null) {
            Log.e(TAG, "regist: no component id for " + service + " (missing from component.xml?)");
            return;
        }
        ServiceProxyManager.getInstance().put(module, (Class<?>) service);
    }

    public RouterClient getmClient() {
        return mClient;
    }

    static void setAppContext(Context context) {
        if (context != null) {
            sAppContext = context;
        }
    }

    static Context getAppContext() {
        return sAppContext;
    }
}
