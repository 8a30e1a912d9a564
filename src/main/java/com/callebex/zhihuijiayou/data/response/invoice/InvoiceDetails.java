package com.callebex.zhihuijiayou.data.response.invoice;

import com.google.gson.annotations.SerializedName;

/**
 * One invoice application (invoice/invoiceRecordDetails). type "0" company;
 * status 0 cancelled by the user, 1 pending approval, 2 invoiced, 3 rejected (reason says why).
 */
public class InvoiceDetails {
    @SerializedName(value = "time")
    public String time;

    @SerializedName(value = "type")
    public String type;

    /**
     * An int, unlike the string codes elsewhere. Gson leaves 0 when the key is absent, which reads
     * as cancelled by the user.
     */
    @SerializedName(value = "status")
    public int status;

    /**
     * Meaningful only when status is 3.
     */
    @SerializedName(value = "reason")
    public String reason;

    @SerializedName(value = "titleName")
    public String titleName;

    @SerializedName(value = "taxpayerNumber")
    public String taxpayerNumber;

    @SerializedName(value = "unitAddress")
    public String unitAddress;

    @SerializedName(value = "phone")
    public String phone;

    @SerializedName(value = "openingBank")
    public String openingBank;

    /**
     * The amount is the string the server sent. Convert it before doing arithmetic on it.
     */
    @SerializedName(value = "amount")
    public String amount;

    /** mailing: recipient */
    @SerializedName(value = "recipients")
    public String recipients;

    /** mailing: phone */
    @SerializedName(value = "contactNumber")
    public String contactNumber;

    /** mailing: address */
    @SerializedName(value = "address")
    public String address;
}
