/*
 * Runs the same GET or POST and decode flow as HttpClientUtil, but always with
 * HttpClients.createDefault, so https relies on the client's default TLS setup. Each call creates
 * and closes its own client. RESPONSE_HANDLER runs errorHandler and then parses the body as a
 * ResultBean in the declared charset. A status of 300 or more raises HttpResponseException with
 * the body text, and a success with no entity raises ClientProtocolException.
 */
package com.evrarex.platform.warehouse.tools.util;

import com.evrarex.platform.warehouse.core.common.ResultBean;
import com.evrarex.platform.warehouse.core.util.JacksonUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URI;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpResponseException;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.log4j.Logger;

public class SslHttpsClientUtil {
    private static final Logger logger = Logger.getLogger(SslHttpsClientUtil.class);

    /**
     * There is no scheme check here, so http and https URIs go through the same default client.
     */
    public static ResultBean getMethod(URI uri) throws IOException {
        CloseableHttpClient httpClient = HttpClients.createDefault();
        HttpGet httpGet = new HttpGet(uri);
        // Closing the client after execute frees its connections. Everything needed from the
        // response must therefore be read inside handleResponse, which builds the ResultBean
        // before this point.
        try (httpClient) {
            return httpClient.execute(httpGet, RESPONSE_HANDLER);
        }
    }

    public static ResultBean postMethod(URI uri, String data) throws IOException {
        CloseableHttpClient httpClient = HttpClients.createDefault();
        // A null data throws NullPointerException here, before any connection opens. The body is
        // sent as application/json in UTF-8.
        StringEntity entity = new StringEntity(data.toString(), ContentType.APPLICATION_JSON);
        HttpPost httpPost = new HttpPost(uri);
        httpPost.setEntity(entity);
        try (httpClient) {
            return httpClient.execute(httpPost, RESPONSE_HANDLER);
        }
    }

    /**
     * The list is sent as its Jackson JSON array, so three items become a three-element array
     * body.
     */
    public static <T> ResultBean postMethod(URI uri, List<T> data) throws IOException {
        return postMethod(uri, JacksonUtils.toJson(data));
    }

    /**
     * The field is declared after the methods, but as a static final it is set during class
     * initialization, so it exists before any method can run.
     */
    private static final ResponseHandler<ResultBean> RESPONSE_HANDLER = new ResponseHandler<ResultBean>() {
        @Override
        public ResultBean handleResponse(HttpResponse response) throws IOException {
            StatusLine line = response.getStatusLine();
            HttpEntity entity = response.getEntity();
            errorHandler(line, entity);
            ContentType contentType = ContentType.getOrDefault(entity);
            // A Content-Type without a charset decodes as UTF-8. A missing header makes
            // getOrDefault return text/plain with ISO-8859-1, so the body is read in that charset.
            Charset charset = contentType.getCharset() != null ? contentType.getCharset() : StandardCharsets.UTF_8;
            Reader reader = new InputStreamReader(entity.getContent(), charset);
            return JacksonUtils.fromJson(reader, ResultBean.class);
        }
    };

    /**
     * A 403 with body "denied" throws HttpResponseException(403, "denied"), and a 502 with no
     * entity throws it with message "502". A 204 or any other success without an entity throws
     * ClientProtocolException.
     */
    public static void errorHandler(StatusLine line, HttpEntity entity) throws IOException {
        if (line.getStatusCode() >= 300) {
            if (logger.isDebugEnabled()) {
                logger.debug("Response status code: " + line.getStatusCode());
            }
            String errorMessage = Integer.toString(line.getStatusCode());
            if (entity != null) {
                final InputStream content = entity.getContent();
                try (final ByteArrayOutputStream outputStream = new ByteArrayOutputStream()) {
                    byte[] buffer = new byte[1024];
                    int len;
                    // read returns -1 at end of stream, so the loop buffers the full error body in
                    // memory before decoding it.
                    while ((len = content.read(buffer)) >= 0) {
                        outputStream.write(buffer, 0, len);
                    }
                    outputStream.flush();
                    // The error body is decoded as UTF-8 whatever charset the response declared,
                    // so a body in another charset may show garbled characters.
                    errorMessage = outputStream.toString("UTF-8");
                }
            }
            if (logger.isDebugEnabled()) {
                logger.debug("Error Message: " + errorMessage);
            }
            throw new HttpResponseException(line.getStatusCode(), errorMessage);
        } else if (entity == null) {
            throw new ClientProtocolException("Response contains no content");
        }
    }
}
