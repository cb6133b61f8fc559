/*
 * Generic JPA access for one entity class given by getClazz, whose simple name serves as the
 * entity name in select, selectNullsLast and count. These methods turn a ResultSetFilterInfo into
 * JPQL through createWhereClause, then bind values with setQueryParameter, which names each
 * parameter after its column, so the two must stay in step. Each operation takes the shared
 * manager from Connection, runs its own transaction and closes the manager on success. On failure
 * it shows the error, then rolls back and closes if the transaction is still active. The public
 * createWhereClause variants instead write values directly into the query text.
 */
package ru.quarara.fss.common.db.control;

import java.math.BigInteger;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.persistence.TypedQuery;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.db.model.ComparisonEnum;
import ru.quarara.fss.common.db.model.FilterInfo;
import ru.quarara.fss.common.db.model.ResultSetFilterInfo;
import ru.quarara.fss.common.db.model.SortInfo;

/**
 * Базовый класс для all сущностей DAO
 *
 * @param <E> класс сущности
 */
abstract public class BaseEntityDAO<E> extends EntityDAO {
    abstract protected Class<E> getClazz();    // класс сущности, по имени которого строятся запросы

    /**
     * The parameterless select is left empty here; filtered reads go through
     * select(ResultSetFilterInfo).
     */
    @Override
    public void select() {
    }

    /**
     * Returns the matching entities, or null if anything fails, so callers must handle null as
     * well as an empty list. A null filter gives an unfiltered, unsorted, unpaged query.
     */
    public List<E> select(ResultSetFilterInfo filter) {
        EntityManager em = null;
        List<E> result = null;
        try {
            em = Connection.getEntityManager();
            em.getTransaction().begin();
            // The where clause is an empty string when the filter has no conditions, leaving just
            // the plain select.
            String sql = "select e from " + getClazz().getSimpleName() + " e" + createWhereClause(filter);

            // Each sort adds " e.<column> <DIRECTION>," and the final comma is then cut off. For
            // example, sorts name ASC and id DESC give " order by e.name ASC, e.id DESC".
            if (filter != null && filter.getSorts() != null && filter.getSorts().size() > 0) {
                sql += " order by";
                for (SortInfo sortInfo : filter.getSorts()) {
                    sql += " e." + sortInfo.getColumnName() + " " + sortInfo.getSortDirection().name() + ",";
                }
                sql = sql.substring(0, sql.length() - 1);
            }

            TypedQuery<E> query = em.createQuery(sql, getClazz());
            // Parameters are bound only after the query is created, from text that already
            // contains the matching :column placeholders.
            setQueryParameter(query, filter);
            if (filter != null) {
                // Zero means "not set": a limit of 0 returns all rows, and an offset of 0 starts
                // at the first row.
                if (filter.getLimit() != 0) {
                    query.setMaxResults(filter.getLimit());
                }
                if (filter.getOffset() != 0) {
                    query.setFirstResult(filter.getOffset());
                }
            }

            result = query.getResultList();

            em.getTransaction().commit();
            // Closing the manager here makes Connection hand out a new one on the next call, since
            // it recreates the shared manager only when that manager is closed.
            em.close();
        } catch (Exception ex) {
            ex.printStackTrace();
            Logger.showError(MessageBundle.errdataloading + ex.getMessage());
            // Rollback and close happen only while the transaction is active. If getEntityManager
            // itself failed, em is still null and both steps are skipped.
            if (em != null && em.isOpen() && em.getTransaction().isActive()) {
                em.getTransaction().rollback();
                em.close();
            }
        }
        return result;
    }

    /**
     * Works like select, except that " NULLS LAST" is appended to the query text and the text is
     * printed to standard output before it runs.
     */
    public List<E> selectNullsLast(ResultSetFilterInfo filter) {
        EntityManager em = null;
        List<E> result = null;
        try {
            em = Connection.getEntityManager();
            em.getTransaction().begin();
            String sql = "select e from " + getClazz().getSimpleName() + " e" + createWhereClause(filter);

            if (filter != null && filter.getSorts() != null && filter.getSorts().size() > 0) {
                sql += " order by";
                for (SortInfo sortInfo : filter.getSorts()) {
                    sql += " e." + sortInfo.getColumnName() + " " + sortInfo.getSortDirection().name() + ",";
                }
                sql = sql.substring(0, sql.length() - 1);
            }

            // The suffix is appended once, after the whole order by list, so it follows the last
            // sort column.
            sql += " NULLS LAST";

            System.out.println("target sql => "+ sql);
            TypedQuery<E> query = em.createQuery(sql, getClazz());
            setQueryParameter(query, filter);
            if (filter != null) {
                if (filter.getLimit() != 0) {
                    query.setMaxResults(filter.getLimit());
                }
                if (filter.getOffset() != 0) {
                    query.setFirstResult(filter.getOffset());
                }
            }

            result = query.getResultList();

            em.getTransaction().commit();
            em.close();
        } catch (Exception ex) {
            ex.printStackTrace();
            Logger.showError(MessageBundle.errdataloading + ex.getMessage());
            if (em != null && em.isOpen() && em.getTransaction().isActive()) {
                em.getTransaction().rollback();
                em.close();
            }
        }
        return result;
    }

    /**
     * Counts matching rows with the same where clause and bindings as select, narrowing the Long
     * from count(e) to int. It returns 0 on failure as well as when nothing matches. A failure to
     * obtain the manager is thrown to the caller, because that call sits outside the try.
     */
    public int count(ResultSetFilterInfo filter) {
        EntityManager em = Connection.getEntityManager();
        int count = 0;
        try {
            em.getTransaction().begin();
            Query query = em.createQuery("select count(e) from " + getClazz().getSimpleName() + " e" + createWhereClause(filter));
            setQueryParameter(query, filter);
            count = ((Long) query.getSingleResult()).intValue();
            em.getTransaction().commit();
            em.close();
        } catch (Exception ex) {
            ex.printStackTrace();
            Logger.showError(MessageBundle.errdataloading + ex.getMessage());
            if (em != null && em.isOpen() && em.getTransaction().isActive()) {
                em.getTransaction().rollback();
                em.close();
            }
        }
        return count;
    }

    @Override
    public Object merge(Object row) {
        return null;
    }

    /**
     * Merges the entity in its own transaction and returns the managed copy from em.merge. On
     * failure the argument itself is returned after the error is shown.
     */
    protected E save(E entity) {
        EntityManager em = Connection.getEntityManager();
        try {
            em.getTransaction().begin();
            entity = em.merge(entity);
            em.getTransaction().commit();
            em.close();
        } catch (Exception ex) {
            ex.printStackTrace();
            Logger.showError(MessageBundle.errdataloading + ex.getMessage());
            if (em != null && em.isOpen() && em.getTransaction().isActive()) {
                em.getTransaction().rollback();
                em.close();
            }
        }
        return entity;
    }

    @Override
    public void delete(Object row) {

    }

    /**
     * Any filter with a query name needs this overridden, because the clause builders call get on
     * the returned map directly and a null map fails there.
     */
    protected Map<String, String> getNamedQueryMap() {
        return null;    // getNamedQueryMap() должен переопределяться в наследнике
    }

    // экранирование одинарных кавычек в значениях, подставляемых прямо в текст запроса
    private static String escapeSqlValue(Object value) {
        // For example, O'Brien becomes O''Brien. A null value becomes the text null.
        return String.valueOf(value).replace("'", "''");
    }

    /**
     * Builds the where clause with named parameters instead of literal values. An absent or empty
     * filter list yields an empty string.
     */
    private String createWhereClause(ResultSetFilterInfo filter) {
        StringBuilder sql = new StringBuilder("");
        if (filter != null && filter.getFilters() != null && filter.getFilters().size() > 0) {
            // Starting with " where 1=1" lets every condition begin with " and ", whichever
            // filters are present.
            sql.append(" where 1=1");
            for (FilterInfo info : filter.getFilters()) {
                if (info.getValue() != null) {
                    // A query name swaps the column for an expression taken from getNamedQueryMap,
                    // but the parameter is still named after the column.
                    if (info.getQueryName() != null) {
                        sql.append(" and ").append(getNamedQueryMap().get(info.getQueryName())).append(" ").
                                append(info.getComparison().getSql()).append(" :").
                                append(info.getColumnName());
                    } else if (info.getValue() instanceof String) {
                        // For strings, only eq compares exactly; every other comparison becomes a
                        // case-insensitive LIKE. setQueryParameter wraps that value in %, so a
                        // filter name "ab" gives upper(e.name) LIKE upper(:name) bound to %ab%.
                        if (ComparisonEnum.eq.equals(info.getComparison())) {
                            sql.append(" and e.").append(info.getColumnName()).append(" = :").append(info.getColumnName());
                        } else {
                            sql.append(" and upper(e.").append(info.getColumnName()).append(") LIKE upper(:").append(info.getColumnName()).append(")");
                        }
                    } else if (info.getValue() instanceof Date) {
                        // Dates are truncated to the day on the column side and compared with the
                        // filter's own operator.
                        sql.append(" and date_trunc('day', e.").append(info.getColumnName()).append(") ").
                                append(info.getComparison().getSql()).append(" :").
                                append(info.getColumnName());
                    } else if (info.getValue() instanceof Boolean) {
                        // Booleans and integers always test equality, whatever comparison the
                        // filter carries.
                        sql.append(" and e.").append(info.getColumnName()).append(" = :").append(info.getColumnName());
                    } else if (info.getValue() instanceof Integer) {
                        sql.append(" and e.").append(info.getColumnName()).append(" = :").append(info.getColumnName());
                    }
                } else if (ComparisonEnum.isNotNull.equals(info.getComparison())) {
                    // A filter without a value contributes only for isNotNull, which appends the
                    // enum's operator text and binds no parameter.
                    sql.append(" and e.").append(info.getColumnName()).append(" ").append(info.getComparison().getSql());
                }
            }
        }
        return sql.toString();
    }

    /**
     * Writes conditions with values inlined. There is no where keyword and each condition starts
     * with " and ", so the caller's query must already contain a where. Columns are written
     * exactly as given, including their own alias.
     */
    public String createWhereClauseErs(ResultSetFilterInfo filter) {
        StringBuilder sql = new StringBuilder("");
        if (filter != null && filter.getFilters() != null && filter.getFilters().size() > 0) {
            for (FilterInfo info : filter.getFilters()) {
                if (info.getValue() != null) {
                    if (info.getQueryName() != null) {
                        // Named-query conditions always wrap the escaped value as '%value%',
                        // whatever the comparison.
                        sql.append(" and ").append(getNamedQueryMap().get(info.getQueryName())).append(" ").
                                append(info.getComparison().getSql()).append(" '%").
                                append(escapeSqlValue(info.getValue())).append("%' ");
                    } else if (info.getValue() instanceof String) {
                        if (ComparisonEnum.eq.equals(info.getComparison())) {
                            sql.append(" and ").append(info.getColumnName()).append(" = '").append(escapeSqlValue(info.getValue())).append("' ");
                        } else {
                            // строка "null" подставляется без кавычек, как литерал NULL
                            if ((info.getColumnName().equals("d.ersNum") && info.getValue().toString().equals("null")) || (info.getColumnName().equals("d.obstetricStatus") && info.getValue().toString().equals("null"))) {
                                // Only non-eq string filters on d.ersNum or d.obstetricStatus
                                // whose value is the text null get here. They produce " and
                                // d.ersNum = null ".
                                sql.append(" and ").append(info.getColumnName()).append(" = ").append(info.getValue()).append(" ");
                            } else {
                                sql.append(" and upper(").append(info.getColumnName()).append(") LIKE upper('%").append(escapeSqlValue(info.getValue())).append("%')");
                            }
                        }
                    } else if (info.getValue() instanceof Date) {
                        // Date values are written inside quotes in their toString form, without
                        // escaping.
                        sql.append(" and date_trunc('day', ").append(info.getColumnName()).append(") ").
                                append(info.getComparison().getSql()).append(" '").
                                append(info.getValue()).append("' ");
                    } else if (info.getValue() instanceof Boolean) {
                        sql.append(" and ").append(info.getColumnName()).append(" = ").append(info.getValue());
                    } else if (info.getValue() instanceof Integer) {
                        sql.append(" and ").append(info.getColumnName()).append(" = ").append(info.getValue());
                    } else if (info.getValue() instanceof BigInteger) {
                        // BigInteger values are quoted, unlike Integer and Boolean values, which
                        // are written bare.
                        sql.append(" and ").append(info.getColumnName()).append(" = '").append(info.getValue()).append("' ");
                    }
                } else if (ComparisonEnum.isNotNull.equals(info.getComparison())) {
                    sql.append(" and ").append(info.getColumnName()).append(" ").append(info.getComparison().getSql());
                }
            }
        }
        return sql.toString();
    }

    /**
     * Builds the same inlined conditions as createWhereClauseErs, but the first one opens with "
     * where " and later ones join with " and ", so the result can follow a from clause directly.
     * For example, filters a eq "x" and b = 5 give " where a = 'x'  and b = 5".
     */
    public String createWhereClauseForTicketsFilters(ResultSetFilterInfo filter) {
        StringBuilder sql = new StringBuilder("");
        if (filter != null && filter.getFilters() != null && filter.getFilters().size() > 0) {
            for (FilterInfo info : filter.getFilters()) {
                if (info.getValue() != null) {
                    // Whether a where has already been written is decided by searching the text
                    // built so far for " where ".
                    if (!sql.toString().contains(" where ")) {
                        sql.append(" where ");
                    } else sql.append(" and ");
                    if (info.getQueryName() != null) {
                        sql.append(getNamedQueryMap().get(info.getQueryName())).append(" ").
                                append(info.getComparison().getSql()).append(" '%").
                                append(escapeSqlValue(info.getValue())).append("%' ");
                    } else if (info.getValue() instanceof String) {
                        if (ComparisonEnum.eq.equals(info.getComparison())) {
                            sql.append(info.getColumnName()).append(" = '").append(escapeSqlValue(info.getValue())).append("' ");
                        } else {
                            // строка "null" подставляется без кавычек, как литерал NULL
                            if ((info.getColumnName().equals("d.ersNum") && info.getValue().toString().equals("null")) ||
                                    info.getColumnName().equals("d.obstetricStatus") && info.getValue().toString().equals("null")) {
                                sql.append(info.getColumnName()).append(" = ").append(info.getValue()).append(" ");
                            } else {
                                sql.append("upper(").append(info.getColumnName())
                                        .append(") LIKE upper('%").append(escapeSqlValue(info.getValue())).append("%')");
                            }
                        }
                    } else if (info.getValue() instanceof Date) {
                        sql.append("date_trunc('day', ").append(info.getColumnName()).append(") ").
                                append(info.getComparison().getSql()).append(" '").
                                append(info.getValue()).append("' ");
                    } else if (info.getValue() instanceof Boolean) {
                        sql.append(info.getColumnName()).append(" = ").append(info.getValue());
                    } else if (info.getValue() instanceof Integer) {
                        sql.append(info.getColumnName()).append(" = ").append(info.getValue());
                    } else if (info.getValue() instanceof BigInteger) {
                        sql.append(info.getColumnName()).append(" = '").append(info.getValue()).append("' ");
                    }
                } else if (ComparisonEnum.isNotNull.equals(info.getComparison())) {
                    // isNotNull filters without a value take part in the same where/and joining.
                    if (!sql.toString().contains(" where ")) {
                        sql.append(" where ");
                    } else sql.append(" and ");
                    sql.append(info.getColumnName()).append(" ").append(info.getComparison().getSql());
                }
            }
        }
        return sql.toString();
    }

    /**
     * An inlined variant like createWhereClauseErs. Only filters with a value on columns other
     * than w.idCheckState produce a condition, and each condition starts with " and ".
     */
    public String createWhereClauseReestr(ResultSetFilterInfo filter) {
        StringBuilder sql = new StringBuilder("");
        if (filter != null && filter.getFilters() != null && filter.getFilters().size() > 0) {
            for (FilterInfo info : filter.getFilters()) {
                if (info.getValue() != null && !info.getColumnName().equals("w.idCheckState")) {
                    if (info.getValue() != null) {
                        if (info.getQueryName() != null) {
                            sql.append(" and ").append(getNamedQueryMap().get(info.getQueryName())).append(" ").
                                    append(info.getComparison().getSql()).append(" '%").
                                    append(escapeSqlValue(info.getValue())).append("%' ");
                        } else if (info.getValue() instanceof String) {
                            if (ComparisonEnum.eq.equals(info.getComparison())) {
                                sql.append(" and ").append(info.getColumnName()).append(" = '").append(escapeSqlValue(info.getValue())).append("' ");
                            } else {
                                sql.append(" and upper(").append(info.getColumnName()).append(") LIKE upper('%").append(escapeSqlValue(info.getValue())).append("%')");
                            }
                        } else if (info.getValue() instanceof Date) {
                            sql.append(" and date_trunc('day', ").append(info.getColumnName()).append(") ").
                                    append(info.getComparison().getSql()).append(" '").
                                    append(info.getValue()).append("' ");
                        } else if (info.getValue() instanceof Boolean) {
                            sql.append(" and ").append(info.getColumnName()).append(" = ").append(info.getValue());
                        } else if (info.getValue() instanceof Integer) {
                            sql.append(" and ").append(info.getColumnName()).append(" = ").append(info.getValue());
                        } else if (info.getValue() instanceof BigInteger) {
                            sql.append(" and ").append(info.getColumnName()).append(" = '").append(info.getValue()).append("' ");
                        }
                    } else if (ComparisonEnum.isNotNull.equals(info.getComparison())) {
                        sql.append(" and ").append(info.getColumnName()).append(" ").append(info.getComparison().getSql());
                    }
                }
            }
        }
        return sql.toString();
    }

    /**
     * Binds one parameter, named after its column, for each filter with a non-null value, matching
     * the placeholders from createWhereClause. Non-eq strings become %value%, booleans become 1 or
     * 0, and filters without a value bind nothing.
     */
    private void setQueryParameter(Query query, ResultSetFilterInfo filter) {
        if (filter != null && filter.getFilters() != null) {
            for (FilterInfo info : filter.getFilters()) {
                if (info.getValue() != null) {
                    if (info.getValue() instanceof String) {
                        if (ComparisonEnum.eq.equals(info.getComparison())) {
                            query.setParameter(info.getColumnName(), info.getValue());
                        } else {
                            query.setParameter(info.getColumnName(), "%" + info.getValue() + "%");
                        }
                    } else if (info.getValue() instanceof Boolean) {
                        query.setParameter(info.getColumnName(), ((Boolean) info.getValue()) ? 1 : 0);
                    } else {
                        query.setParameter(info.getColumnName(), info.getValue());
                    }
                }
            }
        }
    }
}
