/*
 * Loads the component initializers listed in an XML resource and gives each one a set of empty
 * lifecycle hooks to override. getComponents walks the parse events. For each component element,
 * create records the class-to-id pair in a shared static map and then instantiates the class by
 * reflection, so getId still answers for a listed class whose instantiation failed. A subclass
 * that overrides attachBaseContext without calling super leaves the router without that context.
 */
package com.melverio.router;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.XmlResourceParser;
import android.util.Log;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Base of every component's Initializer. The application reads the component list from
 * res/xml/component.xml:
 * <pre>
 * &lt;components&gt;
 *     &lt;component id="ACComponentTabbarContainer"
 *         class="com.pelnetro.bigapp.component.accomponenttabbar.Initializer"/&gt;
 * &lt;/components&gt;
 * </pre>
 * and forwards its lifecycle to each one. The hooks do nothing by default.
 */
public abstract class ACComponentBase {

    private static final String TAG = "ACComponentBase";

    // Fully-qualified class name -> component id, as given by the XML.
    private static final Map<String, String> sIds = new HashMap<String, String>();

    /**
     * Reads every &lt;component id class&gt; element and creates the class with its no-arg
     * constructor. A class that cannot be loaded or created is logged and left out. The parser is
     * closed.
     */
    public static ArrayList<ComponentEntity> getComponents(XmlResourceParser parser) {
        // The list starts empty, so a parse error part-way through returns the components created
        // before it rather than throwing.
        ArrayList<ComponentEntity> components = new ArrayList<ComponentEntity>();
        try {
            int event = parser.getEventType();
            // parser.next() advances the loop at the end of each turn. Any event other than a
            // component start tag is skipped, including other elements.
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG && "component".equals(parser.getName())) {
                    String id = parser.getAttributeValue(null, "id");
                    String className = parser.getAttributeValue(null, "class");
                    // A null entity means the element was dropped, and nothing is added for it.
                    ComponentEntity entity = create(id, className);
                    if (entity != null) {
                        components.add(entity);
                    }
                }
                event = parser.next();
            }
        } catch (Exception e) {
            Log.e(TAG, "component.xml could not be read", e);
        } finally {
            // The parser is closed in every case, so callers must not reuse it after this returns.
            parser.close();
        }
        return components;
    }

    private static ComponentEntity create(String id, String className) {
        // An element missing either attribute is dropped before sIds is touched, so it gets no id
        // mapping.
        if (id == null || className == null) {
            Log.e(TAG, "component without id or class: " + id + " " + className);
            return null;
        }
        // The mapping is stored before instantiation, so a class that then fails to load or
        // construct still answers getId. A later element with the same class name overwrites the
        // earlier id.
        synchronized (sIds) {
            sIds.put(className, id);
        }
        try {
            // This needs a no-arg constructor that is accessible from here, since it is not made
            // accessible. The cast throws ClassCastException for a class that does not extend
            // ACComponentBase, and the catch turns that into a skipped entry.
            Object obj = Class.forName(className).getDeclaredConstructor().newInstance();
            return new ComponentEntity(id, (ACComponentBase) obj);
        } catch (Throwable e) {
            Log.e(TAG, "component " + id + " skipped: " + className, e);
            return null;
        }
    }

    /**
     * @return the id the XML gave to clazz, or null when it is not listed
     */
    public String getId(Class<?> clazz) {
        // The lookup is by clazz.getName(), so it matches only the exact class named in the XML,
        // not a subclass or superclass. It is an instance method but reads the shared static map.
        synchronized (sIds) {
            return sIds.get(clazz.getName());
        }
    }

    public void onCreate(Application application) {
    }

    /**
     * Called after every component's onCreate.
     */
    public void onAllInitialized(Application application) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onLowMemory() {
    }

    public void onTerminate() {
    }

    public void onTrimMemory(int level) {
    }

    /**
     * Also hands the application to the router, for invoke calls made without a context.
     */
    public void attachBaseContext(Context base) {
        // setAppContext ignores null, so a null base leaves any earlier context in place.
        ACRouter.setAppContext(base);
    }

    /**
     * One entry of component.xml with its created Initializer.
     */
    public static class ComponentEntity {

        private final String id;
        private final ACComponentBase componentObj;

        ComponentEntity(String id, ACComponentBase componentObj) {
            this.id = id;
            this.componentObj = componentObj;
        }

        public String getId() {
            return id;
        }

        public ACComponentBase getComponentObj() {
            return componentObj;
        }
    }
}
