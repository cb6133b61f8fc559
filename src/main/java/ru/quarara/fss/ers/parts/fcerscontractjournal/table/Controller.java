/*
 * Drives the contract journal table. The static load first marks expired contracts, then reselects
 * the data and feeds the Model's journal list into the view's TableViewer and row-count label. Row
 * selection and double-click store the chosen row in static state. The static edit, add, delete
 * and refresh handlers read that state to open the card part, delete the contract or reload. A
 * header-click adapter and the inner comparator share a click counter that cycles a column through
 * descending, ascending and unsorted. The static view must be set through setView before load or
 * any table-touching handler runs.
 */
package ru.quarara.fss.ers.parts.fcerscontractjournal.table;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.e4.core.services.events.IEventBroker;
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
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TableColumn;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.osgi.service.event.Event;
import org.osgi.service.event.EventAdmin;
import org.osgi.service.event.EventHandler;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.ProjectDefaults;
import ru.quarara.fss.common.db.control.ers.FcErsCheckDAO;
import ru.quarara.fss.common.db.control.ers.FcErsContractDAO;
import ru.quarara.fss.common.db.control.ers.FcErsContractJournalDAO;
import ru.quarara.fss.common.db.model.ers.FcErsContract;
import ru.quarara.fss.common.db.model.ers.FcErsContractJournal;
import ru.quarara.fss.common.lov.ers.DictContractStateLOV;
import ru.quarara.fss.eln.Activator;
import ru.quarara.fss.eln.E4LifeCycle;
import ru.quarara.fss.eln.menu.MenuManager;
import ru.quarara.fss.ers.parts.fcerscontractjournal.card.Model;

/**
 * Контроллер.
 */
public class Controller {

	/**
	 * Расположение (имя класса).
	 */
	private static String location = Controller.class.getName();

	/**
	 * Вид.
	 */
	private static View view;

	/**
	 * Текущая строка таблицы.
	 */
	private static FcErsContractJournal currentRow = new FcErsContractJournal();

	/**
	 * Сортировщик.
	 */
	private TableViewerComparator sorter;

	/**
	 * Получение сортировщика.
	 * 
	 */
	TableViewerComparator getSorter() {
		// The sorter is created lazily so the View and the header adapters get the same instance.
		// getSelectionAdapter reads this field directly, so getSorter must be called before any
		// header click.
		if (sorter == null) {
			sorter = new TableViewerComparator();
		}
		return sorter;
	}

	View getView() {
		// The field is static, so every Controller instance returns the same view.
		return view;
	}

	void setView(View view) {
		// Assigning the static field is what lets the static load and event handlers reach the
		// table; load dereferences view, so it cannot run before this.
		Controller.view = view;
	}

	/**
	 * Получение текущей строки таблицы.
	 * 
	 * @return текущая строка таблицы
	 */
	public static FcErsContractJournal getCurrentRow() {
		// Never returns null: after cleanCurrentRow a fresh empty row is handed out, so callers
		// test getId rather than the reference.
		return (currentRow == null) ? new FcErsContractJournal() : currentRow;
	}

	/**
	 * Установка текущей строки таблицы.
	 * 
	 * @param currentRow
	 *            текущая строка таблицы
	 */
	public static void setCurrentRow(FcErsContractJournal currentRow) {
		Controller.currentRow = currentRow;
	}

	/**
	 * Обнуление текущей строки таблицы.
	 */
	public static void cleanCurrentRow() {
		// Called after a deletion so the removed row does not stay current; getCurrentRow then
		// yields a fresh empty row.
		currentRow = null;
	}

	/**
	 * Поставщик содержимого таблицы.
	 */
	class FcErsContractJournalContentProvider implements
			IStructuredContentProvider {

		@Override
		public Object[] getElements(Object inputElement) {
			// The viewer input is expected to be a List; any other input, including null, shows an
			// empty table.
			if (inputElement instanceof List<?>) {
				List<?> models = (List<?>) inputElement;
				return models.toArray();
			}
			return new Object[0];
		}

		@Override
		public void dispose() {
		}

		@Override
		public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
		}

	}

	class FcErsContractJournalLabelProvider extends LabelProvider implements
			ITableLabelProvider {

		@Override
		public Image getColumnImage(Object element, int columnIndex) {
			if (!(element instanceof FcErsContractJournal)) {
				return null;
			}
			// No column has an icon; every branch returns null.
			switch (columnIndex) {
			case 0:
				return null;
			case 1:
				return null;
			case 2:
				return null;
			case 3:
				return null;
			case 4:
				return null;
			default:
				return null;
			}
		}

		@Override
		public String getColumnText(Object element, int columnIndex) {
			// Elements of any other type render as blank cells.
			if (!(element instanceof FcErsContractJournal)) {
				return "";
			}
			FcErsContractJournal model = (FcErsContractJournal) element;
			switch (columnIndex) {
			case 0:
				// String.valueOf turns a null contract number into the text null instead of
				// failing.
				return String.valueOf(model.getNumContract());
			case 1:
				String dtBegin = "";
				// Any formatting exception is printed and the cell stays empty, so one bad date
				// does not stop the row from rendering.
				try {
					dtBegin = ProjectDefaults.DATE_FORMAT.format(model
							.getDtBegin());
				} catch (Exception e) {
					e.printStackTrace();
				}
				return dtBegin;
			case 2:
				String dtEnd = "";
				try {
					// The end date is optional; a null leaves the cell blank without reaching the
					// formatter.
					if (model.getDtEnd() != null) {
						dtEnd = ProjectDefaults.DATE_FORMAT.format(model
								.getDtEnd());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				return dtEnd;
			case 3:
				// A new list of values is built and loaded on every cell render; the state id is
				// then looked up by its string form.
				DictContractStateLOV lov = new DictContractStateLOV();
				lov.getLov();
				return lov.getNameByValue(model.getIdContractState()
						.toString());
			case 4:
				String dtCreate = "";
				try {
					dtCreate = ProjectDefaults.DATE_FORMAT.format(model
							.getDtCreate());
				} catch (Exception e) {
					e.printStackTrace();
				}
				return dtCreate;
			default:
				return "";
			}
		}
	}

	/**
	 * Слушатель выбора строки таблицы.
	 * 
	 * @return слушатель события
	 */
	ISelectionChangedListener getListener() {
		return new ISelectionChangedListener() {
			public void selectionChanged(SelectionChangedEvent event) {
				IStructuredSelection selection = (IStructuredSelection) event
						.getSelection();
				// Only a single selection updates the current row. With several rows selected,
				// which the MULTI table allows, the previous current row stays.
				if (selection.size() == 1) {
					Controller
							.setCurrentRow((FcErsContractJournal) selection
									.getFirstElement());
				}
			}
		};
	}

	/**
	 * Обработчик нажатий на заголовки таблицы.
	 * 
	 * @param column
	 *            колонка
	 * @param index
	 *            индекс колонки
	 * @return выбор
	 */
	SelectionAdapter getSelectionAdapter(final TableColumn column,
			final int index) {
		SelectionAdapter selectionAdapter = new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// setColumn advances the sorter's click counter, which is read just below.
				sorter.setColumn(index);
				// Storing the index in Model lets the view restore the header arrow when it is
				// rebuilt.
				Model.setSortIndex(index);
				// On every third click on the same column, the sorter switches to index 8, which
				// no compare case handles, so rows keep their input order. The header arrow then
				// moves to column 4, pointing DOWN. E.g. three clicks on column 0 give descending,
				// ascending, then unsorted.
				if (sorter.count % 3 == 0) {
					view.viewer.getTable().setSortDirection(
							sorter.getDirection());
					view.viewer.getTable().setSortColumn(
							view.viewer.getTable().getColumn(4));
				} else {
					int dir = sorter.getDirection();
					view.viewer.getTable().setSortDirection(dir);
					view.viewer.getTable().setSortColumn(column);
				}
				// refresh reruns the comparator with the new column and direction.
				view.viewer.refresh();
			}
		};
		return selectionAdapter;
	}

	/**
	 * Загрузка.
	 */
	public static void load() {
		// Runs first so contracts whose end date has passed are already re-stated when the data is
		// reselected.
		updateStatusForAllContracts();

		FcErsContractDAO contractDao = new FcErsContractDAO();
		contractDao.select();
		FcErsContractJournalDAO journalDao = new FcErsContractJournalDAO();
		journalDao.select();
		// When View.postConstruct calls load, the viewer does not exist yet, so this guard skips
		// the table update; postConstruct sets the input itself afterwards.
		if (view.viewer != null) {
			view.viewer.setInput(Model.getFcErsContractJournal());
			view.viewer.refresh();
			view.rowCount.setText(MessageBundle.totallabel
					+ Model.getFcErsContractJournal().size()
					+ MessageBundle.totallabelrows);
		}
	}
	/**
	 * Изменяет статус всех просроченных контрактов на inactive.
	 */
	private static void updateStatusForAllContracts() {
		FcErsContractDAO dao = new FcErsContractDAO();
		List<FcErsContract> contracts = dao.findAll();
		// Nothing is updated when the DAO returns null or an empty list.
		if (contracts == null || contracts.isEmpty())
			return;
		// One timestamp is shared by the whole loop, so every contract is judged against the same
		// moment.
		Date currentDate = new Date();

		for (FcErsContract contract : contracts) {
			changeStatusOnInactiveForContractIfExpired(dao, contract, currentDate);
		}
	}

	/**
	 * Изменяет статус контракта на inactive, если оно уже просрочено.
	 */
	private static void changeStatusOnInactiveForContractIfExpired(
			FcErsContractDAO dao, FcErsContract contract, Date currentDate) {
		// State id 2 is the value the method comment calls inactive.
		final int inactiveStatus = 2;
		// An end date equal to or before now counts as expired. E.g. yesterday gives compareTo -1,
		// so the state becomes 2 and the contract is merged. A null end date never expires.
		if (contract.getDtEnd() != null &&
				contract.getDtEnd().compareTo(currentDate) <= 0) {
			contract.setIdContractState(inactiveStatus);
			dao.merge(contract);
		}
	}

	/**
	 * Слушатель двойного клика.
	 * 
	 * @return слушатель двойного клика
	 */
	IDoubleClickListener getDoubleClickListener() {
		return new IDoubleClickListener() {
			public void doubleClick(DoubleClickEvent event) {
				IStructuredSelection selection = (IStructuredSelection) event
						.getSelection();
				// Needs exactly one selected row with a non-null id; blank rows and
				// multi-selections are ignored. The cast assumes the element is a journal row.
				if ((selection.size() == 1)
						&& (((FcErsContractJournal) selection.getFirstElement()).getId() != null)) {
					Controller
							.setCurrentRow((FcErsContractJournal) selection
									.getFirstElement());
					if (currentRow != null) {
						// The edit request goes through the OSGi EventAdmin, and sendEvent is
						// synchronous, so topic handlers finish before this returns.
						BundleContext ctx = Activator.getContext();
						ServiceReference<EventAdmin> ref = ctx
								.getServiceReference(EventAdmin.class);
						EventAdmin eventAdmin = ctx.getService(ref);
						Map<String, Object> properties = new HashMap<String, Object>();
						// The topic is the view's class name, lower-cased with dots turned into
						// underscores, plus /editEvent. E.g.
						// ru_quarara_fss_ers_parts_fcerscontractjournal_table_view/editEvent.
						Event eventEdit = new Event(view.getClass().getName()
								.toLowerCase().replace('.', '_')
								+ "/editEvent", properties);
						eventAdmin.sendEvent(eventEdit);
					}

				}
			}
		};
	}

	/**
	 * Событие редактирования строки таблицы.
	 * 
	 * @param eventBroker
	 *            брокер событий
	 * @return обработчик события
	 */
	public static EventHandler editEvent(final IEventBroker eventBroker) {
		return new EventHandler() {
			@Override
			public void handleEvent(Event event) {
				String fcerscontractjournalCard = ru.quarara.fss.ers.parts.fcerscontractjournal.card.View.class
						.getName();

				// getCurrentRow never returns null, so the id check is what rejects an empty row
				// left by cleanCurrentRow or by no selection.
				FcErsContractJournal currentRow = getCurrentRow();
				if (currentRow != null && currentRow.getId() != null) {
					// The card part is shown first. Its controller then gets the row, enables
					// fields, takes focus and binds values, in that order.
					E4LifeCycle.changeParts(E4LifeCycle.getPartService(),
							fcerscontractjournalCard);
					ru.quarara.fss.ers.parts.fcerscontractjournal.card.Controller
							.setCurrentRow(currentRow);
					ru.quarara.fss.ers.parts.fcerscontractjournal.card.Controller
							.setAllFieldsEnabled();
					ru.quarara.fss.ers.parts.fcerscontractjournal.card.Controller
							.setFocus();

					ru.quarara.fss.ers.parts.fcerscontractjournal.card.Controller
							.bindValues();
					MenuManager.refresh(fcerscontractjournalCard + "_Open",
							eventBroker);
				} else {
					Logger.showError(MessageBundle.errornocurrentcontract);
				}
			}
		};
	}

	/**
	 * Событие добавления строки таблицы.
	 * 
	 * @param eventBroker
	 *            брокер событий
	 * @return обработчик события
	 */
	public static EventHandler addEvent(final IEventBroker eventBroker) {
		return new EventHandler() {
			@Override
			public void handleEvent(Event event) {
				String fcerscontractjournalCard = ru.quarara.fss.ers.parts.fcerscontractjournal.card.View.class
						.getName();

				// A new empty row is passed to the card, so adding opens it blank; this table's
				// current row is left untouched.
				FcErsContractJournal currentRow = new FcErsContractJournal();

				// Unlike the edit path, the menu is refreshed before the part switch.
				MenuManager.refresh(fcerscontractjournalCard + "_Open",
						eventBroker);
				E4LifeCycle.changeParts(E4LifeCycle.getPartService(),
						fcerscontractjournalCard);
				ru.quarara.fss.ers.parts.fcerscontractjournal.card.Controller
						.setCurrentRow(currentRow);
				ru.quarara.fss.ers.parts.fcerscontractjournal.card.Controller
						.setAllFieldsEnabled();

				ru.quarara.fss.ers.parts.fcerscontractjournal.card.Controller
						.setFocus();
				ru.quarara.fss.ers.parts.fcerscontractjournal.card.Controller
						.bindValues();
			}

		};
	}

	/**
	 * Событие удаления строки таблицы.
	 * 
	 * @param eventBroker
	 *            брокер событий
	 * @return обработчик события
	 */
	public static EventHandler deleteEvent(final IEventBroker eventBroker) {
		return new EventHandler() {
			@Override
			public void handleEvent(Event event) {
				// A new Shell serves as the parent of the confirmation box.
				Shell shell = new Shell();
				MessageBox alertMessageBox = new MessageBox(shell.getShell(),
						SWT.YES | SWT.NO | SWT.ICON_INFORMATION);
				alertMessageBox.setText(MessageBundle.messagelabel);
				FcErsContractJournal currentRow = getCurrentRow();
				// A row without an id cannot be deleted; an error is shown instead of the prompt.
				if ((currentRow.getId() != null)) {
					alertMessageBox
							.setMessage(MessageBundle.messageconfirmdelete
									+ currentRow.getNumContract() + " ?");
					int buttonId = alertMessageBox.open();
					switch (buttonId) {
					case SWT.YES:
						FcErsCheckDAO dao = new FcErsCheckDAO();
						FcErsContractDAO daoC = new FcErsContractDAO();
						// Deletion is refused while any check refers to this id; the handler
						// returns without deleting or reloading.
						if (dao.findByIdContract(currentRow.getId()) != null
								&& !dao.findByIdContract(currentRow.getId())
										.isEmpty()) {
							Logger.showError(MessageBundle.errorcheckexist);
							return;
						}
						// The journal row's id is used to look up the contract record, and that
						// record is what gets deleted.
						FcErsContract fcContract = daoC.findById(currentRow
								.getId());
						daoC.delete(fcContract);

						// The current row is cleared before reloading so the deleted row does not
						// stay current.
						cleanCurrentRow();
						load();
						break;
					case SWT.NO:
					default:
						break;
					}
				} else {
					Logger.showError(MessageBundle.errornocurrentcontract);
				}
			}

		};
	}

	/**
	 * Событие обновления таблицы.
	 * 
	 * @param eventBroker
	 *            брокер событий
	 * @return обработчик события
	 */
	public static EventHandler refreshEvent(final IEventBroker eventBroker) {
		return new EventHandler() {
			@Override
			public void handleEvent(Event event) {
				// Sorting is reset to column 4 descending, in Model and on the header, before
				// reloading.
				Model.setSortIndex(4);
				view.viewer.getTable().setSortColumn(
						view.viewer.getTable().getColumn(Model.getSortIndex()));
				view.viewer.getTable().setSortDirection(SWT.DOWN);
				// Setting -1 forces setColumn into its different-column branch. The counter then
				// restarts at 1 and the direction is DESCENDING, whatever column was active.
				view.sorter.propertyIndex = -1;
				view.sorter.setColumn(4);
				load();
			}
		};
	}

	/**
	 * Сортировщик.
	 */
	public class TableViewerComparator extends ViewerComparator {

		/**
		 * The column compare uses; 8 marks the unsorted state reached on every third click.
		 */
		private int propertyIndex;

		private static final int DESCENDING = 1;

		/**
		 * 1 means descending; any other value means ascending.
		 */
		private int direction = DESCENDING;

		/**
		 * Counts consecutive clicks on the current column; the header adapter reads it to detect
		 * the unsorted step.
		 */
		int count = 0;

		public TableViewerComparator() {
			// Starts on column 4, ascending. View then calls setColumn with the saved index; for
			// 4, the toggle makes it descending with count 1.
			propertyIndex = 4;
			direction = 0;
		}

		public int getDirection() {
			// Maps the direction to the SWT arrow constant for the table header.
			return direction == DESCENDING ? SWT.DOWN : SWT.UP;
		}

		public void setColumn(int column) {
			// A click on the same column raises count: multiples of 3 go unsorted, others flip
			// direction between 1 and 0. A new column starts descending with count 1. E.g. clicks
			// on column 2 give count 1 descending, 2 ascending, 3 unsorted; a fourth click sees 8
			// and restarts at count 1.
			if (column == this.propertyIndex) {
				count++;
				if (count % 3 == 0) {
					this.propertyIndex = 8;
					this.direction = DESCENDING;
				} else {
					direction = 1 - direction;
				}
			} else {
				this.propertyIndex = column;
				direction = DESCENDING;
				count = 1;
			}
		}

		public int compare(Viewer viewer, Object o1, Object o2) {
			FcErsContractJournal rs1 = (FcErsContractJournal) o1;
			FcErsContractJournal rs2 = (FcErsContractJournal) o2;
			int rc = 0;
			// Each case orders ascending; descending comes from the negation at the end. The casts
			// assume every element is a journal row.
			switch (propertyIndex) {
			case 0:
				rc = rs1.getNumContract().compareTo(rs2.getNumContract());
				break;
			case 1:
				rc = rs1.getDtBegin().compareTo(rs2.getDtBegin());
				break;
			case 2:
				// дата окончания может отсутствовать
				if (rs1.getDtEnd() == null || rs2.getDtEnd() == null) {
					// A null end date sorts before any date when ascending and last after
					// negation; two nulls compare equal.
					rc = rs1.getDtEnd() == rs2.getDtEnd() ? 0
							: (rs1.getDtEnd() == null ? -1 : 1);
				} else {
					rc = rs1.getDtEnd().compareTo(rs2.getDtEnd());
				}
				break;
			case 3:
				rc = rs1.getIdContractState()
						.compareTo(rs2.getIdContractState());
				break;
			case 4:
				// the card saves a contract without a creation date too
				if (rs1.getDtCreate() == null || rs2.getDtCreate() == null) {
					// Same null handling as the end date: rows with no creation date come first
					// ascending and last descending.
					rc = rs1.getDtCreate() == rs2.getDtCreate() ? 0
							: (rs1.getDtCreate() == null ? -1 : 1);
				} else {
					rc = rs1.getDtCreate().compareTo(rs2.getDtCreate());
				}
				break;
			default:
				// Reached for index 8; every pair is equal, so the sort keeps the input order.
				rc = 0;
				break;
			}
			if (direction == DESCENDING) {
				// Negating the ascending result gives the descending order.
				rc = -rc;
			}
			return rc;
		}
	}
}
