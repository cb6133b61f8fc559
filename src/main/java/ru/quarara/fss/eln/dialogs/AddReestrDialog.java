/*
 * A dialog that puts a list of tickets into a register chosen by the user, writing each ticket's
 * register id and state to the database. The ticket list comes from setData, or from Model when
 * setData is not called. The combo's listeners keep reestrNum in step with the typed or chosen
 * entry. okPressed resolves the register, checks its state, the tickets' service types, each
 * ticket's current register and its creation date, and only then merges the tickets. After OK,
 * getReestrNum gives the register id as text, and the dialog passes that id to
 * Controller.setFinalSum.
 */
package ru.quarara.fss.eln.dialogs;

import java.util.Date;
import java.util.Dictionary;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.stream.Collectors;

import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.osgi.framework.Bundle;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.db.control.ers.FcErsReestrDAO;
import ru.quarara.fss.common.db.control.ers.FcErsTalon1DAO;
import ru.quarara.fss.common.db.control.ers.FcErsTalon1ExtraDAO;
import ru.quarara.fss.common.db.control.ers.FcErsTalon2DAO;
import ru.quarara.fss.common.db.control.ers.FcErsTalon31DAO;
import ru.quarara.fss.common.db.control.ers.FcErsTalon32DAO;
import ru.quarara.fss.common.db.control.ers.JournalJoinDAO;
import ru.quarara.fss.common.db.model.ers.FcErsReestr;
import ru.quarara.fss.common.db.model.ers.FcErsTalon1;
import ru.quarara.fss.common.db.model.ers.FcErsTalon1Extra;
import ru.quarara.fss.common.db.model.ers.FcErsTalon2;
import ru.quarara.fss.common.db.model.ers.FcErsTalon31;
import ru.quarara.fss.common.db.model.ers.FcErsTalon32;
import ru.quarara.fss.common.db.model.ers.JournalJoin;
import ru.quarara.fss.common.lov.ers.DictMonthsLOV;
import ru.quarara.fss.common.lov.ers.DictReestrNumLOV;
import ru.quarara.fss.eln.preferences.Prefs;
import ru.quarara.fss.ers.parts.fcerstalon1.card.Model;
import ru.quarara.fss.ers.parts.fcerstalonreestr.card.Controller;

public class AddReestrDialog extends TitleAreaDialog {

	private Label reasonLabel;
	private Combo reasonText;
	/**
	 * Holds the id of the register as text, or null. The combo listeners and okPressed set it, and
	 * after a successful OK it always holds the resolved register's id.
	 */
	private String reestrNum;
	/**
	 * Held per instance; create() only loads the default when setData was not called.
	 */
	private List<JournalJoin> data;

	private String location = AddReestrDialog.class.getName();

	public String getReestrNum() {
		return reestrNum;
	}

	public void setReestrNum(String num) {
		this.reestrNum = num;
	}

	public void setData(List<JournalJoin> data) {
		this.data = data;
	}

	public AddReestrDialog(Shell parentShell) {
		super(parentShell);
	}

	@Override
	protected void configureShell(Shell shell) {
		// The window title is the bundle's version header in brackets; if the header is absent,
		// string concatenation shows "null".
		Bundle bundle = Platform.getBundle("ru.quarara.fss.eln");
		Dictionary<?, ?> dictionary = bundle.getHeaders();
		String version = (String) dictionary.get("Bundle-version");
		super.configureShell(shell);
		shell.setText("[ " + version + " ]");
	}

	@Override
	public void create() {
		// This must run before super.create(), because super.create() builds the dialog area,
		// which reads data.size().
		if (data == null)
			data = Model.getFcErsTalon1();
		super.create();
		setTitle(MessageBundle.addreestrlabel);
		setMessage(MessageBundle.addreestrinstruction, IMessageProvider.INFORMATION);
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite area = (Composite) super.createDialogArea(parent);
		// The form sits in a scrolled pane so that the resizable dialog can shrink below the
		// form's natural size without cutting off controls.
		ScrolledComposite sc = new ScrolledComposite(area, SWT.H_SCROLL | SWT.V_SCROLL);
		sc.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		sc.setExpandHorizontal(true);
		sc.setExpandVertical(true);
		Composite container = new Composite(sc, SWT.NONE);
		sc.setContent(container);

		GridLayout layout = new GridLayout(2, false);
		container.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		container.setLayout(layout);

		reasonLabel = new Label(container, SWT.NONE);
		reasonLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		reasonLabel.setText(MessageBundle.reestrnumlabel);

		ComboViewer comboViewer = new ComboViewer(container, SWT.NONE);
		comboViewer.setContentProvider(new ArrayContentProvider());
		comboViewer.setLabelProvider(new LabelProvider());
		DictReestrNumLOV lov = new DictReestrNumLOV();
		// Only the filtered list of register numbers is offered, but the user may still type any
		// text into the combo.
		comboViewer.setInput(lov.getFilteredLov());
		reasonText = comboViewer.getCombo();
		GridData gd_reasonText = new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1);
		gd_reasonText.widthHint = 310;
		reasonText.setLayoutData(gd_reasonText);
		reasonText.setText("");
		reasonText.setFont(Prefs.FIELD_FONT);
		reasonText.setBackground(Prefs.REQUIRED_FIELD_COLOR);
		// Any text change stores the id of a matching list entry, or null for other typed text, so
		// okPressed falls back to lookup by number.
		reasonText.addModifyListener(e -> {
			String idReestr = lov.getValueByName(reasonText.getText());
			setReestrNum(idReestr.isEmpty() ? null : idReestr);
		});
		// Unlike the modify listener, this stores the looked-up value without turning an empty
		// result into null.
		reasonText.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent event) {
				String idReestr = lov.getValueByName(reasonText.getText());
				setReestrNum(idReestr);
			}
		});

		Label rowsLabel = new Label(container, SWT.NONE);
		rowsLabel.setText(MessageBundle.taloncount);
		Label rowsCountLabel = new Label(container, SWT.NONE);
		// Shows how many tickets the dialog will add.
		rowsCountLabel.setText("" + data.size());

		// The minimum size is measured once, after all controls exist; scroll bars appear when the
		// dialog is smaller than this.
		sc.setMinSize(container.computeSize(SWT.DEFAULT, SWT.DEFAULT));
		return sc;
	}

	@Override
	protected boolean isResizable() {
		return true;
	}

	@Override
	protected void okPressed() {
		// Each failed check shows an error and returns, so the dialog stays open. Only the final
		// line closes it with OK.
		FcErsReestrDAO reestrDao = new FcErsReestrDAO();
		FcErsReestr reestr = null;
		if (reasonText.getText().trim().equals("")) {
			Logger.showError(MessageBundle.errorreestrnumempty);
			return;
		}
		// A stored id takes priority. If there is no id, or it matches no row, the combo's text is
		// looked up as a register number. A typed number with no match leaves reestr null.
		if (getReestrNum() != null && reestrDao.findById(Integer.valueOf(getReestrNum())) != null) {
			reestr = reestrDao.findById(Integer.valueOf(getReestrNum()));
		} else if (reestrDao.findByNum(reasonText.getText()) != null) {
			reestr = reestrDao.findByNum(reasonText.getText());
		}
		// A found register whose state is one of these five codes refuses new tickets. A null
		// state passes this check.
		if (reestr != null && reestr.getIdReestrState() != null
				&& (reestr.getIdReestrState() == 60 || reestr.getIdReestrState() == 40 || reestr.getIdReestrState() == 3
						|| reestr.getIdReestrState() == 4 || reestr.getIdReestrState() == 1)) {
			Logger.showError(MessageBundle.errorreestrstatesend);
			return;
		}
		if (reestr!=null) {
			// The register's existing tickets and the new ones are pooled, and all must share one
			// service type. For example, existing types {2} plus new types {2, 5} give two
			// distinct values, so the add is refused. A register with no tickets needs only the
			// new list to agree.
			JournalJoinDAO dao = new JournalJoinDAO();
			List<JournalJoin> currentTickets = dao.selectByReestrId(reestr.getId());
			currentTickets.addAll(data);
			List<Integer> types = currentTickets.stream().map(i -> i.getIdServiceType()).distinct().collect(Collectors.toList());
			if (types.size()>1) {
				Logger.showError(MessageBundle.errorRegisterTicketType);
				return;
			}
		}
		// The first pass checks every ticket and the second merges them, so a failure returns
		// before any merge, and the dialog stays open.
		for (int pass = 0; pass < 2; pass++) {
		for (int i = 0; i < data.size(); i++) {
			// The kind of ticket is chosen by comparing its label text with the message-bundle
			// labels. A ticket matching none of the five labels is skipped in both passes.
			if (data.get(i).getTalonNum().equals(MessageBundle.talon_label1)) {
				FcErsTalon1DAO dao = new FcErsTalon1DAO();
				FcErsTalon1 talon1 = dao.findById(data.get(i).getIdTalon());
				if (talon1.getIdReestr() != null) {
					Logger.showError(
							talon1.getTalonNum() + " " + MessageBundle.messageconfirmaddtoreestr1 + " "
									+ talon1.getErsNumber().toString() + " " + MessageBundle.tooltipmseInvalidGroup);
					return;
				}
				// Checked per ticket, and once more after the loop for a list with no ticket of a
				// known kind.
				if (reestr == null) {
					Logger.showError(MessageBundle.errorreestrnum);
					return;
				}
				if (!checkReestrTicketsPeriod(talon1.getCreateDt(), reestr)) {
					Logger.showError(MessageBundle.needhospitalbreachmessage);
					return;
				}
				// On the first pass, all checks run but nothing is written.
				if (pass == 0) continue;
				talon1.setIdReestr(reestr.getId());
				// A ticket added to a register gets state 2. The extra kind sets the same value
				// through a differently named setter below.
				talon1.setTalonState(2);
				dao.merge(talon1);
				setReestrNum(reestr.getId().toString());
			} else if (data.get(i).getTalonNum().equals(MessageBundle.talonLabel1Extra)) {
				FcErsTalon1ExtraDAO dao = new FcErsTalon1ExtraDAO();
				FcErsTalon1Extra talon1Extra = dao.findByTalonId(data.get(i).getIdTalon());
				// A missing extra ticket ends okPressed without any message. Because this can
				// happen on the first pass, nothing has been merged yet.
				if (talon1Extra == null) {
					return;
				}
				if (talon1Extra.getIdReestr() != null) {
					Logger.showError(
							talon1Extra.getTalonNum() + " " + MessageBundle.messageconfirmaddtoreestr1 + " "
									+ talon1Extra.getErsNum().toString() + " " + MessageBundle.tooltipmseInvalidGroup);
					return;
				}
				if (reestr == null) {
					Logger.showError(MessageBundle.errorreestrnum);
					return;
				}
				if (!checkReestrTicketsPeriod(talon1Extra.getCreateDate(), reestr)) {
					Logger.showError(MessageBundle.needhospitalbreachmessage);
					return;
				}
				// The extra ticket is merged here; it is found by ticket id rather than by its own
				// id.
				if (pass == 0) continue;
				talon1Extra.setIdReestr(reestr.getId());
				talon1Extra.setIdTalonState(2);
				dao.merge(talon1Extra);
				setReestrNum(reestr.getId().toString());
			} else if (data.get(i).getTalonNum().equals(MessageBundle.talon_label2)) {
				FcErsTalon2DAO dao = new FcErsTalon2DAO();
				FcErsTalon2 talon2 = dao.findById(data.get(i).getIdTalon());
				if (talon2.getIdReestr() != null) {
					Logger.showError(
							talon2.getTalonNum() + " " + MessageBundle.messageconfirmaddtoreestr1 + " "
									+ talon2.getErsNumber().toString() + " " + MessageBundle.tooltipmseInvalidGroup);
					return;
				}
				if (reestr == null) {
					Logger.showError(MessageBundle.errorreestrnum);
					return;
				}
				if (!checkReestrTicketsPeriod(talon2.getCreateDt(), reestr)) {
					Logger.showError(MessageBundle.needhospitalbreachmessage);
					return;
				}
				if (pass == 0) continue;
				talon2.setIdReestr(reestr.getId());
				talon2.setTalonState(2);
				dao.merge(talon2);
				setReestrNum(reestr.getId().toString());
			} else if (data.get(i).getTalonNum().equals(MessageBundle.talon_label31)) {
				FcErsTalon31DAO dao = new FcErsTalon31DAO();
				FcErsTalon31 talon31 = dao.findById(data.get(i).getIdTalon());
				if (talon31.getIdReestr() != null) {
					Logger.showError(
							talon31.getTalonNum() + " " + MessageBundle.messageconfirmaddtoreestr1 + " "
									+ talon31.getErsNumber().toString() + " " + MessageBundle.tooltipmseInvalidGroup);
					return;
				}
				if (reestr == null) {
					Logger.showError(MessageBundle.errorreestrnum);
					return;
				}
				if (!checkReestrTicketsPeriod(talon31.getCreateDt(), reestr)) {
					Logger.showError(MessageBundle.needhospitalbreachmessage);
					return;
				}
				if (pass == 0) continue;
				talon31.setIdReestr(reestr.getId());
				talon31.setTalonState(2);
				dao.merge(talon31);
				setReestrNum(reestr.getId().toString());
			} else if (data.get(i).getTalonNum().equals(MessageBundle.talon_label32)) {
				FcErsTalon32DAO dao = new FcErsTalon32DAO();
				FcErsTalon32 talon32 = dao.findById(data.get(i).getIdTalon());
				if (talon32.getIdReestr() != null) {
					Logger.showError(
							talon32.getTalonNum() + " " + MessageBundle.messageconfirmaddtoreestr1 + " "
									+ talon32.getErsNumber().toString() + " " + MessageBundle.tooltipmseInvalidGroup);
					return;
				}
				if (reestr == null) {
					Logger.showError(MessageBundle.errorreestrnum);
					return;
				}
				if (!checkReestrTicketsPeriod(talon32.getCreateDt(), reestr)) {
					Logger.showError(MessageBundle.needhospitalbreachmessage);
					return;
				}
				if (pass == 0) continue;
				talon32.setIdReestr(reestr.getId());
				talon32.setTalonState(2);
				dao.merge(talon32);
				setReestrNum(reestr.getId().toString());
			}
		}
		}
		// An unknown register number is reported here too, and the resolved id is used even
		// when no ticket matched any branch.
		if (reestr == null) {
			Logger.showError(MessageBundle.errorreestrnum);
			return;
		}
		// The id is stored again here, since the loop may have set nothing when no ticket matched
		// a branch.
		setReestrNum(reestr.getId().toString());
		// The register's final sum is updated only after every merge has been made.
		Controller.setFinalSum(Integer.valueOf(getReestrNum()));
		super.okPressed();
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		super.createButtonsForButtonBar(parent);
		// The OK button is relabelled as the send action, and Cancel keeps its role under a new
		// label.
		Button ok = getButton(OK);
		ok.setText(MessageBundle.sendlabel);
		setButtonLayoutData(ok);
		Button cancel = getButton(CANCEL);
		cancel.setText(MessageBundle.cancellabel);
		setButtonLayoutData(cancel);
	}

	/**
	 * Check creation date of tickets before year and month of register
	 */
	public static boolean checkReestrTicketsPeriod(Date ticketDt, FcErsReestr reestr) {
		// The register's month name is turned into a number through the months list. A ticket
		// passes only if its creation time is strictly before midnight on day 1 of the month built
		// below.
		DictMonthsLOV lov = new DictMonthsLOV();
		String monthS = lov.getValueByName(reestr.getMonth());
		// GregorianCalendar counts months from zero, so for year 2020 a looked-up value of 3
		// builds 1 April 2020, and a ticket created on 31 March passes.
		Date reestrDate = new GregorianCalendar(Integer.valueOf(reestr.getYear()), Integer.valueOf(monthS), 1)
				.getTime();
		if (ticketDt.before(reestrDate)) {
			return true;
		}
		return false;
	}
}
