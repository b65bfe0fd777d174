/*
 * Runs the Warehouse and WarehouseProvider clients and the HTTP helpers against a local HTTPS
 * B2bPlatformServer that is started once for the whole class. Data posted by one client is read
 * back by the other, so each round-trip test both sends and gains. A wrong secret key, an unknown
 * path and the SSL helper are checked separately. The server loads its key store from the
 * javax.net.ssl.trustStore properties, so the same file must serve as the server's key store and
 * as the clients' trust store, and those properties must be set.
 */
package com.evrarex.platform.warehouse.tools.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evrarex.platform.warehouse.core.util.JacksonUtils;
import com.evrarex.platform.warehouse.stub.B2bPlatformServer;
import com.evrarex.platform.warehouse.tools.domain.ShipmentDetail;
import com.evrarex.platform.warehouse.tools.domain.ShipmentReply;
import com.evrarex.platform.warehouse.tools.exception.RequestFailException;
import com.evrarex.platform.warehouse.tools.util.HttpClientUtil;
import com.evrarex.platform.warehouse.tools.util.SslHttpsClientUtil;
import com.evrarex.platform.warehouse.tools.util.UrlUtils;

import java.net.URI;
import java.util.List;

import org.apache.http.client.HttpResponseException;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ClientsThroughStubTest {
    private static final String APP_KEY = "app";
    private static final String SECRET_KEY = "secret";
    private static B2bPlatformServer server;
    private static String host;

    @BeforeAll
    static void startStandIn() throws Exception {
        // Port 0 lets the server pick a free port, and host is then built from the port it
        // actually bound.
        server = new B2bPlatformServer(0, APP_KEY, SECRET_KEY,
                System.getProperty("javax.net.ssl.trustStore"), System.getProperty("javax.net.ssl.trustStorePassword"));
        host = "localhost:" + server.getPort();
    }

    @AfterAll
    static void stopStandIn() {
        server.stop();
    }

    @Test
    void providerReplyReachesWarehouse() throws Exception {
        ShipmentReply reply = new ShipmentReply();
        reply.setDeliverNo("D1");
        reply.setState(ShipmentReply.PullState.OK);
        // The reply goes out through the provider and is fetched by the warehouse; a true result
        // from sendToB2b is taken as the platform having accepted the post.
        assertTrue(new WarehouseProvider(host, APP_KEY, SECRET_KEY).sendToB2b(List.of(reply)));

        // getReplyNotice returns JSON array text, which is parsed here. Exactly one reply is
        // expected, because the server empties its queue on each gain, so nothing sent earlier
        // should still be waiting.
        List<ShipmentReply> gained = JacksonUtils.fromJsonArray(
                new Warehouse(host, APP_KEY, SECRET_KEY).getReplyNotice(), ShipmentReply.class);
        assertEquals(1, gained.size());
        assertEquals("D1", gained.get(0).getDeliverNo());
        assertEquals(ShipmentReply.PullState.OK, gained.get(0).getState());
    }

    @Test
    void warehouseDetailReachesProvider() throws Exception {
        ShipmentDetail detail = new ShipmentDetail();
        detail.setPullNo("P1");
        assertTrue(new Warehouse(host, APP_KEY, SECRET_KEY).sendToB2b(List.of(detail)));

        List<ShipmentDetail> gained = JacksonUtils.fromJsonArray(
                new WarehouseProvider(host, APP_KEY, SECRET_KEY).getNotification(), ShipmentDetail.class);
        assertEquals(1, gained.size());
        assertEquals("P1", gained.get(0).getPullNo());
    }

    @Test
    void wrongSecretKeyIsRefused() {
        // The secret key only enters the sign, so the app key is accepted but the sign check
        // fails, and the exception message is the failure text taken from the reply.
        RequestFailException e = assertThrows(RequestFailException.class,
                () -> new Warehouse(host, APP_KEY, "wrong").getReplyNotice());
        assertEquals("Wrong sign for app key: app", e.getMessage());
    }

    @Test
    void unknownPathGives404() {
        // A path the server does not serve is expected to give HTTP 404, which HttpClientUtil
        // surfaces as HttpResponseException rather than as a ResultBean.
        HttpResponseException e = assertThrows(HttpResponseException.class,
                () -> HttpClientUtil.getMethod(new URI("https://" + host + "/api/unknown")));
        assertEquals(404, e.getStatusCode());
    }

    @Test
    void sslHelperReadsSignedGain() throws Exception {
        // UrlUtils adds appKey, timestamp and sign to the path, and a correct sign gives success
        // true even when nothing is waiting.
        URI uri = UrlUtils.getUriByKeyAndUrl(host, "/api/gain-notice", APP_KEY, SECRET_KEY);
        assertTrue(SslHttpsClientUtil.getMethod(uri).getSuccess());
    }
}
