/*
 * Only getters are offered, and Gson sets the private fields. The class does not tie the error
 * fields to the success flag, so each getter returns whatever the JSON held, even when success is
 * true.
 */
package ru.valledex.lkkcomu.model.pojo.in.base;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Common response envelope of the backend: the success flag, the result rows in "data" and, for a
 * failed call, the error code and text. A missing "success" key reads as false, and data stays
 * null when the "data" key is absent.
 */
public class Example {

    @Expose
    @SerializedName("success")
    private boolean success;

    @Expose
    @SerializedName("data")
    private List<Datum> data = null;

    /**
     * Kept as text; a numeric err_code in the JSON is read as its string form.
     */
    @Expose
    @SerializedName("err_code")
    private String errCode;

    @Expose
    @SerializedName("err_text")
    private String errText;

    /**
     * Check for null before iterating, since the list is null whenever the key is missing.
     */
    public List<Datum> getData() {
        return data;
    }

    public String getErrCode() {
        return errCode;
    }

    public String getErrText() {
        return errText;
    }

    public boolean isSuccess() {
        return success;
    }
}
