/*
 * Checks start-up order on the Application Robolectric creates, without TestApp, so no stub server
 * runs and the test gives consent itself.
 */
package com.pelnetro;

import static com.pelnetro.TestApp.route;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.support.v4.app.Fragment;

import com.melverio.router.RouterCallback;
import com.melverio.router.ServiceProxyManager;
import com.pelnetro.citizencloud.wqbframeworkcommon.utils.fragment.HomeBottomFragment;
import com.pelnetro.common.agreement.PrivacyPolicyAssist;
import com.pelnetro.common.config.CommonConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.List;

/** The app starts as Android starts it: config first, components only after the privacy consent. */
@RunWith(RobolectricTestRunner.class)
public class MyApplicationStartTest {

    @Test
    public void configLoadsAtStartAndComponentsStartOnceConsentIsGiven() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        // The service URL is already set when the Application is created, before the looper runs;
        // it names the port TestApp.startServer listens on.
        assertEquals("http://127.0.0.1:18089", CommonConfig.getServiceUrl());

        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // Even after the start-up tasks posted to the main looper have run, the component stays
        // unregistered while consent is missing.
        assertNull(ServiceProxyManager.getInstance().getServiceProxy("ACComponentWqbFrameworkCommon"));

        PrivacyPolicyAssist.with(app).aggress();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(ServiceProxyManager.getInstance().getServiceProxy("ACComponentWqbFrameworkCommon"));

        List<RouterCallback.Result<Fragment>> results = route(app, "ACComponentWqbFrameworkCommon://method/getView?instanceId=bottom");
        // Code 0 is the success code that TestApp.block also requires.
        assertEquals(0, results.get(0).getCode());
        assertTrue(results.get(0).getData() instanceof HomeBottomFragment);
    }
}
