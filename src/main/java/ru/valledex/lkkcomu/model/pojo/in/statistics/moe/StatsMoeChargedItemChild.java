/*
 * Maps one charge row of the moe statistics from JSON: volumes, tariff, sums and names, plus a
 * recursive list of rows of the same type under the "child" key. Four UIField lists are marked so
 * that Gson's Expose filter neither reads nor writes them, and other code sets them after parsing.
 * hasTotalSum() checks one of those lists for an "sm_total" entry. clone() and setChildServices()
 * work as a pair: a clone gets its own child list, so the setter, which clears the list it
 * replaces, can't empty another object's children.
 */
package ru.valledex.lkkcomu.model.pojo.in.statistics.moe;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import ru.valledex.lkkcomu.model.pojo.in.forms.metadata.UIField;
import ru.valledex.lkkcomu.model.pojo.in.forms.metadata.UISrc;

public class StatsMoeChargedItemChild implements Cloneable{
    /**
     * Numeric fields are boxed Float and start as null so a key missing from the JSON stays
     * distinct from 0. Unboxing a getter's result into a float throws NullPointerException when
     * the key was absent.
     */
    @Expose
    @SerializedName("vl_charged_volume")
    private Float vlChargedVolume = null;

    @Expose
    @SerializedName("vl_tariff")
    private Float vlTariff = null;

    @Expose
    @SerializedName("sm_charged")
    private Float smCharged = null;

    @Expose
    @SerializedName("sm_benefits")
    private Float smBenefits = null;

    @Expose
    @SerializedName("sm_penalty")
    private Float smPenalty = null;

    @Expose
    @SerializedName("sm_total")
    private Float smTotal = null;

    @Expose
    @SerializedName("sm_recalculations")
    private Float smRecalculations = null;

    @Expose
    @SerializedName("sm_start")
    private Float smStart = null;

    @Expose
    @SerializedName("nm_measure_unit")
    private String nmMeasureUnit;

    @Expose
    @SerializedName("sm_state_duty")
    private Float smStateDuty = null;

    /**
     * A primitive int, unlike the sums, so an absent kd_child_type reads as 0 rather than null.
     */
    @Expose
    @SerializedName("kd_child_type")
    private int kdChildType;

    @Expose
    @SerializedName("sm_payed")
    private Float smPayed = null;

    @Expose
    @SerializedName("nm_service")
    private String nmService;

    @Expose
    @SerializedName("sm_tovgko")
    private Float tovgko = null;

    @Expose
    @SerializedName("sm_incurance")
    private Float smIncurance = null;

    /**
     * Rows nest recursively: each entry here may hold its own "child" list, parsed into this same
     * type, to any depth the JSON has.
     */
    @Expose
    @SerializedName("child")
    private List<StatsMoeChargedItemChild> childServices = null;


    /**
     * Gson with the Expose filter skips this field and the three lists below in both directions.
     * They stay null after parsing until a setter fills them.
     */
    @Expose(serialize = false, deserialize = false)
    private List<UIField> spoilFields = null;

    @Expose(serialize = false, deserialize = false)
    private List<UIField> innerFields = null;

    @Expose(serialize = false, deserialize = false)
    private List<UIField> spoilFieldsDetail = null;

    @Expose(serialize = false, deserialize = false)
    private List<UIField> innerFieldsDetail = null;

    /**
     * Returns true as soon as any spoil field's findByKey("sm_total") gives a non-null UISrc. For
     * example, with two spoil fields where only the second has that key, the loop returns true on
     * its second pass. A null or empty spoilFields list returns false without looping.
     */
    public boolean hasTotalSum(){
        if(spoilFields == null || spoilFields.isEmpty()){
            return false;
        }

        for (UIField spoilField : spoilFields){
            UISrc totalField = spoilField.findByKey("sm_total");
            if(totalField != null){
                return true;
            }
        }

        return false;
    }


    public Float getVlChargedVolume(){
        return vlChargedVolume;
    }

    /**
     * The numeric setters take a primitive float, so they can't put a field back to null; passing
     * 1.5f stores a boxed Float of 1.5.
     */
    public void setVlChargedVolume(float vlChargedVolume){
        this.vlChargedVolume = vlChargedVolume;
    }

    public Float getVlTariff(){
        return vlTariff;
    }

    public void setVlTariff(float vlTariff){
        this.vlTariff = vlTariff;
    }

    public Float getSmCharged(){
        return smCharged;
    }

    public void setSmCharged(float smCharged){
        this.smCharged = smCharged;
    }

    public Float getSmBenefits(){
        return smBenefits;
    }

    public void setSmBenefits(float smBenefits){
        this.smBenefits = smBenefits;
    }

    public Float getSmPenalty(){
        return smPenalty;
    }

    public void setSmPenalty(float smPenalty){
        this.smPenalty = smPenalty;
    }

    public Float getSmTotal(){
        return smTotal;
    }

    public void setSmTotal(float smTotal){
        this.smTotal = smTotal;
    }

    public Float getSmRecalculations(){
        return smRecalculations;
    }

    public void setSmRecalculations(float smRecalculations){
        this.smRecalculations = smRecalculations;
    }

    public Float getSmStart(){
        return smStart;
    }

    public void setSmStart(float smStart){
        this.smStart = smStart;
    }

    public String getNmMeasureUnit(){
        return nmMeasureUnit;
    }

    public void setNmMeasureUnit(String nmMeasureUnit){
        this.nmMeasureUnit = nmMeasureUnit;
    }

    public Float getSmStateDuty(){
        return smStateDuty;
    }

    public void setSmStateDuty(float smStateDuty){
        this.smStateDuty = smStateDuty;
    }

    public int getKdChildType(){
        return kdChildType;
    }

    public void setKdChildType(int kdChildType){
        this.kdChildType = kdChildType;
    }

    public Float getSmPayed(){
        return smPayed;
    }

    public void setSmPayed(float smPayed){
        this.smPayed = smPayed;
    }

    public String getNmService(){
        return nmService;
    }

    public void setNmService(String nmService){
        this.nmService = nmService;
    }

    public List<StatsMoeChargedItemChild> getChildServices(){
        return childServices;
    }

    /**
     * Clears the old list in place before replacing it. Any other holder of that list sees it
     * emptied; a clone keeps its own copy. Passing the list that is already stored keeps it as is.
     */
    public void setChildServices(List<StatsMoeChargedItemChild> childServices){
        // Without the identity check, passing the stored list back in would clear it and leave the
        // row with no children.
        if(this.childServices != null && this.childServices != childServices){
            this.childServices.clear();
        }

        this.childServices = childServices;
    }

    public Float getTovgko(){
        return tovgko;
    }

    public void setTovgko(float tovgko){
        this.tovgko = tovgko;
    }

    public Float getSmIncurance(){
        return smIncurance;
    }

    public void setSmIncurance(float smIncurance){
        this.smIncurance = smIncurance;
    }

    public List<UIField> getSpoilFields(){
        return spoilFields;
    }

    public void setSpoilFields(List<UIField> spoilFields){
        this.spoilFields = spoilFields;
    }

    public List<UIField> getInnerFields(){
        return innerFields;
    }

    public void setInnerFields(List<UIField> innerFields){
        this.innerFields = innerFields;
    }

    public List<UIField> getSpoilFieldsDetail(){
        return spoilFieldsDetail;
    }

    public void setSpoilFieldsDetail(List<UIField> spoilFieldsDetail){
        this.spoilFieldsDetail = spoilFieldsDetail;
    }

    public List<UIField> getInnerFieldsDetail(){
        return innerFieldsDetail;
    }

    public void setInnerFieldsDetail(List<UIField> innerFieldsDetail){
        this.innerFieldsDetail = innerFieldsDetail;
    }

    /**
     * This is a shallow copy: the UIField lists and the child entries are shared, while the
     * childServices list itself is copied.
     */
    @Override public StatsMoeChargedItemChild clone() throws CloneNotSupportedException{
        StatsMoeChargedItemChild copy = (StatsMoeChargedItemChild) super.clone();
        if(copy.childServices != null){
            // Copies only the list of references, so setChildServices on either object clears only
            // that object's own list and not the other's.
            copy.childServices = new ArrayList<>(copy.childServices);
        }
        return copy;
    }
}
