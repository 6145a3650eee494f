/*
 * Activity callbacks a module receives through NorroViaManager in sort order; onCreate comes from
 * the manager's init, every other method from its matching forwarding method.
 */
package cn.norrovia.base.myinterface;

import android.content.Intent;
import android.content.res.Configuration;

public interface ULILifeCycle {
    void onCreate();

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onRestart();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onNewIntent(Intent intent);

    void onBackPressed();

    void onAttachedToWindow();

    void onConfigurationChanged(Configuration newConfig);
}
