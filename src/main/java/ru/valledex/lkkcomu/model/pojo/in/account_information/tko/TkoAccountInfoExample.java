package ru.valledex.lkkcomu.model.pojo.in.account_information.tko;

import d.i.c.v.a_2;
import d.i.c.v.c_2;

import java.util.List;

/**
 * Wrapper around TkoAccountInfo records; data is null until assigned, not an empty list.
 */
public class TkoAccountInfoExample {

    @a_2
    @c_2("data")
    private List<TkoAccountInfo> data = null;

    /**
     * Stored on its own; nothing enforces that it equals data.size().
     */
    @a_2
    @c_2("total")
    private int total;

    @a_2
    @c_2("success")
    private boolean success;

    public List<TkoAccountInfo> getData() {
        return data;
    }

    public int getTotal() {
        return total;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setData(List<TkoAccountInfo> data) {
        this.data = data;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
