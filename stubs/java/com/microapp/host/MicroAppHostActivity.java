// Stand-in for the mini-program runtime, a host program that runs mini-program packages and is not rebuilt here: it receives the package the app kept and opens a plain page naming the mini program, running nothing of it.
package com.microapp.host;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import java.io.File;

public class MicroAppHostActivity extends Activity {

    public static final String KEY_PACKAGE = "package";
    public static final String KEY_APP_ID = "appId";
    public static final String KEY_NAME = "name";

    /** Runs the mini program appId from its package file. */
    public static void open(Context context, File pkg, String appId, String name) {
        Intent intent = new Intent(context, MicroAppHostActivity.class).putExtra(KEY_PACKAGE, pkg.getAbsolutePath())
                .putExtra(KEY_APP_ID, appId).putExtra(KEY_NAME, name);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        setTitle(intent.getStringExtra(KEY_NAME));
        TextView page = new TextView(this);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        page.setPadding(padding, padding, padding, padding);
        page.setText(intent.getStringExtra(KEY_NAME) + "\n" + intent.getStringExtra(KEY_APP_ID) + "\n"
                + new File(intent.getStringExtra(KEY_PACKAGE)).length() + " bytes");
        setContentView(page);
    }
}
