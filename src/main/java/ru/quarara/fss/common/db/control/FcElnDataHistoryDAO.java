/*
 * Saves, updates, deletes and looks up FcElnDataHistory records, each call in its own
 * EntityManager and transaction. Every save path stamps the audit dates the same way: audDt1 is
 * filled only when empty, so it keeps the first save time, and audDt2 always gets the current
 * time. mergeByLnCode writes by lnCode with a bulk update and falls back to merge when no row
 * matched, and update reloads a record by lnCode to change its status, hash and state. delete
 * removes dependent FcElnPeriods rows through FcElnPeriodsDAO before the record itself. Failures
 * are rolled back and swallowed, except in mergeThrow, which rethrows.
 */
package ru.quarara.fss.common.db.control;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.db.model.FcElnDataHistory;
import ru.quarara.fss.common.db.model.FcElnPeriods;
import ru.quarara.fss.common.validators.Utils;

public class FcElnDataHistoryDAO extends BaseEntityDAO<FcElnDataHistory> {
	/**
	 * Source name passed to Logger.log, so messages from mergeByLnCode carry this class name.
	 */
	private String location = FcElnDataHistoryDAO.class.getName();
	
	/**
	 * Status codes are strings, not numbers; update stores whatever status it is given in audState
	 * without checking it against these values.
	 */
	public static final String DRAFT_STATUS = "000";
	public static final String SEND_GOOD_STATUS = "001";
	public static final String SEND_BAD_STATUS = "002";
	public static final String RECEIVED_STATUS = "003";
	public static final String CANCELLED_STATUS = "090";
	public static final String CLOSED_STATUS = "030";
	
	/**
	 * Maps field names that are not plain columns to JPQL expressions over the alias e; the map
	 * reaches the base class through getNamedQueryMap.
	 */
	private static final Map<String, String> namedQuery = new HashMap<String, String>(); 
	static {
		// Full name: surname, name and patronimic joined by spaces and upper-cased; a null
		// patronimic becomes '', so surname a and name b give "A B " with a trailing space.
		namedQuery.put("fio", "upper(e.surname || ' ' || e.name || ' ' || coalesce(e.patronimic, ''))");
		// Correlated subqueries give the earliest treatDt1 and, on the next line, the latest
		// treatDt2 over all FcElnPeriods with the same lnCode; periods from the 1st to the 10th
		// and from the 5th to the 20th span the 1st to the 20th, and with no periods both are
		// null.
		namedQuery.put("disabilityPeriodFrom", "(select min(p.treatDt1) from FcElnPeriods p where p.lnCode = e.lnCode)");
		namedQuery.put("disabilityPeriodUpto", "(select max(p.treatDt2) from FcElnPeriods p where p.lnCode = e.lnCode)");
	}
	
	@Override
	public Object merge(Object row) {
		EntityManager em = null;
		try {
			// Open connection
			em = Connection.getEntityManager(); // merge
			em.getTransaction().begin();
			// Set Date1 and Date2 (if Date1 not null, save Date1 value, otherwise Date1 add new)
			Date currentDate = new Date();
			// Both dates are set on the passed object before merge, so the caller's object changes
			// even if the commit then fails.
			if (((FcElnDataHistory) row).getAudDt1() == null)
				((FcElnDataHistory) row).setAudDt1(currentDate);
			((FcElnDataHistory) row).setAudDt2(currentDate);
			// Save data
			row = em.merge((FcElnDataHistory)row);
			em.getTransaction().commit();
			em.close();
		} catch (Exception e) {
			e.printStackTrace();
			Logger.showError(MessageBundle.errfcelndatahistorycommit + e.getMessage());
			if ((em != null) && (em.isOpen()) && (em.getTransaction().isActive())) {
				// Roll back transaction if we already have transaction
				em.getTransaction().rollback();
				em.close();
			}
		}
		return row;
	}

	/**
	 * Same as merge but rethrows the error so the caller can react; the transaction is rolled
	 * back first.
	 */
	public Object mergeThrow(Object row) {
		EntityManager em = null;
		try {
			em = Connection.getEntityManager(); // mergeThrow
			em.getTransaction().begin();
			Date currentDate = new Date();
			if (((FcElnDataHistory) row).getAudDt1() == null)
				((FcElnDataHistory) row).setAudDt1(currentDate);
			((FcElnDataHistory) row).setAudDt2(currentDate);
			row = em.merge((FcElnDataHistory)row);
			em.getTransaction().commit();
			em.close();
		} catch (Exception e) {
			e.printStackTrace();
			Logger.showError(MessageBundle.errfcelndatahistorycommit + e.getMessage());
			if ((em != null) && (em.isOpen()) && (em.getTransaction().isActive())) {
				// Roll back transaction if we already have transaction
				em.getTransaction().rollback();
				em.close();
			}
			// After the rollback the exception is rethrown, so unlike merge the caller sees the
			// failure; the error is still shown to the user first.
			throw e;
		}
		return row;
	}

	/**
	 * Writes every listed column onto the stored record with the same lnCode in one bulk JPQL
	 * update; if no record matches, the whole object goes through em.merge instead, all in one
	 * transaction.
	 */
	public Object mergeByLnCode(Object row) {
	    Logger.log(location, "Начало обновления данных ЛН ...");
		EntityManager em = null;
		try {
			// Open connection
			em = Connection.getEntityManager(); // merge
			em.getTransaction().begin();
			FcElnDataHistory newRow = (FcElnDataHistory)row;
			// Set Date1 and Date2 (if Date1 not null, save Date1 value, otherwise Date1 add new)
			Date currentDate = new Date();
			// This sets the first-save stamp only on the object; the statement below uses
			// coalesce, so an audDt1 already stored in the database wins over the value in newRow.
			if (newRow.getAudDt1() == null)
				newRow.setAudDt1(currentDate);
            Logger.log(location, "Hash = " + newRow.getLnHash());
			newRow.setAudDt2(currentDate);
			// Save data
			Integer rowCount = em.createQuery("update FcElnDataHistory set snils = :snils," +
					"surname = :surname," +
					"name = :name," +
					"patronimic = :patronimic," +
					"bozFlag = :bozFlag," +
					"employer = :employer," +
					"lnCode = :lnCode," +
					"prevLnCode = :prevLnCode," +
					"primaryFlag = :primaryFlag," +
					"duplicateFlag = :duplicateFlag," +
					"lnDate = :lnDate," +
					"lpuName = :lpuName," +
					"lpuAddress = :lpuAddress," +
					"lpuOgrn = :lpuOgrn," +
					"birthday = :birthday," +
					"gender = :gender," +
					"reason1 = :reason1," +
					"reason2 = :reason2," +
					"reason3 = :reason3," +
					"diagnos = :diagnos," +
					"parentCode = :parentCode," +
					"date1 = :date1," +
					"date2 = :date2," +
					"voucherNo = :voucherNo," +
					"voucherOgrn = :voucherOgrn," +
					"serv1Age = :serv1Age," +
					"serv1Mm = :serv1Mm," +
					"serv1RelationCode = :serv1RelationCode," +
					"serv1Fio = :serv1Fio," +
					"serv1Dt1 = :serv1Dt1," +
					"serv1Dt2 = :serv1Dt2," +
					"serv2Age = :serv2Age," +
					"serv2Mm = :serv2Mm," +
					"serv2RelationCode = :serv2RelationCode," +
					"serv2Fio = :serv2Fio," +
					"serv2Dt1 = :serv2Dt1," +
					"serv2Dt2 = :serv2Dt2," +
					"pregn12wFlag = :pregn12wFlag," +
					"emplFlag = :emplFlag," +
					"hospitalDt1 = :hospitalDt1," +
					"hospitalDt2 = :hospitalDt2," +
					"hospitalBreachCode = :hospitalBreachCode," +
					"hospitalBreachDt = :hospitalBreachDt," +
					"mseDt1 = :mseDt1," +
					"mseDt2 = :mseDt2," +
					"mseDt3 = :mseDt3," +
					"mseInvalidGroup = :mseInvalidGroup," +
					"mseResult = :mseResult," +
					"otherStateDt = :otherStateDt," +
					"returnDateLpu = :returnDateLpu," +
					"nextLnCode = :nextLnCode," +
					"audState = :audState, " +
					"audDt1 = coalesce(audDt1, :audDt1), " +
					"audDt2 = :audDt2, " +
					"lnState = :lnState, " +
					"lnHash = :lnHash" +
					" where lnCode = :lnCode")
					.setParameter("snils", newRow.getSnils())
					.setParameter("surname", newRow.getSurname())
					.setParameter("name", newRow.getName())
					.setParameter("patronimic", newRow.getPatronimic())
					.setParameter("bozFlag", newRow.getBozFlag())
					.setParameter("employer", newRow.getEmployer())
					.setParameter("lnCode", newRow.getLnCode())
					.setParameter("prevLnCode", newRow.getPrevLnCode())
					.setParameter("primaryFlag", newRow.getPrimaryFlag())
					.setParameter("duplicateFlag", newRow.getDuplicateFlag())
					.setParameter("lnDate", newRow.getLnDate())
					.setParameter("lpuName", newRow.getLpuName())
					.setParameter("lpuAddress", newRow.getLpuAddress())
					.setParameter("lpuOgrn", newRow.getLpuOgrn())
					.setParameter("birthday", newRow.getBirthday())
					.setParameter("gender", newRow.getGender())
					.setParameter("reason1", newRow.getReason1())
					.setParameter("reason2", newRow.getReason2())
					.setParameter("reason3", newRow.getReason3())
					.setParameter("diagnos", newRow.getDiagnos())
					.setParameter("parentCode", newRow.getParentCode())
					.setParameter("date1", newRow.getDate1())
					.setParameter("date2", newRow.getDate2())
					.setParameter("voucherNo", newRow.getVoucherNo())
					.setParameter("voucherOgrn", newRow.getVoucherOgrn())
					.setParameter("serv1Age", newRow.getServ1Age())
					.setParameter("serv1Mm", newRow.getServ1Mm())
					.setParameter("serv1RelationCode", newRow.getServ1RelationCode())
					.setParameter("serv1Fio", newRow.getServ1Fio())
					.setParameter("serv1Dt1", newRow.getServ1Dt1())
					.setParameter("serv1Dt2", newRow.getServ1Dt2())
					.setParameter("serv2Age", newRow.getServ2Age())
					.setParameter("serv2Mm", newRow.getServ2Mm())
					.setParameter("serv2RelationCode", newRow.getServ2RelationCode())
					.setParameter("serv2Fio", newRow.getServ2Fio())
					.setParameter("serv2Dt1", newRow.getServ2Dt1())
					.setParameter("serv2Dt2", newRow.getServ2Dt2())
					.setParameter("pregn12wFlag", newRow.getPregn12wFlag())
					.setParameter("emplFlag", newRow.getEmplFlag())
					.setParameter("hospitalDt1", newRow.getHospitalDt1())
					.setParameter("hospitalDt2", newRow.getHospitalDt2())
					.setParameter("hospitalBreachCode", newRow.getHospitalBreachCode())
					.setParameter("hospitalBreachDt", newRow.getHospitalBreachDt())
					.setParameter("mseDt1", newRow.getMseDt1())
					.setParameter("mseDt2", newRow.getMseDt2())
					.setParameter("mseDt3", newRow.getMseDt3())
					.setParameter("mseInvalidGroup", newRow.getMseInvalidGroup())
					.setParameter("mseResult", newRow.getMseResult())
					.setParameter("otherStateDt", newRow.getOtherStateDt())
					.setParameter("returnDateLpu", newRow.getReturnDateLpu())
					.setParameter("nextLnCode", newRow.getNextLnCode())
					.setParameter("audState", newRow.getAudState())
					.setParameter("audDt1", newRow.getAudDt1())
					.setParameter("audDt2", newRow.getAudDt2())
					.setParameter("lnState", newRow.getLnState())
					.setParameter("lnHash", newRow.getLnHash())
					.setParameter("lnCode", newRow.getLnCode())
					.executeUpdate();
			// A zero count means no stored record has this lnCode, so the record is written
			// through merge instead.
			if (rowCount == 0) {
				row = em.merge((FcElnDataHistory)row);
			}
			em.getTransaction().commit();
			em.close();
            Logger.log(location, "Данные обновлены");
		} catch (Exception e) {
			e.printStackTrace();
			Logger.showError(MessageBundle.errfcelndatahistorycommit + e.getMessage());
			if ((em != null) && (em.isOpen()) && (em.getTransaction().isActive())) {
				// Roll back transaction if we already have transaction
				em.getTransaction().rollback();
				em.close();
			}
		}
		// After a bulk update row is still the caller's object, because the update bypasses the
		// persistence context; after the merge fallback it is the copy merge returned.
		return row;
	}

	/**
	 * Loads the record by lnCode, sets lnState unless it is "-", sets lnHash unless hash is empty,
	 * stamps the audit dates and stores status in audState. For example update(code, "001", "",
	 * "-") changes only audState and the dates. If no record has this lnCode the first call on row
	 * throws, the error is shown and null is returned.
	 */
	public FcElnDataHistory update(String lnCode, String status, String hash, String lnState){
		EntityManager em = null;
		// The lookup uses its own manager, closed before this one opens, so row arrives detached
		// and merge below copies the changes onto a managed instance.
		FcElnDataHistory row = findByLnCode(lnCode);
		try {
			// Open connection
			em = Connection.getEntityManager(); // update
			em.getTransaction().begin();
			// Если нужно, устанавливаем согласованность
			if (!lnState.equalsIgnoreCase("-")) 
				row.setLnState(lnState);
			// Если нужно, сохраняем хеш
			if (!Utils.isEmpty(hash))
				row.setLnHash(hash);
			// Устанавливаем дату, статус 
			Date currentDate = new Date();
			if (row.getAudDt1() == null) 
				row.setAudDt1(currentDate);
			row.setAudDt2(currentDate);
			row.setAudState(status);
			row = em.merge(row);
			em.getTransaction().commit();
			em.close();
		} catch (Exception e) {
			e.printStackTrace();
			Logger.showError(MessageBundle.errfcelndatahistorycommit + e.getMessage());
			if ((em != null) && (em.isOpen()) && (em.getTransaction().isActive())) {
				// Roll back transaction if we already have transaction
				em.getTransaction().rollback();
				em.close();
			}
		}
		// On success this is the managed copy from merge; if the commit fails after merge, the
		// changed but unsaved copy is returned.
		return row;
	}

	@Override
	public void delete(Object row) {
		EntityManager em = null;
		// Dependent periods are found by the record's lnCode and deleted one by one through
		// FcElnPeriodsDAO before the record itself is removed.
		FcElnPeriodsDAO dao = new FcElnPeriodsDAO();
		try {
			// delete dependencies
			List<FcElnPeriods> listperiods = dao.findByLnCode(((FcElnDataHistory)row).getLnCode());
			for(FcElnPeriods lst : listperiods){
				dao.delete(lst);
			}
			((FcElnDataHistory)row).setDisablilityPeriods(null);
			em = Connection.getEntityManager(); // delete
			em.getTransaction().begin();
			// Merged first because remove accepts only managed instances.
			row = em.merge((FcElnDataHistory)row);
			em.remove((FcElnDataHistory)row);
			em.getTransaction().commit();
			em.close();
		} catch (Exception e) {
			e.printStackTrace();
			Logger.showError(MessageBundle.errfcelndatahistorycommit + e.getMessage());
			if ((em != null) && (em.isOpen()) && (em.getTransaction().isActive())) {
				// Roll back transaction if we already have transaction
				em.getTransaction().rollback();
				em.close();
			}else if (em != null){
				em.close();
			}
		}
	}
	
	/**
	 * Returns the first record with the given lnCode, or null when none exists or the query fails;
	 * errors are only printed, not shown. The entity comes back detached because its manager is
	 * closed before return.
	 */
	public FcElnDataHistory findByLnCode(String code){
	    EntityManager em = null;
	    FcElnDataHistory result = null;
        try {
            // Open connection
            em = Connection.getEntityManager(); // select
            em.getTransaction().begin();
            List<FcElnDataHistory> resultlist = 
                    em.createQuery("select d from FcElnDataHistory d where ln_code = :code", 
                                   FcElnDataHistory.class)
                    .setParameter("code", code).getResultList();
            result = (resultlist != null && resultlist.size() != 0) ? resultlist.get(0) : null;
            em.getTransaction().commit();
            em.close();
        } catch (Exception e) {
            e.printStackTrace();
            if ((em != null) && (em.isOpen()) && (em.getTransaction().isActive())) {
                // Roll back transaction if we already have transaction
                em.getTransaction().rollback();
                em.close();
            }
        }
        return result;
	}

	/**
	 * Supplies the entity class to the base class.
	 */
	@Override
	protected Class<FcElnDataHistory> getClazz() {
		return FcElnDataHistory.class;
	}

	/**
	 * Exposes the expression map above to the base class.
	 */
	@Override
	protected Map<String, String> getNamedQueryMap() {
		return namedQuery;
	}
}
