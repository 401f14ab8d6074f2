/*
 * Lets the user pick document files from external storage and returns them as a list of File
 * objects in the activity result. onCreate reads the selection limit, builds the list, shows a
 * loading view and starts a background thread. That thread scans the storage root's direct
 * entries, then the messenger download folder and the app's package-named folder in depth. Matches
 * go into fileList under its lock. After each scan stage, message 1 goes to the handler, which on
 * the main thread shows a copy of what has been found so far or the blank view. The adapter
 * reports check changes, which update mSelectedList and the count on the done button.
 */
package com.pelnetro.bigapp.component.accomponentitemgovservice.common.filechoose;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pelnetro.bigapp.component.accomponentitemgovservice.R;
import com.pelnetro.common.activity.CommonActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 文件选择界面
 */
public class NormalFilePickActivity extends CommonActivity {
    /**
     * Intent extra key for the selected ArrayList of File objects returned to the caller.
     */
    public static final String RESULT_PICK_FILE = "ResultPickFILE";
    public static final String SUFFIX = "Suffix";
    /**
     * Intent extra key for the selection limit; when it is absent, DEFAULT_MAX_NUMBER (9) applies.
     */
    public static final String MAX_NUMBER = "MAX_NUMBER";
    public static final int DEFAULT_MAX_NUMBER = 9;
    private int mMaxNumber;
    /**
     * Used only to build the MediaStore query in getSpecificTypeOfFile.
     */
    private String extension[] = {".doc", ".docx", ".xls", ".xlsx", ".ppt", ".pptx", ".pdf"};
    /**
     * Kept in step with mSelectedList: it goes up on every check and down on every uncheck.
     */
    private int mCurrentNumber = 0;
    private ArrayList<File> mSelectedList = new ArrayList<>();
    private List<File> fileList = new ArrayList<>();
    private String[] mSuffix;
    // 微信下载目录路径
    private static final String QQ_DOWNLOAD = "/tencent/MicroMsg/Download/";

    private NormalFilePickAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private View mBlankView;
    private Button rightBT;

    /**
     * Created on the main thread during construction, so its messages run where views may be
     * touched. Message 1 can arrive several times per scan, and each time it shows everything
     * gathered so far.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                List<File> snapshot;
                synchronized (fileList) {
                    // The list is copied under the same lock the scan thread adds with, so the
                    // adapter never holds a list that is still growing.
                    snapshot = new ArrayList<>(fileList);
                }
                // When nothing has been found, the adapter keeps its previous data and only the
                // blank view is shown.
                if (snapshot.size() == 0) {
                    mBlankView.setVisibility(View.VISIBLE);
                } else {
                    mBlankView.setVisibility(View.GONE);
                    mAdapter.setNewData(snapshot);
                }
                hideLoadingView();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_file_choose);
        setCenterTitle("选择附件");
        mMaxNumber = getIntent().getIntExtra(MAX_NUMBER, DEFAULT_MAX_NUMBER);
        mSuffix = getIntent().getStringArrayExtra(SUFFIX);
        initView();
        showLoadingView();
        // 耗时的动作
        new Thread() {
            @Override
            public void run() {
                super.run();
                getFileList();
            }
        }.start();
    }

    /**
     * Scans three places in turn: the root's direct entries, the download folder in depth, then
     * the package-named folder in depth. Up to four handler messages result, the last one after
     * all scans finish.
     */
    private void getFileList() {

        // 查询根目录下的所有文件
        File externalStorageDirectory = Environment.getExternalStorageDirectory();
        if (externalStorageDirectory != null && externalStorageDirectory.exists()) {
            getRootResursionFile(externalStorageDirectory);
        }

        // 查询微信文件夹 --微信能接下来的所有文件
        File fileWEIXIN = new File(Environment.getExternalStorageDirectory().getPath().toString()
                + QQ_DOWNLOAD);
        if (fileWEIXIN.exists()) {
            recursionFile(fileWEIXIN, false);
        }

        // 查询app中的下载目录
        File filePath = new File(Environment.getExternalStorageDirectory() + "/" + mCommonContext.getPackageName());
        if (filePath.exists()) {
            recursionFile(filePath, false);
        }
        handler.sendEmptyMessage(1);
    }

    private void initView() {

        mBlankView = findViewById(R.id.recycler_view_blank_ll);
        ((TextView) findViewById(R.id.blank_tip_tv)).setText("暂无文件");

        mRecyclerView = (RecyclerView) findViewById(R.id.rv_file_pick);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);

        DividerListItemDecoration divider = new DividerListItemDecoration(this, 1, R.drawable.shape_horizontal_line_medium_margin);
        mRecyclerView.addItemDecoration(divider);

        // The adapter is given its own list and the selection limit.
        mAdapter = new NormalFilePickAdapter(new ArrayList<File>(), mMaxNumber);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnSelectStateListener(new OnSelectStateListener() {
            @Override
            public void OnSelectStateChanged(boolean state, File file) {

                // Removal matches files by File.equals, which compares paths.
                if (state) {
                    mSelectedList.add(file);
                    mCurrentNumber++;
                } else {
                    mSelectedList.remove(file);
                    mCurrentNumber--;
                }
                setSelectBT();
            }
        });


        rightBT = (Button) findViewById(R.id.right_menu);
        rightBT.setText("完成");
        rightBT.setVisibility(View.VISIBLE);
        rightBT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 完成按钮
                Intent data = new Intent();
                // ArrayList and File are both Serializable, so the list goes in as a Serializable
                // extra. It is sent with RESULT_OK even when it is empty.
                data.putExtra(RESULT_PICK_FILE, mSelectedList);
                NormalFilePickActivity.this.setResult(Activity.RESULT_OK, data);
                NormalFilePickActivity.this.finish();
            }
        });

    }

    private void setSelectBT() {
        // For example, 2 picked with a limit of 9 reads 完成(2/9).
        if (mCurrentNumber > 0) {
            rightBT.setText("完成(" + mCurrentNumber + "/" + mMaxNumber + ")");
        } else {
            rightBT.setText("完成");
        }
    }

    /**
     * Looks only at the root's direct children. Non-empty directories are skipped without being
     * entered, and everything else goes to the suffix filter.
     */
    private void getRootResursionFile(File file) {
        File[] files = file.listFiles();

        if (files == null) {
            return;
        }
        for (File filex : files) {
            if (filex.isDirectory()) {
                if (filex.listFiles() != null && filex.listFiles().length > 0) {
                    continue;
                }
            }
            setFileList(filex);
        }
        handler.sendEmptyMessage(1);

    }

    /**
     * Enters every non-empty subdirectory with isRecursion set to true, so only the outermost call
     * posts the message, once after the whole tree is done.
     */
    public void recursionFile(File file, boolean isRecursion) {
        File[] files = file.listFiles();

        if (files == null) {
            return;
        }
        for (File filex : files) {
            if (filex.isDirectory()) {
                if (filex.listFiles() != null && filex.listFiles().length > 0) {
                    recursionFile(filex, true);
                    continue;
                }
            }
            setFileList(filex);
        }
        if (!isRecursion) {
            handler.sendEmptyMessage(1);
        }
    }

    /**
     * A name must end with one of seven suffixes, matched case-sensitively, so report.PDF is not
     * added. The added entry is a new File built from the absolute path.
     */
    private void setFileList(File filex) {
        File file = new File(filex.getAbsolutePath());
        synchronized (fileList) {
            if (filex.getName().endsWith(".doc") || filex.getName().endsWith(".docx")) {
                fileList.add(file);
            } else if (filex.getName().endsWith(".xls") || filex.getName().endsWith(".xlsx")) {
                fileList.add(file);
            } else if (filex.getName().endsWith(".ppt") || filex.getName().endsWith(".pptx")) {
                fileList.add(file);
            } else if (filex.getName().endsWith(".pdf")) {
                fileList.add(file);
            }
        }
    }

    private void getSpecificTypeOfFile(Context context) {
        Uri fileUri = MediaStore.Files.getContentUri("external");

        String[] projection = new String[]{MediaStore.Files.FileColumns.DATA,
                MediaStore.Files.FileColumns.TITLE,};

        String selection = "";
        // Joins one LIKE clause per extension with OR. The first two give DATA LIKE '%.doc' OR
        // DATA LIKE '%.docx', using the column's actual name.
        for (int i = 0; i < extension.length; i++) {
            if (i != 0) {
                selection = selection + " OR ";
            }
            selection = selection + MediaStore.Files.FileColumns.DATA + " LIKE '%" + extension[i] + "'";
        }
        // Rows come back sorted by modification date, oldest first.
        Cursor mCursor = context.getContentResolver().query(fileUri, projection,
                selection,
                null,
                MediaStore.Files.FileColumns.DATE_MODIFIED);
        if (mCursor != null) {
            // The cursor is walked from last to first, so newer files are added before older ones.
            if (mCursor.moveToLast()) {
                do {
                    String path = mCursor.getString(0);
                    File file = new File(path);
                    fileList.add(file);
                } while (mCursor.moveToPrevious());
            }
            mCursor.close();
        }
        File fileWEIXIN = new File(Environment.getExternalStorageDirectory().getPath().toString()
                + QQ_DOWNLOAD);
        // The package folder is scanned only when the download folder exists. Otherwise a single
        // message shows whatever the query found.
        if (fileWEIXIN.exists()) {
            recursionFile(fileWEIXIN, false);
            File fileAPP = new File(Environment.getExternalStorageDirectory() + "/" + mCommonContext.getPackageName());
            // 查询APP文件夹 --APP内文件
            if (fileAPP.exists()) {
                recursionFile(fileAPP, false);
            }
        } else {
            handler.sendEmptyMessage(1);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending result messages are dropped so that the handler does not touch this screen's
        // views after it is destroyed.
        handler.removeMessages(1);
    }
}
