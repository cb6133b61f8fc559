/*
 * Two sort orders, ascending and descending, with no extra data.
 */
package ru.quarara.fss.common.db.model;

public enum SortDirection {

    ASC, DESC;

}
