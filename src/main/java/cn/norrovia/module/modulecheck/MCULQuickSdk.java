/*
 * Builds a test panel for QuickSdk payment. It holds a text area for callback results above a row
 * with a label, an input for a billing point id and a clickable "pay" text. initView registers the
 * callback listener, builds the views and then wires the click handler, so onClick needs
 * textAction and textCallback to exist first. A click checks the typed id against the configured
 * pay info and dispatches "eventOpenQuickSdkPay". Results come back through
 * "eventOpenQuickSdkPayCallBack" and are shown in the callback text. removeView drops that
 * listener and clears both layouts.
 */
package cn.norrovia.module.modulecheck;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.norrovia.base.ULConfig;
import cn.norrovia.base.ULLog;
import cn.norrovia.events.ULEvent;
import cn.norrovia.events.ULEventDispatcher;
import cn.norrovia.utils.ULTool;

import com.eclipsesource.json.JsonObject;

public class MCULQuickSdk extends MCULBase {

    private final String textPay="quicksdk支付:";


    private LinearLayout linearLayout;
    private LinearLayout quickPayLayout;
    private static final String TAG="MCULQuickSdk";
    private TextView textModuleName,textAction,textCallback;
    private Activity mainActivity;
    /**
     * Mirrors the current text of the billing point input. It stays null until the user first
     * edits it.
     */
    private String inputPayId;

    @Override
    public View getGroupLayout() {
        return quickPayLayout;
    }

    @Override
    public void initView() {
        // The shared activity from the manager is read only if no activity is set yet.
        if (mainActivity == null) {
            mainActivity = MCULManager.sActivity;
        }
        addBackListener();

        quickPayLayout = MCULModuleLayoutCreater.getModuleCommonLayout(mainActivity);

        textCallback=MCULModuleLayoutCreater.getModuleCommonText(mainActivity);
        MCULModuleLayoutCreater.setInterceptListener(textCallback);


        linearLayout = MCULModuleLayoutCreater.getSameLayout(mainActivity);

        textModuleName=MCULModuleLayoutCreater.getSameText(mainActivity,textPay);



        EditText editPayInfo=MCULModuleLayoutCreater.getSameEdit(mainActivity,"请输入计费点");
        editPayInfo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Cleared before each edit; onTextChanged then stores the full new text, so the
                // field never keeps a stale id.
                inputPayId="";
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                inputPayId = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        textAction=MCULModuleLayoutCreater.getSameText(mainActivity,"点击支付");
        linearLayout.addView(textModuleName);
        linearLayout.addView(MCULModuleLayoutCreater.getBlankView(mainActivity));
        linearLayout.addView(editPayInfo);
        linearLayout.addView(MCULModuleLayoutCreater.getBlankView(mainActivity));
        linearLayout.addView(textAction);

        quickPayLayout.addView(textCallback);
        quickPayLayout.addView(linearLayout);
        onClick();
    }

    private void addBackListener(){
        // The callback event's data is cast to String and shown as-is.
        ULEventDispatcher.getInstance().addEventListener("eventOpenQuickSdkPayCallBack", -1, new ULEvent.EventCallBack() {
            @Override
            public void callEvent(final ULEvent event) {
                event.stopImmediatePropagation();
                // The callback may arrive off the main thread, and views can only be changed on
                // the UI thread.
                mainActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        textCallback.setText((String)event.data);
                    }
                });

            }
        });
    }

    @Override
    public void removeView() {
        ULLog.i(TAG,"removeView:");
        removeEventListener();
        if(linearLayout!=null) {
            linearLayout.removeAllViews();
            linearLayout.removeAllViewsInLayout();
        }
        if(quickPayLayout!=null) {
            quickPayLayout.removeAllViews();
            quickPayLayout.removeAllViewsInLayout();
        }
    }

    private void removeEventListener(){
        // Deletes the whole map entry for this event name rather than one callback, so any other
        // listener under that name is removed too.
        ULEventDispatcher.getInstance().eventsMap.remove("eventOpenQuickSdkPayCallBack");
    }

    @Override
    public void onClick() {
        textAction.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {

                // Resets the callback area to its placeholder before each attempt, so an old
                // result is not taken for the new one.
                textCallback.setText("这里显示广告或者支付的回调信息");
                // The check covers both cases: no edit yet (null) and a cleared field (empty).
                if(inputPayId==null||inputPayId.equals("")) {
                    Toast.makeText(mainActivity,"请先输入计费点id",Toast.LENGTH_SHORT).show();
                    return;
                }


                // Reads the configured billing points under "s_sdk_common_base_pay_info", with
                // null if that key is absent.
                JsonObject payInfoList=ULTool.GetJsonValObject(ULConfig.getConfigJsonObject(), "s_sdk_common_base_pay_info", null);

                // Payment is sent only for an id that checkId finds in the configured list;
                // otherwise the user gets a toast.
                if(checkId(inputPayId,payInfoList)){
                    ULEventDispatcher.getInstance().dispatchEventWith("eventOpenQuickSdkPay",getTestPayData(inputPayId));
                }else {
                    Toast.makeText(mainActivity,"该计费点不存在",Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    @Override
    public void updateUi() {

    }

    @Override
    public void initData() {

    }
}
