package com.xiaomi.gamecenter.sdk;

import java.util.List;

/** Stand-in for the Xiaomi game-center SDK's init listener. */
public interface OnInitProcessListener {
    void finishInitProcess(List<String> permissions, int error);

    void onMiSplashEnd();
}
