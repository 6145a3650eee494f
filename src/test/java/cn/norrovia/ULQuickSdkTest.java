/*
 * Robolectric tests that drive the framework end to end with the QuickSDK module, a stub SDK and a
 * stub game activity. They cover launch through the splash screen, login and account failures,
 * payment, channel info, the exit dialog, lifecycle forwarding and the module check page. Each
 * test starts the game itself and then works through shared singletons (dispatcher, config,
 * manager, Payment), which is why tearDown clears listeners and the paid flag. Assertions read
 * what the code leaves behind: log lines captured per tag, the latest toast and dialog, and
 * intents an activity started. Main-looper work such as toasts only runs when idle advances the
 * clock.
 */
package cn.norrovia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.norrovia.base.NorroViaManager;
import cn.norrovia.base.ULConfig;
import cn.norrovia.base.ULPermissionActivity;
import cn.norrovia.events.ULEvent;
import cn.norrovia.events.ULEventDispatcher;
import cn.norrovia.module.sdk.ULQuickSdkSplashActivity;

import com.eclipsesource.json.Json;
import com.eclipsesource.json.JsonObject;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import stub.game.GameActivity;

@RunWith(RobolectricTestRunner.class)
public class ULQuickSdkTest {

    @After
    public void tearDown() {
        // 框架的单例跨测试保留：清掉本次注册的侦听和测试支付设置
        ULEventDispatcher.getInstance().eventsMap.clear();
        // With the flag false the stubbed payment fails, which the other tests rely on.
        Payment.getInstance().setPaidForTest(false);
    }

    private static void idle() {
        // Runs main-looper tasks due within the next second, so posted toasts and callbacks have
        // happened before the next assertion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static GameActivity startGame() {
        // setup takes the activity through create, start and resume before the looper is idled.
        final GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        idle();
        return game;
    }

    private static List<String> logs(String tag) {
        // Messages logged under the tag so far in this test, in logging order.
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    private static List<Object> listen(String type) {
        final List<Object> received = new ArrayList<>();
        // Priority 1 listener that only records each event's data object, in arrival order.
        ULEventDispatcher.getInstance().addEventListener(type, 1, new ULEvent.EventCallBack() {
            @Override
            public void callEvent(ULEvent event) {
                received.add(event.data);
            }
        });
        return received;
    }

    @Test
    public void launchGoesThroughSplashToGame() {
        final Activity launcher = Robolectric.buildActivity(ULPermissionActivity.class).setup().get();
        assertTrue(launcher.isFinishing());
        // The launcher finished and started the splash activity rather than the game, so a
        // listener of the jump event took over.
        final Intent splashIntent = shadowOf(launcher).getNextStartedActivity();
        assertEquals(ULQuickSdkSplashActivity.class.getName(), splashIntent.getComponent().getClassName());
        final Activity splash = Robolectric.buildActivity(ULQuickSdkSplashActivity.class, splashIntent).setup().get();
        idle();
        // The splash finishes after the idle, and its started intent builds the game activity,
        // which must be the one the manager recorded in init.
        assertTrue(splash.isFinishing());
        final Intent gameIntent = shadowOf(splash).getNextStartedActivity();
        final Activity game = Robolectric.buildActivity(GameActivity.class, gameIntent).setup().get();
        assertSame(game, NorroViaManager.getGameActivity());

        // 没有模块接手跳转时，启动页自己进入游戏
        ULEventDispatcher.getInstance().eventsMap.clear();
        // With the dispatcher emptied, nothing handles the jump event, so the launcher starts the
        // game activity itself.
        final Activity bareLauncher = Robolectric.buildActivity(ULPermissionActivity.class).setup().get();
        assertEquals(GameActivity.class.getName(), shadowOf(bareLauncher).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void channelStartLogsInOrLogsInitFailure() {
        startGame();
        // Start-up set landscape on the SDK and logged exactly one guest login.
        assertTrue(QuickSDK.getInstance().isLandScape());
        assertEquals(1, Collections.frequency(logs("ULQuickSdk"), "onSuccess:登录成功:user=游客"));

        final JsonObject config = ULConfig.getConfigJsonObject();
        // An empty product key makes the second start fail SDK initialisation: the login count
        // stays at one and the failure text is logged. The finally restores the key because the
        // config object outlives this test.
        config.set("s_sdk_pay_quicksdk_productkey", "");
        try {
            startGame();
        } finally {
            config.set("s_sdk_pay_quicksdk_productkey", "quicksdk_product_key");
        }
        assertEquals(1, Collections.frequency(logs("ULQuickSdk"), "onSuccess:登录成功:user=游客"));
        assertTrue(logs("ULQuickSdk").contains("onFailed:初始化失败,msg=productCode或productKey为空,trace"));
    }

    @Test
    public void accountFailuresToastReportAndLoginAgain() {
        startGame();
        final List<Object> callbacks = listen("eventOpenQuickSdkPayCallBack");
        // A login failure toasts its message and also reaches listeners of
        // eventOpenQuickSdkPayCallBack.
        QuickSDK.getInstance().getLoginNotifier().onFailed("网络错误", "");
        idle();
        assertEquals("登录失败:msg=网络错误", ShadowToast.getTextOfLatestToast());
        QuickSDK.getInstance().getLoginNotifier().onCancel();
        idle();
        assertEquals("登录后才能进入游戏哦", ShadowToast.getTextOfLatestToast());
        // Both the failure and the cancel trigger a new login that the stub completes, so the
        // success line appears three times: one at start, plus one each.
        assertEquals(3, Collections.frequency(logs("ULQuickSdk"), "onSuccess:登录成功:user=游客"));
        QuickSDK.getInstance().getSwitchAccountNotifier().onFailed("账号异常", "");
        idle();
        assertEquals("切换账号失败:msg=账号异常", ShadowToast.getTextOfLatestToast());
        // Only the two failures reach the callback event; the cancel adds nothing to the list.
        assertEquals(Arrays.asList("登录失败:msg=网络错误", "切换账号失败:msg=账号异常"), callbacks);
    }

    @Test
    public void payOrdersThePayPointAndReportsTheResult() {
        startGame();
        final List<Object> tasks = listen("eventULAccountTask");
        final List<Object> results = listen("eventPayResult");
        // Pay id 2 is ordered from the stub as 300钻石 for 30.0; with the paid flag false, the
        // account task ends with failed and the game hears payFailed.
        NorroViaManager.openPay(new JsonObject().add("payId", "2"));
        idle();
        assertTrue(logs("QuickSdkStub").contains("pay:300钻石,30.0"));
        assertArrayEquals(new String[]{"2", "ULQuickSdk", "", "30.0", "failed"}, (String[]) tasks.get(1));
        assertEquals(Json.parse("{\"payId\":\"2\",\"payState\":\"payFailed\"}"), results.get(0));

        // With the flag set the next pay succeeds. Dispatching eventShowChannelPay with
        // isStopDispatch true pays id 1 but adds nothing to the game's results, so their size
        // stays 1.
        Payment.getInstance().setPaidForTest(true);
        ULEventDispatcher.getInstance().dispatchEventWith("eventShowChannelPay",
                new JsonObject().add("payId", "1").add("isStopDispatch", true));
        idle();
        // This account task now ends with price 6.0 and success.
        assertArrayEquals(new String[]{"2", "ULQuickSdk", "", "6.0", "success"}, (String[]) tasks.get(3));
        assertEquals(1, results.size());

        // 支付中的第二个请求只提示，不改动进行中的订单
        NorroViaManager.openPay(new JsonObject().add("payId", "1"));
        NorroViaManager.openPay(new JsonObject().add("payId", "2"));
        idle();
        // Opening id 2 while id 1 is still being paid only shows the busy toast: 300钻石 is ordered
        // once in total, and both the last account task and the second result belong to id 1.
        assertEquals("已有支付请求进行中", ShadowToast.getTextOfLatestToast());
        assertEquals(1, Collections.frequency(logs("QuickSdkStub"), "pay:300钻石,30.0"));
        assertArrayEquals(new String[]{"2", "ULQuickSdk", "", "6.0", "success"}, (String[]) tasks.get(tasks.size() - 1));
        assertEquals(Json.parse("{\"payId\":\"1\",\"payState\":\"paySuccess\"}"), results.get(1));
    }

    @Test
    public void channelInfoListsPayPoints() {
        startGame();
        final JsonObject channelInfo = NorroViaManager.getChannelInfo();
        // Built from the common pay table, the channel info lists keys 1 and 2 and sets
        // isThirdExit true.
        assertEquals(Arrays.asList("1", "2"), channelInfo.get("payInfo").asObject().names());
        assertTrue(channelInfo.get("isThirdExit").asBoolean());

        // 渠道自己的计费点表优先于公共表
        ULConfig.getConfigJsonObject().set("s_sdk_pay_quicksdk_pay_info", Json.parse("{\"10\":{\"price\":\"100\"}}"));
        try {
            // Starting the game again lets the changed config take effect, so only key 10 is
            // listed; the finally removes the key again for later tests.
            startGame();
            assertEquals(Arrays.asList("10"), NorroViaManager.getChannelInfo().get("payInfo").asObject().names());
        } finally {
            ULConfig.getConfigJsonObject().remove("s_sdk_pay_quicksdk_pay_info");
        }
    }

    @Test
    public void exitDialogKeepsPlayingOrFinishesGame() {
        final GameActivity game = startGame();
        // Back opens the exit dialog; its negative button closes it and leaves the game running,
        // while its positive button finishes the game activity.
        game.onBackPressed();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(game.isFinishing());

        game.onBackPressed();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(game.isFinishing());
    }

    @Test
    public void lifecycleReachesSdk() {
        final ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
        final GameActivity game = controller.get();
        // Drives pause, stop, restart, a new intent, an activity result and finally destroy, so
        // each forwarded callback should reach the stub SDK's log.
        controller.pause().stop().restart().newIntent(new Intent());
        final Intent request = new Intent(game, GameActivity.class);
        game.startActivityForResult(request, 1);
        shadowOf(game).receiveResult(request, Activity.RESULT_OK, new Intent());
        controller.pause().stop().destroy();
        idle();
        // containsAll ignores order and repeats; onStart and onResume come from the initial setup.
        assertTrue(logs("QuickSdkStub").containsAll(Arrays.asList(
                "onStart", "onResume", "onPause", "onStop", "onRestart", "onNewIntent", "onActivityResult", "onDestroy")));
    }

    @Test
    public void moduleCheckPagePaysKnownPayIdsOnly() {
        startGame();
        // After start-up the latest dialog is the module check page; its view is the scroll view,
        // whose single child holds one section per module.
        final AlertDialog page = (AlertDialog) ShadowDialog.getLatestDialog();
        final ViewGroup pages = (ViewGroup) ((ViewGroup) shadowOf(page).getView()).getChildAt(0);
        // Child positions follow the first section's layout: callback text first, then a row whose
        // third child is the pay id edit box and whose fifth child is the pay button.
        final ViewGroup quickPay = (ViewGroup) pages.getChildAt(0);
        final TextView callback = (TextView) quickPay.getChildAt(0);
        final ViewGroup row = (ViewGroup) quickPay.getChildAt(1);
        final EditText payIdEdit = (EditText) row.getChildAt(2);
        final View payButton = row.getChildAt(4);

        // An empty id and the unknown id 99 are rejected with toasts before any payment. Id 1 is
        // in the pay table, so it is paid, and the unpaid stub writes its failure into the
        // callback text.
        payButton.performClick();
        assertEquals("请先输入计费点id", ShadowToast.getTextOfLatestToast());
        payIdEdit.setText("99");
        payButton.performClick();
        assertEquals("该计费点不存在", ShadowToast.getTextOfLatestToast());
        payIdEdit.setText("1");
        payButton.performClick();
        idle();
        assertEquals("支付失败:msg=未支付", callback.getText().toString());

        // Dismissing runs removeView on each page, which must unregister the page's listener for
        // the pay callback event.
        page.dismiss();
        idle();
        assertFalse(ULEventDispatcher.getInstance().eventsMap.containsKey("eventOpenQuickSdkPayCallBack"));
    }
}
