/*
 * PDF viewer: startAction passes a title and a URL, and onCreate sets the title and calls refresh.
 * refresh downloads on a worker thread and posts back to the main handler, which renders every
 * page through showPages. refresh is also the retry action behind the error view.
 */
package com.pelnetro.common.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelnetro.common.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/** Shows a PDF document: downloads it to the cache, then shows its pages one under another. */
public class DocumentMaterialPDFActivity extends CommonActivity {
    private static final String KEY_NAME = "KEY_NAME";
    private static final String KEY_PATH = "KEY_PATH";

    public static void startAction(Context context, String name, String path) {
        Intent intent = new Intent(context, DocumentMaterialPDFActivity.class).putExtra(KEY_NAME, name).putExtra(KEY_PATH, path);
        // Starting an activity from a context that is not an Activity requires the new-task flag.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_document_pdf);
        setCenterTitle(getIntent().getStringExtra(KEY_NAME));
        refresh();
    }

    @Override
    public void refresh() {
        showLoadingView();
        final String path = getIntent().getStringExtra(KEY_PATH);
        // One fixed file name, so each load overwrites the previous download.
        final File file = new File(getCacheDir(), "document.pdf");
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ok;
                try (InputStream in = new URL(path).openStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                    ok = true;
                } catch (Exception e) {
                    ok = false;
                }
                // The anonymous Runnable below can capture only an effectively final local, so ok
                // is copied.
                final boolean downloaded = ok;
                // Views are touched only on the main thread. PortraitActivity clears the handler's
                // pending posts in onDestroy, and isFinishing skips the work while the screen is
                // closing.
                getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (isFinishing()) {
                            return;
                        }
                        // A failed download and a file the renderer cannot open both end on the
                        // error view.
                        if (downloaded && showPages(file)) {
                            hideLoadingView();
                        } else {
                            showErrorView();
                        }
                    }
                });
            }
        }).start();
    }

    private boolean showPages(File file) {
        LinearLayout pages = (LinearLayout) findViewById(R.id.pdf_pages);
        // Cleared first so that a retry does not add a second copy of the pages.
        pages.removeAllViews();
        int width = getResources().getDisplayMetrics().widthPixels;
        try (PdfRenderer renderer = new PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY))) {
            for (int i = 0; i < renderer.getPageCount(); i++) {
                try (PdfRenderer.Page page = renderer.openPage(i)) {
                    // Each page is scaled to the screen width with its aspect ratio kept, using
                    // integer division: a 612x792 page on a 1080 px screen becomes 1080x1397.
                    Bitmap bitmap = Bitmap.createBitmap(width, width * page.getHeight() / page.getWidth(), Bitmap.Config.ARGB_8888);
                    // A new bitmap is transparent, so it is filled white as the page background
                    // before rendering on top.
                    bitmap.eraseColor(Color.WHITE);
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                    ImageView image = new ImageView(this);
                    image.setAdjustViewBounds(true);
                    image.setImageBitmap(bitmap);
                    pages.addView(image);
                }
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
