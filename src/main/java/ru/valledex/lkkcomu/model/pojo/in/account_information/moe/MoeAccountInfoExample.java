package ru.valledex.lkkcomu.model.pojo.in.account_information.moe;

import d.i.c.v.a_2;
import d.i.c.v.c_2;

import java.util.List;

/**
 * Wrapper around MoeAccountInfo records; data defaults to null rather than an empty list.
 */
public class MoeAccountInfoExample {

    @a_2
    @c_2("data")
    private List<MoeAccountInfo> data = null;

    /**
     * Independent of the list contents; nothing here keeps it equal to data.size().
     */
    @a_2
    @c_2("total")
    private int total;

    @a_2
    @c_2("success")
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
