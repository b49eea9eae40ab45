package org.cocos2dx.javascript;

import android.os.Bundle;

import com.fenvania.aly.ad.AdMgr;
import com.fenvania.aly.analysis.AnalyzeMgr;
import com.fenvania.aly.utils.LogUtil;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * Launcher activity of the game; it hands the ad and analytics managers the activity's lifecycle.
 */
public class AppActivity extends Cocos2dxActivity {
    /**
     * Tests read this class's log lines under this tag.
     */
    private static final String TAG = "AppActivity";
    public static AppActivity app;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before AdMgr.init, so anything init reaches already finds the activity through
        // ActivityUtils.getMainActivity().
        app = this;
        AdMgr.init(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // AnalyzeMgr reads the ad flag that AdMgr's resume interstitial then clears.
        AnalyzeMgr.onAppResume();
        AdMgr.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AdMgr.onPause(this);
        AnalyzeMgr.onAppPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AdMgr.onDestroy(this);
        AnalyzeMgr.onAppQuit();
    }

    //返回0表示自然流量，1表示非自然流量
    public void onAppsFlyerReturnStatus(int status) {
        // Error level, under TAG, is where the attribution tests read the status.
        LogUtil.e(TAG, "onAppsFlyerReturnStatus " + status);
    }
}
