// Stand-in for the QuickSDK sign-in and billing service (outside code, not available here).
package com.quicksdk.notifier;

public interface LogoutNotifier {
    void onSuccess();

    void onFailed(String msg, String trace);
}
