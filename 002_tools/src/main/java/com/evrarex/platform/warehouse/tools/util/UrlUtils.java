package com.evrarex.platform.warehouse.tools.util;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URIBuilder;

public class UrlUtils {

    /**
     * 将参数体装配到Url后面
     * @param host 域名
     * @param path 路径
     * @param nvpList 参数体
     */
    public static URI buildUrl(String host, String path, List<NameValuePair> nvpList) throws URISyntaxException {
        // The scheme is always https, so plain http cannot be built here. The query parameters
        // keep the order of nvpList.
        return new URIBuilder()
                .setScheme("https")
                .setHost(host)
                .setPath(path)
                .addParameters(nvpList)
                .build();
    }

    /**
     * 通过AppKey和secretKey生成请求的Uri
     * @param host 域名
     * @param url 路径
     * @param appKey App key
     * @param secretKey 密钥
     * @throws URISyntaxException
     */
    public static URI getUriByKeyAndUrl(String host, String url, String appKey, String secretKey) throws URISyntaxException {
        // The map stays empty, so the query holds only what SignUtil builds from the key pair.
        Map<String, String> params = new HashMap<String, String>(16);
        List<NameValuePair> nvpList = SignUtil.generateParameterList(appKey, secretKey, params);
        return buildUrl(host, url, nvpList);
    }
}
