/*
 * Shows the module check dialog. It builds one page per configured module from the
 * cn.norrovia.module.modulecheck.MC prefix and stacks the pages vertically in a scroll view. Every
 * page's removeView runs when the dialog is dismissed.
 */
package cn.norrovia.module.modulecheck;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import cn.norrovia.base.ULConfig;

import java.util.List;

/**
 * 模块检测页面：把每个模块的检测区放进一个可滚动的对话框
 */
public class MCULManager {
    /**
     * Replaced by each show call.
     */
    public static Activity sActivity;

    public static void show(Activity activity) {
        sActivity = activity;
        final List<MCULBase> modulePages = ULConfig.createModuleObjects("cn.norrovia.module.modulecheck.MC");
        final LinearLayout pagesLayout = MCULModuleLayoutCreater.getModuleCommonLayout(activity);
        for (MCULBase modulePage : modulePages) {
            modulePage.initView();
            pagesLayout.addView(modulePage.getGroupLayout());
        }
        final ScrollView scrollView = new ScrollView(activity);
        // A ScrollView takes a single direct child, so the pages are gathered in one vertical
        // layout first.
        scrollView.addView(pagesLayout);
        new AlertDialog.Builder(activity)
                .setTitle("模块检测")
                .setView(scrollView)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Uses the same captured page objects that were shown, not a fresh set
                        // from the config.
                        for (MCULBase modulePage : modulePages) {
                            modulePage.removeView();
                        }
                    }
                })
                .show();
    }
}
