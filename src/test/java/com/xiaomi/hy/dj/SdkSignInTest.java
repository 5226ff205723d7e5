/*
 * Robolectric tests of the SDK's sign-in and request tasks. Requests go over MiLinkChannelClient
 * to the in-process GameService, or over HTTP to a loopback HttpServer. For order URLs, that
 * server echoes back the method and what it received, so a test can see exactly what was sent. The
 * shared RequestCallback appends one string per callback to calls, and assertions compare the
 * whole list, so they check order and count as well as content. MiLink's reachability is the
 * static serviceAvailable flag; setMiLinkUp also re-binds the client, and tearDown sets it back
 * up.
 */
package com.xiaomi.hy.dj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Environment;
import android.os.Looper;

import com.mellator.idiom.activity.StartUpActivity;
import com.mi.milink.sdk.client.MiLinkChannelClient;
import com.sun.net.httpserver.HttpServer;
import com.xiaomi.hy.dj.config.URLConfig;
import com.xiaomi.hy.dj.milink.MiLinkManager;
import com.xiaomi.hy.dj.request.AnonymousLoginTask;
import com.xiaomi.hy.dj.request.AnonymousLoginV3Task;
import com.xiaomi.hy.dj.request.MilinkPostTask;
import com.xiaomi.hy.dj.request.RequestCallback;
import com.xiaomi.hy.dj.request.SdkInitTask;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SdkSignInTest {
    HttpServer server;
    String base;
    /**
     * Filled in callback order; cleared between the steps of a test.
     */
    List<String> calls = new ArrayList<>();
    RequestCallback callback = new RequestCallback() {
        public void onSuccess(String body) { calls.add("success " + body); }
        public void onError(String message) { calls.add("error " + message); }
        public void onFinish() { calls.add("finish"); }
    };

    @Before
    public void loopbackServer() throws Exception {
        // answers the order URLs with the method and what it was sent
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/order-manager/", exchange -> {
            String query = exchange.getRequestURI().getRawQuery();
            // A GET carries its params in the query and a POST in its body. Either way the answer
            // is the method plus that text, for example "POST orderId=42".
            String sent = query != null ? query : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] answer = (exchange.getRequestMethod() + " " + sent).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        // the SDK's own HTTP fallbacks, should MiLink be down when they run
        URLConfig.LOGIN_URL_INIT = base + "/migc-sdk-init/accountInit";
        URLConfig.LOGIN_URL_ANONYMOUS = base + "/migc-sdk-account/anonymouslogin_v3";
    }

    @After
    public void tearDown() {
        server.stop(0);
        setMiLinkUp(true);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void setMiLinkUp(boolean up) {
        MiLinkChannelClient.serviceAvailable = up;
        // Re-binding makes the client report bound or unbound to its observer; setting the flag
        // alone would not.
        MiLinkManager.getInstance().milinkClient.initUseChannelMode();
    }

    static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Idles the main looper without moving its clock, for at most about 10 s of real time.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void appStartSignsInKeepsTheTokenAndCopiesTheData() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("userAgreementResult", Context.MODE_PRIVATE).edit().putBoolean("userAgreementResult", true).commit();
        Robolectric.buildActivity(StartUpActivity.class).setup();
        // The data file is written under external storage during start-up, and its appearance
        // marks the start as done.
        File data = new File(Environment.getExternalStorageDirectory(), "Idiom/data/xiaochu_jieshi.data");
        waitFor(data::exists);

        assertTrue(ShadowLog.getLogsForTag("HyApplication").stream().anyMatch(log -> log.msg.contains("init completed")));
        JSONObject token = new JSONObject(new String(Files.readAllBytes(new File(app.getFilesDir(), "hy_token").toPath()), StandardCharsets.UTF_8));
        assertEquals(200, token.getInt("retCode"));
        // The service masks the fuid to be non-negative, so this checks that one was actually
        // issued.
        assertTrue(token.getLong("fuid") > 0);
        assertFalse(token.getString("session").isEmpty());
    }

    @Test
    public void anonymousLoginAnswersOverMiLinkAndFailsWhenItIsDown() {
        AnonymousLoginTask task = new AnonymousLoginTask("default", "2882303761", "device-1", URLConfig.URI_GET_SESSION, callback);
        // The task runs on the test thread. Its callbacks go through the main looper, so they
        // appear only after idle.
        task.run();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, calls.size());
        // (?s) lets . cross line breaks, since the success body is JSON spread over several lines.
        assertTrue(calls.get(0), calls.get(0).matches("(?s)success \\{.*\"retCode\": 200.*\"fuid\".*\"session\".*"));
        assertEquals("finish", calls.get(1));

        calls.clear();
        setMiLinkUp(false);
        task.run();
        shadowOf(Looper.getMainLooper()).idle();
        // With the channel unbound, only the MiLink error arrives, with no onFinish after it.
        assertEquals(Arrays.asList("error milink网络错误"), calls);
    }

    @Test
    public void initAndLoginUnansweredOverMiLinkEndWithTheirError() {
        // Binding first leaves the channel bound. Setting the flag alone afterwards makes each
        // send return null instead of answering.
        setMiLinkUp(true);
        // the channel stays bound, but its service gives no answer
        MiLinkChannelClient.serviceAvailable = false;
        new SdkInitTask(RuntimeEnvironment.getApplication(), "default", "2882303761", "key", "com.glwl.idiom.mi",
                null, null, HyDJ.SDK_VERSION, "ua", "default", "default", null, callback).run();
        new AnonymousLoginV3Task("default", "2882303761", "device-1", null, null, HyDJ.SDK_VERSION, "ua",
                "default", "default", null, URLConfig.LOGIN_URL_ANONYMOUS, callback).run();
        shadowOf(Looper.getMainLooper()).idle();
        // Unlike the unbound case, each task here reports its error and then finishes.
        assertEquals(Arrays.asList("error milink网络错误", "finish", "error milink网络错误", "finish"), calls);
    }

    @Test
    public void setTestSwitchesTheSignInUrls() {
        // setTest rewrites the URL statics, so the loopback addresses are put back at the end.
        URLConfig.setTest(true);
        assertEquals("http://staging-account.example/migc-sdk-account/anonymouslogin_v3", URLConfig.LOGIN_URL_ANONYMOUS);
        URLConfig.setTest(false);
        assertEquals("https://account.example/migc-sdk-account/anonymouslogin_v3", URLConfig.LOGIN_URL_ANONYMOUS);
        // init has one production address
        assertEquals(URLConfig.LOGIN_URL_INIT, URLConfig.URL_SDK_INIT);
        URLConfig.LOGIN_URL_INIT = base + "/migc-sdk-init/accountInit";
        URLConfig.LOGIN_URL_ANONYMOUS = base + "/migc-sdk-account/anonymouslogin_v3";
    }

    @Test
    public void milinkPostGoesOverMiLinkAndFallsBackToHttp() {
        URLConfig.URL_CREATE_ORDER = base + URLConfig.URI_CREATE_ORDER;
        // A LinkedHashMap keeps the insertion order of the params, so the echoed text is fixed.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("orderId", "42");
        // carried by the MiLink service: its notifier sends no onFinish
        new MilinkPostTask(URLConfig.URL_CREATE_ORDER, params, callback).run();
        shadowOf(Looper.getMainLooper()).idle();
        // The service performs the POST against the loopback server and returns the body it gets
        // back.
        assertEquals(Arrays.asList("success POST orderId=42"), calls);

        calls.clear();
        setMiLinkUp(false);
        new MilinkPostTask(URLConfig.URL_CREATE_ORDER, params, callback).run();
        shadowOf(Looper.getMainLooper()).idle();
        // Without MiLink, the task posts over HTTP itself, and this path does call onFinish after
        // success.
        assertEquals(Arrays.asList("success POST orderId=42", "finish"), calls);

        // a URL MiLink has no command for goes over HTTP; the server's 404 is the error
        calls.clear();
        setMiLinkUp(true);
        new MilinkPostTask(base + "/missing", params, callback).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("error request error 404", "finish"), calls);
    }

    @Test
    public void getRequestPutsTheParamsOnTheUrl() throws Exception {
        URLConfig.URL_QUERY_ORDER = base + URLConfig.URI_QUERY_ORDER;
        Map<String, String> params = new LinkedHashMap<>();
        params.put("orderId", "7");
        params.put("name", "成 语");
        String answer = MiLinkManager.getInstance().getRequest(URLConfig.URL_QUERY_ORDER + "?v=3", null, params).getBody();
        // The params follow the existing v=3 with "&", URL-encoded as UTF-8: the space becomes "+"
        // and each character becomes its percent-encoded bytes.
        assertEquals("GET v=3&orderId=7&name=%E6%88%90+%E8%AF%AD", answer);
    }
}
