/*
 * Manages talon registers through JPA and feeds the register card. select loads every register in
 * id order and hands the list to Model.setFcErsReestr. The finders return single registers by id,
 * check or number, the registers still open for talons, and the next register number from a
 * database sequence. Each method opens its own EntityManager from Connection, runs one transaction
 * and closes the manager after commit. On an exception it prints the stack trace and rolls back
 * while the transaction is active.
 */
package ru.quarara.fss.common.db.control.ers;

import java.math.BigInteger;
import java.util.List;

import javax.persistence.EntityManager;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.db.control.Connection;
import ru.quarara.fss.common.db.control.EntityDAO;
import ru.quarara.fss.common.db.model.ers.FcErsReestr;
import ru.quarara.fss.ers.parts.fcerstalonreestr.card.Model;

/**
 * DAO for talon registers (ers.fc_ers_reestr); select fills the register list of the register card Model.
 */
public class FcErsReestrDAO extends EntityDAO {

	/**
	 * Source tag for the Logger.log messages written by select.
	 */
	private String location = FcErsReestrDAO.class.getName();

	@Override
	public void select() {
		EntityManager em = null;
		List<FcErsReestr> data = null;
		try {
			Logger.log(location, MessageBundle.logfcersreestrtalonsloading);
			em = Connection.getEntityManager();
			em.getTransaction().begin();
			data = em.createQuery("select d from FcErsReestr d order by d.id", FcErsReestr.class).getResultList();
			Logger.log(location, "размер " + data.size());
			em.getTransaction().commit();
			em.close();
			// The model is updated only after commit and close succeed; if any earlier step
			// throws, Model keeps whatever list it held before.
			Model.setFcErsReestr(data);
			Logger.log(location, MessageBundle.logfcersreestrtalonsloadingend);
		} catch (Exception e) {
			Logger.log(location, MessageBundle.logfcersreestrtalonsloadingfail + e.getMessage());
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
			// Callers must use the returned managed copy, because the object they passed stays
			// unattached.
			row = em.merge((FcErsReestr) row);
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
		// If em.merge threw, the caller gets its own object back; if only the commit failed, it
		// gets the merged copy.
		return row;
	}

	@Override
	public void delete(Object row) {
		EntityManager em = null;
		try {
			em = Connection.getEntityManager();
			em.getTransaction().begin();
			// remove accepts only a managed instance, so a detached row is merged first
			FcErsReestr managed = em.merge((FcErsReestr) row);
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

	public FcErsReestr findById(Integer code) {
		EntityManager em = null;
		FcErsReestr result = null;
		try {
			em = Connection.getEntityManager();
			em.getTransaction().begin();
			// getResultList with setMaxResults(1) gives null for an unknown id instead of the
			// NoResultException getSingleResult would raise.
			List<FcErsReestr> resultList = em.createQuery("select d from FcErsReestr d where d.id = :code", FcErsReestr.class)
					.setParameter("code", code).setMaxResults(1).getResultList();
			result = resultList.isEmpty() ? null : resultList.get(0);
			em.getTransaction().commit();
			em.close();
		} catch (Exception e) {
			e.printStackTrace();
			if (em != null && em.isOpen() && em.getTransaction().isActive()) {
				em.getTransaction().rollback();
				em.close();
			}
		}
		return result;
	}

	/**
	 * Register the check was issued for, or null.
	 */
	public FcErsReestr findByIdCheck(Integer code) {
		EntityManager em = null;
		FcErsReestr result = null;
		try {
			em = Connection.getEntityManager();
			em.getTransaction().begin();
			// When several registers share the check, the highest id wins: ids 3 and 7 give 7.
			List<FcErsReestr> resultList = em.createQuery("select d from FcErsReestr d where d.idCheck = :code order by d.id desc", FcErsReestr.class)
					.setParameter("code", code).setMaxResults(1).getResultList();
			result = resultList.isEmpty() ? null : resultList.get(0);
			em.getTransaction().commit();
			em.close();
		} catch (Exception e) {
			e.printStackTrace();
			if (em != null && em.isOpen() && em.getTransaction().isActive()) {
				em.getTransaction().rollback();
				em.close();
			}
		}
		return result;
	}

	/**
	 * Register by its number, or null.
	 */
	public FcErsReestr findByNum(String code) {
		EntityManager em = null;
		FcErsReestr result = null;
		try {
			em = Connection.getEntityManager();
			em.getTransaction().begin();
			// If a number appears more than once, the register with the highest id is returned.
			List<FcErsReestr> resultList = em.createQuery("select d from FcErsReestr d where d.num = :code order by d.id desc", FcErsReestr.class)
					.setParameter("code", code).setMaxResults(1).getResultList();
			result = resultList.isEmpty() ? null : resultList.get(0);
			em.getTransaction().commit();
			em.close();
		} catch (Exception e) {
			e.printStackTrace();
			if (em != null && em.isOpen() && em.getTransaction().isActive()) {
				em.getTransaction().rollback();
				em.close();
			}
		}
		return result;
	}

	/**
	 * Registers that still take talons: those not in a state (1, 3, 4, 40, 60) in which adding talons is refused.
	 */
	public List<FcErsReestr> selectFilteredStatus() {
		EntityManager em = null;
		List<FcErsReestr> result = null;
		try {
			em = Connection.getEntityManager();
			em.getTransaction().begin();
			// The explicit null test is needed because NOT IN evaluates to unknown for a null
			// state, which would drop registers that have no state yet. A register in state 2 is
			// returned; one in state 40 is not.
			result = em.createQuery("select d from FcErsReestr d where d.idReestrState is null or d.idReestrState not in (1, 3, 4, 40, 60) order by d.id", FcErsReestr.class)
					.getResultList();
			em.getTransaction().commit();
			em.close();
		} catch (Exception e) {
			// Failures are only printed, so callers see null, not an empty list.
			e.printStackTrace();
			if (em != null && em.isOpen() && em.getTransaction().isActive()) {
				em.getTransaction().rollback();
				em.close();
			}
		}
		return result;
	}

	/**
	 * Next register number from the sequence ers.fc_ers_reestr_num_seq; null when the call fails.
	 */
	public BigInteger selectNext() {
		EntityManager em = null;
		BigInteger result = null;
		try {
			em = Connection.getEntityManager();
			em.getTransaction().begin();
			// PostgreSQL nextval advances the sequence outside transaction control, so a number
			// drawn here is consumed even if the rollback below runs or the caller never saves the
			// register.
			result = (BigInteger) em.createNativeQuery("select nextval('ers.fc_ers_reestr_num_seq')").getSingleResult();
			em.getTransaction().commit();
			em.close();
		} catch (Exception e) {
			e.printStackTrace();
			// Unlike the finders, this failure is also shown to the user through Logger.showError.
			Logger.showError(MessageBundle.errdataloading + e.getMessage());
			if (em != null && em.isOpen() && em.getTransaction().isActive()) {
				em.getTransaction().rollback();
				em.close();
			}
		}
		return result;
	}
}
