/*
 * Holds one Gson-parsed payment-statistics response: a list of StatsMoePaymentItem entries, a
 * total count and a success flag. A key missing from the JSON leaves data null, total 0 and
 * success false.
 */
package ru.valledex.lkkcomu.model.pojo.in.statistics.moe;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PaymentMoeExample{

    @Expose
    @SerializedName("data")
    private List<StatsMoePaymentItem> data = null;

    @Expose
    @SerializedName("total")
    private int total;

    @Expose
    @SerializedName("success")
    private boolean success;


    public List<StatsMoePaymentItem> getData(){
        return data;
    }

    public void setData(List<StatsMoePaymentItem> data){
        this.data = data;
    }

    public int getTotal(){
        return total;
    }

    public void setTotal(int total){
        this.total = total;
    }

    public boolean isSuccess(){
        return success;
    }

    public void setSuccess(boolean success){
        this.success = success;
    }
}
