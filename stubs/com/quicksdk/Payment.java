// Stand-in for the QuickSDK sign-in and billing service (outside code, not available here).
// Billing is not rebuilt: a payment answers unpaid (onFailed) unless a test's own call set it to pay.
package com.quicksdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.notifier.PayNotifier;

public class Payment {
    private static final String TAG = "QuickSdkStub";
    private static Payment instance;
    private boolean isPaidForTest = false;

    public static synchronized Payment getInstance() {
        if (instance == null) {
            instance = new Payment();
        }
        return instance;
    }

    /**
     * For tests only: later payments answer paid (true) or unpaid (false).
     */
    public void setPaidForTest(boolean isPaidForTest) {
        this.isPaidForTest = isPaidForTest;
    }

    public void pay(Activity activity, final OrderInfo orderInfo, GameRoleInfo gameRoleInfo) {
        Log.i(TAG, "pay:" + orderInfo.getGoodsName() + "," + orderInfo.getAmount());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                final PayNotifier payNotifier = QuickSDK.getInstance().getPayNotifier();
                if (isPaidForTest) {
                    payNotifier.onSuccess("sdk" + orderInfo.getCpOrderID(), orderInfo.getCpOrderID(), orderInfo.getExtrasParams());
                } else {
                    payNotifier.onFailed(orderInfo.getCpOrderID(), "未支付", "");
                }
            }
        });
    }
}
