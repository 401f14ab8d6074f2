/*
 * Callback taking one result; AppRecommendNewsAPI.getData may call it twice, first with cached
 * data, then with fresh data.
 */
package com.pelnetro.bigapp.component.accomponentitemrecommendnews;

public abstract class AppResultHandler<T> {
    public abstract void onSuccess(T result);
}
