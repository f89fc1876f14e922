package ru.valledex.lkkcomu.model.pojo.in.account_information.tko;

import d.i.c.v.a_2;
import d.i.c.v.c_2;

import java.util.List;

/**
 * Wrapper around TkoContractsInfo records; data defaults to null, so guard before iterating.
 */
public class TkoContractsInfoExample {

    @a_2
    @c_2("data")
    private List<TkoContractsInfo> data = null;

    /**
     * Kept apart from the list, so it may differ from data.size().
     */
    @a_2
    @c_2("total")
    private int total;

    @a_2
    @c_2("success")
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
