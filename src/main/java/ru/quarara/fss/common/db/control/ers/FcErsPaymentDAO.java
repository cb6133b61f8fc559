/*
 * Gives JPA access to payment order rows: a full load whose row count is logged, saving through
 * merge, deletion, and the list of orders for one check. Every method opens its own EntityManager
 * from Connection, works inside one transaction and closes the manager after commit. The catch
 * block rolls back when the transaction is still active.
 */
package ru.quarara.fss.common.db.control.ers;

import java.util.List;

import javax.persistence.EntityManager;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.db.control.Connection;
import ru.quarara.fss.common.db.control.EntityDAO;
import ru.quarara.fss.common.db.model.ers.FcErsPayment;

/**
 * DAO for payment orders of checks (ers.fc_ers_payment).
 */
public class FcErsPaymentDAO extends EntityDAO {

	/**
	 * Source tag for the Logger.log messages written by select.
	 */
	private String location = FcErsPaymentDAO.class.getName();

	@Override
	public void select() {
		EntityManager em = null;
		List<FcErsPayment> data = null;
		try {
			Logger.log(location, MessageBundle.logfcerspaymentloading);
			em = Connection.getEntityManager();
			em.getTransaction().begin();
			data = em.createQuery("select d from FcErsPayment d", FcErsPayment.class).getResultList();
			Logger.log(location, "размер " + data.size());
			em.getTransaction().commit();
			em.close();
			Logger.log(location, MessageBundle.logfcerspaymentloadingend);
		} catch (Exception e) {
			Logger.log(location, MessageBundle.logfcerspaymentloadingendfail + e.getMessage());
			e.printStackTrace();
			Logger.showError(MessageBundle.errdataloading + e.getMessage());
			if (em != null && em.isOpen() && em.getTransaction().isActive()) {
				em.getTransaction().rollback();
				em.close();
			}
		}
	}

	@Override
	public Object merge(Object row) {
		EntityManager em = null;
		try {
			em = Connection.getEntityManager();
			em.getTransaction().begin();
			// The managed copy returned by em.merge replaces row; after em.close it is detached
			// but holds the committed state.
			row = em.merge((FcErsPayment) row);
			em.getTransaction().commit();
			em.close();
		} catch (Exception e) {
			e.printStackTrace();
			Logger.showError(MessageBundle.errdatasaving + e.getMessage());
			if (em != null && em.isOpen() && em.getTransaction().isActive()) {
				em.getTransaction().rollback();
				em.close();
			}
		}
		// On failure the caller gets back either its own object or an uncommitted merged copy,
		// depending on which step threw.
		return row;
	}

	@Override
	public void delete(Object row) {
		EntityManager em = null;
		try {
			em = Connection.getEntityManager();
			em.getTransaction().begin();
			// remove accepts only a managed instance, so a detached row is merged first
			FcErsPayment managed = em.merge((FcErsPayment) row);
			em.remove(managed);
			em.getTransaction().commit();
			em.close();
		} catch (Exception e) {
			e.printStackTrace();
			Logger.showError(MessageBundle.errdatadeletion + e.getMessage());
			if (em != null && em.isOpen() && em.getTransaction().isActive()) {
				em.getTransaction().rollback();
				em.close();
			}
		}
	}

	/**
	 * Payment orders of the check; empty when there are none, null on failure.
	 */
	public List<FcErsPayment> findByIdCheck(Integer code) {
		EntityManager em = null;
		List<FcErsPayment> result = null;
		try {
			em = Connection.getEntityManager();
			em.getTransaction().begin();
			// Sorted by id ascending, so repeated calls list a check's orders in the same
			// sequence.
			result = em.createQuery("select d from FcErsPayment d where d.idCheck = :code order by d.id", FcErsPayment.class)
					.setParameter("code", code).getResultList();
			em.getTransaction().commit();
			em.close();
		} catch (Exception e) {
			// Errors are only printed, so callers must treat a null result as a failed read rather
			// than as a check without orders.
			e.printStackTrace();
			if (em != null && em.isOpen() && em.getTransaction().isActive()) {
				em.getTransaction().rollback();
				em.close();
			}
		}
		return result;
	}
}
