/*
 * Application callbacks a module receives from ULApplication, each after the framework's own
 * handling.
 */
package cn.norrovia.base.myinterface;

import android.content.Context;
import android.content.res.Configuration;

public interface ULIApplication {
    void onFakeCreate();

    void onFakeAttachBaseContext(Context base);

    void onFakeLowMemory();

    void onFakeConfigurationChanged(Configuration newConfig);
}
