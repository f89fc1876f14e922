/*
 * Gson writes the private fields by reflection, and the class offers only getters, so a row can't
 * be changed after parsing. Any key missing from a row keeps the Java default for its field: null
 * for objects and the boxed Integer, 0 for int and float, and false for boolean. Callers therefore
 * can't tell a zero or false value from a missing key, except for the boxed prCorrReqAvail.
 */
package ru.valledex.lkkcomu.model.pojo.in.base;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import ru.valledex.lkkcomu.model.pojo.in.SystemSettings;

/**
 * One row of the "data" array of an {@link Example}. Which fields are filled depends on the
 * query: login rows carry the session and token, UI metadata rows the elements and attributes,
 * the settings query the system settings, and so on; absent keys stay null or zero.
 */
public class Datum {

    /**
     * A missing kd_result stays 0 and so counts as a success.
     */
    @Expose
    @SerializedName("kd_result")
    private int kdResult;

    @Expose
    @SerializedName("nm_result")
    private String nmResult;

    @Expose
    @SerializedName("session")
    private String session;

    @Expose
    @SerializedName("id_profile")
    private String idProfile;

    /**
     * Reads 0 when cnt_auth is absent.
     */
    @Expose
    @SerializedName("cnt_auth")
    private int authCount;

    @Expose
    @SerializedName("new_token")
    private String newToken;

    @Expose
    @SerializedName("api_ver")
    private String apiVer;

    /**
     * Stays null rather than empty when the row has no elements key. The same holds for attributes
     * below.
     */
    @Expose
    @SerializedName("elements")
    private List<Element> elements = null;

    @Expose
    @SerializedName("attributes")
    private List<Attribute> attributes = null;

    @Expose
    @SerializedName("system_settings")
    private SystemSettings systemSettings;

    @Expose
    @SerializedName("id_document")
    private String idDocument;

    /**
     * A missing sm_charge reads as 0.0f, which looks the same as a real zero charge.
     */
    @Expose
    @SerializedName("sm_charge")
    private float smCharge;

    /**
     * Kept as text; a numeric id_service in the JSON is read as its string form.
     */
    @Expose
    @SerializedName("id_service")
    private String idService;

    /**
     * Reads false when the key is missing.
     */
    @Expose
    @SerializedName("pr_confirm_question")
    private boolean prConfirmQuestion;

    /**
     * Boxed so that a missing pr_corr_req_avail stays null, unlike the int fields, which fall back
     * to 0.
     */
    @Expose
    @SerializedName("pr_corr_req_avail")
    private Integer prCorrReqAvail;

    public String getApiVer() {
        return apiVer;
    }

    public List<Attribute> getAttributes() {
        return attributes;
    }

    public int getAuthCount() {
        return authCount;
    }

    public List<Element> getElements() {
        return elements;
    }

    public String getIdDocument() {
        return idDocument;
    }

    public String getIdProfile() {
        return idProfile;
    }

    public String getIdService() {
        return idService;
    }

    public int getKdResult() {
        return kdResult;
    }

    public String getNewToken() {
        return newToken;
    }

    public String getNmResult() {
        return nmResult;
    }

    public String getSession() {
        return session;
    }

    public float getSmCharge() {
        return smCharge;
    }

    public SystemSettings getSystemSettings() {
        return systemSettings;
    }

    /**
     * Returns null when the key is absent, and unboxing that null into an int throws a
     * NullPointerException.
     */
    public Integer getPrCorrReqAvail() {
        return prCorrReqAvail;
    }

    public boolean isPrConfirmQuestion() {
        return prConfirmQuestion;
    }

    /**
     * Result codes 0 and 1000 count as success, the same pair the app accepts elsewhere for
     * kd_result; any other code is a failure described by nm_result.
     */
    public boolean isSuccess() {
        // For example, a kd_result of 1000 gives true, while 1 or -1 give false.
        return kdResult == 0 || kdResult == 1000;
    }
}
