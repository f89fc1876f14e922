/*
 * Gson-mapped envelope for a JSON response. It holds a list of MesAccountInfo records under
 * "data", plus the "total" and "success" values, and its accessors only pass these through.
 */
package ru.valledex.lkkcomu.model.pojo.in.account_information.mes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MesAccountInfoExample {

    /**
     * This field stays null when the JSON has no "data" key, so callers must check it before
     * iterating.
     */
    @Expose
    @SerializedName("data")
    private List<MesAccountInfo> data = null;

    @Expose
    @SerializedName("total")
    private int total;

    @Expose
    @SerializedName("success")
    private boolean success;

    public List<MesAccountInfo> getData() {
        return data;
    }

    public int getTotal() {
        return total;
    }

    public boolean isSuccess() {
        return success;
    }

    /**
     * Stores the caller's list itself rather than a copy, so later changes to that list show
     * through getData.
     */
    public void setData(List<MesAccountInfo> data) {
        this.data = data;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
