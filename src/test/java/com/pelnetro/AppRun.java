/*
 * Drives the app from its launch intent through each activity it starts in turn, using Robolectric
 * with native graphics on a fixed screen size. start builds and sets up each activity, waitForNext
 * polls for the next one, and settle advances the main looper while also sleeping in real time so
 * background threads can finish. The stub server is started first and always stopped in the
 * finally block.
 */
package com.pelnetro;

import static com.pelnetro.TestApp.texts;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Runs the app as a person would: starts the stub server, opens the launcher activity, agrees to
 * the privacy policy, follows the screens the app opens, then prints the screen reached and its
 * text and writes target/app-screen.png. Not part of the test suite (see README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class AppRun {

    @Test
    public void run() throws Exception {
        TestApp.startServer();
        try {
            MyApplication app = TestApp.app();
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity activity = start(launch);
            Dialog consent = ShadowDialog.getLatestDialog();
            // The consent dialog may not appear at all; only a showing one is answered.
            if (consent != null && consent.isShowing()) {
                System.out.println("[app] " + activity.getClass().getSimpleName() + ": " + text(consent.getWindow().getDecorView()));
                consent.findViewById(com.pelnetro.common.R.id.pop_dialog_ok).performClick();
            }
            // At most ten hops, so a chain of screens that keeps starting others still ends.
            for (int i = 0; i < 10; i++) {
                Intent next = waitForNext(activity);
                if (next == null) {
                    break;
                }
                activity = start(next);
            }
            settle(3000);
            // the person answers the location prompt (the nearby-parking block asks for it) with "取消"
            Dialog prompt = ShadowDialog.getLatestDialog();
            // Skips the consent dialog answered above, which is still the latest dialog if no
            // other appeared.
            if (prompt != consent && prompt != null && prompt.isShowing()) {
                prompt.findViewById(com.pelnetro.common.R.id.pop_dialog_cancel).performClick();
                settle(1000);
            }
            View screen = activity.getWindow().getDecorView();
            System.out.println("[app] reached " + activity.getClass().getName());
            System.out.println("[app] text: " + text(screen));
            // Sized to the laid-out decor view; the qualifiers fix the screen at 360 by 720 dp at
            // xhdpi.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            // Relative to the working directory, whose target folder must already exist for the
            // stream to open.
            File png = new File("target/app-screen.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("[app] screen written to " + png.getAbsolutePath());
        } finally {
            TestApp.stopServer();
        }
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) throws Exception {
        // Needs an explicit component: waitForNext returns only intents that have one, and the
        // package's launch intent names its launcher activity.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Half a second of looper time lets the new activity run its posted work and start the
        // next screen.
        settle(500);
        return activity;
    }

    /** The next activity this one starts within 10 s, or null. */
    private static Intent waitForNext(Activity activity) throws InterruptedException {
        // 100 checks at 100 ms of looper time each make the 10 s limit, while real time spent is
        // about 5 s.
        for (int i = 0; i < 100; i++) {
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                return next;
            }
            settle(100);
        }
        return null;
    }

    private static void settle(long millis) throws InterruptedException {
        // Each 100 ms step sleeps 50 ms of real time so worker threads progress, then runs the
        // main-looper tasks due in the next 100 ms; settle(500) makes five steps, and settle(150)
        // rounds up to two.
        for (long t = 0; t < millis; t += 100) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
    }

    private static String text(View view) {
        // Newlines are flattened so each screen's text prints on one line.
        return String.join(" | ", texts(view)).replace('\n', ' ');
    }
}
