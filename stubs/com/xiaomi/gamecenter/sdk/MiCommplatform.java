package com.xiaomi.gamecenter.sdk;

import android.content.Context;

import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

import java.util.ArrayList;

/** Stand-in for the Xiaomi game-center SDK: Init answers at once, with no permissions and code 0. */
public class MiCommplatform {
    public static void Init(Context context, MiAppInfo appInfo, OnInitProcessListener listener) {
        listener.finishInitProcess(new ArrayList<>(), 0);
        listener.onMiSplashEnd();
    }
}
