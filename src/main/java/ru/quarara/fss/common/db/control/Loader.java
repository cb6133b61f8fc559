/*
 * Fills Model's dictionary lists from the database in one pass. load is the only public entry and
 * hands off to loadDicts. loadDicts opens one EntityManager and one transaction and runs a fixed
 * sequence of 29 JPQL reads, passing each result straight to the matching static Model setter.
 * Each setter runs as soon as its query returns, so a failure part-way leaves the earlier
 * dictionaries replaced and the later ones as they were. Nothing is returned; success and failure
 * show only through Logger and the error dialog.
 */
package ru.quarara.fss.common.db.control;

import java.util.List;

import javax.persistence.EntityManager;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.db.model.DictBreachCode;
import ru.quarara.fss.common.db.model.DictCategorySocType;
import ru.quarara.fss.common.db.model.DictCategoryType;
import ru.quarara.fss.common.db.model.DictCategoryWpdType;
import ru.quarara.fss.common.db.model.DictCoefficient;
import ru.quarara.fss.common.db.model.DictContractor;
import ru.quarara.fss.common.db.model.DictDocType;
import ru.quarara.fss.common.db.model.DictDoctors;
import ru.quarara.fss.common.db.model.DictFamRelation;
import ru.quarara.fss.common.db.model.DictLnDisReason;
import ru.quarara.fss.common.db.model.DictLnNumbersState;
import ru.quarara.fss.common.db.model.DictLnReason;
import ru.quarara.fss.common.db.model.DictLnReasonNewFromSeptember2022;
import ru.quarara.fss.common.db.model.DictLnState;
import ru.quarara.fss.common.db.model.DictMedConditions;
import ru.quarara.fss.common.db.model.DictMedConditionsNewFromSeptember2022;
import ru.quarara.fss.common.db.model.DictMedResult;
import ru.quarara.fss.common.db.model.DictMedRole;
import ru.quarara.fss.common.db.model.DictMkb10;
import ru.quarara.fss.common.db.model.DictMseInvalidGroup;
import ru.quarara.fss.common.db.model.DictOkopfType;
import ru.quarara.fss.common.db.model.DictOksmCode;
import ru.quarara.fss.common.db.model.DictRegionCode;
import ru.quarara.fss.common.db.model.DictRegionType;
import ru.quarara.fss.common.db.model.DictReqDisReason;
import ru.quarara.fss.common.db.model.DictSubCategoryType;
import ru.quarara.fss.common.db.model.DictSubCategoryWpdType;
import ru.quarara.fss.common.db.model.DictTrespassType;
import ru.quarara.fss.common.db.model.FamilyMemberCare;
import ru.quarara.fss.eln.parts.fcelndatahistory.card.Model;

public class Loader {

	/**
	 * Source tag for the log lines written while loading.
	 */
	private static String location = Loader.class.getName();

	/**
	 * Only calls loadDicts, so calling load means one full dictionary reload with that method's
	 * failure handling.
	 */
	public void load() {
		loadDicts();

	}

	/**
	 * All reads share one EntityManager and one transaction. The transaction is used only for
	 * reading and is committed after the last list, so no database rows are changed here.
	 */
	private void loadDicts() {
		EntityManager em = null;
		try {
			Logger.log(location, MessageBundle.logdictsloading);
			em = Connection.getEntityManager();
			em.getTransaction().begin();
			// Lists without an order by clause reach Model in whatever order the database returns
			// them. The sorted lists are ordered by name, code, id or shortName, as each query
			// states.
			List<DictBreachCode> dictBreachCode = em.createQuery("select d from DictBreachCode d", DictBreachCode.class).getResultList();
			Model.setDictBreachCode(dictBreachCode);
			List<DictContractor> dictContractor = em.createQuery("select d from DictContractor d order by d.name", DictContractor.class).getResultList();
			Model.setDictContractor(dictContractor);
			// Doctors are sorted by their short name, so that field sets the order in which Model
			// receives them.
			List<DictDoctors> dictDoctors = em.createQuery("select d from DictDoctors d order by d.doctorShortName", DictDoctors.class).getResultList();
			Model.setDictDoctors(dictDoctors);
			List<DictFamRelation> dictFamRelation = em.createQuery("select d from DictFamRelation d", DictFamRelation.class).getResultList();
			Model.setDictFamRelation(dictFamRelation);
			List<DictLnReason> dictLnReason = em.createQuery("select d from DictLnReason d order by d.code", DictLnReason.class).getResultList();
			Model.setDictLnReason(dictLnReason);
			List<DictLnState> dictLnState = em.createQuery("select d from DictLnState d", DictLnState.class).getResultList();
			Model.setDictLnState(dictLnState);
			List<DictMedConditions> dictMedConditions = em.createQuery("select d from DictMedConditions d", DictMedConditions.class).getResultList();
			Model.setDictMedConditions(dictMedConditions);
			List<DictMedResult> dictMedResult = em.createQuery("select d from DictMedResult d", DictMedResult.class).getResultList();
			Model.setDictMedResult(dictMedResult);
			List<DictMseInvalidGroup> dictMseInvalidGroup = em.createQuery("select d from DictMseInvalidGroup d", DictMseInvalidGroup.class).getResultList();
			Model.setDictMseInvalidGroup(dictMseInvalidGroup);
			List<DictLnNumbersState> dictLnNumbersState = em.createQuery("select d from DictLnNumbersState d", DictLnNumbersState.class).getResultList();
			Model.setDictLnNumbersState(dictLnNumbersState);
			List<DictMedRole> dictMedRole = em.createQuery("select d from DictMedRole d order by d.shortName", DictMedRole.class).getResultList();
			Model.setDictMedRole(dictMedRole);
			// MKB-10 entries are sorted by class, then block, then code, so codes come grouped
			// under their block within each class.
			List<DictMkb10> dictMkb10 = em.createQuery("select d from DictMkb10 d order by classNumber, blockNumber, code", DictMkb10.class).getResultList();
			Model.setDictMkb10(dictMkb10);
			List<DictLnDisReason> dictLnDisReason = em.createQuery("select d from DictLnDisReason d order by d.code", DictLnDisReason.class).getResultList();
			Model.setDictLnDisReason(dictLnDisReason);
			// Several setters do not follow the entity name: DictRegionCode goes to setDictRegion,
			// DictOksmCode to setOksm and DictDocType to setDictDocUlType. A search for the entity
			// name in Model can miss these.
			List<DictRegionCode> dictRegion = em.createQuery("select d from DictRegionCode d", DictRegionCode.class).getResultList();
			Model.setDictRegion(dictRegion);
			List<DictOksmCode> dictOksm = em.createQuery("select d from DictOksmCode d", DictOksmCode.class).getResultList();
			Model.setOksm(dictOksm);
			List<DictReqDisReason> dictReqDisReason = em.createQuery("select d from DictReqDisReason d order by d.name", DictReqDisReason.class).getResultList();
			Model.setDictReqDisReason(dictReqDisReason);
			List<DictDocType> dictDocUlType = em.createQuery("select d from DictDocType d order by d.code", DictDocType.class).getResultList();
			Model.setDictDocUlType(dictDocUlType);
			List<DictTrespassType> dictTrespassType = em.createQuery("select d from DictTrespassType d order by d.code", DictTrespassType.class).getResultList();
			Model.setDictTrespassType(dictTrespassType);
			// The category, social category and subcategory dictionaries are ordered by id, while
			// the WPD category and subcategory lists below are ordered by code.
			List<DictCategoryType> dictCategoryType = em.createQuery("select d from DictCategoryType d order by d.id", DictCategoryType.class).getResultList();
			Model.setDictCategoryType(dictCategoryType);
			List<DictCategorySocType> dictCategorySocType = em.createQuery("select d from DictCategorySocType d order by d.id", DictCategorySocType.class).getResultList();
			Model.setDictCategorySocType(dictCategorySocType);
			List<DictSubCategoryType> dictSubCategoryType = em.createQuery("select d from DictSubCategoryType d order by d.id", DictSubCategoryType.class).getResultList();
			Model.setDictSubCategoryType(dictSubCategoryType);
			List<DictCategoryWpdType> dictCategoryWpdType = em.createQuery("select d from DictCategoryWpdType d order by d.code", DictCategoryWpdType.class).getResultList();
			Model.setDictCategoryWpdType(dictCategoryWpdType);
			List<DictSubCategoryWpdType> dictSubCategoryWpdType = em.createQuery("select d from DictSubCategoryWpdType d order by d.code", DictSubCategoryWpdType.class).getResultList();
			Model.setDictSubCategoryWpdType(dictSubCategoryWpdType);
			List<DictCoefficient> dictCoefficient = em.createQuery("select d from DictCoefficient d order by d.code", DictCoefficient.class).getResultList();
			Model.setDictCoefficient(dictCoefficient);
			List<DictOkopfType> dictOkopfType = em.createQuery("select d from DictOkopfType d order by d.code", DictOkopfType.class).getResultList();
			Model.setDictOkopfType(dictOkopfType);
			List<DictRegionType> dictRegionType = em.createQuery("select d from DictRegionType d order by d.name", DictRegionType.class).getResultList();
			Model.setDictRegionType(dictRegionType);
			// The two NewFromSeptember2022 dictionaries are loaded alongside DictLnReason and
			// DictMedConditions, not in place of them, so Model holds both versions of each.
			List<DictLnReasonNewFromSeptember2022> dictLnReasonNew = em.createQuery("select d from DictLnReasonNewFromSeptember2022 d order by d.code", DictLnReasonNewFromSeptember2022.class).getResultList();
			Model.setDictLnReasonNewFromSeptember2022(dictLnReasonNew);
			List<DictMedConditionsNewFromSeptember2022> dictMedConditionsNew = em.createQuery("select d from DictMedConditionsNewFromSeptember2022 d order by d.code", DictMedConditionsNewFromSeptember2022.class).getResultList();
			Model.setDictMedConditionsNewFromSeptember2022(dictMedConditionsNew);
			// Family members already cared for, offered again on the family care dialog.
			List<FamilyMemberCare> familyMemberCare = em.createQuery("select d from FamilyMemberCare d order by d.id", FamilyMemberCare.class).getResultList();
			Model.setFamilyMemberCare(familyMemberCare);
			// The commit comes only after all 29 reads. If it throws, the catch rolls back, but
			// every Model setter above has already run with its loaded list.
			em.getTransaction().commit();
			em.close();
			// Logged only when every list has loaded and the transaction has committed.
			Logger.log(location, MessageBundle.logdictsloadingend);
		} catch (Exception e) {
			// The exception message is added both to the log line and to the dialog text, so the
			// two report the same cause.
			Logger.log(location, MessageBundle.logdictsloadingfault + e.getMessage());
			e.printStackTrace();
			Logger.showError(MessageBundle.errlogdictsloading + e.getMessage());
			// The failure path rolls back any active transaction, like the other DAOs.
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
}
