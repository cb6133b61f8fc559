/*
 * Orders DictMkb10 rows in a JFace viewer by one selected column, with indices 0 to 5 matching
 * class number, class name, block number, block name, code and name. direction holds 1 for
 * descending and 0 for ascending. compare sorts ascending and negates its result when descending,
 * and getDirection turns that state into an SWT sort indicator.
 */
package ru.quarara.fss.eln.parts.dictmkb10.table;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerComparator;
import org.eclipse.swt.SWT;

import ru.quarara.fss.common.db.model.DictMkb10;
import ru.quarara.fss.common.db.model.SortDirection;

/**
 * Сортировка по столбцу таблицы
 */
public class TableViewerComparator extends ViewerComparator
{
    private int     propertyIndex;
    private static final int DESCENDING = 1;
    private int     direction           = DESCENDING;

    public TableViewerComparator()
    {
        this.propertyIndex = 0;
        direction = DESCENDING;
    }

    public void setDirection(SortDirection dir)
    {
        // An ordinal of 1 selects descending; compare treats any other value as ascending.
        direction = dir.ordinal();
    }

    public int getDirection()
    {
        return direction == DESCENDING ? SWT.DOWN : SWT.UP;
    }

    public void setColumn(int column)
    {
        // Selecting the current column again flips direction with 1 - direction. The comparator
        // starts at column 0, descending, so a first setColumn(0) gives ascending, while
        // setColumn(3) switches to column 3, descending.
        if (column == this.propertyIndex)
        {
            // Same column as last sort; toggle the direction
            direction = 1 - direction;
        }
        else
        {
            // New column; do a descending sort
            this.propertyIndex = column;
            direction = DESCENDING;
        }
    }

    @Override
    public int compare(Viewer viewer, Object o1, Object o2)
    {
        DictMkb10 d1 = (DictMkb10) o1;
        DictMkb10 d2 = (DictMkb10) o2;
        int rc = 0;
        switch (propertyIndex)
        {
            case 0:
                // String.valueOf compares class numbers by their text, so a null one sorts as
                // "null", and "10" comes before "9".
                rc = String.valueOf(d1.getClassNumber()).compareTo(String.valueOf(d2.getClassNumber()));
                break;
            case 1:
                rc = d1.getClassName().compareTo(d2.getClassName());
                break;
            case 2:
                rc = d1.getBlockNumber().compareTo(d2.getBlockNumber());
                break;
            case 3:
                rc = d1.getBlockName().compareTo(d2.getBlockName());
                break;
            case 4:
                rc = d1.getCode().compareTo(d2.getCode());
                break;
            case 5:
                rc = d1.getName().compareTo(d2.getName());
                break;
            // An unknown column index leaves every pair equal.
            default:
                rc = 0;
        }
        // If descending order, flip the direction
        if (direction == DESCENDING)
        {
            rc = -rc;
        }
        return rc;
    }

}
