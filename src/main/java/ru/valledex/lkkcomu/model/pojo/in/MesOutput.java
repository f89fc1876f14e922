/*
 * Envelope of a balance-detail response: a success flag, a total count, error code, id and text,
 * and a list of BalanceDetailsMes under "data". Gson fills every field, and nothing here ties the
 * flag, the errors and the list to one another.
 */
package ru.valledex.lkkcomu.model.pojo.in;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Ответ с детализацией баланса
 */
public class MesOutput {
    @Expose
    @SerializedName("err_code")
    private String errCode;

    @Expose
    @SerializedName("err_id")
    private String errId;

    @Expose
    @SerializedName("err_text")
    private String errText;

    /**
     * A primitive boolean, so a response without "success" reads as false.
     */
    @Expose
    @SerializedName("success")
    private boolean success;

    @Expose
    @SerializedName("total")
    private int total;

    /**
     * Starts null and stays null when "data" is missing, so the getter can return null rather than
     * an empty list.
     */
    @Expose
    @SerializedName("data")
    private List<BalanceDetailsMes> balanceDetails = null;

    /**
     * Returns the stored list itself, so changes made through it change this object.
     */
    public List<BalanceDetailsMes> getBalanceDetails() {
        return balanceDetails;
    }

    public String getErrCode() {
        return errCode;
    }

    public String getErrId() {
        return errId;
    }

    public String getErrText() {
        return errText;
    }

    /**
     * total is taken as sent, and no check compares it with the list size.
     */
    public int getTotal() {
        return total;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setBalanceDetails(List<BalanceDetailsMes> balanceDetails) {
        this.balanceDetails = balanceDetails;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    public void setErrId(String errId) {
        this.errId = errId;
    }

    public void setErrText(String errText) {
        this.errText = errText;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setTotal(int total) {
        this.total = total;
    }

}
