/*
 * Static factories for the plain views the module check pages assemble: vertical and horizontal
 * linear layouts, a three-line scrolling callback text, labels, hinted edit boxes and a small
 * spacer.
 */
package cn.norrovia.module.modulecheck;

import android.app.Activity;
import android.text.method.ScrollingMovementMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MCULModuleLayoutCreater {

    private static LinearLayout getLayout(Activity activity, int orientation) {
        final LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(orientation);
        return layout;
    }

    public static LinearLayout getModuleCommonLayout(Activity activity) {
        return getLayout(activity, LinearLayout.VERTICAL);
    }

    /**
     * 显示回调信息的文本，只有几行高，多出的内容可滚动
     */
    public static TextView getModuleCommonText(Activity activity) {
        final TextView textView = new TextView(activity);
        // With five lines of text the view shows three, and the other two are reached by
        // scrolling.
        textView.setLines(3);
        textView.setMovementMethod(ScrollingMovementMethod.getInstance());
        return textView;
    }

    /**
     * 触摸文本时不让外层的滚动视图拦截，文本才能自己滚动
     */
    public static void setInterceptListener(TextView textView) {
        textView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // The request travels up through the parents, so the outer ScrollView stops taking
                // over the drag; returning false lets the text still handle the touch and scroll.
                view.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
    }

    public static LinearLayout getSameLayout(Activity activity) {
        return getLayout(activity, LinearLayout.HORIZONTAL);
    }

    public static TextView getSameText(Activity activity, String text) {
        final TextView textView = new TextView(activity);
        textView.setText(text);
        return textView;
    }

    public static EditText getSameEdit(Activity activity, String hint) {
        final EditText editText = new EditText(activity);
        editText.setHint(hint);
        return editText;
    }

    public static View getBlankView(Activity activity) {
        final View blankView = new View(activity);
        // A 20 by 1 pixel empty view that puts a gap between neighbours in a horizontal row.
        blankView.setLayoutParams(new LinearLayout.LayoutParams(20, 1));
        return blankView;
    }
}
