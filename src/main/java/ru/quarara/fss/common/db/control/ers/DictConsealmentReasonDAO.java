/*
 * Loads the concealment reason dictionary, sorted by id, into the static list held by the
 * data-history card Model, and also gives filtered reads and single-row saves and deletes. Every
 * method gets its own EntityManager from Connection, runs one transaction and closes the
 * EntityManager once that transaction commits. On failure the stack trace is printed and an error
 * message is shown to the user. Any active transaction is then rolled back, and the exception is
 * caught rather than passed to the caller.
 */
package ru.quarara.fss.common.db.control.ers;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.db.control.Connection;
import ru.quarara.fss.common.db.control.EntityDAO;
import ru.quarara.fss.common.db.model.ers.DictConsealmentReason;
import ru.quarara.fss.ers.parts.fcersdatahistory.card.Model;

/**
 * Loads the concealment reason dictionary into the data-history card Model and saves or deletes single rows.
 */
public class DictConsealmentReasonDAO extends EntityDAO {

	/**
	 * Class name used as the source tag for each Logger.log entry in select.
	 */
	private String location = DictConsealmentReasonDAO.class.getName();

	@Override
	public void select() {
		EntityManager em = null;
		List<DictConsealmentReason> data = null;
		try {
			Logger.log(location, MessageBundle.logdictsloading);
			em = Connection.getEntityManager();
			em.getTransaction().begin();
			data = em.createQuery("select d from DictConsealmentReason d order by d.id", DictConsealmentReason.class).getResultList();
			Logger.log(location, "размер " + data.size());
			em.getTransaction().commit();
			em.close();
			// Model is updated only after commit and close succeed, so when the query throws, the
			// card keeps the list it had before.
			Model.setDictConsealmentReason(data);
			Logger.log(location, MessageBundle.logdictsloadingend);
		} catch (Exception e) {
			Logger.log(location, MessageBundle.logdictsloadingfault + e.getMessage());
			e.printStackTrace();
			Logger.showError(MessageBundle.errlogdictsloading + e.getMessage());
			if (em != null && em.isOpen() && em.getTransaction().isActive()) {
				em.getTransaction().rollback();
				em.close();
			}
		}
	}

	// where is a JPQL fragment appended to the query as is
	public List<DictConsealmentReason> select(String where) {
		EntityManager em = null;
		// Starts as an empty list, so a failed query returns an empty list rather than null.
		List<DictConsealmentReason> data = new ArrayList<>();
		try {
			em = Connection.getEntityManager();
			em.getTransaction().begin();
			// The constant 1=1 lets the fragment begin with "and": for example "and d.id > 5"
			// becomes "where 1=1 and d.id > 5 order by d.id".
			data = em.createQuery("select d from DictConsealmentReason d where 1=1 " + where + " order by d.id", DictConsealmentReason.class).getResultList();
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
		return data;
	}

	@Override
	public Object merge(Object row) {
		EntityManager em = null;
		try {
			em = Connection.getEntityManager();
			em.getTransaction().begin();
			row = em.merge((DictConsealmentReason) row);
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
		// The managed copy from merge after a successful commit, or the argument unchanged when
		// saving failed, so callers should keep using the returned object.
		return row;
	}

	@Override
	public void delete(Object row) {
		EntityManager em = null;
		try {
			em = Connection.getEntityManager();
			em.getTransaction().begin();
			// remove accepts only a managed instance, so a detached row is merged first
			DictConsealmentReason managed = em.merge((DictConsealmentReason) row);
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
}
