/*
 * Base for reply objects whose toString returns their JSON form through JacksonUtils, so logging a
 * reply prints its serialized fields.
 */
package com.evrarex.platform.warehouse.tools.domain;

import com.evrarex.platform.warehouse.core.util.JacksonUtils;

import java.io.Serializable;

public abstract class AbstractReply implements Reply, Serializable {
    private static final long serialVersionUID = 3907653425312837953L;

    @Override
    public String toString() {
        return JacksonUtils.toJson(this);
    }
}
