// Stand-in for the Cocos2d-x engine's JavaScript bridge: no JS engine runs here, so the script it
// is given is logged under the tag "JsBridge".
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {

    public static void evalString(String script) {
        Log.i("JsBridge", script);
    }
}
