/*
 * Wires the app's feature components into the Android application lifecycle. attachBaseContext
 * registers this instance with StaticApplication, reads the component list from R.xml.component
 * and passes the base context to each component. onCreate loads the "appconfig" section of the app
 * config only while the privacy policy is not yet agreed. It then asks for component start-up,
 * which runs only once agreement exists. Component onCreate and onAllInitialized are posted to the
 * main looper, and the remaining lifecycle callbacks are forwarded to every listed component in
 * list order.
 */
package com.pelnetro;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.support.multidex.MultiDexApplication;
import android.util.Log;

import com.accomponentengin.R;
import com.melverio.router.ACComponentBase;
import com.pelnetro.bigapp.component.accomponentmanager.data.AppConfigLoader;
import com.pelnetro.common.ComponentsManage;
import com.pelnetro.common.StaticApplication;
import com.pelnetro.common.agreement.PrivacyPolicyAssist;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 文件描述: 所有模块的application 初始化操作在这个类里进入
 */
public class MyApplication extends MultiDexApplication implements ComponentsManage{

    /**
     * Component entries in XML order. Replaced wholesale by initComponentsFromXml, and every
     * invoke method walks it in that order.
     */
    private  ArrayList<ACComponentBase.ComponentEntity> components = new ArrayList<ACComponentBase.ComponentEntity>();
    /**
     * Set once components have been scheduled to start. It is volatile and written inside a
     * synchronized method, so concurrent or repeated callers see it and return early.
     */
    private  volatile boolean   isInvokeOnCreate = false;

    @Override
    public void onCreate() {
        super.onCreate();
        // Before agreement, only the static config is initialised, so the app has basic settings
        // without starting any component. A missing or malformed config, or one without an
        // "appconfig" object, is silently ignored.
        if (!PrivacyPolicyAssist.with(this).isAggress()) {
           JSONObject obj = null;
           try {
               String json =AppConfigLoader.loadAppConfig(this);
               obj = new JSONObject(json).getJSONObject("appconfig");
               StaticApplication.initConfigInfo(MyApplication.this, obj);
           } catch (Exception e) {

           }
        }

        // When the policy is not yet agreed this call returns at once, so components stay
        // unstarted until a later call to this public method.
        invokeComponentsOnCreate();


    }

    @Override
    public synchronized void invokeComponentsOnCreate() {

        // Nothing starts until agreement is recorded, and the flag stays false, so a later call
        // can still run the components.
        if(!PrivacyPolicyAssist.with(this).isAggress()) return;

        if(isInvokeOnCreate) return;

        // The flag is set before posting, so a second call made before the posted task runs still
        // returns without scheduling the components twice.
        isInvokeOnCreate = true;

        // Posting with zero delay to the main looper runs component onCreate on the UI thread
        // after the current message finishes, even when this is called from another thread.
        Handler handler=new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                invokeOncreate();
                invokeOnAllInitialized();
            }
        },0);

    }

    /**
     * Re-reads the component list and runs onCreate then onAllInitialized right away on the
     * calling thread, without the agreement check or the once-only flag used by
     * invokeComponentsOnCreate.
     */
    public void initXml(){
        initComponentsFromXml();
        invokeOncreate();
        invokeOnAllInitialized();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        invokeOnTerminate();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        invokeOnConfigurationChanged(newConfig);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        invokeOnLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        invokeOnTrimMemory(level);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        // Registration happens first, so StaticApplication has this manager before any component
        // sees a context.
        StaticApplication.setComponentsManage(this);
        // The list must be loaded here, because components receive attachBaseContext before
        // onCreate and would otherwise be skipped.
        initComponentsFromXml();
        invokeAttachBaseContext(MyApplication.this);
    }

    private void initComponentsFromXml(){
        components = ACComponentBase.getComponents(getResources().getXml(R.xml.component));
    }

    private void invokeOncreate(){
        // A null or empty list makes every invoke method a no-op, and null entries are skipped one
        // by one, so one bad XML entry does not stop the rest.
        if(components!=null && components.size()!=0){
            for (ACComponentBase.ComponentEntity pair : components) {
                if(pair==null) continue;
                // Logs each component's class name just before its onCreate, which shows the
                // start-up order.
                Log.i("aaaaaaaaaaaaaaaa",pair.getComponentObj().getClass().getName());
                pair.getComponentObj().onCreate(this);
            }
        }
    }

    private void invokeOnAllInitialized(){
        if(components!=null && components.size()!=0){
            for (ACComponentBase.ComponentEntity pair : components) {
                if(pair==null) continue;
                pair.getComponentObj().onAllInitialized(MyApplication.this);
            }
        }

    }

    private void invokeOnConfigurationChanged(Configuration newConfig){
        if(components!=null && components.size()!=0){
            for (ACComponentBase.ComponentEntity pair : components) {
                if(pair==null) continue;
                pair.getComponentObj().onConfigurationChanged(newConfig);
            }
        }
    }

    private void invokeOnLowMemory(){
        if(components!=null && components.size()!=0){
            for (ACComponentBase.ComponentEntity pair : components) {
                if(pair==null) continue;
                pair.getComponentObj().onLowMemory();
            }
        }
    }

    private void invokeOnTerminate(){
        if(components!=null && components.size()!=0){
            for (ACComponentBase.ComponentEntity pair : components) {
                if(pair==null) continue;
                pair.getComponentObj().onTerminate();
            }
        }
    }

    private void invokeOnTrimMemory(int level){
        if(components!=null && components.size()!=0){
            for (ACComponentBase.ComponentEntity pair : components) {
                if(pair==null) continue;
                pair.getComponentObj().onTrimMemory(level);
            }
        }
    }

    private void invokeAttachBaseContext(Context base){
        if(components!=null && components.size()!=0){
            for (ACComponentBase.ComponentEntity pair : components) {
                if(pair==null) continue;
                pair.getComponentObj().attachBaseContext(base);
            }
        }
    }

}
