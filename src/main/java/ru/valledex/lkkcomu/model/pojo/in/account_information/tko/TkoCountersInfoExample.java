package ru.valledex.lkkcomu.model.pojo.in.account_information.tko;

import d.i.c.v.a_2;
import d.i.c.v.c_2;

import java.util.List;

/**
 * Wrapper around TkoCountersInfo records; data is null until set.
 */
public class TkoCountersInfoExample {

    @a_2
    @c_2("data")
    private List<TkoCountersInfo> data = null;

    /**
     * Independent of the list; no check ties it to data.size().
     */
    @a_2
    @c_2("total")
    private int total;

    @a_2
    @c_2("success")
    private boolean success;

    public List<TkoCountersInfo> getData() {
        return data;
    }

    public int getTotal() {
        return total;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setData(List<TkoCountersInfo> data) {
        this.data = data;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
