/*
 * Pairs a column name with a SortDirection; ResultSetFilterInfo keeps a list of these.
 */
package ru.quarara.fss.common.db.model;

/**
 * Структура данных для хранения информации о сортировке: имя поля и направление.
 */
public final class SortInfo {

    private String columnName;
    private SortDirection sortDirection;

    /**
     * This is the only constructor, so every instance starts with both values given by the caller.
     * Null is not rejected here, and the setters can replace either value later.
     */
    public SortInfo(final String columnName, final SortDirection sortDirection) {
        this.columnName = columnName;
        this.sortDirection = sortDirection;
    }

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(final String columnName) {
        this.columnName = columnName;
    }

    public SortDirection getSortDirection() {
        return sortDirection;
    }

    public void setSortDirection(final SortDirection sortDirection) {
        this.sortDirection = sortDirection;
    }

}
