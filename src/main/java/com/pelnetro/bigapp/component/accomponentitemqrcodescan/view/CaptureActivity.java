/*
 * Scans a QR code, either with a zxing camera fragment or from a gallery image, and routes the
 * decoded text to other components through the router. A decoded result first looks for a
 * RouterCallback registered under this class name; if one exists, the raw text goes back to that
 * caller, otherwise scanResult dispatches on the text's prefix or content to login, micro-app,
 * web-login, third-party and link handlers. An optional scan-config request fills configDto, whose
 * flags can veto each kind of code, and camera results wait on isLoadingConfig so those vetoes see
 * the loaded config. Nearly every path ends in finish(), either at once or inside an asynchronous
 * callback.
 */
package com.pelnetro.bigapp.component.accomponentitemqrcodescan.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.melverio.router.ACRouter;
import com.melverio.router.RouterCallback;
import com.melverio.router.ServiceProxyManager;
import com.melverio.router.uri.ACUri;
import com.google.gson.JsonObject;
import com.pelnetro.bigapp.component.accomponentitemqrcodescan.Initializer;
import com.pelnetro.bigapp.component.accomponentitemqrcodescan.R;
import com.pelnetro.bigapp.component.accomponentitemqrcodescan.dto.AppScanCodeConfigLoadDTO;
import com.pelnetro.bigapp.component.accomponentitemqrcodescan.params.LibraryCardParams;
import com.pelnetro.bigapp.framework.frameworkphotoselector.PhotoChooser;
import com.pelnetro.bigapp.framework.frameworkphotoselector.PhotoChooserActivity;
import com.pelnetro.common.StaticApplication;
import com.pelnetro.common.activity.CommonActivity;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.custom.CustomDialog;
import com.pelnetro.common.dto.MobileLoginResultDTO;
import com.pelnetro.common.html.LinkUtils;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.http.AppHttpUtils;
import com.pelnetro.common.utils.AppSessionUtils;
import com.pelnetro.common.utils.GsonUtil;
import com.pelnetro.common.utils.JsonObjectGetValueUtils;
import com.pelnetro.common.utils.PermissionUtils;
import com.pelnetro.common.utils.SystemUtils;
import com.pelnetro.common.view.FontIconText;
import com.pelnetro.innochina.core.entity.params.base.IDParams;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

public class CaptureActivity extends CommonActivity {

    //加载扫码配置
    private boolean   isLoadingConfig = false;
    //扫码配置
    private AppScanCodeConfigLoadDTO configDto;

    /**
     * On a camera decode, a worker thread polls once a second until isLoadingConfig is false.
     * Either config response or onDestroy clears it. The thread then posts to the main-thread
     * handler, so analyzeSuccess runs on the UI thread with configDto already settled. If the
     * config request was never started, the flag is false and the post happens at once.
     */
    CodeUtils.AnalyzeCallback analyzeCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(final Bitmap mBitmap, final String result) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    while (isLoadingConfig) {
                        try {
                            Thread.sleep(1000);
                        } catch (Exception e) {}
                    }
                    // Skipping the post after destruction keeps a late result from being routed
                    // through a finished activity and its router callback.
                    if (!isDestroyed() && handler != null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                analyzeSuccess(mBitmap, result);
                            }
                        });
                    }
                }
            }).start();
        }

        @Override
        public void onAnalyzeFailed() {
            // Decode failure goes through scanResult with code 2, which shows the
            // unrecognized-code toast and finishes.
            analyzeFailed();
        }
    };

    /**
     * A non-Activity context such as an application context can only start an activity with
     * FLAG_ACTIVITY_NEW_TASK, so the flag is added only in that case.
     */
    public static void startAction(Context context) {
        Intent intent = new Intent(context, CaptureActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);

    }

    /**
     * Created in onCreate on the main thread, so runnables posted from the polling worker run on
     * the main looper.
     */
    private Handler handler;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_camera);
        // Must exist before the camera fragment is attached, because analyzeCallback posts through
        // it.
        handler = new Handler();

        // Only when the Initializer flag is on is the config fetched. Otherwise configDto stays
        // null, every configDto != null veto is skipped, and all code types are allowed.
        if (Initializer.NEED_SCANQUEST) {
            //启动扫码配置请求
            getScanConfig();
        }

        findViewById(R.id.toolbar).setBackgroundColor(getResources().getColor(R.color.textDark));
        FontIconText backBtn = (FontIconText) findViewById(R.id.backBtn);
        backBtn.setTextColor(getResources().getColor(R.color.colorWhite));
        TextView viewById = (TextView) findViewById(R.id.right_menu);
        viewById.setTextColor(getResources().getColor(R.color.colorWhite));
        viewById.setText("相册");
        viewById.setVisibility(View.VISIBLE);
        // The right menu opens the gallery. When storage permission is missing, a dialog explains
        // the request first: confirming goes on to the real permission request, and cancelling
        // does nothing and leaves the scanner running.
        viewById.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!PermissionUtils.isWRITE_EXTERNAL_STORAGE(mCommonActivity)) {
                    String appName = SystemUtils.getApplicationName(mCommonActivity);
                    if (TextUtils.isEmpty(appName)) {
                        appName = StaticApplication.getAppName();
                    }
                    new CustomDialog.Builder(mCommonActivity)
                            .setTitle("\"" + appName + "\"想访问您的存储权限？")
                            .setMessage("如果不允许，您将无法使用选择相册服务")
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            })
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    startOpenPhotoChooser();
                                }
                            }).create().show();
                } else {
                    startOpenPhotoChooser();
                    }

            }
        });


        // 申请相机权限
        PermissionUtils.requestPermission(this,
                PermissionUtils.READ_CAMERA, new PermissionUtils.OnPermissionResultListener() {

                    // Only a granted camera permission builds and attaches the scanner fragment
                    // with the layout and analyzeCallback. A denial leaves the container empty,
                    // and only the gallery button can produce a result.
                    @Override
                    public void onSuccess(int requestCode, String[] permission) {
                        QSCaptureFragment captureFragment = new QSCaptureFragment();
                        // 根据xml生成zxing fragment
                        CodeUtils.setFragmentArgs(captureFragment, R.layout.qs_fragment_capture);
                        // 设置zxing回调
                        captureFragment.setAnalyzeCallback(analyzeCallback);
                        // 替换zxing fragment至用户xml指定位置
                        getSupportFragmentManager().beginTransaction().replace(R.id.fl_zxing_container, captureFragment).commit();
                        // 设置摄像头监听
                        captureFragment.setCameraInitCallBack(null);
                    }

                    @Override
                    public void onCancel(int requestCode, String[] permission) {

                    }
                });





    }

    /**
     * The chooser opens only after the storage permission request succeeds; a refusal is silently
     * ignored.
     */
    private void startOpenPhotoChooser(){
        PermissionUtils.requestPermission(mCommonActivity, PermissionUtils.WRITE_EXTERNAL_STORAGE, new PermissionUtils.OnPermissionResultListener() {
            @Override
            public void onSuccess(int requestCode, String[] permission) {
                openPhotoChooser();
            }

            @Override
            public void onCancel(int requestCode, String[] permission) {

            }
        });
    }

    /**
     * The flag is raised before the request is sent, so a camera result that arrives while the
     * request is in flight waits for it. All three outcomes clear the flag. A failed request
     * leaves configDto null, which vetoes nothing.
     */
    private void getScanConfig(){
        isLoadingConfig = true;
        String  linkUrl = CommonConfig.getUrl("/tongplatform/common/generalconfig/v1/scan-code-config/load");
        IDParams  args = new IDParams();
        args.setId("");
        AppHttpUtils.postJson(this,
                linkUrl,
                args,
                new AppHttpResultHandler<Object>() {
                    @Override
                    public void onSuccess(Object data, JsonObject sourceDate) {
                        isLoadingConfig = false;
                        super.onSuccess(data, sourceDate);
                        // The response data is turned back into JSON text with toString and parsed
                        // into the DTO. Its flags are read by analyzeSuccess and scanResult.
                        configDto = GsonUtil.jsonToBean(data.toString(), AppScanCodeConfigLoadDTO.class);
                    }

                    @Override
                    public boolean onFail(JsonObject response) {
                        isLoadingConfig = false;
                        return true;
                    }

                    @Override
                    public boolean onSysFail(JsonObject response) {
                        isLoadingConfig = false;
                        return true;
                    }
                }, "");

    }

    /**
     * A callback registered under this class name means another component opened the scanner to
     * get the text back. That caller receives Result(0, text, true), and the callback is removed
     * so it fires once before the activity closes. The LWA / e-auth veto applies here too, so a
     * caller never receives a code the config forbids. With no callback, the text goes to
     * scanResult as a success.
     */
    private void analyzeSuccess(Bitmap bitmap, String result) {
        RouterCallback callback = getRouterCallback(this.getClass().getName());
        if (callback != null) {
        RouterCallback.Result callresult = new RouterCallback.Result(0, result, true);
            if (result.contains("LWA") || result.contains("e-auth.example")) {
                if (configDto != null && !configDto.isLwa()) {
                    failToast();
                    return;
                }
        }
            callback.callback(callresult);
            removeRouterCallback(this.getClass().getName());
            finish();
        } else {
            scanResult(1, result);
        }
    }

    /**
     * Every caller returns right after this, so scanResult's shared finish() is not reached a
     * second time.
     */
    private void failToast() {
        Toast.makeText(mCommonActivity, "无法识别二维码", Toast.LENGTH_LONG).show();
        finish();
    }

    private void analyzeFailed() {
        scanResult(2, "");
    }

    /**
     * 打开本地相册
     */
    private void openPhotoChooser() {
        // Single-photo mode, camera hidden, 10 MB per-file cap. Request code 22 is matched in
        // onActivityResult.
        PhotoChooser.create(mCommonActivity)
                .setMode(PhotoChooser.Mode.SINGLE_PHOTO)
                .setTargetClass(PhotoChooserActivity.class)
                .setMaxSingleSize(1024 * 1024 * 10)// max 10M
                .showCamera(false)
                .show(22);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A gallery result decodes the first chosen path and calls analyzeSuccess directly,
        // without waiting on isLoadingConfig as the camera path does. Decode failures and
        // exceptions only show a toast and keep the activity open, so the user can pick another
        // image.
        if (requestCode == 22) {
            if (resultCode == RESULT_OK) {
                ArrayList<String> urlList = data.getStringArrayListExtra("key_data");
                try {
                    CodeUtils.analyzeBitmap(urlList.get(0), new CodeUtils.AnalyzeCallback() {
                        @Override
                        public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
                            analyzeSuccess(mBitmap, result);
                        }

                        @Override
                        public void onAnalyzeFailed() {
                            Toast.makeText(mCommonContext, "无法识别二维码", Toast.LENGTH_LONG).show();
                        }
                    });
                } catch (Exception e) {
                    Toast.makeText(mCommonContext, "无法识别二维码", Toast.LENGTH_LONG).show();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Code 1 means decoded text and 2 means failure. The first matching branch wins. For example,
     * any text containing "LWA" goes to the auth chain even if it is a link. When the middleware
     * proxy is registered, it takes every text not matched earlier, so the generic "://" link
     * branch is reached only without it. Branches that return skip the final finish() and manage
     * closing themselves.
     */
    public void scanResult(int result, String data) {
        if (result == 1) {
            //解析二维码成功。
            if(!TextUtils.isEmpty(data) && data.contains("idcode.zwfw.fujian.gov")){
                String result2 = data;
                ACRouter.getACRouter().getmClient()
                        .invoke(mCommonActivity, new ACUri("ACComponentLogin://method/login"), new RouterCallback<Boolean>() {
                            @Override
                            public void callback(Result<Boolean> result) {
                                if (result.getData()) {
                                    openZwfwIdcode(result2);
                                }else{
                                    finish();
                                }
                            }
                });
                return;
            }

            // This starts a chain: login, then the personal auth check, then validateQrContent
            // with the URL-encoded text. Each step runs only when the previous one reports true.
            // The activity itself falls through to the shared finish() right after the login call,
            // and the chain continues in the callbacks.
            if (data.contains("LWA")||data.contains("e-auth.example")) {
                //二维码中包含LWA,或者授权二维码
                if (configDto != null && !configDto.isLwa()) {
                    failToast();
                    return;
                }
                String data2 = data;
                ACRouter.getACRouter().getmClient()
                        .invoke(mCommonActivity, new ACUri("ACComponentLogin://method/login"), new RouterCallback<Boolean>() {
                            @Override
                            public void callback(Result<Boolean> result) {
                                if (result != null && result.getData()) {
                                    ACRouter.getACRouter().getmClient().invoke(mCommonActivity, new ACUri("ACComponentItemAuthCenter://method/getPersonalAuthInfo"), new RouterCallback<Boolean>() {
                                        @Override
                                        public void callback(Result<Boolean> result) {
                                            if (result != null && result.getData()) {
                                                ACUri acUri = null;
                                                try {
                                                    acUri = new ACUri("ACComponentItemEcezt://method/validateQrContent?content="+ URLEncoder.encode(data2,"UTF-8")  );
                                                    ACRouter.getACRouter().getmClient().invoke(mCommonActivity,acUri,new RouterCallback(){

                                                        @Override
                                                        public void callback(Result result) {
                                                            Log.i("callback",result+"");
                                                        }
                                                    });
                                                } catch (UnsupportedEncodingException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                    });
                                }
                            }
                        });
            }
            else if (data.startsWith("qrcode-tong-mini:")) {
            //微应用二维码
                if (configDto != null && !configDto.isQrCodeTongMini()) {
                    failToast();
                    return;
                }
            // Both micro-app prefixes, one lower case and one upper case, are handed whole to
            // MicroAppCode, which resolves and starts the target path.
            MicroAppCode microAppCode = new MicroAppCode(data, mCommonActivity);
            microAppCode.startPath();
        }else if(data.startsWith("QRCODE_TONG_MINI:")){
                //微应用二维码
                if (configDto != null && !configDto.isQrCodeTongMini()) {
                    failToast();
                    return;
                }
                MicroAppCode microAppCode = new MicroAppCode(data, mCommonActivity);
                microAppCode.startPath();
            }else if(data.startsWith("QRCODE_TONG_WEB_LOGIN:")){
                //PC登录二维码
                if (configDto != null && !configDto.isQrCodeTongWebLogin()) {
                    failToast();
                    return;
                }
                String result2 = data;
                ACRouter.getACRouter().getmClient()
                        .invoke(mCommonActivity, new ACUri("ACComponentLogin://method/login"), new RouterCallback<Boolean>() {
                            @Override
                            public void callback(Result<Boolean> result) {
                                // The length check requires a token after the prefix. For example,
                                // "QRCODE_TONG_WEB_LOGIN:abc" opens QrcodeLoginActivity with
                                // "abc", and the bare prefix opens nothing.
                                if (result != null && result.getData() && result2.length() > "QRCODE_TONG_WEB_LOGIN:".length()) {
                                    QrcodeLoginActivity.startAction(mCommonActivity, result2.substring("QRCODE_TONG_WEB_LOGIN:".length()));
                                }
                            }
                        });
            }else if(data.startsWith("QRCODE_THIRD_SERVICE_LOGIN:")){
                //第三方服务器登录二维码 QRCODE_THIRD_SERVICE_LOGIN:xxxxx
                if (configDto != null && !configDto.isQrCodeThirdServerLogin()) {
                    failToast();
                    return;
                }
                String result2 = data;
                ACRouter.getACRouter().getmClient()
                        .invoke(mCommonActivity, new ACUri("ACComponentLogin://method/login"), new RouterCallback<Boolean>() {
                            @Override
                            public void callback(Result<Boolean> result) {
                                if (result != null && result.getData()) {
                                    if(result2.length()>"QRCODE_THIRD_SERVICE_LOGIN:".length()) {
                                        // The remainder after the prefix is parsed as JSON. A
                                        // missing clientId or uuid is passed on as an empty
                                        // string.
                                        String params = result2.substring("QRCODE_THIRD_SERVICE_LOGIN:".length());
                                        JsonObject paramsJson = GsonUtil.getJsonObject(params);
                                        String clientId = JsonObjectGetValueUtils.getString(paramsJson,"clientId","");
                                        String uuid = JsonObjectGetValueUtils.getString(paramsJson,"uuid","");
                                        QrcodeThirdLoginActivity.startAction(mCommonActivity,clientId,uuid);
                                    }
                                }
                            }
                        });
            } else if(data.startsWith("QRCODE_MZT_LOGIN:")){
                //闽政通
                if (configDto != null && !configDto.isQrCodeMztLogin()) {
                    failToast();
                    return;
                }
                // With a payload, the uuid is taken from its JSON and getGovAuthInfo decides how
                // to close. A bare prefix does nothing and reaches the shared finish().
                if(data.length()>"QRCODE_MZT_LOGIN:".length()) {
                    String uuid = JsonObjectGetValueUtils.getString(GsonUtil.getJsonObject(data.substring("QRCODE_MZT_LOGIN:".length())),"uuid","");
                    //获取授权信息
                    getGovAuthInfo(uuid);
                    return;
                }
            } else if(data.startsWith("BEGIN:VCARD")){
                //名片,不处理

            }else if(data.startsWith("QRCODE_DYSMT_CFCA:")){
                String result2 = data;
                ACRouter.getACRouter().getmClient()
                        .invoke(mCommonActivity, new ACUri("ACComponentLogin://method/login"), new RouterCallback<Boolean>() {
                            @Override
                            public void callback(Result<Boolean> result) {
                                if (result != null && result.getData()) {
                                    if(result2.length()>"QRCODE_DYSMT_CFCA:".length()) {
                                        // The remainder is appended to the route without URL
                                        // encoding, unlike the LWA branch, so the content reaches
                                        // the target exactly as scanned.
                                        String params = "ACComponentItemRealEstateAuthSCDY://method/startAction?content="+result2.substring("QRCODE_DYSMT_CFCA:".length());
                                        ACRouter.getACRouter().getmClient()
                                                .invoke(mCommonActivity, new ACUri(params), new RouterCallback<Boolean>() {
                                                    @Override
                                                    public void callback(Result<Boolean> result) {
                                                        if (result != null) {
                                                            boolean isSuc = result.getData();
                                                        }
                                                    }
                                                });
                                    }
                                }
                            }
                        });
            }else if(data.startsWith("'bztQrCode'")){
                // The whole scanned text, including the quoted marker, is passed to scanCodeLogin,
                // and the activity closes without waiting for the callback.
                String url = "ACComponentLogin://method/scanCodeLogin?qrCodeContent="+data;
                ACRouter.getACRouter().getmClient().invoke(mCommonActivity,new ACUri(url),new RouterCallback<Boolean>(){
                    @Override
                    public void callback(RouterCallback.Result<Boolean> result) {

                    }
                });
                finish();
            }
            else if (data.startsWith("https://test.venue-pass.example/qrcode?placeId=")
                    || data.startsWith("https://venue-pass.example/qrcode?placeId=")) {
                try {
                    // The scene value is everything after the first '='. For example,
                    // "...qrcode?placeId=42" gives "pages/register/index?scene=42". The whole path
                    // is then URL-encoded so its '?' and '=' survive as one parameter value.
                    String path = "pages/register/index?scene=" + data.substring(data.indexOf("=") + 1);
                    try {
                        path = URLEncoder.encode(path, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    String paramStr = "ACComponentShare://method/launchMiniProgram?appid=&userName=YOUR_MINI_PROGRAM_USERNAME&path=" + path + "&miniptogramType=0";
                    ACRouter.getACRouter().getmClient().invoke(mCommonActivity, new ACUri(paramStr), new RouterCallback<Boolean>() {
                        @Override
                        public void callback(RouterCallback.Result<Boolean> result) {
                            boolean isSuccess = result.getData();
                        }
                    });
                    finish();
                } catch (Exception e) {
                }
                // Returning here skips the shared finish(), because the try block already
                // finished. If an exception occurs, the activity stays open.
                return;
            }else if (data.startsWith("http://library-card.example")) {
                // The library-card request owns finishing in all of its outcomes.
                requestLibraryCard(data);
                return;
            }else if (data.contains("www.info-collect.example")&&ServiceProxyManager.getInstance().getServiceProxy("ACComponentItemInformationCollectionLingDaoTong")!=null) {
                    //灵当通
                    String paramStr2 = "";
                    try {
                        paramStr2 = "ACComponentItemInformationCollectionLingDaoTong://method/analyzeQrCode?qr=" + URLEncoder.encode(data,"UTF-8")+"&isEncode=false";
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    ACRouter.getACRouter().getmClient().invoke(this, new ACUri(paramStr2), new RouterCallback<Boolean>() {
                        @Override
                        public void callback(RouterCallback.Result<Boolean> result) {

                        }
                    });
                    finish();
                } else if (ServiceProxyManager.getInstance().getServiceProxy("ACComponentItemXinanMobileSecurityMiddleware") != null) {
                String paramStr2 = "ACComponentItemXinanMobileSecurityMiddleware://method/login?data=" + data;
                ACRouter.getACRouter().getmClient().invoke(this, new ACUri(paramStr2), new RouterCallback<Boolean>() {
                    @Override
                    public void callback(RouterCallback.Result<Boolean> result) {

                    }
                });
                return;
            } else if (data.contains("://")) {
                /**
                 * 判断是否为内链，如果是内链需要在后台配置能否扫第三方链接,如果是外链直接打开
                 */
                if (!data.startsWith("http") && configDto != null && !configDto.isQrCodeInnerLink()) {
                    failToast();
                    return;
                }
            /**
             * 判断是否需要加入token
             * 1.配置是否为空
             * 2.判断是否已经有动态链接配置
             * 3.判断是否已经登录
             */
            //判断是否已经登录
            if (AppSessionUtils.getInstance().isLogin(mCommonContext)) {
                if (configDto != null && configDto.getDynamicUrl() != null && configDto.getDynamicUrl().size() > 0) {
                    MobileLoginResultDTO loginInfo = (MobileLoginResultDTO) AppSessionUtils.getInstance().getLoginInfo(mCommonContext);
                    String authStr = loginInfo.getEncryptedstr();

                    if (!TextUtils.isEmpty(authStr)) {
                        try {
                            String encodeAuth = URLEncoder.encode(authStr, "UTF-8");
                            for (String url : configDto.getDynamicUrl()) {
                                if (isDynamicUrl(data, url)) {
                                    data += data.contains("?") ? "&" : "?";
                                    data += "authStr=" + encodeAuth;
                                    break;
                                }
                            }
                        } catch (UnsupportedEncodingException e) {
                            // UTF-8 is a charset every Java platform must support, so this wrapper
                            // only turns the checked exception into an unchecked one.
                            throw new RuntimeException(e);
                        }
                    }
                }
            }

            // The final link, possibly with authStr added, is opened by LinkUtils before the
            // shared finish() closes the scanner.
            LinkUtils.handleAdLinks(mCommonActivity, data);
        } else {
             //不是链接内容，提示无法识别二维码
             Toast.makeText(mCommonActivity,"无法识别二维码", Toast.LENGTH_LONG).show();
         }
        } else if (result == 2 ) {
            //解析二维码失败
            Toast.makeText(mCommonActivity,"无法识别二维码", Toast.LENGTH_LONG).show();
        }
        // This is the shared exit for every branch that did not return, including the failure
        // toast and the vCard case, which does nothing.
        finish();

    }

    /**
     * 判断链接是否以动态链接配置开头(可带或不带协议头)
     */
    private static boolean isDynamicUrl(String link, String url) {
        // An empty link or an empty config entry never counts as a match.
        if (TextUtils.isEmpty(link) || TextUtils.isEmpty(url)) {
            return false;
        }
        int schemeEnd = link.indexOf("://");
        String rest = schemeEnd >= 0 ? link.substring(schemeEnd + 3) : link;
        return startsWithAtBoundary(link, url) || startsWithAtBoundary(rest, url);
    }

    /**
     * The match is a plain prefix match that must end on a boundary. For prefix "h/app": "h/app?x"
     * matches because the next char is '?', and "h/apple" fails because 'p' and 'l' are not
     * boundary chars. A prefix that itself ends in one of "/?#&=", such as "h/app/", matches any
     * continuation.
     */
    private static boolean startsWithAtBoundary(String text, String prefix) {
        if (!text.startsWith(prefix)) {
            return false;
        }
        if (text.length() == prefix.length()) {
            return true;
        }
        char last = prefix.charAt(prefix.length() - 1);
        char next = text.charAt(prefix.length());
        return "/?#&=".indexOf(last) >= 0 || "/?#".indexOf(next) >= 0;
    }

    /**
     * The scanned text is posted as id. Double quotes are stripped from the stringified response,
     * so a JSON string value becomes a bare link before it is opened. Every outcome, including a
     * null response, finishes the activity.
     */
    private void openZwfwIdcode(String data) {
        String linkUrl = CommonConfig.getUrl("/tongplatform/business/card-package/v1/electronic-certificate/idcode-qr-droid");
        JsonObject args = new JsonObject();
        args.addProperty("id",data);
        AppHttpUtils.postJson(mCommonActivity,
                linkUrl,
                args,
                new AppHttpResultHandler<Object>() {
                    @Override
                    public void onSuccess(Object data, JsonObject sourceDate) {
                        super.onSuccess(data, sourceDate);
                        if (data != null) {
                            String url = data.toString();
                            url = url.replace("\"", "");
                            LinkUtils.handleAdLinks(mCommonActivity, url);

                        }
                        finish();
                    }

                    @Override
                    public boolean onFail(JsonObject response) {
                        finish();
                        return super.onFail(response);
                    }

                    @Override
                    public boolean onSysFail(JsonObject response) {
                        finish();
                        return super.onSysFail(response);
                    }
                }, "");
    }

    /**
     * 获取地址
     */
    private void requestLibraryCard(String data){

        // The scanned link is posted to the server, which returns h5Str and base64Str. For
        // example, h5Str "page" and base64Str "abc" give "page?id=abc", which is opened as a link.
        // All outcomes finish.
        LibraryCardParams  params = new LibraryCardParams();
        params.setUrl(data);
        String linkUrl = CommonConfig.getUrl("/tongplatform/business/taicang/v1/library-code-jump/encode/base64r");
        AppHttpUtils.postJson(mCommonActivity,
                linkUrl,
                params,
                new AppHttpResultHandler<Object>() {
                    @Override
                    public void onSuccess(Object data, JsonObject sourceDate) {
                        super.onSuccess(data, sourceDate);
                        JsonObject dataObj = GsonUtil.getJsonObject(data.toString());

                        String h5Str = dataObj.get("h5Str").getAsString();
                        String id = dataObj.get("base64Str").getAsString();
                        String url = h5Str +"?id="+id;
                        LinkUtils.handleAdLinks(mCommonActivity,url);
                        finish();
                    }

                    @Override
                    public boolean onFail(JsonObject response) {
                        finish();
                        return super.onFail(response);
                    }

                    @Override
                    public boolean onSysFail(JsonObject response) {
                        finish();
                        return super.onSysFail(response);
                    }
                }, "");


    }


    /**
     * 获取授权信息
     */
    private void getGovAuthInfo(final String uuid){

        // The uuid is appended to the path of a GET request. Non-null data opens the confirm
        // screen with the uuid and data, and null data only finishes.
        String linkUrl = CommonConfig.getUrl("/tongplatform/business/gov-affairs/v1/third-login/scan/")+uuid;

        AppHttpUtils.getJson(mCommonActivity,
                linkUrl,
                new AppHttpResultHandler<Object>() {
                    @Override
                    public void onSuccess(Object data, JsonObject sourceDate) {
                        super.onSuccess(data, sourceDate);
                        if(data==null){
                            finish();
                        }else{
                            //跳转确认登录页面
                            QrcodeMZTLoginConfirmActivity.startAction(mCommonActivity,uuid,data.toString());
                            finish();
                        }
                    }

                    @Override
                    public boolean onFail(JsonObject response) {
                        // A response without a code defaults to 0, which is grouped with 410001
                        // and opens QrcodeMZTLoginActivity with the uuid. Code 2040109 opens the
                        // confirm screen with true. Any other code finishes and defers to the base
                        // handler.
                        int errorCode = JsonObjectGetValueUtils.getInteger(response, "code", 0);
                        if(errorCode ==  2040109){
                            //已扫码
                            QrcodeMZTLoginConfirmActivity.startAction(mCommonActivity,true);
                            finish();
                            return true;
                        }
                        if(errorCode == 410001 || errorCode == 0){
                            //用户未登录时操作逻辑 包括没有获取code
                            QrcodeMZTLoginActivity.startAction(mCommonActivity, uuid);
                            finish();
                            return true;
                        }
                        finish();
                        return super.onFail(response);
                    }

                    @Override
                    public boolean onSysFail(JsonObject response) {
                        finish();
                        return super.onSysFail(response);
                    }
                }, "");
    }

    @Override
    protected void onDestroy() {
        // Clearing the flag lets a waiting polling thread leave its loop, and its isDestroyed
        // check then drops the result. Removing the router callback means a caller registered
        // under this class name is not left registered when the user leaves without scanning.
        super.onDestroy();
        isLoadingConfig = false;
        removeRouterCallback(getClass().getName());
    }

}
