/*
 * Reads, saves, clears and validates FcReestrErrors records. Each call gets its own EntityManager
 * and runs inside its own transaction, which is committed and the manager closed on success. The
 * two select methods do not return their list; they put it into Model through setFcReestrErrors,
 * newest checkDate first. Failures are logged, printed and shown to the user through
 * Logger.showError, then rolled back. No method rethrows, so callers see a failure only as the
 * dialog, an unchanged Model, the unchanged argument, or a zero from validate.
 */
package ru.quarara.fss.common.db.control;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.ParameterMode;
import javax.persistence.StoredProcedureQuery;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.db.model.FcReestrErrors;
import ru.quarara.fss.eln.parts.fcelndatahistory.card.Model;

public class FcReestrErrorsDAO extends EntityDAO {

	/**
	 * Source tag passed to every Logger.log call from this class.
	 */
	private static String location = FcReestrErrorsDAO.class.getName();

	@Override
	public void select() {
		EntityManager em = null;
		try {
			Logger.log(location, MessageBundle.logfcreestrerrorsloading);
			em = Connection.getEntityManager();
			em.getTransaction().begin();
			List<FcReestrErrors> fcReestrErrorsList = em.createQuery("select d from FcReestrErrors d order by checkDate desc", FcReestrErrors.class).getResultList();
			Logger.log(location, MessageBundle.logfcreestrerrorsloadingsize + fcReestrErrorsList.size() + MessageBundle.logrecords);
			em.getTransaction().commit();
			em.close();
			// Model is updated only after commit and close succeed, so on any earlier failure it
			// keeps its previous list.
			Model.setFcReestrErrors(fcReestrErrorsList);
			Logger.log(location, MessageBundle.logfcreestrerrorsloadingend);
		} catch (Exception e) {
			Logger.log(location, MessageBundle.logfcreestrerrorsloadingfail + e.getMessage());
			e.printStackTrace();
			Logger.showError(MessageBundle.errfcreestrerrorsloading + e.getMessage());
			// On failure the open transaction is rolled back, and the manager is
			// closed only if a transaction was still active.
			if (em != null) {
				if (em.isOpen()) {
					if (em.getTransaction().isActive()) {
						em.getTransaction().rollback();
						em.close();
					}
				}
			}
		}
	}

	/**
	 * Same flow as select, limited to rows whose fc_ln_data_id equals id; an id with no rows puts
	 * an empty list into Model, not null.
	 */
	public void selectById(int id) {
		EntityManager em = null;
		try {
			Logger.log(location, MessageBundle.logfcreestrerrorsloading);
			em = Connection.getEntityManager();
			em.getTransaction().begin();
			List<FcReestrErrors> fcReestrErrorsList = em
					.createQuery("select d from FcReestrErrors d where fc_ln_data_id = :id order by checkDate desc",
							FcReestrErrors.class)
					.setParameter("id", id)
					.getResultList();
			Logger.log(location, MessageBundle.logfcreestrerrorsloadingsize + fcReestrErrorsList.size() + MessageBundle.logrecords);
			em.getTransaction().commit();
			em.close();
			Model.setFcReestrErrors(fcReestrErrorsList);
			Logger.log(location, MessageBundle.logfcreestrerrorsloadingend);
		} catch (Exception e) {
			Logger.log(location, MessageBundle.logfcreestrerrorsloadingfail + e.getMessage());
			e.printStackTrace();
			Logger.showError(MessageBundle.errfcreestrerrorsloading + e.getMessage());
			if (em != null) {
				if (em.isOpen()) {
					if (em.getTransaction().isActive()) {
						em.getTransaction().rollback();
						em.close();
					}
				}
			}
		}
	}

	@Override
	public Object merge(Object row) {
		EntityManager em = null;
		try {
			em = Connection.getEntityManager();
			em.getTransaction().begin();
			// The check date is always overwritten with the current time before merging, so any
			// date the caller set is discarded.
			final Date errTime = new Date();
			((FcReestrErrors) row).setCheckDate(errTime);
			// The merged, managed copy replaces the argument and is what the caller gets back; if
			// merge itself throws, the original argument is returned instead.
			row = em.merge((FcReestrErrors) row);
			em.getTransaction().commit();
			em.close();
		} catch (Exception e) {
			e.printStackTrace();
			Logger.showError(MessageBundle.errfcreestrerrorsloadingcommit + e.getMessage());
			if (em != null) {
				if (em.isOpen()) {
					if (em.getTransaction().isActive()) {
						em.getTransaction().rollback();
						em.close();
					}
				}
			}
		}
		return row;
	}

	@Override
	public void delete(Object row) {
		EntityManager em = null;
		try {
			em = Connection.getEntityManager();
			em.getTransaction().begin();
			// The row argument is not used, and this bulk delete removes every FcReestrErrors
			// record in the table.
			em.createQuery("delete FcReestrErrors").executeUpdate();
			em.getTransaction().commit();
			em.close();
		} catch (Exception e) {
			e.printStackTrace();
			Logger.showError(MessageBundle.errfcreestrerrorsloadingcommit + e.getMessage());
			if (em != null) {
				if (em.isOpen()) {
					if (em.getTransaction().isActive()) {
						em.getTransaction().rollback();
						em.close();
					}
				}
			}
		}
	}

	public int validate(int id){
		int result = 0;
		EntityManager em = null;
		try {
			try {
				em = Connection.getEntityManager();
				em.getTransaction().begin();
				// Calls the database procedure f_general_validation with id as parameter 1 and
				// reads its integer result from OUT parameter 2.
				StoredProcedureQuery procedureCall = em.createStoredProcedureQuery("f_general_validation");
				procedureCall.registerStoredProcedureParameter(1, Integer.class, ParameterMode.IN);
				procedureCall.registerStoredProcedureParameter(2, Integer.class, ParameterMode.OUT);
				procedureCall.setParameter(1, id);
				procedureCall.execute();
				// The OUT value is unboxed to int; a null value throws here and is handled by the
				// inner catch, which leaves result at 0.
				result = (int) procedureCall.getOutputParameterValue(2);
				Logger.log(location, "Результат проверки: " + result);
				em.getTransaction().commit();
				em.close();
			} catch (Exception e) {
				e.printStackTrace();
				Logger.showError(MessageBundle.errfcreestrerrorsloadingcommit + e.getMessage());
				if (em != null) {
					if (em.isOpen()) {
						if (em.getTransaction().isActive()) {
							em.getTransaction().rollback();
							em.close();
						}
					}
				}

			}
		} catch (Throwable ignored) {
			// errors raised while cleaning up are swallowed; the current result is returned
		}
		// Zero comes back both when the procedure reports zero and when any step failed, so the
		// return value alone does not tell the two cases apart.
		return result;
	}

}
