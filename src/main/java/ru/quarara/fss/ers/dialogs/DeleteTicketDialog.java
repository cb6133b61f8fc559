/*
 * Asks the user to confirm removing a journal ticket through the service, showing the ticket's ERS
 * and talon numbers with a progress bar and a message log. Widgets are built through factories:
 * containers by ContainerFactory, fields by DialogElementsFactory, buttons by
 * DialogButtonsFactory. okPressed checks the connection, the organisation settings and the current
 * contract, sends a "disableTicket" request for the ticket, then hides OK and relabels Cancel as
 * Close.
 */
package ru.quarara.fss.ers.dialogs;

import java.util.Arrays;
import java.util.Date;

import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.custom.factories.ContainerFactory;
import ru.quarara.fss.common.custom.factories.commonelements.CommonElementsFactory;
import ru.quarara.fss.common.custom.factories.composite.CompositeElementsFactory;
import ru.quarara.fss.common.custom.factories.composite.DialogButtonsFactory;
import ru.quarara.fss.common.custom.factories.composite.DialogElementsFactory;
import ru.quarara.fss.common.db.control.ers.FcErsContractDAO;
import ru.quarara.fss.common.db.model.ers.FcErsContract;
import ru.quarara.fss.common.db.model.ers.JournalJoin;
import ru.quarara.fss.eln.preferences.Prefs;
import ru.quarara.fss.eln.ws.client.RequestHandler;
import ru.quarara.fss.ers.ws.client.FileOperationsErsClient;

public class DeleteTicketDialog extends TitleAreaDialog {

	private final int countColumns = 2;
	
	private JournalJoin ticket;
	
	private ContainerFactory containerFactory;
	private CompositeElementsFactory compositeFactory;
	private DialogButtonsFactory buttonsFactory;
	private ProgressBar progressBar;
	private Text processingMessages;
	private Button okButton;
	private Button cancelButton;

	public DeleteTicketDialog(Shell parentShell) {
		super(parentShell);
		initFactory();
	}

	/**
	 * Opens on a new Shell of its own rather than a caller's window.
	 */
	public DeleteTicketDialog(JournalJoin ticket) {
		super(new Shell());
		this.ticket = ticket;
		initFactory();
		
	}

	private void initFactory(){
		containerFactory = new ContainerFactory();
		compositeFactory = new CompositeElementsFactory();
		// The button factory gets method references to the dialog's protected setButtonLayoutData
		// and getButton, so it can fetch and lay out this dialog's buttons.
		buttonsFactory = compositeFactory.DialogButtons(this::setButtonLayoutData, this::getButton);
	}
	
	/**
	 * Форма ввода параметров.
	 */
	@Override
	protected Control createDialogArea(Composite parent) {

		final Composite area = (Composite) super.createDialogArea(parent);
		
		final int styleScrolled = SWT.H_SCROLL | SWT.V_SCROLL;

		ScrolledComposite scrolledComposite = containerFactory.createScrolledContainer(area, styleScrolled);
		
		final boolean isColumnsEqualWidth = false;
		final int styleContainer = SWT.NONE;
		// The content is a 2-column grid with columns of unequal width, placed inside the scrolled
		// container.
		final Composite container = containerFactory.createContentContainer(scrolledComposite, styleContainer, new GridLayout(countColumns, isColumnsEqualWidth));

		scrolledComposite.setContent(container);

		initDialog(container);

		return scrolledComposite;
	}


	private void initDialog(final Composite container) {

		CommonElementsFactory factory = new CommonElementsFactory(container);
		DialogElementsFactory dialogFactory = compositeFactory.Dialogs(factory);
		
		setHeaderDialog();

		// The ticket's ERS number is converted with toString, so it must be non-null here.
		dialogFactory.createTextFieldForDialog(MessageBundle.ersnumber, ticket.getErsNumber().toString());
		dialogFactory.createTextFieldForDialog(MessageBundle.talonnumber, ticket.getTalonNum());

		final int countRowsOccupied = 1;
		final int countColumnsOccupied = 2;
		progressBar = dialogFactory.createProgressBarForDialog(MessageBundle.progressBarLabel, countColumnsOccupied,
				countRowsOccupied);

		// The log spans both columns, fills both directions and is never shorter than 100.
		GridData createFillHorizontalAndVertical = factory.GridData().createFillHorizontalAndVertical(2, 1);
		createFillHorizontalAndVertical.minimumHeight = 100;

		processingMessages = factory.Text().createMessageBox(createFillHorizontalAndVertical, 100);
		
	}

	/**
	 * Устанавливает заголовок и сообщение для диалогового окна
	 */
	private void setHeaderDialog() {
		setTitle(MessageBundle.deleteFromJournalTittle);
		setMessage(MessageBundle.confirmDeleteTicketInFss, IMessageProvider.INFORMATION);
	}

	@Override
	protected boolean isResizable() {
		return true;
	}

	/**
	 * Проверяет соединение, закрывает диалоговое окно, проверяет настройки, вызывает запрос на сервис.
	 * Отображает состояние запроса (его результат)
	 */
	@Override
	protected void okPressed() {
		
		// Order matters: the connection and settings checks run before the progress bar check, so
		// even the close path needs both to pass.
		if (!Prefs.checkConnection()) {
			return;
		}

		if (!Prefs.validateOrgPreferencesErs()) {
			return;
		}
		if (progressBar.getSelection() != 0) {
			super.okPressed();
			return;
		}

		String lpuOgrn = Prefs.getLpuOGRN();
		String lpuInn = Prefs.getLpuINN();

		FcErsContractDAO dao = new FcErsContractDAO();
		String number = "";
		Date contractDate = null;
		
		// Exactly one contract with state 1 must exist. Several give the too-many error, and none
		// or a null list give the no-contract error, each without sending.
		if (dao.findByState(1) != null && dao.findByState(1).size() == 1) {

			FcErsContract contract = dao.findByState(1).get(0);
			number = contract.getNumContract();
			contractDate = contract.getDtContract();
		} else {

			if (dao.findByState(1) != null && dao.findByState(1).size() > 1) {
				Logger.showError(MessageBundle.contracttoomanyerror);
				return;
			} else {
				Logger.showError(MessageBundle.errornocurrentcontract);
				return;
			}
		}
		
		// The request is prepared as "disableTicket" with this ticket as its single-element list.
		RequestHandler.setup("disableTicket", Arrays.asList(ticket));
		
		FileOperationsErsClient.deleteTicketRequest(progressBar, processingMessages, lpuOgrn, lpuInn, number,
				contractDate, ticket);

		// After the request is sent, OK is hidden so this dialog cannot send it again, and Cancel
		// becomes the way to close.
		okButton.setVisible(false);
		cancelButton.setText(MessageBundle.closelabel);
	}

	/**
	 * Изменение названий кнопок.
	 */
	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		super.createButtonsForButtonBar(parent);

		// Runs after super.createButtonsForButtonBar, so the standard OK and Cancel buttons
		// already exist for the factory to relabel.
		okButton = buttonsFactory.createOk(MessageBundle.deleteFromErs); 
		cancelButton = buttonsFactory.createCancel(MessageBundle.cancellabel);
	}

}
