/*
 * Loads and shows one rewarded video ad at a time and reports playback events to the game script.
 * initRewardAd must run first: it stores the activity and creates the ad object that loadAd uses.
 * loadAd requests an ad with a fixed configuration, and the load listener stores the result in mAd
 * or an error in mAdError. canShowAd tests mAd, and showAd attaches the interaction listener,
 * shows the ad and clears mAd, so each loaded ad is shown once. Close, reward and runtime-error
 * events are forwarded to window.xm functions through NativeUtils.evalJavaScriptString.
 */
package org.cocos2dx.javascript;

import android.arch.lifecycle.MutableLiveData;
import android.util.Log;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

public class RewardVideoAd {
    private static String TAG = "RewardVideoAd";

    private static String AD_VER_TAG_ID = "YOUR_REWARD_VIDEO_AD_TAG_ID";  //激励视频广告位

    private static MMAdRewardVideo mAdRewardVideo;
    private static AppActivity mActivity;
    //MMRewardVideoAd 当前激励视频广告对象
    private static MutableLiveData<MMRewardVideoAd> mAd= new MutableLiveData<>();
    private static MutableLiveData<MMAdError> mAdError= new MutableLiveData<>();

    public static void initRewardAd(AppActivity activity) {
        Log.d(TAG, "initRewardAd");
        // Calling this again replaces both the activity and the ad object, but an ad already
        // stored in mAd is kept.
        mActivity = activity;
        mAdRewardVideo = new MMAdRewardVideo(mActivity, AD_VER_TAG_ID); //创建激励视频广告实例

        mAdRewardVideo.onCreate();
    }

    public static void loadAd(){
        Log.d(TAG, "nativeUtils_loadAd ");
        MMAdConfig adConfig = new MMAdConfig(); //构造广告请求类
        adConfig.supportDeeplink = true;  //是否支持deeplink，传入true代表支持

        // Image and view sizes are fixed at 1080 by 1920 pixels, portrait, regardless of the
        // device screen.
        adConfig.imageHeight = 1920;      //图片高度，单位px
        adConfig.imageWidth = 1080;       //图片宽度，单位px

        adConfig.viewWidth = 1080;
        adConfig.viewHeight = 1920;
        //激励广告奖励相关内容
        adConfig.rewardCount = 5; // 奖励内容数量
        adConfig.rewardName = "金币";//奖励内容名称

        adConfig.userId = "test1234"; //用户id

        adConfig.setRewardVideoActivity(mActivity); //激励广告显示的activity对象
        // The outcome arrives later in mRewardVideoAdListener rather than as a return value;
        // initRewardAd must have run so that mAdRewardVideo and mActivity are set.
        mAdRewardVideo.load(adConfig, mRewardVideoAdListener);  //调用广告加载方法，传入adconfig以及回调listener
    }

    //广告加载回调

    private static MMAdRewardVideo.RewardVideoAdListener mRewardVideoAdListener = new MMAdRewardVideo.RewardVideoAdListener() {
        @Override
        public void onRewardVideoAdLoaded(MMRewardVideoAd rewardVideoAd) { //激励视频加载完成时被回调
            // A successful load that delivers a null ad is recorded as an error with code -100,
            // leaving mAd unchanged.
            if(rewardVideoAd != null){ //广告不为空时，可以调用showAd进行广告的显示。
                mAd .setValue(rewardVideoAd);
                Log.d(TAG, "onRewardVideoAdLoaded true");

            } else{
                mAdError.setValue(new MMAdError(-100));
                Log.d(TAG, "onRewardVideoAdLoaded false");
            }
        }
        @Override
        public void onRewardVideoAdLoadError(MMAdError mmAdError) {
            //激励视频加载失败时被回调
            Log.d(TAG, "onRewardVideoAdLoadError: "+mmAdError);
            mAdError.setValue(mmAdError);
        }
    };

    /**
     * Returns true once an ad has loaded, until it is shown.
     */
    public static boolean canShowAd(){

      return mAd.getValue()!=null;
    }
    public static void showAd(){
        // Precondition: canShowAd must be true, since mAd.getValue() is dereferenced directly.
        mAd.getValue().setInteractionListener(rewardListener);
        mAd.getValue().showAd(mActivity);
        // Clearing after showing makes canShowAd report false until the next load completes, once
        // the posted value is applied.
        mAd.postValue(null);
    }

     /**
      * Shown, clicked, video-complete and skipped events are only logged; close, reward and error
      * are forwarded to the script.
      */
     private static MMRewardVideoAd.RewardVideoAdInteractionListener rewardListener =  new MMRewardVideoAd.RewardVideoAdInteractionListener() {
        @Override
        public void onAdShown(MMRewardVideoAd mmRewardVideoAd) {
            Log.d(TAG, "onAdShown "+mmRewardVideoAd.mAdId);
            //广告显示时被调用
        }
        @Override
        public void onAdClicked(MMRewardVideoAd mmRewardVideoAd) {
            Log.d(TAG, "onAdClicked "+mmRewardVideoAd.mAdId);
            //激励视频广告被点击时被调用
        }
        @Override
        public void onAdError(MMRewardVideoAd mmRewardVideoAd, MMAdError mmAdError) {
            //激励视频运行时发生错误时被回调
            Log.d(TAG, "onAdError "+mmAdError);
            // A runtime error reaches the script as a load failure with a second argument of 1;
            // the ad id is inserted as written into the call text.
            NativeUtils.evalJavaScriptString("window.xm.native_onRewardVideoLoadFailed("+mmRewardVideoAd.mAdId+",1);");
        }

        @Override
        public void onAdVideoComplete(MMRewardVideoAd mmRewardVideoAd) {
            //激励视频广告播放完成时被回调
            Log.d(TAG, "onAdVideoComplete "+mmRewardVideoAd.mAdId);
        }

        @Override
        public void onAdClosed(MMRewardVideoAd mmRewardVideoAd) {
            //激励视频广告被关闭时被调用
            Log.d(TAG, "onAdClosed "+mmRewardVideoAd.mAdId);
            // The script learns of the close with the ad id only; it gets no sign of whether a
            // reward was granted.
            NativeUtils.evalJavaScriptString("window.xm.native_onRewardVideoClosed("+mmRewardVideoAd.mAdId+");");

        }

        @Override
        public void onAdReward(MMRewardVideoAd mmRewardVideoAd,MMAdReward mmAdReward) {
            //用户完成激励条件后回调，通知游戏发放奖励
            Log.d(TAG, "onAdReward"+mmRewardVideoAd.mAdId+","+mmAdReward);
            // Forwards the ad id plus two empty string arguments; mmAdReward itself is only
            // logged.
            NativeUtils.evalJavaScriptString("window.xm.native_onRewardVideoRewarded("+mmRewardVideoAd.mAdId+", \"\" , \"\");");
        }

        @Override
        public void onAdVideoSkipped(MMRewardVideoAd mmRewardVideoAd) {
            //激励视频广告被跳过时被调用
            Log.d(TAG, "onAdVideoSkipped "+mmRewardVideoAd.mAdId);

        }

    };

}
