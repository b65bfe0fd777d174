/*
 * Checks that UrlUtils.getUriByKeyAndUrl puts https in front of the host and path and adds exactly
 * the three signing parameters as the query.
 */
package com.evrarex.platform.warehouse.tools.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.net.URI;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.junit.jupiter.api.Test;

class UrlUtilsTest {

    @Test
    void buildsSignedHttpsUri() throws Exception {
        URI uri = UrlUtils.getUriByKeyAndUrl("localhost:8443", "/api/gain-notice", "app", "secret");
        // Everything before the question mark must be the plain https URL. The parameter values
        // change with the timestamp, so only their names are compared.
        assertEquals("https://localhost:8443/api/gain-notice", uri.toString().substring(0, uri.toString().indexOf('?')));
        Set<String> names = URLEncodedUtils.parse(uri, "UTF-8").stream()
                .map(NameValuePair::getName).collect(Collectors.toSet());
        assertEquals(Set.of("appKey", "timestamp", "sign"), names);
    }
}
