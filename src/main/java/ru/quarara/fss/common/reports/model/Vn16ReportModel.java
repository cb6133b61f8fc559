/*
 * Accumulates totals for one gender and one row category. isOk in each subclass picks the rows,
 * canAdd adds the gender match, and addDocument sums days, document counts and age bands without
 * filtering, so canAdd is called first.
 */
package ru.quarara.fss.common.reports.model;

import java.util.HashMap;
import java.util.Map;

import ru.quarara.fss.common.custom.Range;

public abstract class Vn16ReportModel {
	protected int gender;
	protected int totalDisiaseLength;
	protected int numberOfDocuments;
	/**
	 * There are ten bands, each starting at zero, and the last one, 60 to 1000, takes every higher
	 * age.
	 */
	protected Map<Range<Integer>, Integer> ages = new HashMap<Range<Integer>, Integer>();

	public Vn16ReportModel(int gender) {
		this.gender = gender;
		ages.put(new Range<Integer>(15, 19), 0);
		ages.put(new Range<Integer>(20, 24), 0);
		ages.put(new Range<Integer>(25, 29), 0);
		ages.put(new Range<Integer>(30, 34), 0);
		ages.put(new Range<Integer>(35, 39), 0);
		ages.put(new Range<Integer>(40, 44), 0);
		ages.put(new Range<Integer>(45, 49), 0);
		ages.put(new Range<Integer>(50, 54), 0);
		ages.put(new Range<Integer>(55, 59), 0);
		ages.put(new Range<Integer>(60, 1000), 0);
	}

	public int getDisabilityDays() {
		return totalDisiaseLength;
	}

	protected void countByAge(Vn16ReportData info) {
		// Bands are matched by their start value, so a new band needs both a constructor entry and
		// a case here; an unmatched start adds zero.
		for(Range<Integer> age : ages.keySet()) {
			int ageCount = 0;
			switch (age.getStart()) {
			case 15:
				ageCount = info.getAge15_19();
				break;
			case 20:
				ageCount = info.getAge20_24();
				break;
			case 25:
				ageCount = info.getAge25_29();
				break;
			case 30:
				ageCount = info.getAge30_34();
				break;
			case 35:
				ageCount = info.getAge35_39();
				break;
			case 40:
				ageCount = info.getAge40_44();
				break;
			case 45:
				ageCount = info.getAge45_49();
				break;
			case 50:
				ageCount = info.getAge50_54();
				break;
			case 55:
				ageCount = info.getAge55_59();
				break;
			case 60:
				ageCount = info.getAge60();
				break;
			}
			ages.put(age, ages.get(age) + ageCount);
		}
	}

	public void addDocument(Vn16ReportData info) {
		totalDisiaseLength += info.getDays();
		numberOfDocuments += info.getPrimary_ln_count();

		countByAge(info);
	}

	protected abstract boolean isOk(Vn16ReportData info);

	/**
	 * Gender is checked first, so isOk runs only for rows of this model's gender.
	 */
	public boolean canAdd(Vn16ReportData info) {
		if (info.getGender() == gender)
			return isOk(info);
		return false;
	}

	public int getNumberOfDocuments() {
		return numberOfDocuments;
	}

	/**
	 * The lookup uses map key equality, so only a range equal to a constructor key finds a count;
	 * any other range gives 0.
	 */
	public int getAgeCount(Range<Integer> range) {
		if (ages.containsKey(range))
			return ages.get(range);
		return 0;
	}
}
