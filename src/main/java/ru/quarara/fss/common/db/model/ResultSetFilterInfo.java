/*
 * Holds query conditions together with a total row count. The list setters and the constructor
 * store the references they are given, so later changes to a caller's list show through here.
 */
package ru.quarara.fss.common.db.model;

import java.util.List;

/**
 * Условия выборки: фильтры, сортировка и страница (смещение и размер), а также общее число
 * строк, найденных по фильтрам.
 */
public final class ResultSetFilterInfo {

    /**
     * This field stays null after both constructors until setFilters is called, so code that reads
     * it must allow null.
     */
    private List<FilterInfo> filters;
    private List<SortInfo> sorts;
    /**
     * 0 - без ограничения числа строк
     */
    private int limit;
    /**
     * offset starts at 0, as do limit and totalCount, because those are the int defaults. A new
     * object therefore asks for rows from the first one with no row limit.
     */
    private int offset;
    private int totalCount;

    public ResultSetFilterInfo() {
    }

    public ResultSetFilterInfo(final List<SortInfo> sorts) {
        this.sorts = sorts;
    }

    public List<FilterInfo> getFilters() {
        return filters;
    }

    public void setFilters(final List<FilterInfo> filters) {
        this.filters = filters;
    }

    public List<SortInfo> getSorts() {
        return sorts;
    }

    public void setSorts(final List<SortInfo> sorts) {
        this.sorts = sorts;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(final int limit) {
        this.limit = limit;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(final int offset) {
        this.offset = offset;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(final int totalCount) {
        this.totalCount = totalCount;
    }

}
