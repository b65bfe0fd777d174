/*
 * Fetches notifications with a signed GET to /api/gain-notice on the configured host and returns
 * the response data as text. UrlUtils builds the URI from the held host, app key and secret key,
 * and HttpClientUtil performs the request and decodes the ResultBean. A null response and a failed
 * envelope are raised as exceptions rather than returned.
 */
package com.evrarex.platform.warehouse.tools.client;

import com.evrarex.platform.warehouse.core.common.ResultBean;
import com.evrarex.platform.warehouse.tools.exception.RequestFailException;
import com.evrarex.platform.warehouse.tools.util.HttpClientUtil;
import com.evrarex.platform.warehouse.tools.util.UrlUtils;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import org.apache.http.client.ClientProtocolException;
import org.apache.log4j.Logger;

public class WarehouseProvider extends AbstractClient {
    private static final Logger logger = Logger.getLogger(WarehouseProvider.class);
    private static final String GAIN_NOTICE = "/api/gain-notice";

    public WarehouseProvider(String host, String appKey, String secretKey) {
        super(host, appKey, secretKey);
    }

    public String getNotification() throws URISyntaxException, IOException {
        URI uri = UrlUtils.getUriByKeyAndUrl(host, GAIN_NOTICE, appKey, secretKey);
        ResultBean resultBean = HttpClientUtil.getMethod(uri);
        if (null == resultBean) {
            throw new ClientProtocolException("Response contains no content");
        } else if (!resultBean.getSuccess()) {
            throw new RequestFailException(resultBean.getMessage());
        } else {
            // The text is whatever the data object's toString gives, so its form depends on the
            // type Jackson built for that field.
            return resultBean.getData().toString();
        }
    }
}
