/*
 * Drives an editing screen for one talon register held as a shared static FcErsReestrJournal row,
 * whose View widgets are bound to that row through the static DataBindingContext. bindValues
 * builds the bindings, runs setDefaults, and attaches dirtyListener so that any later edit marks
 * the part dirty and enables the save button. save writes the row back through the register and
 * check DAOs and then rebinds. The toolbar listener factories call the static action methods, and
 * each of those refuses to run while unsaved changes exist, so setDirty(MDirtyable) must be called
 * before any of them. setFinalSum and getTalonCount total the talons of a register, exportData
 * writes them to an xlsx sheet, and TableViewerFilter hides rows by ERS number.
 */
package ru.quarara.fss.ers.parts.fcerstalonreestr.card;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.eclipse.core.databinding.Binding;
import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.core.databinding.UpdateValueStrategy;
import org.eclipse.core.databinding.beans.PojoProperties;
import org.eclipse.core.databinding.observable.ChangeEvent;
import org.eclipse.core.databinding.observable.IChangeListener;
import org.eclipse.core.databinding.observable.list.IObservableList;
import org.eclipse.e4.ui.model.application.ui.MDirtyable;
import org.eclipse.jface.databinding.swt.WidgetProperties;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.ProjectDefaults;
import ru.quarara.fss.common.custom.DateChooserComboObservableValue;
import ru.quarara.fss.common.db.control.ers.FcErsCheckDAO;
import ru.quarara.fss.common.db.control.ers.FcErsChildrenDAO;
import ru.quarara.fss.common.db.control.ers.FcErsContractDAO;
import ru.quarara.fss.common.db.control.ers.FcErsReestrDAO;
import ru.quarara.fss.common.db.control.ers.FcErsReestrJournalDAO;
import ru.quarara.fss.common.db.control.ers.FcErsTalon1DAO;
import ru.quarara.fss.common.db.control.ers.FcErsTalon1ExtraDAO;
import ru.quarara.fss.common.db.control.ers.FcErsTalon2DAO;
import ru.quarara.fss.common.db.control.ers.FcErsTalon31DAO;
import ru.quarara.fss.common.db.control.ers.FcErsTalon32DAO;
import ru.quarara.fss.common.db.control.ers.JournalJoinDAO;
import ru.quarara.fss.common.db.model.ers.FcErsCheck;
import ru.quarara.fss.common.db.model.ers.FcErsCheckJournal;
import ru.quarara.fss.common.db.model.ers.FcErsChildren;
import ru.quarara.fss.common.db.model.ers.FcErsContract;
import ru.quarara.fss.common.db.model.ers.FcErsReestr;
import ru.quarara.fss.common.db.model.ers.FcErsReestrJournal;
import ru.quarara.fss.common.db.model.ers.FcErsTalon1;
import ru.quarara.fss.common.db.model.ers.FcErsTalon1Extra;
import ru.quarara.fss.common.db.model.ers.FcErsTalon31;
import ru.quarara.fss.common.db.model.ers.FcErsTalon32;
import ru.quarara.fss.common.db.model.ers.JournalJoin;
import ru.quarara.fss.common.lov.ers.DictCheckStateLOV;
import ru.quarara.fss.common.lov.ers.DictReestrStateLOV;
import ru.quarara.fss.common.validators.Converters;
import ru.quarara.fss.common.validators.Utils;
import ru.quarara.fss.eln.E4LifeCycle;
import ru.quarara.fss.eln.menu.MenuManager;
import ru.quarara.fss.eln.preferences.Prefs;

/**
 * Класс Controller для работы с карточкой реестра талонов
 */
public class Controller {

	/**
	 * Fully qualified class name, passed as the source argument to Logger.log when building the
	 * bindings fails in bindValues.
	 */
	private static String location = Controller.class.getName();

	
	/**
	 * Флаг наличия изменений в части
	 */
	private static MDirtyable dirty;
	/**
	 * Текущая строка. Для возможности работы с ней из включенных классов
	 */
	private static FcErsReestrJournal currentRow = new FcErsReestrJournal();
	/**
	 * Для создания биндов
	 */
	static DataBindingContext ctx = new DataBindingContext();
	
	/**
	 * Фильтр поиска
	 */
	private TableViewerFilter filter;
	
	/**
	 * Добавление строки. Для работы с новой строкой, создаю геттер и если null - создаем новую строку
	 *
	 * @return currentRow - текущая строка
	 */
	public static FcErsReestrJournal getCurrentRow() {
		// When the field is null, a new empty row is returned but not stored, so each such call
		// gives a separate instance and changes to it are not seen by methods that read the field
		// directly.
		return currentRow == null ? new FcErsReestrJournal() : currentRow;
	}

	/**
	 * Обновление строки 
	 * 
	 * @param currentRow - текущая строка
	 */
	public static void setCurrentRow(FcErsReestrJournal currentRow) {
		// Only replaces the reference; existing bindings keep observing the previous object until
		// bindValues is run again, which is why callers such as createCheck call bindValues right
		// after this.
		Controller.currentRow = currentRow;
	}
	
	/**
	 * Очистка строки
	 */
	public void cleanCurrentRow(){
		// Although this is an instance method, it clears the static row shared by every user of
		// the class; afterwards getCurrentRow hands out throwaway objects, while the static
		// methods that read the field directly need setCurrentRow to be called first.
		currentRow = null;
	}
	
	/**
	 * Добавление статуса изменения
	 * работаем с dirty флагом изменения данных
	 * 
	 * @param dirty - изменены ли данные
	 */
	public static void setDirty(final MDirtyable dirty) {
		// Must run before any action method or listener, because calcelEvent, createCheck,
		// exportData, subscriptionEvent, setDefaults and dirtyListener all dereference the stored
		// part without a null check.
		Controller.dirty = dirty;
	}
	
	/**
	 * Установка Dirty
	 * 
	 * @param value - true если были изменения
	 */
	public static void setDirty(final Boolean value) {
		// Forwards to the part stored by the other overload; a call with a boolean literal
		// resolves to this overload because of its Boolean parameter.
		dirty.setDirty(value);
	}
	
	/**
	 * Передаем значение поля в модель и отмечаем, что есть изменения 
	 * 
	 * Устанавливает dirty
	 */
	static IChangeListener dirtyListener = new IChangeListener() {
		// bindValues attaches this listener to the target of every binding, so any widget change,
		// typed or set by code after the listener is attached, marks the part dirty.
		@Override
		public void handleChange(final ChangeEvent event) {
			// Marking the part dirty also makes every action method that checks isDirty refuse to
			// run until the record is saved.
			dirty.setDirty(true);
			// setDefaults is what disables the button again, after it resets the dirty flag.
			View.saveToolItem.setEnabled(true); // При обнаружении изменений становится активной кнопка Сохранить
		}
	};
	
	/**
	 * Листенер для кнопки Отказать
	 * 
	 * @return listener
	 */
	static Listener getCancelLnToolItemListener() {
		// Each call creates a new listener, so adding the result twice to one widget would run the
		// action twice per event.
		return new Listener() {
			@Override
			public void handleEvent(Event event) {
				// Goes through the static action, so the dirty check inside calcelEvent applies to
				// toolbar clicks as well.
				Controller.calcelEvent();
			}
		};
	}


	/**
	 * Builds the listener for the subscription tool item; like the other factories it returns a
	 * new instance on each call and only delegates to subscriptionEvent.
	 */
	static Listener subscriptionToolItemListener() {
		return new Listener() {
			@Override
			public void handleEvent(Event event) {
				Controller.subscriptionEvent();
			}
		};
	}
	
	
	/**
	 * Листенер для получения следующего номера реестра
	 * 
	 * @return listener
	 */
	static Listener getLnCodeListener() {
		return new Listener() {
			@Override
			public void handleEvent(Event e) {
				// A new DAO per event; the next register number is fetched from the database every
				// time the event fires.
				FcErsReestrDAO dao = new FcErsReestrDAO();
				BigInteger num = dao.selectNext();
				System.out.println(num);
				// reestrNum is bound with SWT.Modify to the row's num property, so once bindings
				// exist this text also reaches currentRow and triggers dirtyListener.
				View.reestrNum.setText(String.valueOf(num));
			}
		};
	}

	
	/**
	 * Листенер для инструмента кнопки Сохранить
	 * 
	 * @return listener
	 */
	static Listener saveToolItemListener() {
		return new Listener() {
			@Override
			public void handleEvent(Event event) {
				// Delegates to View.save, not to this class's save method.
				View.save();
			}
		};
	}  
	
	
	/**
	 * Листенер для инструмента кнопки Создать проверку
	 * 
	 * @return listener
	 */
	static Listener createCheckToolItemListener() {
		return new Listener() {
			@Override
			public void handleEvent(Event event) {
				Controller.createCheck();
			}
		};
	}
	
	/**
	 * Листенер для инструмента кнопки Экспорт
	 * 
	 * @return listener
	 */
	static Listener exportToolItemListener() {
		return new Listener() {
			@Override
			public void handleEvent(Event event) {
				Controller.exportData();
			}
		};
	}  
	
	/**
	 * Действие при нажатии кнопки отказать, если нет несохраненных изменений, если есть, то выдает диалоговое окно об ошибки
	 */
	public static void calcelEvent() {
		// The change of state is only allowed when nothing is pending, because View.save persists
		// the whole row and would otherwise store unsaved edits along with the new state.
		if (dirty.isDirty() == false) {
			// State code 5 is written into the shared row before saving, so it is part of what the
			// save persists.
			currentRow.setIdReestrState(5);
			View.save();							
			DictReestrStateLOV lov = new DictReestrStateLOV();
			// Reads the state back from the row after the save and shows its dictionary name in
			// the bound reestrState widget.
			View.reestrState.setText(lov.getNameByValue(currentRow.getIdReestrState().toString()));
		}
		else {
			// Shown instead of changing the state when the part is dirty.
			Logger.showError(MessageBundle.messagesavebeforesend);
		}
	}
	
	/**
	 * Действие при нажатии кнопки создать проверку, если нет несохраненных изменений, если есть, то выдает диалоговое окно об ошибки
	 */
	public static void createCheck() {
		if (dirty.isDirty() == false) {
			// The fully qualified name of the check journal card's View class is used both as the
			// part id for changeParts and, with "_Open" appended, as the menu refresh key.
			String checkCard = ru.quarara.fss.ers.parts.fcerscheckjournal.card.View.class.getName();
			FcErsCheckJournal newRow = new FcErsCheckJournal();
			
			//Получаем текущий договор и присваиваем для вновь создаваемой проверки
			FcErsContractDAO daoC = new FcErsContractDAO();
			// Default empty contract; it is replaced by one of the branches below, or the method
			// returns before it is used.
			FcErsContract fcContract = new FcErsContract();
			// Contract choice: exactly one contract in state 1 is used; more than one is an error
			// and the method returns; none falls back to the last element of findAll; an empty
			// table is also an error. Example: findByState(1) returning 2 contracts stops here
			// with contracttoomanyerror. Each findByState call queries again.
			if (daoC.findByState(1) != null && daoC.findByState(1).size() == 1) {
				fcContract = daoC.findByState(1).get(0);
			} else {
				if (daoC.findByState(1) != null && daoC.findByState(1).size() > 1) {
					Logger.showError(MessageBundle.contracttoomanyerror);
					return;
				} else {
					// findAll is called up to three times here; the last element is whatever that
					// list puts last.
					if (daoC.findAll().size() > 0) {
						//Берем последний существующий договор
						fcContract = daoC.findAll().get(daoC.findAll().size() - 1);
					} else {
						Logger.showError(MessageBundle.contractnotexistallerror);
						return;
					}
				}
			}
			
			//Проверка на наличие у реестра талонов, в случае если их нет, то 
			// реестр нельзя включить в проверку
			JournalJoinDAO dao = new JournalJoinDAO();
			List<JournalJoin> talons = new ArrayList<JournalJoin>();
			// The register id is taken from the table part's selected row first and from this
			// card's row only when the table row has none; if both are null the list stays empty
			// and the error below is shown.
			if (ru.quarara.fss.ers.parts.fcerstalonreestr.table.Controller.getCurrentRow().getIdReestr() != null) {
				talons = dao.selectByReestrId(ru.quarara.fss.ers.parts.fcerstalonreestr.table.Controller.getCurrentRow().getIdReestr());
			} else {
				if (getCurrentRow().getIdReestr() != null) {
					talons = dao.selectByReestrId(getCurrentRow().getIdReestr());
				}
			} 
			
			// A register without talons cannot become a check, so no new row is opened.
			if (talons.size() == 0) {
				Logger.showError(MessageBundle.errfcerscreatenewcheck);
			} else {
				// Recomputes the count and price into currentRow (and any linked check) before
				// lines below copy getFinalCountTalons and getFinalPrice, so the new check gets
				// fresh totals; it uses this card's register id even when the talon lookup used
				// the table's.
				setFinalSum(currentRow.getIdReestr());
				
				// заполняем для контракта, обязательно
				newRow.setIdContract(fcContract.getId());
				newRow.setDtContract(fcContract.getDtContract());
				newRow.setNumContract(fcContract.getNumContract());
				newRow.setBankAccount(fcContract.getBankAccountContract());
				newRow.setBankName(fcContract.getBankNameContract());
				newRow.setBankBik(fcContract.getBankBikContract());
				newRow.setPersonalAccount(fcContract.getPersonalAccount());
				newRow.setBankAccountCorr(fcContract.getBankAccountCorrContract());
				
				//Текущие атрибуты для новой проверки
				newRow.setNum(currentRow.getNum());
				newRow.setIdReestr(currentRow.getIdReestr());
				newRow.setMonth(currentRow.getMonth());
				newRow.setYear(currentRow.getYear());
				newRow.setDtCreate(currentRow.getDtCreate());
				newRow.setFinalCountTalons(currentRow.getFinalCountTalons());
				newRow.setFinalPrice(currentRow.getFinalPrice());
				
				//Применяем реквизиты ФСС
				newRow.setFssRoName(Prefs.getFssName());
				newRow.setFssAccountNum(Prefs.getFssAccount());
				newRow.setFssBankBik(Prefs.getFssBic());
				newRow.setFssBankAccountCorr(Prefs.getFssCorrAcc());
				newRow.setFssAddress(Prefs.getFssAddress());
				newRow.setFssInn(Prefs.getFssInn());
				newRow.setFssKpp(Prefs.getFssKpp());
				newRow.setRukFio(Prefs.getRukFio());
				newRow.setBuhFio(Prefs.getBuhFio());
				
				//Открываем карточку на новую проверку
				MenuManager.refresh(checkCard + "_Open", E4LifeCycle.getEventBroker());
				// Заполняем данные по выбранной строке на новой части
				E4LifeCycle.changeParts(E4LifeCycle.getPartService(), checkCard);
				// The new row is handed to the check card after its part is shown and before its
				// bindings are built, so those bindings observe this row.
				ru.quarara.fss.ers.parts.fcerscheckjournal.card.Controller.setCurrentRow(newRow);
				// Включаем слушатели						
				ru.quarara.fss.ers.parts.fcerscheckjournal.card.Controller.bindValues();
			}
		}
		else {
			// Shown when the part is dirty; nothing is created.
			Logger.showError(MessageBundle.messagesavebefor);
		}

	}

	/**
	 * Действие при нажатии кнопки экспорта, если нет несохраненных, если есть, то выдает диалоговое окно об ошибки
	 */
	public static void exportData() {
		if (dirty.isDirty() == false) {
			// try-with-resources closes the workbook whether or not writing succeeds.
			try (XSSFWorkbook workbook = new XSSFWorkbook()) {
				//Задаем имя и настраиваем ячейки
				XSSFSheet sheet = workbook.createSheet(MessageBundle.tooltiptableitem5);
			
				// Row index starts at -1 so the pre-increment places the header at row 0 and each
				// data row follows it.
				int i = -1;
				// The header has 22 columns, 0 to 21; the cell variable names do not match
				// positions (header8 is column 7, header91 column 9), since the order of the ++j
				// calls alone decides the column.
				Row header = sheet.createRow(++i);
				// Column counter, reset to -1 before each data row so the first ++j is column 0.
				int j = -1;
				Cell header0 = header.createCell(++j);
				header0.setCellValue(MessageBundle.reestrnumlabel2); //номер реестра
				Cell header1 = header.createCell(++j);
				header1.setCellValue(MessageBundle.reestrdatelabel); //дата реестра
				Cell header2 = header.createCell(++j);
				header2.setCellValue(MessageBundle.reestrstatuslabel); //статус реестра
				Cell header3 = header.createCell(++j);
				header3.setCellValue(MessageBundle.periodform); //период реестра
				Cell header4 = header.createCell(++j);
				header4.setCellValue(MessageBundle.checkjournalaccountnumlabel); //номер проверки
				Cell header5 = header.createCell(++j);
				header5.setCellValue(MessageBundle.checkjournalckechdtlabel); //дата проверки
				Cell header6 = header.createCell(++j);
				header6.setCellValue(MessageBundle.checkjournalidcheckstatelabel); //cтатус проверки
				Cell header8 = header.createCell(++j);
				header8.setCellValue(MessageBundle.changedlabel); //дата изменения
				Cell header9 = header.createCell(++j);
				header9.setCellValue(MessageBundle.talonnumber); //номер талона
				Cell header91 = header.createCell(++j);
				header91.setCellValue(MessageBundle.ersnumber); //номер ЭРС
				Cell header92 = header.createCell(++j);
				header92.setCellValue(MessageBundle.servicepricelabel); //стоимость
				Cell header10 = header.createCell(++j);
				header10.setCellValue(MessageBundle.recipientfio); //ФИО
				Cell header11 = header.createCell(++j);
				header11.setCellValue(MessageBundle.tooltipreason1); //СНИЛС
				Cell header011 = header.createCell(++j);
				header011.setCellValue(MessageBundle.tooltiptableitem4); //ПОЛИС
				Cell header12 = header.createCell(++j);
				header12.setCellValue(MessageBundle.tooltipreason2); //ДАТА РОЖДЕНИЯ
				Cell header13 = header.createCell(++j);
				header13.setCellValue(MessageBundle.tooltipreason3); //АДРЕС
				Cell header131 = header.createCell(++j);
				header131.setCellValue(MessageBundle.tooltiptableitem3); //ДАННЫЕ ДОКУМЕНТА ЛИЦА
				Cell header14 = header.createCell(++j);
				header14.setCellValue(MessageBundle.tooltipmale); //ФИО РЕБЕНКА
				Cell header15 = header.createCell(++j);
				header15.setCellValue(MessageBundle.tooltipbirthday); //ДАТА РОЖДЕНИЯ РЕБЕНКА
				Cell header16 = header.createCell(++j);
				header16.setCellValue(MessageBundle.tooltipfemale); //ПОЛИС ОМС РЕБЕНКА
				Cell header17 = header.createCell(++j);
				header17.setCellValue(MessageBundle.tooltipbozFlag); //СНИЛС РЕБЕНКА
				Cell header18 = header.createCell(++j); 
				header18.setCellValue(MessageBundle.tooltipemplFlagYes); //ПЕРИОД
			
				// Берем все талоны для данного реестра
				JournalJoinDAO daoJ = new JournalJoinDAO();
				// data refers to the same object as currentRow, so the export shows the row's
				// values as they are in memory.
				FcErsReestrJournal data = currentRow;
				List<JournalJoin> talonList = new ArrayList<JournalJoin>();
				// A null result from the DAO leaves the empty list, which leads to the single
				// register-only row below.
				if (daoJ.selectByReestrId(data.getIdReestr()) != null) {
					talonList = daoJ.selectByReestrId(data.getIdReestr());
				}
				
				// Rows per talon: a talon with children gives one row per child, any other talon
				// one row. Example: a label1 talon, a label31 talon with 2 children and a label2
				// talon give 4 data rows, at sheet rows 1 to 4.
				if (talonList.size() > 0) {
					//Если есть дети , то в отчет попадают все данные по родителю НЕСКОЛЬКИМ СТРОКАМ, которые отличаются только ребенком
					
					//Берем для каждого талона
					for(int n = 0; n < talonList.size(); n++) {
						//Проверяем какие дочерние записи связаны с нужным типом талона
						FcErsChildrenDAO dao = new FcErsChildrenDAO();
						List<FcErsChildren> child = new ArrayList<FcErsChildren>();
						// The children are looked up by the talon's id with findById32 or
						// findById31 depending on its number label; any other label, or a null
						// one, leaves the list empty and gives one parent row.
						if (talonList.get(n).getTalonNum() != null 
								&& talonList.get(n).getTalonNum().equals(MessageBundle.talon_label32)) {
							child = dao.findById32(talonList.get(n).getIdTalon());
						}
						else if (talonList.get(n).getTalonNum() != null 
								&& talonList.get(n).getTalonNum().equals(MessageBundle.talon_label31)) {
							child = dao.findById31(talonList.get(n).getIdTalon());
						}
						//Если выбранный талон имеет дочерний , то добавляем КУЧУ СТРОК ПО РОДИТЕЛЮ И НУЖНЫХ ДЕТЯМ
						if (child.size() > 0) {
							for (int b = 0; b < child.size(); b++) {
								Row row = sheet.createRow(++i);
								
								// Reset so each row fills columns from 0 again.
								j = -1;
								Cell cell0 = row.createCell(++j);
								cell0.setCellValue(data.getNum()); //номер реестра
								Cell cell1 = row.createCell(++j);
								String registrDate = ""; //дата реестра
								if (data.getDtCreate() != null) {
									registrDate = ProjectDefaults.DATE_FORMAT.format(data.getDtCreate());
								}
								cell1.setCellValue(registrDate);
								Cell cell2 = row.createCell(++j);
								
								if (data.getIdReestrState() != null) {
									// A new dictionary object is created and loaded with getLov
									// for each row before the state id is looked up by its text.
									DictReestrStateLOV lov = new DictReestrStateLOV();
									lov.getLov();
									cell2.setCellValue(lov.getNameByValue(data.getIdReestrState().toString())); //статус реестра
								} else {
									cell2.setCellValue(""); //статус реестра                    
								}
								Cell cell3 = row.createCell(++j);
								String period = "";
								// Month and year are joined by one space; if either is null the
								// period cell is an empty string.
								if (data.getMonth() != null && data.getYear() != null) {
									period = data.getMonth() + " " + data.getYear();
								}
								cell3.setCellValue(period); //период реестра
								Cell cell4 = row.createCell(++j);
								cell4.setCellValue(data.getAccountNum()); //номер проверки
								Cell cell5 = row.createCell(++j);
								// The check date is passed to the cell as it is, not formatted
								// through DATE_FORMAT like the other dates; when null the cell is
								// created but left blank.
								if (data.getCkechDt() != null) {
									cell5.setCellValue(data.getCkechDt()); //дата проверки
								}
								Cell cell6 = row.createCell(++j);
								String checkState = "";
								if (data.getIdCheckState() != null) {
									// Same per-row lookup as for the register state, using the
									// check state dictionary.
									DictCheckStateLOV lov = new DictCheckStateLOV();
									lov.getLov();
									checkState = lov.getNameByValue(data.getIdCheckState().toString());
								}
								cell6.setCellValue(checkState); //cтатус проверки
								Cell cell8 = row.createCell(++j);
								String audDt2 = ""; //дата изменения
								if (data.getDtChange() != null) {

									audDt2 = ProjectDefaults.DATE_FORMAT.format(data.getDtChange());
								}
								cell8.setCellValue(audDt2);
								Cell cell9 = row.createCell(++j);
								String talon = ""; //номер талона
								// The talon number label, the same value used above to choose
								// between findById32 and findById31.
								if (talonList.get(n).getTalonNum() != null) {
									talon = talonList.get(n).getTalonNum();
								}
								cell9.setCellValue(talon);
								Cell cell91 = row.createCell(++j);
								String ersNum = ""; //номер ЭРС
								// The ERS number is written as text through toString, or as an
								// empty string when absent.
								if (talonList.get(n).getErsNumber() != null) {
									ersNum = talonList.get(n).getErsNumber().toString();
								}
								cell91.setCellValue(ersNum);
								Cell cell92 = row.createCell(++j);
								// Цена
								String price = "1000";
								cell92.setCellValue(price);
								
								Cell cell10 = row.createCell(++j);
								String fio = ""; //фио
								// The patronymic is added only when present; surname and name are
								// concatenated without null checks, so a null part appears as the
								// text "null".
								if (talonList.get(n).getPatronimic() != null) {
									fio = talonList.get(n).getSurname() + " " 
											+ talonList.get(n).getName() + " " 
											+ talonList.get(n).getPatronimic();
								} else {
									fio = talonList.get(n).getSurname() + " " 
											+ talonList.get(n).getName();
								}
								cell10.setCellValue(fio);
								
								
								Cell cell11 = row.createCell(++j);
								String snils = ""; //снилс
								if (talonList.get(n).getSnils() != null) {
									snils = talonList.get(n).getSnils();
								}
								cell11.setCellValue(snils);
								
								Cell cell011 = row.createCell(++j);
								String polis = ""; //полис омс
								if (talonList.get(n).getPolisOmsNum() != null) {
									polis = talonList.get(n).getPolisOmsNum();
								}
								cell011.setCellValue(polis);
								
								Cell cell12 = row.createCell(++j);
								String bDate = ""; //дата рождения
								if (talonList.get(n).getBirthday() != null) {
									bDate = ProjectDefaults.DATE_FORMAT.format(talonList.get(n).getBirthday());
								}
								cell12.setCellValue(bDate);
								
								Cell cell13 = row.createCell(++j);
								String address = ""; //адрес
								if (talonList.get(n).getRecipientAddress() != null) {
									address = talonList.get(n).getRecipientAddress();
								}
								cell13.setCellValue(address);
								
								Cell cell131 = row.createCell(++j);
								String docUlData = ""; //данные документа
								// Document data is filled only when all five parts are present,
								// joined by spaces in the order type, number, series, issuing
								// organ, formatted date; any missing part leaves the whole cell
								// empty.
								if (talonList.get(n).getIddictdocultype() != null
										&& talonList.get(n).getDocNumUl() != null
										&& talonList.get(n).getDocSerUl() != null
										&& talonList.get(n).getDocOrganUl() != null
										&& talonList.get(n).getDocDtUl() != null) {
									docUlData = talonList.get(n).getIddictdocultype() + " " 
											+ talonList.get(n).getDocNumUl() + " " 
											+ talonList.get(n).getDocSerUl() + " " 
											+ talonList.get(n).getDocOrganUl() + " " 
											+ ProjectDefaults.DATE_FORMAT.format(talonList.get(n).getDocDtUl());
								}
								cell131.setCellValue(docUlData);
								
								
								//Данные по дочерним записям
								Cell cell14 = row.createCell(++j); //ФИО ребенка
								String fioChild = "";
								// Child name follows the same rule as the recipient's: patronymic
								// only when present.
								if (child.get(b).getPatronimic() != null) {
									fioChild = child.get(b).getSurname() + " " 
											+ child.get(b).getName() + " " 
											+ child.get(b).getPatronimic();
								} else {
									fioChild = child.get(b).getSurname() + " " 
											+ child.get(b).getName();
								}
								cell14.setCellValue(fioChild);
								
								// Child birth date is formatted with DATE_FORMAT, or left as an
								// empty string when absent.
								Cell cell15 = row.createCell(++j); //дата рождения ребенка
								String birthDate = "";
								if (child.get(b).getBirthday() != null) {
									birthDate = ProjectDefaults.DATE_FORMAT.format(child.get(b).getBirthday());
								}
								cell15.setCellValue(birthDate);
								
								// Child OMS policy number, or an empty string when absent.
								Cell cell16 = row.createCell(++j); //Полис ОМС ребенка
								String omsChild = "";
								if (child.get(b).getPolisOmsNum() != null) {
									omsChild = child.get(b).getPolisOmsNum();
								}
								cell16.setCellValue(omsChild);
								
								// Child SNILS, written as stored; no SNILS converter is applied in
								// the export.
								Cell cell17 = row.createCell(++j); //СНИЛС ребенка
								String snilsChild = "";
								if (child.get(b).getSnils() != null) {
									snilsChild = child.get(b).getSnils();
								}
								cell17.setCellValue(snilsChild);
								
								Cell cell18 = row.createCell(++j); //период
								String periodChild = "";
								// The period is written as "begin - end" only when both dates
								// exist; one missing date leaves the cell empty.
								if (child.get(b).getDtBegin() != null
										&& child.get(b).getDtEnd() != null) {
									periodChild = ProjectDefaults.DATE_FORMAT.format(child.get(b).getDtBegin()) + " - "
											+ ProjectDefaults.DATE_FORMAT.format(child.get(b).getDtEnd());
								}
								cell18.setCellValue(periodChild);
							} 
	
						}
						//Если у выбранного талона нет дочернего, то тогда добавляем ТОЛЬКО СТРОКИ ПО РОДИТЕЛЮ
						else {
							// Parent-only rows fill columns 0 to 16 and leave the five child
							// columns absent.
							Row row = sheet.createRow(++i);
							
							j = -1;
							Cell cell0 = row.createCell(++j);
							cell0.setCellValue(data.getNum()); //номер реестра
							Cell cell1 = row.createCell(++j);
							String registrDate = ""; //дата реестра
							if (data.getDtCreate() != null) {
								registrDate = ProjectDefaults.DATE_FORMAT.format(data.getDtCreate());
							}
							cell1.setCellValue(registrDate);
							Cell cell2 = row.createCell(++j);
							
							if (data.getIdReestrState() != null) {
								DictReestrStateLOV lov = new DictReestrStateLOV();
								lov.getLov();
								cell2.setCellValue(lov.getNameByValue(data.getIdReestrState().toString())); //статус реестра
							} else {
								cell2.setCellValue(""); //статус реестра                    
							}
							Cell cell3 = row.createCell(++j);
							String period = "";
							if (data.getMonth() != null && data.getYear() != null) {
								period = data.getMonth() + " " + data.getYear();
							}
							cell3.setCellValue(period); //период реестра
							Cell cell4 = row.createCell(++j);
							cell4.setCellValue(data.getAccountNum()); //номер проверки
							Cell cell5 = row.createCell(++j);
							if (data.getCkechDt() != null) {
								cell5.setCellValue(data.getCkechDt()); //дата проверки
							}
							Cell cell6 = row.createCell(++j);
							String checkState = "";
							if (data.getIdCheckState() != null) {
								DictCheckStateLOV lov = new DictCheckStateLOV();
								lov.getLov();
								checkState = lov.getNameByValue(data.getIdCheckState().toString());
							}
							cell6.setCellValue(checkState); //cтатус проверки
							Cell cell8 = row.createCell(++j);
							String audDt2 = ""; //дата изменения
							if (data.getDtChange() != null) {

								audDt2 = ProjectDefaults.DATE_FORMAT.format(data.getDtChange());
							}
							cell8.setCellValue(audDt2);
							Cell cell9 = row.createCell(++j);
							String talon = ""; //номер талона
							if (talonList.get(n).getTalonNum() != null) {
								talon = talonList.get(n).getTalonNum();
							}
							cell9.setCellValue(talon);
							Cell cell91 = row.createCell(++j);
							String ersNum = ""; //номер ЭРС
							if (talonList.get(n).getErsNumber() != null) {
								ersNum = talonList.get(n).getErsNumber().toString();
							}
							cell91.setCellValue(ersNum);
							Cell cell92 = row.createCell(++j);
							// Цена
							String price = "";
							if  (talonList.get(n).getTalonNum() != null 
									&& talonList.get(n).getTalonNum().equals(MessageBundle.talon_label1)
									&& talonList.get(n).getPhelpFlag() != null
									&& talonList.get(n).getPhelpFlag() == 1) {
								// Same amount that setFinalSum adds for such a talon.
								price = "4000";
							}
							else if  (talonList.get(n).getTalonNum() != null 
									&& talonList.get(n).getTalonNum().equals(MessageBundle.talon_label1)) {
								price = "3000";
							}
							else if  (talonList.get(n).getTalonNum() != null 
									&& talonList.get(n).getTalonNum().equals(MessageBundle.talonLabel1Extra)) {
								price = "1000";
							}
							else if  (talonList.get(n).getTalonNum() != null 
									&& talonList.get(n).getTalonNum().equals(MessageBundle.talon_label2)) {
								price = "6000";
							}
							cell92.setCellValue(price);
							
							Cell cell10 = row.createCell(++j);
							String fio = ""; //фио
							if (talonList.get(n).getPatronimic() != null) {
								fio = talonList.get(n).getSurname() + " " 
										+ talonList.get(n).getName() + " " 
										+ talonList.get(n).getPatronimic();
							} else {
								fio = talonList.get(n).getSurname() + " " 
										+ talonList.get(n).getName();
							}
							cell10.setCellValue(fio);
							
							
							Cell cell11 = row.createCell(++j);
							String snils = ""; //снилс
							if (talonList.get(n).getSnils() != null) {
								snils = talonList.get(n).getSnils();
							}
							cell11.setCellValue(snils);
							
							Cell cell011 = row.createCell(++j);
							String polis = "";
							if (talonList.get(n).getPolisOmsNum() != null) {
								polis = talonList.get(n).getPolisOmsNum();
							}
							cell011.setCellValue(polis);
							
							Cell cell12 = row.createCell(++j);
							String bDate = ""; //дата рождения
							if (talonList.get(n).getBirthday() != null) {
								bDate = ProjectDefaults.DATE_FORMAT.format(talonList.get(n).getBirthday());
							}
							cell12.setCellValue(bDate);
							
							Cell cell13 = row.createCell(++j);
							String address = ""; //адрес
							if (talonList.get(n).getRecipientAddress() != null) {
								address = talonList.get(n).getRecipientAddress();
							}
							cell13.setCellValue(address);
							
							Cell cell131 = row.createCell(++j);
							String docUlData = ""; //данные документа
							if (talonList.get(n).getIddictdocultype() != null
									&& talonList.get(n).getDocNumUl() != null
									&& talonList.get(n).getDocSerUl() != null
									&& talonList.get(n).getDocOrganUl() != null
									&& talonList.get(n).getDocDtUl() != null) {
								docUlData = talonList.get(n).getIddictdocultype() + " " 
										+ talonList.get(n).getDocNumUl() + " " 
										+ talonList.get(n).getDocSerUl() + " " 
										+ talonList.get(n).getDocOrganUl() + " " 
										+ ProjectDefaults.DATE_FORMAT.format(talonList.get(n).getDocDtUl());
							}
							cell131.setCellValue(docUlData);
						}

					} 
				}
				//Если нет талонов
				else {
					// Without talons one row is written with only the eight register and check
					// columns, 0 to 7.
					Row row = sheet.createRow(++i);
					
					j = -1;
					Cell cell0 = row.createCell(++j);
					cell0.setCellValue(data.getNum()); //номер реестра
					Cell cell1 = row.createCell(++j);
					String registrDate = ""; //дата реестра
					if (data.getDtCreate() != null) {
						registrDate = ProjectDefaults.DATE_FORMAT.format(data.getDtCreate());
					}
					cell1.setCellValue(registrDate);
					Cell cell2 = row.createCell(++j);
					
					if (data.getIdReestrState() != null) {
						DictReestrStateLOV lov = new DictReestrStateLOV();
						lov.getLov();
						cell2.setCellValue(lov.getNameByValue(data.getIdReestrState().toString())); //статус реестра
					} else {
						cell2.setCellValue(""); //статус реестра                    
					}
					Cell cell3 = row.createCell(++j);
					String period = "";
					if (data.getMonth() != null && data.getYear() != null) {
						period = data.getMonth() + " " + data.getYear();
					}
					cell3.setCellValue(period); //период реестра
					Cell cell4 = row.createCell(++j);
					cell4.setCellValue(data.getAccountNum()); //номер проверки
					Cell cell5 = row.createCell(++j);
					if (data.getCkechDt() != null) {
						cell5.setCellValue(data.getCkechDt()); //дата проверки
					}
					Cell cell6 = row.createCell(++j);
					String checkState = "";
					if (data.getIdCheckState() != null) {
						DictCheckStateLOV lov = new DictCheckStateLOV();
						lov.getLov();
						checkState = lov.getNameByValue(data.getIdCheckState().toString());
					}
					cell6.setCellValue(checkState); //cтатус проверки
					Cell cell8 = row.createCell(++j);
					String audDt2 = ""; //дата изменения
					if (data.getDtChange() != null) {

						audDt2 = ProjectDefaults.DATE_FORMAT.format(data.getDtChange());
					}
					cell8.setCellValue(audDt2);
				}
				
				// Выбор каталога для сохранения и формирование xlsx
				Shell shell = new Shell();
				// SWT.SAVE opens a save dialog; the filter offers only *.xlsx and the proposed
				// file name is the same text as the sheet name.
				FileDialog dialog = new FileDialog(shell, SWT.SAVE);
				dialog.setFilterNames(new String[] { MessageBundle.excelfiles });
				dialog.setFilterExtensions(new String[] { "*.xlsx" });
				dialog.setFileName(MessageBundle.tooltiptableitem5);
	
				// The workbook is fully built before this point, so cancelling the dialog simply
				// discards it.
				String filename = dialog.open();
				// If the dialog is cancelled, open returns null and nothing is written.
				if (filename != null) {
					// FileOutputStream replaces any existing file of that name; the stream is
					// closed by its own try-with-resources before the workbook is closed.
					try (FileOutputStream outputStream = new FileOutputStream(filename)) {
						workbook.write(outputStream);
					}
				}
				
			} catch (FileNotFoundException e) {
				// FileNotFoundException must be caught before IOException because it is a
				// subclass; both only print the trace and show the exception text.
				e.printStackTrace();
				Logger.showError(e.toString());
			} catch (IOException e) {
				e.printStackTrace();
				Logger.showError(e.toString());
			}
		
		}		
		else {
			// Export is refused while changes are unsaved, so the sheet always reflects saved
			// data.
			Logger.showError(MessageBundle.messagesavebefor);
		}
	}
	
	/**
	 * Действие при нажатии кнопки оформить подписку, если нет несохраненных изменений, если есть, то выдает диалоговое окно об ошибки
	 */
	public static void subscriptionEvent() {
		// Same flow as calcelEvent with state code 30: set on the row, saved through View.save,
		// then shown by name.
		if (dirty.isDirty() == false) {
			currentRow.setIdReestrState(30);
			View.save();							
			DictReestrStateLOV lov = new DictReestrStateLOV();
			View.reestrState.setText(lov.getNameByValue(currentRow.getIdReestrState().toString()));
		}
		else {
			Logger.showError(MessageBundle.messagesavebeforesend);
		}
	}
	
	
	/**
	 * Метод установки "доступности" полей, в зависимости от определенных условий
	 */
	public static void setAllFieldsEnabled(){
		
		// Nothing is toggled when the row or its state is missing; only the create-check button
		// rule at the end still applies.
		if (currentRow != null
				&& currentRow.getIdReestrState() != null) {
			// Stays false unless the state is in the list below, so any other state disables every
			// field handled here. Example: state 30 is not in the list, so all these widgets
			// become disabled.
			boolean enabled = false;
	
			//Проверяем, чтобы статус был в перечисленых, то делаем возможным редактирование любых полей.
			// В зависимости если нет idcheck, то поля проверки недоступны
			boolean fill = ("10").equalsIgnoreCase(currentRow.getIdReestrState().toString()) 
				    || ("20").equalsIgnoreCase(currentRow.getIdReestrState().toString()) 
				    || ("50").equalsIgnoreCase(currentRow.getIdReestrState().toString()) 
				    || ("80").equalsIgnoreCase(currentRow.getIdReestrState().toString())
				    || ("70").equalsIgnoreCase(currentRow.getIdReestrState().toString())
				    || ("5").equalsIgnoreCase(currentRow.getIdReestrState().toString())
				    || ("17").equalsIgnoreCase(currentRow.getIdReestrState().toString())
				    || ("18").equalsIgnoreCase(currentRow.getIdReestrState().toString());
			// A state in the list, for example 10, sets enabled to true for every widget in the
			// block below.
			if(fill) {enabled = true;};

			//Делаем активными поля в зависимости от выполнения условий
			if (currentRow.getIdCheck() != null) {
				// All widgets, including the register fields further down, are toggled only when
				// the row has a check; for a row without one, setEnabled is not called here and
				// each widget keeps its current state.
				View.accountNum.setEnabled(enabled ); //Номер проверки	
				View.accountNumLabel.setEnabled(enabled); //Лейбл номер проверки
				View.bankAccount.setEnabled(enabled); //Расчетный счет
				View.bankAccountLabel.setEnabled(enabled); //Лейбл расчетный счет
				View.bankAccountCorr.setEnabled(enabled); //корр. счет
				View.bankAccountCorrLabel.setEnabled(enabled); //Лейбл корр. счет
				View.bankBik.setEnabled(enabled); //БИК
				View.bankBikLabel.setEnabled(enabled); //Лейбл БИК
				View.bankName.setEnabled(enabled); //банк
				View.bankNameLabel.setEnabled(enabled); //Лейбл банка
				View.ckechDt.setEnabled(enabled); //дата проверки
				View.ckechDtLabel.setEnabled(enabled); //Лейбл даты проверки
				View.contractDt.setEnabled(enabled); //Дата контракта
				View.contractDtLabel.setEnabled(enabled); //Лейбл даты контракта
				View.contractNum.setEnabled(enabled); //номер контракта
				View.contractNumLabel.setEnabled(enabled); //лейбл номера контракта
				View.finalSum.setEnabled(enabled); //final sum
				View.finalSumLabel.setEnabled(enabled); //лейбл final sum
				View.checkNameLabel.setEnabled(enabled); //лейбл наименования проверки
				View.checkName.setEnabled(enabled); //наименование проверки
				View.personalAccountLabel.setEnabled(enabled); //лейбл лицевого счета
				View.personalAccount.setEnabled(enabled); //лицевой счет
				View.idCheckStateLabel.setEnabled(enabled); //Статус проверки
				
				
				// These register-level widgets sit inside the same check test, so they follow the
				// state rule only for registers that already have a check.
				View.lpuInn.setEnabled(enabled ); //ИНН лпу
				View.lpuInnLabel.setEnabled(enabled); 
				View.lpuName.setEnabled(enabled); //Имя лпу
				View.lpuNameLabel.setEnabled(enabled); 
				View.lpuOgrn.setEnabled(enabled); //ОГРН лпу
				View.lpuOgrnLabel.setEnabled(enabled); 
				View.month.setEnabled(enabled); //Выбор месяца отчетного периода проверки 
				View.year.setEnabled(enabled); //Выбор года отчетного периода проверки
				// The talon table and the add-talon button share the same enabled value as the
				// text fields.
				View.talonTable.setEnabled(enabled); //Таблица
				View.addTalon.setEnabled(enabled); //Кнопка добавить талон
				View.periodLabel.setEnabled(enabled);
				View.reestrNum.setEnabled(enabled); //номер реестра
				View.reestrNumLabel.setEnabled(enabled); //лейбл номера реестра
				View.reestrState.setEnabled(enabled); //статус реестра
				View.reestrStateLabel.setEnabled(enabled); //лейбл статуса реестра
				View.resstrDate.setEnabled(enabled); //дата реестра
				View.resstrDateLabel.setEnabled(enabled); //лейбл даты реестра
				
			}
		}
		
		//Кнопка отключается, если проверка существует
		if (ru.quarara.fss.ers.parts.fcerstalonreestr.table.Controller.getCurrentRow() != null) {
		// Decided from the table part's selected row, not this card's row; this method only
		// disables the button and never enables it again.
		if (ru.quarara.fss.ers.parts.fcerstalonreestr.table.Controller.getCurrentRow().getIdCheck() != null){
				View.createCheckToolItem.setEnabled(false);
			} 
		}
	}
		
	/**
	 * Метод установки значений по умолчанию
	 */
	public static void setDefaults() {
		
		
		// Reads currentRow directly, so the row must be set before this runs.
		if (currentRow.getIdReestr() != null) {
			if (currentRow.getIdReestrState() != null) {
				DictReestrStateLOV lov = new DictReestrStateLOV();
				// The state name is written into a widget bound with SWT.Modify, which is why
				// bindValues attaches dirtyListener only after calling this method.
				View.reestrState.setText(lov.getNameByValue(currentRow.getIdReestrState().toString()));        			
			}

		}
		
		if (currentRow.getIdCheckState() != null) {
			DictCheckStateLOV lov = new DictCheckStateLOV();
			// Check state name is shown only when the row has a check state.
			View.idDictCheckState.setText(lov.getNameByValue(currentRow.getIdCheckState().toString()));        			
		}
		
		
		//Берем данные по ЛПУ из настроек
		View.lpuName.setText(Prefs.getLpuName());
		// LPU name, INN and OGRN always come from preferences and overwrite whatever these widgets
		// held.
		View.lpuInn.setText(Prefs.getLpuINN());
		View.lpuOgrn.setText(Prefs.getLpuOGRN());
		
		// The sum is shown only for registers that have both an id and a check; otherwise finalSum
		// is left as it is.
		int sum = 0;
		if (currentRow != null && currentRow.getIdReestr() != null) {
			if (currentRow.getIdCheck() != null) {
				// setFinalSum also updates currentRow and the linked check in the database, so
				// opening a register with a check can write to the database.
				sum = setFinalSum(currentRow.getIdReestr());
				View.finalSum.setText(String.valueOf(sum));
			}
		}
		
		// Отключаем кнопку Сохранить до внесения изменений
		dirty.setDirty(false);
		// Runs after all default text is set, so the register opens clean with saving disabled
		// until a real edit.
		View.saveToolItem.setEnabled(false);

		// Устанавливаем доступность полей, в зависимости от условий
		setAllFieldsEnabled();
	}
	
	
	/**
	 * Метод установки суммы final sum
	 * 
	 * @return sum
	 */
	public static int setFinalSum(final Integer idReestr) {
		// Both result values are taken from the DAOs for the given register id. Example: two talon
		// 1 rows (one with phelpFlag 1), one extra, one talon 2, and one talon 31 with 2 children
		// give count 5 and sum 4000+3000+1000+6000+2000 = 16000.
		System.out.println(idReestr);
		int count = 0;
		int sum = 0;
		FcErsTalon1DAO dao1 = new FcErsTalon1DAO();
		final FcErsTalon1ExtraDAO dao1Extra = new FcErsTalon1ExtraDAO();
		FcErsTalon2DAO dao2 = new FcErsTalon2DAO();
		FcErsTalon31DAO dao31 = new FcErsTalon31DAO();
		FcErsTalon32DAO dao32 = new FcErsTalon32DAO();
		
		//Подсчет для ТАЛОН 1
		if (dao1.findByIdReestr(idReestr).size() > 0) {
			// считаем количество найденых талонов 1
			count += dao1.findByIdReestr(idReestr).size();
			// findByIdReestr is queried three times for talon 1; the size checks and the loop each
			// use their own call.
			List<FcErsTalon1> list = dao1.findByIdReestr(idReestr);
			for(int i =0; i < list.size(); i++) {
				//Если есть определнное условие, то вывод получается другой
				if (list.get(i).getPhelpFlag() != null 
						&& list.get(i).getPhelpFlag() == 1) {
					// A talon 1 adds 4000 only when phelpFlag is exactly 1; a null or any other
					// flag adds 3000.
					sum += 4000;
				} 
				else {
					sum += 3000;
				}
			}
		} 

		// Unlike the other DAOs, this result is checked for null before use.
		final List<FcErsTalon1Extra> talons1Extra = dao1Extra.findListByIdReestr(idReestr);
		if(talons1Extra!=null && !talons1Extra.isEmpty()){
			count += talons1Extra.size();
			// A fixed 1000 for each extra talon.
			sum += 1000 * talons1Extra.size(); // фиксированная стоимость
		}

		//Подсчет для ТАЛОН 2
		if (dao2.findByIdReestr(idReestr).size() > 0) {
			// Talon 2 adds 6000 per talon and 1 each to the count.
			count += dao2.findByIdReestr(idReestr).size();
			sum += 6000 * dao2.findByIdReestr(idReestr).size();
		}

		//Подсчет для ТАЛОН 31
		if (dao31.findByIdReestr(idReestr).size() > 0) {
			// For talons 31 and 32 the sum is 1000 per child, not per talon, while the count adds
			// one per talon; a talon with no children counts 1 and adds 0.
			FcErsChildrenDAO daoCh = new FcErsChildrenDAO(); 
			//Считаем суммму с учетом количества дочерних записей, 
			// так как дочерняя запись - отдельный ребенок 
			// = 1000
			for(int j =0; j < dao31.findByIdReestr(idReestr).size(); j++) {
				// The talon list is fetched again on every loop pass, and each pass also queries
				// that talon's children.
				List<FcErsChildren> listCh = daoCh.findById31(dao31.findByIdReestr(idReestr).get(j).getId());
				sum += 1000 * listCh.size();
			}
			count += dao31.findByIdReestr(idReestr).size();
		}

		//Подсчет для ТАЛОН 32
		if (dao32.findByIdReestr(idReestr).size() > 0) {
			FcErsChildrenDAO daoCh = new FcErsChildrenDAO(); 
			for(int j =0; j < dao32.findByIdReestr(idReestr).size(); j++) {
				// Same per-child rule as for talon 31, using findById32.
				List<FcErsChildren> listCh = daoCh.findById32(dao32.findByIdReestr(idReestr).get(j).getId());
				sum += 1000 * listCh.size();
			}
			count += dao32.findByIdReestr(idReestr).size();
		}
		
		FcErsReestrDAO daoR = new FcErsReestrDAO(); 
		// Loaded only to find the linked check id; the register row itself is not changed here.
		FcErsReestr reestr = daoR.findById(idReestr);

		//Для текущей строки изменение всех параметров
		currentRow.setFinalCountTalons(count);
		// The totals are always written into the shared current row, regardless of whether
		// idReestr is that row's register; the price is stored as text.
		currentRow.setFinalPrice(String.valueOf(sum));
		//Если существует, то записываем и в чек с которым есть связка
		if (reestr != null && reestr.getIdCheck() != null) {
			// The linked check is updated and merged only when the register has a check id that
			// can be found.
			FcErsCheckDAO checkDao = new FcErsCheckDAO();
			if (checkDao.findById(reestr.getIdCheck()) != null) {
 				FcErsCheck check = checkDao.findById(reestr.getIdCheck());
 				check.setFinalCountTalons(count);
 				check.setFinalPrice(String.valueOf(sum));
 				checkDao.merge(check);				
			}
		}
		// Only the sum is returned; callers read the count from currentRow.
		return sum;

	}

	
	/**
	 * Добавляет бинды для текущей строки
	 */
	public static void bindValues() {
		try {
		    // The old bindings are read before dispose so dirtyListener can be removed from their
		    // widgets; the same widgets are bound again below, and without this each rebind would
		    // add another copy of the listener.
		    IObservableList bindings = ctx.getValidationStatusProviders();
		    for (Object o : bindings) {
		    	Binding b = (Binding)o;
		    	b.getTarget().removeChangeListener(dirtyListener);
			}

		    // Disposes every existing binding before new ones are built.
		    ctx.dispose();
			
			// конвертеры
			Converters.BooleanToIntegerConverter b2i =
				new Converters.BooleanToIntegerConverter();
			Converters.IntegerToBooleanConverter i2b =
				new Converters.IntegerToBooleanConverter();
			Converters.SNILSToFormattedSNILSConverter s2fs =
				new Converters.SNILSToFormattedSNILSConverter();
			Converters.FormattedSNILSToSNILSConverter fs2s =
				new Converters.FormattedSNILSToSNILSConverter();
			// s2ts is the only converter passed to a binding below; the other four are created
			// without being used in any binding.
			Converters.StringToTrimmedStringConverter s2ts
 				= new Converters.StringToTrimmedStringConverter();
			
			// SWT.Modify pushes each keystroke into the model at once, so dirtyListener fires on
			// every change of the text.
			ctx.bindValue(
					WidgetProperties.text(SWT.Modify).observe(View.reestrNum),
					PojoProperties.value(FcErsReestrJournal.class, "num").observe(currentRow)
							);
			
			ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(View.reestrState),
					PojoProperties.value(FcErsReestrJournal.class, "idReestrState").observe(currentRow));
			
			// text() without an event type is used for the month and year controls, unlike the
			// SWT.Modify text fields.
			ctx.bindValue(WidgetProperties.text().observe(View.month),
					PojoProperties.value(FcErsReestrJournal.class, "month").observe(currentRow));
			
			ctx.bindValue(WidgetProperties.text().observe(View.year),
					PojoProperties.value(FcErsReestrJournal.class, "year").observe(currentRow));
			
			// The date chooser is observed through DateChooserComboObservableValue, bound with the
			// default strategies and no converter.
			ctx.bindValue(new DateChooserComboObservableValue(View.resstrDate),
							PojoProperties.value(FcErsReestrJournal.class, "dtCreate").observe(currentRow));
			// Поля проверки привязываются только если у выбранного реестра есть проверка
			if (ru.quarara.fss.ers.parts.fcerstalonreestr.table.Controller.getCurrentRow().getIdCheck() != null) {
				// Check fields are bound only when the table part's selected row has a check, and
				// use the trimming converter in both directions, model to widget and widget to
				// model.
				ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(View.accountNum), //номер проверки
						PojoProperties.value(FcErsReestrJournal.class, "accountNum").observe(currentRow), 
						new UpdateValueStrategy().setConverter(s2ts), 
						new UpdateValueStrategy().setConverter(s2ts));

				ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(View.checkName),
						PojoProperties.value(FcErsReestrJournal.class, "checkName").observe(currentRow), 
						new UpdateValueStrategy().setConverter(s2ts), 
						new UpdateValueStrategy().setConverter(s2ts));
				
				ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(View.bankName),
						PojoProperties.value(FcErsReestrJournal.class, "bankName").observe(currentRow), 
						new UpdateValueStrategy().setConverter(s2ts), 
						new UpdateValueStrategy().setConverter(s2ts));
				
				ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(View.bankAccount),
						PojoProperties.value(FcErsReestrJournal.class, "bankAccount").observe(currentRow), 
						new UpdateValueStrategy().setConverter(s2ts), 
						new UpdateValueStrategy().setConverter(s2ts));
				
				ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(View.bankBik),
						PojoProperties.value(FcErsReestrJournal.class, "bankBik").observe(currentRow), 
						new UpdateValueStrategy().setConverter(s2ts), 
						new UpdateValueStrategy().setConverter(s2ts));
				
				ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(View.bankAccountCorr),
						PojoProperties.value(FcErsReestrJournal.class, "bankAccountCorr").observe(currentRow), 
						new UpdateValueStrategy().setConverter(s2ts), 
						new UpdateValueStrategy().setConverter(s2ts));
				
				ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(View.personalAccount),
						PojoProperties.value(FcErsReestrJournal.class, "personalAccount").observe(currentRow), 
						new UpdateValueStrategy().setConverter(s2ts), 
						new UpdateValueStrategy().setConverter(s2ts));
				
				ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(View.contractNum),
						PojoProperties.value(FcErsReestrJournal.class, "contractNum").observe(currentRow), 
						new UpdateValueStrategy().setConverter(s2ts), 
						new UpdateValueStrategy().setConverter(s2ts));

				
				// The final sum widget is bound to finalPrice as text, so the value set by
				// setFinalSum is what the widget shows after updateTargets.
				ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(View.finalSum),
						PojoProperties.value(FcErsReestrJournal.class, "finalPrice").observe(currentRow), 
						new UpdateValueStrategy().setConverter(s2ts), 
						new UpdateValueStrategy().setConverter(s2ts));

				// Check and contract dates use the same date chooser observable as the register
				// date.
				ctx.bindValue(new DateChooserComboObservableValue(View.ckechDt),
						PojoProperties.value(FcErsReestrJournal.class, "ckechDt").observe(currentRow));
				
				ctx.bindValue(new DateChooserComboObservableValue(View.contractDt),
						PojoProperties.value(FcErsReestrJournal.class, "dtContract").observe(currentRow));
				
				// The check state widget holds the state name set by setDefaults while the model
				// property is the state id.
				ctx.bindValue(WidgetProperties.text().observe(View.idDictCheckState),
						PojoProperties.value(FcErsReestrJournal.class, "idCheckState").observe(currentRow));

			}
			
			//Устанавливаем значения по умолчанию
			setDefaults();
			
			// Listeners are attached only after setDefaults, so the default values written into
			// widgets do not mark the part dirty.
			bindings = ctx.getValidationStatusProviders();
		    for (Object o : bindings) {
		    	Binding b = (Binding)o;
		    	b.getTarget().addChangeListener(dirtyListener);
			}
			
		} catch (Exception e) {
			 // Failures are only logged with the message, so the context may be left with only the
			 // bindings created before the error.
			 Logger.log(location
					 , MessageBundle.logerrorbindcontext 
					 + e.getMessage()
					 );
			 e.printStackTrace();
		}
	}
	
	
	/**
	 * Нажатие на кнопку "Save" - сохранение записи в таблицу 
	 */
	public static void save() {
		FcErsReestrDAO dao = new FcErsReestrDAO();
		// A row without a state is saved with state code 10.
		if(currentRow.getIdReestrState() == null) {currentRow.setIdReestrState(10);};
		// An existing register is loaded and updated in place; otherwise a new entity is merged
		// and the id it returns is copied back into the current row, so the next save updates
		// instead of inserting again.
		if (dao.findById(currentRow.getIdReestr()) != null) {
			FcErsReestr fcReestr = dao.findById(currentRow.getIdReestr());
			// Записываем данные из текущей строки в соответствующие поля 
			// в БД объект. Для сохранения и обновления данных
			fcReestr.setNum(currentRow.getNum());
			fcReestr.setDtCreate(currentRow.getDtCreate());
			fcReestr.setIdReestrState(currentRow.getIdReestrState());
			fcReestr.setIdContract(currentRow.getIdContract());
			fcReestr.setIdCheck(currentRow.getIdCheck());
			fcReestr.setIdPeriod(currentRow.getIdPeriod());
			fcReestr.setMonth(currentRow.getMonth());
			fcReestr.setYear(currentRow.getYear());
			dao.merge(fcReestr);
		} else {
			FcErsReestr fcReestr = new FcErsReestr();

			fcReestr.setNum(currentRow.getNum());
			fcReestr.setDtCreate(currentRow.getDtCreate());
			fcReestr.setIdReestrState(currentRow.getIdReestrState());
			fcReestr.setIdContract(currentRow.getIdContract());
			fcReestr.setIdCheck(currentRow.getIdCheck());
			fcReestr.setIdPeriod(currentRow.getIdPeriod());
			fcReestr.setMonth(currentRow.getMonth());
			fcReestr.setYear(currentRow.getYear());

			FcErsReestr fcReestr1 = (FcErsReestr) dao.merge(fcReestr);
			// Goes through getCurrentRow, which here returns the field itself since it was used
			// above.
			getCurrentRow().setIdReestr(fcReestr1.getId());
		}
		
		FcErsCheckDAO daoCheck = new FcErsCheckDAO();
		// Проверка FcErsCheck на наличие чека в текущей строке
		if (daoCheck.findById(currentRow.getIdCheck()) != null) {
			FcErsCheck fcCheck = daoCheck.findByCheckNum(currentRow.getIdCheck().toString());
			// Записываем данные из текущей строки в соответствующие поля 
			// в БД объект. Для сохранения и обновления данных
			fcCheck.setAccountNum(currentRow.getAccountNum());
			fcCheck.setCheckName(currentRow.getCheckName());
			fcCheck.setCkechDt(currentRow.getCkechDt());
			fcCheck.setCheckName(currentRow.getCheckName());
			fcCheck.setFinalPrice(currentRow.getFinalPrice());
			// The totals stored by the last setFinalSum run are copied to the check.
			fcCheck.setFinalCountTalons(currentRow.getFinalCountTalons());
			daoCheck.merge(fcCheck);
		}
		
		FcErsReestrJournalDAO daoJ = new FcErsReestrJournalDAO();
		daoJ.select();
		
		// Rebuilding order: dispose, bindValues (which also runs setDefaults and reattaches
		// dirtyListener), then updateTargets pushes the model into the widgets; that push fires
		// dirtyListener, so setDefaults is called again to clear dirty and disable saving.
		ctx.dispose();
		bindValues();
		ctx.updateTargets();
		setDefaults();
	}
	
	/**
	 * Определяет количество талонов всевозможных типов для заданного реестра
	 * 
	 * @return count
	 */
	public static int getTalonCount(final Integer idReestr) {
		// Same per-type talon counts as setFinalSum, without sums and without writing anything;
		// talons 31 and 32 count once each regardless of children. Example: 2 talon 1, 1 extra and
		// 3 talon 31 give 6.
		int count = 0;
		FcErsTalon1DAO dao1 = new FcErsTalon1DAO();
		FcErsTalon1ExtraDAO dao1Extra = new FcErsTalon1ExtraDAO();
		FcErsTalon2DAO dao2 = new FcErsTalon2DAO();
		FcErsTalon31DAO dao31 = new FcErsTalon31DAO();
		FcErsTalon32DAO dao32 = new FcErsTalon32DAO();
		
		//Подсчет для ТАЛОН 1
		if (dao1.findByIdReestr(idReestr) != null) {
			// считаем количество найденых талонов 1
			count += dao1.findByIdReestr(idReestr).size();
		} 
		final List<FcErsTalon1Extra> talons1Extra = dao1Extra.findListByIdReestr(idReestr);
		if(talons1Extra!=null && !talons1Extra.isEmpty()){
			count += talons1Extra.size();
		}
		//Подсчет для ТАЛОН 2
		if (dao2.findByIdReestr(idReestr) != null) {
			count += dao2.findByIdReestr(idReestr).size();
		}
		//Подсчет для ТАЛОН 31
		if (dao31.findByIdReestr(idReestr) != null) {
			count += dao31.findByIdReestr(idReestr).size();
		}
		//Подсчет для ТАЛОН 32
		if (dao32.findByIdReestr(idReestr) != null) {
			count += dao32.findByIdReestr(idReestr).size();
		}
		return count;
	}
	
	
	/**
	 * Created lazily on first call and kept per Controller instance, since the field is not
	 * static.
	 */
	public TableViewerFilter getFilter() {
		if (filter == null) {
			filter = new TableViewerFilter();
		}
		return filter;
	}

	/**
	 * Класс установки фильтра по номеру ЭРС
	 */
	public class TableViewerFilter extends ViewerFilter {
	  /**
	   * Holds a regular expression, or an empty string when no search is active.
	   */
	  private String ersNumSearch;
	  /**
	   * Starts true, so all rows are shown until a search text is set.
	   */
	  private boolean isEmpty = true;

	  /**
	   * The argument must not be null, since isEmpty is called on it; the text is used as a
	   * regular expression, so characters such as '.' or '*' keep their regex meaning. Example:
	   * "123" becomes ".*123.*", which matches ERS number 41235.
	   */
	  public void setErsNumSearchText(final String s) {
		  if (s.isEmpty()) {
			  ersNumSearch = "";
		  } else {
			  ersNumSearch = ".*"+s+".*";
		  }
		  // Recomputed after every change so select can return early for an empty search.
		  updateState();
	  }

	  private void updateState() {
		  // An empty string or null pattern means no filtering.
		  isEmpty =
			  ersNumSearch == null
			  || ersNumSearch.length() == 0;
		}
	  
	  /**
	   * Returns false only when a pattern is set and the row's ERS number text does not match it;
	   * with a pattern set, getErsNumber must be non-null because toString is called on it.
	   */
	  private boolean isSutableByErsNum(final JournalJoin row) {
			if((!Utils.isEmpty(ersNumSearch) 
					&& !(Utils.isEmpty(ersNumSearch)
					|| row.getErsNumber().toString().matches(ersNumSearch)))) {
				return false;
			}
			return true;
	  }

	  @Override
	  public boolean select(final Viewer viewer, final Object parentElement, final Object element) {
		  // With no search text every row passes without the element being cast.
		  if (isEmpty) {
			  return true;
		  }
			// Every element shown by the viewer using this filter must be a JournalJoin, or the
			// cast fails.
			final JournalJoin row = (JournalJoin) element;
			if(isSutableByErsNum(row)) {
			  return true;
			}
		return false;
	  }
	}


	
}
