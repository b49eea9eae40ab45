// Stand-in for the Cocos2d-x engine's activity: no GL view or engine here, only the GL thread's
// queue, which this stand-in keeps on the main looper.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class Cocos2dxActivity extends Activity {

    public void runOnGLThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
