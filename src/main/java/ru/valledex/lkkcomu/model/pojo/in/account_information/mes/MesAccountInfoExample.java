package ru.valledex.lkkcomu.model.pojo.in.account_information.mes;

import d.i.c.v.a_2;
import d.i.c.v.c_2;

import java.util.List;

/**
 * Wraps a list of MesAccountInfo with a total and a success flag; data starts as null, so callers
 * must check for null before iterating.
 */
public class MesAccountInfoExample {

    @a_2
    @c_2("data")
    private List<MesAccountInfo> data = null;

    /**
     * Stored separately from data and never compared with data.size() here, so the two can
     * disagree.
     */
    @a_2
    @c_2("total")
    private int total;

    @a_2
    @c_2("success")
    private boolean success;

    public List<MesAccountInfo> getData() {
        return data;
    }

    public int getTotal() {
        return total;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setData(List<MesAccountInfo> data) {
        this.data = data;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
