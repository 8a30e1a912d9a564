/*
 * Stand-in for UnionPay's control callback (not served by any registry): the answer of
 * UPPayAssistEx.getSEPayInfo about a phone-maker wallet (Huawei Pay, Samsung Pay) on the device.
 */
package com.unionpay;

import android.os.Bundle;

public interface UPQuerySEPayInfoCallback {

    void onResult(String seName, String seType, int cardNumber, Bundle reserved);

    void onError(String seName, String seType, String errorCode, String errorDesc);
}
