/*
 * Invoice request body that Gson sends as invoice, mailingId and refuelingIds, and that can also
 * pass between Android components as a Parcelable. writeToParcel and the Parcel constructor walk
 * the three fields in the same order, and CREATOR is the factory Android calls to rebuild
 * instances.
 */
package com.callebex.zhihuijiayou.api.request.invoice;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class InvoiceRequest implements Parcelable {
    @SerializedName(value = "invoice")
    public InvoiceParams invoice;
    @SerializedName(value = "mailingId")
    public String mailingId;
    @SerializedName(value = "refuelingIds")
    public List<String> refuelingIds;

    public InvoiceRequest() {
    }

    /**
     * Reads must mirror the order in writeToParcel exactly, or fields get each other's data;
     * refuelingIds comes back as a new ArrayList.
     */
    protected InvoiceRequest(Parcel in) {
        this.invoice = in.readParcelable(InvoiceParams.class.getClassLoader());
        this.mailingId = in.readString();
        this.refuelingIds = in.createStringArrayList();

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.invoice, flags);
        dest.writeString(this.mailingId);
        dest.writeStringList(this.refuelingIds);
    }

    public static final Creator<InvoiceRequest> CREATOR = new Creator<InvoiceRequest>() {
        @Override
        public InvoiceRequest createFromParcel(Parcel source) {
            return new InvoiceRequest(source);
        }

        @Override
        public InvoiceRequest[] newArray(int size) {
            return new InvoiceRequest[size];
        }
    };
}
