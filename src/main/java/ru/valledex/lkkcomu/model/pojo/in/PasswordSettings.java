/*
 * Describes the settings of a password attribute as sent in JSON: data type, a regular expression
 * with its error text and code, base, autocomplete, visible and required flags, a sort order, and
 * table, column, domain, entity and attribute names. Gson maps each field by its SerializedName
 * key. The class only stores these values and does not apply the pattern or the required flag.
 */
package ru.valledex.lkkcomu.model.pojo.in;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Настройки атрибута пароля
 */
public class PasswordSettings {

    @Expose
    @SerializedName("nm_attr_data_type")
    private String nmAttrDataType;

    /**
     * The pattern is kept as a raw string and is not compiled here, so an invalid pattern fails
     * only when code compiles it, for example with Pattern.compile.
     */
    @Expose
    @SerializedName("nm_regexp")
    private String nmRegexp;

    /**
     * The error text paired with the pattern; it is null when the response omits it.
     */
    @Expose
    @SerializedName("nm_regexp_error")
    private String nmRegexpError;

    /**
     * Every flag is a primitive boolean, so a missing key reads as false; a missing "pr_required",
     * for example, looks like "not required".
     */
    @Expose
    @SerializedName("pr_base")
    private boolean prBase;

    @Expose
    @SerializedName("pr_autocomplete")
    private boolean prAutocomplete;

    /**
     * The entity code defaults to 0 when absent.
     */
    @Expose
    @SerializedName("kd_entity")
    private int kdEntity;

    @Expose
    @SerializedName("pr_visible")
    private boolean prVisible;

    @Expose
    @SerializedName("kd_regexp_error")
    private int kdRegexpError;

    /**
     * Order defaults to 0, so several attributes without "nn_order" tie on this value.
     */
    @Expose
    @SerializedName("nn_order")
    private int nnOrder;

    @Expose
    @SerializedName("nm_attr_type")
    private String nmAttrType;

    /**
     * Column and table names are plain strings as sent, and nothing checks them here.
     */
    @Expose
    @SerializedName("nm_column")
    private String nmColumn;

    @Expose
    @SerializedName("pr_required")
    private boolean prRequired;

    @Expose
    @SerializedName("nm_table")
    private String nmTable;

    @Expose
    @SerializedName("kd_attribute")
    private int kdAttribute;

    @Expose
    @SerializedName("nm_domain")
    private String nmDomain;

    @Expose
    @SerializedName("nm_attribute")
    private String nmAttribute;

    @Expose
    @SerializedName("nm_entity")
    private String nmEntity;

    /**
     * The hint text is null when the response has no "tip_text".
     */
    @Expose
    @SerializedName("tip_text")
    private String tipText;

    public int getKdEntity() {
        return kdEntity;
    }

    public String getNmAttrDataType() {
        return nmAttrDataType;
    }

    public String getNmAttrType() {
        return nmAttrType;
    }

    public String getNmAttribute() {
        return nmAttribute;
    }

    public String getNmColumn() {
        return nmColumn;
    }

    public String getNmDomain() {
        return nmDomain;
    }

    public String getNmEntity() {
        return nmEntity;
    }

    /**
     * Returns null when no pattern was sent, so check before compiling it.
     */
    public String getNmRegexp() {
        return nmRegexp;
    }

    public String getNmRegexpError() {
        return nmRegexpError;
    }

    public String getNmTable() {
        return nmTable;
    }

    /**
     * Returns the order value as sent, 0 if absent.
     */
    public int getNnOrder() {
        return nnOrder;
    }

    public String getTipText() {
        return tipText;
    }

    public boolean isPrBase() {
        return prBase;
    }

    /**
     * false both when the server sends false and when the key is missing.
     */
    public boolean isPrRequired() {
        return prRequired;
    }

    /**
     * Follows the same default as the other flags: false when absent.
     */
    public boolean isPrVisible() {
        return prVisible;
    }

    public void setKdEntity(int kdEntity) {
        this.kdEntity = kdEntity;
    }

    public void setNmAttrDataType(String nmAttrDataType) {
        this.nmAttrDataType = nmAttrDataType;
    }

    public void setNmAttrType(String nmAttrType) {
        this.nmAttrType = nmAttrType;
    }

    public void setNmAttribute(String nmAttribute) {
        this.nmAttribute = nmAttribute;
    }

    public void setNmColumn(String nmColumn) {
        this.nmColumn = nmColumn;
    }

    public void setNmDomain(String nmDomain) {
        this.nmDomain = nmDomain;
    }

    public void setNmEntity(String nmEntity) {
        this.nmEntity = nmEntity;
    }

    /**
     * Replaces the stored pattern string without validating it.
     */
    public void setNmRegexp(String nmRegexp) {
        this.nmRegexp = nmRegexp;
    }

    public void setNmRegexpError(String nmRegexpError) {
        this.nmRegexpError = nmRegexpError;
    }

    public void setNmTable(String nmTable) {
        this.nmTable = nmTable;
    }

    public void setNnOrder(int nnOrder) {
        this.nnOrder = nnOrder;
    }

    public void setPrBase(boolean prBase) {
        this.prBase = prBase;
    }

    public void setPrRequired(boolean prRequired) {
        this.prRequired = prRequired;
    }

    public void setPrVisible(boolean prVisible) {
        this.prVisible = prVisible;
    }

    public void setTipText(String tipText) {
        this.tipText = tipText;
    }
}
