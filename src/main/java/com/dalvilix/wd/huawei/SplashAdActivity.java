/*
 * Shows a splash layout, then after a fixed delay on the main looper it either starts the class
 * named in the Main_Activity meta-data or just finishes. The choice depends on the isResume extra
 * that start sets.
 */
package com.dalvilix.wd.huawei;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.dalvilix.utils.AppUtils;
import com.dalvilix.utils.LogUtils;
import com.dalvilix.utils.ResourceUtils;

/**
 * Shows the splash for two seconds. On a cold start it then opens the game's main activity, named
 * by the app meta-data Main_Activity; on a return to a running game it only closes.
 */
public class SplashAdActivity extends Activity {
    private static final String TAG = "SplashAdActivity";
    private static final long SPLASH_MILLIS = 2000;

    /**
     * isResume true marks a return to a running game; a launch without the extra counts as a cold
     * start.
     */
    public static void start(Activity activity, boolean isResume) {
        Intent intent = new Intent(activity, SplashAdActivity.class);
        intent.putExtra("isResume", isResume);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getLayoutId(getApplicationContext(), "pld_huawei_activity_splash"));
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!getIntent().getBooleanExtra("isResume", false)) {
                    openMainActivity();
                }
                // It finishes in every case, including when Main_Activity is missing.
                finish();
            }
        }, SPLASH_MILLIS);
    }

    private void openMainActivity() {
        String mainActivity = AppUtils.getApplicationMetaData(this, "Main_Activity");
        if (mainActivity == null) {
            LogUtils.e(TAG, "请在AndroidManifest.xml中配置Main_Activity");
            return;
        }
        // setClassName with this context looks the name up in this app's package, so it must be a
        // full class name such as com.example.game.MainActivity.
        startActivity(new Intent().setClassName(this, mainActivity));
    }
}
