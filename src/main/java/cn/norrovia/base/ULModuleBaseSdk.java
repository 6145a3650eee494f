/*
 * Base that every channel module extends: the manager calls its abstract hooks for init, disposal,
 * pay, exit and channel info, and the module reports outcomes back through payResult and
 * exitGameResult. Each instance carries a pay and an exit priority, both starting at 0, which the
 * manager compares to pick one module for each request.
 */
package cn.norrovia.base;

import cn.norrovia.events.ULEventDispatcher;
import cn.norrovia.utils.ULTool;

import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.JsonValue;

public abstract class ULModuleBaseSdk {
    public static final int PAY_PRIORITY_CHANNEL = 2;
    public static final int EXIT_PRIORITY_CHANNEL = 2;

    public enum payState {paySuccess, payFailed, payCancel}

    public enum exitState {exitConfirm, exitCancel}

    // 模块初始化顺序，靠前的先初始化
    public enum sortLoopLevel {levelFirst, levelSecond, levelThird}

    public final ULPriority ulPriority = new ULPriority();

    public static class ULPriority {
        int payPriority = 0;
        int exitPriority = 0;

        public void setPayPriority(int payPriority) {
            this.payPriority = payPriority;
        }

        public void setExitPriority(int exitPriority) {
            this.exitPriority = exitPriority;
        }
    }

    public abstract void onInitModule();

    public abstract void onDisposeModule();

    public abstract void onOpenMoreGame(JsonValue parms);

    public abstract JsonObject onResultChannelInfo(JsonObject params);

    public abstract void onPayResult(payState state);

    public abstract sortLoopLevel getSortLevel();

    public abstract JsonObject getPayInfoObj();

    public abstract void onOpenPay(JsonValue parms);

    public abstract void onExitGameResult(exitState state);

    public abstract void onExitGame(JsonValue exitParams);

    public abstract String onJsonRpcCall(String action);

    public abstract String onJsonAPI(String action);

    public JsonObject getBasePayInfo() {
        // Null when the config has no s_sdk_common_base_pay_info.
        return ULTool.GetJsonValObject(ULConfig.getConfigJsonObject(), "s_sdk_common_base_pay_info", null);
    }

    public void payResult(payState state, JsonObject payParams, boolean isStopDispatch) {
        onPayResult(state);
        if (!isStopDispatch) {
            // Data is a new object such as {payId:"2", payState:"payFailed"}; a missing payId
            // becomes an empty string. isStopDispatch true skips only this broadcast, while
            // onPayResult has still run.
            ULEventDispatcher.getInstance().dispatchEventWith("eventPayResult", new JsonObject()
                    .add("payId", ULTool.GetJsonVal(payParams, "payId", ""))
                    .add("payState", state.name()));
        }
    }

    public void exitGameResult(exitState state, JsonValue exitParams) {
        onExitGameResult(state);
        if (state == exitState.exitConfirm) {
            // Needs the manager's init first, since the game activity is null before it.
            NorroViaManager.getGameActivity().finish();
        }
    }
}
