/*
 * Gson-mapped envelope for a JSON response whose "data" list has the same element type as
 * TkoContractsInfo.counterInfo, together with "total" and "success".
 */
package ru.valledex.lkkcomu.model.pojo.in.account_information.tko;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TkoCountersInfoExample {

    /**
     * This field remains null when the JSON has no "data" key, so callers should check it first.
     */
    @Expose
    @SerializedName("data")
    private List<TkoCountersInfo> data = null;

    @Expose
    @SerializedName("total")
    private int total;

    @Expose
    @SerializedName("success")
    private boolean success;

    public List<TkoCountersInfo> getData() {
        return data;
    }

    public int getTotal() {
        return total;
    }

    public boolean isSuccess() {
        return success;
    }

    /**
     * Assigns the caller's list itself, so edits made to it later are seen through getData.
     */
    public void setData(List<TkoCountersInfo> data) {
        this.data = data;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
