/*
 * Launcher activity that offers the jump to the configured game activity to
 * eventOnPermissionActivityJump listeners, and starts the game itself only if none of them
 * finished it.
 */
package cn.norrovia.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.norrovia.events.ULEventDispatcher;
import cn.norrovia.utils.ULTool;

/**
 * 启动页：先让模块接手跳转（如闪屏），没有模块接手时直接进入游戏
 */
public class ULPermissionActivity extends Activity {
    private static final String TAG = "ULPermissionActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String gameActivityName = ULTool.GetJsonVal(ULConfig.getConfigJsonObject(), "s_sdk_game_activity", "");
        try {
            final Class<?> gameActivityClass = Class.forName(gameActivityName);
            ULEventDispatcher.getInstance().dispatchEventWith("eventOnPermissionActivityJump", new Object[]{this, gameActivityClass});
            // A listener takes over by starting its own activity and finishing this one, which it
            // gets as the first array element; the direct start is then skipped.
            if (!isFinishing()) {
                startActivity(new Intent(this, gameActivityClass));
                finish();
            }
        } catch (ClassNotFoundException e) {
            // An empty or unknown class name just closes the launcher.
            ULLog.e(TAG, "onCreate:找不到游戏Activity:" + gameActivityName);
            finish();
        }
    }
}
