/*
 * Bridges the game framework to the QuickSDK channel SDK. onInitModule registers event listeners
 * and QuickSDK notifiers, then posts SDK init to the main thread, and a successful init starts
 * login. Payment requests arrive as framework events and go through onOpenPay, which builds
 * QuickSDK order and role objects from the configured pay info; results come back through the
 * PayNotifier, which hands them to payResult. The isPaying, payParams and mPrice fields carry one
 * payment from request to callback, and exitParams carries exit arguments from onExitGame to the
 * ExitNotifier. Activity lifecycle callbacks are forwarded to the Sdk singleton with the game
 * activity.
 */
package cn.norrovia.module.sdk;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import cn.norrovia.base.ULConfig;
import cn.norrovia.base.ULLog;
import cn.norrovia.base.ULModuleBaseSdk;
import cn.norrovia.base.NorroViaManager;
import cn.norrovia.base.myinterface.ULILifeCycle;
import cn.norrovia.events.ULEvent;
import cn.norrovia.events.ULEventDispatcher;
import cn.norrovia.utils.ULTool;

import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.JsonValue;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

import java.util.ArrayList;

public class ULQuickSdk extends ULModuleBaseSdk implements ULILifeCycle {
    private static final String TAG = "ULQuickSdk";
    /**
     * True from the moment an order is sent to QuickSDK until a PayNotifier callback clears it;
     * while it is set, onOpenPay refuses a second order.
     */
    private boolean isPaying = false;
    /**
     * Parameters of the payment in progress; the PayNotifier callbacks read isStopDispatch from
     * them and pass them back to payResult.
     */
    private JsonObject payParams;
    /**
     * Exit arguments saved by onExitGame so the ExitNotifier can return them with the exit result.
     */
    private JsonValue exitParams;
    /**
     * Price string of the current order in hundredths of a yuan, e.g. "600"; onPayResult divides
     * it by 100 to report 6.0 yuan.
     */
    private String mPrice;
    /**
     * Pay-info table cached by getPayInfoObj; onDisposeModule clears it so it is rebuilt from
     * config next time.
     */
    private JsonObject quickPayInfoObj;

    @Override
    public void onInitModule() {
        ULLog.i(TAG, "onInitModule");
        // 配置渠道支付优先级
        ulPriority.setPayPriority(PAY_PRIORITY_CHANNEL);
        //配置渠道退出优先级
        ulPriority.setExitPriority(EXIT_PRIORITY_CHANNEL);

        // Listeners and all notifiers are registered before initSdk posts the init call, so the
        // init callback and the login it starts find their handlers already in place.
        addListener();
        final Activity activity = NorroViaManager.getGameActivity();
        Sdk.getInstance().onCreate(activity);
        setInitNotifier(activity);
        setLoginNotifier(activity);
        setLogoutNotifier();
        setSwitchAccountNotifier(activity);
        setPayNotifier();
        setExitNotifier(activity);
        // 根据配置设置横竖屏
        final String screenOrientation = ULTool.GetJsonVal(ULConfig.getConfigJsonObject(), "screean_orientation", "portrait");
        QuickSDK.getInstance().setIsLandScape(screenOrientation.equals("landscape"));

        initSdk(activity);
    }

    /**
     * Posts Sdk.init to the main looper with the product code and key from config, passing an
     * empty string for an absent key; the InitNotifier receives the outcome and starts login on
     * success.
     */
    private void initSdk(final Activity activity) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {

            @Override
            public void run() {
                final String productCode = ULTool.GetJsonVal(ULConfig.getConfigJsonObject(), "s_sdk_pay_quicksdk_productcode", "");
                final String productKey = ULTool.GetJsonVal(ULConfig.getConfigJsonObject(), "s_sdk_pay_quicksdk_productkey", "");
                Sdk.getInstance().init(activity, productCode, productKey);
            }
        });
    }

    @Override
    public void onDisposeModule() {
        ULLog.i(TAG, "onDisposeModule");
        Sdk.getInstance().onDestroy(NorroViaManager.getGameActivity());
        // Dropping the cache means a later getPayInfoObj call reads the config again.
        quickPayInfoObj = null;
    }

    @Override
    public void onOpenMoreGame(JsonValue parms) {
    }

    @Override
    public JsonObject onResultChannelInfo(JsonObject params) {
        // Changes params in place: an existing payInfo is merged with this channel's table via
        // ULTool.mergeJson, otherwise the channel table is added if there is one; isThirdExit is
        // always set to true, and the method itself returns null.
        final JsonObject payInfo = ULTool.GetJsonValObject(params, "payInfo", null);
        if (payInfo != null) {
            // 将渠道支付配置合并到已有的支付信息中
            params.set("payInfo", ULTool.mergeJson(payInfo, getPayInfoObj(), false));
        } else {
            final JsonObject payInfoObj = getPayInfoObj();
            if (payInfoObj != null) {
                params.set("payInfo", payInfoObj);
            }
        }
        params.set("isThirdExit", true);
        return null;
    }

    @Override
    public void onNewIntent(Intent intent) {
        ULLog.i(TAG, "onNewIntent");
        Sdk.getInstance().onNewIntent(intent);
    }

    @Override
    public void onPayResult(payState state) {
        // Each branch reports to eventULAccountTask with task ID 2, this class's TAG as channel
        // key and the price converted to yuan, e.g. mPrice "600" becomes "6.0"; only the status
        // text differs.
        switch (state) {
            case paySuccess: {
                ULEventDispatcher.getInstance().dispatchEventWith("eventULAccountTask",
                        ULTool.getStrArray(
                                String.valueOf(2), // 任务ID
                                TAG, // 区分渠道标识的key
                                "", // 商品ID
                                String.valueOf(Float.parseFloat(mPrice) / 100), // 支付的金额(元)
                                "success"// 交易状态
                        ));
            }
            break;
            case payFailed: {
                ULEventDispatcher.getInstance().dispatchEventWith("eventULAccountTask",
                        ULTool.getStrArray(
                                String.valueOf(2), // 任务ID
                                TAG, // 区分渠道标识的key
                                "", // 商品ID
                                String.valueOf(Float.parseFloat(mPrice) / 100), // 支付的金额(元)
                                "failed"// 交易状态
                        ));
            }
            break;
            case payCancel: {
                ULEventDispatcher.getInstance().dispatchEventWith("eventULAccountTask",
                        ULTool.getStrArray(
                                String.valueOf(2), // 任务ID
                                TAG, // 区分渠道标识的key
                                "", // 商品ID
                                String.valueOf(Float.parseFloat(mPrice) / 100), // 支付的金额(元)
                                "cancel"// 交易状态
                        ));
            }
            break;
            default:
                break;
        }
    }

    @Override
    public sortLoopLevel getSortLevel() {
        return sortLoopLevel.levelThird;
    }

    @Override
    public JsonObject getPayInfoObj() {
        // Built once and then cached: the channel table comes from config key
        // s_sdk_pay_quicksdk_pay_info, and the table from getBasePayInfo serves as a fallback.
        if (quickPayInfoObj == null) {
            quickPayInfoObj = ULTool.GetJsonValObject(ULConfig.getConfigJsonObject(), "s_sdk_pay_quicksdk_pay_info", null);
            final JsonObject basePayInfoObj = getBasePayInfo();
            if (basePayInfoObj == null) {
                return quickPayInfoObj;
            }
            // =============原配置=============
            final JsonObject basePayInfo = JsonObject.readFrom(basePayInfoObj.toString());
            // Keys are collected first and removed afterwards, rather than removed while iterating
            // the same object.
            final ArrayList<String> deleteKey = new ArrayList<>();
            // =============查找需要删除的数据=============
            for (JsonObject.Member member : basePayInfo) {
                // Entries whose payPolicy is "2" are dropped, e.g. {a:{payPolicy:"2"},
                // b:{payPolicy:"1"}} keeps only b; every entry must be a JSON object for asObject
                // to succeed.
                if ("2".equals(ULTool.GetJsonVal(member.getValue().asObject(), "payPolicy", ""))) {
                    deleteKey.add(member.getName());
                }
            }
            // =============删除=============
            for (String key : deleteKey) {
                basePayInfo.remove(key);
            }
            // =============当前需要用的=============
            if (quickPayInfoObj == null) {
                return basePayInfo;
            }
            // A channel table that is empty, or whose first key is "0", counts as unset and is
            // replaced, this time in the cache, by the filtered base table.
            if (quickPayInfoObj.names().size() < 1 || "0".equals(quickPayInfoObj.names().get(0))) {
                quickPayInfoObj = basePayInfo;
                return basePayInfo;
            }
        }
        return quickPayInfoObj;
    }

    @Override
    public void onOpenPay(final JsonValue parms) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // A requestPay event is sent on every call, before the isPaying check, so it fires
                // even when the request is then refused.
                ULEventDispatcher.getInstance().dispatchEventWith("eventULAccountTask",
                        ULTool.getStrArray(
                                String.valueOf(2), // 任务ID
                                "", // 区分渠道标识的key
                                "", // 商品ID
                                "", // 支付的金额(元)
                                "requestPay"// 交易状态
                        ));
                final Activity activity = NorroViaManager.getGameActivity();
                final String payId = parms.asObject().get("payId").asString();
                // Looks up the product by payId; if it is absent, price defaults to "0" and
                // proName to empty. Price is in hundredths of a yuan, so "600" gives money 6.0.
                final JsonObject payInfoObj = ULTool.GetJsonValObject(getPayInfoObj(), payId, null);
                final String price = ULTool.GetJsonVal(payInfoObj, "price", "0");
                final double money = Double.parseDouble(price) / 100;
                final String proName = ULTool.GetJsonVal(payInfoObj, "proName", "");

                // This runs on the main thread, so the isPaying check and set happen in order; a
                // second request while one is open only shows a toast and is not queued.
                if (isPaying) {
                    Toast.makeText(activity, "已有支付请求进行中", Toast.LENGTH_SHORT).show();
                } else {
                    isPaying = true;
                    // payParams and mPrice are stored only for an accepted order, so the notifier
                    // reports against the order actually sent.
                    payParams = parms.asObject();
                    mPrice = price;
                    // Payment.pay takes role information alongside the order; the same fixed
                    // values ("0", "无") go with every order, and only the creation time changes.
                    GameRoleInfo gameRoleInfo = new GameRoleInfo();//创建角色信息对象gameRoleInfo
                    gameRoleInfo.setServerID("0");  //设置角色区服Id
                    gameRoleInfo.setServerName("无"); //设置角色区服名称
                    gameRoleInfo.setGameRoleName("无"); //设置角色名
                    gameRoleInfo.setGameRoleID("0");  //设置角色Id
                    gameRoleInfo.setGameUserLevel("0");  //设置角色等级
                    gameRoleInfo.setVipLevel("0"); //vip 等级
                    gameRoleInfo.setGameBalance("0"); //设置用户游戏币余额
                    gameRoleInfo.setPartyName("无"); //工会，帮派
                    gameRoleInfo.setRoleCreateTime(String.valueOf(System.currentTimeMillis())); //角色创建时间
                    int count = 1;  //购买游戏道具的个数
                    OrderInfo orderInfo = new OrderInfo();
                    // Each request gets a fresh CP order number from ULTool.createOrderNo; the
                    // goods ID is the payId, and the amount is in yuan.
                    orderInfo.setCpOrderID(ULTool.createOrderNo(activity));
                    orderInfo.setGoodsName(proName);
                    orderInfo.setGoodsDesc(proName);
                    orderInfo.setCount(count);
                    orderInfo.setAmount(money); //单位 元
                    orderInfo.setGoodsID(payId);
                    orderInfo.setExtrasParams("无");
                    Payment.getInstance().pay(activity, orderInfo, gameRoleInfo);
                }
            }
        });
    }

    @Override
    public void onExitGameResult(exitState state) {
    }

    // 第三方处理退出界面
    @Override
    public void onExitGame(JsonValue exitParams) {
        // Saved before posting, so the ExitNotifier, which fires after the channel's exit
        // completes or fails, can pass the same arguments to exitGameResult.
        this.exitParams = exitParams;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                final Activity activity = NorroViaManager.getGameActivity();
                // If the channel shows its own exit dialog, Sdk.exit is called at once; otherwise
                // a local confirm dialog appears first, only its confirm button calls Sdk.exit,
                // and the other button just dismisses it.
                if (QuickSDK.getInstance().isShowExitDialog()) {
                    ULLog.i(TAG, "有渠道推出框");
                    Sdk.getInstance().exit(activity);
                } else {
                    ULLog.i(TAG, "无渠道推出框");
                    ULTool.showDialog(activity,
                            "退出游戏",
                            "不再玩一会儿了吗",
                            "休息一下",
                            "再玩一会儿",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Sdk.getInstance().exit(activity);
                                }
                            },
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                }
            }
        });
    }

    private void setInitNotifier(final Activity activity) {
        QuickSDK.getInstance().setInitNotifier(new InitNotifier() {
            @Override
            public void onSuccess() {
                ULLog.i(TAG, "onSuccess:初始化成功");
                // A successful init opens login at once; an init failure is only logged, so no
                // login starts.
                User.getInstance().login(activity);
            }

            @Override
            public void onFailed(String msg, String trace) {
                ULLog.e(TAG, "onFailed:初始化失败,msg=" + msg + ",trace" + trace);
            }
        });
    }

    private void setLoginNotifier(final Activity activity) {
        //登陆监听
        LoginNotifier loginNotifier = new LoginNotifier() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                ULLog.i(TAG, "onSuccess:登录成功:user=" + userInfo.getUserName());
            }

            @Override
            public void onFailed(String msg, String trace) {
                ULLog.e(TAG, "onFailed:登录失败：msg=" + msg + ";trace=" + trace);
                // Failure and cancel both call login again, sending the player back to login until
                // it succeeds; only failure also posts eventOpenQuickSdkPayCallBack with the
                // message.
                ULTool.showToast(activity, "登录失败:msg=" + msg);
                ULEventDispatcher.getInstance().dispatchEventWith("eventOpenQuickSdkPayCallBack", "登录失败:msg=" + msg);
                User.getInstance().login(NorroViaManager.getGameActivity());
            }

            @Override
            public void onCancel() {
                ULLog.i(TAG, "onCancel:登录取消");
                ULTool.showToast(activity, "登录后才能进入游戏哦");
                User.getInstance().login(activity);
            }
        };
        QuickSDK.getInstance().setLoginNotifier(loginNotifier);
    }

    private void setLogoutNotifier() {
        //登出监听
        LogoutNotifier logoutNotifier = new LogoutNotifier() {
            @Override
            public void onSuccess() {
                //登出成功
                ULLog.i(TAG, "onSuccess：登出成功");
            }

            @Override
            public void onFailed(String msg, String trace) {
                //登出失败
                ULLog.e(TAG, "onFailed:登出失败:msg=" + msg + ";trace=" + trace);
            }
        };
        QuickSDK.getInstance().setLogoutNotifier(logoutNotifier);
    }

    private void setSwitchAccountNotifier(final Activity activity) {
        //切换账号监听
        SwitchAccountNotifier switchAccountNotifier = new SwitchAccountNotifier() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                //切换账号成功
                ULLog.i(TAG, "onSuccess:切换账号成功：user=" + userInfo.getUserName());
            }

            @Override
            public void onFailed(String msg, String trace) {
                //切换账号失败
                ULLog.e(TAG, "onFailed:切换账号失败：msg=" + msg + ";trace=" + trace);
                ULTool.showToast(activity, "切换账号失败:msg=" + msg);
                // Unlike a failed login, a failed or cancelled switch does not reopen login.
                ULEventDispatcher.getInstance().dispatchEventWith("eventOpenQuickSdkPayCallBack", "切换账号失败:msg=" + msg);
            }

            @Override
            public void onCancel() {
                // 取消切换账号
                ULLog.i(TAG, "onCancel:取消切换账号");
            }
        };
        QuickSDK.getInstance().setSwitchAccountNotifier(switchAccountNotifier);
    }

    private void setPayNotifier() {
        PayNotifier payNotifier = new PayNotifier() {
            @Override
            public void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams) {
                // 支付成功
                ULLog.i(TAG, "onSuccess:支付成功：sdkOrderID=" + sdkOrderID + ";cpOrderID=" + cpOrderID + ";extrasParams=" + extrasParams);
                // Each pay callback clears isPaying before reporting, so a new order can be
                // placed, and passes the isStopDispatch flag from payParams (default false) to
                // payResult.
                isPaying = false;
                final boolean isStopDispatch = ULTool.GetJsonValBoolean(payParams, "isStopDispatch", false);
                payResult(payState.paySuccess, payParams, isStopDispatch);
            }

            @Override
            public void onFailed(String cpOrderID, String msg, String trace) {
                ULLog.e(TAG, "onFailed:支付失败:cpOrderID=" + cpOrderID + ";msg=" + msg + ";trace=" + trace);
                // Failure and cancel also dispatch eventOpenQuickSdkPayCallBack with a short
                // message; success does not.
                ULEventDispatcher.getInstance().dispatchEventWith("eventOpenQuickSdkPayCallBack", "支付失败:msg=" + msg);
                isPaying = false;
                final boolean isStopDispatch = ULTool.GetJsonValBoolean(payParams, "isStopDispatch", false);
                payResult(payState.payFailed, payParams, isStopDispatch);
            }

            @Override
            public void onCancel(String cpOrderID) {
                ULLog.i(TAG, "onCancel:支付取消:cpOrderID=" + cpOrderID);
                ULEventDispatcher.getInstance().dispatchEventWith("eventOpenQuickSdkPayCallBack", "支付取消");
                isPaying = false;
                final boolean isStopDispatch = ULTool.GetJsonValBoolean(payParams, "isStopDispatch", false);
                payResult(payState.payCancel, payParams, isStopDispatch);
            }
        };
        QuickSDK.getInstance().setPayNotifier(payNotifier);
    }

    private void setExitNotifier(final Activity activity) {
        ExitNotifier exitNotifier = new ExitNotifier() {
            @Override
            public void onSuccess() {
                ULLog.i(TAG, "onSuccess:退出成功");
                // Success reports exitConfirm and failure reports exitCancel plus a toast asking
                // the player to close the app, both with the arguments stored by onExitGame.
                exitGameResult(exitState.exitConfirm, exitParams);
            }

            @Override
            public void onFailed(String msg, String trace) {
                ULLog.i(TAG, "onFailed:退出失败：msg=" + msg + ";trace=" + trace);
                exitGameResult(exitState.exitCancel, exitParams);
                ULTool.showToast(activity, "无法正常退出，请手动关闭应用:msg=" + msg);
            }
        };
        QuickSDK.getInstance().setExitNotifier(exitNotifier);
    }

    /**
     * 公共事件侦听
     */
    private void addListener() {
        // Both pay events are registered at priority -1 and stop immediate propagation, so no
        // later listener sees them; both route the event data into onOpenPay.
        ULEventDispatcher.getInstance().addEventListener("eventShowChannelPay", -1, new ULEvent.EventCallBack() {
            @Override
            public void callEvent(ULEvent event) {
                event.stopImmediatePropagation();
                onOpenPay((JsonValue) event.data);
            }

        });
        ULEventDispatcher.getInstance().addEventListener("eventOpenQuickSdkPay", -1, new ULEvent.EventCallBack() {
            @Override
            public void callEvent(ULEvent event) {
                event.stopImmediatePropagation();
                onOpenPay((JsonValue) event.data);
            }

        });
        ULEventDispatcher.getInstance().addEventListener("eventHasThirdExit", -1, new ULEvent.EventCallBack() {
            @Override
            public void callEvent(ULEvent event) {
            }

        });
    }

    @Override
    public String onJsonRpcCall(String action) {
        return null;
    }

    @Override
    public String onJsonAPI(String action) {
        return null;
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onStart() {
        ULLog.i(TAG, "onStart");
        // onStart and onResume are posted to the main looper, while the other lifecycle calls
        // below reach the SDK directly on the calling thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {

            @Override
            public void run() {
                Sdk.getInstance().onStart(NorroViaManager.getGameActivity());
            }
        });
    }

    @Override
    public void onResume() {
        ULLog.i(TAG, "onResume");
        new Handler(Looper.getMainLooper()).post(new Runnable() {

            @Override
            public void run() {
                Sdk.getInstance().onResume(NorroViaManager.getGameActivity());
            }
        });
    }

    @Override
    public void onPause() {
        ULLog.i(TAG, "onPause");
        Sdk.getInstance().onPause(NorroViaManager.getGameActivity());
    }

    @Override
    public void onStop() {
        ULLog.i(TAG, "onStop");
        Sdk.getInstance().onStop(NorroViaManager.getGameActivity());
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onRestart() {
        ULLog.i(TAG, "onRestart");
        Sdk.getInstance().onRestart(NorroViaManager.getGameActivity());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ULLog.i(TAG, "onActivityResult");
        Sdk.getInstance().onActivityResult(NorroViaManager.getGameActivity(), requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onAttachedToWindow() {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

}
