/*
 * Payment payload with period, service id, an extra-items string, session and sum, mapped to JSON
 * keys through SerializedName. Its fields and constants match TkoPaymentOutput one for one, so a
 * change to the wire format has to be made in both classes.
 */
package ru.valledex.lkkcomu.data.api.model.response.payment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MoePaymentOutput {
    /**
     * Опция страховки
     */
    public static final String INSURANSE_OPTION = "SIGN_INSURANCE";
    /**
     * The constant's name and its string value are spelled differently, so compare against the
     * constant itself rather than a literal built from its name.
     */
    public static final String TOVGKO_OPTION = "TOVKGO";

    /**
     * Дата
     */
    @Expose
    @SerializedName("dt_period")
    private String dtPeriod;

    /**
     * ID услуги
     */
    @Expose
    @SerializedName("id_service")
    private int idService;

    /**
     * Доп инфа
     */
    @Expose
    @SerializedName("add_payment_items")
    private String paymentOptions;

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
    @SerializedName("sm_pay")
    private double smPay;

    /**
     * The period is kept as the raw string from JSON, and no date parsing happens here.
     */
    public String getDtPeriod() {
        return dtPeriod;
    }

    public int getIdService() {
        return idService;
    }

    /**
     * Read from the "add_payment_items" key, not from a key named after the field, and null when
     * that key is absent.
     */
    public String getPaymentOptions() {
        return paymentOptions;
    }

    public String getSession() {
        return session;
    }

    /**
     * The sum is a double and defaults to 0.0 when "sm_pay" is missing.
     */
    public double getSmPay() {
        return smPay;
    }

    public void setDtPeriod(String dtPeriod) {
        this.dtPeriod = dtPeriod;
    }

    public void setIdService(int idService) {
        this.idService = idService;
    }

    public void setPaymentOptions(String paymentOptions) {
        this.paymentOptions = paymentOptions;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public void setSmPay(double smPay) {
        this.smPay = smPay;
    }

}
