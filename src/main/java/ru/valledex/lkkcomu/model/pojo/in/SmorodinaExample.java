/*
 * Response envelope with a success flag, a total and a list of SmorodinaData, which Gson fills
 * from the "success", "total" and "data" keys.
 */
package ru.valledex.lkkcomu.model.pojo.in;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SmorodinaExample {

    /**
     * Boxed Boolean and Integer stay null when their keys are missing, so auto-unboxing
     * getSuccess() or getTotal() then throws NullPointerException.
     */
    @Expose
    @SerializedName("success")
    private Boolean success;

    @Expose
    @SerializedName("total")
    private Integer total;

    /**
     * The list stays null if "data" is absent.
     */
    @Expose
    @SerializedName("data")
    private List<SmorodinaData> data = null;

    public List<SmorodinaData> getData() {
        return data;
    }

    public Boolean getSuccess() {
        return success;
    }

    public Integer getTotal() {
        return total;
    }

    public void setData(List<SmorodinaData> data) {
        this.data = data;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

}
