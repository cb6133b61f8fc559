package ru.quarara.fss.common.db.control;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.persistence.EntityManager;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.db.model.DictLnReasonNewFromSeptember2022;
import ru.quarara.fss.eln.parts.fcelndatahistory.card.Model;

/**
 * Reads the sheet reasons valid from September 2022. The family care reasons (SERV_REASON_CODES)
 * are listed apart from the reasons of the patient himself.
 */
public class DictLnReasonNewFromSeptember2022DAO extends EntityDAO {

	/**
	 * Коды причин нетрудоспособности по уходу за членом семьи: 09 - уход за больным членом семьи,
	 * 12 - уход за ребенком до 7 лет, 13 - уход за ребенком-инвалидом, 14 - уход за ребенком с
	 * поствакцинальным осложнением или злокачественным новообразованием, 15 - уход за
	 * ВИЧ-инфицированным ребенком.
	 */
	public static final List<String> SERV_REASON_CODES = Arrays.asList("09", "12", "13", "14", "15");

	@Override
	public void select() {
		EntityManager em = null;
		try {
			em = Connection.getEntityManager();
			em.getTransaction().begin();
			// Codes are compared as text, so "09" sorts before "12" because of its leading zero.
			List<DictLnReasonNewFromSeptember2022> data = em.createQuery("select d from DictLnReasonNewFromSeptember2022 d order by d.code", DictLnReasonNewFromSeptember2022.class).getResultList();
			em.getTransaction().commit();
			em.close();
			// Model is set only after commit and close; a failed load leaves the previous list in
			// place.
			Model.setDictLnReasonNewFromSeptember2022(data);
		} catch (Exception e) {
			e.printStackTrace();
			Logger.showError(MessageBundle.errdataloading + e.getMessage());
			if ((em != null) && (em.isOpen()) && (em.getTransaction().isActive())) {
				em.getTransaction().rollback();
				em.close();
			}
		}
	}

	/**
	 * Reasons of a sheet for the patient himself: every code except the family care codes.
	 */
	public List<DictLnReasonNewFromSeptember2022> selectReason() {
		// The same five codes are bound as in selectServReason, so each reason falls in exactly
		// one of the two lists.
		return selectByCodes("select d from DictLnReasonNewFromSeptember2022 d where d.code not in (:codes) order by d.code");
	}

	/**
	 * Reasons of a sheet issued for the care of a family member.
	 */
	public List<DictLnReasonNewFromSeptember2022> selectServReason() {
		return selectByCodes("select d from DictLnReasonNewFromSeptember2022 d where d.code in (:codes) order by d.code");
	}

	/**
	 * The JPQL passed in must contain the :codes parameter; otherwise setParameter throws and an
	 * empty list comes back.
	 */
	private List<DictLnReasonNewFromSeptember2022> selectByCodes(String jpql) {
		EntityManager em = null;
		List<DictLnReasonNewFromSeptember2022> data = new ArrayList<DictLnReasonNewFromSeptember2022>();
		try {
			em = Connection.getEntityManager();
			em.getTransaction().begin();
			// A collection bound to an in parameter expands to one value per element of
			// SERV_REASON_CODES.
			data = em.createQuery(jpql, DictLnReasonNewFromSeptember2022.class).setParameter("codes", SERV_REASON_CODES).getResultList();
			em.getTransaction().commit();
			em.close();
		} catch (Exception e) {
			e.printStackTrace();
			Logger.showError(MessageBundle.errdataloading + e.getMessage());
			// Rollback and close run only while the transaction is active; an exception after
			// commit skips them.
			if ((em != null) && (em.isOpen()) && (em.getTransaction().isActive())) {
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
			// The managed copy is returned; when merge throws, the argument is returned unchanged.
			row = em.merge((DictLnReasonNewFromSeptember2022) row);
			em.getTransaction().commit();
			em.close();
		} catch (Exception e) {
			e.printStackTrace();
			Logger.showError(MessageBundle.errdatasaving + e.getMessage());
			if ((em != null) && (em.isOpen()) && (em.getTransaction().isActive())) {
				em.getTransaction().rollback();
				em.close();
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
			// remove needs a managed instance, so the detached row is merged into this manager
			// first.
			row = em.merge((DictLnReasonNewFromSeptember2022) row);
			em.remove((DictLnReasonNewFromSeptember2022) row);
			em.getTransaction().commit();
			em.close();
		} catch (Exception e) {
			e.printStackTrace();
			Logger.showError(MessageBundle.errdatadeletion + e.getMessage());
			if ((em != null) && (em.isOpen()) && (em.getTransaction().isActive())) {
				em.getTransaction().rollback();
				em.close();
			}
		}
	}
}
