package com.lornetor.haodian;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import com.lornetor.haodian.app.RWMApplication;
import com.lzy.okgo.OkGo;
import com.lornetor.haodian.data.UserORM;
import com.lornetor.haodian.db.UserDao;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import ezy.boost.update.UpdateManager;
import okhttp3.Dispatcher;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;
import shopserver.ShopServer;

/**
 * What the tests share: the backend stand-in on loopback (started before HttpService loads, reset to
 * its seed before each test), and the main looper run until the app's HTTP replies have arrived.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class AppTestBase {
    protected static ShopServer server;
    // The update stand-in's own client, which MainActivity's update check goes out through (read in the sandbox).
    private static Dispatcher updates;

    @BeforeClass
    public static void backend() {
        server = ShopServer.start();
    }

    @Before
    public void seed() {
        server.reset();
    }

    private static Dispatcher updates() {
        if (updates == null) {
            try {
                Field f = UpdateManager.class.getDeclaredField("CLIENT");
                f.setAccessible(true);
                updates = ((OkHttpClient) f.get(null)).dispatcher();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return updates;
    }

    /** Runs the main looper until cond holds; fails after five seconds. */
    protected static void waitFor(Callable<Boolean> cond) throws Exception {
        for (int i = 0; i < 100; i++) {
            settle();
            if (cond.call()) return;
        }
        throw new AssertionError("condition not met");
    }

    /** Runs what is due on the main looper until the app's requests in flight have replied (five seconds at most). */
    protected static void settle() throws InterruptedException {
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (OkGo.CLIENT.dispatcher().runningCallsCount() + updates().runningCallsCount() == 0) break;
            Thread.sleep(20);
        }
        Thread.sleep(20);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** The seed account, logged in as LoginActivity leaves it. */
    protected static UserORM loggedIn() {
        UserORM user = new UserORM();
        user.setUid("1");
        user.setToken("tk1");
        user.setNick_name("好店测试");
        user.setPhone("13800138000");
        RWMApplication.getInstance().setUserORM(user);
        new UserDao(RWMApplication.getInstance()).add(user);
        return user;
    }

    /** Waits until the latest toast says text. */
    protected static void toast(String text) throws Exception {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A tap a second after the last one (the double-tap guard lets it through). */
    protected static void tap(Activity a, int id) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        a.findViewById(id).performClick();
    }

    /**
     * While reply[0] is set, requests (only those whose URL ends with reply[1], if given) get it
     * instead of going out: "" fails them with no response (as with no network), other text is the
     * body of a 200 reply. Counts the requests sent. Ends with the test.
     */
    protected static void spy(AtomicInteger calls, String[] reply) throws Exception {
        interceptors().set(OkGo.CLIENT, Collections.singletonList((Interceptor) c -> {
            calls.incrementAndGet();
            if (reply[0] == null || reply.length > 1 && !c.request().url().toString().endsWith(reply[1])) return c.proceed(c.request());
            if (reply[0].isEmpty()) throw new IOException("down");
            return new Response.Builder().request(c.request())
                    .protocol(Protocol.HTTP_1_1).code(200).message("OK").body(ResponseBody.create(null, reply[0])).build();
        }));
    }

    @After
    public void unspy() throws Exception {
        interceptors().set(OkGo.CLIENT, Collections.emptyList());
    }

    private static Field interceptors() throws NoSuchFieldException {
        Field f = OkHttpClient.class.getDeclaredField("interceptors");
        f.setAccessible(true);
        return f;
    }

    /** A pull to refresh on the SwipeRefreshLayout swipe. */
    protected static void pull(View swipe) throws Exception {
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(swipe)).onRefresh();
    }

    protected static <T extends Activity> T launch(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    protected static <T extends Activity> T launch(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** The screen the activity started last, or null. */
    protected static Intent next(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }
}
