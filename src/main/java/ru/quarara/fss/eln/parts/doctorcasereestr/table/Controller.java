package ru.quarara.fss.eln.parts.doctorcasereestr.table;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerComparator;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.osgi.service.event.Event;
import org.osgi.service.event.EventAdmin;
import org.osgi.service.event.EventHandler;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.ProjectDefaults;
import ru.quarara.fss.common.db.control.FcDoctorCaseDAO;
import ru.quarara.fss.common.db.control.FcDoctorCaseReestrDAO;
import ru.quarara.fss.common.db.control.FcEmployeeDAO;
import ru.quarara.fss.common.db.control.FcEmployerDAO;
import ru.quarara.fss.common.db.model.EmployersListTypesEnum;
import ru.quarara.fss.common.db.model.FcDoctorCase;
import ru.quarara.fss.common.db.model.FcDoctorCaseReestr;
import ru.quarara.fss.common.db.model.FcEmployee;
import ru.quarara.fss.common.db.model.FcEmployer;
import ru.quarara.fss.common.db.model.FilterInfo;
import ru.quarara.fss.common.db.model.ResultSetFilterInfo;
import ru.quarara.fss.common.db.model.SortDirection;
import ru.quarara.fss.common.db.model.SortInfo;
import ru.quarara.fss.eln.Activator;
import ru.quarara.fss.eln.E4LifeCycle;
import ru.quarara.fss.eln.dialogs.GetLnRequestInfoDialog;
import ru.quarara.fss.eln.dialogs.GetPayStatusDialog;
import ru.quarara.fss.eln.dialogs.SendDoctorCaseDialog;
import ru.quarara.fss.eln.menu.MenuManager;
import ru.quarara.fss.eln.preferences.Prefs;

/**
 * Контроллер для таблицы реестров.
 * <p>
 * The table holds two kinds of registers: the benefit registers (FcDoctorCaseReestr, document type
 * 88 or 99, opened in card_ben88 / card_ben99) and the employer lists for the employment service
 * (FcEmployer, opened in the card that matches its list type). The benefit registers come first,
 * the employer lists follow them; both are paged as one list.
 */
public class Controller {

	/**
	 * The one filter object for this table. load reads its filters, offset and limit and writes
	 * the total count into it.
	 */
	private final ResultSetFilterInfo filterInfo;

	//
	// Поля и методы для поддержки сортировки
	//
	int sortColumnIndex = View.COLUMN_CONFIG.dateUpdate.ordinal();
	/**
	 * The comparator negates its result for DOWN, so the table starts in descending order on the
	 * sort column.
	 */
	int sortDirection = SWT.DOWN;
	private TableViewerComparator sorter;

	TableViewerComparator getSorter() {
		if (sorter == null) {
			sorter = new TableViewerComparator();
		}
		return sorter;
	}

	// Реализация сортировки табличного вида
	public class TableViewerComparator extends ViewerComparator {
		@Override
		public int compare(Viewer viewer, Object o1, Object o2) {
			int rc = 0;
			// The case numbers follow View.COLUMN_CONFIG, the same order the label provider uses.
			switch (sortColumnIndex) {
			case 0: // Дата создания
				rc = compareDates(getDateInsert(o1), getDateInsert(o2));
				break;
			case 4: // Состояние записи
				rc = compareTexts(getRequestStatus(o1), getRequestStatus(o2));
				break;
			case 5: // Количество документов
				Integer count1 = getDocCount(o1);
				Integer count2 = getDocCount(o2);
				// When only one count is null, the null sorts first in ascending order. For
				// example (null, 3) gives Boolean.compare(false, true) = -1. Two nulls compare
				// equal.
				rc = (count1 != null && count2 != null) ? count1.compareTo(count2) : Boolean.compare(count1 != null, count2 != null);
				break;
			case 6: // Период
				rc = compareDates(getPeriod(o1), getPeriod(o2));
				break;
			case 7: // Изменено
				rc = compareDates(getDateUpdate(o1), getDateUpdate(o2));
				break;
			default: // текстовые колонки сравниваем по отображаемому тексту
				FcLnRequestLabelProvider labels = new FcLnRequestLabelProvider();
				// Columns 1 to 3 compare by the text the table shows. A new label provider is
				// created for each comparison.
				rc = labels.getColumnText(o1, sortColumnIndex).compareTo(labels.getColumnText(o2, sortColumnIndex));
			}
			// Если обратная сортировка, то результат отрицательный
			if (sortDirection == SWT.DOWN) {
				rc = -rc;
			}
			return rc;
		}

		private int compareDates(Date d1, Date d2) {
			// Null dates sort before any date in ascending order, and two nulls are equal. For
			// example (null, d) gives -1.
			return (d1 != null && d2 != null) ? d1.compareTo(d2) : Boolean.compare(d1 != null, d2 != null);
		}

		private int compareTexts(String s1, String s2) {
			return (s1 != null && s2 != null) ? s1.compareTo(s2) : Boolean.compare(s1 != null, s2 != null);
		}
	}

	/**
	 * The constructor is private, so the only instance comes from getInstance(). The initial
	 * server sort is dateUpdate descending.
	 */
	private Controller() {
		filterInfo = new ResultSetFilterInfo();
		filterInfo.setSorts(new ArrayList<SortInfo>());
		// The server sort names the column by its enum constant name.
		filterInfo.getSorts().add(new SortInfo(View.COLUMN_CONFIG.dateUpdate.name(), SortDirection.DESC));
	}

	void setView(View view) {
		// The field is static while the setter is an instance method. The static handlers below
		// dereference view, so setView must run before any of them fire.
		Controller.view = view;
	}

	public ResultSetFilterInfo getFilterInfo() {
		return filterInfo;
	}

	/**
	 * Статическая переменная, которая будет хранить в себе единственный экземпляр класса Controller
	 */
	private static Controller instance = null;

	/**
	 * Текущий выбранный реестр пособий
	 */
	private static FcDoctorCaseReestr currentRow = new FcDoctorCaseReestr();

	/**
	 * Текущий выбранный список работодателя
	 */
	private static FcEmployer currentEmployer;

	// Метод, для получения единственного экземпляра класс
	public static Controller getInstance() {
		if (instance == null) {
			instance = new Controller();
		}
		return instance;
	}

	/**
	 * Возвращает текущий реестр. A null current row is never returned: callers get a fresh empty
	 * register with a null id instead.
	 */
	public static FcDoctorCaseReestr getCurrentRow() {
		// The fresh register is not stored. Changes made to it are lost, and the next call returns
		// another one.
		return currentRow == null ? new FcDoctorCaseReestr() : currentRow;
	}

	/**
	 * Записываем текущий реестр
	 */
	public static void setCurrentRow(final FcDoctorCaseReestr currentRow) {
		// This and the next overload differ only in the parameter type, so a bare null argument
		// does not compile without a cast.
		Controller.currentRow = currentRow;
	}

	/**
	 * Записываем текущий список работодателя (the employer cards hand back the saved row here).
	 */
	public static void setCurrentRow(final FcEmployer currentRow) {
		Controller.currentEmployer = currentRow;
	}

	// View, нужна для работы нотификаций
	private static View view;

	/**
	 * Строки таблицы: реестры пособий и списки работодателей
	 */
	private static List<Object> rows = new ArrayList<Object>();

	/**
	 * Так как класс реализуется как интерфейс-одиночка, то делаем вспомогательный класс
	 * IStructuredContentProvider в котором переопределяем невсегда используемые методы
	 */
	class FcLnRequestContentProvider implements IStructuredContentProvider {
		public Object[] getElements(Object inputElement) {
			// Any input that is not a List produces an empty table rather than an error.
			if (inputElement instanceof List) {
				// The viewer gets an array copy of the list at the time of the call.
				return ((List<?>) inputElement).toArray();
			} else {
				return new Object[0];
			}
		}

		public void dispose() {
		}

		@Override
		public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
		}
	}

	/**
	 * Определяет, как выводить значение
	 */
	class FcLnRequestLabelProvider extends LabelProvider implements ITableLabelProvider {
		public Image getColumnImage(Object element, int columnIndex) {
			return null;
		}

		public String getColumnText(Object element, int columnIndex) {
			// Если не нужный класс - возвращаем пустую строку
			if (!(element instanceof FcDoctorCaseReestr) && !(element instanceof FcEmployer)) {
				return "";
			}
			switch (columnIndex) {
			case 0: // дата создания
				return formatDate(getDateInsert(element));
			case 1: // номер реестра
				return nvl(element instanceof FcDoctorCaseReestr ? ((FcDoctorCaseReestr) element).getReestrNo()
						: ((FcEmployer) element).getReestrNo());
			case 2: // наименование реестра
				return getReestrName(element);
			case 3: // страхователь
				return nvl(element instanceof FcDoctorCaseReestr ? ((FcDoctorCaseReestr) element).getInsShortName()
						: ((FcEmployer) element).getInsShortName());
			case 4: // состояние
				return statusLabel(getRequestStatus(element));
			case 5: // количество документов
				Integer docCount = getDocCount(element);
				return docCount == null ? "" : docCount.toString();
			case 6: // период
				return formatDate(getPeriod(element));
			case 7: // дата изменения
				// When there is no update date, the insert date is shown, so newly created rows
				// still show a change date.
				return formatDate(getDateUpdate(element) != null ? getDateUpdate(element) : getDateInsert(element));
			default:
				return "";
			}
		}
	}

	private static String nvl(String value) {
		return value == null ? "" : value;
	}

	private static String formatDate(Date date) {
		return date == null ? "" : ProjectDefaults.DATE_FORMAT.format(date);
	}

	/**
	 * The request status codes "0" to "3" map to display labels. Any other code is shown as its raw
	 * text.
	 */
	private static String statusLabel(String status) {
		if (status == null) {
			return "";
		} else if (status.equals("0")) {
			return MessageBundle.statedraftlabel;
		} else if (status.equals("1")) {
			return MessageBundle.stateoklabel;
		} else if (status.equals("2")) {
			return MessageBundle.stateerrorlabel;
		} else if (status.equals("3")) {
			return MessageBundle.stateupdatedlabel;
		}
		// Codes outside "0" to "3" are shown as their raw text. Because of this, the status column
		// never hides an unknown code.
		return status;
	}

	private static String getReestrName(Object row) {
		if (row instanceof FcDoctorCaseReestr) {
			FcDoctorCaseReestr reestr = (FcDoctorCaseReestr) row;
			// A register without a name shows its document type.
			return nvl(reestr.getReestrName() != null ? reestr.getReestrName() : reestr.getDocType());
		}
		// Списки работодателей называем по типу списка
		for (EmployersListTypesEnum type : EmployersListTypesEnum.values()) {
			// When no list type matches, including a null list type id, the name is empty.
			if (type.getId().equals(((FcEmployer) row).getListTypeId())) {
				return type.getName();
			}
		}
		return "";
	}

	private static Date getDateInsert(Object row) {
		// Any object that is not a register is cast to FcEmployer, so these helpers take table
		// rows only. Any other type throws ClassCastException.
		return row instanceof FcDoctorCaseReestr ? ((FcDoctorCaseReestr) row).getDateInsert()
				: ((FcEmployer) row).getDateInsert();
	}

	private static Date getDateUpdate(Object row) {
		return row instanceof FcDoctorCaseReestr ? ((FcDoctorCaseReestr) row).getDateUpdate()
				: ((FcEmployer) row).getDateUpdate();
	}

	private static Date getPeriod(Object row) {
		return row instanceof FcDoctorCaseReestr ? ((FcDoctorCaseReestr) row).getDt1()
				: ((FcEmployer) row).getReportPeriod();
	}

	private static String getRequestStatus(Object row) {
		return row instanceof FcDoctorCaseReestr ? ((FcDoctorCaseReestr) row).getRequestStatus()
				: ((FcEmployer) row).getRequestStatus();
	}

	private static Integer getDocCount(Object row) {
		return row instanceof FcDoctorCaseReestr ? ((FcDoctorCaseReestr) row).getDocCount()
				: ((FcEmployer) row).getDocCount();
	}

	private static Integer getId(Object row) {
		return row instanceof FcDoctorCaseReestr ? ((FcDoctorCaseReestr) row).getId()
				: ((FcEmployer) row).getId();
	}

	/**
	 * Метод для создания слушателя события при нажатии на заголовок колонки таблицы
	 */
	SelectionAdapter getSelectionAdapter(final TableColumn column, final int index) {
		return new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Если это та же самая колонка, то меняем направление сортировки на обратное
				if (sortColumnIndex == index) {
					// A second click on the same column flips the direction. A new column always
					// starts descending.
					sortDirection = (sortDirection == SWT.DOWN) ? SWT.UP : SWT.DOWN;
				} else {
					sortColumnIndex = index;
					sortDirection = SWT.DOWN;
				}
				// Only the fields the comparator reads change here. The server sort in filterInfo
				// stays as built in the constructor.
				load();
			}
		};
	}

	/**
	 * Слушатель события перехода стрелочками по таблице и "записи" текущего реестра. Only a single
	 * selection of a stored row becomes current.
	 */
	ISelectionChangedListener getListener() {
		return new ISelectionChangedListener() {
			@Override
			public void selectionChanged(SelectionChangedEvent event) {
				final IStructuredSelection selection = (IStructuredSelection) event.getSelection();
				// A multiple selection, or a row without an id, leaves the current row unchanged.
				if (selection.size() == 1 && getId(selection.getFirstElement()) != null) {
					select(selection.getFirstElement());
				}
			}
		};
	}

	/**
	 * A benefit register becomes the current register; an employer list becomes the current
	 * employer list and clears the current register, so the document tables do not show the
	 * documents of another register.
	 */
	private static void select(Object row) {
		if (row instanceof FcDoctorCaseReestr) {
			currentRow = (FcDoctorCaseReestr) row;
			currentEmployer = null;
		} else {
			currentEmployer = (FcEmployer) row;
			// With currentRow null, getCurrentRow hands out a fresh empty register. The checks for
			// currentRow == null in the handlers also reject employer lists.
			currentRow = null;
		}
	}

	/**
	 * Слушатель события двойного клика мышки: открывает карточку реестра через editEvent
	 */
	IDoubleClickListener getDoubleClickListener() {
		return new IDoubleClickListener() {
			@Override
			public void doubleClick(DoubleClickEvent event) {
				IStructuredSelection selection = (IStructuredSelection) event.getSelection();
				if (selection.size() == 1 && getId(selection.getFirstElement()) != null) {
					select(selection.getFirstElement());
					BundleContext ctx = Activator.getContext();
					// getContext is null before the bundle starts. In that case this line throws
					// NullPointerException.
					ServiceReference<EventAdmin> ref = ctx.getServiceReference(EventAdmin.class);
					EventAdmin eventAdmin = ctx.getService(ref);
					Map<String, Object> properties = new HashMap<String, Object>();
					// The topic is the view's class name in lower case with dots turned into
					// underscores, plus "/editEvent". For example "a.b.View" becomes
					// "a_b_view/editEvent". The editEvent handler must be subscribed to that same
					// topic.
					Event eventEdit = new Event(view.getClass().getName().toLowerCase().replace('.', '_') + "/editEvent",
							properties);
					// sendEvent delivers synchronously, so the card is open before doubleClick
					// returns.
					eventAdmin.sendEvent(eventEdit);
				}
			}
		};
	}

	/**
	 * Открывает карточку текущего реестра: card_ben88 / card_ben99 по типу документа реестра
	 * пособий, для списка работодателя - карточку его типа списка.
	 */
	public static EventHandler editEvent(final IEventBroker eventBroker) {
		return new EventHandler() {
			@Override
			public void handleEvent(Event event) {
				// The check uses the table's own selection, so an empty selection is rejected even
				// if a current row is still set.
				if (view.viewer.getTable().getSelectionCount() == 0) {
					Logger.showError(MessageBundle.errornocurrentreq);
					return;
				}
				// select always clears one of the two fields, so at most one of them is set after
				// a selection.
				if (currentEmployer != null) {
					openEmployerCard(currentEmployer);
				} else if (currentRow != null && currentRow.getId() != null) {
					openReestrCard(currentRow);
				} else {
					Logger.showError(MessageBundle.errornocurrentreq);
				}
			}
		};
	}

	private static void openReestrCard(FcDoctorCaseReestr reestr) {
		// Only document type code 99 opens card_ben99. Every other code, including null, opens
		// card_ben88.
		if (Integer.valueOf(99).equals(reestr.getDocTypeCode())) {
			// The row is set before the part switch so that a card created by the switch binds to
			// it.
			ru.quarara.fss.eln.parts.doctorcasereestr.card_ben99.Controller.setCurrentRow(reestr);
			E4LifeCycle.changeParts(E4LifeCycle.getPartService(),
					ru.quarara.fss.eln.parts.doctorcasereestr.card_ben99.View.class.getName());
			ru.quarara.fss.eln.parts.doctorcasereestr.card_ben99.Controller.setAllFieldsEnabled();
			ru.quarara.fss.eln.parts.doctorcasereestr.card_ben99.Controller.bindValues();
		} else {
			ru.quarara.fss.eln.parts.doctorcasereestr.card_ben88.Controller.setCurrentRow(reestr);
			E4LifeCycle.changeParts(E4LifeCycle.getPartService(),
					ru.quarara.fss.eln.parts.doctorcasereestr.card_ben88.View.class.getName());
			ru.quarara.fss.eln.parts.doctorcasereestr.card_ben88.Controller.setAllFieldsEnabled();
			ru.quarara.fss.eln.parts.doctorcasereestr.card_ben88.Controller.bindValues();
		}
	}

	/**
	 * The row is handed to the card before the part switch, so a card created by the switch binds
	 * to it; a card that already exists is enabled and bound again afterwards, and shows the list's
	 * workers.
	 */
	private static void openEmployerCard(FcEmployer employer) {
		Integer listType = employer.getListTypeId();
		if (EmployersListTypesEnum.INCENTIVE.getId().equals(listType)) {
			ru.quarara.fss.eln.parts.doctorcasereestr.cardIncentive.Controller.setCurrentRow(employer);
			E4LifeCycle.changeParts(E4LifeCycle.getPartService(),
					ru.quarara.fss.eln.parts.doctorcasereestr.cardIncentive.View.class.getName());
			ru.quarara.fss.eln.parts.doctorcasereestr.cardIncentive.Controller.setAllFieldsEnabled();
			ru.quarara.fss.eln.parts.doctorcasereestr.cardIncentive.Controller.bindValues();
			ru.quarara.fss.eln.parts.doctorcasereestr.cardIncentive.employee.table.Controller.load();
		} else if (EmployersListTypesEnum.MOBILITY.getId().equals(listType)) {
			ru.quarara.fss.eln.parts.doctorcasereestr.cardMobility.Controller.setCurrentRow(employer);
			E4LifeCycle.changeParts(E4LifeCycle.getPartService(),
					ru.quarara.fss.eln.parts.doctorcasereestr.cardMobility.View.class.getName());
			ru.quarara.fss.eln.parts.doctorcasereestr.cardMobility.Controller.setAllFieldsEnabled();
			ru.quarara.fss.eln.parts.doctorcasereestr.cardMobility.Controller.bindValues();
			ru.quarara.fss.eln.parts.doctorcasereestr.cardMobility.employee.table.Controller.load();
		} else if (EmployersListTypesEnum.WORKPLACES_FOR_DISABLED.getId().equals(listType)) {
			ru.quarara.fss.eln.parts.doctorcasereestr.cardWorkplacesForDisabled.Controller.setCurrentRow(employer);
			E4LifeCycle.changeParts(E4LifeCycle.getPartService(),
					ru.quarara.fss.eln.parts.doctorcasereestr.cardWorkplacesForDisabled.View.class.getName());
			ru.quarara.fss.eln.parts.doctorcasereestr.cardWorkplacesForDisabled.Controller.setAllFieldsEnabled();
			ru.quarara.fss.eln.parts.doctorcasereestr.cardWorkplacesForDisabled.Controller.bindValues();
			ru.quarara.fss.eln.parts.doctorcasereestr.cardWorkplacesForDisabled.employee.table.Controller.load();
		} else if (EmployersListTypesEnum.REPLACE_DISABLED_PERSON.getId().equals(listType)) {
			ru.quarara.fss.eln.parts.doctorcasereestr.cardReplaceDisabledPerson.Controller.setCurrentRow(employer);
			E4LifeCycle.changeParts(E4LifeCycle.getPartService(),
					ru.quarara.fss.eln.parts.doctorcasereestr.cardReplaceDisabledPerson.View.class.getName());
			ru.quarara.fss.eln.parts.doctorcasereestr.cardReplaceDisabledPerson.Controller.setAllFieldsEnabled();
			ru.quarara.fss.eln.parts.doctorcasereestr.cardReplaceDisabledPerson.Controller.bindValues();
			ru.quarara.fss.eln.parts.doctorcasereestr.cardReplaceDisabledPerson.employee.table.Controller.load();
		} else {
			// без типа списка - сведения о работниках (card)
			ru.quarara.fss.eln.parts.doctorcasereestr.card.Controller.setCurrentRow(employer);
			E4LifeCycle.changeParts(E4LifeCycle.getPartService(),
					ru.quarara.fss.eln.parts.doctorcasereestr.card.View.class.getName());
			ru.quarara.fss.eln.parts.doctorcasereestr.card.Controller.setAllFieldsEnabled();
			ru.quarara.fss.eln.parts.doctorcasereestr.card.Controller.bindValues();
			ru.quarara.fss.eln.parts.doctorcasereestr.card.employee.table.Controller.load();
		}
	}

	/**
	 * Создаем, устанавливает и возвращает слушателя события, для работы с кнопкой удалить. A
	 * benefit register is deleted together with its documents, an employer list together with its
	 * employees. Registers already sent (status "1") are kept.
	 */
	public static EventHandler deleteEvent(final IEventBroker eventBroker) {
		return new EventHandler() {
			@Override
			public void handleEvent(Event event) {
				final List<Object> selected = new ArrayList<Object>();
				for (TableItem item : view.viewer.getTable().getSelection()) {
					// Rows without an id are not stored, so they are left out of the delete.
					if (item.getData() != null && getId(item.getData()) != null) {
						selected.add(item.getData());
					}
				}
				if (selected.size() == 0) {
					Logger.showError(MessageBundle.errornocurrentreq);
					return;
				}
				for (Object row : selected) {
					// One sent register cancels the whole delete before anything is removed.
					if ("1".equals(getRequestStatus(row))) {
						Logger.showError(MessageBundle.errcodereqlabel);
						return;
					}
				}
				final Shell shell = new Shell();
				final MessageBox alertMessageBox = new MessageBox(shell.getShell(),
						SWT.ICON_INFORMATION | SWT.YES | SWT.NO);
				alertMessageBox.setText(MessageBundle.messagelabel);
				// The message wording depends on whether one row or several are being deleted.
				alertMessageBox.setMessage(selected.size() == 1 ? MessageBundle.messageconfirmdelete + "?"
						: MessageBundle.messageconfirmlogdelete);
				if (alertMessageBox.open() != SWT.YES) {
					return;
				}
				final FcDoctorCaseDAO docDao = new FcDoctorCaseDAO();
				final FcDoctorCaseReestrDAO reestrDao = new FcDoctorCaseReestrDAO();
				final FcEmployeeDAO employeeDao = new FcEmployeeDAO();
				final FcEmployerDAO employerDao = new FcEmployerDAO();
				// Documents are deleted before their register, and employees before their list.
				// Each delete is a separate DAO call.
				for (Object row : selected) {
					if (row instanceof FcDoctorCaseReestr) {
						List<FcDoctorCase> docs = docDao.findByReestrId(getId(row));
						if (docs != null) {
							for (FcDoctorCase doc : docs) {
								docDao.delete(doc);
							}
						}
						reestrDao.delete(row);
					} else {
						List<FcEmployee> employees = employeeDao.findByEmployerId(getId(row));
						if (employees != null) {
							for (FcEmployee employee : employees) {
								employeeDao.delete(employee);
							}
						}
						employerDao.delete(row);
					}
				}
				// The deleted rows cannot stay current.
				currentRow = null;
				// The current employer is cleared too, so editEvent and the toolbar actions cannot
				// open a deleted list.
				currentEmployer = null;
				// The table is reloaded from the database without the deleted rows.
				Controller.getInstance().load();
			}
		};
	}

	/**
	 * Создаем, устанавливает и возвращает слушателя события, для работы с кнопкой обновить
	 */
	public static EventHandler refreshEvent(IEventBroker eventBroker) {
		return new EventHandler() {
			@Override
			public void handleEvent(Event event) {
				Controller.getInstance().load();
			}
		};
	}

	/**
	 * Событие экспорт таблицы в Excel: the rows shown in the table, with the column headers and
	 * the cell texts of the table.
	 */
	public static EventHandler exportEvent(IEventBroker eventBroker) {
		return new EventHandler() {
			@Override
			public void handleEvent(Event event) {
				// The label provider is an inner class, so it needs the controller instance. The
				// export uses the same cell texts as the table.
				FcLnRequestLabelProvider labels = Controller.getInstance().new FcLnRequestLabelProvider();
				try (XSSFWorkbook workbook = new XSSFWorkbook()) {
					XSSFSheet sheet = workbook.createSheet(MessageBundle.reestrnamelabeljournal);
					int rowIndex = 0;
					Row header = sheet.createRow(rowIndex);
					for (View.COLUMN_CONFIG config : View.COLUMN_CONFIG.values()) {
						// Cells are placed at the column ordinal, the same index getColumnText
						// switches on.
						header.createCell(config.ordinal()).setCellValue(config.getLabel());
					}
					// rows holds only the page last loaded, in query order. The table's
					// client-side sort order is not applied to the export.
					for (Object data : rows) {
						rowIndex++;
						Row cells = sheet.createRow(rowIndex);
						for (View.COLUMN_CONFIG config : View.COLUMN_CONFIG.values()) {
							cells.createCell(config.ordinal()).setCellValue(labels.getColumnText(data, config.ordinal()));
						}
					}
					Shell shell = new Shell();
					FileDialog dialog = new FileDialog(shell, SWT.SAVE);
					dialog.setFilterNames(new String[] { MessageBundle.excelfiles });
					dialog.setFilterExtensions(new String[] { "*.xlsx" });
					dialog.setFileName(MessageBundle.reestrnamelabeljournal);
					// The workbook is built before the dialog opens, so a cancelled dialog still
					// costs the full build.
					String filename = dialog.open();
					// If the dialog is cancelled, the workbook is not written.
					if (filename != null) {
						try (FileOutputStream outputStream = new FileOutputStream(filename)) {
							workbook.write(outputStream);
						}
					}
				} catch (IOException e) {
					// An I/O failure is only printed to standard error. The user sees no message.
					e.printStackTrace();
				}
			}
		};
	}

	// Load list data
	public void load() {
		final FcDoctorCaseReestrDAO dao = new FcDoctorCaseReestrDAO();
		final FcEmployerDAO employerDao = new FcEmployerDAO();

		// The employer lists carry no SNILS, register name or period date, so a filter on one of
		// these leaves them out; a register number or status filter applies to them too.
		ResultSetFilterInfo employerFilter = new ResultSetFilterInfo(filterInfo.getSorts());
		List<FilterInfo> employerFilters = new ArrayList<FilterInfo>();
		if (filterInfo.getFilters() != null) {
			for (FilterInfo filter : filterInfo.getFilters()) {
				if ("reestrNo".equals(filter.getColumnName()) || "requestStatus".equals(filter.getColumnName())) {
					employerFilters.add(filter);
				} else {
					// Any filter other than register number or status leaves the employer lists
					// out entirely, and employerCount becomes 0.
					employerFilter = null;
					break;
				}
			}
		}
		if (employerFilter != null) {
			employerFilter.setFilters(employerFilters);
		}

		final int reestrCount = dao.count(filterInfo);
		final int employerCount = employerFilter == null ? 0 : employerDao.count(employerFilter);
		// The pager gets the total of both lists.
		filterInfo.setTotalCount(reestrCount + employerCount);

		// One page of the joined list: the registers first, then the employer lists from where the
		// registers end.
		final int offset = filterInfo.getOffset();
		final int limit = filterInfo.getLimit();
		final List<Object> page = new ArrayList<Object>();
		// Registers are queried only while the page starts inside them. With 25 registers, offset
		// 30 skips this query.
		if (offset < reestrCount) {
			List<FcDoctorCaseReestr> reestrs = dao.select(filterInfo);
			if (reestrs != null) {
				page.addAll(reestrs);
			}
		}
		if (employerFilter != null && (limit == 0 || page.size() < limit)) {
			// The employer offset counts from where the registers end. With 25 registers, offset
			// 20 and limit 10, five registers fill the page, then employers from offset 0 with
			// limit 5. With offset 30, employers start at offset 5 with limit 10.
			employerFilter.setOffset(Math.max(0, offset - reestrCount));
			// A limit of 0 is passed on as 0, and the employer query then always runs.
			employerFilter.setLimit(limit == 0 ? 0 : limit - page.size());
			List<FcEmployer> employers = employerDao.select(employerFilter);
			if (employers != null) {
				page.addAll(employers);
			}
		}
		// The page replaces the previous rows. The export reads this list.
		rows = page;

		view.viewer.getTable().redraw();
		view.viewer.getTable().update();
		// The viewer gets the same list object that the export reads.
		view.viewer.setInput(rows);
		view.viewer.refresh();
		view.refresh();
	}

	/**
	 * Открыть документы реестра: the doctor-case table of the register's document type, filtered
	 * by the current register.
	 */
	Listener openDocsToolItemListener() {
		return new Listener() {
			@Override
			public void handleEvent(org.eclipse.swt.widgets.Event event) {
				// An employer list as the current row leaves currentRow null, so this action
				// rejects employer lists.
				if (view.viewer.getTable().getSelectionCount() == 0 || currentRow == null
						|| currentRow.getId() == null) {
					Logger.showError(MessageBundle.errornocurrentreq);
					return;
				}
				String tablePartId = Integer.valueOf(99).equals(currentRow.getDocTypeCode())
						? ru.quarara.fss.eln.parts.doctorcase.ben_99.table.View.class.getName()
						: ru.quarara.fss.eln.parts.doctorcase.ben_88.table.View.class.getName();
				E4LifeCycle.changeParts(E4LifeCycle.getPartService(), tablePartId);
				// The menu of the document table is refreshed after the switch, so it matches the
				// part now shown.
				MenuManager.refresh(tablePartId + "_Open", E4LifeCycle.getEventBroker());
				if (Integer.valueOf(99).equals(currentRow.getDocTypeCode())) {
					// The document type picks the table that loads, the same choice as tablePartId
					// above.
					ru.quarara.fss.eln.parts.doctorcase.ben_99.table.Controller.getInstance().load();
				} else {
					ru.quarara.fss.eln.parts.doctorcase.ben_88.table.Controller.getInstance().load();
				}
			}
		};
	}

	/**
	 * Копировать реестр: a new draft register with the header of the selected benefit register
	 * and no documents.
	 */
	Listener copyToolItemListener() {
		return new Listener() {
			@Override
			public void handleEvent(org.eclipse.swt.widgets.Event event) {
				if (view.viewer.getTable().getSelectionCount() != 1 || currentRow == null
						|| currentRow.getId() == null) {
					Logger.showError(MessageBundle.selectcheckforcancelmessage);
					return;
				}
				FcDoctorCaseReestr newRow = new FcDoctorCaseReestr();
				// The copy starts as a draft with no documents. Its id is not copied, so merge
				// receives a row without an id.
				newRow.setAudState("000");
				newRow.setRequestStatus("0");
				newRow.setDt1(currentRow.getDt1());
				newRow.setDocTypeCode(currentRow.getDocTypeCode());
				newRow.setDocType(currentRow.getDocType());
				newRow.setReestrName(currentRow.getReestrName());
				newRow.setFio(currentRow.getFio());
				newRow.setInsEmail(currentRow.getInsEmail());
				newRow.setInsPhone(currentRow.getInsPhone());
				newRow.setDocCount(0);
				newRow.setIsPrefs(currentRow.getIsPrefs());
				newRow.setOrgCode(currentRow.getOrgCode());
				newRow.setInsInn(currentRow.getInsInn());
				newRow.setEmplAddr(currentRow.getEmplAddr());
				newRow.setInsKpp(currentRow.getInsKpp());
				newRow.setInsName(currentRow.getInsName());
				newRow.setInsShortName(currentRow.getInsShortName());
				newRow.setInsOgrn(currentRow.getInsOgrn());
				newRow.setInsParentno(currentRow.getInsParentno());
				newRow.setInsRegnum(currentRow.getInsRegnum());
				newRow.setIsHolyday(currentRow.getIsHolyday());
				newRow.setHdt1(currentRow.getHdt1());
				newRow.setHdt2(currentRow.getHdt2());
				newRow.setDateInsert(new Date());
				// The merged copy becomes the current register and is no longer the row selected
				// before the copy.
				currentRow = new FcDoctorCaseReestrDAO().merge(newRow);
				load();
			}
		};
	}

	/**
	 * Получить по СНИЛС
	 */
	Listener getToolItemInfoListener() {
		return new Listener() {
			@Override
			public void handleEvent(org.eclipse.swt.widgets.Event event) {
				final Shell shell = new Shell();
				final GetLnRequestInfoDialog dialog = new GetLnRequestInfoDialog(shell, Prefs.getLpuOGRN(), false);
				dialog.create();
				// The table is reloaded only when the dialog closes with OK.
				if (dialog.open() == Dialog.OK) {
					Controller.getInstance().load();
				}
			}
		};
	}

	/**
	 * Отправить: the selected benefit register goes out through SendDoctorCaseDialog, the way its
	 * card sends it. The employer lists are sent from their cards.
	 */
	Listener sendToolItemListener() {
		return new Listener() {
			@Override
			public void handleEvent(org.eclipse.swt.widgets.Event event) {
				// Nothing else happens when the organisation settings do not validate.
				if (!Prefs.validateOrgPreferences()) {
					return;
				}
				if (view.viewer.getTable().getSelectionCount() != 1 || currentRow == null
						|| currentRow.getId() == null) {
					Logger.showError(MessageBundle.selectcheckforcancelmessage);
					return;
				}
				// Registers already sent, status "1", are not sent again.
				if ("1".equals(currentRow.getRequestStatus())) {
					Logger.showError(MessageBundle.errcodereqlabel);
					return;
				}
				List<FcDoctorCase> list = new FcDoctorCaseDAO().findByReestrIdAndStatus(currentRow.getId());
				// A register without documents of the status the query selects is rejected, and
				// the dialog is not opened.
				if (list == null || list.size() == 0) {
					Logger.showError(MessageBundle.selectcheckforcancelmessage);
					return;
				}
				List<FcDoctorCaseReestr> data = new ArrayList<FcDoctorCaseReestr>();
				data.add(currentRow);
				SendDoctorCaseDialog dialog = new SendDoctorCaseDialog(new Shell());
				dialog.setData(data);
				dialog.create();
				dialog.open();
				// The table is reloaded after the dialog closes, whatever the outcome, so the
				// statuses it changed are shown.
				load();
			}
		};
	}

	/**
	 * Получить данные: the payment status of the selected benefit register.
	 */
	Listener synchToolItemViewListener() {
		return new Listener() {
			@Override
			public void handleEvent(org.eclipse.swt.widgets.Event event) {
				// Several selected rows are accepted, but only currentRow is passed to the dialog.
				if (view.viewer.getTable().getSelectionCount() == 0 || currentRow == null
						|| currentRow.getId() == null) {
					Logger.showError(MessageBundle.selectreqforsynchlmessage);
					return;
				}
				List<FcDoctorCaseReestr> data = new ArrayList<FcDoctorCaseReestr>();
				data.add(currentRow);
				GetPayStatusDialog dialog = new GetPayStatusDialog(new Shell());
				dialog.setData(data);
				dialog.create();
				dialog.open();
				load();
			}
		};
	}
}
