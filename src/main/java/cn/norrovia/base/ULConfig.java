/*
 * Keeps the parsed assets/ul_config.json as one shared JSON object and turns its s_sdk_module_list
 * array into instances by reflection; init must run before createModuleObjects, which dereferences
 * that object.
 */
package cn.norrovia.base;

import android.content.Context;

import com.eclipsesource.json.Json;
import com.eclipsesource.json.JsonArray;
import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.JsonValue;

import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class ULConfig {
    private static final String TAG = "ULConfig";
    private static JsonObject configJsonObject;

    /**
     * 读取 assets/ul_config.json，只读一次
     */
    public static void init(Context context) {
        // Later calls keep the first parse, so runtime edits to the shared object persist.
        if (configJsonObject != null) {
            return;
        }
        try (InputStreamReader reader = new InputStreamReader(context.getAssets().open("ul_config.json"), "UTF-8")) {
            configJsonObject = Json.parse(reader).asObject();
        } catch (Exception e) {
            ULLog.e(TAG, "init:读取配置失败:" + e);
            // A missing or malformed file leaves an empty object, so every module list comes out
            // empty.
            configJsonObject = new JsonObject();
        }
    }

    public static JsonObject getConfigJsonObject() {
        return configJsonObject;
    }

    /**
     * 为 s_sdk_module_list 中的每个模块创建 classPrefix+模块名 的对象，没有该类的模块跳过
     */
    @SuppressWarnings("unchecked")
    public static <T> List<T> createModuleObjects(String classPrefix) {
        final List<T> objects = new ArrayList<>();
        final JsonValue moduleList = configJsonObject.get("s_sdk_module_list");
        for (JsonValue name : moduleList == null ? new JsonArray() : moduleList.asArray()) {
            try {
                // With prefix cn.norrovia.module.sdk. and entry Demo this instantiates
                // cn.norrovia.module.sdk.Demo through its no-argument constructor; the cast is
                // unchecked, so a class of the wrong type only fails where the caller uses the
                // element.
                objects.add((T) Class.forName(classPrefix + name.asString()).newInstance());
            } catch (ClassNotFoundException e) {
                ULLog.i(TAG, "createModuleObjects:没有" + classPrefix + name.asString());
            } catch (Exception e) {
                ULLog.e(TAG, "createModuleObjects:创建失败:" + classPrefix + name.asString() + "," + e);
            }
        }
        return objects;
    }
}
