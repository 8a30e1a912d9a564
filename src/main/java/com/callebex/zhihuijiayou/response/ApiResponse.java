/*
 * Generic envelope holding code and message strings around a payload whose type T the caller
 * chooses.
 */
package com.callebex.zhihuijiayou.response;

import com.google.gson.annotations.SerializedName;

public class ApiResponse<T> {
    @SerializedName(value = "code") public String code;
    @SerializedName(value = "message") public String message;
    @SerializedName(value = "entity") public T entity;
}
