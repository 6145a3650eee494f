/*
 * Sends a permission-activity jump through the QuickSdk splash activity by registering, from the
 * application's create hook, a listener that replaces the normal jump. The other lifecycle hooks
 * do nothing.
 */
package cn.norrovia.module.application;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import cn.norrovia.base.myinterface.ULIApplication;
import cn.norrovia.events.ULEvent;
import cn.norrovia.events.ULEventDispatcher;
import cn.norrovia.module.sdk.ULQuickSdkSplashActivity;

public class ApplicationULQuickSdk implements ULIApplication {
    @Override
    public void onFakeCreate() {
        addListener();
    }

    private void addListener(){
        ULEventDispatcher.getInstance().addEventListener("eventOnPermissionActivityJump", -1, new ULEvent.EventCallBack() {
            @Override
            public void callEvent(ULEvent event) {
                // Stops other listeners for the same event from also running, so the jump is
                // handled only once.
                event.stopImmediatePropagation();
                // The event data must be an Object[] with the current Activity at index 0 and the
                // target Class at index 1, or the casts and indexing throw.
                Object[] data=(Object[])event.data;
                Activity myActivity= (Activity) data[0];
                Class nextActivity= (Class) data[1];

                Intent intent = new Intent();
                intent.setClass(myActivity, ULQuickSdkSplashActivity.class);
                // The original destination class goes to the splash activity under the key
                // "nextActivity".
                intent.putExtra("nextActivity",nextActivity);
                myActivity.startActivity(intent);
                // Finishing the caller takes it off the back stack.
                myActivity.finish();
            }
        });
    }

    @Override
    public void onFakeAttachBaseContext(Context base) {
    }

    @Override
    public void onFakeLowMemory() {
    }

    @Override
    public void onFakeConfigurationChanged(Configuration newConfig) {
    }



}
