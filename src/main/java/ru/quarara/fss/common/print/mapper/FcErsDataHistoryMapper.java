/*
 * An Orika custom mapper that builds the printable form of one data-history record. It formats
 * top-level dates and flags, resolves dictionary codes to names through LOV classes, and fills the
 * recipient fields. It then attaches talon sections, each made by mapping the same record with its
 * own custom mapper, and two child lists loaded through DAO lookups. Every section goes through
 * MapperUtils.mapItemFromSupplier, which takes a key, a loader, a mapper and a setter.
 */
package ru.quarara.fss.common.print.mapper;

import ma.glasnost.orika.CustomMapper;
import ma.glasnost.orika.MappingContext;

import ru.quarara.fss.common.db.control.ers.FcErsChildrenDAO;
import ru.quarara.fss.common.db.control.ers.FcErsNewbornDAO;
import ru.quarara.fss.common.db.model.ers.FcErsChildren;
import ru.quarara.fss.common.db.model.ers.FcErsDataHistory;
import ru.quarara.fss.common.db.model.ers.FcErsNewborn;
import ru.quarara.fss.common.lov.ers.DictObstetricStatusLOV;
import ru.quarara.fss.common.lov.ers.DictServiceTypeLOV;
import ru.quarara.fss.common.print.model.FcErsChildrenPrint;
import ru.quarara.fss.common.print.model.FcErsDataHistoryPrint;
import ru.quarara.fss.common.print.model.FcErsNewbornPrint;
import ru.quarara.fss.common.print.model.FcErsTalon1DataHistoryPrint;
import ru.quarara.fss.common.print.model.FcErsTalon1ExtraDataHistoryPrint;
import ru.quarara.fss.common.print.model.FcErsTalon2DataHistoryPrint;
import ru.quarara.fss.common.print.model.FcErsTalon31DataHistoryPrint;
import ru.quarara.fss.common.print.model.FcErsTalon32DataHistoryPrint;
import ru.quarara.fss.common.util.FormatUtils;
import ru.quarara.fss.common.util.MapperUtils;

/**
 * Кастомный маппер истории данных для печати
 *
 */
public class FcErsDataHistoryMapper
		extends CustomMapper<FcErsDataHistory, FcErsDataHistoryPrint> {

	@Override
	public void mapAtoB(FcErsDataHistory a, FcErsDataHistoryPrint b, MappingContext context) {
		// Each helper writes its own fields of b, so no step depends on the result of another.
		mapErsDt(a, b);
		mapDictServiceType(a, b);
		mapPregn12wFlag(a, b);
		mapIsMultiplePregnancy(a, b);
		mapRecipientInformation(a, b);
		mapTalon1(a, b);
		mapTalon2(a, b);
		mapChildNewBorn(a, b);
		mapChildren(a, b);
		mapTalon31(a, b);
		mapTalon32(a, b);
		mapTalon1Extra(a, b);
	}

	/**
	 * Groups the recipient fields, and each helper formats one value from a and sets it on b.
	 */
	private void mapRecipientInformation(FcErsDataHistory a, FcErsDataHistoryPrint b) {
		mapRecipientRegistrationDt(a, b);
		mapEstimatedBirthDate(a, b);
		mapObstetricStatus(a, b);
		mapAbortionDate(a, b);
		mapFullName(a, b);
		mapPolisOmsBeginDt(a, b);
		mapBirthday(a, b);
		mapSnils(a, b);
		mapDocDtUl(a, b);
		mapConcealmentDocsFlag(a, b);
	}

	private void mapDictServiceType(FcErsDataHistory a, FcErsDataHistoryPrint b) {
		// A null or empty service-type id leaves the print field unset. Otherwise the id is
		// resolved through the LOV's getNameByValue, and building that LOV runs its DAO select.
		if(a.getIdDictServiceType()==null||a.getIdDictServiceType().isEmpty()) return;
		DictServiceTypeLOV lov = new DictServiceTypeLOV();
		lov.getNameByValue(a.getIdDictServiceType());
		b.setIdDictServiceType(lov.getNameByValue(a.getIdDictServiceType()));
	}

	private void mapErsDt(FcErsDataHistory a, FcErsDataHistoryPrint b) {
		// Dates print as day-month-year text through formatDateToDDMMYYYY, as every date field in
		// this mapper does.
		b.setErsDt(FormatUtils.formatDateToDDMMYYYY(a.getErsDt()));
	}

	private void mapPregn12wFlag(FcErsDataHistory a, FcErsDataHistoryPrint b) {
		// Integer flags become yes/no text through formatIntegerToYesOrNo, as do the
		// multiple-pregnancy and concealment flags.
		b.setPregn12wFlag(FormatUtils.formatIntegerToYesOrNo(a.getPregn12wFlag()));
	}

	private void mapIsMultiplePregnancy(FcErsDataHistory a, FcErsDataHistoryPrint b) {
		b.setIsMultiplePregnancy(FormatUtils.formatIntegerToYesOrNo(a.getIsMultiplePregnancy()));
	}

	private void mapRecipientRegistrationDt(FcErsDataHistory a, FcErsDataHistoryPrint b) {
		b.setRecipientRegistrationDt(FormatUtils.formatDateToDDMMYYYY(a.getRecipientRegistrationDt()));
	}

	private void mapEstimatedBirthDate(FcErsDataHistory a, FcErsDataHistoryPrint b) {
		b.setEstimatedBirthDate(FormatUtils.formatDateToDDMMYYYY(a.getEstimatedBirthDate()));
	}

	private void mapObstetricStatus(FcErsDataHistory a, FcErsDataHistoryPrint b) {
		// The obstetric status code is looked up against the full DictObstetricStatusLOV entry
		// list, which is built anew for each record.
		DictObstetricStatusLOV dict = new DictObstetricStatusLOV();
		b.setObstetricStatus(FormatUtils.getNameFromComboValue(
				a.getObstetricStatus(),
				dict.getLov())
		);
	}

	private void mapAbortionDate(FcErsDataHistory a, FcErsDataHistoryPrint b) {
		b.setAbortionDate(FormatUtils.formatDateToDDMMYYYY(a.getAbortionDate()));
	}

	private void mapFullName(FcErsDataHistory a, FcErsDataHistoryPrint b) {
		String fullName = FormatUtils.formatFullName(a.getName(),
				a.getSurname(),
				a.getPatronimic());
		b.setFullName(fullName);
	}

	private void mapPolisOmsBeginDt(FcErsDataHistory a, FcErsDataHistoryPrint b) {
		b.setPolisOmsBeginDt(FormatUtils.formatDateToDDMMYYYY(a.getPolisOmsBeginDt()));
	}

	private void mapBirthday(FcErsDataHistory a, FcErsDataHistoryPrint b) {
		b.setBirthday(FormatUtils.formatDateToDDMMYYYY(a.getBirthday()));
	}

	private void mapSnils(FcErsDataHistory a, FcErsDataHistoryPrint b) {
		b.setSnils(FormatUtils.formatSnils(a.getSnils()));
	}

	private void mapDocDtUl(FcErsDataHistory a, FcErsDataHistoryPrint b) {
		b.setDocDtUl(FormatUtils.formatDateToDDMMYYYY(a.getDocDtUl()));
	}

	private void mapConcealmentDocsFlag(FcErsDataHistory a, FcErsDataHistoryPrint b) {
		b.setConcealmentDocsFlag(FormatUtils.formatIntegerToYesOrNo(a.getConcealmentDocsFlag()));
	}

	private void mapTalon1(FcErsDataHistory a, FcErsDataHistoryPrint b) {
		// The talon number is the key. The loader ignores it and returns this same record, which
		// FcErsDataHistoryToTalon1Mapper maps into a talon-1 print section that setTalon1 stores.
		MapperUtils.mapItemFromSupplier(
				a.getTalonNumT1(),
				s -> a,
				s -> MapperUtils.mapWithCustomMapper(s, FcErsDataHistory.class,
						FcErsTalon1DataHistoryPrint.class, new FcErsDataHistoryToTalon1Mapper()),
				s -> b.setTalon1(s)
		);
	}

	private void mapTalon2(FcErsDataHistory a, FcErsDataHistoryPrint b) {
		// Follows the talon-1 pattern, keyed by the talon-2 number and using the talon-2 mapper.
		MapperUtils.mapItemFromSupplier(
				a.getTalonNumT2(),
				s -> a,
				s -> MapperUtils.mapWithCustomMapper(s, FcErsDataHistory.class,
						FcErsTalon2DataHistoryPrint.class, new FcErsDataHistoryToTalon2Mapper()),
				s -> b.setTalon2(s)
		);
	}

	private void mapChildNewBorn(FcErsDataHistory a, FcErsDataHistoryPrint b) {
		// Keyed by idT2. Here findById yields a list of newborn records, and each one is mapped by
		// FcErsNewbornPrintMapper before setChildNewBorn stores the list.
		MapperUtils.mapItemFromSupplier(
				a.getIdT2(),
				s -> new FcErsNewbornDAO().findById(s),
				s -> MapperUtils.mapListWithCustomMapper(s, FcErsNewborn.class,
						FcErsNewbornPrint.class, new FcErsNewbornPrintMapper()),
				s -> b.setChildNewBorn(s)
		);
	}

	private void mapChildren(FcErsDataHistory a, FcErsDataHistoryPrint b) {
		// Keyed by the ERS number. Every child record found for it is mapped by
		// FcErsChildrenMapper, so each child also builds its own state LOV.
		MapperUtils.mapItemFromSupplier(
				a.getErsNum(),
				s -> new FcErsChildrenDAO().findByErsNum(s),
				s -> MapperUtils.mapListWithCustomMapper(s, FcErsChildren.class,
						FcErsChildrenPrint.class, new FcErsChildrenMapper()),
				s -> b.setChildren(s)
		);
	}

	private void mapTalon31(FcErsDataHistory a, FcErsDataHistoryPrint b) {
		// The T31 and T32 sections follow the talon-1 pattern, each with its own key and mapper.
		MapperUtils.mapItemFromSupplier(
				a.getTalonNumT31(),
				s -> a,
				s -> MapperUtils.mapWithCustomMapper(s, FcErsDataHistory.class,
						FcErsTalon31DataHistoryPrint.class, new FcErsDataHistoryToTalon31Mapper()),
				s -> b.setTalon31(s)
		);
	}

	private void mapTalon32(FcErsDataHistory a, FcErsDataHistoryPrint b) {
		MapperUtils.mapItemFromSupplier(
				a.getTalonNumT32(),
				s -> a,
				s -> MapperUtils.mapWithCustomMapper(s, FcErsDataHistory.class,
						FcErsTalon32DataHistoryPrint.class, new FcErsDataHistoryToTalon32Mapper()),
				s -> b.setTalon32(s)
		);
	}

	private void mapTalon1Extra(FcErsDataHistory a, FcErsDataHistoryPrint b) {
		// Unlike the other talon sections, this one is keyed by the talon-1 extra state rather
		// than a talon number, though the record itself is still the source.
		MapperUtils.mapItemFromSupplier(
				a.getTalonStateT1Extra(),
				s -> a,
				s -> MapperUtils.mapWithCustomMapper(s, FcErsDataHistory.class,
						FcErsTalon1ExtraDataHistoryPrint.class, new FcErsDataHistoryToTalon1ExtraMapper()),
				s -> b.setTalon1Extra(s)
		);
	}
}
