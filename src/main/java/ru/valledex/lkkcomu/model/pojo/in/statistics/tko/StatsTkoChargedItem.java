/*
 * Maps one dated charged-statistics entry from JSON. It holds a creation date string, a period
 * date string, a kd_child_type code and a nested list of StatsTkoChargedItemChild rows. It gives
 * its period to DateHolder code through date(), which matches getDtPeriodSafe() and maps a null
 * period to an empty string, so callers need no null check.
 */
package ru.valledex.lkkcomu.model.pojo.in.statistics.tko;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import app.balance.period.DateHolder;

public class StatsTkoChargedItem implements Cloneable, DateHolder{

    @Expose
    @SerializedName("dt_create")
    private String dtCreate;

    @Expose
    @SerializedName("kd_child_type")
    private int kdChildType;

    @Expose
    @SerializedName("child")
    private List<StatsTkoChargedItemChild> child = null;

    @Expose
    @SerializedName("dt_period")
    private String dtPeriod;

    public String getDtCreate(){
        return dtCreate;
    }

    public void setDtCreate(String dtCreate){
        this.dtCreate = dtCreate;
    }

    public int getKdChildType(){
        return kdChildType;
    }

    public void setKdChildType(int kdChildType){
        this.kdChildType = kdChildType;
    }

    public List<StatsTkoChargedItemChild> getChild(){
        return child;
    }

    public void setChild(List<StatsTkoChargedItemChild> child){
        this.child = child;
    }

    /**
     * Returns "" instead of null so string comparisons and sorting on the period can't throw;
     * getDtPeriod() still returns the raw value.
     */
    public String getDtPeriodSafe(){
        return dtPeriod == null ? "" : dtPeriod;
    }

    public String getDtPeriod(){
        return dtPeriod;
    }

    public void setDtPeriod(String dtPeriod){
        this.dtPeriod = dtPeriod;
    }

    /**
     * Object.clone copies each field reference, so the copy and the original share one child list
     * and its rows; a change to that list made through either object shows in both.
     */
    @Override public StatsTkoChargedItem clone() throws CloneNotSupportedException{
        return (StatsTkoChargedItem) super.clone();
    }

    @Override
    public String date(){
        return dtPeriod == null ? "" : dtPeriod;
    }
}
