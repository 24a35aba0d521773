/*
 * Tests ClapApiClient.sendPost against StandIn.server(). Each request carries a ClapApiAction with
 * the login path, its parameters and a handler that writes into reply. The tests wait with
 * StandIn.idleUntil until reply[0] is set, and one test checks that removing the handler keeps it
 * unset.
 */
package com.zenralio.e_lap.clap.network;


import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenralio.e_lap.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class ClapApiClientTest {
    /**
     * reply[0] holds the reply data, or "fail", and reply[1] holds the request path. Null means no
     * callback has arrived. JUnit creates a new instance for each test, so each test starts with
     * both null.
     */
    private final String[] reply = new String[2];

    private final ClapIResponseHandler handler = new ClapIResponseHandler() {
        @Override
        public void apiRequestSuccess(String data, String url) {
            reply[0] = data;
            reply[1] = url;
        }

        @Override
        public void apiRequestFail(String data, String url) {
            // A failure stores the literal "fail", so the JSON parse in the tests would not yield
            // a return code.
            reply[0] = "fail";
            reply[1] = url;
        }
    };

    @Before
    public void server() throws Exception {
        // Called before each test so StandIn.server() is set up before any request is sent.
        StandIn.server();
    }

    /**
     * Same mobile number every time; only the password varies between calls.
     */
    private Map<String, String> login(String password) {
        Map<String, String> paras = new HashMap<>();
        paras.put("mobile", "13800000000");
        paras.put("password", password);
        return paras;
    }

    @Test
    public void postSendsTheBeanAsJsonAndHandsTheReplyToTheMainThreadWithItsPath() throws Exception {
        ClapApiClient.sendPost(new ClapApiAction(RuntimeEnvironment.getApplication(), "/teacher/login", login("123456"), handler));
        StandIn.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return reply[0] != null;
            }
        });
        JSONObject json = JSON.parseObject(reply[0]);
        // The right password gives returnCode 0.
        assertEquals(0, json.getIntValue("returnCode"));
        assertEquals("/teacher/login", reply[1]);

        // Cleared so the next wait covers only the second reply.
        reply[0] = null;
        ClapApiClient.sendPost(new ClapApiAction(RuntimeEnvironment.getApplication(), "/teacher/login", login("wrong1"), handler));
        StandIn.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return reply[0] != null;
            }
        });
        // A wrong password still comes through apiRequestSuccess, with returnCode 1.
        assertEquals(1, JSON.parseObject(reply[0]).getIntValue("returnCode"));
    }

    @Test
    public void aRemovedHandlerGetsNoReply() throws Exception {
        ClapApiAction action = new ClapApiAction(RuntimeEnvironment.getApplication(), "/teacher/login", login("123456"), handler);
        ClapApiClient.sendPost(action);
        // Removed right after sending, before any reply could come back.
        action.removeHandler();
        // Waits a real second for the request, then runs the main looper so any posted callback
        // would have executed.
        Thread.sleep(1000);
        ShadowLooper.idleMainLooper();
        assertNull(reply[0]);
    }
}
