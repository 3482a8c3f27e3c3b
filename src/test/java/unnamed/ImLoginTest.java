/*
 * Tests IM login through ImLoginManager against a token server started on a free local port for
 * each test. Its address is published in the system property aos.host. Each test adds a listener
 * to the process-wide ImStatusNotifier that records statuses in its own list. Result serves as
 * both login and conversation callback, and await blocks until either outcome arrives. Some checks
 * wait for the ThreadUtils worker to drain, since retries run there.
 */
package unnamed;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.android.ark.AIMError;
import com.autonavi.server.aos.AosServer;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImLoginTest {
    private HttpServer server;
    /**
     * Listeners from earlier tests stay on the shared notifier, but each appends to its own test's
     * list, so heard holds only this test's statuses.
     */
    private final List<ImStatus> heard = new CopyOnWriteArrayList<>();

    /**
     * Either outcome counts the latch down once; error stays null on success, so assertNull(error)
     * means the call succeeded.
     */
    static class Result implements ImLoginCallback, ImConvCallback {
        final CountDownLatch done = new CountDownLatch(1);
        ImError error;

        @Override
        public void onSuccess() {
            done.countDown();
        }

        @Override
        public void onFailure(ImError e) {
            error = e;
            done.countDown();
        }

        Result await() throws InterruptedException {
            assertTrue(done.await(10, SECONDS));
            return this;
        }
    }

    @Before
    public void startServer() throws IOException {
        startAos();
        ImStatusNotifier.getInstance().addListener(heard::add);
    }

    private void startAos() throws IOException {
        // Port 0 lets the OS pick a free port; the chosen port is written to aos.host, which
        // serverkey reads as the server address.
        server = AosServer.start(0);
        System.setProperty("aos.host", "http://localhost:" + server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private static ImLoginManager manager() {
        ImLoginConfig config = new ImLoginConfig();
        config.appKey = "key";
        config.deviceId = "device";
        return new ImLoginManager(new AppContext(RuntimeEnvironment.getApplication()), config);
    }

    private static ImLoginManager loggedIn(String uid) throws InterruptedException {
        ImLoginManager manager = manager();
        Result result = new Result();
        manager.login(uid, result);
        assertNull(result.await().error);
        return manager;
    }

    @Test
    public void loginFetchesTokenFromServer() throws Exception {
        ImLoginManager manager = loggedIn("u1");
        assertEquals(ImStatus.IM_STATUS_LOGIN_ED, manager.getStatus());
        assertEquals("u1", ImUserSession.getUid());
        // Expects exactly LOGIN_ING then LOGIN_ED, in that order, with no other status heard.
        assertEquals(Arrays.asList(ImStatus.IM_STATUS_LOGIN_ING, ImStatus.IM_STATUS_LOGIN_ED), heard);
    }

    @Test
    public void failedLoginIsRetriedByAddLoginKey() throws Exception {
        // With the server stopped, fetching the token fails, and the login is expected to fail
        // with code -5 and leave the status NON_LOGIN.
        server.stop(0);
        ImLoginManager manager = manager();
        Result result = new Result();
        manager.login("u2", result);
        assertEquals(-5, result.await().error.code);
        assertEquals(ImStatus.IM_STATUS_NON_LOGIN, manager.getStatus());

        // The server restarts on a new port, and aos.host is updated to it. Adding a key is
        // expected to retry the failed login on the ThreadUtils worker, which the drain latch then
        // waits out.
        startAos();
        assertTrue(manager.addLoginKey("k"));
        CountDownLatch drained = new CountDownLatch(1);
        ThreadUtils.execute(drained::countDown);
        assertTrue(drained.await(10, SECONDS));
        assertEquals(ImStatus.IM_STATUS_LOGIN_ED, manager.getStatus());
        assertEquals("u2", ImUserSession.getUid());
    }

    @Test
    public void removingTheLastKeyLogsOut() throws Exception {
        ImLoginManager manager = loggedIn("u3");
        // An empty key and a repeated key are rejected. Removing "a" while "b" remains keeps the
        // login; removing the last key is expected to log out and clear the session uid.
        assertFalse(manager.addLoginKey(""));
        assertTrue(manager.addLoginKey("a"));
        assertFalse(manager.addLoginKey("a"));
        assertTrue(manager.addLoginKey("b"));
        assertTrue(manager.removeLoginKey("a"));
        assertEquals(ImStatus.IM_STATUS_LOGIN_ED, manager.getStatus());
        assertFalse(manager.removeLoginKey("a"));
        assertTrue(manager.removeLoginKey("b"));
        assertEquals(ImStatus.IM_STATUS_NON_LOGIN, manager.getStatus());
        assertNull(ImUserSession.getUid());
    }

    @Test
    public void logoutEndsTheSession() throws Exception {
        ImLoginManager manager = loggedIn("u4");
        Result result = new Result();
        manager.logout(result);
        assertNull(result.await().error);
        assertEquals(ImStatus.IM_STATUS_NON_LOGIN, manager.getStatus());
        assertNull(ImUserSession.getUid());
    }

    @Test
    public void convFailureReachesCallback() throws Exception {
        Result result = new Result();
        // Calls the listener directly, without the engine; the AIMError's code and reason must
        // arrive as the ImError's code and msg.
        new ImConvCompleteListener(result).OnFailure(new AIMError(7, "gone"));
        assertEquals(7, result.await().error.code);
        assertEquals("gone", result.error.msg);
    }

    @Test
    public void groupMemberJsonAndConnectStateCodes() throws Exception {
        JSONObject json = new GroupMember("c1", "u1", 2, 5L, "nick").toJson();
        assertEquals("c1", json.getString("cid"));
        assertEquals("u1", json.getString("uid"));
        // Code 4 maps to AUTHED and code 9 to UNCONNECTED.
        assertEquals(ConnectState.AUTHED, ConnectState.fromCode(4));
        assertEquals(ConnectState.UNCONNECTED, ConnectState.fromCode(9));
    }
}
