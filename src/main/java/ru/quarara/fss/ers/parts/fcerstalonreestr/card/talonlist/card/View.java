/*
 * Builds a resizable dialog that lists talons selected by state 1 for a given date, lets the user
 * narrow them with five search fields and tick rows, and on OK attaches the ticked talons to a
 * register number. Search text flows through doFilterAction into the controller's viewer filter
 * and into the static FilterFields store, which refills the fields the next time the dialog opens.
 * Ticked rows are gathered in Controller's static current list by the header-click handler and the
 * controller's check listener. save reads that list, runs the organization and service-type
 * checks, then writes each talon through the DAO matching its talon label, using the number given
 * to setReestrNum.
 */
package ru.quarara.fss.ers.parts.fcerstalonreestr.card.talonlist.card;

import java.util.Date;
import java.util.Dictionary;
import java.util.List;
import java.util.stream.Collectors;

import javax.inject.Inject;

import org.eclipse.core.runtime.Platform;
import org.eclipse.e4.ui.model.application.MApplication;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.CheckboxTableViewer;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.nebula.widgets.datechooser.DateChooserCombo;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;
import org.eclipse.wb.swt.ResourceManager;
import org.osgi.framework.Bundle;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.db.control.ers.FcErsTalon1DAO;
import ru.quarara.fss.common.db.control.ers.FcErsTalon1ExtraDAO;
import ru.quarara.fss.common.db.control.ers.FcErsTalon2DAO;
import ru.quarara.fss.common.db.control.ers.FcErsTalon31DAO;
import ru.quarara.fss.common.db.control.ers.FcErsTalon32DAO;
import ru.quarara.fss.common.db.control.ers.JournalJoinDAO;
import ru.quarara.fss.common.db.model.ers.FcErsTalon1;
import ru.quarara.fss.common.db.model.ers.FcErsTalon1Extra;
import ru.quarara.fss.common.db.model.ers.FcErsTalon2;
import ru.quarara.fss.common.db.model.ers.FcErsTalon31;
import ru.quarara.fss.common.db.model.ers.FcErsTalon32;
import ru.quarara.fss.common.db.model.ers.JournalJoin;
import ru.quarara.fss.common.lov.ers.DictTalonNumLOV;
import ru.quarara.fss.eln.preferences.Prefs;
import ru.quarara.fss.ers.parts.fcerstalon1.table.FilterFields;
import ru.quarara.fss.ers.parts.fcerstalonreestr.card.talonlist.table.Controller;

public class View extends TitleAreaDialog {

	/**
	 * Ссылка на контроллер.
	 */
	private Controller controller = null;

	/**
	 * Поле поиска: Номер Талона
	 */
	ComboViewer talonNumSearchCV;
	/**
	 * The combo widget taken from talonNumSearchCV, so its text is either a value picked from the
	 * list or text the user typed.
	 */
	private Combo talonNumSearch;

	/**
	 * Поле поиска: Номер ЭРС
	 */
	private Text ersNumSearch;

	/**
	 * Поле поиска: ФИО пациента
	 */
	private Text fioSearch;

	/**
	 * Поле поиска: Дата регистрации
	 */
	private DateChooserCombo registrDtSearch;

	/**
	 * Поле поиска: ЛПУ-реквизиты
	 */
	private Text lpuNameSearch;

	/**
	 * Ссылка на внутренний вьюер, для списка.
	 */
	TableViewer viewer;

	/**
	 * Ссылка на внутренний вьюер, для галочек.
	 */
	CheckboxTableViewer viewerV;

	/**
	 * What the next click on the check column header does: true ticks every row and fills the
	 * current list, false unticks them and empties it. It flips after each click, whatever single
	 * rows were ticked in between.
	 */
	boolean selectionState = true;

	/**
	 * Дата, 
	 * по которой
	 * выбираются Талоны для добавления в
	 * Реестр.
	 */
	private Date filterDate;

	@Inject
	MApplication app;

	private Button ok;

	/*
	 * Сам выбранный талон.
	 */
	private JournalJoin currentRow = new JournalJoin();

	/**
	 * Номер реестра в который надо добавить Талоны
	 */
	private Integer reestrNum;
	
	/**
	 * Never returns null: after cleanCurrentRow, or a null passed to setCurrentRow, callers get a
	 * fresh empty JournalJoin instead.
	 */
	public JournalJoin getCurrentRow() {
		return currentRow == null ? new JournalJoin() : currentRow;
	}

	public void setCurrentRow(JournalJoin currentRow) {
		this.currentRow = currentRow;
	}

	public void cleanCurrentRow() {
		this.currentRow = null;
	}

	public Integer getReestrNum() {
		return reestrNum;
	}

	public void setReestrNum(Integer reestrNum) {
		this.reestrNum = reestrNum;
	}

	/**
	 * @param parentShell - Родительское окно.
	 * @param filterDate - Дата, по которой выбираются Талоны для добавления в Реестр.
	 */
	public View(final Shell parentShell, final Date filterDate) {
		// The date is only stored here; it is used when createDialogArea queries the talons.
		super(parentShell);
		this.filterDate = filterDate;
	}

	@Override
	public void create() {
		// The title area exists only after super.create(), so setTitle and setMessage must follow
		// it.
		super.create();
		setTitle(MessageBundle.addreestrlabel);
		setMessage(MessageBundle.addreestrinstruction2, IMessageProvider.INFORMATION);		
	}

	@Override
	protected void configureShell(Shell shell) {		
		// The window title is the "Bundle-version" header of that bundle wrapped as "[ " + version
		// + " ]". The bundle must be installed, or getBundle gives null and getHeaders fails.
		final Bundle bundle = Platform.getBundle("ru.quarara.fss.eln");
		final Dictionary<?, ?> dictionary = bundle.getHeaders();
		final String version = (String)dictionary.get("Bundle-version");
		super.configureShell(shell);
		shell.setText(new StringBuilder("[ ").append(version).append(" ]").toString());
	}

	/**
	 * Действие фильтра.
	 */
	private void doFilterAction() {
		/*
		 * Установка Полей Фильтра.
		 */
		controller.getFilter().setTalonNumSearch(talonNumSearch.getText());
		// The filter's fields are set before the refresh below, because refresh re-runs the viewer
		// filter against these values.
		controller.getFilter().setErsNumSearchText(ersNumSearch.getText());
		controller.getFilter().setLpuNameSearchText(lpuNameSearch.getText());
		controller.getFilter().setRegistrDtSearchDateString(registrDtSearch.getText());
		controller.getFilter().setFioSearchText(fioSearch.getText());

		/*
		 * Запоминание "моментального" значения Полей Фильтра.
		 */
		FilterFields.setTalonNumSearch(talonNumSearch.getText());
		// The same texts go to the static FilterFields store, which outlives this dialog.
		// createDialogArea reads it back, so reopening the dialog restores the last search.
		FilterFields.setErsNumSearchText(ersNumSearch.getText());
		FilterFields.setLpuNameSearch(lpuNameSearch.getText());
		FilterFields.setRegistrDtSearchDateString(registrDtSearch.getText());
		FilterFields.setFioSearchText(fioSearch.getText());

		/*
		 * Обновление для фильтра.
		 */
		viewer.refresh();
	}

	/**
	 * Returns null until createDialogArea has run, because the controller is created there.
	 */
	public Controller getController() {
		return controller;
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		// A new controller is built on each opening, while load and the current list are static on
		// Controller and shared across dialogs.
		this.controller = new Controller();
		Controller.load();

		Composite area = (Composite) super.createDialogArea(parent);
		// The scrolled composite holds only the filter row. It is the control this method returns,
		// while the table is placed directly in area.
		final ScrolledComposite sc = new ScrolledComposite(area, SWT.H_SCROLL | SWT.V_SCROLL);
		sc.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_BEGINNING));
		sc.setExpandHorizontal(true);
		sc.setExpandVertical(true);

		// The parent's grid gets nine columns; the blank labels added further down fill its cells.
		final GridLayout glParent = new GridLayout(9, false);
		glParent.verticalSpacing = 2;
		parent.setLayout(glParent);

		final Composite filter = new Composite(sc, SWT.NONE);
		// Eight columns hold four label-field pairs per row. The five pairs therefore wrap: talon
		// number, ERS number, date and LPU sit on the first row, and the FIO pair starts the
		// second.
		filter.setLayout(new GridLayout(8, false));
		sc.setContent(filter);

		// Строка фильтра
		// Номер талона
		Label talonNumSearchLabel = new Label(filter, SWT.NONE);
		talonNumSearchLabel.setText(MessageBundle.talonnumber);
		talonNumSearchCV = new ComboViewer(filter, SWT.SEARCH | SWT.BORDER);
		talonNumSearchCV.setContentProvider(new ArrayContentProvider());
		talonNumSearchCV.setLabelProvider(new LabelProvider() );
		// The dropdown offers the entries of the talon-number LOV; ArrayContentProvider accepts
		// the collection or array it returns, and LabelProvider shows each entry's toString.
		talonNumSearchCV.setInput((new DictTalonNumLOV()).getLov());
		this.talonNumSearch = talonNumSearchCV.getCombo();
		GridData gd_talonNumSearch = new GridData(SWT.BORDER, SWT.CENTER, false, false, 1, 1);
		gd_talonNumSearch.widthHint = 80;
		talonNumSearch.setLayoutData(gd_talonNumSearch);

		//Номер ЭРС
		Label ersNumLabel = new Label(filter, SWT.NONE);
		ersNumLabel.setText(MessageBundle.ersnumber);
		ersNumSearch = new Text(filter, SWT.SEARCH | SWT.BORDER);
		GridData gd_ersNumSearch = new GridData(GridData.FILL_HORIZONTAL);
		gd_ersNumSearch.widthHint = 100;
		ersNumSearch.setLayoutData(gd_ersNumSearch);

		//Дата регистрации
		Label registrDtSearchLabel = new Label(filter, SWT.NONE);
		registrDtSearchLabel.setText(MessageBundle.talonregistrdt);
		// Its text is passed to the filter as a date string in doFilterAction, and setValue below
		// is given the remembered string.
		registrDtSearch = new DateChooserCombo(filter, SWT.SEARCH | SWT.BORDER);
		GridData gd_registrDtSearch = new GridData(GridData.FILL_HORIZONTAL);
		gd_registrDtSearch.widthHint = 115;
		gd_registrDtSearch.heightHint = 29;
		registrDtSearch.setLayoutData(gd_registrDtSearch);

		//ЛПУ-реквизиты 
		Label lpuNameLabel = new Label(filter, SWT.NONE);
		lpuNameLabel.setText(MessageBundle.lpuogrnlabel);
		lpuNameSearch = new Text(filter, SWT.SEARCH | SWT.BORDER );
		GridData gd_lpuNameSearch = new GridData(GridData.FILL_HORIZONTAL);
		gd_lpuNameSearch.widthHint = 150;
		lpuNameSearch.setLayoutData(gd_lpuNameSearch);

		/*
		 * Формирование поизиции для поля: ФИО в конце
		 */
		Label fioLabel = new Label(filter,SWT.NONE);
		fioLabel.setText(MessageBundle.fiosearchtext);
		fioSearch = new Text(filter,SWT.SEARCH | SWT.BORDER);		
		GridData gd_fioSearch = new GridData(GridData.FILL_HORIZONTAL);
		gd_fioSearch.widthHint = 150;
		fioSearch.setLayoutData(gd_fioSearch);


		// Назначаем обработчик поиска для каждого поля
		Listener filterActionListener = new Listener() {
			@Override
			public void handleEvent (final Event event) {
				// Every keystroke or date change re-applies the whole filter and refreshes the
				// table.
				doFilterAction();
			}
		};	

		// Заполняем поля <<запомнеными>> значениями
		talonNumSearch.setText(FilterFields.getTalonNumSearch());
		ersNumSearch.setText(FilterFields.getErsNumSearchText());
		registrDtSearch.setValue(FilterFields.getRegistrDtSearchDateString());
		lpuNameSearch.setText(FilterFields.getLpuNameSearch());
		// Replaces the remembered LPU text just set above: the field always opens with the OGRN
		// from preferences.
		lpuNameSearch.setText(Prefs.getLpuOGRN());
		fioSearch.setText(FilterFields.getFioSearchText());

		// From here on, any change to the five fields, including those made by setDefaultsFields,
		// runs doFilterAction.
		talonNumSearch.addListener(SWT.Modify, filterActionListener);	
		ersNumSearch.addListener(SWT.Modify, filterActionListener);	
		registrDtSearch.addListener(SWT.Modify, filterActionListener);	
		lpuNameSearch.addListener(SWT.Modify, filterActionListener);
		fioSearch.addListener(SWT.Modify, filterActionListener);

		// Empty labels used only to fill cells of the parent's nine-column grid.
		new Label(parent, SWT.NONE);
		new Label(parent, SWT.NONE);
		new Label(parent, SWT.NONE);
		new Label(parent, SWT.NONE);
		new Label(parent, SWT.NONE);
		new Label(parent, SWT.NONE);
		new Label(parent, SWT.NONE);
		new Label(parent, SWT.NONE);

		// SWT.CHECK gives every row a tick box. The CheckboxTableViewer below wraps the same
		// Table, so both viewers see the same ticks.
		viewer = new TableViewer(area, SWT.CHECK | SWT.H_SCROLL | SWT.V_SCROLL | SWT.MULTI | SWT.FULL_SELECTION | SWT.BORDER);
		Table table = viewer.getTable();
		viewerV = new CheckboxTableViewer(table);

		table.setLinesVisible(true);
		table.setHeaderVisible(true);
		// The table grabs all spare space and spans five columns of its container's grid.
		GridData gd_table = new GridData(SWT.FILL, SWT.FILL, true, true, 5, 1);
		table.setLayoutData(gd_table);

		new Label(parent, SWT.NONE);
		new Label(parent, SWT.NONE);
		new Label(parent, SWT.NONE);
		new Label(parent, SWT.NONE);
		new Label(parent, SWT.NONE);
		new Label(parent, SWT.NONE);
		new Label(parent, SWT.NONE);
		new Label(parent, SWT.NONE);

		final String[] COLUMN_LABELS = 
			{ 
				MessageBundle.talonnumber,
				MessageBundle.talonregistrdt,
				MessageBundle.ersnumber,
				MessageBundle.lpuogrnlabel,
				MessageBundle.recipientfiolabel,
				MessageBundle.talonstate
			};
		// Widths match COLUMN_LABELS by index, six each.
		final Integer[] COLUMN_WIDTHS = { 160, 170, 150, 210, 210, 160 };

		// Column 0 is a 40-pixel tick column with only an icon and tooltip; clicking its header
		// toggles all ticks.
		TableColumn tableColumn0 = new TableColumn( table, SWT.LEFT );
		tableColumn0.setText("");
		tableColumn0.setToolTipText(MessageBundle.selectalllabel);
		tableColumn0.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/tick1.png"));
		tableColumn0.setWidth(40);
		tableColumn0.setResizable(true);
		tableColumn0.setMoveable(true);

		// Header clicks arrive as selection events on the column, so this listener acts as the
		// select-all switch.
		tableColumn0.addSelectionListener(new SelectionListener() {
			/**
			 * Отмечает или снимает отметку со всех строк;
			 * в списке контроллера лежат отмеченные.
			 */
			@Override
			public void widgetSelected(SelectionEvent e) {

				// setAllChecked ticks or unticks only the rows the viewer is showing, so
				// filtered-out talons are not touched.
				viewerV.setAllChecked(selectionState);
				if (selectionState == true) {
					Controller.clearCurrentList();
					// The list is rebuilt from the ticked elements. With 3 visible rows after a
					// filter, the list ends up with exactly those 3 JournalJoin objects.
					for (int i = 0; i < viewerV.getCheckedElements().length; i++) {
						Controller.getCurrentList().add((JournalJoin) viewerV.getCheckedElements()[i]);
					}
				}	
				if (selectionState == false) {
					Controller.clearCurrentList();
				}
				// Example: first click ticks all (state true→false), second unticks and clears
				// (false→true).
				selectionState = !selectionState;
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {

			}
		});

		// The loop starts at 1 because column 0 already exists. Columns 1 to 6 take label and
		// width i-1, for 7 table columns in all.
		for (int i=1; i<COLUMN_LABELS.length+1; i++) {
			final TableColumn tableColumn = new TableColumn(table, SWT.LEFT);
			tableColumn.setText(COLUMN_LABELS[i-1]);
			tableColumn.setWidth(COLUMN_WIDTHS[i-1]);
			tableColumn.setResizable(true);
			tableColumn.setMoveable(true);
		}


		// Only talons in state 1 for filterDate are loaded; save moves the ones it writes to state
		// 2.
		JournalJoinDAO dao = new JournalJoinDAO();
		/*
		 *  Отобрать талоны в состоянии 1 на дату фильтра.
		 */
		List<JournalJoin> talonlist = dao.selectByTalonState(1, filterDate);

		// The content provider is set before the input so the list can be read into rows.
		viewer.setContentProvider( new Controller.FcErsReestrCardContentProvider() );
		viewer.setInput( talonlist );
		viewer.setLabelProvider(controller.new FcErsTalon1LabelProvider());

		// Row selection and single tick changes are handled by the controller's listeners, which
		// are expected to keep Controller's current list in step with the ticks.
		viewer.addSelectionChangedListener(controller.getListener());
		viewerV.addCheckStateListener(controller.getCheckListener());
		viewerV.refresh();
		// The filter is added last, after the listeners, so that the call below applies it at
		// once.
		viewer.addFilter(controller.getFilter());
		
		//Вызываем фильтр, для применения фильтра при предыдущих переходах.
		doFilterAction();
		// Focus goes to the table, not to a search field.
		table.setFocus();

		// Without this minimum size the scrolled composite shows no scrollbars when the dialog is
		// narrower than the filter row.
		sc.setMinSize(filter.computeSize(SWT.DEFAULT, SWT.DEFAULT));

		return sc;
	}

	/**
	 * Resets the shared FilterFields store, then copies its values into the fields. Each setText
	 * fires a Modify event, so the filter runs and the table refreshes once per field. Call it
	 * only after createDialogArea.
	 */
	public void setDefaultsFields() {
		FilterFields.setDefaultsValues();

		talonNumSearch.setText(FilterFields.getTalonNumSearch());
		ersNumSearch.setText(FilterFields.getErsNumSearchText());
		lpuNameSearch.setText(FilterFields.getLpuNameSearch());
		registrDtSearch.setValue(FilterFields.getRegistrDtSearchDateString());
		fioSearch.setText(FilterFields.getFioSearchText());
	}

	/**
	 * Метод вызывающийся при нажатии на кнопку Ok диалогового окна
	 */
	private boolean save() {
		// Reads the static list filled by ticking, not the viewer; an empty list passes both
		// checks and save returns true without writing anything.
		final List<JournalJoin> listRef = Controller.getCurrentList();

		// An empty result means every ticked talon matches the preferred organization; otherwise
		// the user is asked whether to go on anyway.
		String errors = checkMedicalOrganization(listRef);
		if (!errors.equals("")) {

			Shell shell = new Shell();

			MessageBox alertMessageBox = new MessageBox(shell.getShell(), SWT.ICON_INFORMATION | SWT.YES | SWT.NO);
			alertMessageBox.setText(MessageBundle.messagelabel);
			alertMessageBox.setMessage(errors + MessageBundle.tooltipvoucherNo);

			// Only NO stops here; YES or closing the box in any other way lets saving continue.
			int buttonId = alertMessageBox.open();
			switch (buttonId) {
			case SWT.NO:
				return false;
			default:
				break;
			}
		}

		// A mix of service types is refused outright, before any talon is written.
		if (!checkTicketsType(listRef)) {
			Logger.showError(MessageBundle.errorRegisterTicketType);
			return false;
		}

		// Each row is matched by its talon label against the message bundle texts and written
		// through that kind's DAO. A row whose label matches none of the five is skipped.
		for (int i = 0; i < listRef.size(); i++) {

			// The DAO record is loaded by id so the register and state fields are set on the
			// stored entity, not on the joined list row.
			if (listRef.get(i).getTalonNum().equals(MessageBundle.talon_label1)) {
				final FcErsTalon1DAO dao = new FcErsTalon1DAO();
				final FcErsTalon1 talon1 = dao.findById(listRef.get(i).getIdTalon());

				// A talon that already has a register asks the user first. YES moves it to this
				// register and sets state 2; NO leaves it as it was, and save still returns true.
				if (talon1.getIdReestr() != null) {

					Shell shell = new Shell();
					MessageBox alertMessageBox = new MessageBox(shell.getShell(), SWT.ICON_INFORMATION | SWT.YES | SWT.NO);
					alertMessageBox.setText(MessageBundle.messagelabel);
					alertMessageBox.setMessage(talon1.getTalonNum() + " " + MessageBundle.messageconfirmaddtoreestr1 + " " + talon1.getErsNumber().toString() + " " + MessageBundle.messageconfirmaddtoreestr2);

					int buttonId = alertMessageBox.open();
					switch (buttonId) {
					
						case SWT.YES:
							talon1.setIdReestr(this.getReestrNum());
							talon1.setTalonState(2);
							dao.merge(talon1);
							break;
						default:
							break;
					}
				} else {
					talon1.setIdReestr(this.getReestrNum());
					talon1.setTalonState(2);
					dao.merge(talon1);
				}

			} else if (listRef.get(i).getTalonNum().equals(MessageBundle.talonLabel1Extra)) {
				final FcErsTalon1ExtraDAO dao = new FcErsTalon1ExtraDAO();
				// This kind is looked up by talon id with findByTalonId and written with update;
				// the other kinds use findById and merge.
				final FcErsTalon1Extra talon1Extra = dao.findByTalonId(listRef.get(i).getIdTalon());

				if (talon1Extra.getIdReestr() != null) {
					Shell shell = new Shell();
					MessageBox alertMessageBox = new MessageBox(shell.getShell(), SWT.ICON_INFORMATION | SWT.YES | SWT.NO);
					alertMessageBox.setText(MessageBundle.messagelabel);
					alertMessageBox.setMessage(talon1Extra.getTalonNum() + " " + MessageBundle.messageconfirmaddtoreestr1 + " " + talon1Extra.getTalonNum().toString() + " " + MessageBundle.messageconfirmaddtoreestr2);

					int buttonId = alertMessageBox.open();
					switch (buttonId) {
						case SWT.YES:
							talon1Extra.setIdReestr(this.getReestrNum());
							talon1Extra.setIdTalonState(2);
							dao.update(talon1Extra);
							break;
						default:
							break;
					}
				} else {
					talon1Extra.setIdReestr(this.getReestrNum());
					talon1Extra.setIdTalonState(2);
					dao.update(talon1Extra);
				}

			} else if (listRef.get(i).getTalonNum().equals(MessageBundle.talon_label2)) {
				// Same flow as the first talon kind: ask if already registered, else attach at
				// once.
				final FcErsTalon2DAO dao = new FcErsTalon2DAO();
				final FcErsTalon2 talon2 = dao.findById(listRef.get(i).getIdTalon());

				if (talon2.getIdReestr() != null) {

					Shell shell = new Shell();
					MessageBox alertMessageBox = new MessageBox(shell.getShell(), SWT.ICON_INFORMATION | SWT.YES | SWT.NO);
					alertMessageBox.setText(MessageBundle.messagelabel);
					alertMessageBox.setMessage(talon2.getTalonNum() + " " + MessageBundle.messageconfirmaddtoreestr1 + " " + talon2.getErsNumber().toString() + " " + MessageBundle.messageconfirmaddtoreestr2);

					int buttonId = alertMessageBox.open();
					switch (buttonId) {
						case SWT.YES:
							talon2.setIdReestr(this.getReestrNum());
							talon2.setTalonState(2);
							dao.merge(talon2);
							break;
						default:
							break;
					}
				} else {
					talon2.setIdReestr(this.getReestrNum());
					talon2.setTalonState(2);
					dao.merge(talon2);
				}

			} else if (listRef.get(i).getTalonNum().equals(MessageBundle.talon_label31)) {
				// Same flow again, for the 31 kind.
				final FcErsTalon31DAO dao = new FcErsTalon31DAO();
				final FcErsTalon31 talon31 = dao.findById(listRef.get(i).getIdTalon());

				if (talon31.getIdReestr() != null) {
					Shell shell = new Shell();
					MessageBox alertMessageBox = new MessageBox(shell.getShell(), SWT.ICON_INFORMATION | SWT.YES | SWT.NO);
					alertMessageBox.setText(MessageBundle.messagelabel);
					alertMessageBox.setMessage(talon31.getTalonNum() + " " + MessageBundle.messageconfirmaddtoreestr1 + " " + talon31.getErsNumber().toString() + " " + MessageBundle.messageconfirmaddtoreestr2);
					
					int buttonId = alertMessageBox.open();
					switch (buttonId) {
						case SWT.YES:
							talon31.setIdReestr(this.getReestrNum());
							talon31.setTalonState(2);
							dao.merge(talon31);
							break;
						default:
							break;
					}
				} else {
					talon31.setIdReestr(this.getReestrNum());
					talon31.setTalonState(2);
					dao.merge(talon31);
				}

			} else if (listRef.get(i).getTalonNum().equals(MessageBundle.talon_label32)) {
				// Same flow again, for the 32 kind.
				final FcErsTalon32DAO dao = new FcErsTalon32DAO();
				final FcErsTalon32 talon32 = dao.findById(listRef.get(i).getIdTalon());

				if (talon32.getIdReestr() != null) {
					Shell shell = new Shell();
					MessageBox alertMessageBox = new MessageBox(shell.getShell(), SWT.ICON_INFORMATION | SWT.YES | SWT.NO);
					alertMessageBox.setText(MessageBundle.messagelabel);
					alertMessageBox.setMessage(talon32.getTalonNum() + " " + MessageBundle.messageconfirmaddtoreestr1 + " " + talon32.getErsNumber().toString() + " " + MessageBundle.messageconfirmaddtoreestr2);
					
					int buttonId = alertMessageBox.open();
					switch (buttonId) {
						case SWT.YES:
							talon32.setIdReestr(this.getReestrNum());
							talon32.setTalonState(2);
							dao.merge(talon32);
							break;
						default:
							break;
					}
				} else {
					talon32.setIdReestr(this.getReestrNum());
					talon32.setTalonState(2);
					dao.merge(talon32);
				}
			}
		}
		// True lets okPressed reload and close, even when the user answered NO for some
		// already-registered talons.
		return true;
	}

	/**
	 * Проверка на медицинскую организацию оформления
	 * @param listRef список погрузки талонов
	 * @return текст предупреждений по талонам другой организации
	 */
	private String checkMedicalOrganization(List<JournalJoin> listRef) {
		// Builds one line per talon from another organization, each ending in a newline; an empty
		// string means no warning.
		String result = "";
		for (int i = 0; i < listRef.size(); i++) {
			// && binds tighter than ||, so a row is flagged when its OGRN, or else its INN, is
			// non-empty, the preference is non-empty and they differ. Example: preference OGRN
			// empty and INN set, a row with a different INN is flagged on INN alone.
			if (listRef.get(i).getLpuOgrn() != null && !listRef.get(i).getLpuOgrn().equals("") && !Prefs.getLpuOGRN().equals("") && !Prefs.getLpuOGRN().equals(listRef.get(i).getLpuOgrn()) ||
				listRef.get(i).getLpuInn()  != null && !listRef.get(i).getLpuInn().equals("")  && !Prefs.getLpuINN().equals("")  && !Prefs.getLpuINN().equals(listRef.get(i).getLpuInn())) {
				
				// The line shows the talon label, the ERS number and a warning text; getErsNumber
				// must not be null here.
				result += listRef.get(i).getTalonNum() + " " + MessageBundle.messageconfirmaddtoreestr1 + " " + listRef.get(i).getErsNumber().toString() + " " + MessageBundle.tooltipemplFlagNo + "\n";
			}
		}
		return result;
	}

	/**
	 * Проверка на одинаковый тип талонов
	 * @param listRef список погрузки талонов
	 * @return true, если все талоны реестра одного типа
	 */
	private boolean checkTicketsType(List<JournalJoin> listRef) {
		// The register's existing talons are joined with the ticked ones, so a new selection must
		// also match what the register already holds.
		JournalJoinDAO dao = new JournalJoinDAO();
		List<JournalJoin> currentTickets = dao.selectByReestrId(this.getReestrNum());
		currentTickets.addAll(listRef);

		// distinct keeps one entry per service type, null included. Example: register types [3],
		// selection [3, 4] gives [3, 4], size 2, so false. An empty register and empty selection
		// give size 0, so true.
		List<Integer> types = currentTickets.stream().map(JournalJoin::getIdServiceType).distinct().collect(Collectors.toList());
		if (types.size() > 1) return false;
		return true;
	}

	@Override
	protected boolean isResizable() {
		return true;
	}

	@Override
	protected void okPressed() {

		// On false the dialog stays open and the ticked list is kept. On success the list is
		// reloaded and cleared before closing, so the next dialog starts with no ticks.
		if (this.save()) {
			Controller.load();
			Controller.clearCurrentList();
			super.okPressed();// Вызываем для закрытия диалоогового окна
		}
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		super.createButtonsForButtonBar(parent);
		// The OK button exists only after super.createButtonsForButtonBar, so its label is changed
		// afterwards.
		ok = getButton(IDialogConstants.OK_ID);
		ok.setText(MessageBundle.savelabel);
		setButtonLayoutData(ok);

		final Button cancel = getButton(IDialogConstants.CANCEL_ID);
		cancel.setText(MessageBundle.cancellabel);
		setButtonLayoutData(cancel);
	}

}
