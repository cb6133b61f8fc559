package ru.quarara.fss.common.db.model;

/**
 * Вид запроса количества сообщений: актуальные или за период
 *
 */
public enum MessageDateTypeEnum {

    /**
     * Актуальные сообщения
     */
    ACTUAL(1),

    /**
     * Сообщения за период
     */
    PERIOD(2);

    /**
     * The stored code differs from ordinal(). ACTUAL is 1 and PERIOD is 2, while their ordinals
     * are 0 and 1.
     */
    private Integer value;

    MessageDateTypeEnum(Integer value) {
        this.value = value;
    }

    public Integer getValue() {
        return value;
    }
}
