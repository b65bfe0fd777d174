/*
 * Checks that HttpClientUtil and SslHttpsClientUtil, for both GET and POST, parse a JSON reply
 * whose content type names no charset and then close their connection. Each call goes to a
 * one-shot plain HTTP server on a loopback socket. That server runs in a FutureTask on its own
 * thread and reports whether the client closed within the read timeout.
 */
package com.evrarex.platform.warehouse.tools.util;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evrarex.platform.warehouse.core.common.ResultBean;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.FutureTask;

import org.junit.jupiter.api.Test;

class HttpHelpersTest {
    /**
     * Lets method references to the helpers' getMethod and lambdas around postMethod be handed to
     * the same checker.
     */
    interface Call {
        ResultBean send(URI uri) throws IOException;
    }

    @Test
    void httpClientUtilReadsJsonWithoutCharsetAndClosesItsConnection() throws Exception {
        assertAnsweredAndClosed(HttpClientUtil::getMethod);
        assertAnsweredAndClosed(uri -> HttpClientUtil.postMethod(uri, "[]"));
    }

    @Test
    void sslHttpsClientUtilReadsJsonWithoutCharsetAndClosesItsConnection() throws Exception {
        assertAnsweredAndClosed(SslHttpsClientUtil::getMethod);
        assertAnsweredAndClosed(uri -> SslHttpsClientUtil.postMethod(uri, "[]"));
    }

    /** Answers one request with JSON whose content type names no charset, then waits for the client to close. */
    private static void assertAnsweredAndClosed(Call call) throws Exception {
        // Port 0 picks a free port, and a backlog of 1 is enough because only one connection is
        // accepted.
        try (ServerSocket serverSocket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            FutureTask<Boolean> closed = new FutureTask<>(() -> {
                try (Socket socket = serverSocket.accept()) {
                    // The 3-second timeout bounds both read loops below, so a client that keeps
                    // its connection open makes the task return false instead of hanging.
                    socket.setSoTimeout(3000);
                    InputStream in = socket.getInputStream();
                    int last = 0;
                    int b;
                    // The last four bytes read are kept in an int by shifting one byte in each
                    // time. The int equals 0x0d0a0d0a once CR LF CR LF has arrived, which marks
                    // the end of the request headers.
                    while (last != 0x0d0a0d0a && (b = in.read()) >= 0) {
                        last = (last << 8) | b;
                    }
                    byte[] body = "{\"success\":true,\"message\":\"ok\"}".getBytes(StandardCharsets.UTF_8);
                    OutputStream out = socket.getOutputStream();
                    out.write(("HTTP/1.1 200 OK\r\nContent-Type: application/json\r\nContent-Length: " + body.length
                            + "\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
                    out.write(body);
                    out.flush();
                    try {
                        // Whatever follows the headers is drained; read returning -1 means the
                        // client closed the connection, which yields true.
                        while (in.read() >= 0) {
                            // the request body, if any, until the client closes
                        }
                        return true;
                    } catch (SocketTimeoutException e) {
                        return false;
                    }
                }
            });
            new Thread(closed).start();
            URI uri = new URI("http", null, serverSocket.getInetAddress().getHostAddress(), serverSocket.getLocalPort(), "/", null, null);
            assertTrue(call.send(uri).getSuccess());
            // get waits for the server task to finish, so the test fails if the socket timed out
            // before the client closed it.
            assertTrue(closed.get(), "the client left its connection open");
        }
    }
}
