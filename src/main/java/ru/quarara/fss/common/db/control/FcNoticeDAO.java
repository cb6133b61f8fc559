package ru.quarara.fss.common.db.control;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.db.model.FcNotice;
import ru.quarara.fss.eln.parts.fcelndatahistory.card.Model;

/**
 * Data access for FcNotice rows. Every method opens its own EntityManager from Connection and
 * closes it before returning on the success path, so returned entities are detached.
 */
public class FcNoticeDAO extends BaseEntityDAO<FcNotice> {

	private String location = FcNoticeDAO.class.getName();

	private static final Map<String, String> namedQuery = new HashMap<String, String>();

	static {
		// Key "fio" maps to an upper-cased "surname name patronimic" expression. coalesce keeps a
		// null patronimic from nulling the whole concatenation, e.g. IVANOV IVAN with no
		// patronimic gives "IVANOV IVAN ".
		namedQuery.put("fio",
				"upper(e.surname || ' ' || e.name || ' ' || coalesce(e.patronimic, ''))");
	}

	/**
	 * Получить список всех записей FcNotice
	 */
	@Override
	public void select() {
		EntityManager em = null;
		List<FcNotice> fcLnRequestData = new ArrayList<FcNotice>();
		try {
			// start select from DB --------------->
			Logger.log(location, MessageBundle.logfcersdatahistoryloading);
			em = Connection.getEntityManager();
			em.getTransaction().begin();
			// Loads the whole table with no ordering, so list order is whatever the database
			// returns.
			fcLnRequestData = em.createQuery(
					"select d from FcNotice d", FcNotice.class)
					.getResultList();
			Logger.log(location, "размер" + fcLnRequestData.size());
			em.getTransaction().commit();
			em.close();
			// end select from DB --------------->
			Logger.log(location, MessageBundle.logfcersdatahistoryloadingend);
		} catch (Exception e) {
			// если не удалось загрузить список из БД, 
			// в логе пишем ошибку, на экране выводим пользователю
			Logger.log(location, MessageBundle.logfcersdatahistoryloadingfail
					+ e.getMessage());
			e.printStackTrace();

			Logger.showError(MessageBundle.errfcelndatahistoryloading
					+ e.getMessage());

			// If the failure came from getEntityManager, em is still null and nothing is closed.
			if (em != null && em.isOpen()) {
				if (em.getTransaction().isActive()) {
					// On failure the open transaction is rolled back, and the
					// manager is closed only when a transaction was still active.
					em.getTransaction().rollback();
					em.close();
				}
			}
		}
		// и отдаем полученную инфу в качестве модели
		Model.setFcNotice(fcLnRequestData);
	}
	
	/**
	 * Получить список всех записей FcNotice
	 * Копипаст, разница в возвращаемом значении
	 */
	public List<FcNotice> selectAll() {
		EntityManager em = null;
		List<FcNotice> fcLnRequestData = new ArrayList<FcNotice>();
		try {
			// start select from DB --------------->
			Logger.log(location, MessageBundle.logfcersdatahistoryloading);
			em = Connection.getEntityManager();
			em.getTransaction().begin();
			fcLnRequestData = em.createQuery(
					"select d from FcNotice d", FcNotice.class)
					.getResultList();
			Logger.log(location, "размер" + fcLnRequestData.size());
			em.getTransaction().commit();
			em.close();
			// end select from DB --------------->
			Logger.log(location, MessageBundle.logfcersdatahistoryloadingend);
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
		Model.setFcNotice(fcLnRequestData);
		return fcLnRequestData;
	}
	
	
	
	// обновление записи в БД
	@Override
	public Object merge(Object obj) {
		EntityManager em = null;
		Object row = obj;
		try {
			em = Connection.getEntityManager();
			em.getTransaction().begin();

			// The update timestamp is set before merging, so every successful merge overwrites
			// dateUpdate with the current time. The caller's object is modified even if the merge
			// later fails.
			Date d = new Date();
			((FcNotice) row).setDateUpdate(d);

			// The managed copy returned by merge replaces row. On failure the caller gets its own
			// object back with dateUpdate already changed.
			row = em.merge((FcNotice) row);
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
				}
				em.close();
			}
		}
		return row;
	}

    // обновление записи в БД, ошибка пробрасывается вызывающему
    public Object mergeThrow(Object obj) {
        EntityManager em = null;
        Object row = obj;
        try {
            em = Connection.getEntityManager();
            em.getTransaction().begin();

            Date d = new Date();
            ((FcNotice) row).setDateUpdate(d);

            row = em.merge((FcNotice) row);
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
            throw e;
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
			// remove needs a managed instance, so the detached argument is merged into this
			// manager first.
			row = em.merge((FcNotice) row);
			em.remove((FcNotice) row);
			em.getTransaction().commit();
			em.close();
		} catch (Exception e) {
			// если не удалось удалить запись, покажем ошибку
			e.printStackTrace();
			Logger.showError(MessageBundle.errfcelndatahistorycommit
					+ e.getMessage());
			// Unlike the other methods, this closes the manager even when no transaction is
			// active.
			if (em != null && em.isOpen() && em.getTransaction().isActive()) {
				em.getTransaction().rollback();
				em.close();
			} else if (em != null) {
				em.close();
			}
		}
	}

	// объект FcNotice в соответствии с переданным статусом
	public FcNotice findByStatus(String code) {
		EntityManager em = null;
		List<FcNotice> resultlist = null;
		FcNotice result = null;
		try {
			// start select from DB --------------->
			em = Connection.getEntityManager();
			em.getTransaction().begin();
			resultlist = em
					.createQuery(
							"select d from FcNotice d where requestStatus = :code",
							FcNotice.class).setParameter("code", code)
					.getResultList();
			// An empty result maps to null instead of throwing, as getSingleResult would.
			result = (resultlist == null || resultlist.size() == 0) ? null : resultlist.get(0);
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

	// объект FcNotice в соответствии с переданным uuid
	public FcNotice findByUuid(String code) {
		EntityManager em = null;
		List<FcNotice> resultlist = null;
		FcNotice result = null;
		try {
			// start select from DB --------------->
			em = Connection.getEntityManager();
			em.getTransaction().begin();
			resultlist = em.createQuery(
					"select d from FcNotice d where uuid = :code",
					FcNotice.class).setParameter("code", code).getResultList();
			result = (resultlist == null || resultlist.size() == 0) ? null : resultlist.get(0);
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

	// объект FcNotice в соответствии с переданным parentUuid
	public FcNotice findByParentUuid(String code) {
		EntityManager em = null;
		List<FcNotice> resultlist = null;
		FcNotice result = null;
		try {
			// start select from DB --------------->
			em = Connection.getEntityManager();
			em.getTransaction().begin();
			resultlist = em.createQuery(
					"select d from FcNotice d where parentUuid = :code",
					FcNotice.class).setParameter("code", code).getResultList();
			result = (resultlist == null || resultlist.size() == 0) ? null : resultlist.get(0);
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

	
    // объект FcNotice в соответствии с переданным id
    public FcNotice findById(Integer code) {
        EntityManager em = null;
        List<FcNotice> resultlist = null;
        FcNotice result = null;
        try {
            // start select from DB --------------->
            em = Connection.getEntityManager();
            em.getTransaction().begin();
            resultlist = em.createQuery(
                    "select d from FcNotice d where id = :code",
                    FcNotice.class).setParameter("code", code).getResultList();
            result = (resultlist == null || resultlist.size() == 0) ? null : resultlist.get(0);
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
    
	
	// объект FcNotice в соответствии с переданным batchno
	public FcNotice findByBatchNo(String code) {
		EntityManager em = null;
		List<FcNotice> resultlist = null;
		FcNotice result = null;
		try {
			// start select from DB --------------->
			em = Connection.getEntityManager();
			em.getTransaction().begin();
			resultlist = em.createQuery(
					"select d from FcNotice d where batchNo = :code",
					FcNotice.class).setParameter("code", code).getResultList();
			result = (resultlist == null || resultlist.size() == 0) ? null : resultlist.get(0);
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

	// список FcNotice, у которых batchno начинается с переданного значения
	public List<FcNotice> findLikeBatchNo(String code) {
		EntityManager em = null;
		List<FcNotice> result = null;
		try {
			// start select from DB --------------->
			em = Connection.getEntityManager();
			em.getTransaction().begin();
			result = em.createQuery("select d from FcNotice d where batchNo like :code order by dateUpdate" , FcNotice.class)
					.setParameter("code", code + "%").getResultList();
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
	
	
	
	@Override
	protected Class<FcNotice> getClazz() {
		return FcNotice.class;
	}

	@Override
	protected Map<String, String> getNamedQueryMap() {
		return namedQuery;
	}

}
