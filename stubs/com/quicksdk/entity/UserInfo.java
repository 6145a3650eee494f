// Stand-in for the QuickSDK sign-in and billing service (outside code, not available here).
package com.quicksdk.entity;

public class UserInfo {
    private final String userName;

    public UserInfo(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }
}
