/*
 * getConfigDto caches the parsed config together with the string it came from, so parsing runs
 * again only when ModuleManager's string changes.
 */
package com.pelnetro.common.activity;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.pelnetro.common.moudlemanage.ModuleManager;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Fragment of a configured module instance. Its config is the object ModuleManager holds for
 * the instance id, or else the instance's config JSON parsed into T (the type argument the
 * subclass gives BaseFragment); setConfigDto overrides both.
 */
public abstract class BaseFragment<T> extends CommonFragment {
    private T configDto;
    private String configJson;
    private boolean configOverridden;
    protected String extraParams;
    protected boolean showTitle = true;
    protected String topTitle;

    @SuppressWarnings("unchecked")
    public T getConfigDto() {
        Type type = getConfigType();
        Object config = ModuleManager.getConfig(getInstanceId());
        // The held object is used only when there is no override and it is an instance of T's raw
        // class; otherwise control falls through to parsing.
        if (!configOverridden && config != null && type != null && rawClass(type).isInstance(config)) {
            return (T) config;
        }
        String json = ModuleManager.getConfigStr(getInstanceId());
        // An empty string or an unknown type skips parsing and returns the cached value, which may
        // be null.
        if (type != null && !TextUtils.isEmpty(json) && !json.equals(configJson)) {
            try {
                configDto = new Gson().fromJson(json, type);
                configJson = json;
            } catch (RuntimeException e) {
                // The previous configDto is kept, and clearing configJson makes the next call try
                // this string again.
                configJson = null;
            }
        }
        return configDto;
    }

    public void setConfigDto(T configDto) {
        this.configDto = configDto;
        this.configOverridden = true;
        // Recording the current string stops the next call from parsing over the override. If the
        // string later changes, parsing replaces the override, and the held-object path stays off.
        this.configJson = ModuleManager.getConfigStr(getInstanceId());
    }

    /** Extra query params from the page that shows this module. */
    public void setExtraParams(String extraParams) {
        this.extraParams = extraParams;
    }

    /** Whether the module shows its own top title (false when the page has a toolbar). */
    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

    public void setTopTitle(String topTitle) {
        this.topTitle = topTitle;
    }

    private Type getConfigType() {
        // Example: B extends A and A extends BaseFragment<Foo>. B's superclass is plain A, so the
        // walk reaches A and returns Foo. A type-variable argument, as in A<X> extends
        // BaseFragment<X>, gives null.
        for (Class<?> c = getClass(); c != null && c != BaseFragment.class; c = c.getSuperclass()) {
            Type superType = c.getGenericSuperclass();
            if (superType instanceof ParameterizedType
                    && ((ParameterizedType) superType).getRawType() == BaseFragment.class) {
                Type arg = ((ParameterizedType) superType).getActualTypeArguments()[0];
                return arg instanceof Class || arg instanceof ParameterizedType ? arg : null;
            }
        }
        return null;
    }

    private static Class<?> rawClass(Type type) {
        return type instanceof ParameterizedType ? (Class<?>) ((ParameterizedType) type).getRawType() : (Class<?>) type;
    }
}
