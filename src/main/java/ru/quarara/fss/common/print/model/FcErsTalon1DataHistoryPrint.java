/*
 * Nested talon T1 block held in FcErsDataHistoryPrint's talon1 property. It is a plain bean with
 * the same field names as the flat T1 fields there, minus talonNumT1 and earlyBirthFlag. Values
 * are only stored and returned, with no conversion or checks, and it is filled independently of
 * the flat copies.
 */
package ru.quarara.fss.common.print.model;

public class FcErsTalon1DataHistoryPrint {


    /**
     * A String, so mapTalonState(id, talon1::setTalonStateT1) can fill it directly with the
     * looked-up state name.
     */
    private String talonStateT1;
    /**
     * The dates here are preformatted Strings stored verbatim. registrPregnTime and pregnTime are
     * Integers and stay null until set.
     */
    private String createDtT1;
    private String registrDtT1;
    private Integer registrPregnTime;
    private Integer pregnTime;
    private String prolificityFlag;
    private String phelpFlag;
    private String lnNumber;
    private String exchangeCardDate;
    private String exchangeCardNumber;

    public String getTalonStateT1() {
        return talonStateT1;
    }

    public void setTalonStateT1(String talonStateT1) {
        this.talonStateT1 = talonStateT1;
    }

    public String getCreateDtT1() {
        return createDtT1;
    }

    public void setCreateDtT1(String createDtT1) {
        this.createDtT1 = createDtT1;
    }

    public String getRegistrDtT1() {
        return registrDtT1;
    }

    public void setRegistrDtT1(String registrDtT1) {
        this.registrDtT1 = registrDtT1;
    }

    public Integer getRegistrPregnTime() {
        return registrPregnTime;
    }

    public void setRegistrPregnTime(Integer registrPregnTime) {
        this.registrPregnTime = registrPregnTime;
    }

    public Integer getPregnTime() {
        return pregnTime;
    }

    public void setPregnTime(Integer pregnTime) {
        this.pregnTime = pregnTime;
    }

    public String getProlificityFlag() {
        return prolificityFlag;
    }

    public void setProlificityFlag(String prolificityFlag) {
        this.prolificityFlag = prolificityFlag;
    }

    public String getPhelpFlag() {
        return phelpFlag;
    }

    public void setPhelpFlag(String phelpFlag) {
        this.phelpFlag = phelpFlag;
    }

    public String getLnNumber() {
        return lnNumber;
    }

    public void setLnNumber(String lnNumber) {
        this.lnNumber = lnNumber;
    }

    public String getExchangeCardDate() {
        return exchangeCardDate;
    }

    public void setExchangeCardDate(String exchangeCardDate) {
        this.exchangeCardDate = exchangeCardDate;
    }

    public String getExchangeCardNumber() {
        return exchangeCardNumber;
    }

    public void setExchangeCardNumber(String exchangeCardNumber) {
        this.exchangeCardNumber = exchangeCardNumber;
    }
}
