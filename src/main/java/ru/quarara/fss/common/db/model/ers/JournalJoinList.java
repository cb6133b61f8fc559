/*
 * A JAXB root that wraps a JournalJoin array. The setter fills each row's talonStateName from
 * DictTalonStateLOV, so names appear only on arrays passed through it.
 */
package ru.quarara.fss.common.db.model.ers;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import ru.quarara.fss.common.lov.DictTalonStateLOV;

@XmlRootElement
public class JournalJoinList {

	private JournalJoin[] journalJoinData;

	DictTalonStateLOV lov= new DictTalonStateLOV();

	@XmlElement
	public void setJournalJoinData(JournalJoin[] journalJoinData) {
		// Expects a non-null array of non-null rows; a row whose talon state is null keeps its
		// name unchanged.
		for(int i=0; i<journalJoinData.length;i++){
			if(journalJoinData[i].getTalonState()!=null){
			journalJoinData[i].setTalonStateName(lov.getNameByValue(journalJoinData[i].getTalonState().toString()));}
		}
		this.journalJoinData = journalJoinData;
	}

	public JournalJoin[] getJournalJoinData() {
		return this.journalJoinData;
	}
}
