/*
 * Holds reward-video ad request settings in plain public fields.
 */
package com.xiaomi.ad.mediation;

import android.app.Activity;

/** Stand-in for the Xiaomi ad SDK's request settings. */
public class MMAdConfig {
    public boolean supportDeeplink;
    public int imageHeight;
    public int imageWidth;
    public int viewWidth;
    public int viewHeight;
    public int rewardCount;
    public String rewardName;
    public String userId;
    private Activity rewardVideoActivity;

    public void setRewardVideoActivity(Activity activity) {
        rewardVideoActivity = activity;
    }
}
