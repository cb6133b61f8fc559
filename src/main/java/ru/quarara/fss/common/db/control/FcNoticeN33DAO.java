package ru.quarara.fss.common.db.control;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.db.model.FcNoticeN33;
import ru.quarara.fss.eln.parts.fcelndatahistory.card.Model;

/**
 * Data access for FcNoticeN33 rows, following the same open, commit and close pattern as
 * FcNoticeDAO.
 */
public class FcNoticeN33DAO extends BaseEntityDAO<FcNoticeN33> {

	private String location = FcNoticeN33DAO.class.getName();

	/**
	 * Получить список всех записей FcNoticeN33
	 */
	@Override
	public void select() {
		EntityManager em = null;
		List<FcNoticeN33> fcLnRequestData = new ArrayList<FcNoticeN33>();
		try {
			// start select from DB --------------->
			
			Logger.log(location, MessageBundle.logfcersdatahistoryloading);
			em = Connection.getEntityManager();
			em.getTransaction().begin();
			fcLnRequestData = em.createQuery(
					"select d from FcNoticeN33 d", FcNoticeN33.class)
					.getResultList();
			Logger.log(location, "размер" + fcLnRequestData.size());
			em.getTransaction().commit();
			em.close();
			// end select from DB --------------->
			
			Logger.log(location," date downloaded from FcNoticeN33 ");
		} catch (Exception e) {
			// если не удалось загрузить список из БД, 
			// в логе пишем ошибку, на экране выводим пользователю
			Logger.log(location, MessageBundle.logfcersdatahistoryloadingfail
					+ e.getMessage());
			e.printStackTrace();

			Logger.showError(MessageBundle.errfcelndatahistoryloading
					+ e.getMessage());

			if (em != null && em.isOpen()) {
				if (em.getTransaction().isActive()) {
					em.getTransaction().rollback();
					em.close();
				}
			}
		}
		// и отдаем полученную инфу в качестве модели
		Model.setFcNoticeM33(fcLnRequestData);
	}

	// обновление записи в БД
	@Override
	public Object merge(Object obj) {
		EntityManager em = null;
		Object row = obj;
		try {
			em = Connection.getEntityManager();
			em.getTransaction().begin();

			// Here merge stamps insertDate, not an update date, so each successful merge resets
			// insertDate to now.
			Date d = new Date();
			((FcNoticeN33) row).setInsertDate(d);

			row = em.merge((FcNoticeN33) row);
			em.getTransaction().commit();
			em.close();

		} catch (Exception e) {
			// если не удалось обновить запись, покажем ошибку
			e.printStackTrace();
			Logger.showError(MessageBundle.errfcelndatahistorycommit
					+ e.getMessage());

			if (em != null && em.isOpen()) {
				if (em.getTransaction().isActive()) {
					em.getTransaction().rollback();
					em.close();
				}
			}
		}
		return row;
	}

	// удаление
	@Override
	public void delete(Object obj) {
		EntityManager em = null;
		Object row = obj;
		try {
			em = Connection.getEntityManager();
			em.getTransaction().begin();
			row = em.merge((FcNoticeN33) row);
			em.remove((FcNoticeN33) row);
			em.getTransaction().commit();
			em.close();
		} catch (Exception e) {
			// если не удалось удалить запись, покажем ошибку
			e.printStackTrace();
			Logger.showError(MessageBundle.errfcelndatahistorycommit
					+ e.getMessage());
			if (em != null && em.isOpen() && em.getTransaction().isActive()) {
				em.getTransaction().rollback();
				em.close();
			} else if (em != null) {
				em.close();
			}
		}
	}

	// объект FcNoticeN33 в соответствии с переданным uuidSent
	public FcNoticeN33 findByUuid(String code) {
		EntityManager em = null;
		List<FcNoticeN33> resultlist = null;
		FcNoticeN33 result = null;
		Logger.log(location, "####### uuidSent ###### code = " + code);
		try {
			// start select from DB --------------->
			em = Connection.getEntityManager();
			em.getTransaction().begin();
			resultlist = em.createQuery(
					"select d from FcNoticeN33 d where uuidSent = :code",
					FcNoticeN33.class).setParameter("code", code)
					.getResultList();
			em.getTransaction().commit();
			em.close();
			// end select from DB --------------->
			result = (resultlist == null || resultlist.size() == 0) ? null
					: resultlist.get(0);
		} catch (Exception e) {
			// если не удалось загрузить запись из БД, печатаем трассировку
			e.printStackTrace();
			if (em != null && em.isOpen()) {
				if (em.getTransaction().isActive()) {
					em.getTransaction().rollback();
					em.close();
				}
			}
		}
		return result;
	}
	
	

	// список FcNoticeN33 в соответствии с переданным parentUuid
	public List<FcNoticeN33> findByParentUuid(String code) {
		EntityManager em = null;
		List<FcNoticeN33> result = null;
		Logger.log(location, "##### parentUuid ###### code = " + code);
		
		try {
			// start select from DB --------------->
			em = Connection.getEntityManager();
			em.getTransaction().begin();
			result = em.createQuery(
					"select d from FcNoticeN33 d where parentUuid = :code",
					FcNoticeN33.class).setParameter("code", code)
					.getResultList();
			em.getTransaction().commit();
			em.close();
			// end select from DB --------------->
		} catch (Exception e) {
			// если не удалось загрузить запись из БД, печатаем трассировку
			e.printStackTrace();
			if (em != null && em.isOpen()) {
				if (em.getTransaction().isActive()) {
					em.getTransaction().rollback();
					em.close();
				}
			}
		}
		return result;
	}

	
	// объект FcNoticeN33 в соответствии с переданным parentUuid at resultofsend == SAVE
	public FcNoticeN33 findByParentUuidSave(String code) {
		EntityManager em = null;
		List<FcNoticeN33> resultlist = null;
		FcNoticeN33 result = null;
		Logger.log(location, "##### parentUuid ###### code = " + code);
		try {
			// start select from DB --------------->
			em = Connection.getEntityManager();
			em.getTransaction().begin();
			resultlist = em.createQuery(
					"select d from FcNoticeN33 d where parentUuid = :code and resultOfSend = 'SAVE'",
					FcNoticeN33.class).setParameter("code", code)
					.getResultList();
			em.getTransaction().commit();
			em.close();
			// end select from DB --------------->
			result = (resultlist == null || resultlist.size() == 0) ? null
					: resultlist.get(0);
		} catch (Exception e) {
			// если не удалось загрузить запись из БД, печатаем трассировку
			e.printStackTrace();
			if (em != null && em.isOpen()) {
				if (em.getTransaction().isActive()) {
					em.getTransaction().rollback();
					em.close();
				}
			}
		}
		return result;
	}

	/**
	 * Returns null for the entity class. Anything in the base class that relies on getClazz() gets
	 * no class for this DAO.
	 */
	@Override
	protected Class<FcNoticeN33> getClazz() {
		return null;
	}

}
