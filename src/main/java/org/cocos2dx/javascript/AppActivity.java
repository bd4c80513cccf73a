package org.cocos2dx.javascript;

import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SDKWrapper.getInstance().init(this);
        RewardVideoAd.initRewardAd(this);
        // The data of the launching Intent (a share link) is handed to the game by getShareData().
        String data = getIntent().getDataString();
        if (data != null) {
            NativeUtils.shareData = data;
        }
    }
}
