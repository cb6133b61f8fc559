/*
 * Holds one condition of a Hibernate search: the column to filter on, an optional query name, the
 * value to compare against and how to compare it. The constructors fill only the fields they take
 * and leave the rest null. The setters can change any field later.
 */
package ru.quarara.fss.common.db.model;

/**
 * 
 * Структура данных для хранения информации об условиях сложного поиска Hibernate.
 * 
 * 
 */

public final class FilterInfo {

    private String columnName;
    private String queryName;
    private Object value;
    private ComparisonEnum comparison;

    /**
     * Leaves comparison and queryName null.
     */
    public FilterInfo(final String columnName, final Object value) {
        this.columnName = columnName;
        this.value = value;
    }
    
    public FilterInfo(final String columnName, final Object value,
            final ComparisonEnum comparison) {
        this.columnName = columnName;
        this.value = value;
        this.comparison = comparison;
    }

    /**
     * The jpql argument is stored as queryName; this is the only constructor that sets it.
     */
    public FilterInfo(final String columnName, final String jpql,
            final Object value, final ComparisonEnum comparison) {
        this.columnName = columnName;
        this.queryName = jpql;
        this.value = value;
        this.comparison = comparison;
    }

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(final String columnName) {
        this.columnName = columnName;
    }

    public String getQueryName() {
        return queryName;
    }

    public void setQueryName(final String queryName) {
        this.queryName = queryName;
    }


    public Object getValue() {
        return value;
    }

    public void setValue(final Object value) {
        this.value = value;
    }

    public ComparisonEnum getComparison() {
        return comparison;
    }


    public void setComparison(ComparisonEnum comparison) {
        this.comparison = comparison;
    }

}
