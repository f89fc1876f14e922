/*
 * Gson-mapped record of one contract entry from the list wrapped by TkoContractsInfoExample, which
 * also holds its own list of TkoCountersInfo. Accessors pass values through with no checks.
 */
package ru.valledex.lkkcomu.model.pojo.in.account_information.tko;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TkoContractsInfo {

    /**
     * Int fields whose keys are absent from the JSON stay at 0, and String fields stay null.
     */
    @Expose
    @SerializedName("id_pu")
    private int idPu;

    @Expose
    @SerializedName("id_service")
    private int idService;

    @Expose
    @SerializedName("nm_contact")
    private String nmContact;

    @Expose
    @SerializedName("nm_pu")
    private String nmPu;

    @Expose
    @SerializedName("nm_service")
    private String nmService;

    @Expose
    @SerializedName("nn_pu")
    private int nnPu;

    private List<TkoCountersInfo> counterInfo = null;

    public List<TkoCountersInfo> getCounterInfo() {
        return counterInfo;
    }

    public int getIdPu() {
        return idPu;
    }

    public int getIdService() {
        return idService;
    }

    public String getNmContact() {
        return nmContact;
    }

    public String getNmPu() {
        return nmPu;
    }

    public String getNmService() {
        return nmService;
    }

    public int getNnPu() {
        return nnPu;
    }

    /**
     * This stores the given list reference directly, so the caller and this object share one list.
     */
    public void setCounterInfo(List<TkoCountersInfo> counterInfo) {
        this.counterInfo = counterInfo;
    }

    public void setIdPu(int idPu) {
        this.idPu = idPu;
    }

    public void setIdService(int idService) {
        this.idService = idService;
    }

    public void setNmContact(String nmContact) {
        this.nmContact = nmContact;
    }

    public void setNmPu(String nmPu) {
        this.nmPu = nmPu;
    }

    public void setNmService(String nmService) {
        this.nmService = nmService;
    }

    public void setNnPu(int nnPu) {
        this.nnPu = nnPu;
    }
}
