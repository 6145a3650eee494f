/*
 * Static helpers: null-tolerant lookups in minimal-json objects with defaults, a merge that leaves
 * its inputs untouched, random order numbers, and dialog and toast shortcuts.
 */
package cn.norrovia.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.JsonValue;

import java.util.UUID;

public class ULTool {

    private static JsonValue getJsonValue(JsonObject obj, String key) {
        // A null object acts like one without the key, so each getter falls back to its default.
        return obj == null ? null : obj.get(key);
    }

    public static String GetJsonVal(JsonObject obj, String key, String def) {
        final JsonValue value = getJsonValue(obj, key);
        if (value == null) {
            return def;
        }
        // Non-string values come back as JSON text: the number 30 gives "30".
        return value.isString() ? value.asString() : value.toString();
    }

    public static JsonObject GetJsonValObject(JsonObject obj, String key, JsonObject def) {
        final JsonValue value = getJsonValue(obj, key);
        // A present key with a non-object value makes asObject throw instead of returning the
        // default; the boolean getter behaves the same way.
        return value == null ? def : value.asObject();
    }

    public static boolean GetJsonValBoolean(JsonObject obj, String key, boolean def) {
        final JsonValue value = getJsonValue(obj, key);
        return value == null ? def : value.asBoolean();
    }

    /**
     * 返回 target 的副本并加入 source 的成员；两者都有的 key 只在 isCover 时取 source 的值
     */
    public static JsonObject mergeJson(JsonObject target, JsonObject source, boolean isCover) {
        final JsonObject result = new JsonObject().merge(target);
        if (source == null) {
            return result;
        }
        for (JsonObject.Member member : source) {
            // Target {a:1} and source {a:2,b:3} give {a:1,b:3} without cover and {a:2,b:3} with
            // it.
            if (isCover || result.get(member.getName()) == null) {
                result.set(member.getName(), member.getValue());
            }
        }
        return result;
    }

    public static String[] getStrArray(String... strs) {
        return strs;
    }

    public static String createOrderNo(Context context) {
        // 32 hex characters: a random UUID without its four dashes.
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static void showDialog(Activity activity, String title, String message, String positiveText, String negativeText,
                                  DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener) {
        // A null listener still shows its button, which then only dismisses the dialog.
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveText, positiveListener)
                .setNegativeButton(negativeText, negativeListener)
                .show();
    }

    public static void showToast(final Context context, final String msg) {
        // Posting to the main looper lets any thread call this; the toast appears on a later loop
        // pass, not within this call.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
