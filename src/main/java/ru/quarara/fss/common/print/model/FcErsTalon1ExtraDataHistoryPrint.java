package ru.quarara.fss.common.print.model;

/**
 * Модель для данных о истории Талона1extra
 */
public class FcErsTalon1ExtraDataHistoryPrint {

    /**
     * All fields are held as display-ready values: dates are strings formatted before they reach
     * this model, and no setter parses or checks its input.
     */
    private String talonStateT1Extra;
    private String createDtT1Extra;
    private String registrDtT1;
    /**
     * Boxed Integer, so an unknown term stays null and is told apart from a recorded term of zero.
     */
    private Integer registrPregnTime;
    private Integer pregnTime;
    /**
     * Flags are kept as strings and are printed as set; this class does not map them to yes or no.
     */
    private String prolificityFlag;
    private String phelpFlag;

    /**
     * Sits apart from the talon fields because it goes with the exchange data below it and is
     * printed in the same block as the exchange number and date.
     */
    private String lnNumber;
    private String exchangeCardDate;
    private String exchangeCardNumber;

    /**
     * @return Состояние Талона1extra
     */
    public String getTalonStateT1Extra() {
        return talonStateT1Extra;
    }

    /**
     * Состояние Талона1extra
     * @param extra 
     */
    public void setTalonStateT1Extra(String extra) {
        talonStateT1Extra = extra;
    }

    /**
     * @return Дата формирования документа
     */
    public String getCreateDtT1Extra() {
        return createDtT1Extra;
    }
    
    /**
     * Дата формирования документа
     * @param documentDtT1 
     */
    public void setCreateDtT1Extra(String documentDtT1) {
        this.createDtT1Extra = documentDtT1;
    }

    /**
     * @return Дата постановки на учет в ранние сроки беременности
     */
    public String getRegistrDtT1() {
        return registrDtT1;
    }
    
    /**
     * Дата постановки на учет в ранние сроки беременности
     * @param registrDtT1 
     */
    public void setRegistrDtT1(String registrDtT1) {
        this.registrDtT1 = registrDtT1;
    }

    /**
     * @return Cрок беременности на момент постановки на учет в ранние сроки беременности
     */
    public Integer getRegistrPregnTime() {
        return registrPregnTime;
    }
    
    /**
     * Cрок беременности на момент постановки на учет в ранние сроки беременности
     * @param registrPregnTime 
     */
    public void setRegistrPregnTime(Integer registrPregnTime) {
        this.registrPregnTime = registrPregnTime;
    }

    /**
     * @return Cрок беременности в период заболевания/приобретения инвалидности/исхода беременности
     */
    public Integer getPregnTime() {
        return pregnTime;
    }
    
    /**
     * Cрок беременности в период заболевания/приобретения инвалидности/исхода беременности
     * @param pregnTime 
     */
    public void setPregnTime(Integer pregnTime) {
        this.pregnTime = pregnTime;
    }

    /**
     * @return Признак многоплодной беременности
     */
    public String getProlificityFlag() {
        return prolificityFlag;
    }
    
    /**
     * Признак многоплодной беременности
     * @param prolificityFlag 
     */
    public void setProlificityFlag(String prolificityFlag) {
        this.prolificityFlag = prolificityFlag;
    }

    /**
     * @return Признак родов путем ЭКО
     */
    public String getPhelpFlag() {
        return phelpFlag;
    }
    
    /**
     * Признак родов путем ЭКО
     * @param phelpFlag 
     */
    public void setPhelpFlag(String phelpFlag) {
        this.phelpFlag = phelpFlag;
    }

    /**
     * Number of the sick-leave document the talon was exchanged for; it is a plain string with no
     * format check.
     */
    public String getLnNumber() {
        return lnNumber;
    }

    public void setLnNumber(String lnNumber) {
        this.lnNumber = lnNumber;
    }
    
    /**
     * @return Дата обмена талона на ЛН
     */
    public String getExchangeCardDate() {
        return exchangeCardDate;
    }
    
    /**
     * Дата обмена талона на ЛН
     * @param exchangeCardDate 
     */
    public void setExchangeCardDate(String exchangeCardDate) {
        this.exchangeCardDate = exchangeCardDate;
    }

    /**
     * @return Номер ЭЛН, выданного взамен
     */
    public String getExchangeCardNumber() {
        return exchangeCardNumber;
    }
    
    /**
     * Номер ЭЛН, выданного взамен
     * @param exchangeCardNumber 
     */
    public void setExchangeCardNumber(String exchangeCardNumber) {
        this.exchangeCardNumber = exchangeCardNumber;
    }
    

}
