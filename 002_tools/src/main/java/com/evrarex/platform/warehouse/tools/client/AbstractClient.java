/*
 * Base class for signed clients that hold a host, an app key and a secret key, set by the
 * constructors or the Client setters. sendToB2b takes a JSON string or turns a list into JSON. It
 * builds a URI to api/post on the host with freshly signed query parameters, posts it through
 * HttpClientUtil, and reads the boolean "success" entry from the response data. Both keys must be
 * set before a send, because signing rejects blank keys.
 */
package com.evrarex.platform.warehouse.tools.client;

import com.evrarex.platform.warehouse.core.common.ResultBean;
import com.evrarex.platform.warehouse.core.util.JacksonUtils;
import com.evrarex.platform.warehouse.tools.exception.RequestFailException;
import com.evrarex.platform.warehouse.tools.util.HttpClientUtil;
import com.evrarex.platform.warehouse.tools.util.SignUtil;
import com.evrarex.platform.warehouse.tools.util.UrlUtils;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;

public abstract class AbstractClient implements Client {
    protected String host;
    protected String appKey;
    protected String secretKey;

    public AbstractClient() {
    }

    public AbstractClient(String host) {
        this.host = host;
    }

    public AbstractClient(String host, String appKey, String secretKey) {
        this.host = host;
        this.appKey = appKey;
        this.secretKey = secretKey;
    }

    /**
     * Throws ClientProtocolException when no ResultBean comes back and RequestFailException with
     * the server message when the envelope reports failure. Otherwise the data must be a map
     * holding a "success" entry; "true" in any letter case gives true, and any other text gives
     * false.
     */
    public boolean sendToB2b(String data) throws Exception {
        URI uri = getUri();
        ResultBean resultBean = HttpClientUtil.postMethod(uri, data);
        if (null == resultBean) {
            throw new ClientProtocolException("Response contains no content");
        } else if (!resultBean.getSuccess()) {
            throw new RequestFailException(resultBean.getMessage());
        }
        Map<String, Object> res = (Map<String, Object>) resultBean.getData();
        return Boolean.parseBoolean(res.get("success").toString());
    }

    /**
     * The list is sent as one JSON array, so two items become a two-element array body.
     */
    public <T> boolean sendToB2b(List<T> datas) throws Exception {
        return sendToB2b(JacksonUtils.toJson(datas));
    }

    /**
     * A new timestamp and sign are generated on every call, because getSignKey signs again each
     * time.
     */
    public URI getUri() throws URISyntaxException {
        return UrlUtils.buildUrl(host, "api/post", getSignKey());
    }

    public List<NameValuePair> getSignKey() {
        return SignUtil.generateParameterList(appKey, secretKey, null);
    }

    @Override
    public void setHost(String host) {
        this.host = host;
    }

    @Override
    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    @Override
    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }
}
