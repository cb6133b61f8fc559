/*
 * A dialog that asks for a talon state and a date range, requests the matching talons from a web
 * service, and shows the progress and the reply inside itself. createDialogArea builds a
 * five-column grid in a scrolled pane. okPressed reads the fields and looks up the single contract
 * in state 1 through FcErsContractDAO. It turns the chosen state name into its numeric code and
 * hands everything, with the progress bar and result text, to FileOperationsErsClient.getTickets.
 * The OK button is relabelled to the close label once that call returns, and a nonzero progress
 * bar selection makes OK close the dialog instead of sending.
 */
package ru.quarara.fss.ers.dialogs;

import java.util.Date;
import java.util.Dictionary;

import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.nebula.widgets.datechooser.DateChooserCombo;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.wb.swt.ResourceManager;
import org.osgi.framework.Bundle;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.db.control.ers.FcErsContractDAO;
import ru.quarara.fss.common.db.model.ers.FcErsContract;
import ru.quarara.fss.common.db.model.ers.JournalJoin;
import ru.quarara.fss.common.lov.ers.DictTalonsStateLOV;
import ru.quarara.fss.common.validators.Restrictor;
import ru.quarara.fss.eln.preferences.Prefs;
import ru.quarara.fss.eln.ws.client.RequestHandler;
import ru.quarara.fss.ers.parts.fcerstalon1.card.Model;
import ru.quarara.fss.ers.ws.client.FileOperationsErsClient;

public class GetTalonsDialog extends TitleAreaDialog {

	/**
	 * Static, so it is shared by every instance of the dialog; create() loads it only while it is
	 * null, so the first dialog fills it and later ones reuse the same list.
	 */
	private static java.util.List<JournalJoin> data;

	/**
	 * Handed to getTickets along with result; okPressed treats a nonzero selection as a finished
	 * request and closes instead of sending again.
	 */
	private ProgressBar progressBar;
	private Text result;
	private String location = GetTalonsDialog.class.getName();
	private DataBindingContext ctx = new DataBindingContext();

	/**
	 * These three values are filled in okPressed from the two date choosers and the state combo,
	 * then passed to getTickets.
	 */
	private Date beginDate;
	private Date endDate;
	private Integer talonState;

	// - Состояние
	private Label talonsStateLabel;
	private Combo talonsStateCombo;	
	// - Дата начала периода
	private Label dtBeginPeriodCreateTalonLabel;
	// - Дата окончания периода
	private Label dtEndPeriodCreateTalonLabel;
	// - дата формирования талонов с...
	public DateChooserCombo dtBeginPeriodCreateTalon;
	// - до ...
	public DateChooserCombo dtEndPeriodCreateTalon;

		
	/**
	 * Create the dialog.
	 * @param parentShell
	 */
	public GetTalonsDialog(Shell parentShell) {
		super(parentShell);
	}
	
	@Override
	protected void configureShell(Shell shell) {
		// Reads the Bundle-version manifest header of the plugin so the window title shows the
		// version in brackets.
		Bundle bundle = Platform.getBundle("ru.quarara.fss.eln");
		Dictionary<?, ?> d = bundle.getHeaders();
		String version = (String) d.get("Bundle-version");

		super.configureShell(shell);
		shell.setText("[ " + version + " ]");
	}

	public void create() {
 
		// Lazy load: the list is fetched only while the static field is still empty.
		if (data == null) {
			data = Model.getFcErsTalon1();
		}
 
		// super.create() builds the dialog area and button bar, so the title, message and image
		// are set only after it.
		super.create();
		// Set the title
		setTitle(MessageBundle.gettalonstitle);

		// Set the message
		setMessage(MessageBundle.cancelrstitleinstructuion,
				IMessageProvider.INFORMATION);

		setTitleImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-32/world_delete.png"));
	}

	/**
	 * Create contents of the dialog.
	 * @param parent
	 */
	@Override
	protected Control createDialogArea(Composite parent) {
		Composite area = (Composite) super.createDialogArea(parent);
		// The grid sits inside this scrolled pane; the setMinSize call at the end makes scroll
		// bars appear when the dialog is smaller than its content.
		final ScrolledComposite sc = new ScrolledComposite(area, SWT.V_SCROLL	| SWT.H_SCROLL);
		sc.setLayoutData(new GridData(GridData.FILL_BOTH));
		sc.setExpandHorizontal(true);
		sc.setExpandVertical(true);
		final Composite container = new Composite(sc, SWT.NULL);
		// Set new content
		sc.setContent(container);

		// Five columns: each run of five empty labels fills one whole row as vertical spacing, and
		// the state row is one label cell plus the combo spanning four.
		final GridLayout layout = new GridLayout(5, false);
		container.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		container.setLayout(layout);

		new Label(container, SWT.NONE);
		new Label(container, SWT.NONE);
		new Label(container, SWT.NONE);
		new Label(container, SWT.NONE);
		new Label(container, SWT.NONE);
		talonsStateLabel = new Label(container, SWT.NONE);
		talonsStateLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		talonsStateLabel.setText(MessageBundle.talonstate);
		
		ComboViewer comboViewer = new ComboViewer(container, SWT.NONE);
		comboViewer.setContentProvider(new ArrayContentProvider());
		comboViewer.setLabelProvider(new LabelProvider());

		DictTalonsStateLOV lov = new DictTalonsStateLOV();
		// The combo lists the filtered entries, shown through LabelProvider, which uses each
		// entry's toString.
		comboViewer.setInput(lov.getFilteredLov());

		// the viewer is less useful, get the underlying widget

		talonsStateCombo = comboViewer.getCombo();

		GridData gd_talonsStateText = new GridData(SWT.FILL, SWT.CENTER, false,	false, 4, 1);

		talonsStateCombo.setLayoutData(gd_talonsStateText);
		// Starts empty, so okPressed refuses to send until a state is picked.
		talonsStateCombo.setText("");
		talonsStateCombo.setFont(Prefs.FIELD_FONT);
		talonsStateCombo.setBackground(Prefs.REQUIRED_FIELD_COLOR);
		
		Restrictor.setLimit(talonsStateCombo, Restrictor.NONE, 3000);
		
		new Label(container, SWT.NONE);
		new Label(container, SWT.NONE);
		new Label(container, SWT.NONE);
		new Label(container, SWT.NONE);
		new Label(container, SWT.NONE);

		// 4 Дата начала периода
		dtBeginPeriodCreateTalonLabel = new Label(container, SWT.RIGHT);
		// The date row is five cells: begin label, begin chooser, a 50-pixel empty spacer, end
		// label, end chooser.
		dtBeginPeriodCreateTalonLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		dtBeginPeriodCreateTalonLabel.setText(MessageBundle.talondtbeginperiodlabel);

		// 5 Дата начала периода
		dtBeginPeriodCreateTalon = new DateChooserCombo(container, SWT.BORDER);
		dtBeginPeriodCreateTalon.setData(dtBeginPeriodCreateTalonLabel.getText());
		GridData gd_dtBeginPeriodCreateTalon = new GridData( SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_dtBeginPeriodCreateTalon.widthHint = 160;
		gd_dtBeginPeriodCreateTalon.heightHint = 29;

		dtBeginPeriodCreateTalon.setLayoutData(gd_dtBeginPeriodCreateTalon);
		dtBeginPeriodCreateTalon.setFont(Prefs.FIELD_FONT);
		dtBeginPeriodCreateTalon.setBackground(Prefs.REQUIRED_FIELD_COLOR);

		Restrictor.setDateLeap(dtBeginPeriodCreateTalon);

		// 6 Пустая ячейка-разделитель
		Label l1 = new Label(container, SWT.NONE);
		GridData gd_lnCodeLabel = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_lnCodeLabel.widthHint = 50;
		l1.setLayoutData(gd_lnCodeLabel);

		// 7 Дата окончания периода 
		dtEndPeriodCreateTalonLabel = new Label(container, SWT.RIGHT);
		dtEndPeriodCreateTalonLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		dtEndPeriodCreateTalonLabel.setText(MessageBundle.talondtendperiodlabel);

		// 8 Дата окончания периода 
		dtEndPeriodCreateTalon = new DateChooserCombo(container, SWT.BORDER);
		dtEndPeriodCreateTalon.setData(dtEndPeriodCreateTalonLabel.getText());
		GridData gd_dtEndPeriodCreateTalon = new GridData( SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_dtEndPeriodCreateTalon.widthHint = 160;
		gd_dtEndPeriodCreateTalon.heightHint = 29;

		dtEndPeriodCreateTalon.setLayoutData(gd_dtEndPeriodCreateTalon);
		dtEndPeriodCreateTalon.setFont(Prefs.FIELD_FONT);
		dtEndPeriodCreateTalon.setBackground(Prefs.REQUIRED_FIELD_COLOR);
		
		Restrictor.setDateLeap(dtEndPeriodCreateTalon);

		progressBar = new ProgressBar(container, SWT.NONE);
		// Both the progress bar and the result text span all five columns; only the result text
		// grows vertically.
		GridData gd_progressBar = new GridData(SWT.FILL, SWT.CENTER, true,	false, 5, 1);
		gd_progressBar.widthHint = 600;
		progressBar.setLayoutData(gd_progressBar);

		// нижняя (большая) часть с результатом
		result = new Text(container, SWT.BORDER | SWT.MULTI | SWT.WRAP | SWT.V_SCROLL
				| SWT.H_SCROLL);
		result.setEditable(false);
		GridData gd_result = new GridData(SWT.FILL, SWT.FILL, true, true, 5, 1);
		gd_result.heightHint = 100;
		gd_result.minimumHeight = 100;
		result.setLayoutData(gd_result);

		// Computed after every child has been added, so the minimum covers the whole grid.
		sc.setMinSize(container.computeSize(SWT.DEFAULT, SWT.DEFAULT));

		return sc;
	}

	@Override
	protected boolean isResizable() {
		return true;
	}
 	
	@Override
	protected void okPressed() {

		// Кнопка Получить

		if (!Prefs.checkConnection()) return;
		
		// A nonzero selection goes to the default OK handling, which closes the dialog with the OK
		// return code.
		if (progressBar.getSelection() != 0) {
			super.okPressed();
		} else {
			// - ОГРН организации 
			String lpuOgrn = Prefs.getLpuOGRN();

			// - ИНН организации
			String lpuInn = Prefs.getLpuINN();
			//
			// - Номер Договора
			String number = "";

			// - Дата Договора на ЭЛН 
			Date contractDate = null;

			FcErsContractDAO dao = new FcErsContractDAO();

			// Exactly one contract in state 1 lets the request go ahead. More than one shows
			// contracttoomanyerror, and none or a null list shows contractnotexisterror; in both
			// cases the dialog stays open.
			if (dao.findByState(1) != null && dao.findByState(1).size() == 1) {
				// - Номер Договора
				FcErsContract contract = dao.findByState(1).get(0);

				number = contract.getNumContract();

				// - Дата Договора на ЭЛН 
				contractDate = contract.getDtContract();

				// - Дата начала периода 
				beginDate = dtBeginPeriodCreateTalon.getValue();

				// - Дата окончания периода 
				endDate = dtEndPeriodCreateTalon.getValue();

				// An empty state or either date missing shows one error and keeps the dialog open
				// without a request.
				if  (talonsStateCombo.getText()==null || talonsStateCombo.getText().isEmpty() || beginDate==null || endDate== null) {
					Logger.showError(MessageBundle.errornofieldsers);
					return;
				}

				// - Состояние
				DictTalonsStateLOV lov = new DictTalonsStateLOV();
				// The returned list is not kept; the call is made on this new lov before
				// getValueByName is used below.
				lov.getFilteredLov();
				// The combo shows names, and the service gets the numeric code behind the chosen
				// name. A name with no code, or a code that is not a number, stops the request here.
				try {
					talonState = Integer.parseInt(lov.getValueByName(talonsStateCombo.getText()));
				} catch (NumberFormatException e) {
					Logger.showError(MessageBundle.errornofieldsers);
					return;
				}

			} else if (dao.findByState(1) != null && dao.findByState(1).size() > 1) {
				Logger.showError(MessageBundle.contracttoomanyerror);
				return;
			} else {
				Logger.showError(MessageBundle.contractnotexisterror);
				return;
			}

			// The operation name is set up before the client call that uses it.
			RequestHandler.setup("getTickets", null);
			FileOperationsErsClient.getTickets(progressBar, result, lpuOgrn, lpuInn, number, contractDate, talonState, beginDate, endDate);

			// если результат уже получен, и это повторно это View
			Button ok = getButton(IDialogConstants.OK_ID);

			// Trace: on the first press the label is the get label, so it is changed to the close
			// label and the dialog stays open to show the result. On a later press with the
			// progress still at zero, getTickets runs again and then this branch closes the
			// dialog.
			if (ok.getText().equals(MessageBundle.closelabel)) {
				setButtonLayoutData(ok);
				close();
			} else {
				ok.setText(MessageBundle.closelabel);
				setButtonLayoutData(ok);
			}

		}
	}

	/**
	 * Create contents of the button bar.
	 * @param parent
	 */
	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		super.createButtonsForButtonBar(parent);
		Button ok = getButton(IDialogConstants.OK_ID);
		ok.setText(MessageBundle.getlabel);
		setButtonLayoutData(ok);
		// Cancels Return traversal on this button, so pressing Enter while it has focus does not
		// start a request.
		ok.addListener(SWT.Traverse, new Listener() {
			public void handleEvent(Event e) {
				if (e.detail == SWT.TRAVERSE_RETURN) {
					// ничего не делать
					e.doit = false;
				}
			}
		});		

		// Only the label changes; Cancel keeps its default behaviour.
		Button cancel = getButton(IDialogConstants.CANCEL_ID);
		cancel.setText(MessageBundle.cancellabel);
		setButtonLayoutData(cancel);
	}

}
