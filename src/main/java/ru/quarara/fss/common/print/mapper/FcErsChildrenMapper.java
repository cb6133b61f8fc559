/*
 * An Orika custom mapper that fills a child's print record from its stored record, turning codes,
 * names and dates into display strings through FormatUtils. mapAtoB calls one helper per target
 * field, and each helper reads from a and writes one field of b, so their order does not matter.
 */
package ru.quarara.fss.common.print.mapper;

import ma.glasnost.orika.CustomMapper;
import ma.glasnost.orika.MappingContext;

import ru.quarara.fss.common.db.model.ers.FcErsChildren;
import ru.quarara.fss.common.lov.ers.DictChildrenStateLOV;
import ru.quarara.fss.common.print.model.FcErsChildrenPrint;
import ru.quarara.fss.common.util.FormatUtils;

/**
 * Кастомный маппер для детей
 *
 */
public class FcErsChildrenMapper extends CustomMapper<FcErsChildren, FcErsChildrenPrint> {

	@Override
	public void mapAtoB(FcErsChildren a, FcErsChildrenPrint b, MappingContext context) {
		mapStatus(a, b);
		mapFullName(a, b);
		mapBirthday(a, b);
		mapChildRegisration(a, b);
		mapSnils(a, b);
		mapDtBegin(a, b);
		mapDtEnd(a, b);
	}

	private void mapStatus(FcErsChildren a, FcErsChildrenPrint b) {
		// A new LOV is built for every mapped child, and FormatUtils resolves the state id to text
		// against that LOV's full entry list.
		DictChildrenStateLOV lov = new DictChildrenStateLOV();
		b.setStatus(FormatUtils.getNameFromComboValue(a.getIdState(), lov.getLov()));
	}

	private void mapFullName(FcErsChildren a, FcErsChildrenPrint b) {
		// Arguments go in name, surname, patronimic order, which must match formatFullName's
		// parameters.
		String fullName = FormatUtils.formatFullName(a.getName(),
				a.getSurname(),
				a.getPatronimic());
		b.setFullName(fullName);
	}

	private void mapBirthday(FcErsChildren a, FcErsChildrenPrint b) {
		b.setBirthday(FormatUtils.formatDateToDDMMYYYY(a.getBirthday()));
	}

	private void mapChildRegisration(FcErsChildren a, FcErsChildrenPrint b) {
		b.setChildRegisration(FormatUtils.formatDateToDDMMYYYY(a.getChildRegisration()));
	}

	private void mapSnils(FcErsChildren a, FcErsChildrenPrint b) {
		b.setSnils(FormatUtils.formatSnils(a.getSnils()));
	}

	private void mapDtBegin(FcErsChildren a, FcErsChildrenPrint b) {
		b.setDtBegin(FormatUtils.formatDateToDDMMYYYY(a.getDtBegin()));
	}

	private void mapDtEnd(FcErsChildren a, FcErsChildrenPrint b) {
		b.setDtEnd(FormatUtils.formatDateToDDMMYYYY(a.getDtEnd()));
	}
}
