/*
 * Holds twenty-three boolean print switches. The constructor fills all of them at once, and
 * afterwards each one can be read and changed through its own is/set accessor pair. No method
 * links or checks the flags against each other, and each setter touches exactly one field. The
 * print-not-all flag is the one field reachable through two accessor pairs, so callers using
 * either name see the same value.
 */
package ru.quarara.fss.eln.parts.fcelndatahistory.card.print;

/**
 * Instances are plain mutable holders with no synchronization. A set call changes the object in
 * place, so every holder of a shared instance sees the new value.
 */
public class LnPrintPreferences {

	/**
	 * Assigns every field, so no flag is left at the Java default of false by omission. All
	 * twenty-three arguments are positional booleans, so two swapped arguments still compile and
	 * silently switch the wrong sections.
	 */
	public LnPrintPreferences(boolean ifPrintLPUPart, boolean ifPrintReturnDate,
			boolean ifPrintPeriod3VK, boolean ifPrintPeriod3Doc,
			boolean ifPrintPeriod2VK, boolean ifPrintPeriod2Doc,
			boolean ifPrintPeriod1VK, boolean ifPrintPeriod1Doc,
			boolean ifPrintMSE1, boolean ifPrintHospital,
			boolean ifPrintServ2, boolean ifPrintPregn,
			boolean ifPrintServ1, boolean ifPrintVoucher,
			boolean ifPrintLnReason1, boolean ifPrintLnReason2,
			boolean ifPrintLnReason3, boolean ifPrintPersona,
			boolean ifPrintLPUandLnDate, boolean ifPrintLnFlag,
			boolean ifPrintDatamatrix, boolean ifPrintNotAll,
			boolean ifPrintMSEOther) {
		this.printLPUPart = ifPrintLPUPart;
		this.printReturnDate = ifPrintReturnDate;
		this.printPeriod3VK = ifPrintPeriod3VK;
		this.printPeriod3Doc = ifPrintPeriod3Doc;
		this.printPeriod2VK = ifPrintPeriod2VK;
		this.printPeriod2Doc = ifPrintPeriod2Doc;
		this.printPeriod1VK = ifPrintPeriod1VK;
		this.printPeriod1Doc = ifPrintPeriod1Doc;
		this.printMSE1 = ifPrintMSE1;
		// Takes the twenty-third and last argument, not the one that follows ifPrintMSE1 in the
		// parameter list, even though it is stored right after printMSE1.
		this.printMSEOther = ifPrintMSEOther;
		this.printHospital = ifPrintHospital;
		this.printServ2 = ifPrintServ2;
		this.printPregn = ifPrintPregn;
		this.printServ1 = ifPrintServ1;
		this.printVoucher = ifPrintVoucher;
		this.printLnReason1 = ifPrintLnReason1;
		this.printLnReason2 = ifPrintLnReason2;
		this.printLnReason3 = ifPrintLnReason3;
		this.printPersona = ifPrintPersona;
		this.printLPUandLnDate = ifPrintLPUandLnDate;
		this.printLnFlag = ifPrintLnFlag;
		this.printDatamatrix = ifPrintDatamatrix;
		this.printNotAll = ifPrintNotAll;
	}

	
	/**
	 * Returns the same printNotAll field as isPrintNotAll, so the two getters always agree.
	 */
	public boolean isIfPrintNotAll() {
		return printNotAll;
	}

	/**
	 * Writes the same field as setPrintNotAll, so a change through either setter shows in both
	 * getters.
	 */
	public void setIfPrintNotAll(boolean ifPrintNotAll) {
		this.printNotAll = ifPrintNotAll;
	}

	/**
	 * Filled from the constructor's final argument and kept apart from printMSE1, which has its
	 * own argument and accessors.
	 */
	private boolean printMSEOther;

	public boolean isPrintMSEOther() {
		return printMSEOther;
	}

	public void setPrintMSEOther(boolean printMSEOther) {
		this.printMSEOther = printMSEOther;
	}

	/**
	 * One of three independent reason flags; printLnReason1 is declared further down and
	 * printLnReason2 follows. Setting one never changes the others.
	 */
	private boolean printLnReason3;
	
	public boolean isPrintLnReason3() {
		return printLnReason3;
	}

	public void setPrintLnReason3(boolean printLnReason3) {
		this.printLnReason3 = printLnReason3;
	}

	/**
	 * Filled from the sixteenth constructor argument, between the arguments for printLnReason1 and
	 * printLnReason3.
	 */
	private boolean printLnReason2;
	
	public boolean isPrintLnReason2() {
		return printLnReason2;
	}

	public void setPrintLnReason2(boolean printLnReason2) {
		this.printLnReason2 = printLnReason2;
	}

	// печатать сведения о МО
	private boolean printLPUPart;
	// печатать дату возврата
	private boolean printReturnDate;
	// печатать период временной нетрудоспособности на 3ине по ВК
	private boolean printPeriod3VK;
	// печатать период временной нетрудоспособности на 3ине по док
	private boolean printPeriod3Doc;
	// печатать период временной нетрудоспособности на 2ине по ВК
	private boolean printPeriod2VK;
	// печатать период временной нетрудоспособности на 2ине по док
	private boolean printPeriod2Doc;
	// печатать период временной нетрудоспособности на 1ине по ВК
	private boolean printPeriod1VK;
	// печатать период временной нетрудоспособности на 1ине по док
	private boolean printPeriod1Doc;
	/**
	 * Filled from the ninth constructor argument; its setter takes a parameter named printMSE but
	 * writes this field.
	 */
	private boolean printMSE1;
	// печатать освобождение от РД при стационарном лечении
	private boolean printHospital;
	/**
	 * Filled from the eleventh constructor argument, separately from printServ1, which comes two
	 * arguments later.
	 */
	private boolean printServ2;
	// печатать освобождение от РД при беременности и родах
	private boolean printPregn;
	/**
	 * Filled from the thirteenth constructor argument.
	 */
	private boolean printServ1;
	/**
	 * Filled from the fourteenth constructor argument.
	 */
	private boolean printVoucher;
	/**
	 * Filled from the fifteenth constructor argument; its setter takes a parameter named
	 * printLnReason but writes this field.
	 */
	private boolean printLnReason1;
	// печатать сведения о пациенте
	private boolean printPersona;
	// печатать сведения о МО и дату
	private boolean printLPUandLnDate;
	// печатать данные о листе нетрудоспособности
	private boolean printLnFlag;
	// изображение дата-матрицы
	private boolean printDatamatrix;
	// признак того, что печатаем не все страницы ЛН
	private boolean printNotAll;
	
	
	public boolean isPrintLPUPart() {
		return printLPUPart;
	}
	public void setPrintLPUPart(boolean printLPUPart) {
		this.printLPUPart = printLPUPart;
	}
	public boolean isPrintReturnDate() {
		return printReturnDate;
	}
	public void setPrintReturnDate(boolean printReturnDate) {
		this.printReturnDate = printReturnDate;
	}
	public boolean isPrintPeriod3VK() {
		return printPeriod3VK;
	}
	public void setPrintPeriod3VK(boolean printPeriod3VK) {
		this.printPeriod3VK = printPeriod3VK;
	}
	public boolean isPrintPeriod3Doc() {
		return printPeriod3Doc;
	}
	public void setPrintPeriod3Doc(boolean printPeriod3Doc) {
		this.printPeriod3Doc = printPeriod3Doc;
	}
	public boolean isPrintPeriod2VK() {
		return printPeriod2VK;
	}
	public void setPrintPeriod2VK(boolean printPeriod2VK) {
		this.printPeriod2VK = printPeriod2VK;
	}
	public boolean isPrintPeriod2Doc() {
		return printPeriod2Doc;
	}
	public void setPrintPeriod2Doc(boolean printPeriod2Doc) {
		this.printPeriod2Doc = printPeriod2Doc;
	}
	public boolean isPrintPeriod1VK() {
		return printPeriod1VK;
	}
	public void setPrintPeriod1VK(boolean printPeriod1VK) {
		this.printPeriod1VK = printPeriod1VK;
	}
	public boolean isPrintPeriod1Doc() {
		return printPeriod1Doc;
	}
	public void setPrintPeriod1Doc(boolean printPeriod1Doc) {
		this.printPeriod1Doc = printPeriod1Doc;
	}
	public boolean isPrintMSE1() {
		return printMSE1;
	}
	public void setPrintMSE1(boolean printMSE) {
		this.printMSE1 = printMSE;
	}
	public boolean isPrintHospital() {
		return printHospital;
	}
	public void setPrintHospital(boolean printHospital) {
		this.printHospital = printHospital;
	}
	public boolean isPrintServ2() {
		return printServ2;
	}
	public void setPrintServ2(boolean printServ2) {
		this.printServ2 = printServ2;
	}
	public boolean isPrintPregn() {
		return printPregn;
	}
	public void setPrintPregn(boolean printPregn) {
		this.printPregn = printPregn;
	}
	public boolean isPrintServ1() {
		return printServ1;
	}
	public void setPrintServ1(boolean printServ1) {
		this.printServ1 = printServ1;
	}
	public boolean isPrintVoucher() {
		return printVoucher;
	}
	public void setPrintVoucher(boolean printVoucher) {
		this.printVoucher = printVoucher;
	}
	public boolean isPrintLnReason1() {
		return printLnReason1;
	}
	public void setPrintLnReason1(boolean printLnReason) {
		this.printLnReason1 = printLnReason;
	}
	public boolean isPrintPersona() {
		return printPersona;
	}
	public void setPrintPersona(boolean printPersona) {
		this.printPersona = printPersona;
	}
	public boolean isPrintLPUandLnDate() {
		return printLPUandLnDate;
	}
	public void setPrintLPUandLnDate(boolean printLPUandLnDate) {
		this.printLPUandLnDate = printLPUandLnDate;
	}
	public boolean isPrintLnFlag() {
		return printLnFlag;
	}
	public void setPrintLnFlag(boolean printLnFlag) {
		this.printLnFlag = printLnFlag;
	}
	public boolean isPrintDatamatrix() {
		return printDatamatrix;
	}
	public void setPrintDatamatrix(boolean printDatamatrix) {
		this.printDatamatrix = printDatamatrix;
	}
	/**
	 * A second getter for the field that isIfPrintNotAll also reads.
	 */
	public boolean isPrintNotAll() {
		return printNotAll;
	}
	public void setPrintNotAll(boolean printNotAll) {
		this.printNotAll = printNotAll;
	}

}
