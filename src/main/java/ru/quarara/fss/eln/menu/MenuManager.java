/*
 * Holds which menu and toolbar commands are enabled, as public static boolean flags, and swaps
 * them to a stored preset whenever a part id is passed in. init reads Prefs.getElnErs1 and fills a
 * static map from a part id (the part's class name plus "_Open") to a preset mapping class names
 * such as Delete or Export to a flag; "1" builds the ERS presets, any other value the ELN presets.
 * refresh reads the same preference, copies the chosen preset into the matching flags and asks the
 * e4 renderer to re-check enablement. init must run first, and both calls need the same preference
 * value.
 */
package ru.quarara.fss.eln.menu;

import java.util.HashMap;

import org.eclipse.e4.core.services.events.IEventBroker;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.eln.preferences.Prefs;
import ru.quarara.fss.ers.parts.fcersdatahistory.table.View;
import ru.quarara.fss.ers.parts.fcerstalon1.card.ViewTalon1;
import ru.quarara.fss.ers.parts.fcerstalon1.card.ViewTalon2;
import ru.quarara.fss.ers.parts.fcerstalon1.card.ViewTalon3;

/**
 * Every member is static, so there is one set of flags and presets for the whole application; each
 * refresh overwrites only the flags of the current mode, and every other flag keeps the value it
 * last had.
 */
public class MenuManager {

	/*Общие пункты*/
	public static boolean printSettings = true;
	
	/**
	 * Like printSettings above it, quit starts enabled and refresh never assigns it, so this class
	 * leaves it true; being public, it can still be written from elsewhere.
	 */
	public static boolean quit = true;
	
	/**
	 * These two and the other general items down to openNotice all start true; of this group
	 * refresh assigns only openMKB10, openMKB10Ers and openServiceType, and the rest keep their
	 * initial value here.
	 */
	public static boolean openAbout = true;
	public static boolean openCheck = true;
	
	public static boolean openPrefs = true;
	
	/**
	 * No preset built in init has a key for this flag, so switching between parts never disables
	 * it.
	 */
	public static boolean fillTestData = true;
	
	public static boolean openPrefsWebServices = true;
	
	public static boolean openPrefsDatabase = true;
	
	public static boolean help = true;
	
	public static boolean update = true;
	public static boolean openPrefsSignWS = true;
	
	/**
	 * The closed-documents preset stored in init feeds create, save, close and the other shared
	 * flags, not this one, so opening that report leaves this field true.
	 */
	public static boolean openClosedDocumentsReport = true;
	
	public static boolean openVn16Report = true;
			
	public static boolean openNewChanges = true;
	
	/**
	 * Not part of any preset; refresh never touches it.
	 */
	public static boolean openHistory = true;
	
	/**
	 * Written only by an ELN refresh, from the OpenMKB10 entry; every ELN preset except the
	 * diagnosis dictionary's stores true, so it goes false only while that dictionary's id was the
	 * last one refreshed.
	 */
	public static boolean openMKB10 = true;
	
	/**
	 * Written only by an ERS refresh, from the OpenMKB10Ers entry; among the ERS presets only
	 * dictmkb10Ers stores false.
	 */
	public static boolean openMKB10Ers = true;
	
	/**
	 * Written only by an ERS refresh; the service-type dictionary preset is the one that stores
	 * false, and the ERS doctors preset, copied from it, sets it back to true.
	 */
	public static boolean openServiceType = true;
	
	/**
	 * The doctor-case table presets feed create, edit, delete and the other shared flags; none of
	 * them writes openDoctorCase, openDoctorCase99 or the two register flags below, so these stay
	 * true here.
	 */
	public static boolean openDoctorCase = true;
	
	public static boolean openDoctorCase99 = true;
	
	public static boolean openDoctorCaseReestr = true;
	
	public static boolean openDoctorCaseReestr99 = true;
	
	public static boolean openLnListRequest = true;
	
	public static boolean openLnRegister = true;
	
	/**
	 * The notice presets likewise feed the shared flags, not openNotice, which keeps its initial
	 * true.
	 */
	public static boolean openNotice = true;
	

	
	/**
	 * Starts false and only an ELN refresh changes it; Create is true in the LN history table
	 * preset and in the two doctor-case table presets, which their cards share, and false
	 * everywhere else. In ERS mode it stays false.
	 */
	public static boolean create = false;

	/**
	 * No preset carries a key for this flag, so refresh never assigns it and it stays false from
	 * this class.
	 */
	public static boolean createErs = false;
	
	/**
	 * Written in both modes from the Edit entry. In ERS mode it is true only for the history
	 * table, the talon journal table, the talon register table and the contract journal table;
	 * every card preset turns it off.
	 */
	public static boolean edit = false;
	
	/**
	 * Only an ELN refresh writes it; Save is true only in the lncard preset and false in every
	 * other stored preset.
	 */
	public static boolean save = false;
	
	/**
	 * Written in both modes from the Delete entry, so its value after a refresh depends only on
	 * the preset picked, whatever the mode.
	 */
	public static boolean delete = false;
	
	/**
	 * ELN only; Close is true in every ELN preset except the LN history table's, so it is false
	 * only while that table is current.
	 */
	public static boolean close = false;
	
	/**
	 * ERS only; CloseErs is false in the history table and history card presets and true in all
	 * the others.
	 */
	public static boolean closeErs = false;
	
	/**
	 * ELN only; Print is true in the LN table, LN card and the four dictionary presets (roles,
	 * doctors, contractors, diagnoses) and false in every other ELN preset.
	 */
	public static boolean print = false;
	
	/**
	 * ELN only; SendLn is true only in the LN table and LN card presets, so moving to any
	 * dictionary or journal turns it off.
	 */
	public static boolean sendLn = false;

	
	/**
	 * openDoctorRoles, openDoctors and openEmployers are ELN-only; each is false only in the
	 * preset of its own dictionary (roles, doctors, contractors) and true in the rest.
	 */
	public static boolean openDoctorRoles = false;
	
	public static boolean openDoctors = false;
	
	public static boolean openEmployers = false;
	
	/*Получение диапазона номеров больничных листов*/
	public static boolean getLnNumRange = false;
	/* Список номеров бланков ЭРС*/
	public static boolean openRsNum = true;
	
	/**
	 * ELN only; OpenErrors is false in the LPU error table, the register error presets (shared
	 * with the document errors id) and the closed-documents report, true elsewhere.
	 */
	public static boolean openErrors = false;
	
	/**
	 * Starts true, unlike openErrors; ERS refresh sets it false only for the LPU-RS error table
	 * and the RS error journal presets.
	 */
	public static boolean openErrorsErs = true;
	
	/**
	 * ELN only; false only in the LN number table preset.
	 */
	public static boolean openLnCodes = false;
	
	/**
	 * ELN only; false only in the LPU request table preset.
	 */
	public static boolean openLnRequest = false;
	
	/**
	 * Every ELN preset stores false for Sign and CheckSign, so after any ELN refresh that
	 * completes both flags are false; an ERS refresh leaves them untouched.
	 */
	public static boolean sign = false;
	
	public static boolean checkSign = false;
	
	/**
	 * Fed from the Import entry, which is false in every ELN preset, so any completed ELN refresh
	 * leaves it false.
	 */
	public static boolean importExcel = false;
	
	/**
	 * Apart from delete and edit, the only flag both branches of refresh write; it comes from the
	 * Export entry.
	 */
	public static boolean exportExcel = false;
	
	/**
	 * copy, paste, selectAll, find and openPatients have no key in any preset, so refresh never
	 * assigns them and they stay false from this class.
	 */
	public static boolean copy = false;
	
	public static boolean paste = false;
	
	public static boolean selectAll = false;
	public static boolean find = false;
	public static boolean openPatients = false;
	
	/**
	 * Likewise never assigned by refresh.
	 */
	public static boolean openKLADR = false;
	/*Получить ЭЛН с сервера*/
	public static boolean getLn = false;
	/*Получить ЭРС с сервера*/
	public static boolean getRs = false;
	/*Получить ЭРС-Талон с сервера*/
	public static boolean getTalons = false;
	/*Протоколы запросов*/
	public static boolean openRequests = false;
	
	/**
	 * openRequestsErs, openRequestsReestrTalons and openUsers are not read from any preset; only
	 * openRequests above is driven by the ELN presets.
	 */
	public static boolean openRequestsErs = false;
	
	public static boolean openRequestsReestrTalons = false;
	
	public static boolean openUsers = false;
	
	/**
	 * ERS only, from the OpenJournal entry; false only while the talon journal table is current.
	 */
	public static boolean openJournal = true;
	/**
	 * Fed from the OpenRsCheck entry rather than a key matching the field; false only in the check
	 * journal table preset.
	 */
	public static boolean openCheckJournal = true;
	/**
	 * Fed from the OpenContract entry; false only in the contract journal table preset.
	 */
	public static boolean openContractJournal = true;
	/**
	 * Not assigned by refresh; the ERS doctors preset drives openServiceType and the other ERS
	 * flags instead.
	 */
	public static boolean openErsDoctors = false;
	/**
	 * Fed from OpenErsReestrTalon; false only while the talon register journal table is current.
	 */
	public static boolean openReestrTalon = true;
	/**
	 * Fed from OpenJournalRequestReestr; false only for the fccheckrequests table.
	 */
	public static boolean openReestrRequest = true;
	/**
	 * Fed from OpenJournalRequestTalon; false only for the fctalonrequest table.
	 */
	public static boolean openTalonRequest = true;

	/**
	 * Outer key is a part id, a View class name plus "_Open"; inner key is a command class name.
	 * init only adds entries and never clears, so a second call overwrites ids of the current mode
	 * and leaves those of the other mode in place.
	 */
	private static HashMap<String, HashMap<String, Boolean>> map = new HashMap<>();
	
	/**
	 * Fills map for the mode picked by the preference. Until it runs the map is empty, so any
	 * refresh falls into its catch block with the toolbar error message and changes no flag.
	 */
	public static void init(){
		
		// The same value is read again in refresh; "1" selects the ERS presets and any other value
		// the ELN presets.
		String elnErs1 = Prefs.getElnErs1();
		
		// These eleven maps are declared outside the if/else; dictmkb10 and dictmkb10Ers are
		// stored after it in both modes, so one of the two always goes into map with no entries.
		HashMap<String, Boolean> dictmkb10 = new HashMap<>();
		HashMap<String, Boolean> dictmedrole = new HashMap<>();
		HashMap<String, Boolean> dictdoctors = new HashMap<>();
		HashMap<String, Boolean> dictcontractor = new HashMap<>();
		HashMap<String, Boolean> filelnlpuregistererrtable = new HashMap<>();
		HashMap<String, Boolean> fcrequeststable = new HashMap<>();
		HashMap<String, Boolean> lncodestable = new HashMap<>();
		HashMap<String, Boolean> lnrequesttable = new HashMap<>();
		HashMap<String, Boolean> fcreestrerrorstable = new HashMap<>();
		HashMap<String, Boolean> closeddocumentsreport = new HashMap<>();
		HashMap<String, Boolean> dictmkb10Ers = new HashMap<>();
		
		// Each ERS preset sets the same fourteen keys that the ERS branch of refresh reads; a key
		// left out would make that read return null and end the refresh in its catch block.
		if (elnErs1.equals("1")){

			// ЭРС
			HashMap<String, Boolean> rstable = new HashMap<>();
			// The history table preset: CloseErs and OpenRsNum off, Delete, Edit and Export on,
			// every other opener on.
			rstable.put(CloseErs.class.getName(), false);
			rstable.put(Delete.class.getName(), true);
			rstable.put(Edit.class.getName(), true);
			rstable.put(OpenErrorsErs.class.getName(), true);
			rstable.put(OpenMKB10Ers.class.getName(), true);
			rstable.put(OpenServiceType.class.getName(), true);
			rstable.put(OpenRsNum.class.getName(), false);
			rstable.put(OpenJournal.class.getName(), true);
			rstable.put(OpenRsCheck.class.getName(), true);
			rstable.put(Export.class.getName(), true);
			rstable.put(OpenErsReestrTalon.class.getName(), true);
			rstable.put(OpenJournalRequestReestr.class.getName(), true);
			rstable.put(OpenJournalRequestTalon.class.getName(), true);
			rstable.put(OpenContract.class.getName(), true);		
			// The View here is the imported ERS history table class, so the id is
			// "ru.quarara.fss.ers.parts.fcersdatahistory.table.View_Open"; refresh must receive
			// exactly that string.
			map.put(View.class.getName()+"_Open", rstable);
			
			// The card turns Delete, Edit and Export off and OpenRsNum on, the reverse of the
			// table for those entries; CloseErs stays off as on the table.
			HashMap<String, Boolean> rscard = new HashMap<>();
			rscard.put(CloseErs.class.getName(), false);
			rscard.put(Delete.class.getName(), false);
			rscard.put(Edit.class.getName(), false);
			rscard.put(OpenErrorsErs.class.getName(), true);
			rscard.put(OpenMKB10Ers.class.getName(), true);
			rscard.put(OpenServiceType.class.getName(), true);
			rscard.put(OpenRsNum.class.getName(), true);
			rscard.put(OpenJournal.class.getName(), true);
			rscard.put(OpenRsCheck.class.getName(), true);
			rscard.put(Export.class.getName(), false);
			rscard.put(OpenErsReestrTalon.class.getName(), true);
			rscard.put(OpenJournalRequestReestr.class.getName(), true);
			rscard.put(OpenJournalRequestTalon.class.getName(), true);
			rscard.put(OpenContract.class.getName(), true);		
			// The card View shares the simple name with the imported table View, so it is named in
			// full to give a different id.
			map.put(ru.quarara.fss.ers.parts.fcersdatahistory.card.View.class.getName()+"_Open", rscard);
			
			// справочник МКБ10 (диагнозы)
			dictmkb10Ers.put(CloseErs.class.getName(), true);
			// dictmkb10Ers is filled here but stored in map only after the if/else.
			dictmkb10Ers.put(Delete.class.getName(), false);
			dictmkb10Ers.put(Edit.class.getName(), false);
			dictmkb10Ers.put(OpenErrorsErs.class.getName(), true);
			// OpenMKB10Ers is the one opener off in this preset, so openMKB10Ers is false while
			// this dictionary is current.
			dictmkb10Ers.put(OpenMKB10Ers.class.getName(), false);
			dictmkb10Ers.put(OpenServiceType.class.getName(), true);
			dictmkb10Ers.put(OpenRsNum.class.getName(), true);
			dictmkb10Ers.put(OpenJournal.class.getName(), true);
			dictmkb10Ers.put(OpenRsCheck.class.getName(), true);
			dictmkb10Ers.put(Export.class.getName(), false);
			dictmkb10Ers.put(OpenErsReestrTalon.class.getName(), true);
			dictmkb10Ers.put(OpenJournalRequestReestr.class.getName(), true);
			dictmkb10Ers.put(OpenJournalRequestTalon.class.getName(), true);
			dictmkb10Ers.put(OpenContract.class.getName(), true);
			
			// справочник видов оказания мед помощи (OpenServiceType)
			HashMap<String, Boolean> dictservicetype = new HashMap<>();
			// Service-type dictionary: only Delete, Edit, Export and OpenServiceType are off.
			dictservicetype.put(CloseErs.class.getName(), true);
			dictservicetype.put(Delete.class.getName(), false);
			dictservicetype.put(Edit.class.getName(), false);
			dictservicetype.put(OpenErrorsErs.class.getName(), true);
			dictservicetype.put(OpenMKB10Ers.class.getName(), true);
			dictservicetype.put(OpenServiceType.class.getName(), false);
			dictservicetype.put(OpenRsNum.class.getName(), true);
			dictservicetype.put(OpenJournal.class.getName(), true);
			dictservicetype.put(OpenRsCheck.class.getName(), true);
			dictservicetype.put(Export.class.getName(), false);
			dictservicetype.put(OpenErsReestrTalon.class.getName(), true);
			dictservicetype.put(OpenJournalRequestReestr.class.getName(), true);
			dictservicetype.put(OpenJournalRequestTalon.class.getName(), true);
			dictservicetype.put(OpenContract.class.getName(), true);
			map.put(ru.quarara.fss.ers.parts.dictservicetype.table.View.class.getName()+"_Open", dictservicetype);
			// the ERS doctors refresh under their own id: the dictionary preset, with the service types open
			HashMap<String, Boolean> dictersdoctors = new HashMap<>(dictservicetype);
			dictersdoctors.put(OpenServiceType.class.getName(), true);
			// The copy constructor gave a separate map, so the put above changed only this preset
			// and the service-type preset still stores OpenServiceType false.
			map.put(ru.quarara.fss.ers.parts.dictersdoctors.table.View.class.getName()+"_Open", dictersdoctors);
			
			// ошибки ЛПУ-РС
			HashMap<String, Boolean> filerslpuregistererrtable = new HashMap<>();
			filerslpuregistererrtable.put(CloseErs.class.getName(), true);
			filerslpuregistererrtable.put(Delete.class.getName(), false);
			filerslpuregistererrtable.put(Edit.class.getName(), false);
			// OpenErrorsErs is the only opener off; together with Delete, Edit and Export off,
			// refresh on this id leaves ten of the fourteen flags true.
			filerslpuregistererrtable.put(OpenErrorsErs.class.getName(), false);
			filerslpuregistererrtable.put(OpenMKB10Ers.class.getName(), true);
			filerslpuregistererrtable.put(OpenServiceType.class.getName(), true);
			filerslpuregistererrtable.put(OpenRsNum.class.getName(), true);
			filerslpuregistererrtable.put(OpenJournal.class.getName(), true);
			filerslpuregistererrtable.put(OpenRsCheck.class.getName(), true);
			filerslpuregistererrtable.put(Export.class.getName(), false);
			filerslpuregistererrtable.put(OpenErsReestrTalon.class.getName(), true);
			filerslpuregistererrtable.put(OpenJournalRequestReestr.class.getName(), true);
			filerslpuregistererrtable.put(OpenJournalRequestTalon.class.getName(), true);
			filerslpuregistererrtable.put(OpenContract.class.getName(), true);
			map.put(ru.quarara.fss.ers.parts.filerslpuregistererr.table.View.class.getName()+"_Open", filerslpuregistererrtable);
			
			// ошибки ФСС-РС
			HashMap<String, Boolean> filecheckregistererrtable = new HashMap<>();
			filecheckregistererrtable.put(CloseErs.class.getName(), true);
			filecheckregistererrtable.put(Delete.class.getName(), false);
			filecheckregistererrtable.put(Edit.class.getName(), false);
			// Unlike the LPU-RS error preset, every opener here is on, including OpenErrorsErs;
			// only Delete, Edit and Export are off.
			filecheckregistererrtable.put(OpenErrorsErs.class.getName(), true);
			filecheckregistererrtable.put(OpenMKB10Ers.class.getName(), true);
			filecheckregistererrtable.put(OpenServiceType.class.getName(), true);
			filecheckregistererrtable.put(OpenRsNum.class.getName(), true);
			filecheckregistererrtable.put(OpenJournal.class.getName(), true);
			filecheckregistererrtable.put(OpenRsCheck.class.getName(), true);
			filecheckregistererrtable.put(Export.class.getName(), false);
			filecheckregistererrtable.put(OpenErsReestrTalon.class.getName(), true);
			filecheckregistererrtable.put(OpenJournalRequestReestr.class.getName(), true);
			filecheckregistererrtable.put(OpenJournalRequestTalon.class.getName(), true);
			filecheckregistererrtable.put(OpenContract.class.getName(), true);
			map.put(ru.quarara.fss.ers.parts.filecheckregistererr.table.View.class.getName()+"_Open", filecheckregistererrtable);
			
			// журнал проверки реестров
			HashMap<String, Boolean> journalcheck = new HashMap<>();
			// Delete and Export are on and OpenRsCheck off; refresh copies that entry into
			// openCheckJournal, so it becomes false for this table.
			journalcheck.put(CloseErs.class.getName(), true);
			journalcheck.put(Delete.class.getName(), true);
			journalcheck.put(Edit.class.getName(), false);
			journalcheck.put(OpenErrorsErs.class.getName(), true);
			journalcheck.put(OpenMKB10Ers.class.getName(), true);
			journalcheck.put(OpenServiceType.class.getName(), true);
			journalcheck.put(OpenRsNum.class.getName(), true);
			journalcheck.put(OpenJournal.class.getName(), true);
			journalcheck.put(OpenRsCheck.class.getName(), false);
			journalcheck.put(Export.class.getName(), true);
			journalcheck.put(OpenErsReestrTalon.class.getName(), true);
			journalcheck.put(OpenJournalRequestReestr.class.getName(), true);
			journalcheck.put(OpenJournalRequestTalon.class.getName(), true);
			journalcheck.put(OpenContract.class.getName(), true);
			map.put(ru.quarara.fss.ers.parts.fcerscheckjournal.table.View.class.getName()+"_Open", journalcheck);
			
			// Same values as the talon cards, the talon register card and the contract card below;
			// each is its own map, so editing one preset leaves the others unchanged.
			HashMap<String, Boolean> journalCheckCard = new HashMap<>();
			journalCheckCard.put(CloseErs.class.getName(), true);
			journalCheckCard.put(Delete.class.getName(), false);
			journalCheckCard.put(Edit.class.getName(), false);
			journalCheckCard.put(OpenErrorsErs.class.getName(), true);
			journalCheckCard.put(OpenMKB10Ers.class.getName(), true);
			journalCheckCard.put(OpenServiceType.class.getName(), true);
			journalCheckCard.put(OpenRsNum.class.getName(), true);
			journalCheckCard.put(OpenJournal.class.getName(), true);
			journalCheckCard.put(OpenRsCheck.class.getName(), true);
			journalCheckCard.put(Export.class.getName(), false);
			journalCheckCard.put(OpenErsReestrTalon.class.getName(), true);
			journalCheckCard.put(OpenJournalRequestReestr.class.getName(), true);
			journalCheckCard.put(OpenJournalRequestTalon.class.getName(), true);
			journalCheckCard.put(OpenContract.class.getName(), true);
			map.put(ru.quarara.fss.ers.parts.fcerscheckjournal.card.View.class.getName()+"_Open", journalCheckCard);
			
			// журнал талонов
			HashMap<String, Boolean> journal = new HashMap<>();
			// Worked case: refresh on this id sets every ERS flag true except openJournal, which
			// becomes false.
			journal.put(CloseErs.class.getName(), true);
			journal.put(Delete.class.getName(), true);
			journal.put(Edit.class.getName(), true);
			journal.put(OpenErrorsErs.class.getName(), true);
			journal.put(OpenMKB10Ers.class.getName(), true);
			journal.put(OpenServiceType.class.getName(), true);
			journal.put(OpenRsNum.class.getName(), true);
			journal.put(OpenJournal.class.getName(), false);
			journal.put(OpenRsCheck.class.getName(), true);
			journal.put(Export.class.getName(), true);
			journal.put(OpenErsReestrTalon.class.getName(), true);
			journal.put(OpenJournalRequestReestr.class.getName(), true);
			journal.put(OpenJournalRequestTalon.class.getName(), true);
			journal.put(OpenContract.class.getName(), true);
			map.put(ru.quarara.fss.ers.parts.fcerstalon1.table.View.class.getName()+"_Open", journal);
			
			// Each of the three talon cards gets its own map; the values match the other card
			// presets (Delete, Edit and Export off, all openers on).
			HashMap<String, Boolean> journalCard = new HashMap<>();
			journalCard.put(CloseErs.class.getName(), true);
			journalCard.put(Delete.class.getName(), false);
			journalCard.put(Edit.class.getName(), false);
			journalCard.put(OpenErrorsErs.class.getName(), true);
			journalCard.put(OpenMKB10Ers.class.getName(), true);
			journalCard.put(OpenServiceType.class.getName(), true);
			journalCard.put(OpenRsNum.class.getName(), true);
			journalCard.put(OpenJournal.class.getName(), true);
			journalCard.put(OpenRsCheck.class.getName(), true);
			journalCard.put(Export.class.getName(), false);
			journalCard.put(OpenErsReestrTalon.class.getName(), true);
			journalCard.put(OpenJournalRequestReestr.class.getName(), true);
			journalCard.put(OpenJournalRequestTalon.class.getName(), true);
			journalCard.put(OpenContract.class.getName(), true);
			// ViewTalon1, ViewTalon2 and ViewTalon3 are imported by simple name, so their ids are
			// built the same way as the fully named ones.
			map.put(ViewTalon1.class.getName()+"_Open", journalCard);

			HashMap<String, Boolean> journalCard2 = new HashMap<>();
			journalCard2.put(CloseErs.class.getName(), true);
			journalCard2.put(Delete.class.getName(), false);
			journalCard2.put(Edit.class.getName(), false);
			journalCard2.put(OpenErrorsErs.class.getName(), true);
			journalCard2.put(OpenMKB10Ers.class.getName(), true);
			journalCard2.put(OpenServiceType.class.getName(), true);
			journalCard2.put(OpenRsNum.class.getName(), true);
			journalCard2.put(OpenJournal.class.getName(), true);
			journalCard2.put(OpenRsCheck.class.getName(), true);
			journalCard2.put(Export.class.getName(), false);
			journalCard2.put(OpenErsReestrTalon.class.getName(), true);
			journalCard2.put(OpenJournalRequestReestr.class.getName(), true);
			journalCard2.put(OpenJournalRequestTalon.class.getName(), true);
			journalCard2.put(OpenContract.class.getName(), true);
			map.put(ViewTalon2.class.getName()+"_Open", journalCard2);

			HashMap<String, Boolean> journalCard3 = new HashMap<>();
			journalCard3.put(CloseErs.class.getName(), true);
			journalCard3.put(Delete.class.getName(), false);
			journalCard3.put(Edit.class.getName(), false);
			journalCard3.put(OpenErrorsErs.class.getName(), true);
			journalCard3.put(OpenMKB10Ers.class.getName(), true);
			journalCard3.put(OpenServiceType.class.getName(), true);
			journalCard3.put(OpenRsNum.class.getName(), true);
			journalCard3.put(OpenJournal.class.getName(), true);
			journalCard3.put(OpenRsCheck.class.getName(), true);
			journalCard3.put(Export.class.getName(), false);
			journalCard3.put(OpenErsReestrTalon.class.getName(), true);
			journalCard3.put(OpenJournalRequestReestr.class.getName(), true);
			journalCard3.put(OpenJournalRequestTalon.class.getName(), true);
			journalCard3.put(OpenContract.class.getName(), true);
			map.put(ViewTalon3.class.getName()+"_Open", journalCard3);
			
			HashMap<String, Boolean> journalReestrCard = new HashMap<>();
			journalReestrCard.put(CloseErs.class.getName(), true);
			journalReestrCard.put(Delete.class.getName(), false);
			journalReestrCard.put(Edit.class.getName(), false);
			journalReestrCard.put(OpenErrorsErs.class.getName(), true);
			journalReestrCard.put(OpenMKB10Ers.class.getName(), true);
			journalReestrCard.put(OpenServiceType.class.getName(), true);
			journalReestrCard.put(OpenRsNum.class.getName(), true);
			journalReestrCard.put(OpenJournal.class.getName(), true);
			journalReestrCard.put(OpenRsCheck.class.getName(), true);
			journalReestrCard.put(Export.class.getName(), false);
			journalReestrCard.put(OpenErsReestrTalon.class.getName(), true);
			journalReestrCard.put(OpenJournalRequestReestr.class.getName(), true);
			journalReestrCard.put(OpenJournalRequestTalon.class.getName(), true);
			journalReestrCard.put(OpenContract.class.getName(), true);
			map.put(ru.quarara.fss.ers.parts.fcerstalonreestr.card.View.class.getName()+"_Open", journalReestrCard);
			
			// журнал ошибок РС
			HashMap<String, Boolean> errorJournal = new HashMap<>();
			// Same values as the LPU-RS error preset: OpenErrorsErs off, Delete, Edit and Export
			// off.
			errorJournal.put(CloseErs.class.getName(), true);
			errorJournal.put(Delete.class.getName(), false);
			errorJournal.put(Edit.class.getName(), false);
			errorJournal.put(OpenErrorsErs.class.getName(), false);
			errorJournal.put(OpenMKB10Ers.class.getName(), true);
			errorJournal.put(OpenServiceType.class.getName(), true);
			errorJournal.put(OpenRsNum.class.getName(), true);
			errorJournal.put(OpenJournal.class.getName(), true);
			errorJournal.put(OpenRsCheck.class.getName(), true);
			errorJournal.put(Export.class.getName(), false);
			errorJournal.put(OpenErsReestrTalon.class.getName(), true);
			errorJournal.put(OpenJournalRequestReestr.class.getName(), true);
			errorJournal.put(OpenJournalRequestTalon.class.getName(), true);
			errorJournal.put(OpenContract.class.getName(), true);
			map.put(ru.quarara.fss.ers.parts.fcersreestrerrors.table.View.class.getName()+"_Open", errorJournal);
			
			// журнал реестров ЭРС-Талон
			HashMap<String, Boolean> rsreestrtalon = new HashMap<>();
			// Delete, Edit and Export on; OpenErsReestrTalon off, which refresh copies into
			// openReestrTalon.
			rsreestrtalon.put(CloseErs.class.getName(), true);
			rsreestrtalon.put(Delete.class.getName(), true);
			rsreestrtalon.put(Edit.class.getName(), true);
			rsreestrtalon.put(OpenErrorsErs.class.getName(), true);
			rsreestrtalon.put(OpenMKB10Ers.class.getName(), true);
			rsreestrtalon.put(OpenServiceType.class.getName(), true);
			rsreestrtalon.put(OpenRsNum.class.getName(), true);
			rsreestrtalon.put(OpenJournal.class.getName(), true);
			rsreestrtalon.put(OpenRsCheck.class.getName(), true);
			rsreestrtalon.put(Export.class.getName(), true);
			rsreestrtalon.put(OpenErsReestrTalon.class.getName(), false);
			rsreestrtalon.put(OpenJournalRequestReestr.class.getName(), true);
			rsreestrtalon.put(OpenJournalRequestTalon.class.getName(), true);
			rsreestrtalon.put(OpenContract.class.getName(), true);
			map.put(ru.quarara.fss.ers.parts.fcerstalonreestr.table.View.class.getName()+"_Open", rsreestrtalon);
			
			// журнал запросов РС
			HashMap<String, Boolean> rsreestrrequest = new HashMap<>();
			// Only OpenJournalRequestReestr among the openers is off, giving openReestrRequest
			// false for this table.
			rsreestrrequest.put(CloseErs.class.getName(), true);
			rsreestrrequest.put(Delete.class.getName(), false);
			rsreestrrequest.put(Edit.class.getName(), false);
			rsreestrrequest.put(OpenErrorsErs.class.getName(), true);
			rsreestrrequest.put(OpenMKB10Ers.class.getName(), true);
			rsreestrrequest.put(OpenServiceType.class.getName(), true);
			rsreestrrequest.put(OpenRsNum.class.getName(), true);
			rsreestrrequest.put(OpenJournal.class.getName(), true);
			rsreestrrequest.put(OpenRsCheck.class.getName(), true);
			rsreestrrequest.put(Export.class.getName(), false);
			rsreestrrequest.put(OpenErsReestrTalon.class.getName(), true);
			rsreestrrequest.put(OpenJournalRequestReestr.class.getName(), false);
			rsreestrrequest.put(OpenJournalRequestTalon.class.getName(), true);
			rsreestrrequest.put(OpenContract.class.getName(), true);
			map.put(ru.quarara.fss.ers.parts.fccheckrequests.table.View.class.getName()+"_Open", rsreestrrequest);
			
			// журнал запросов РС-Талон
			HashMap<String, Boolean> rstalonrequest = new HashMap<>();
			// Only OpenJournalRequestTalon is off, giving openTalonRequest false.
			rstalonrequest.put(CloseErs.class.getName(), true);
			rstalonrequest.put(Delete.class.getName(), false);
			rstalonrequest.put(Edit.class.getName(), false);
			rstalonrequest.put(OpenErrorsErs.class.getName(), true);
			rstalonrequest.put(OpenMKB10Ers.class.getName(), true);
			rstalonrequest.put(OpenServiceType.class.getName(), true);
			rstalonrequest.put(OpenRsNum.class.getName(), true);
			rstalonrequest.put(OpenJournal.class.getName(), true);
			rstalonrequest.put(OpenRsCheck.class.getName(), true);
			rstalonrequest.put(Export.class.getName(), false);
			rstalonrequest.put(OpenErsReestrTalon.class.getName(), true);
			rstalonrequest.put(OpenJournalRequestReestr.class.getName(), true);
			rstalonrequest.put(OpenJournalRequestTalon.class.getName(), false);
			rstalonrequest.put(OpenContract.class.getName(), true);
			map.put(ru.quarara.fss.ers.parts.fctalonrequest.table.View.class.getName()+"_Open", rstalonrequest);
			
			// контракты
			HashMap<String, Boolean> contractJournal = new HashMap<>();
			// Delete, Edit and Export on; OpenContract off, copied into openContractJournal.
			contractJournal.put(CloseErs.class.getName(), true);
			contractJournal.put(Delete.class.getName(), true);
			contractJournal.put(Edit.class.getName(), true);
			contractJournal.put(OpenErrorsErs.class.getName(), true);
			contractJournal.put(OpenMKB10Ers.class.getName(), true);
			contractJournal.put(OpenServiceType.class.getName(), true);
			contractJournal.put(OpenRsNum.class.getName(), true);
			contractJournal.put(OpenJournal.class.getName(), true);
			contractJournal.put(OpenRsCheck.class.getName(), true);
			contractJournal.put(Export.class.getName(), true);
			contractJournal.put(OpenErsReestrTalon.class.getName(), true);
			contractJournal.put(OpenJournalRequestReestr.class.getName(), true);
			contractJournal.put(OpenJournalRequestTalon.class.getName(), true);
			contractJournal.put(OpenContract.class.getName(), false);
			map.put(ru.quarara.fss.ers.parts.fcerscontractjournal.table.View.class.getName()+"_Open", contractJournal);
			
			HashMap<String, Boolean> contractJournalCard = new HashMap<>();
			// Card counterpart of the contract journal: Delete, Edit and Export off and
			// OpenContract back on.
			contractJournalCard.put(CloseErs.class.getName(), true);
			contractJournalCard.put(Delete.class.getName(), false);
			contractJournalCard.put(Edit.class.getName(), false);
			contractJournalCard.put(OpenErrorsErs.class.getName(), true);
			contractJournalCard.put(OpenMKB10Ers.class.getName(), true);
			contractJournalCard.put(OpenServiceType.class.getName(), true);
			contractJournalCard.put(OpenRsNum.class.getName(), true);
			contractJournalCard.put(OpenJournal.class.getName(), true);
			contractJournalCard.put(OpenRsCheck.class.getName(), true);
			contractJournalCard.put(Export.class.getName(), false);
			contractJournalCard.put(OpenErsReestrTalon.class.getName(), true);
			contractJournalCard.put(OpenJournalRequestReestr.class.getName(), true);
			contractJournalCard.put(OpenJournalRequestTalon.class.getName(), true);
			contractJournalCard.put(OpenContract.class.getName(), true);
			map.put(ru.quarara.fss.ers.parts.fcerscontractjournal.card.View.class.getName()+"_Open", contractJournalCard);

		} else {
			// Each ELN preset sets the same twenty-one keys the ELN branch of refresh reads, in
			// varying order; HashMap lookups do not depend on that order.
			HashMap<String, Boolean> lntable = new HashMap<>();
			// Worked case: refresh on this id gives create, delete, edit, print, exportExcel,
			// sendLn, getLn and all openers true, and save, close, sign, checkSign, importExcel
			// and getLnNumRange false.
			lntable.put(Create.class.getName(), true);
			lntable.put(Save.class.getName(), false);
			lntable.put(Close.class.getName(), false);
			lntable.put(Delete.class.getName(), true);
			lntable.put(Edit.class.getName(), true);
			lntable.put(OpenDoctorRoles.class.getName(), true);
			lntable.put(OpenDoctors.class.getName(), true);
			lntable.put(OpenEmployers.class.getName(), true);
			lntable.put(OpenErrors.class.getName(), true);
			lntable.put(OpenRequests.class.getName(), true);
			lntable.put(OpenLnCodes.class.getName(), true);
			lntable.put(OpenLnRequest.class.getName(), true);
			lntable.put(Print.class.getName(), true);
			lntable.put(OpenMKB10.class.getName(), true);
			lntable.put(Export.class.getName(), true);
			lntable.put(Sign.class.getName(), false);
			lntable.put(CheckSign.class.getName(), false);
			lntable.put(Import.class.getName(), false);
			lntable.put(GetLnNumRange.class.getName(), false);
			lntable.put(SendLn.class.getName(), true);
			lntable.put(GetLn.class.getName(), true);
			// Fully named ELN history table View; its id differs from the ERS history table id
			// only by the package.
			map.put(ru.quarara.fss.eln.parts.fcelndatahistory.table.View.class.getName()+"_Open", lntable);
			
			HashMap<String, Boolean> lncard = new HashMap<>();
			// Compared with the table, Create, Edit and Export are off and Save and Close on;
			// SendLn and GetLn stay on.
			lncard.put(Create.class.getName(), false);
			lncard.put(Save.class.getName(), true);
			lncard.put(Close.class.getName(), true);
			lncard.put(Delete.class.getName(), true);
			lncard.put(Edit.class.getName(), false);
			lncard.put(OpenDoctorRoles.class.getName(), true);
			lncard.put(OpenDoctors.class.getName(), true);
			lncard.put(OpenEmployers.class.getName(), true);
			lncard.put(OpenErrors.class.getName(), true);
			lncard.put(OpenRequests.class.getName(), true);
			lncard.put(OpenLnCodes.class.getName(), true);
			lncard.put(OpenLnRequest.class.getName(), true);
			lncard.put(Print.class.getName(), true);
			lncard.put(OpenMKB10.class.getName(), true);
			lncard.put(Export.class.getName(), false);
			lncard.put(Sign.class.getName(), false);
			lncard.put(CheckSign.class.getName(), false);
			lncard.put(Import.class.getName(), false);
			lncard.put(GetLnNumRange.class.getName(), false);
			lncard.put(SendLn.class.getName(), true);
			lncard.put(GetLn.class.getName(), true);
			map.put(ru.quarara.fss.eln.parts.fcelndatahistory.card.View.class.getName()+"_Open", lncard);
			
			
			HashMap<String, Boolean> lnreqcard = new HashMap<>();
			lnreqcard.put(Create.class.getName(), false);
			lnreqcard.put(Save.class.getName(), true);
			lnreqcard.put(Close.class.getName(), true);
			lnreqcard.put(Delete.class.getName(), true);
			lnreqcard.put(Edit.class.getName(), false);
			lnreqcard.put(OpenDoctorRoles.class.getName(), true);
			lnreqcard.put(OpenDoctors.class.getName(), true);
			lnreqcard.put(OpenEmployers.class.getName(), true);
			lnreqcard.put(OpenErrors.class.getName(), true);
			lnreqcard.put(OpenRequests.class.getName(), true);
			lnreqcard.put(OpenLnCodes.class.getName(), true);
			lnreqcard.put(OpenLnRequest.class.getName(), true);
			lnreqcard.put(Print.class.getName(), true);
			lnreqcard.put(OpenMKB10.class.getName(), true);
			lnreqcard.put(Export.class.getName(), false);
			lnreqcard.put(Sign.class.getName(), false);
			lnreqcard.put(CheckSign.class.getName(), false);
			lnreqcard.put(Import.class.getName(), false);
			lnreqcard.put(GetLnNumRange.class.getName(), false);
			lnreqcard.put(SendLn.class.getName(), true);
			lnreqcard.put(GetLn.class.getName(), true);
			map.put(ru.quarara.fss.eln.parts.lnrequest.card.View.class.getName()+"_Open", lncard);
			
			// справочник ролей
			dictmedrole.put(Create.class.getName(), false);
			// Declared before the if/else; roles dictionary with OpenDoctorRoles, SendLn and GetLn
			// off and Print and Export on.
			dictmedrole.put(Save.class.getName(), false);
			dictmedrole.put(Close.class.getName(), true);
			dictmedrole.put(Delete.class.getName(), false);
			dictmedrole.put(Edit.class.getName(), false);
			dictmedrole.put(OpenDoctorRoles.class.getName(), false);
			dictmedrole.put(OpenDoctors.class.getName(), true);
			dictmedrole.put(OpenEmployers.class.getName(), true);
			dictmedrole.put(OpenErrors.class.getName(), true);
			dictmedrole.put(OpenRequests.class.getName(), true);
			dictmedrole.put(OpenLnCodes.class.getName(), true);
			dictmedrole.put(OpenLnRequest.class.getName(), true);
			dictmedrole.put(Print.class.getName(), true);
			dictmedrole.put(Export.class.getName(), true);
			dictmedrole.put(OpenMKB10.class.getName(), true);
			dictmedrole.put(Sign.class.getName(), false);
			dictmedrole.put(CheckSign.class.getName(), false);
			dictmedrole.put(Import.class.getName(), false);
			dictmedrole.put(GetLnNumRange.class.getName(), false);
			dictmedrole.put(SendLn.class.getName(), false);
			dictmedrole.put(GetLn.class.getName(), false);
			map.put(ru.quarara.fss.eln.parts.dictmedrole.table.View.class.getName()+"_Open", dictmedrole);
			
			// справочник врачей
			dictdoctors.put(Create.class.getName(), false);
			// Doctors dictionary: the same as the roles preset except that OpenDoctors is off and
			// OpenDoctorRoles on.
			dictdoctors.put(Save.class.getName(), false);
			dictdoctors.put(Close.class.getName(), true);
			dictdoctors.put(Delete.class.getName(), false);
			dictdoctors.put(Edit.class.getName(), false);
			dictdoctors.put(OpenDoctorRoles.class.getName(), true);
			dictdoctors.put(OpenDoctors.class.getName(), false);
			dictdoctors.put(OpenEmployers.class.getName(), true);
			dictdoctors.put(OpenErrors.class.getName(), true);
			dictdoctors.put(OpenRequests.class.getName(), true);
			dictdoctors.put(OpenLnCodes.class.getName(), true);
			dictdoctors.put(OpenLnRequest.class.getName(), true);
			dictdoctors.put(Print.class.getName(), true);
			dictdoctors.put(Export.class.getName(), true);
			dictdoctors.put(OpenMKB10.class.getName(), true);
			dictdoctors.put(Sign.class.getName(), false);
			dictdoctors.put(CheckSign.class.getName(), false);
			dictdoctors.put(Import.class.getName(), false);
			dictdoctors.put(GetLnNumRange.class.getName(), false);
			dictdoctors.put(SendLn.class.getName(), false);
			dictdoctors.put(GetLn.class.getName(), false);
			map.put(ru.quarara.fss.eln.parts.dictdoctors.table.View.class.getName()+"_Open", dictdoctors);
			
			// справочник контрагентов
			dictcontractor.put(Create.class.getName(), false);
			// Contractors dictionary: the same pattern, with OpenEmployers the opener turned off.
			dictcontractor.put(Save.class.getName(), false);
			dictcontractor.put(Close.class.getName(), true);
			dictcontractor.put(Delete.class.getName(), false);
			dictcontractor.put(Edit.class.getName(), false);
			dictcontractor.put(OpenDoctorRoles.class.getName(), true);
			dictcontractor.put(OpenDoctors.class.getName(), true);
			dictcontractor.put(OpenEmployers.class.getName(), false);
			dictcontractor.put(OpenErrors.class.getName(), true);
			dictcontractor.put(OpenRequests.class.getName(), true);
			dictcontractor.put(OpenLnCodes.class.getName(), true);
			dictcontractor.put(OpenLnRequest.class.getName(), true);
			dictcontractor.put(Print.class.getName(), true);
			dictcontractor.put(Export.class.getName(), true);
			dictcontractor.put(OpenMKB10.class.getName(), true);
			dictcontractor.put(Sign.class.getName(), false);
			dictcontractor.put(CheckSign.class.getName(), false);
			dictcontractor.put(Import.class.getName(), false);
			dictcontractor.put(GetLnNumRange.class.getName(), false);
			dictcontractor.put(SendLn.class.getName(), false);
			dictcontractor.put(GetLn.class.getName(), false);
			map.put(ru.quarara.fss.eln.parts.dictcontractor.table.View.class.getName()+"_Open", dictcontractor);
			
			// справочник диагнозов
			dictmkb10.put(Create.class.getName(), false);
			// Filled here but, like dictmkb10Ers, stored in map only after the if/else; OpenMKB10
			// is its one opener off.
			dictmkb10.put(Save.class.getName(), false);
			dictmkb10.put(Close.class.getName(), true);
			dictmkb10.put(Delete.class.getName(), false);
			dictmkb10.put(Edit.class.getName(), false);
			dictmkb10.put(OpenDoctorRoles.class.getName(), true);
			dictmkb10.put(OpenDoctors.class.getName(), true);
			dictmkb10.put(OpenEmployers.class.getName(), true);
			dictmkb10.put(OpenErrors.class.getName(), true);
			dictmkb10.put(OpenRequests.class.getName(), true);
			dictmkb10.put(OpenLnCodes.class.getName(), true);
			dictmkb10.put(OpenLnRequest.class.getName(), true);
			dictmkb10.put(Print.class.getName(), true);
			dictmkb10.put(Export.class.getName(), true);
			dictmkb10.put(OpenMKB10.class.getName(), false);
			dictmkb10.put(Sign.class.getName(), false);
			dictmkb10.put(CheckSign.class.getName(), false);
			dictmkb10.put(Import.class.getName(), false);
			dictmkb10.put(GetLnNumRange.class.getName(), false);
			dictmkb10.put(SendLn.class.getName(), false);
			dictmkb10.put(GetLn.class.getName(), false);

			// ошибки ЛПУ-БЛ
			filelnlpuregistererrtable.put(Create.class.getName(), false);
			// LPU-BL errors: OpenErrors and Print off, Export on.
			filelnlpuregistererrtable.put(Save.class.getName(), false);
			filelnlpuregistererrtable.put(Close.class.getName(), true);
			filelnlpuregistererrtable.put(Delete.class.getName(), false);
			filelnlpuregistererrtable.put(Edit.class.getName(), false);
			filelnlpuregistererrtable.put(OpenDoctorRoles.class.getName(), true);
			filelnlpuregistererrtable.put(OpenDoctors.class.getName(), true);
			filelnlpuregistererrtable.put(OpenEmployers.class.getName(), true);
			filelnlpuregistererrtable.put(OpenErrors.class.getName(), false);
			filelnlpuregistererrtable.put(OpenRequests.class.getName(), true);
			filelnlpuregistererrtable.put(OpenLnCodes.class.getName(), true);
			filelnlpuregistererrtable.put(OpenLnRequest.class.getName(), true);
			filelnlpuregistererrtable.put(Print.class.getName(), false);
			filelnlpuregistererrtable.put(Export.class.getName(), true);
			filelnlpuregistererrtable.put(OpenMKB10.class.getName(), true);
			filelnlpuregistererrtable.put(GetLnNumRange.class.getName(), false);
			filelnlpuregistererrtable.put(SendLn.class.getName(), false);
			filelnlpuregistererrtable.put(Import.class.getName(), false);
			filelnlpuregistererrtable.put(GetLn.class.getName(), false);
			filelnlpuregistererrtable.put(Sign.class.getName(), false);
			filelnlpuregistererrtable.put(CheckSign.class.getName(), false);
			map.put(ru.quarara.fss.eln.parts.filelnlpuregistererr.table.View.class.getName()+"_Open", filelnlpuregistererrtable);
			
			// запросы ФСС
			fcrequeststable.put(Create.class.getName(), false);
			// FSS requests: OpenRequests and Print off.
			fcrequeststable.put(Save.class.getName(), false);
			fcrequeststable.put(Close.class.getName(), true);
			fcrequeststable.put(Delete.class.getName(), false);
			fcrequeststable.put(Edit.class.getName(), false);
			fcrequeststable.put(OpenDoctorRoles.class.getName(), true);
			fcrequeststable.put(OpenDoctors.class.getName(), true);
			fcrequeststable.put(OpenEmployers.class.getName(), true);
			fcrequeststable.put(OpenErrors.class.getName(), true);
			fcrequeststable.put(OpenRequests.class.getName(), false);
			fcrequeststable.put(OpenLnCodes.class.getName(), true);
			fcrequeststable.put(OpenLnRequest.class.getName(), true);
			fcrequeststable.put(Print.class.getName(), false);
			fcrequeststable.put(OpenMKB10.class.getName(), true);
			fcrequeststable.put(Export.class.getName(), true);
			fcrequeststable.put(Sign.class.getName(), false);
			fcrequeststable.put(CheckSign.class.getName(), false);
			fcrequeststable.put(Import.class.getName(), false);
			fcrequeststable.put(SendLn.class.getName(), false);
			fcrequeststable.put(GetLn.class.getName(), false);
			fcrequeststable.put(GetLnNumRange.class.getName(), false);
			map.put(ru.quarara.fss.eln.parts.fcrequests.table.View.class.getName()+"_Open", fcrequeststable);
			
			// номера ЭЛН
			lncodestable.put(Create.class.getName(), false);
			// OpenLnCodes off and GetLnNumRange on; this and the LPU request table are the only
			// ELN presets that make getLnNumRange true.
			lncodestable.put(Save.class.getName(), false);
			lncodestable.put(Close.class.getName(), true);
			lncodestable.put(Delete.class.getName(), false);
			lncodestable.put(Edit.class.getName(), false);
			lncodestable.put(OpenDoctorRoles.class.getName(), true);
			lncodestable.put(OpenDoctors.class.getName(), true);
			lncodestable.put(OpenEmployers.class.getName(), true);
			lncodestable.put(OpenErrors.class.getName(), true);
			lncodestable.put(OpenRequests.class.getName(), true);
			lncodestable.put(OpenLnCodes.class.getName(), false);
			lncodestable.put(OpenLnRequest.class.getName(), true);
			lncodestable.put(Print.class.getName(), false);
			lncodestable.put(OpenMKB10.class.getName(), true);
			lncodestable.put(Export.class.getName(), true);
			lncodestable.put(Sign.class.getName(), false);
			lncodestable.put(CheckSign.class.getName(), false);
			lncodestable.put(Import.class.getName(), false);
			lncodestable.put(SendLn.class.getName(), false);
			lncodestable.put(GetLn.class.getName(), false);
			lncodestable.put(GetLnNumRange.class.getName(), true);
			map.put(ru.quarara.fss.eln.parts.reflnnumbers.table.View.class.getName()+"_Open", lncodestable);
			
			// запросы ЛПУ
			lnrequesttable.put(Create.class.getName(), false);
			// OpenLnRequest off and GetLnNumRange on.
			lnrequesttable.put(Save.class.getName(), false);
			lnrequesttable.put(Close.class.getName(), true);
			lnrequesttable.put(Delete.class.getName(), false);
			lnrequesttable.put(Edit.class.getName(), false);
			lnrequesttable.put(OpenDoctorRoles.class.getName(), true);
			lnrequesttable.put(OpenDoctors.class.getName(), true);
			lnrequesttable.put(OpenEmployers.class.getName(), true);
			lnrequesttable.put(OpenErrors.class.getName(), true);
			lnrequesttable.put(OpenRequests.class.getName(), true);
			lnrequesttable.put(OpenLnCodes.class.getName(), true);
			lnrequesttable.put(OpenLnRequest.class.getName(), false);
			lnrequesttable.put(Print.class.getName(), false);
			lnrequesttable.put(OpenMKB10.class.getName(), true);
			lnrequesttable.put(Export.class.getName(), true);
			lnrequesttable.put(Sign.class.getName(), false);
			lnrequesttable.put(CheckSign.class.getName(), false);
			lnrequesttable.put(Import.class.getName(), false);
			lnrequesttable.put(SendLn.class.getName(), false);
			lnrequesttable.put(GetLn.class.getName(), false);
			lnrequesttable.put(GetLnNumRange.class.getName(), true);
			map.put(ru.quarara.fss.eln.parts.lnrequest.table.View.class.getName()+"_Open", lnrequesttable);
			
			// ошибки реестров
			fcreestrerrorstable.put(Create.class.getName(), false);
			// OpenErrors and Print off; this map is also stored later under the document errors
			// id, so both ids give the same flags.
			fcreestrerrorstable.put(Save.class.getName(), false);
			fcreestrerrorstable.put(Close.class.getName(), true);
			fcreestrerrorstable.put(Delete.class.getName(), false);
			fcreestrerrorstable.put(Edit.class.getName(), false);
			fcreestrerrorstable.put(OpenDoctorRoles.class.getName(), true);
			fcreestrerrorstable.put(OpenDoctors.class.getName(), true);
			fcreestrerrorstable.put(OpenEmployers.class.getName(), true);
			fcreestrerrorstable.put(OpenErrors.class.getName(), false);
			fcreestrerrorstable.put(OpenRequests.class.getName(), true);
			fcreestrerrorstable.put(OpenLnCodes.class.getName(), true);
			fcreestrerrorstable.put(OpenLnRequest.class.getName(), true);
			fcreestrerrorstable.put(Print.class.getName(), false);
			fcreestrerrorstable.put(SendLn.class.getName(), false);
			fcreestrerrorstable.put(GetLn.class.getName(), false);
			fcreestrerrorstable.put(OpenMKB10.class.getName(), true);
			fcreestrerrorstable.put(Sign.class.getName(), false);
			fcreestrerrorstable.put(CheckSign.class.getName(), false);
			fcreestrerrorstable.put(Import.class.getName(), false);
			fcreestrerrorstable.put(Export.class.getName(), true);
			fcreestrerrorstable.put(GetLnNumRange.class.getName(), false);
			map.put(ru.quarara.fss.eln.parts.fcreestrerrors.table.View.class.getName()+"_Open", fcreestrerrorstable);
			
			// закрытые ЭЛН
			closeddocumentsreport.put(Create.class.getName(), false);
			// Differs from most tables by turning Export off as well as OpenErrors and Print.
			closeddocumentsreport.put(Save.class.getName(), false);
			closeddocumentsreport.put(Close.class.getName(), true);
			closeddocumentsreport.put(Delete.class.getName(), false);
			closeddocumentsreport.put(Edit.class.getName(), false);
			closeddocumentsreport.put(OpenDoctorRoles.class.getName(), true);
			closeddocumentsreport.put(OpenDoctors.class.getName(), true);
			closeddocumentsreport.put(OpenEmployers.class.getName(), true);
			closeddocumentsreport.put(OpenErrors.class.getName(), false);
			closeddocumentsreport.put(OpenRequests.class.getName(), true);
			closeddocumentsreport.put(OpenLnCodes.class.getName(), true);
			closeddocumentsreport.put(OpenLnRequest.class.getName(), true);
			closeddocumentsreport.put(Print.class.getName(), false);
			closeddocumentsreport.put(SendLn.class.getName(), false);
			closeddocumentsreport.put(GetLn.class.getName(), false);
			closeddocumentsreport.put(OpenMKB10.class.getName(), true);
			closeddocumentsreport.put(Export.class.getName(), false);
			closeddocumentsreport.put(Sign.class.getName(), false);
			closeddocumentsreport.put(CheckSign.class.getName(), false);
			closeddocumentsreport.put(Import.class.getName(), false);
			closeddocumentsreport.put(GetLnNumRange.class.getName(), false);
			map.put(ru.quarara.fss.eln.parts.closeddocumentsreport.table.View.class.getName()+"_Open", closeddocumentsreport);

			// пособия по уходу за ребёнком (реестр 88)
			HashMap<String, Boolean> doctorcase88table = new HashMap<>();
			// The doctor-case tables handle add, edit, delete, refresh and export; they have no print.
			doctorcase88table.put(Create.class.getName(), true);
			// Same values as the reestr 99 preset below.
			doctorcase88table.put(Save.class.getName(), false);
			doctorcase88table.put(Close.class.getName(), true);
			doctorcase88table.put(Delete.class.getName(), true);
			doctorcase88table.put(Edit.class.getName(), true);
			doctorcase88table.put(OpenDoctorRoles.class.getName(), true);
			doctorcase88table.put(OpenDoctors.class.getName(), true);
			doctorcase88table.put(OpenEmployers.class.getName(), true);
			doctorcase88table.put(OpenErrors.class.getName(), true);
			doctorcase88table.put(OpenRequests.class.getName(), true);
			doctorcase88table.put(OpenLnCodes.class.getName(), true);
			doctorcase88table.put(OpenLnRequest.class.getName(), true);
			doctorcase88table.put(Print.class.getName(), false);
			doctorcase88table.put(OpenMKB10.class.getName(), true);
			doctorcase88table.put(Export.class.getName(), true);
			doctorcase88table.put(Sign.class.getName(), false);
			doctorcase88table.put(CheckSign.class.getName(), false);
			doctorcase88table.put(Import.class.getName(), false);
			doctorcase88table.put(SendLn.class.getName(), false);
			doctorcase88table.put(GetLn.class.getName(), false);
			doctorcase88table.put(GetLnNumRange.class.getName(), false);
			map.put(ru.quarara.fss.eln.parts.doctorcase.ben_88.table.View.class.getName()+"_Open", doctorcase88table);

			// пособия (реестр 99)
			HashMap<String, Boolean> doctorcase99table = new HashMap<>();
			doctorcase99table.put(Create.class.getName(), true);
			doctorcase99table.put(Save.class.getName(), false);
			doctorcase99table.put(Close.class.getName(), true);
			doctorcase99table.put(Delete.class.getName(), true);
			doctorcase99table.put(Edit.class.getName(), true);
			doctorcase99table.put(OpenDoctorRoles.class.getName(), true);
			doctorcase99table.put(OpenDoctors.class.getName(), true);
			doctorcase99table.put(OpenEmployers.class.getName(), true);
			doctorcase99table.put(OpenErrors.class.getName(), true);
			doctorcase99table.put(OpenRequests.class.getName(), true);
			doctorcase99table.put(OpenLnCodes.class.getName(), true);
			doctorcase99table.put(OpenLnRequest.class.getName(), true);
			doctorcase99table.put(Print.class.getName(), false);
			doctorcase99table.put(OpenMKB10.class.getName(), true);
			doctorcase99table.put(Export.class.getName(), true);
			doctorcase99table.put(Sign.class.getName(), false);
			doctorcase99table.put(CheckSign.class.getName(), false);
			doctorcase99table.put(Import.class.getName(), false);
			doctorcase99table.put(SendLn.class.getName(), false);
			doctorcase99table.put(GetLn.class.getName(), false);
			doctorcase99table.put(GetLnNumRange.class.getName(), false);
			map.put(ru.quarara.fss.eln.parts.doctorcase.ben_99.table.View.class.getName()+"_Open", doctorcase99table);

			// реестры
			HashMap<String, Boolean> doctorcasereestrtable = new HashMap<>();
			// New registers are made through the add drop-down of the table itself, so Create is off.
			doctorcasereestrtable.put(Create.class.getName(), false);
			// Besides the table id, this one map is later stored under both register card ids.
			doctorcasereestrtable.put(Save.class.getName(), false);
			doctorcasereestrtable.put(Close.class.getName(), true);
			doctorcasereestrtable.put(Delete.class.getName(), true);
			doctorcasereestrtable.put(Edit.class.getName(), true);
			doctorcasereestrtable.put(OpenDoctorRoles.class.getName(), true);
			doctorcasereestrtable.put(OpenDoctors.class.getName(), true);
			doctorcasereestrtable.put(OpenEmployers.class.getName(), true);
			doctorcasereestrtable.put(OpenErrors.class.getName(), true);
			doctorcasereestrtable.put(OpenRequests.class.getName(), true);
			doctorcasereestrtable.put(OpenLnCodes.class.getName(), true);
			doctorcasereestrtable.put(OpenLnRequest.class.getName(), true);
			doctorcasereestrtable.put(Print.class.getName(), false);
			doctorcasereestrtable.put(OpenMKB10.class.getName(), true);
			doctorcasereestrtable.put(Export.class.getName(), true);
			doctorcasereestrtable.put(Sign.class.getName(), false);
			doctorcasereestrtable.put(CheckSign.class.getName(), false);
			doctorcasereestrtable.put(Import.class.getName(), false);
			doctorcasereestrtable.put(SendLn.class.getName(), false);
			doctorcasereestrtable.put(GetLn.class.getName(), false);
			doctorcasereestrtable.put(GetLnNumRange.class.getName(), false);
			map.put(ru.quarara.fss.eln.parts.doctorcasereestr.table.View.class.getName()+"_Open", doctorcasereestrtable);

			// извещения
			HashMap<String, Boolean> noticetable = new HashMap<>();
			// Create off while Delete and Edit are on; the same map goes to all three notice card
			// ids below.
			noticetable.put(Create.class.getName(), false);
			noticetable.put(Save.class.getName(), false);
			noticetable.put(Close.class.getName(), true);
			noticetable.put(Delete.class.getName(), true);
			noticetable.put(Edit.class.getName(), true);
			noticetable.put(OpenDoctorRoles.class.getName(), true);
			noticetable.put(OpenDoctors.class.getName(), true);
			noticetable.put(OpenEmployers.class.getName(), true);
			noticetable.put(OpenErrors.class.getName(), true);
			noticetable.put(OpenRequests.class.getName(), true);
			noticetable.put(OpenLnCodes.class.getName(), true);
			noticetable.put(OpenLnRequest.class.getName(), true);
			noticetable.put(Print.class.getName(), false);
			noticetable.put(OpenMKB10.class.getName(), true);
			noticetable.put(Export.class.getName(), true);
			noticetable.put(Sign.class.getName(), false);
			noticetable.put(CheckSign.class.getName(), false);
			noticetable.put(Import.class.getName(), false);
			noticetable.put(SendLn.class.getName(), false);
			noticetable.put(GetLn.class.getName(), false);
			noticetable.put(GetLnNumRange.class.getName(), false);
			map.put(ru.quarara.fss.eln.parts.notice.table.View.class.getName()+"_Open", noticetable);
			// the cards these tables open (and the document errors) refresh under their own ids: they
			// take the presets of their tables
			map.put(ru.quarara.fss.eln.parts.notice.card.View.class.getName()+"_Open", noticetable);
			map.put(ru.quarara.fss.eln.parts.notice.card32.View.class.getName()+"_Open", noticetable);
			map.put(ru.quarara.fss.eln.parts.notice.card1010.View.class.getName()+"_Open", noticetable);
			// These puts store the preset objects themselves, not copies, so a later change to
			// doctorcase88table or another shared map would show under the table id and the card
			// ids alike.
			map.put(ru.quarara.fss.eln.parts.doctorcase.ben_88.card.View.class.getName()+"_Open", doctorcase88table);
			map.put(ru.quarara.fss.eln.parts.doctorcase.ben_99.card.View.class.getName()+"_Open", doctorcase99table);
			map.put(ru.quarara.fss.eln.parts.doctorcasereestr.card_ben88.View.class.getName()+"_Open", doctorcasereestrtable);
			map.put(ru.quarara.fss.eln.parts.doctorcasereestr.card_ben99.View.class.getName()+"_Open", doctorcasereestrtable);
			map.put(ru.quarara.fss.eln.parts.fcreestrerrorsdoc.table.View.class.getName()+"_Open", fcreestrerrorstable);

			// запросы списков ЛН
			HashMap<String, Boolean> lnlistrequesttable = new HashMap<>();
			// Delete, Edit and Export on; Create, Print and the signing, import and LN server
			// entries off.
			lnlistrequesttable.put(Create.class.getName(), false);
			lnlistrequesttable.put(Save.class.getName(), false);
			lnlistrequesttable.put(Close.class.getName(), true);
			lnlistrequesttable.put(Delete.class.getName(), true);
			lnlistrequesttable.put(Edit.class.getName(), true);
			lnlistrequesttable.put(OpenDoctorRoles.class.getName(), true);
			lnlistrequesttable.put(OpenDoctors.class.getName(), true);
			lnlistrequesttable.put(OpenEmployers.class.getName(), true);
			lnlistrequesttable.put(OpenErrors.class.getName(), true);
			lnlistrequesttable.put(OpenRequests.class.getName(), true);
			lnlistrequesttable.put(OpenLnCodes.class.getName(), true);
			lnlistrequesttable.put(OpenLnRequest.class.getName(), true);
			lnlistrequesttable.put(Print.class.getName(), false);
			lnlistrequesttable.put(OpenMKB10.class.getName(), true);
			lnlistrequesttable.put(Export.class.getName(), true);
			lnlistrequesttable.put(Sign.class.getName(), false);
			lnlistrequesttable.put(CheckSign.class.getName(), false);
			lnlistrequesttable.put(Import.class.getName(), false);
			lnlistrequesttable.put(SendLn.class.getName(), false);
			lnlistrequesttable.put(GetLn.class.getName(), false);
			lnlistrequesttable.put(GetLnNumRange.class.getName(), false);
			map.put(ru.quarara.fss.eln.parts.fcelnlistrequest.table.View.class.getName()+"_Open", lnlistrequesttable);
		}
		// Runs in both modes. In ERS mode dictmkb10 is still empty, so a refresh with this id
		// finds no CloseErs entry and ends in the catch block without changing a flag.
		map.put(ru.quarara.fss.eln.parts.dictmkb10.table.View.class.getName()+"_Open", dictmkb10);
		// In ELN mode this map is empty, so refreshing with the ERS diagnosis id takes the same
		// catch path.
		map.put(ru.quarara.fss.ers.parts.dictmkb10ers.table.View.class.getName()+"_Open", dictmkb10Ers);
	}
	
	/**
	 * action must be an id built as in init, a View class name plus "_Open". The preference
	 * decides which keys are read; if it changed since init, the stored preset lacks those keys
	 * and the call ends in the catch block.
	 */
	public static void refresh(String action, IEventBroker eventBroker){
		// Prints every requested id to standard output.
		System.out.println(action);
		// Read again on each call rather than stored, so it must still give the value init saw.
		String elnErs1 = Prefs.getElnErs1();
		if (elnErs1.equals("1")){
			try {
				// HashMap.get gives null for an id init did not store; the next line then throws
				// NullPointerException, caught below before any flag changes.
				HashMap<String, Boolean> currentmap = map.get(action);
				// Each get returns a Boolean that is unboxed into the field; a missing key throws
				// at that point, and flags assigned on the earlier lines keep their new values.
				closeErs = currentmap.get(CloseErs.class.getName());
				delete = currentmap.get(Delete.class.getName());
				edit = currentmap.get(Edit.class.getName());
				openErrorsErs = currentmap.get(OpenErrorsErs.class.getName());
				openMKB10Ers = currentmap.get(OpenMKB10Ers.class.getName());
				openServiceType = currentmap.get(OpenServiceType.class.getName());
				openRsNum = currentmap.get(OpenRsNum.class.getName());
				openJournal = currentmap.get(OpenJournal.class.getName());
				// The OpenRsCheck entry drives openCheckJournal; the field name and the key
				// differ.
				openCheckJournal = currentmap.get(OpenRsCheck.class.getName());
				// Written in this branch and the ELN one, so exportExcel always reflects the
				// preset of the last completed refresh.
				exportExcel = currentmap.get(Export.class.getName());
				openReestrTalon = currentmap.get(OpenErsReestrTalon.class.getName());
				openReestrRequest = currentmap.get(OpenJournalRequestReestr.class.getName());
				openTalonRequest = currentmap.get(OpenJournalRequestTalon.class.getName());
				openContractJournal = currentmap.get(OpenContract.class.getName());
				// Sent only after every flag is set, so the renderer never re-checks a
				// half-updated set; send delivers synchronously, unlike post, and "ALL" asks for
				// every element's enablement to be re-evaluated.
				eventBroker.send("org/eclipse/e4/ui/renderer/requestEnablementUpdate", "ALL"); 
			} catch (Exception e) {
				// Reached on an unknown id or a missing key; the user sees the toolbar error
				// message and no enablement update is sent.
				Logger.showError(MessageBundle.errtoolbar);
				e.printStackTrace();
			}
		} else {
			try {
				// Same lookup as the ERS branch; an unknown id again ends in the catch block
				// before any flag changes.
				HashMap<String, Boolean> currentmap = map.get(action);
				// Twenty-one assignments follow, one per key set in each ELN preset.
				create = currentmap.get(Create.class.getName());
				save = currentmap.get(Save.class.getName());
				close = currentmap.get(Close.class.getName());
				delete = currentmap.get(Delete.class.getName());
				edit = currentmap.get(Edit.class.getName());
				openDoctorRoles = currentmap.get(OpenDoctorRoles.class.getName());
				openDoctors = currentmap.get(OpenDoctors.class.getName());
				openEmployers = currentmap.get(OpenEmployers.class.getName());
				openErrors = currentmap.get(OpenErrors.class.getName());
				openRequests = currentmap.get(OpenRequests.class.getName());
				openLnCodes = currentmap.get(OpenLnCodes.class.getName());
				openLnRequest = currentmap.get(OpenLnRequest.class.getName());
				print = currentmap.get(Print.class.getName());
				openMKB10 = currentmap.get(OpenMKB10.class.getName());
				// Shared with the ERS branch; the Export entry is false only for the LN card and
				// the closed-documents report.
				exportExcel = currentmap.get(Export.class.getName());
				sendLn = currentmap.get(SendLn.class.getName());
				getLn = currentmap.get(GetLn.class.getName());
				sign = currentmap.get(Sign.class.getName());
				checkSign = currentmap.get(CheckSign.class.getName());
				// importExcel comes from the Import entry, false in every ELN preset.
				importExcel = currentmap.get(Import.class.getName());
				getLnNumRange = currentmap.get(GetLnNumRange.class.getName());
				// Same synchronous "ALL" enablement request as in the ERS branch, sent only after
				// all twenty-one flags are assigned.
				eventBroker.send("org/eclipse/e4/ui/renderer/requestEnablementUpdate", "ALL"); 
			} catch (Exception e) {
				// Any exception here, including a failed unboxing, shows the same toolbar error
				// message and prints the stack trace.
				Logger.showError(MessageBundle.errtoolbar);
				e.printStackTrace();
			}
		}
	}
	
	
}
