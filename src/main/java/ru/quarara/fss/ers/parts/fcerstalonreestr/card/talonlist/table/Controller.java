package ru.quarara.fss.ers.parts.fcerstalonreestr.card.talonlist.table;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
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
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.swt.graphics.Image;

import ru.quarara.fss.common.ProjectDefaults;
import ru.quarara.fss.common.db.control.ers.JournalJoinDAO;
import ru.quarara.fss.common.db.model.ers.FcErsReestrJournal;
import ru.quarara.fss.common.db.model.ers.JournalJoin;
import ru.quarara.fss.common.lov.DictTalonStateLOV;
import ru.quarara.fss.common.validators.Utils;

/**
 * Контроллер списка талонов реестра: список талонов карточки реестра и выбор талонов для
 * добавления в реестр.
 */
public class Controller {

	/**
	 * Talons checked in the add dialog; static, so the registry card and the dialog share it until
	 * clearCurrentList is called.
	 */
	private static List<JournalJoin> currentList = new ArrayList<>();

	/**
	 * Row selected last in the add dialog.
	 */
	private static JournalJoin currentRow = new JournalJoin();

	/**
	 * Created on first use, one filter per Controller instance. The dialog's fields must set this
	 * same object for the viewer to see them.
	 */
	private TableViewerFilter filter;

	public TableViewerFilter getFilter() {
		if (filter == null) {
			filter = new TableViewerFilter();
		}
		return filter;
	}

	public static List<JournalJoin> getCurrentList() {
		// Returns the live shared list, so additions and clears by others show through it.
		return currentList;
	}

	public static void clearCurrentList() {
		// Clears in place, so every reference obtained from getCurrentList sees the list empty.
		currentList.clear();
	}

	public static JournalJoin getCurrentRow() {
		// Never returns null: a fresh empty row stands in for a missing one.
		return currentRow == null ? new JournalJoin() : currentRow;
	}

	/**
	 * Загрузка талонов текущего реестра в таблицу карточки реестра.
	 * The registry id is chosen as the card does it: the registry list's current row while the
	 * card row has no id yet, otherwise the card row. Without a registry id, or while the card
	 * table is not built, nothing is loaded.
	 */
	public static void load() {
		FcErsReestrJournal cardRow = ru.quarara.fss.ers.parts.fcerstalonreestr.card.Controller.getCurrentRow();
		FcErsReestrJournal listRow = ru.quarara.fss.ers.parts.fcerstalonreestr.table.Controller.getCurrentRow();
		Integer idReestr = cardRow.getIdReestr();
		if (idReestr == null && listRow != null) {
			idReestr = listRow.getIdReestr();
		}
		// The viewer check keeps setInput off a card that is not built or already closed.
		if (idReestr == null || ru.quarara.fss.ers.parts.fcerstalonreestr.card.View.talonTableViewer == null
				|| ru.quarara.fss.ers.parts.fcerstalonreestr.card.View.talonTableViewer.getControl().isDisposed()) {
			return;
		}
		JournalJoinDAO dao = new JournalJoinDAO();
		List<JournalJoin> talons = dao.selectByReestrId(idReestr);
		// A null result keeps the previous talons, but the table is still refreshed.
		if (talons != null) {
			ru.quarara.fss.ers.parts.fcerstalonreestr.card.View.talonTableViewer.setInput(talons);
		}
		ru.quarara.fss.ers.parts.fcerstalonreestr.card.View.talonTableViewer.refresh();
	}

	/**
	 * Контент-провайдер списка талонов
	 */
	public static class FcErsReestrCardContentProvider implements IStructuredContentProvider {
		@Override
		public Object[] getElements(Object inputElement) {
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

	/**
	 * Лейбл-провайдер окна выбора талонов; column 0 is the check column and stays empty.
	 */
	public class FcErsTalon1LabelProvider extends LabelProvider implements ITableLabelProvider {

		/**
		 * One lookup per label provider, reused for every row's state name.
		 */
		private final DictTalonStateLOV lov = new DictTalonStateLOV();

		@Override
		public Image getColumnImage(Object element, int columnIndex) {
			return null;
		}

		@Override
		public String getColumnText(Object element, int columnIndex) {
			if (!(element instanceof JournalJoin)) {
				return "";
			}
			JournalJoin model = (JournalJoin) element;
			switch (columnIndex) {
			case 1:
				return Utils.nvl(model.getTalonNum(), "");
			case 2:
				String registrDate = "";
				if (model.getCreateDt() != null) {
					registrDate = ProjectDefaults.DATE_FORMAT.format(model.getCreateDt());
				}
				return registrDate;
			case 3:
				return model.getErsNumber() != null ? model.getErsNumber().toString() : "";
			case 4:
				return Utils.nvl(model.getLpuOgrn(), "");
			case 5:
				return getFio(model);
			case 6:
				// The state is turned into its string form to look up its display name.
				return model.getTalonState() != null ? lov.getNameByValue(model.getTalonState().toString()) : "";
			default:
				return "";
			}
		}
	}

	/**
	 * Surname and name, and the patronymic when present.
	 */
	private static String getFio(JournalJoin model) {
		// Null parts become empty, so a null surname with name "A" gives " A", with a leading
		// space.
		String fio = Utils.nvl(model.getSurname(), "") + " " + Utils.nvl(model.getName(), "");
		if (model.getPatronimic() != null) {
			fio = fio + " " + model.getPatronimic();
		}
		return fio;
	}

	public ISelectionChangedListener getListener() {
		return new ISelectionChangedListener() {
			@Override
			public void selectionChanged(SelectionChangedEvent event) {
				IStructuredSelection selection = (IStructuredSelection) event.getSelection();
				// Only a single selection becomes the current row.
				if (selection.size() == 1) {
					currentRow = (JournalJoin) selection.getFirstElement();
				}
			}
		};
	}

	public ICheckStateListener getCheckListener() {
		return new ICheckStateListener() {
			@Override
			public void checkStateChanged(CheckStateChangedEvent event) {
				if (event.getChecked()) {
					// contains uses JournalJoin.equals, so checking an element already listed adds
					// no duplicate.
					if (!currentList.contains(event.getElement())) {
						currentList.add((JournalJoin) event.getElement());
					}
				} else {
					// Removing an element that is not listed changes nothing.
					currentList.remove(event.getElement());
				}
			}
		};
	}

	/**
	 * Фильтр окна выбора талонов: номер талона, номер ЭРС, ОГРН МО, дата регистрации талона и ФИО.
	 * Text fields match case-insensitively as a part of the value; the talon number must match a
	 * whole label, so "Талон 1" does not take in the additional talon 1.
	 */
	public class TableViewerFilter extends ViewerFilter {

		private String talonNumSearch = "";
		private String ersNumSearch = "";
		private String lpuNameSearch = "";
		private String fioSearch = "";
		private Date registrDt = null;

		public void setTalonNumSearch(String s) {
			// The argument must not be null, since trim is called on it. Surrounding blanks are
			// ignored in the match.
			talonNumSearch = s.trim();
		}

		public void setErsNumSearchText(String s) {
			ersNumSearch = s.trim();
		}

		public void setLpuNameSearchText(String s) {
			lpuNameSearch = s.trim();
		}

		public void setFioSearchText(String s) {
			fioSearch = s.trim();
		}

		/**
		 * Text that does not parse with ProjectDefaults.DATE_FORMAT, such as an empty field, means
		 * no date filter.
		 */
		public void setRegistrDtSearchDateString(String s) {
			try {
				registrDt = ProjectDefaults.DATE_FORMAT.parse(s);
			} catch (Exception e) {
				registrDt = null;
			}
		}

		private boolean contains(String value, String search) {
			// Upper-casing both sides makes the match case-insensitive. When search is not empty,
			// a null value never matches.
			return Utils.isEmpty(search) || (value != null && value.toUpperCase().contains(search.toUpperCase()));
		}

		private boolean isSutableByRegistrDt(JournalJoin row) {
			if (registrDt == null) {
				return true;
			}
			if (row.getCreateDt() == null) {
				return false;
			}
			// Only year and day of year are compared, in the default time zone, so time of day is
			// ignored. A row at 23:59 matches a filter date of the same day at 00:00.
			Calendar rowDay = Calendar.getInstance();
			rowDay.setTime(row.getCreateDt());
			Calendar filterDay = Calendar.getInstance();
			filterDay.setTime(registrDt);
			return rowDay.get(Calendar.YEAR) == filterDay.get(Calendar.YEAR)
					&& rowDay.get(Calendar.DAY_OF_YEAR) == filterDay.get(Calendar.DAY_OF_YEAR);
		}

		@Override
		public boolean select(Viewer viewer, Object parentElement, Object element) {
			// The cast assumes the viewer holds only JournalJoin rows.
			JournalJoin row = (JournalJoin) element;
			// A row with a null talon number fails any non-empty talon filter.
			if (!Utils.isEmpty(talonNumSearch) && !talonNumSearch.equalsIgnoreCase(row.getTalonNum())) {
				return false;
			}
			return contains(row.getErsNumber() != null ? row.getErsNumber().toString() : null, ersNumSearch)
					&& contains(row.getLpuOgrn(), lpuNameSearch)
					&& contains(getFio(row), fioSearch)
					&& isSutableByRegistrDt(row);
		}
	}
}
