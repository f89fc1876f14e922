/*
 * Holds one attribute as a column name, its value and an entity id, which Gson reads and writes
 * under the snake_case keys given by SerializedName; the two static constants are not serialized.
 */
package ru.valledex.lkkcomu.data.api.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Модель аттрибута
 */
public class Attribute {

    public static final int ATTR_KD_ETNITY = 1;

    /**
     * Телефон
     */
    public static final String COLUMN_PHONE = "NN_PHONE";

    /**
     * id сущности
     */
    @Expose
    @SerializedName("kd_entity")
    private int kdEntity;

    /**
     * Имя колонки, отвечающей за данное значение
     */
    @Expose
    @SerializedName("nm_column")
    private String nmColumn;

    /**
     * Значение атрибута
     */
    @Expose
    @SerializedName("vl_attribute")
    private String vlAttribute;

    public int getKdEntity() {
        return kdEntity;
    }

    public String getNmColumn() {
        return nmColumn;
    }

    public String getVlAttribute() {
        return vlAttribute;
    }

    public void setKdEntity(int kdEntity) {
        this.kdEntity = kdEntity;
    }

    public void setNmColumn(String nmColumn) {
        this.nmColumn = nmColumn;
    }

    public void setVlAttribute(String vlAttribute) {
        this.vlAttribute = vlAttribute;
    }

    /**
     * The no-argument constructor leaves kdEntity at 0 and both strings null until setters or Gson
     * fill them.
     */
    public Attribute() {
    }

    /**
     * The arguments come as column name, value, entity id, which is not the field order; swapping
     * the two String arguments still compiles, so check the order at call sites.
     */
    public Attribute(String nmColumn, String vlAttribute, int kdEntity) {
        this.nmColumn = nmColumn;
        this.vlAttribute = vlAttribute;
        this.kdEntity = kdEntity;
    }
}
