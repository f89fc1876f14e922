/*
 * Gson-mapped envelope for a JSON response that carries MesTariffHistoryItem entries under "data",
 * alongside "total" and "success". Getters and setters do nothing beyond reading and writing the
 * fields.
 */
package ru.valledex.lkkcomu.model.pojo.in.account_information.mes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MesTariffHistoryExample {

    /**
     * This field is null unless the JSON supplies "data" or setData is called, so an absent list
     * differs from an empty one.
     */
    @Expose
    @SerializedName("data")
    private List<MesTariffHistoryItem> data = null;

    /**
     * If the "total" key is absent, the field stays at 0, and "success" likewise stays false.
     */
    @Expose
    @SerializedName("total")
    private int total;

    @Expose
    @SerializedName("success")
    private boolean success;

    public List<MesTariffHistoryItem> getData() {
        return data;
    }

    public int getTotal() {
        return total;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setData(List<MesTariffHistoryItem> data) {
        this.data = data;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
