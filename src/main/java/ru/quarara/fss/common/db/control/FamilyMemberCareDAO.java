package ru.quarara.fss.common.db.control;

import java.util.List;

import javax.persistence.EntityManager;

import ru.quarara.fss.common.db.model.FamilyMemberCare;

/**
 * Dao for {@link ru.quarara.fss.common.db.model.FamilyMemberCare}: a record is read by its id and
 * saved through BaseEntityDAO.save.
 */
public class FamilyMemberCareDAO extends BaseEntityDAO<FamilyMemberCare> {

	/**
	 * Record with the id, or null when there is none or the query fails.
	 */
	public FamilyMemberCare getById(Integer id) {
		EntityManager em = null;
		FamilyMemberCare result = null;
		try {
			em = Connection.getEntityManager();
			em.getTransaction().begin();
			// At most one row is expected for an id; a query is used and its first row taken.
			List<FamilyMemberCare> resultlist = em.createQuery("select d from FamilyMemberCare d where d.id = :id", FamilyMemberCare.class)
					.setParameter("id", id).getResultList();
			result = (resultlist == null) || (resultlist.size() == 0) ? null : resultlist.get(0);
			em.getTransaction().commit();
			em.close();
		} catch (Exception ex) {
			ex.printStackTrace();
			// The error is not shown to the user; the caller sees null as for an unknown id.
			if (em != null && em.isOpen() && em.getTransaction().isActive()) {
				em.getTransaction().rollback();
				em.close();
			}
		}
		return result;
	}

	/**
	 * Merges the record in its own transaction and returns the managed copy, or the argument when
	 * saving fails (the error is shown).
	 */
	@Override
	public FamilyMemberCare save(FamilyMemberCare entity) {
		return super.save(entity);
	}

	@Override
	protected Class<FamilyMemberCare> getClazz() {
		// The entity class BaseEntityDAO saves and queries through.
		return FamilyMemberCare.class;
	}
}
