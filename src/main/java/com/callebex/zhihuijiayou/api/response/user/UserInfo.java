/*
 * Carries the user profile fields that Gson reads from a response, each under the JSON key named
 * in its annotation; every value, sex, birthday and the status included, is kept as a raw string.
 */
package com.callebex.zhihuijiayou.api.response.user;

import com.google.gson.annotations.SerializedName;

/**
 * The signed-in user as login, register and the profile calls return it.
 */
public class UserInfo {
    @SerializedName(value = "name") public String name;
    @SerializedName(value = "mobile") public String mobile;
    @SerializedName(value = "nickname") public String nickname;
    @SerializedName(value = "sex") public String sex;
    @SerializedName(value = "birthday") public String birthday;
    @SerializedName(value = "avatarUrl") public String avatarUrl;
    @SerializedName(value = "realNameStatus") public String realNameStatus;
    @SerializedName(value = "idCard") public String idCard;
}
