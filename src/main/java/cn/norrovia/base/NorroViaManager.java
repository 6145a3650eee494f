/*
 * Static hub that the game activity drives. init builds one object per configured module under the
 * cn.norrovia.module.sdk. prefix, sorts them by sort level, initialises each and registers those
 * that also implement ULILifeCycle. The forwarding methods then pass each activity callback to
 * that registered list in sort order. openPay and exitGame instead go to the single module with
 * the highest pay or exit priority. Until init runs, both lists are empty and getGameActivity
 * returns null.
 */
package cn.norrovia.base;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import cn.norrovia.base.myinterface.ULILifeCycle;

import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.JsonValue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 游戏接入框架的入口：创建模块，转发生命周期，打开支付和退出
 */
public class NorroViaManager {
    private static final String TAG = "NorroViaManager";
    private static Activity gameActivity;
    private static List<ULModuleBaseSdk> modules = new ArrayList<>();
    /**
     * Lifecycle subset of modules, kept in the same sorted order; cleared on each init so modules
     * from an earlier init stop receiving callbacks.
     */
    private static final List<ULILifeCycle> lifeCycles = new ArrayList<>();

    public static Activity getGameActivity() {
        return gameActivity;
    }

    public static void init(Activity game) {
        ULLog.i(TAG, "init");
        gameActivity = game;
        modules = ULConfig.createModuleObjects("cn.norrovia.module.sdk.");
        lifeCycles.clear();
        // Enum compareTo uses declaration order, so levelFirst modules initialise first; the sort
        // is stable, so modules on equal levels keep their config-list order.
        Collections.sort(modules, new Comparator<ULModuleBaseSdk>() {
            @Override
            public int compare(ULModuleBaseSdk a, ULModuleBaseSdk b) {
                return a.getSortLevel().compareTo(b.getSortLevel());
            }
        });
        for (ULModuleBaseSdk module : modules) {
            module.onInitModule();
            if (module instanceof ULILifeCycle) {
                lifeCycles.add((ULILifeCycle) module);
                ((ULILifeCycle) module).onCreate();
            }
        }
    }

    /**
     * @param isPay true 取支付优先级最高的模块，false 取退出优先级最高的模块
     */
    private static ULModuleBaseSdk getTopModule(boolean isPay) {
        // Keeps the first module with the strictly highest value: for pay priorities 0, 2, 2 the
        // second module wins, since a tie never replaces the current pick. Returns null only for
        // an empty module list.
        ULModuleBaseSdk top = null;
        for (ULModuleBaseSdk module : modules) {
            if (top == null || (isPay ? module.ulPriority.payPriority > top.ulPriority.payPriority
                    : module.ulPriority.exitPriority > top.ulPriority.exitPriority)) {
                top = module;
            }
        }
        return top;
    }

    public static void openPay(JsonValue params) {
        final ULModuleBaseSdk module = getTopModule(true);
        // With no modules the request is dropped without any notice.
        if (module != null) {
            module.onOpenPay(params);
        }
    }

    public static void exitGame(JsonValue params) {
        final ULModuleBaseSdk module = getTopModule(false);
        if (module != null) {
            module.onExitGame(params);
        }
    }

    public static JsonObject getChannelInfo() {
        // One object passes through every module in sort order, so a later module can overwrite a
        // key an earlier one set; each call's return value is ignored.
        final JsonObject channelInfo = new JsonObject();
        for (ULModuleBaseSdk module : modules) {
            module.onResultChannelInfo(channelInfo);
        }
        return channelInfo;
    }

    public static void onStart() {
        for (ULILifeCycle lifeCycle : lifeCycles) {
            lifeCycle.onStart();
        }
    }

    public static void onResume() {
        for (ULILifeCycle lifeCycle : lifeCycles) {
            lifeCycle.onResume();
        }
    }

    public static void onPause() {
        for (ULILifeCycle lifeCycle : lifeCycles) {
            lifeCycle.onPause();
        }
    }

    public static void onStop() {
        for (ULILifeCycle lifeCycle : lifeCycles) {
            lifeCycle.onStop();
        }
    }

    public static void onDestroy() {
        // All onDestroy calls finish before any module is disposed.
        for (ULILifeCycle lifeCycle : lifeCycles) {
            lifeCycle.onDestroy();
        }
        for (ULModuleBaseSdk module : modules) {
            module.onDisposeModule();
        }
    }

    public static void onRestart() {
        for (ULILifeCycle lifeCycle : lifeCycles) {
            lifeCycle.onRestart();
        }
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (ULILifeCycle lifeCycle : lifeCycles) {
            lifeCycle.onActivityResult(requestCode, resultCode, data);
        }
    }

    public static void onNewIntent(Intent intent) {
        for (ULILifeCycle lifeCycle : lifeCycles) {
            lifeCycle.onNewIntent(intent);
        }
    }

    public static void onBackPressed() {
        for (ULILifeCycle lifeCycle : lifeCycles) {
            lifeCycle.onBackPressed();
        }
    }

    public static void onAttachedToWindow() {
        for (ULILifeCycle lifeCycle : lifeCycles) {
            lifeCycle.onAttachedToWindow();
        }
    }

    public static void onConfigurationChanged(Configuration newConfig) {
        for (ULILifeCycle lifeCycle : lifeCycles) {
            lifeCycle.onConfigurationChanged(newConfig);
        }
    }
}
