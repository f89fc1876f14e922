/*
 * Carries a payment payload: service id, email, session and amount, each bound to its JSON key for
 * Gson, with plain getters and setters and no validation.
 */
package ru.valledex.lkkcomu.data.api.model.response.payment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Модель данных для метода оплаты
 */
public class MesPaymentOutput {
    /**
     * Код услуги
     */
    @Expose
    @SerializedName("id_service")
    private int idService;

    /**
     * Почта
     */
    @Expose
    @SerializedName("nm_email")
    private String nmEmail;

    /**
     * Номер сессии
     */
    @Expose
    @SerializedName("session")
    private String session;

    /**
     * Сумма
     */
    @Expose
    @SerializedName("vl_pay")
    private double vlPay;

    public int getIdService() {
        return idService;
    }

    public String getNmEmail() {
        return nmEmail;
    }

    public String getSession() {
        return session;
    }

    /**
     * The amount is a double, so a value such as 0.1 is held only approximately, and an object
     * built without it reports 0.0.
     */
    public double getVlPay() {
        return vlPay;
    }

    /**
     * idService stays 0 when it is never set or when "id_service" is absent from the JSON.
     */
    public void setIdService(int idService) {
        this.idService = idService;
    }

    public void setNmEmail(String nmEmail) {
        this.nmEmail = nmEmail;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public void setVlPay(double vlPay) {
        this.vlPay = vlPay;
    }

}
