/*
 * Application subclass that loads the config in attachBaseContext, then builds one hook per
 * configured module from the cn.norrovia.module.application.Application prefix plus the module
 * name. Each later application callback runs the framework's own handling first and then each hook
 * in config-list order.
 */
package cn.norrovia.base;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import cn.norrovia.base.myinterface.ULIApplication;

import java.util.List;

/**
 * 读取配置，并把应用的生命周期转给各模块的 Application 钩子
 */
public class ULApplication extends Application {
    /**
     * Filled in attachBaseContext, which the platform calls before onCreate, so the loops below
     * find it set.
     */
    private List<ULIApplication> moduleApplications;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Must come before createModuleObjects, which reads the module list from the loaded
        // config.
        ULConfig.init(base);
        moduleApplications = ULConfig.createModuleObjects("cn.norrovia.module.application.Application");
        for (ULIApplication moduleApplication : moduleApplications) {
            moduleApplication.onFakeAttachBaseContext(base);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        for (ULIApplication moduleApplication : moduleApplications) {
            moduleApplication.onFakeCreate();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        for (ULIApplication moduleApplication : moduleApplications) {
            moduleApplication.onFakeLowMemory();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        for (ULIApplication moduleApplication : moduleApplications) {
            moduleApplication.onFakeConfigurationChanged(newConfig);
        }
    }
}
