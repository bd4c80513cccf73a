package org.cocos2dx.lib;

import android.util.Log;

/** Stand-in for the engine's JS bridge: there is no JS engine here, so a script is only logged. */
public class Cocos2dxJavascriptJavaBridge {
    public static void evalString(String script) {
        Log.d("Cocos2dxJavascriptJavaBridge", "evalString: " + script);
    }
}
