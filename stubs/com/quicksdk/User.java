// Stand-in for the QuickSDK sign-in and billing service (outside code, not available here).
// Sign-in is not rebuilt: every login answers success with a guest account.
package com.quicksdk;

import android.app.Activity;

import com.quicksdk.entity.UserInfo;

public class User {
    private static User instance;

    public static synchronized User getInstance() {
        if (instance == null) {
            instance = new User();
        }
        return instance;
    }

    public void login(Activity activity) {
        QuickSDK.getInstance().getLoginNotifier().onSuccess(new UserInfo("游客"));
    }
}
