/*
 * Builds the yearly aggregate rows for the Vn16 report by running one of two native SQL queries
 * and copying each result row into a Vn16ReportData. Both queries have the same shape. They pick
 * the starting ln records of the given year and follow each one's chain of successors through
 * prev_ln_code. They add up treatment days over the whole chain, then count the starting records
 * per group and gender, split into age bands. groupByDisease groups by diagnos and groupByReason1
 * by reason1. Each call opens its own EntityManager and returns null when the query throws before
 * a result is read.
 */
package ru.quarara.fss.common.db.control;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.reports.model.Vn16ReportData;

/**
 * Holds no state besides the two query strings, so one instance can serve repeated calls; :year is
 * the only input either query takes.
 */
public class Vn16ReportDAO {

  /**
   * Starting rows have a non-empty diagnos, a gender, an ln_date in :year, primary_flag = 1 and no
   * prev_ln_code. The recursive ln_chain stamps each start's ln_code into from_ln and carries it
   * to every record whose prev_ln_code points at a chain member. The start filter is written
   * twice, in ln_chain and in ags, and both copies must stay identical so dys.from_ln lines up
   * with ags.ln_code. Days count both ends of each period with treat_dt2 set: a start treated 1–10
   * March and a successor treated 11–15 March give 10 + 5 = 15. A start with no such period drops
   * out through the inner join.
   */
  private String
      sqlDiagnos =
      "WITH RECURSIVE ln_chain AS\n" +
          "  (SELECT ln_code,\n" +
          "          prev_ln_code,\n" +
          "          ln_code AS from_ln\n" +
          "   FROM fc_eln_data_history\n" +
          "   WHERE diagnos IS NOT NULL\n" +
          "     AND diagnos != ''\n" +
          "     AND gender IS NOT NULL\n" +
          "     AND extract(YEAR\n" +
          "                 FROM ln_date) = :year\n" +
          "     AND primary_flag = 1\n" +
          "     AND prev_ln_code IS NULL\n" +
          "   UNION ALL SELECT next_ln.ln_code,\n" +
          "                    next_ln.prev_ln_code,\n" +
          "                    ln_chain.from_ln\n" +
          "   FROM fc_eln_data_history next_ln\n" +
          "   JOIN ln_chain ON next_ln.prev_ln_code = ln_chain.ln_code)\n" +
          "SELECT res.diagnos,\n" +
          "       res.gender,\n" +
          "       sum(res.days) days,\n" +
          "       count(*) primary_ln_count,\n" +
          "       sum(res.age15_19) age15_19,\n" +
          "       sum(res.age20_24) age20_24,\n" +
          "       sum(res.age25_29) age25_29,\n" +
          "       sum(res.age30_34) age30_34,\n" +
          "       sum(res.age35_39) age35_39,\n" +
          "       sum(res.age40_44) age40_44,\n" +
          "       sum(res.age45_49) age45_49,\n" +
          "       sum(res.age50_54) age50_54,\n" +
          "       sum(res.age55_59) age55_59,\n" +
          "       sum(res.age60) age60\n" +
          "FROM\n" +
          "  (SELECT ags.*,\n" +
          "          dys.days\n" +
          "   FROM\n" +
          "     (SELECT ln_code,\n" +
          "             diagnos,\n" +
          "             gender,\n" +
          "             CASE\n" +
          "                 WHEN EXTRACT(YEAR\n" +
          "                              FROM age(ln_date, birthday)) BETWEEN 15 AND 19 THEN 1\n" +
          "                 ELSE 0\n" +
          "             END AS age15_19,\n" +
          "             CASE\n" +
          "                 WHEN EXTRACT(YEAR\n" +
          "                              FROM age(ln_date, birthday)) BETWEEN 20 AND 24 THEN 1\n" +
          "                 ELSE 0\n" +
          "             END AS age20_24,\n" +
          "             CASE\n" +
          "                 WHEN EXTRACT(YEAR\n" +
          "                              FROM age(ln_date, birthday)) BETWEEN 25 AND 29 THEN 1\n" +
          "                 ELSE 0\n" +
          "             END AS age25_29,\n" +
          "             CASE\n" +
          "                 WHEN EXTRACT(YEAR\n" +
          "                              FROM age(ln_date, birthday)) BETWEEN 30 AND 34 THEN 1\n" +
          "                 ELSE 0\n" +
          "             END AS age30_34,\n" +
          "             CASE\n" +
          "                 WHEN EXTRACT(YEAR\n" +
          "                              FROM age(ln_date, birthday)) BETWEEN 35 AND 39 THEN 1\n" +
          "                 ELSE 0\n" +
          "             END AS age35_39,\n" +
          "             CASE\n" +
          "                 WHEN EXTRACT(YEAR\n" +
          "                              FROM age(ln_date, birthday)) BETWEEN 40 AND 44 THEN 1\n" +
          "                 ELSE 0\n" +
          "             END AS age40_44,\n" +
          "             CASE\n" +
          "                 WHEN EXTRACT(YEAR\n" +
          "                              FROM age(ln_date, birthday)) BETWEEN 45 AND 49 THEN 1\n" +
          "                 ELSE 0\n" +
          "             END AS age45_49,\n" +
          "             CASE\n" +
          "                 WHEN EXTRACT(YEAR\n" +
          "                              FROM age(ln_date, birthday)) BETWEEN 50 AND 54 THEN 1\n" +
          "                 ELSE 0\n" +
          "             END AS age50_54,\n" +
          "             CASE\n" +
          "                 WHEN EXTRACT(YEAR\n" +
          "                              FROM age(ln_date, birthday)) BETWEEN 55 AND 59 THEN 1\n" +
          "                 ELSE 0\n" +
          "             END AS age55_59,\n" +
          "             CASE\n" +
          "                 WHEN EXTRACT(YEAR\n" +
          "                              FROM age(ln_date, birthday)) >= 60 THEN 1\n" +
          "                 ELSE 0\n" +
          "             END AS age60\n" +
          "      FROM fc_eln_data_history\n" +
          "      WHERE diagnos IS NOT NULL\n" +
          "        AND diagnos != ''\n" +
          "        AND gender IS NOT NULL\n" +
          "        AND extract(YEAR\n" +
          "                    FROM ln_date) = :year\n" +
          "        AND primary_flag = 1\n" +
          "        AND prev_ln_code IS NULL) ags\n" +
          "   JOIN\n" +
          "     (SELECT chn.from_ln,\n" +
          "             sum(prd.treat_dt2 - prd.treat_dt1 + 1) AS days\n" +
          "      FROM ln_chain chn\n" +
          "      JOIN fc_eln_periods prd ON prd.ln_code = chn.ln_code\n" +
          "      WHERE treat_dt2 IS NOT NULL\n" +
          "      GROUP BY chn.from_ln) dys ON ags.ln_code = dys.from_ln) res\n" +
          "GROUP BY diagnos,\n" +
          "         gender\n" +
          "ORDER BY diagnos";
  /**
     * Выборка первичных ЛН с кодами reason1 '09', '03', '05', '08'.
   */
  private String
      sqlReason1 =
      "WITH RECURSIVE ln_chain AS\n" +
          "  (SELECT ln_code,\n" +
          "          prev_ln_code,\n" +
          "          ln_code AS from_ln\n" +
          "   FROM fc_eln_data_history\n" +
          "   WHERE reason1 in ('09', '03', '05', '08')\n" +
          "     AND gender IS NOT NULL\n" +
          "     AND extract(YEAR\n" +
          "                 FROM ln_date) = :year\n" +
          "     AND primary_flag = 1\n" +
          "     AND prev_ln_code IS NULL\n" +
          "   UNION ALL SELECT next_ln.ln_code,\n" +
          "                    next_ln.prev_ln_code,\n" +
          "                    ln_chain.from_ln\n" +
          "   FROM fc_eln_data_history next_ln\n" +
          "   JOIN ln_chain ON next_ln.prev_ln_code = ln_chain.ln_code)\n" +
          "SELECT res.reason1,\n" +
          "       res.gender,\n" +
          "       sum(res.days) days,\n" +
          "       count(*) primary_ln_count,\n" +
          "       sum(res.age15_19) age15_19,\n" +
          "       sum(res.age20_24) age20_24,\n" +
          "       sum(res.age25_29) age25_29,\n" +
          "       sum(res.age30_34) age30_34,\n" +
          "       sum(res.age35_39) age35_39,\n" +
          "       sum(res.age40_44) age40_44,\n" +
          "       sum(res.age45_49) age45_49,\n" +
          "       sum(res.age50_54) age50_54,\n" +
          "       sum(res.age55_59) age55_59,\n" +
          "       sum(res.age60) age60\n" +
          "FROM\n" +
          "  (SELECT ags.*,\n" +
          "          dys.days\n" +
          "   FROM\n" +
          "     (SELECT ln_code,\n" +
          "             reason1,\n" +
          "             gender,\n" +
          "             CASE\n" +
          "                 WHEN EXTRACT(YEAR\n" +
          "                              FROM age(ln_date, birthday)) BETWEEN 15 AND 19 THEN 1\n" +
          "                 ELSE 0\n" +
          "             END AS age15_19,\n" +
          "             CASE\n" +
          "                 WHEN EXTRACT(YEAR\n" +
          "                              FROM age(ln_date, birthday)) BETWEEN 20 AND 24 THEN 1\n" +
          "                 ELSE 0\n" +
          "             END AS age20_24,\n" +
          "             CASE\n" +
          "                 WHEN EXTRACT(YEAR\n" +
          "                              FROM age(ln_date, birthday)) BETWEEN 25 AND 29 THEN 1\n" +
          "                 ELSE 0\n" +
          "             END AS age25_29,\n" +
          "             CASE\n" +
          "                 WHEN EXTRACT(YEAR\n" +
          "                              FROM age(ln_date, birthday)) BETWEEN 30 AND 34 THEN 1\n" +
          "                 ELSE 0\n" +
          "             END AS age30_34,\n" +
          "             CASE\n" +
          "                 WHEN EXTRACT(YEAR\n" +
          "                              FROM age(ln_date, birthday)) BETWEEN 35 AND 39 THEN 1\n" +
          "                 ELSE 0\n" +
          "             END AS age35_39,\n" +
          "             CASE\n" +
          "                 WHEN EXTRACT(YEAR\n" +
          "                              FROM age(ln_date, birthday)) BETWEEN 40 AND 44 THEN 1\n" +
          "                 ELSE 0\n" +
          "             END AS age40_44,\n" +
          "             CASE\n" +
          "                 WHEN EXTRACT(YEAR\n" +
          "                              FROM age(ln_date, birthday)) BETWEEN 45 AND 49 THEN 1\n" +
          "                 ELSE 0\n" +
          "             END AS age45_49,\n" +
          "             CASE\n" +
          "                 WHEN EXTRACT(YEAR\n" +
          "                              FROM age(ln_date, birthday)) BETWEEN 50 AND 54 THEN 1\n" +
          "                 ELSE 0\n" +
          "             END AS age50_54,\n" +
          "             CASE\n" +
          "                 WHEN EXTRACT(YEAR\n" +
          "                              FROM age(ln_date, birthday)) BETWEEN 55 AND 59 THEN 1\n" +
          "                 ELSE 0\n" +
          "             END AS age55_59,\n" +
          "             CASE\n" +
          "                 WHEN EXTRACT(YEAR\n" +
          "                              FROM age(ln_date, birthday)) >= 60 THEN 1\n" +
          "                 ELSE 0\n" +
          "             END AS age60\n" +
          "      FROM fc_eln_data_history\n" +
          "      WHERE reason1 in ('09', '03', '05', '08')\n" +
          "        AND gender IS NOT NULL\n" +
          "        AND extract(YEAR\n" +
          "                    FROM ln_date) = :year\n" +
          "        AND primary_flag = 1\n" +
          "        AND prev_ln_code IS NULL) ags\n" +
          "   JOIN\n" +
          "     (SELECT chn.from_ln,\n" +
          "             sum(prd.treat_dt2 - prd.treat_dt1 + 1) AS days\n" +
          "      FROM ln_chain chn\n" +
          "      JOIN fc_eln_periods prd ON prd.ln_code = chn.ln_code\n" +
          "      WHERE treat_dt2 IS NOT NULL\n" +
          "      GROUP BY chn.from_ln) dys ON ags.ln_code = dys.from_ln) res\n" +
          "GROUP BY reason1,\n" +
          "         gender\n" +
          "ORDER BY reason1\n";

  /**
   * Returns one entry per diagnos and gender pair, ordered by diagnos, or null if the query
   * failed, so callers must tell null (error already shown) from an empty list (no matching
   * records). Age bands use whole years from birthday to ln_date: born 1 June 1990 with ln_date 31
   * May 2020 gives 29, which lands in age25_29. Anyone under 15 falls in no band yet still counts
   * in primary_ln_count, so the band sums can add up to less than that count.
   */
  public List<Vn16ReportData> groupByDisease(int year) {
    EntityManager em = null;
    List<Object[]> result = null;
    try {
      em = Connection.getEntityManager();
      // The read runs inside an explicit transaction that is committed straight away; on success
      // the EntityManager is closed right after the commit.
      em.getTransaction().begin();
      result = em.createNativeQuery(sqlDiagnos).setParameter("year", year).getResultList();
      em.getTransaction().commit();
      em.close();

    } catch (Exception e) {
      // A failure is reported twice: the stack trace goes to standard error, and the bundle text
      // followed by the exception message goes to Logger.showError.
      e.printStackTrace();
      Logger.showError(MessageBundle.errdataloading + e.getMessage());

      // Rollback and close run only while a transaction is still active, which covers a failure in
      // createNativeQuery or getResultList after begin().
      if (em != null && em.isOpen() && em.getTransaction().isActive()) {
        em.getTransaction().rollback();
        em.close();
      }
    }

    // result is still null when the exception came before getResultList returned, so nothing is
    // mapped.
    if (result == null) return null;

    List<Vn16ReportData> dataList = new ArrayList<>();
    // Column positions follow the SELECT list: 0 is the group key, 1 gender, 2 days, 3
    // primary_ln_count, and 4 to 13 are the ten age bands from age15_19 to age60.
    for (Object[] row : result) {
      Vn16ReportData rowData = new Vn16ReportData();
      rowData.setDiagnos(((String) row[0]));
      // gender cannot be null here because the start filter drops rows without one, so intValue()
      // never meets a null.
      rowData.setGender(((Integer) row[1]).intValue());
      // days is a sum of per-chain sums and is read as BigDecimal, while count(*) and the sums of
      // the 0/1 band flags are read as BigInteger. If the SQL aggregates change, these casts must
      // change with them or a ClassCastException follows. intValue() keeps only the low 32 bits of
      // an oversized value.
      rowData.setDays(((BigDecimal) row[2]).intValue());
      // Each ags row is one start joined to exactly one dys row, so count(*) counts starting
      // records, not every record in their chains.
      rowData.setPrimary_ln_count(((BigInteger) row[3]).intValue());
      rowData.setAge15_19(((BigInteger) row[4]).intValue());
      rowData.setAge20_24(((BigInteger) row[5]).intValue());
      rowData.setAge25_29(((BigInteger) row[6]).intValue());
      rowData.setAge30_34(((BigInteger) row[7]).intValue());
      rowData.setAge35_39(((BigInteger) row[8]).intValue());
      rowData.setAge40_44(((BigInteger) row[9]).intValue());
      rowData.setAge45_49(((BigInteger) row[10]).intValue());
      rowData.setAge50_54(((BigInteger) row[11]).intValue());
      rowData.setAge55_59(((BigInteger) row[12]).intValue());
      rowData.setAge60(((BigInteger) row[13]).intValue());
      dataList.add(rowData);
    }
    return dataList;
  }

  /**
   * Same flow and null contract as groupByDisease, but keyed by reason1, limited to the codes
   * '09', '03', '05' and '08', and ordered by reason1. sqlReason1 does not filter on diagnos, so
   * the set of starting records can differ from the one groupByDisease sees.
   */
  public List<Vn16ReportData> groupByReason1(int year) {
    EntityManager em = null;
    List<Object[]> result = null;
    try {
      em = Connection.getEntityManager();
      em.getTransaction().begin();
      // sqlReason1 must keep the same column order as sqlDiagnos, with reason1 in place of
      // diagnos, because the mapping below reads the same positions.
      result = em.createNativeQuery(sqlReason1).setParameter("year", year).getResultList();
      em.getTransaction().commit();
      em.close();

    } catch (Exception e) {
      e.printStackTrace();
      Logger.showError(MessageBundle.errdataloading + e.getMessage());

      if (em != null && em.isOpen() && em.getTransaction().isActive()) {
        em.getTransaction().rollback();
        em.close();
      }
    }

    // null here again means the query threw before a result was read, as opposed to an empty list
    // for a year with no matches.
    if (result == null) return null;

    List<Vn16ReportData> dataList = new ArrayList<>();
    for (Object[] row : result) {
      Vn16ReportData rowData = new Vn16ReportData();
      // Only reason1 is filled in, so diagnos is never set on the rows this method returns.
      rowData.setReason1(((String) row[0]));
      rowData.setGender(((Integer) row[1]).intValue());
      // The same type rules as in groupByDisease hold: days is read as BigDecimal and the counts
      // as BigInteger, both narrowed with intValue().
      rowData.setDays(((BigDecimal) row[2]).intValue());
      rowData.setPrimary_ln_count(((BigInteger) row[3]).intValue());
      rowData.setAge15_19(((BigInteger) row[4]).intValue());
      rowData.setAge20_24(((BigInteger) row[5]).intValue());
      rowData.setAge25_29(((BigInteger) row[6]).intValue());
      rowData.setAge30_34(((BigInteger) row[7]).intValue());
      rowData.setAge35_39(((BigInteger) row[8]).intValue());
      rowData.setAge40_44(((BigInteger) row[9]).intValue());
      rowData.setAge45_49(((BigInteger) row[10]).intValue());
      rowData.setAge50_54(((BigInteger) row[11]).intValue());
      rowData.setAge55_59(((BigInteger) row[12]).intValue());
      rowData.setAge60(((BigInteger) row[13]).intValue());
      dataList.add(rowData);
    }
    return dataList;
  }
}
