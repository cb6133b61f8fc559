package ru.quarara.fss.common.db.model;

import javax.xml.bind.annotation.XmlElement;

/**
 * This holder is serialized through its property pair, and periods stays null until it is set.
 */
public class FcElnPeriodList {

	private FcElnPeriods[] periods;
	
	/**
	 * @param data the data to set
	 */
    @XmlElement
	public void setPeriods(FcElnPeriods[] data) {
		this.periods = data;
	}

	/**
	 * @return the data
	 */
	public FcElnPeriods[] getPeriods() {
		return periods;
	}
	
}
