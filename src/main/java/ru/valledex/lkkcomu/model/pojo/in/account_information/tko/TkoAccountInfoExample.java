/*
 * Gson-mapped envelope around a list of TkoAccountInfo records under "data", together with the
 * response's "total" and "success" values, exposed through plain accessors.
 */
package ru.valledex.lkkcomu.model.pojo.in.account_information.tko;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TkoAccountInfoExample {

    /**
     * This field is null when "data" is missing from the JSON, so callers should check it before
     * use.
     */
    @Expose
    @SerializedName("data")
    private List<TkoAccountInfo> data = null;

    @Expose
    @SerializedName("total")
    private int total;

    @Expose
    @SerializedName("success")
    private boolean success;

    public List<TkoAccountInfo> getData() {
        return data;
    }

    public int getTotal() {
        return total;
    }

    public boolean isSuccess() {
        return success;
    }

    /**
     * The list reference is kept as given, not copied, so changes made by the caller remain
     * visible here.
     */
    public void setData(List<TkoAccountInfo> data) {
        this.data = data;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
