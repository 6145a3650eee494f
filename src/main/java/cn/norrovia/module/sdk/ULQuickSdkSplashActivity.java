/*
 * Shows the QuickSDK splash screen on a white background and, when it ends, starts the activity
 * whose Class arrives in the "nextActivity" intent extra, then finishes itself so the splash
 * leaves the back stack.
 */
package cn.norrovia.module.sdk;

import android.content.Intent;
import android.graphics.Color;

import com.quicksdk.QuickSdkSplashActivity;

import java.io.Serializable;

public class ULQuickSdkSplashActivity extends QuickSdkSplashActivity {
    private static final String TAG = "ULQuickSdkSplashActivity";

    @Override
    public int getBackgroundColor() {
        return Color.WHITE;
    }

    /**
     * 闪屏关闭后跳转
     */
    @Override
    public void onSplashStop() {
        final Serializable playActivityClass = getIntent().getSerializableExtra("nextActivity");
        Intent intent = new Intent();
        intent.setClass(this, (Class<?>) playActivityClass);
        startActivity(intent);
        finish();
    }

}
