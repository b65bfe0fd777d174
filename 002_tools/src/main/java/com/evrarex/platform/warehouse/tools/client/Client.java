/*
 * Setters through which a client's host and signing keys are configured.
 */
package com.evrarex.platform.warehouse.tools.client;

public interface Client {
    void setHost(String host);

    void setAppKey(String appKey);

    void setSecretKey(String secretKey);
}
