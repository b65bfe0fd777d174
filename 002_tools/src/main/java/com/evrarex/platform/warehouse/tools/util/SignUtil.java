/*
 * Builds the signed query parameters that clients attach to requests. generateParameterList puts a
 * millisecond timestamp into the caller's map, or a new one. It then adds appKey and an MD5 sign
 * of appKey + timestamp + secretKey + "md5", and returns all entries as NameValuePairs.
 * createSign, an uppercase SHA-1 over the sorted parameters framed by the two keys, also runs on
 * each call. getMD5 hex-encodes the MD5 of a string.
 */
package com.evrarex.platform.warehouse.tools.util;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.lang3.Validate;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.apache.log4j.Logger;
import org.joda.time.DateTime;

public class SignUtil {
    private static final Logger logger = Logger.getLogger(SignUtil.class);

    /**
     * SHA-1 签名
     */
    private static String createSign(String appKey, String secretKey, Map<String, String> params) {
        // Commons Lang Validate throws NullPointerException for a null key and
        // IllegalArgumentException for a blank one, so signing stops before any hashing.
        Validate.notBlank(appKey, "App key不能为空");
        Validate.notBlank(secretKey, "Secret Key 不能为空");
        Validate.notNull(params, "请求参数不能为空");
        // 1. 将请求参数的键按照ASCII码升序排序
        final String[] keyArray = params.keySet().toArray(new String[0]);
        Arrays.sort(keyArray);
        if (logger.isDebugEnabled()) {
            logger.info("Sorted key: " + Arrays.toString(keyArray));
        }
        final StringBuilder stringBuilder = new StringBuilder();
        // 2. 先拼接appKey
        stringBuilder.append(appKey);
        // 3. 依次拼接参数名和参数值，最后拼接secretKey
        for (String key : keyArray) {
            // With appKey "A", params {timestamp=5, b=2} and secretKey "S", the keys sort to b
            // then timestamp. The string is "Ab2timestamp5S" before hashing, and a null value
            // appends the text "null".
            stringBuilder.append(key).append(params.get(key));
        }
        stringBuilder.append(secretKey);
        final String codes = stringBuilder.toString();
        // 利用SHA-1算法对最后的字符串摘要加密获得签名
        return DigestUtils.sha1Hex(codes).toUpperCase();
    }

    /**
     * @param appKey    申请时分配的 app_key
     * @param secretKey 申请时分配的 secret_key
     * @param params    其他请求参数，key - value 对
     * @return 已签名后的参数列表
     * @description 计算签名，并把签名参数添加到参数列表中，并返回该签名参数列表
     */
    public static List<NameValuePair> generateParameterList(String appKey, String secretKey,
                                                            Map<String, String> params) {
        Validate.notBlank(appKey, "App key不能为空");
        Validate.notBlank(secretKey, "Secret Key 不能为空");
        // A map passed in is changed in place: timestamp, appKey and sign are put into it,
        // replacing any entries with those keys.
        if (params == null) {
            params = new HashMap<>(16);
        }
        // 当前时间戳( ms )
        String timestamp = String.valueOf(new DateTime().getMillis());
        // 随机数（未参与签名）
        String salt = String.valueOf(new Random().nextInt(Integer.MAX_VALUE));
        // Calling twice with the same map overwrites the timestamp, so only the latest value is
        // signed and sent.
        params.put("timestamp", timestamp);

        // 生成SHA-1签名（结果未使用）
        createSign(appKey, secretKey, params);
        // 追加appKey
        params.put("appKey", appKey);

        // 追加MD5签名
        String md5_sign = getMD5(appKey+timestamp+secretKey+"md5");
        // With appKey "k", timestamp "1000" and secretKey "s", the MD5 input is "k1000smd5".
        params.put("sign", md5_sign);

        // 转换为List并返回
        List<NameValuePair> nameValuePairList = new ArrayList<>();
        // HashMap iteration order is not specified, so the order of the returned pairs, and of the
        // query string, can vary. The MD5 sign does not depend on that order.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            nameValuePairList.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
        }
        return nameValuePairList;
    }

    //对字符串进行MD5加密
    public static String getMD5(String str) {
        // getBytes uses the platform default charset, so non-ASCII input can give a different
        // digest on another JVM. A digest whose first byte is 0x0A yields 31 hex digits instead of
        // 32.
        try {
            // 生成一个MD5加密计算摘要
            MessageDigest md = MessageDigest.getInstance("MD5");
            // 计算md5函数
            md.update(str.getBytes());
            // 将md5 hash值转换为16进制字符串（不补前导零）
            return new BigInteger(1, md.digest()).toString(16);
        } catch (Exception ex) {
            throw new RuntimeException("MD5加密出现错误");
        }
    }
}
