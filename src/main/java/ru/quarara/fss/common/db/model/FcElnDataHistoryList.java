/*
 * JAXB-bound wrapper around an array of FcElnDataHistory records that, besides the array itself,
 * exposes read-only string properties computed from the first element alone. Each derived getter
 * returns an empty string when the array is null or empty, and the date and status getters also
 * turn any exception into an empty string. Dates are formatted with ProjectDefaults.DATE_FORMAT,
 * the state value is turned into a name by the lov instance, and label text comes from
 * MessageBundle.
 */
package ru.quarara.fss.common.db.model;

import java.util.Date;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.ProjectDefaults;
import ru.quarara.fss.common.lov.DictLnStateLOV;

/**
 * Получение данных о последнем ЛН
 */
@XmlRootElement
public class FcElnDataHistoryList {

	private FcElnDataHistory[] fcElnDataHistory;
	
   /**
    * Each list holds its own lookup instance, which getStatus uses to map the first element's
    * state value to its name.
    */
   DictLnStateLOV lov = new DictLnStateLOV(); 
	
	/**
	 * @param data the data to set
	 */
    @XmlElement
	public void setFcElnDataHistory(FcElnDataHistory[] data) {
		this.fcElnDataHistory = data;
	}

	/**
	 * @return the data
	 */
	public FcElnDataHistory[] getFcElnDataHistory() {
		return fcElnDataHistory;
	}

	/**
	 * 
	 * @return Последний день нетрудоспособности
	 */
    @XmlElement
	public String getLastDisabilityDay() {
		String res = "";
		// Only the first array element is used. A null or empty array gives
		// an empty string.
		if(fcElnDataHistory != null && fcElnDataHistory.length > 0){
			try {
				// If the disability range is null, the call throws inside the try, so the result
				// is an empty string rather than an error.
				res = ProjectDefaults.DATE_FORMAT.format(fcElnDataHistory[0].getDisabilityRange().getFinish());
			} catch (Exception ex) {
				res = "";
			}
		}
		return res;
	}

	/**
	 * 
	 * @return Статус ЛН
	 */
    @XmlElement
	public String getStatus() {
		String res = "";
		if(fcElnDataHistory != null && fcElnDataHistory.length > 0){
			try {
				res = lov.getNameByValue(fcElnDataHistory[0].getLnState());
			} catch (Exception ex) {
				res = "";
			}
		}
		return res;
	}
	

	/**
	 * 
	 * @return Дата возврата застрахованного на работу
	 */
    @XmlElement
	public String getReturnDate() {
		String res = "";
		if(fcElnDataHistory != null && fcElnDataHistory.length > 0){
			try {
				res = ProjectDefaults.DATE_FORMAT.format(fcElnDataHistory[0].getReturnDateLpu());
			} catch (Exception ex) {
				res = "";
			}
		}
		return res;
	}
	
	/**
	 * 
	 * @return Код ЛН
	 */
    @XmlElement
	public String getBarcodeData() {
		String res = "";
		if(fcElnDataHistory != null && fcElnDataHistory.length > 0){
			// This getter has no try block, unlike the date and status getters, so a null code on
			// the element is returned as null rather than as an empty string.
			res = fcElnDataHistory[0].getLnCode();
		} 
		return res;
	}
	
	/**
	 * 
	 * @return Фамилия, инициалы врача, закрывшего ЛН
	 */
    @XmlElement
	public String getDoctorClose() {
		String res = "";
		if(fcElnDataHistory != null && fcElnDataHistory.length > 0){
			res = fcElnDataHistory[0].getDoctorClose();
		} 
		return res;
	}
    
    /**
     * 
     * @return Примечание (дополнительно)
     */
    @XmlElement
    public String getFlag (){
		// The flags are compared with 1 and 0. Primary 1 and duplicate 1 give both labels joined
		// by ", ". Primary 1 alone gives primaryflaglabel. Otherwise, duplicate 1 gives
		// duplicateflaglabel. Primary 0 with duplicate not 1 gives prevcodelabel. Anything else,
		// such as both null or primary 2 with duplicate null, leaves the result empty.
		String res = "";
		if(fcElnDataHistory != null && fcElnDataHistory.length > 0)
			if(fcElnDataHistory[0].getPrimaryFlag() != null || fcElnDataHistory[0].getDuplicateFlag() != null){
				if(fcElnDataHistory[0].getDuplicateFlag() != null && fcElnDataHistory[0].getDuplicateFlag() == 1 && fcElnDataHistory[0].getPrimaryFlag() != null && fcElnDataHistory[0].getPrimaryFlag() == 1)
						res = MessageBundle.primaryflaglabel + ", " + MessageBundle.duplicateflaglabel;
				else
					if(fcElnDataHistory[0].getPrimaryFlag() != null && fcElnDataHistory[0].getPrimaryFlag() == 1)
						res = MessageBundle.primaryflaglabel;
					else
						if(fcElnDataHistory[0].getDuplicateFlag() != null && fcElnDataHistory[0].getDuplicateFlag() == 1) 
						res = MessageBundle.duplicateflaglabel;
						else
							if(fcElnDataHistory[0].getDuplicateFlag() != null && fcElnDataHistory[0].getDuplicateFlag() == 1 && fcElnDataHistory[0].getPrimaryFlag() != null && fcElnDataHistory[0].getPrimaryFlag() == 0) 
								res = MessageBundle.prevcodelabel + ", " + MessageBundle.duplicateflaglabel;
							else
								if(fcElnDataHistory[0].getPrimaryFlag() != null && fcElnDataHistory[0].getPrimaryFlag() == 0) 
									res = MessageBundle.prevcodelabel;
			}
		return res;
    }

    /**
     * 
     * @return Место работы
     */
    @XmlElement
    public String getWork (){
		// The result stays empty unless both employer and emplFlag are set. Flag 1 puts
		// emplflagyeslabel in front, and any other value puts emplflagnolabel, each followed by ".
		// " and the employer, so flag 0 gives emplflagnolabel + ". " + employer.
		String res = "";
		if(fcElnDataHistory != null && fcElnDataHistory.length > 0)
			if(fcElnDataHistory[0].getEmployer() != null && fcElnDataHistory[0].getEmplFlag() != null) 
				if(fcElnDataHistory[0].getEmplFlag() == 1)
					res = MessageBundle.emplflagyeslabel + ". " + fcElnDataHistory[0].getEmployer();
				else
					res = MessageBundle.emplflagnolabel + ". " + fcElnDataHistory[0].getEmployer();
		return res;
    }
    
}
