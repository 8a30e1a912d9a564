/*
 * Change-password request body whose constructor keeps mobile unchanged and passes all three
 * password arguments through CryptoUtils.md5 before storing them.
 */
package com.callebex.zhihuijiayou.api.request.user;

import com.callebex.zhihuijiayou.util2.CryptoUtils;
import com.google.gson.annotations.SerializedName;

public class ChangePasswordRequest {
    @SerializedName(value = "mobile")
    public String mobile;
    @SerializedName(value = "oldUserPwd")
    public String oldUserPwd;
    @SerializedName(value = "userPwd")
    public String userPwd;
    @SerializedName(value = "userPwdAgain")
    public String userPwdAgain;

    public ChangePasswordRequest(String mobile, String oldUserPwd, String userPwd, String userPwdAgain) {
        this.mobile = mobile;
        // Callers hand in the passwords as entered; the transformation happens here, once per
        // field.
        this.oldUserPwd = CryptoUtils.md5(oldUserPwd);
        this.userPwd = CryptoUtils.md5(userPwd);
        this.userPwdAgain = CryptoUtils.md5(userPwdAgain);
    }
}
