package ru.quarara.fss.common.db.model;

/**
 * Вид сравнения в условии поиска; getSql() даёт оператор, подставляемый в текст запроса.
 */
public enum ComparisonEnum {

    /**
     * isNotNull takes no operand, so no value follows it in the query text.
     */
    eq("="), like("like"), gteq(">="), lteq("<="), isNotNull("is not null");

    private final String sql;

    private ComparisonEnum(final String sql) {
        this.sql = sql;
    }

    public String getSql() {
        return sql;
    }

}
