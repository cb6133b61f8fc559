package ru.quarara.fss.common.print.model;

/**
 * Модель для данных о истории Талона2
 */
public class FcErsTalon2DataHistoryPrint {

    /**
     * Like the other print models, this holds preformatted strings and boxed numbers, and every
     * field starts as null until a setter runs.
     */
    private String talonStateT2;
    private String talonNumT2;
    private String createDtT2;
    private String registrDtT2;
    private String birthDt;
    /**
     * Boxed Integer, so a talon with no count recorded stays null instead of printing zero.
     */
    private Integer childrenCount;
    private String deathReason;
    /**
     * Holds the code as given; it is not checked against the classifier here.
     */
    private String idMkb10;

    /**
     * Возвращает номер Талона2.
     *
     * @return Номер Талона2.
     */
    public String getTalonNumT2() {
        return talonNumT2;
    }

    /**
     * Устанавливает номер Талона2.
     *
     * @param talonNumT2 Номер Талона2.
     */
    public void setTalonNumT2(String talonNumT2) {
        this.talonNumT2 = talonNumT2;
    }

    /**
     * @return Состояние Талона2
     */
    public String getTalonStateT2() {
        return talonStateT2;
    }

    /**
     * Состояние Талона2
     *
     * @param talonStateT2
     */
    public void setTalonStateT2(String talonStateT2) {
        this.talonStateT2 = talonStateT2;
    }

    /**
     * Возвращает дату создания формы.
     * @return Дата создания формы.
     */
    public String getCreateDtT2() {
        return createDtT2;
    }

    /**
     * Задает дату создания формы.
     * @param createDtT2 Дата создания формы.
     */
    public void setCreateDtT2(String createDtT2) {
        this.createDtT2 = createDtT2;
    }

    /**
     * Возвращает дату постановки на учет по беременности.
     * @return Дата постановки на учет по беременности.
     */
    public String getRegistrDtT2() {
        return registrDtT2;
    }

    /**
     * Задает дату постановки на учет по беременности.
     * @param registrDtT2 Дата постановки на учет по беременности.
     */
    public void setRegistrDtT2(String registrDtT2) {
        this.registrDtT2 = registrDtT2;
    }

    /**
     * Возвращает дату родов.
     * @return Дата родов.
     */
    public String getBirthDt() {
        return birthDt;
    }

    /**
     * Задает дату родов.
     * @param birthDt Дата родов.
     */
    public void setBirthDt(String birthDt) {
        this.birthDt = birthDt;
    }

    /**
     * Возвращает количество родившихся детей.
     * @return Количество родившихся детей.
     */
    public Integer getChildrenCount() {
        return childrenCount;
    }

    /**
     * Задает количество родившихся детей.
     * @param childrenCount Количество родившихся детей.
     */
    public void setChildrenCount(Integer childrenCount) {
        this.childrenCount = childrenCount;
    }

    /**
     * Возвращает причину смерти.
     * @return Причина смерти.
     */
    public String getDeathReason() {
        return deathReason;
    }

    /**
     * Задает причину смерти.
     * @param deathReason Причина смерти.
     */
    public void setDeathReason(String deathReason) {
        this.deathReason = deathReason;
    }

    /**
     * Возвращает код диагноза по МКБ-10.
     * @return Код диагноза по МКБ-10.
     */
    public String getIdMkb10() {
        return idMkb10;
    }

    /**
     * Задает код диагноза по МКБ-10.
     * @param idMkb10 Код диагноза по МКБ-10.
     */
    public void setIdMkb10(String idMkb10) {
        this.idMkb10 = idMkb10;
    }

}
