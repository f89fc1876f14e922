package ru.valledex.lkkcomu.model.pojo.in.account_information.moe;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Wrapper around MoeAccountInfo records; data defaults to null rather than an empty list.
 */
public class MoeAccountInfoExample {

    @Expose
    @SerializedName("data")
    private List<MoeAccountInfo> data = null;

    /**
     * Independent of the list contents; nothing here keeps it equal to data.size().
     */
    @Expose
    @SerializedName("total")
    private int total;

    @Expose
    @SerializedName("success")
    private boolean success;

    public List<MoeAccountInfo> getData() {
        return data;
    }

    public int getTotal() {
        return total;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setData(List<MoeAccountInfo> data) {
        this.data = data;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
