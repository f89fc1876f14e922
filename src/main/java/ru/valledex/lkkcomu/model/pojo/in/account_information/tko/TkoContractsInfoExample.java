/*
 * Gson-mapped envelope for a JSON response listing TkoContractsInfo entries under "data", with
 * "total" and "success" beside it and plain accessors for each.
 */
package ru.valledex.lkkcomu.model.pojo.in.account_information.tko;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TkoContractsInfoExample {

    /**
     * This field is null when the response omits "data", which is distinct from an empty list.
     */
    @Expose
    @SerializedName("data")
    private List<TkoContractsInfo> data = null;

    /**
     * With no "total" or "success" key in the JSON, these keep the defaults 0 and false.
     */
    @Expose
    @SerializedName("total")
    private int total;

    @Expose
    @SerializedName("success")
    private boolean success;

    public List<TkoContractsInfo> getData() {
        return data;
    }

    public int getTotal() {
        return total;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setData(List<TkoContractsInfo> data) {
        this.data = data;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
