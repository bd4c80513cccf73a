/*
 * Robolectric tests that launch AppActivity with a share-link Intent, then check the startup
 * wiring, the NativeUtils helpers and the reward-video flow through RewardVideoAd. Script calls
 * are observed as log lines of Cocos2dxJavascriptJavaBridge, which bridgeLogs reads only after the
 * GL thread has run everything queued before it. Private statics are read or replaced by
 * reflection, so renaming such a field breaks these tests at run time, not at compile time.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.arch.lifecycle.MutableLiveData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import com.dalnorex.game.hldx.mi.Manifest;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private AppActivity activity;

    @Before
    public void launch() throws Exception {
        // NativeUtils caches the first activity in a static, which outlives a test.
        setStatic(NativeUtils.class, "mainActivity", null);
        // setup() drives the activity through onCreate, so in every test the Intent's data string
        // becomes the share data and the new activity becomes the static context again.
        activity = Robolectric.buildActivity(AppActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("hldx://share?from=42"))).setup().get();
    }

    @Test
    public void appStartInitialisesGameCenterSdk() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MiApplication);
        // "$1" is the first anonymous class declared in MiApplication; MiCommplatform.Init calls
        // finishInitProcess and then onMiSplashEnd at once, which gives this order.
        List<String> lines = logs(MiApplication.class.getName() + "$1");
        assertEquals(Arrays.asList("finishInitProcess: ", "onMiSplashEnd: "), lines);
    }

    @Test
    public void launchRegistersActivityAndKeepsShareData() {
        assertEquals(activity, SDKWrapper.getInstance().getContext());
        assertEquals(activity, AppActivity.getContext());
        // Exactly one initRewardAd message is expected, matching the single
        // RewardVideoAd.initRewardAd call in AppActivity.onCreate.
        assertEquals(Arrays.asList("initRewardAd"), logs("RewardVideoAd"));
        assertEquals("hldx://share?from=42", NativeUtils.getShareData());
        assertEquals("XX", NativeUtils.getChannel());
    }

    @Test
    public void manifestGivesPackageVersionAndPermission() throws Exception {
        assertEquals("com.dalnorex.game.hldx.mi", NativeUtils.getPkgName());
        assertEquals("1.0.0", NativeUtils.getAppVersionName());
        PackageManager pm = activity.getPackageManager();
        // getPermissionInfo throws NameNotFoundException when the permission is not declared, so
        // this call alone checks the declaration; the next lines check that the app also requests
        // it.
        pm.getPermissionInfo(Manifest.permission.TT_PANGOLIN, 0);
        String[] requested = pm.getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        assertTrue(Arrays.asList(requested).contains(Manifest.permission.TT_PANGOLIN));
    }

    @Test
    public void versionNameFallsBackWhenLookupThrows() throws Exception {
        // The expected "1.0.1" differs from the manifest's "1.0.0", so a pass shows that the
        // fallback path ran and not the lookup.
        setStatic(Cocos2dxActivity.class, "sContext", null);
        assertEquals("1.0.1", NativeUtils.getAppVersionName());
    }

    @Test
    public void evalJavaScriptStringRunsOnGLThread() throws Exception {
        NativeUtils.evalJavaScriptString("cc.log(1);");
        // runOnGLThread runs its tasks in order on one thread, so the latch task in bridgeLogs
        // runs after this script and the log already holds it.
        assertEquals(Arrays.asList("evalString: cc.log(1);"), bridgeLogs());

        setStatic(Cocos2dxActivity.class, "sContext", null);
        NativeUtils.evalJavaScriptString("cc.log(2);");
        // With the context cleared, the second script never reaches the bridge, so the list still
        // holds only the first one.
        assertEquals(Arrays.asList("evalString: cc.log(1);"), bridgeLogs());
        assertTrue(logs("NativeUtils_Log").contains("evalJavaScriptString -> Activity invalid"));
    }

    @Test
    public void copyToClipSetsClipboardAndToasts() {
        NativeUtils.copyToClip("invite-code");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("invite-code", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // The toast text is compared verbatim, so a change to the message string must be made here
        // too.
        assertEquals("已复制到剪切板！", ShadowToast.getTextOfLatestToast());
    }

    /**
     * NATIVE graphics make Bitmap.compress write real PNG bytes into the temp file.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void saveAtPhotoStoresExistingImageOnly() throws Exception {
        NativeUtils.saveAtPhoto("/no/such/qrcode.png");
        assertEquals("把图片保存到相册失败！", ShadowToast.getTextOfLatestToast());
        // A missing file must end in the failure toast with no MediaStore insert and no scanner
        // broadcast.
        assertTrue(shadowOf(activity.getContentResolver()).getInsertStatements().isEmpty());
        assertTrue(shadowOf(activity.getApplication()).getBroadcastIntents().isEmpty());

        File image = File.createTempFile("qrcode", ".png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        NativeUtils.saveAtPhoto(image.getPath());
        // For an existing file the image goes into the external images table, and a media-scan
        // broadcast follows with the file's own Uri.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                shadowOf(activity.getContentResolver()).getInsertStatements().get(0).getUri());
        Intent scan = shadowOf(activity.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(image), scan.getData());
        assertEquals("把图片保存到相册成功！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rewardVideoLoadsShowsAndReachesScript() throws Exception {
        assertFalse(RewardVideoAd.canShowAd());
        RewardVideoAd.loadAd();
        // MMAdRewardVideo.load posts its callback to the main Looper, so the ad arrives, and
        // canShowAd turns true, only once the Looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(RewardVideoAd.canShowAd());
        // Each MMRewardVideoAd takes the next value of a static counter as mAdId, so the expected
        // scripts are built from the loaded ad's id rather than a fixed number.
        int id = ((MMRewardVideoAd) ((MutableLiveData<?>) getStatic("mAd")).getValue()).mAdId;
        RewardVideoAd.showAd();
        // showAd fires shown, complete, reward and closed at once, but only reward and close are
        // expected to send scripts, the reward one with two empty strings.
        assertEquals(Arrays.asList(
                "evalString: window.xm.native_onRewardVideoRewarded(" + id + ", \"\" , \"\");",
                "evalString: window.xm.native_onRewardVideoClosed(" + id + ");"), bridgeLogs());
        shadowOf(Looper.getMainLooper()).idle();
        // After idling the Looper again, a closed ad must no longer count as showable.
        assertFalse(RewardVideoAd.canShowAd());
    }

    @Test
    public void rewardVideoErrorsAreKeptAndReported() throws Exception {
        MMAdRewardVideo.RewardVideoAdListener loadListener = (MMAdRewardVideo.RewardVideoAdListener) getStatic("mRewardVideoAdListener");
        MutableLiveData<?> error = (MutableLiveData<?>) getStatic("mAdError");
        // A load callback with a null ad is recorded as an error with code -100 instead of an ad.
        loadListener.onRewardVideoAdLoaded(null);
        assertEquals(-100, ((MMAdError) error.getValue()).errorCode);
        MMAdError loadError = new MMAdError(3);
        loadListener.onRewardVideoAdLoadError(loadError);
        assertEquals(loadError, error.getValue());
        assertTrue(logs("RewardVideoAd").contains("onRewardVideoAdLoadError: " + loadError));

        MMRewardVideoAd ad = new MMRewardVideoAd();
        ((MMRewardVideoAd.RewardVideoAdInteractionListener) getStatic("rewardListener")).onAdError(ad, new MMAdError(5));
        // The script gets failure code 1 whatever the MMAdError holds; here the error carried 5.
        assertEquals(Arrays.asList("evalString: window.xm.native_onRewardVideoLoadFailed(" + ad.mAdId + ",1);"), bridgeLogs());
    }

    private static List<String> logs(String tag) {
        // Keeps only the message text of each entry logged under the tag, in logging order.
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
    }

    /** Waits for the scripts already posted to the GL thread, then lists what reached the bridge. */
    private List<String> bridgeLogs() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        activity.runOnGLThread(done::countDown);
        // Fails the test if the GL thread has not reached the latch within five seconds, instead
        // of hanging.
        assertTrue(done.await(5, TimeUnit.SECONDS));
        return logs("Cocos2dxJavascriptJavaBridge");
    }

    private static Object getStatic(String name) throws Exception {
        return staticField(RewardVideoAd.class, name).get(null);
    }

    private static void setStatic(Class<?> owner, String name, Object value) throws Exception {
        staticField(owner, name).set(null, value);
    }

    private static Field staticField(Class<?> owner, String name) throws Exception {
        // getDeclaredField finds only fields declared by that exact class, not inherited ones, so
        // callers pass the owning class; setAccessible opens private fields.
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
