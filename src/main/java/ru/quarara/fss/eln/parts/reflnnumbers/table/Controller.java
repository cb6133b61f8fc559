/*
 * Drives the LN number table. It loads rows through RefLnNumbersDAO using the view's filter info,
 * and it supplies the content, label and sort objects that View installs on its viewer. It also
 * reacts to row selection, check boxes and toolbar buttons. The view and the selected row are
 * static, so every Controller shares them and the static getLnCodes reads them; setView must run
 * before any handler fires. Checked rows collect in listRef, which the return, cancel and activate
 * handlers check by state before acting and which View.update empties on each reload.
 */
package ru.quarara.fss.eln.parts.reflnnumbers.table;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.CheckStateChangedEvent;
import org.eclipse.jface.viewers.ICheckStateListener;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerComparator;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.wb.swt.ResourceManager;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.custom.RefLnNumberStateEnum;
import ru.quarara.fss.common.db.control.RefLnNumbersDAO;
import ru.quarara.fss.common.db.model.RefLnNumbers;
import ru.quarara.fss.common.db.model.ResultSetFilterInfo;
import ru.quarara.fss.common.lov.DictLnNumbersStateLOV;
import ru.quarara.fss.common.validators.Utils;
import ru.quarara.fss.eln.dialogs.GetExistingLNNumRangeDialog;
import ru.quarara.fss.eln.dialogs.GetLnNumRangeDialog;
import ru.quarara.fss.eln.dialogs.ReturnLnNumberDialog;

/**
 * Контроллер представления списка номеров электронных ЛН.
 */
public class Controller {

	/**
	 * Представление
	 */
	private static View view;

	/**
	 * Выделенная строка
	 */
	private static RefLnNumbers currentRow = new RefLnNumbers();

	// сортировщик
	private TableViewerComparator sorter;
	/**
	 * Created on the first getFilter call; it narrows rows by their displayed state name.
	 */
	private TableViewerFilter filter;

	/**
	 * Rows whose check box is on, in the order they were checked. The check listener fills it, the
	 * return, cancel and activate handlers read it, and View.update clears it.
	 */
	List<RefLnNumbers> listRef = new ArrayList<>();

	/**
	 * Created on the first call and then reused, so the viewer and the header click handlers share
	 * one comparator with its column and direction.
	 */
	TableViewerComparator getSorter() {
		if (sorter == null) {
			sorter = new TableViewerComparator();
		}
		return sorter;
	}

	TableViewerFilter getFilter() {
		if (filter == null) {
			filter = new TableViewerFilter();
		}

		return filter;
	}

	/**
	 * Получить представление
	 *
	 * @return представление
	 */
	View getView() {
		return view;
	}

	/**
	 * Задать представление
	 *
	 * @param view
	 *            представление
	 */
	void setView(View view) {
		Controller.view = view;
	}

	/**
	 * Получить текущую строку
	 *
	 * @return текущая строка
	 */
	public static RefLnNumbers getCurrentRow() {
		// After cleanCurrentRow the field is null. Callers then get a new empty RefLnNumbers on
		// each call instead of null.
		return currentRow == null ? new RefLnNumbers() : currentRow;
	}

	/**
	 * Задать текущую строку
	 *
	 * @param currentRow
	 *            - текущая строка
	 */
	public void setCurrentRow(RefLnNumbers currentRow) {
		Controller.currentRow = currentRow;
	}

	/**
	 * Обнулить текущую строку
	 */
	public void cleanCurrentRow() {
		Controller.currentRow = null;
	}

	/**
	 * Контент-провайдер списка номеров ЛН
	 */
	class RefLnNumbersContentProvider implements IStructuredContentProvider {
		@Override
		public Object[] getElements(Object inputElement) {
			// Only a List input produces rows; any other input gives an empty table.
			if (inputElement instanceof List<?>) {
				@SuppressWarnings("unchecked")
				List<RefLnNumbers> models = (List<RefLnNumbers>) inputElement;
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

	/**
	 * Определение видимых пользователю значений полей таблицы
	 */
	class RefLnNumbersLabelProvider extends LabelProvider implements
			ITableLabelProvider {

		@Override
		public Image getColumnImage(Object element, int columnIndex) {
			if (!(element instanceof RefLnNumbers)) {
				return null;
			}
			RefLnNumbers model = (RefLnNumbers) element;
			// Only the state column, index 2, gets an icon. The icon is chosen by comparing the
			// state code, ignoring case, with each RefLnNumberStateEnum code in turn, and an
			// unknown code gets no icon.
			switch (columnIndex) {
			case 2: {
				if (model.getAudState().equalsIgnoreCase(
						RefLnNumberStateEnum.Draft.getCode())) {
					return ResourceManager.getPluginImage("ru.quarara.fss.eln",
							"icons/fat-cow-16/bullet_green.png");
				} else if (model.getAudState().equalsIgnoreCase(
						RefLnNumberStateEnum.Issued.getCode())) {
					return ResourceManager.getPluginImage("ru.quarara.fss.eln",
							"icons/fat-cow-16/bullet_red.png");
				} else if (model.getAudState().equalsIgnoreCase(
						RefLnNumberStateEnum.Reserved.getCode())) {
					return ResourceManager.getPluginImage("ru.quarara.fss.eln",
							"icons/fat-cow-16/bullet_yellow.png");
				} else if (model.getAudState().equalsIgnoreCase(
						RefLnNumberStateEnum.Cancelled.getCode())) {
					return ResourceManager.getPluginImage("ru.quarara.fss.eln",
							"icons/fat-cow-16/bullet_black.png");
				} else if (model.getAudState().equalsIgnoreCase(
						RefLnNumberStateEnum.Returned.getCode())) {
					return ResourceManager.getPluginImage("ru.quarara.fss.eln",
							"icons/fat-cow-16/bullet_white.png");
				} else {
					return null;
				}

			}
			default:
				return null;
			}
		}

		@Override
		public String getColumnText(Object element, int columnIndex) {
			if (!(element instanceof RefLnNumbers)) {
				return "";
			}
			RefLnNumbers model = (RefLnNumbers) element;
			switch (columnIndex) {
			case 0:
				return model.getLnCode();

			case 1: {
				String dt = "";
				// The pattern gives a two-digit day and month and a four-digit year, separated by
				// dots. Any exception while formatting, such as one from a missing date, leaves
				// the cell empty.
				DateFormat format = new SimpleDateFormat("dd.MM.yyyy");
				try {
					dt = format.format(model.getAudDt1());
				} catch (Exception e) {
					e.printStackTrace();
				}

				return dt;
			}
			case 2: {
				// The cell shows the state name looked up from its code, the same text that the
				// sorter and the state filter compare.
				DictLnNumbersStateLOV lov = new DictLnNumbersStateLOV();
				return lov.getNameByValue(model.getAudState());
			}
			default:
				return "";
			}
		}
	}

	/**
	 * Обработка выбора в списке номеров ЛН
	 * 
	 * @param column
	 *            столбец, по которому производится выбор/сортировка
	 * @param index
	 *            индекс столбца, по которому производится выбор/сортировка
	 * @return обработчик выбора в списке
	 */
	SelectionAdapter getSelectionAdapter(final TableColumn column,
			final int index) {
		SelectionAdapter selectionAdapter = new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {

				// This reads the sorter field directly, so the field must already be set; View
				// creates it through getSorter when it installs the comparator. Clicking the
				// column that is already sorted reverses the direction, and another column starts
				// descending. The header arrow and sort column are set before refresh re-sorts the
				// rows.
				sorter.setColumn(index);
				int dir = sorter.getDirection();
				view.viewer.getTable().setSortDirection(dir);
				view.viewer.getTable().setSortColumn(column);
				view.viewer.refresh();
			}
		};
		return selectionAdapter;
	}

	/**
	 * Обработчик выбора строки в списке номеров ЛН
	 * 
	 * @return
	 */
	ISelectionChangedListener getListener() {
		return new ISelectionChangedListener() {
			@Override
			public void selectionChanged(SelectionChangedEvent event) {
				IStructuredSelection selection = (IStructuredSelection) event
						.getSelection();

				// Only a single selection with a non-empty LN code replaces the current row; a
				// multiple selection keeps the previous row. The cast assumes every element is a
				// RefLnNumbers.
				if ((selection.size() == 1)
						&& !"".equals(((RefLnNumbers) selection.getFirstElement())
								.getLnCode())) {
					setCurrentRow(((RefLnNumbers) selection.getFirstElement()));
				}
			}
		};
	}

	ICheckStateListener getCheckListener() {
		return new ICheckStateListener() {
			@Override
			public void checkStateChanged(CheckStateChangedEvent event) {

				// Checking a row appends it and unchecking removes its first equal entry, so
				// listRef tracks the checked boxes until the next reload clears it.
				if (event.getChecked()) {
					listRef.add((RefLnNumbers) event.getElement());
				} else {
					listRef.remove((RefLnNumbers) event.getElement());
				}
			}
		};

	}

	/**
	 * Загрузка списка номеров ЛН по заданным условиям
	 * 
	 * @param filterInfo
	 * @return
	 */
	public List<RefLnNumbers> load(ResultSetFilterInfo filterInfo) {
		RefLnNumbersDAO dao = new RefLnNumbersDAO();
		// The total count is stored on filterInfo before the page is selected, so one object
		// carries both the total and the paging and filter criteria.
		filterInfo.setTotalCount(dao.count(filterInfo));
		return dao.select(filterInfo);
	}

	/**
	 * Обработчик добавления номеров ЛН в список
	 * 
	 * @return
	 */
	public Listener getToolItemListener() {

		return new Listener() {
			@Override
			public void handleEvent(Event event) {
				getLnCodes();
			}
		};
	}

	/**
	 * Static, so it relies on the static view set by setView. The table reloads only when the
	 * dialog closes with OK.
	 */
	public static void getLnCodes() {

		Shell shell = new Shell();

		GetLnNumRangeDialog dialog = new GetLnNumRangeDialog(shell);
		dialog.create();
		if (dialog.open() == Window.OK) {

			view.update();
		}
	}

	/**
	 * Обработчик получения неиспользованных номеров ЛН
	 * 
	 * @return
	 */
	public Listener getunusedToolItemListener() {

		return new Listener() {
			@Override
			public void handleEvent(Event event) {

				getUnusedLnCodes();
			}
		};
	}

	/**
	 * Обработчик возврата неиспользованных номеров ЛН
	 * 
	 * @return
	 */
	public Listener returnUnusedToolItemListener() {

		return new Listener() {
			@Override
			public void handleEvent(Event event) {

				// With nothing checked, an error is shown and no dialog opens.
				if (listRef.size() == 0) {
					Logger.showError(MessageBundle.numberSelectError);
				} else {

					// Every checked row must match the Draft state code exactly. The first row
					// that differs shows an error and returns before the dialog is created.
					for (RefLnNumbers number : listRef) {
						if (!RefLnNumberStateEnum.Draft
								.getCode()
								.equals(number
										.getAudState())) {
							Logger.showError(MessageBundle.returnnumbererror);
							return;
						}
					}

					ReturnLnNumberDialog dialog = new ReturnLnNumberDialog(
							new Shell(), listRef);
					dialog.create();
					if (dialog.open() == Window.OK) {
						view.update();
					}
				}

			}
		};
	}

	/**
	 * Same flow as getLnCodes, but with the dialog for existing ranges; the table reloads only on
	 * OK.
	 */
	private void getUnusedLnCodes() {

		Shell shell = new Shell();

		GetExistingLNNumRangeDialog dialog = new GetExistingLNNumRangeDialog(
				shell);
		dialog.create();
		if (dialog.open() == Window.OK) {
			view.update();
		}
	}

	/**
	 * Обработчик отмены номеров ЛН
	 * 
	 * @return
	 */
	public Listener cancelToolItemListener() {

		return new Listener() {

			@Override
			public void handleEvent(Event event) {
				// Every checked row must be in state code "000", or an error is shown and nothing
				// is updated. Otherwise each row's code is set to "003" through the DAO and the
				// table is reloaded. With nothing checked, the loops do nothing and only the
				// reload runs.
				RefLnNumbersDAO ref = new RefLnNumbersDAO();

				for (RefLnNumbers number : listRef) {
					if (!number.getAudState().equals("000")) {
						Logger.showError(MessageBundle.cancelnumbererror);
						return;
					}
				}
				for (int i = 0; i < listRef.size(); i++) {

					// All rows were checked above, so a mixed selection is rejected before any
					// row is updated.
					if (!listRef.get(i).getAudState()
							.equals("000")) {
						Logger.showError(MessageBundle.cancelnumbererror);
						break;
					}
					ref.update(listRef.get(i).getLnCode(),
							"003");

				}
				view.update();
			}
		};
	}

	/**
	 * Обработчик актвации номеров ЛН
	 * 
	 * @return
	 */
	public Listener activateToolItemListener() {

		return new Listener() {

			@Override
			public void handleEvent(Event event) {
				RefLnNumbersDAO ref = new RefLnNumbersDAO();
				// Reverse of cancel: only rows in state "003" move back to "000"; any other state
				// rejects the selection before any row is changed.
				for (RefLnNumbers number : listRef) {
					if (!number.getAudState().equals("003")) {
						Logger.showError(MessageBundle.cancelnumbererror);
						return;
					}
				}
				for (int i = 0; i < listRef.size(); i++) {
					if (!listRef.get(i).getAudState()
							.equals("003")) {
						Logger.showError(MessageBundle.cancelnumbererror);
						break;
					}
					ref.update(listRef.get(i).getLnCode(),
							"000");
				}
				// The reload runs even when nothing was checked, and through View.update it also
				// empties listRef.
				view.update();
			}
		};
	}

	// comparator для столбцов таблицы
	public class TableViewerComparator extends ViewerComparator {

		/**
		 * propertyIndex is the sorted column: 0 for code, 1 for date, 2 for state name. direction
		 * is 1 for descending and 0 for ascending.
		 */
		private int propertyIndex;
		private static final int DESCENDING = 1;
		private int direction = DESCENDING;

		public TableViewerComparator() {
			this.propertyIndex = 0;
			direction = DESCENDING;
		}

		public int getDirection() {
			// Converted to the SWT constant that the table header uses for its sort arrow.
			return direction == DESCENDING ? SWT.DOWN : SWT.UP;
		}

		/**
		 * The comparator starts on column 0 descending, so the first click on column 0 flips it to
		 * ascending (1 - 1 = 0) and a second click flips it back. Clicking column 2 after that
		 * switches to column 2, descending.
		 */
		public void setColumn(int column) {
			if (column == this.propertyIndex) {
				// Same column as last sort; toggle the direction
				direction = 1 - direction;
			} else {
				// New column; do a descending sort
				this.propertyIndex = column;
				direction = DESCENDING;
			}
		}

		@Override
		public int compare(Viewer viewer, Object o1, Object o2) {
			int rc = 0;
			RefLnNumbers ln1 = (RefLnNumbers) o1;
			RefLnNumbers ln2 = (RefLnNumbers) o2;

			// The base result is ascending, by code string, receipt date or displayed state name.
			// Any other index compares as equal.
			switch (propertyIndex) {
			case 0:
				rc = ln1.getLnCode().compareTo(ln2.getLnCode());
				break;
			case 1:
				System.out.println(ln1.getAudDt1() + " "
						+ ln1.getAudDt1().compareTo(ln2.getAudDt1()) + " "
						+ ln2.getAudDt1());

				rc = ln1.getAudDt1().compareTo(ln2.getAudDt1());

				break;
			case 2: {
				DictLnNumbersStateLOV lov = new DictLnNumbersStateLOV();
				rc = lov.getNameByValue(ln1.getAudState()).compareTo(
						lov.getNameByValue(ln2.getAudState()));
				break;
			}
			default:
				rc = 0;
			}
			// Negating the ascending result gives the descending order.
			if (direction == DESCENDING) {
				rc = -rc;
			}

			return rc;
		}
	}

	public class TableViewerFilter extends ViewerFilter {

		private String lnAudState;
		private boolean isEmpty = true; // допустимость любых записей

		/**
		 * The text is wrapped as ".*text.*", so "abc" becomes ".*abc.*" and the state name only
		 * needs to contain it; the text is also read as a regular expression. An empty string
		 * clears the filter, and s must not be null, because isEmpty is called on it.
		 */
		public void setLnAudState(String s) {
			if (s.isEmpty()) {
				lnAudState = "";
			} else {
				lnAudState = new StringBuilder(".*").append(s).append(".*")
						.toString();
			}

			updateState();
		}

		/**
		 * Keeps isEmpty in step with lnAudState so that select can pass every row without a
		 * lookup.
		 */
		private void updateState() {
			// допустимы любые записи (нет пустых фильтров)
			isEmpty = lnAudState == null || lnAudState.length() == 0;
		}

		DictLnNumbersStateLOV lov = new DictLnNumbersStateLOV();

		// проверка: соответствует ли номер ЛН заданному фильтру
		private boolean isSutableByLnAudState(RefLnNumbers row) {
			// The name and the pattern are both upper-cased, so "abc" matches a state name
			// containing "ABC" in any letter case.
			if (!Utils.isEmpty(lnAudState)) {
				if (!Utils.isEmpty(lnAudState)
						&& lov.getNameByValue(row.getAudState()).toUpperCase()
								.matches(lnAudState.toUpperCase())) {
					return true;
				}
				return false;
			}

			return true;
		}

		@Override
		public boolean select(Viewer viewer, Object parentElement,
				Object element) {
			// если все пустое, пропускаем все записи
			if (isEmpty) {
				return true;
			}

			// если удовлетворяет условию по состоянию, пропускаем запись
			RefLnNumbers row = (RefLnNumbers) element;
			if (isSutableByLnAudState(row)) {
				return true;
			}

			return false;
		}
	}
}
