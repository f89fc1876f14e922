/*
 * Describes an office for display and sorting. The id, addresses, phone, organisation, extra info,
 * manager, working hours and coordinates come from JSON through Gson, while distanseToUser carries
 * no Expose or SerializedName and has to be set in code. DistanceComparator orders offices by that
 * distance, so setDistanseToUser must run on every office before sorting; otherwise all distances
 * are 0 and every pair compares equal.
 */
package ru.valledex.lkkcomu.model.pojo.in;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Comparator;

/**
 * Модель офиса
 */
public class Office {
    /**
     * ID офиса
     */
    @Expose
    @SerializedName("id_tu")
    private int id;

    /**
     * Адрес
     */
    @Expose
    @SerializedName("nm_address")
    private String nmAddress;

    /**
     * Юридический адрес
     */
    @Expose
    @SerializedName("nm_legal_address")
    private String nmLegalAddress;

    /**
     * Номер для связи
     */
    @Expose
    @SerializedName("nm_phone")
    private String nmPhone;

    /**
     * Организация
     */
    @Expose
    @SerializedName("nm_org")
    private String nmOrg;

    /**
     * Дополнительная информация
     */
    @Expose
    @SerializedName("dopinfo")
    private String dopinfo;

    /**
     * Руководитель
     */
    @Expose
    @SerializedName("nm_manager")
    private String nmManager;

    /**
     * Время работы
     */
    @Expose
    @SerializedName("nm_worktime")
    private String nmWorktime;

    /**
     * Широта
     */
    @Expose
    @SerializedName("vl_latitude")
    private double vlLatitude;

    /**
     * Долгота
     */
    @Expose
    @SerializedName("vl_longitude")
    private double vlLongitude;

    /**
     * Расстояние от пользователя до офиса
     */
    private int distanseToUser;

    /**
     * Returns 0 until setDistanseToUser has been called, because Gson does not fill this field.
     */
    public int getDistanseToUser() {
        return distanseToUser;
    }

    public String getDopinfo() {
        return dopinfo;
    }

    public int getId() {
        return id;
    }

    public String getNmAddress() {
        return nmAddress;
    }

    public String getNmLegalAddress() {
        return nmLegalAddress;
    }

    public String getNmManager() {
        return nmManager;
    }

    public String getNmOrg() {
        return nmOrg;
    }

    public String getNmPhone() {
        return nmPhone;
    }

    public String getNmWorktime() {
        return nmWorktime;
    }

    /**
     * Coordinates are doubles; when the keys are missing they read 0.0, which is a real point on
     * the map rather than an "unknown" marker.
     */
    public double getVlLatitude() {
        return vlLatitude;
    }

    public double getVlLongitude() {
        return vlLongitude;
    }

    /**
     * The distance is an int, so any fractional distance has to be rounded or truncated by the
     * caller.
     */
    public void setDistanseToUser(int distanseToUser) {
        this.distanseToUser = distanseToUser;
    }

    public void setDopinfo(String dopinfo) {
        this.dopinfo = dopinfo;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setNmAddress(String nmAddress) {
        this.nmAddress = nmAddress;
    }

    public void setNmLegalAddress(String nmLegalAddress) {
        this.nmLegalAddress = nmLegalAddress;
    }

    public void setNmManager(String nmManager) {
        this.nmManager = nmManager;
    }

    public void setNmOrg(String nmOrg) {
        this.nmOrg = nmOrg;
    }

    public void setNmPhone(String nmPhone) {
        this.nmPhone = nmPhone;
    }

    public void setNmWorktime(String nmWorktime) {
        this.nmWorktime = nmWorktime;
    }

    public void setVlLatitude(double vlLatitude) {
        this.vlLatitude = vlLatitude;
    }

    public void setVlLongitude(double vlLongitude) {
        this.vlLongitude = vlLongitude;
    }

    /**
     * Сравнение офисов по расстоянию до пользователя
     */
    public static class DistanceComparator implements Comparator<Office> {

        /**
         * Sorts offices by ascending distance: with distances 300 and 120 it returns 1, so the 120
         * office comes first. Explicit comparisons avoid the int overflow that o1 minus o2 could
         * produce for values far apart. A null office throws NullPointerException.
         */
        @Override
        public int compare(Office o1, Office o2) {
            // Equal distances return 0, so a stable sort such as Collections.sort keeps those
            // offices in their previous order.
            if (o1.getDistanseToUser() > o2.getDistanseToUser()) return 1;
            else if (o1.getDistanseToUser() < o2.getDistanseToUser()) return -1;
            else return 0;
        }
    }
}
