/*
 * Runs LoginTask directly, with no screen, to check the request layer against the running server,
 * and what the layer returns once that server is stopped.
 */
package com.melvozo.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.melvozo.mall.net.Response;
import com.melvozo.mall.stub.StandInServer;
import com.melvozo.mall.train.LoginTask;

import org.json.JSONObject;
import org.junit.Test;

/** The request layer: token, signature and the mall.server origin, and a server that is gone. */
public class RequestLayerTest extends StandInTest {

    @Test
    public void taskReachesTheSetOriginWithItsTokenDecrypted() {
        // The password travels only inside the encrypted token.
        LoginTask task = new LoginTask("zhangsan", "123456");
        // run completes the request before it returns, so the response is ready on the next line.
        task.run();
        Response resp = task.getResponse();
        assertEquals(200, resp.getStatusCode());
        JSONObject json = resp.asJsonObject();
        assertEquals(0, json.optInt("resultCode"));
        assertEquals("zhangsan", json.optJSONObject("result").optJSONObject("user").optString("userName"));
    }

    @Test
    public void unreachableServerGivesAFailedResponseNotNull() {
        // Keeps the origin so the server can restart on the same port that mall.server still names
        // for later tests.
        String origin = System.getProperty("mall.server");
        server.stop();
        try {
            LoginTask task = new LoginTask("zhangsan", "123456");
            task.run();
            assertNotEquals(200, task.getResponse().getStatusCode());
            // A request that cannot connect still yields a response whose JSON is an empty object,
            // not null.
            assertEquals(0, task.getResponse().asJsonObject().length());
        } finally {
            server = StandInServer.start(Integer.parseInt(origin.substring(origin.lastIndexOf(':') + 1)));
        }
    }
}
