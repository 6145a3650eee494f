/*
 * Section for one module in the module check dialog: the manager calls initView, adds
 * getGroupLayout's view, and calls removeView when the dialog is dismissed.
 */
package cn.norrovia.module.modulecheck;

import android.view.View;

import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.JsonValue;

/**
 * 模块检测页面中一个模块的检测区
 */
public abstract class MCULBase {
    public abstract View getGroupLayout();

    public abstract void initView();

    public abstract void removeView();

    public abstract void onClick();

    public abstract void updateUi();

    public abstract void initData();

    public boolean checkId(String payId, JsonObject payInfoList) {
        // A null pay table means no id is known.
        return payInfoList != null && payInfoList.get(payId) != null;
    }

    /**
     * 测试支付参数：不向游戏派发支付结果
     */
    public JsonValue getTestPayData(String payId) {
        return new JsonObject().add("payId", payId).add("isStopDispatch", true);
    }
}
