/*
 * Runs the startup load for the ERS screens. It first checks the connected database's version
 * through the JDBC metadata behind the Hibernate session, and then reads a set of lookup tables in
 * one transaction. Each list is pushed into a static setter on one of several card Model classes,
 * and those classes are where the screens later read the data. The version check catches its own
 * exceptions and only warns, so dictionary loading runs whatever its outcome. A failing query in
 * loadDicts stops the queries after it, so those Models keep their earlier lists. Errors are shown
 * to the user, not rethrown.
 */
package ru.quarara.fss.common.db.control.ers;

import java.util.List;

import javax.persistence.EntityManager;

import org.hibernate.Session;
import org.hibernate.engine.spi.SharedSessionContractImplementor;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.db.control.Connection;
import ru.quarara.fss.common.db.model.ers.DictCheckState;
import ru.quarara.fss.common.db.model.ers.DictChildrenState;
import ru.quarara.fss.common.db.model.ers.DictConsealmentReason;
import ru.quarara.fss.common.db.model.ers.DictContractState;
import ru.quarara.fss.common.db.model.ers.DictDocUlType;
import ru.quarara.fss.common.db.model.ers.DictErsState;
import ru.quarara.fss.common.db.model.ers.DictMkb10Ers;
import ru.quarara.fss.common.db.model.ers.DictMonths;
import ru.quarara.fss.common.db.model.ers.DictReestrState;
import ru.quarara.fss.common.db.model.ers.DictRsCancelReason;
import ru.quarara.fss.common.db.model.ers.DictServiceType;
import ru.quarara.fss.common.db.model.ers.DictTalonState;
import ru.quarara.fss.common.db.model.ers.DictUnits;
import ru.quarara.fss.common.db.model.ers.DictYears;
import ru.quarara.fss.common.db.model.ers.FcErsReestr;
import ru.quarara.fss.common.db.model.ers.FcErsReestrErrors;
import ru.quarara.fss.ers.parts.fcersdatahistory.card.Model;

public class LoaderErs {
	
	/**
	 * The class name used as the source tag for Logger.log.
	 */
	private static String location = LoaderErs.class.getName();

	public LoaderErs() {
		
	}
	
	public void load() {
		// checkDbVersion catches every Exception itself, so loadDicts runs after it even when the
		// version check fails or warns.
		checkDbVersion();
		loadDicts();
	}
	
	/**
	 * Загрузка справочников
	 */
	private void loadDicts() {
		// One EntityManager and one transaction serve every dictionary query below; they are
		// committed and closed only at the end.
		EntityManager em = null;
		try {
			Logger.log(location, MessageBundle.logdictsloading);
			
			em = Connection.getEntityManager();
			em.getTransaction().begin();
			// кэшируем справочник мкб
			List<DictMkb10Ers> dictMkb10Ers = em.createQuery("select d from DictMkb10Ers d order by classNumber, blockNumber, code", DictMkb10Ers.class).getResultList();
			Model.setDictMkb10(dictMkb10Ers);
			
			// кэшируем справочник причин сокрытия
			List<DictConsealmentReason> dictConsealmentReason = em.createQuery("select dc from DictConsealmentReason dc", DictConsealmentReason.class).getResultList();
			Model.setDictConsealmentReason(dictConsealmentReason);

			// кэшируем справочник документа удостоверяющего личность
			List<DictDocUlType> dictDictDocUlType = em.createQuery("select dd from DictDocUlType dd order by dd.id", DictDocUlType.class).getResultList();
			Model.setDictDocUlType(dictDictDocUlType);
			
			// кэшируем справочник форма оказания помощи
			List<DictServiceType> dictServiceType  = em.createQuery("select ds from DictServiceType ds order by 1", DictServiceType.class).getResultList();
			Model.setDictServiceType(dictServiceType);

			// cтатусы талона
			List<DictTalonState> dictTalonState = em.createQuery("select d from DictTalonState d order by d.id", DictTalonState.class).getResultList();
			// Fully qualified names reach the Model classes of other card packages, because the
			// imported Model is the fcersdatahistory one.
			ru.quarara.fss.ers.parts.fcerstalon1.card.Model.setDictTalonState(dictTalonState);

			// cвязанные объекты
			List<DictUnits> dictUnits = em.createQuery("select d from DictUnits d order by d.id", DictUnits.class).getResultList();
			ru.quarara.fss.ers.parts.fcerstalon1.card.Model.setDictUnits(dictUnits);
			
			// A separate unordered query gives the fcerstalon1 Model its own list, distinct from
			// the id-ordered list handed to the fcersdatahistory Model above.
			List<DictDocUlType> dictDictDocUlType1 = em.createQuery("select dd from DictDocUlType dd", DictDocUlType.class).getResultList();
			ru.quarara.fss.ers.parts.fcerstalon1.card.Model.setDictDocUlType(dictDictDocUlType1);
			
			List<DictServiceType> dictDictServiceType1 = em.createQuery("select dd from DictServiceType dd", DictServiceType.class).getResultList();
			ru.quarara.fss.ers.parts.fcerstalon1.card.Model.setDictServiceType(dictDictServiceType1);
			
			// кэшируем справочник ошибок реестров
			List<FcErsReestrErrors> fcErsReestrErrors  = em.createQuery("select do from FcErsReestrErrors do", FcErsReestrErrors.class).getResultList();
			Model.setFcErsReestrErrors(fcErsReestrErrors);			
			
			// кэшируем справочник причин аннулирования
			List<DictRsCancelReason> dictRsCancelReason = em.createQuery("select dc from DictRsCancelReason dc", DictRsCancelReason.class).getResultList();
			Model.setDictRsCancelReason(dictRsCancelReason);
			
			// кэшируем справочник статусов проверки
			List<DictCheckState> dictCheckState = em.createQuery("select dcs from DictCheckState dcs", DictCheckState.class).getResultList();
			ru.quarara.fss.ers.parts.fcerscheckjournal.card.Model.setDictCheckState(dictCheckState);
			
			// кэшируем справочник статусов реестров
			List<DictReestrState> dictReestrState = em.createQuery("select dcr from DictReestrState dcr", DictReestrState.class).getResultList();
			ru.quarara.fss.ers.parts.fcerstalonreestr.card.Model.setDictReestrState(dictReestrState);			

			// кэшируем справочник реестров
			List<FcErsReestr> fcErsReestr = em.createQuery("select dcf from FcErsReestr dcf", FcErsReestr.class).getResultList();
			ru.quarara.fss.ers.parts.fcerstalonreestr.card.Model.setFcErsReestr(fcErsReestr);
			
			// кэшируем справочник годов
			List<DictYears> fcDictYears = em.createQuery("select dcf from DictYears dcf", DictYears.class).getResultList();
			ru.quarara.fss.ers.parts.fcerstalonreestr.card.Model.setDictYears(fcDictYears);

			// кэшируем справочник месяцев
			List<DictMonths> fcDictMonths = em.createQuery("select dcf from DictMonths dcf", DictMonths.class).getResultList();
			ru.quarara.fss.ers.parts.fcerstalonreestr.card.Model.setDictMonths(fcDictMonths);
			
			// кэшируем справочник статусов договоров
			List<DictContractState> dictcontractkState = em.createQuery("select dcs from DictContractState dcs", DictContractState.class).getResultList();
			ru.quarara.fss.ers.parts.fcerscontractjournal.card.Model.setDictContractState(dictcontractkState);	
			
			// кэшируем справочник статусов канала ОМС ЕРС
			List<DictErsState> dictErsState = em.createQuery("select des from DictErsState des", DictErsState.class).getResultList();
			Model.setDictErsState(dictErsState);

			// кэшируем справочник статусов застрахованного (ребенка) из канала ОМС
			List<DictChildrenState> dictChildrenState = em.createQuery("select dec from DictChildrenState dec", DictChildrenState.class).getResultList();
			Model.setDictChildrenState(dictChildrenState);
			
			// The setters above have already run by this point, so if a later query throws, the
			// Models filled earlier keep their new lists even though the transaction is rolled
			// back.
			em.getTransaction().commit();
			em.close();
			Logger.log(location, MessageBundle.logdictsloadingend);
		} catch (Exception e) {
			Logger.log(location, MessageBundle.logdictsloadingfault + e.getMessage());
			e.printStackTrace();
			Logger.showError(MessageBundle.errlogdictsloading + e.getMessage());
			// Cleanup runs only when the manager is still open and its transaction is active; in
			// that case it rolls back and then closes.
			if (em != null && em.isOpen()) {
				if (em.getTransaction().isActive()) {
					em.getTransaction().rollback();
					em.close();
				}
			}
		}
	}
	
	/**
	 * Проверка версии субд к которой подключились
	 */
	public static void checkDbVersion() {
		// This uses a Hibernate Session rather than the JPA EntityManager, because the version
		// lookup has to unwrap Hibernate internals to reach the JDBC connection.
		Session session = null;
		try {
			System.out.println("Checking DB version");
			// подключаемся к бд и делаем запрос
			session = Connection.getSession();
			session.getTransaction().begin();
			
			// Walks from the session to the JDBC coordinator, its logical connection and the
			// physical java.sql.Connection, then asks DatabaseMetaData for the server's version
			// string.
			String dbversion = session.unwrap(SharedSessionContractImplementor.class)
				.getJdbcCoordinator()
				.getLogicalConnection()
				.getPhysicalConnection()
				.getMetaData()
				.getDatabaseProductVersion();
			
			System.out.println("Database version: " + dbversion);
			// если версия не та выдаем сообщение
			if(!dbversion.contains("10.")) {
				Logger.showInfo(MessageBundle.changedbconnectionmessage);
			}
			
			session.getTransaction().commit();
			session.close();
			System.out.println("DB version checked successful");
		} catch (Exception e) {
			System.out.println("DB version checked unsuccessful " + e.getMessage());
			e.printStackTrace();
			// The error dialog reuses the dictionary-loading message prefix, followed by the
			// exception text.
			Logger.showError(MessageBundle.errlogdictsloading + e.getMessage());
			// The session is rolled back and closed only if it is still open with an active
			// transaction.
			if (session != null && session.isOpen()) {
				if (session.getTransaction().isActive()) {
					session.getTransaction().rollback();
					session.close();
				}
			}
		}
	}
}
