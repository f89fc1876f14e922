/*
 * Gson-mapped record of one account entry, with the same JSON keys and field types as
 * MoeAccountInfo; TkoAccountInfoExample carries a list of these. The accessors only store and
 * return values, with no validation or conversion.
 */
package ru.valledex.lkkcomu.model.pojo.in.account_information.tko;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TkoAccountInfo {

    /**
     * This is held as an unparsed string, so its format is whatever the JSON sends.
     */
    @Expose
    @SerializedName("dt_last_charge")
    private String dtLastCharge;

    /**
     * Being a primitive int, it reads as 0 rather than null when "id_tu" is missing.
     */
    @Expose
    @SerializedName("id_tu")
    private int idTu;

    /**
     * This and the other String fields come back null if their keys are absent from the JSON.
     */
    @Expose
    @SerializedName("nm_address")
    private String nmAddress;

    @Expose
    @SerializedName("nm_fio")
    private String nmFio;

    @Expose
    @SerializedName("nm_ownership_type")
    private String nmOwnershipType;

    /**
     * A missing key leaves these counts at 0, and nothing here checks that they are non-negative.
     */
    @Expose
    @SerializedName("nn_number_persons")
    private int nnNumberPersons;

    @Expose
    @SerializedName("nn_number_registered")
    private int nnNumberRegistered;

    /**
     * Float storage rounds any JSON number beyond about seven significant digits, and a missing
     * key gives 0.0.
     */
    @Expose
    @SerializedName("vl_common_space")
    private float vlCommonSpace;

    @Expose
    @SerializedName("vl_living_space")
    private float vlLivingSpace;

    public String getDtLastCharge() {
        return dtLastCharge;
    }

    public int getIdTu() {
        return idTu;
    }

    public String getNmAddress() {
        return nmAddress;
    }

    public String getNmFio() {
        return nmFio;
    }

    public String getNmOwnershipType() {
        return nmOwnershipType;
    }

    public int getNnNumberPersons() {
        return nnNumberPersons;
    }

    public int getNnNumberRegistered() {
        return nnNumberRegistered;
    }

    public float getVlCommonSpace() {
        return vlCommonSpace;
    }

    public float getVlLivingSpace() {
        return vlLivingSpace;
    }

    public void setDtLastCharge(String dtLastCharge) {
        this.dtLastCharge = dtLastCharge;
    }

    public void setIdTu(int idTu) {
        this.idTu = idTu;
    }

    public void setNmAddress(String nmAddress) {
        this.nmAddress = nmAddress;
    }

    public void setNmFio(String nmFio) {
        this.nmFio = nmFio;
    }

    public void setNmOwnershipType(String nmOwnershipType) {
        this.nmOwnershipType = nmOwnershipType;
    }

    public void setNnNumberPersons(int nnNumberPersons) {
        this.nnNumberPersons = nnNumberPersons;
    }

    public void setNnNumberRegistered(int nnNumberRegistered) {
        this.nnNumberRegistered = nnNumberRegistered;
    }

    public void setVlCommonSpace(float vlCommonSpace) {
        this.vlCommonSpace = vlCommonSpace;
    }

    public void setVlLivingSpace(float vlLivingSpace) {
        this.vlLivingSpace = vlLivingSpace;
    }
}
