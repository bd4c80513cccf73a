/*
 * Initializes the game-center SDK when the application process starts, passing an app info object
 * that carries the app id and key. The init listener only logs when initialization and the SDK
 * splash finish, and nothing waits on either callback.
 */
package org.cocos2dx.javascript;

import android.app.Application;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnInitProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

import java.util.List;

public class MiApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        MiAppInfo appInfo = new MiAppInfo();
        appInfo.setAppId("YOUR_MI_APP_ID");
        appInfo.setAppKey("YOUR_MI_APP_KEY");
        MiCommplatform.Init(this, appInfo, new OnInitProcessListener() {
            @Override
            public void finishInitProcess(List<String> permissions, int error) {
                // Inside the anonymous listener, getClass() names the listener class, so the log
                // tag differs from MiApplication.
                Log.d(getClass().getName(),"finishInitProcess: ");
            }
            @Override
            public void onMiSplashEnd() {
                Log.d(getClass().getName(),"onMiSplashEnd: ");
            }
        });
    }
}
