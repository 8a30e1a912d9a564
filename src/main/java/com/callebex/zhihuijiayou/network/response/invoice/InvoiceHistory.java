package com.callebex.zhihuijiayou.network.response.invoice;

import com.google.gson.annotations.SerializedName;

/**
 * An invoice application in the history (invoice/applyInvoice, invoice/invoiceRecord); status as
 * in InvoiceDetails.
 */
public class InvoiceHistory {
    @SerializedName(value = "id")
    public String id;

    @SerializedName(value = "applyTime")
    public String applyTime;

    /**
     * An int status with the same codes as InvoiceDetails. A missing key gives 0, which reads as
     * cancelled.
     */
    @SerializedName(value = "status")
    public int status;

    @SerializedName(value = "titleName")
    public String titleName;

    @SerializedName(value = "amount")
    public String amount;
}
