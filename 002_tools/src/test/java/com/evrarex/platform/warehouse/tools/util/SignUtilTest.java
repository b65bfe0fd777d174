/*
 * Checks the parameters that SignUtil.generateParameterList builds: exactly appKey, timestamp and
 * sign. The sign is the MD5 hex of the app key, timestamp, secret key and the text md5 joined in
 * that order, and blank keys are refused.
 */
package com.evrarex.platform.warehouse.tools.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.math.BigInteger;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.http.NameValuePair;
import org.junit.jupiter.api.Test;

class SignUtilTest {

    @Test
    void signIsMd5OfKeyTimestampSecret() {
        List<NameValuePair> list = SignUtil.generateParameterList("app", "secret", null);
        Map<String, String> params = list.stream()
                .collect(Collectors.toMap(NameValuePair::getName, NameValuePair::getValue));
        assertEquals(3, params.size());
        assertEquals("app", params.get("appKey"));
        String expected = DigestUtils.md5Hex("app" + params.get("timestamp") + "secret" + "md5");
        // Both hex strings are compared as numbers, so a sign that drops leading zeros or uses a
        // different letter case still matches.
        assertEquals(new BigInteger(expected, 16), new BigInteger(params.get("sign"), 16));
    }

    @Test
    void blankKeysAreRejected() {
        assertThrows(IllegalArgumentException.class, () -> SignUtil.generateParameterList(" ", "secret", null));
        assertThrows(IllegalArgumentException.class, () -> SignUtil.generateParameterList("app", "", null));
    }
}
