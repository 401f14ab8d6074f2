/*
 * Checks mini-program opening by reading the intent that MicroAppUtils.openMicroApp starts for
 * MicroAppHostActivity. packageVersion opens the zip at the KEY_PACKAGE path and reads the version
 * from its app.json, so the asserts are on the package actually handed over, not on the version
 * string passed in. The first test reaches openMicroApp through a tap in the my-service block; the
 * second calls it directly to walk the kept-package cycle: nothing kept, download, reuse, replace
 * on a new version.
 */
package com.pelnetro.common.module.microapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonParser;
import com.microapp.host.MicroAppHostActivity;
import com.pelnetro.TestApp;
import com.pelnetro.common.activity.CommonActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStreamReader;
import java.util.zip.ZipFile;

/** Mini-program services: the package fetched for its version, kept, and handed to the runtime. */
public class MicroAppTest extends TestApp {

    @Test
    public void tappedMiniProgramServiceOpensInTheRuntimeWithItsPackage() throws Exception {
        CommonActivity host = host();
        // The block is given a positionId config; the list rows come from the test server, so
        // their text is awaited before clicking.
        Fragment mine = block(host, "ACComponentItemMyService", "my1", "{\"positionId\":\"c20ded514f194759ba8dab5ea4776187\"}");
        assertTrue(waitFor(() -> texts(mine.getView()).contains("预约挂号")));
        RecyclerView list = mine.getView().findViewById(com.pelnetro.bigapp.component.accomponentitemmyservice.R.id.recycle_service);
        // Only children the RecyclerView has laid out are scanned; every one whose texts contain
        // the service name is clicked.
        for (int i = 0; i < list.getChildCount(); i++) {
            View item = list.getChildAt(i);
            if (texts(item).contains("预约挂号")) {
                item.performClick();
            }
        }
        Intent runtime = waitForStart(host);
        assertEquals("预约挂号", runtime.getStringExtra(MicroAppHostActivity.KEY_NAME));
        assertEquals("mp-guahao", runtime.getStringExtra(MicroAppHostActivity.KEY_APP_ID));
        assertEquals("1.2.0", packageVersion(runtime));
    }

    @Test
    public void keptPackageIsReusedUntilTheVersionChanges() throws Exception {
        CommonActivity host = host();
        String gone = server.baseUrl() + "/stub/microapps/s75/0.9.0";
        // Nothing is kept yet and this url gives no package for 1.2.0, so the call ends in a toast
        // and no activity is started.
        MicroAppUtils.openMicroApp(host, "mp-guahao", "", gone, "1.2.0", "", "预约挂号", "");
        assertTrue(waitFor(() -> ShadowToast.getTextOfLatestToast() != null));
        assertNull(shadowOf(host).getNextStartedActivity());

        MicroAppUtils.openMicroApp(host, "mp-guahao", "", server.baseUrl() + "/stub/microapps/s75/1.2.0", "1.2.0", "", "预约挂号", "");
        Intent first = waitForStart(host);
        assertEquals("1.2.0", packageVersion(first));
        File kept = new File(first.getStringExtra(MicroAppHostActivity.KEY_PACKAGE));
        // Same version with the failing url again: the exact kept path coming back shows the
        // package was reused, not downloaded.
        MicroAppUtils.openMicroApp(host, "mp-guahao", "", gone, "1.2.0", "", "预约挂号", "");
        assertEquals(kept.getPath(), waitForStart(host).getStringExtra(MicroAppHostActivity.KEY_PACKAGE));

        // The server's service version is raised before opening with 1.3.0, so the new package is
        // fetched and the older kept file must be deleted.
        server.data().service("s75").addProperty("version", "1.3.0");
        MicroAppUtils.openMicroApp(host, "mp-guahao", "", server.baseUrl() + "/stub/microapps/s75/1.3.0", "1.3.0", "", "预约挂号", "");
        assertEquals("1.3.0", packageVersion(waitForStart(host)));
        assertFalse(kept.exists());
    }

    /** The version in the app.json of the package the runtime was handed. */
    private static String packageVersion(Intent runtime) throws Exception {
        // try-with-resources closes the zip even when app.json is missing and getEntry gives null.
        try (ZipFile zip = new ZipFile(runtime.getStringExtra(MicroAppHostActivity.KEY_PACKAGE))) {
            return JsonParser.parseReader(new InputStreamReader(zip.getInputStream(zip.getEntry("app.json")), "UTF-8"))
                    .getAsJsonObject().get("version").getAsString();
        }
    }
}
