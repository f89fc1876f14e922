package ru.valledex.lkkcomu.model.pojo.in.account_information.moe;

import d.i.c.v.a_2;
import d.i.c.v.c_2;

import java.util.List;

/**
 * Wrapper around MoeContractsInfo records; data stays null until assigned, so guard before use.
 */
public class MoeContractsInfoExample {

    @a_2
    @c_2("data")
    private List<MoeContractsInfo> data = null;

    /**
     * Set separately from data, so it may not match the list length.
     */
    @a_2
    @c_2("total")
    private int total;

    @a_2
    @c_2("success")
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
