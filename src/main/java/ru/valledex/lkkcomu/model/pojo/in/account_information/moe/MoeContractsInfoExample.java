package ru.valledex.lkkcomu.model.pojo.in.account_information.moe;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Wrapper around MoeContractsInfo records; data stays null until assigned, so guard before use.
 */
public class MoeContractsInfoExample {

    @Expose
    @SerializedName("data")
    private List<MoeContractsInfo> data = null;

    /**
     * Set separately from data, so it may not match the list length.
     */
    @Expose
    @SerializedName("total")
    private int total;

    @Expose
    @SerializedName("success")
    private boolean success;

    public List<MoeContractsInfo> getData() {
        return data;
    }

    public int getTotal() {
        return total;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setData(List<MoeContractsInfo> data) {
        this.data = data;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
