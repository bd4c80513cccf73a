/*
 * Keeps one lazily created shared instance holding the Context given to init; getContext returns
 * null until init has run.
 */
package org.cocos2dx.javascript;

import android.content.Context;

public class SDKWrapper {
    private static SDKWrapper mInstance;
    private Context mContext;

    public static SDKWrapper getInstance() {
        if (mInstance == null) {
            mInstance = new SDKWrapper();
        }
        return mInstance;
    }

    public void init(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }
}
