/*
 * Resolves a parsed ACUri to a bridge interface through ServiceProxyManager and picks the matching
 * annotated method. For a method route it builds the argument array and reflectively calls the
 * same-signature public method on a cached instance of the @RouterImp class. For an activity route
 * it starts that class with the query as extras. Argument building, context matching and value
 * conversion all read the bridge method's parameter types and annotations, not the
 * implementation's. Missing routes, failures before the call and exceptions thrown by the
 * implementation all end in fail, which logs and answers the callback. subscribe and unSubscribe
 * only delegate to SubjectTable.
 */
package com.melverio.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.melverio.router.annotations.RouterImp;
import com.melverio.router.annotations.RouterParam;
import com.melverio.router.annotations.RouterUri;
import com.melverio.router.uri.ACUri;

import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * Routes "Module://host/name?k=v" calls and manages topic subscriptions. Calls run synchronously
 * on the caller's thread. A route that cannot be served answers the callback with code -1, a
 * reason and null data; a null callback is allowed.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class RouterClient {

    private static final String TAG = "ACRouter";

    static final int CODE_ERROR = -1;

    private static final String HOST_METHOD = "method";
    private static final String HOST_ACTIVITY = "activity";

    // One implementation instance per impClass.
    private final Map<Class<?>, Object> mImplementations = new HashMap<Class<?>, Object>();

    RouterClient() {
    }

    /**
     * Same as invoke(Context, ACUri, RouterCallback), with the application context.
     */
    public void invoke(ACUri uri, RouterCallback callback) {
        // Passes null when no context was ever set. A method route then still runs with null in
        // its context parameters, while an activity route fails.
        invoke(ACRouter.getAppContext(), uri, callback);
    }

    /**
     * Finds the method of the bridge registered for the URI's scheme whose name is the path and
     * whose @RouterUri is the host, then calls the @RouterImp class (host "method") or starts it
     * (host "activity").
     */
    public void invoke(Context context, ACUri uri, RouterCallback callback) {
        // Seeds the shared context only when none is set yet. It stores the application context,
        // so the given Activity itself is not kept.
        if (context != null && ACRouter.getAppContext() == null) {
            ACRouter.setAppContext(context.getApplicationContext());
        }

        // The scheme is the component id. A URI without "://" has an empty scheme, which finds
        // nothing unless a stub registered the empty string.
        Class<?> service = ServiceProxyManager.getInstance().getServiceProxy(uri.getScheme());
        if (service == null) {
            fail(callback, "component not registered: " + uri);
            return;
        }

        // Overloads share a name; the first one whose context parameters accept the given context
        // is used.
        boolean found = false;
        // getMethods returns public methods, including inherited interface methods, in no fixed
        // order. Which of two fitting overloads wins is therefore not defined.
        for (Method method : service.getMethods()) {
            RouterUri routerUri = method.getAnnotation(RouterUri.class);
            RouterImp routerImp = method.getAnnotation(RouterImp.class);
            // A method that lacks either annotation is never routed, even when its name matches.
            if (!method.getName().equals(uri.getPath()) || routerUri == null || routerImp == null
                    || !routerUri.value().equals(uri.getHost())) {
                continue;
            }
            found = true;
            // An activity route takes the first name and host match without checking context
            // types. A RouterUri value other than "method" or "activity" can also match; it sets
            // found without calling anything, so that route ends in the "context does not fit"
            // answer.
            if (HOST_ACTIVITY.equals(uri.getHost())) {
                startActivity(context, uri, routerImp.impClass(), callback);
                return;
            }
            if (HOST_METHOD.equals(uri.getHost()) && acceptsContext(method, context)) {
                callMethod(context, uri, method, routerImp.impClass(), callback);
                return;
            }
        }
        // found tells the two failures apart: either some name-and-host match rejected the
        // context, or there was no matching annotated method at all.
        fail(callback, (found ? "context does not fit: " : "no such route: ") + uri);
    }

    public void subscribe(String module, String topic, RouterCallback callback) {
        // getSubject creates the channel if needed, so subscribing works before anything is
        // published. Subject.add ignores a null callback and does not add the same callback twice.
        SubjectTable.getInstance().getSubject(module, topic).add(callback);
    }

    public void unSubscribe(String module, String topic, RouterCallback callback) {
        // Removing from a channel that never existed creates an empty one as a side effect.
        SubjectTable.getInstance().getSubject(module, topic).remove(callback);
    }

    private void callMethod(Context context, ACUri uri, Method bridgeMethod, Class<?> impClass,
                            RouterCallback callback) {
        Object[] args;
        Method impMethod;
        Object imp;
        try {
            // The three steps share one catch, so a number that does not parse, a missing
            // implementation method or a failing constructor all answer "cannot call".
            args = buildArgs(context, uri, bridgeMethod, callback);
            // The lookup uses the bridge method's exact name and parameter types, so the
            // implementation needs a public method with the same signature. Its return value is
            // discarded.
            impMethod = impClass.getMethod(bridgeMethod.getName(), bridgeMethod.getParameterTypes());
            // The instance is created only after args and the method are found, so a bad argument
            // never creates one.
            imp = getImplementation(impClass);
        } catch (Exception e) {
            Log.e(TAG, "cannot call " + uri, e);
            fail(callback, "cannot call " + uri + ": " + e);
            return;
        }

        try {
            impMethod.invoke(imp, args);
        } catch (InvocationTargetException e) {
            Log.e(TAG, "error in " + uri, e.getCause());
            fail(callback, String.valueOf(e.getCause()));
        } catch (IllegalAccessException e) {
            Log.e(TAG, "cannot call " + uri, e);
            fail(callback, "cannot call " + uri + ": " + e);
        }
    }

    /**
     * A RouterCallback parameter gets the callback. @RouterParam("context"/"activity") and
     * unannotated Context parameters get the context. Other @RouterParam parameters get the query
     * value, converted to the parameter type. Anything else gets null / 0 / false.
     */
    private Object[] buildArgs(Context context, ACUri uri, Method method, RouterCallback callback) {
        Class<?>[] types = method.getParameterTypes();
        Annotation[][] annotations = method.getParameterAnnotations();
        Object[] args = new Object[types.length];
        // The checks run in order: a callback type wins, then a context slot, then a query key. A
        // RouterCallback parameter that also has @RouterParam therefore still gets the callback.
        for (int i = 0; i < types.length; i++) {
            RouterParam param = findParam(annotations[i]);
            if (RouterCallback.class.isAssignableFrom(types[i])) {
                args[i] = callback;
            } else if (isContextParam(param, types[i])) {
                args[i] = context;
            } else if (param != null) {
                // E.g. @RouterParam("count") int with "?count=3" gives Integer 3. With count
                // absent it gives 0.
                args[i] = convert(uri.getQueryParameter(param.value()), types[i]);
            } else {
                // A parameter with neither a context type nor an annotation never reads the query;
                // it gets its type's zero value or null.
                args[i] = convert(null, types[i]);
            }
        }
        return args;
    }

    /**
     * True when every context parameter of method can take context (a null context fits all).
     */
    private boolean acceptsContext(Method method, Context context) {
        Class<?>[] types = method.getParameterTypes();
        Annotation[][] annotations = method.getParameterAnnotations();
        for (int i = 0; i < types.length; i++) {
            if (!RouterCallback.class.isAssignableFrom(types[i])
                    && isContextParam(findParam(annotations[i]), types[i])
                    && context != null && !types[i].isInstance(context)) {
                return false;
            }
        }
        return true;
    }

    private static boolean isContextParam(RouterParam param, Class<?> type) {
        if (param == null) {
            // Without an annotation, only the declared type decides: Context or any subclass of
            // it, such as Activity, counts.
            return Context.class.isAssignableFrom(type);
        }
        // With an annotation, only the key decides, so a parameter typed String but annotated
        // "context" is still a context slot.
        return "context".equals(param.value()) || "activity".equals(param.value());
    }

    private static RouterParam findParam(Annotation[] annotations) {
        for (Annotation annotation : annotations) {
            if (annotation instanceof RouterParam) {
                return (RouterParam) annotation;
            }
        }
        return null;
    }

    /**
     * Raw query text to type. A missing value gives null, or 0 / false for primitives. A number
     * that does not parse throws NumberFormatException.
     */
    private static Object convert(String value, Class<?> type) {
        // Checked first, so String, Object and CharSequence parameters all receive the raw text,
        // including null.
        if (type.isAssignableFrom(String.class)) {
            return value;
        }
        if (value == null) {
            // Primitive slots must never get null, since Method.invoke rejects null for a
            // primitive parameter.
            if (type == int.class) return 0;
            if (type == long.class) return 0L;
            if (type == boolean.class) return false;
            if (type == double.class) return 0d;
            if (type == float.class) return 0f;
            return null;
        }
        // Wrapper types share the parse with their primitive. Boolean.valueOf never throws and
        // gives false for anything except "true", ignoring case.
        if (type == int.class || type == Integer.class) return Integer.valueOf(value);
        if (type == long.class || type == Long.class) return Long.valueOf(value);
        if (type == boolean.class || type == Boolean.class) return Boolean.valueOf(value);
        if (type == double.class || type == Double.class) return Double.valueOf(value);
        if (type == float.class || type == Float.class) return Float.valueOf(value);
        // Reached for a present value of any other type, e.g. short. callMethod reports it like
        // any other argument error.
        throw new IllegalArgumentException("unsupported parameter type " + type.getName());
    }

    private Object getImplementation(Class<?> impClass) throws Exception {
        // The lock makes check-and-create one step, so two threads routing to the same class get
        // the same instance. The constructor runs while the lock is held.
        synchronized (mImplementations) {
            Object imp = mImplementations.get(impClass);
            if (imp == null) {
                Constructor<?> constructor = impClass.getDeclaredConstructor();
                // Lets a private no-arg constructor on the implementation class be used.
                constructor.setAccessible(true);
                imp = constructor.newInstance();
                mImplementations.put(impClass, imp);
            }
            return imp;
        }
    }

    /**
     * Starts activityClass with every query pair as a String extra. If it has a public static
     * addRouterCallback(String, RouterCallback) (own or inherited), the callback is passed to it
     * first under activityClass.getName(), for the activity to answer later.
     */
    private void startActivity(Context context, ACUri uri, Class<?> activityClass, RouterCallback callback) {
        if (context == null) {
            fail(callback, "no context to start " + uri);
            return;
        }
        try {
            // The callback is handed over before the activity starts. Without such a method, the
            // callback is never answered on success.
            if (callback != null) {
                Method add = findAddRouterCallback(activityClass);
                if (add != null) {
                    add.invoke(null, activityClass.getName(), callback);
                }
            }
            Intent intent = new Intent(context, activityClass);
            for (Map.Entry<String, String> entry : uri.getQueryParameters().entrySet()) {
                // Extras are always Strings, e.g. "?id=7" puts extra "id" = "7", so the activity
                // must read them with getStringExtra.
                intent.putExtra(entry.getKey(), entry.getValue());
            }
            if (!(context instanceof Activity)) {
                // Starting an activity from a non-Activity context, such as the application
                // context, requires the new-task flag.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            Log.e(TAG, "cannot start " + uri, e);
            fail(callback, "cannot start " + uri + ": " + e);
        }
    }

    private static Method findAddRouterCallback(Class<?> activityClass) {
        try {
            Method method = activityClass.getMethod("addRouterCallback", String.class, RouterCallback.class);
            // getMethod sees only public methods, own or inherited. An instance method with this
            // name is treated as absent.
            return Modifier.isStatic(method.getModifiers()) ? method : null;
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    private static void fail(RouterCallback callback, String reason) {
        Log.w(TAG, reason);
        if (callback != null) {
            callback.callback(new RouterCallback.Result(CODE_ERROR, reason, null));
        }
    }
}
