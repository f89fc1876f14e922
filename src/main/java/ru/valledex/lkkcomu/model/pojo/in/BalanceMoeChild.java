/*
 * Holds one service's balance figures from JSON: its name, advance, balance, charged, paid and
 * penalty amounts, and the advance and debt at the start of the period. Gson fills each field by
 * its SerializedName key. The class only stores the figures, so no relation between them is
 * computed or checked here, and each value is exactly what the response sent.
 */
package ru.valledex.lkkcomu.model.pojo.in;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Модель по общему балансу.
 */
public class BalanceMoeChild {

    /**
     * Наименование услуги
     */
    @Expose
    @SerializedName("nm_service")
    private String nmService;

    /**
     * Аванс
     */
    @Expose
    @SerializedName("sm_advance")
    private float smAdvance;

    /**
     * Баланс
     */
    @Expose
    @SerializedName("sm_balance")
    private float smBalance;

    /**
     * Начисленная сумма
     */
    @Expose
    @SerializedName("sm_charged")
    private float smCharged;

    /**
     * Оплаченная сумма
     */
    @Expose
    @SerializedName("sm_payed")
    private float smPayed;

    /**
     * Начисленные пени
     */
    @Expose
    @SerializedName("sm_penalty")
    private float smPenalty;

    /**
     * Сумма аванса на начало периода
     */
    @Expose
    @SerializedName("sm_start_advance")
    private float smStartAdvance;

    /**
     * Сумма задолженности на начало периода
     */
    @Expose
    @SerializedName("sm_start_debt")
    private float smStartDebt;

    public String getNmService() {
        return nmService;
    }

    /**
     * All amounts are float, with about seven significant digits: 12345678.91 is held as
     * 12345679.0, so large sums lose kopecks.
     */
    public float getSmAdvance() {
        return smAdvance;
    }

    /**
     * A missing "sm_balance" leaves 0.0f, which cannot be told apart from a real zero balance.
     */
    public float getSmBalance() {
        return smBalance;
    }

    public float getSmCharged() {
        return smCharged;
    }

    /**
     * Mapped from the "sm_payed" key; the getter name follows that spelling.
     */
    public float getSmPayed() {
        return smPayed;
    }

    public float getSmPenalty() {
        return smPenalty;
    }

    /**
     * Start advance and start debt are separate fields, and both default to 0.0f when absent.
     */
    public float getSmStartAdvance() {
        return smStartAdvance;
    }

    public float getSmStartDebt() {
        return smStartDebt;
    }

    /**
     * The service name is null if "nm_service" is missing.
     */
    public void setNmService(String nmService) {
        this.nmService = nmService;
    }

    public void setSmAdvance(float smAdvance) {
        this.smAdvance = smAdvance;
    }

    public void setSmBalance(float smBalance) {
        this.smBalance = smBalance;
    }

    public void setSmCharged(float smCharged) {
        this.smCharged = smCharged;
    }

    public void setSmPayed(float smPayed) {
        this.smPayed = smPayed;
    }

    public void setSmPenalty(float smPenalty) {
        this.smPenalty = smPenalty;
    }

    public void setSmStartAdvance(float smStartAdvance) {
        this.smStartAdvance = smStartAdvance;
    }

    /**
     * Setters only overwrite the stored value; nothing is recomputed from the other figures.
     */
    public void setSmStartDebt(float smStartDebt) {
        this.smStartDebt = smStartDebt;
    }
}
