/*
 * Groups static helpers for the game: package and version lookup, clipboard copy, saving an image
 * to the gallery, share data, channel and process exit. Calls into the game script go through
 * evalJavaScriptString, which queues a JS string on the engine's GL thread. Clipboard, toast and
 * gallery helpers share one activity, taken lazily from SDKWrapper on first use, so they rely on
 * that wrapper already holding a context. Package queries use AppActivity's static context
 * instead.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class NativeUtils {
    private static final String TAG = "NativeUtils_Log";
    /**
     * Public mutable fields with empty defaults; getShareData only returns shareData, which
     * nothing in this class assigns.
     */
    public static String ssId="";
    public static String shareData="";
    public static String imei="";
    //获取包名
    public static String getPkgName(){
        return AppActivity.getContext().getPackageName();
    }
    public static String smId="YOUR_SM_PUBLIC_KEY";

    /**
     * Evaluation is deferred to the GL thread through runOnGLThread, so callers get no result or
     * error back. With a null context the script is dropped after a log line.
     */
    public static void evalJavaScriptString(final String jsScript) {
        AppActivity ctx = (AppActivity)Cocos2dxActivity.getContext();
        if (ctx != null) {
            Log.d(TAG, "evalJavaScriptString -> " + jsScript);
            ctx.runOnGLThread(new Runnable() {
                public void run() {
                    try {
                        // Evaluates only when the running thread's name contains GLThread; on any
                        // other thread the script is skipped without a log.
                        if (Thread.currentThread().getName().contains("GLThread")) {
                            Log.d(TAG, "execute eval string -> " + jsScript);
                            Cocos2dxJavascriptJavaBridge.evalString(jsScript);
                        }
                    } catch (Exception ex) {
                        // Exceptions from evaluation are caught here, so a bad script never
                        // propagates out of the queued runnable.
                        Log.e(TAG, "Excute eval string exception: " + ex.getMessage());
                    }
                }
            });
        } else {
            Log.d(TAG, "evalJavaScriptString -> Activity invalid");
        }
    }

    public static String getAppVersionName() {
        // Returned when the package lookup throws; a null or empty versionName from the package
        // manager returns an empty string instead.
        String versionName="1.0.1";
        try {
            Context ctx = AppActivity.getContext();
            // ---get the package info---
            PackageManager pm = ctx.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), 0);
            versionName = pi.versionName;
            if (versionName == null || versionName.length() <= 0) {
                return "";
            }
        } catch (Exception e) {
            Log.e("VersionInfo", "Exception", e);
        }
        return versionName;
    }

    public static void copyToClip(String clipText) {
        ClipboardManager myClipboard;
        // The clipboard service comes from the cached main activity, so this needs SDKWrapper to
        // have supplied a context.
        myClipboard = (ClipboardManager) getMainActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData myClip = ClipData.newPlainText("Label", clipText);
        myClipboard.setPrimaryClip(myClip);
        showToast("已复制到剪切板！");
    }

    /**
     * Toasts must be shown on the UI thread, so the toast is posted there and callers may run on
     * any thread.
     */
    private static void showToast(final String msg) {
        getMainActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getMainActivity(), msg, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Set on first access and never refreshed, so it keeps the first context SDKWrapper returned.
     */
    private static Activity mainActivity;

    private static Activity getMainActivity() {
        if (mainActivity == null) {
            mainActivity = (Activity) SDKWrapper.getInstance().getContext();
        }
        return mainActivity;
    }

    /**
     * url is a local file path; a missing file only shows the failure toast. On success the image
     * is inserted into the media store, a scan broadcast for the file URI is sent, then the
     * success toast shows.
     */
    public static void saveAtPhoto(String url) {
        if (!new File(url).exists()) {
            showToast("把图片保存到相册失败！");
            return;
        }
        try {
            MediaStore.Images.Media.insertImage(getMainActivity().getContentResolver(), url, "share_QRcode", "分享下载二维码");
            Uri uri = Uri.fromFile(new File(url));
            getMainActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            showToast("把图片保存到相册成功！");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            showToast("把图片保存到相册失败！");
        }
    }


    public static String getShareData(){
        return shareData;
    }

    /**
     * Kills the current process directly, with System.exit following as a second exit call.
     */
    public static void exitGame() {
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    public static String getChannel(){

        return "XX";
    }

}
