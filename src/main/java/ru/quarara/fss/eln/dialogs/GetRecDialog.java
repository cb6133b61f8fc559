/*
 * Shows a dialog where the user picks an entry from a doctor list of values, then copies the
 * matching FcRecepient record into an open card form. The combo's selection listener stores the
 * chosen entry's value in id, and okPressed later reads it, so a selection must happen between
 * createDialogArea and OK for anything to be copied. okPressed checks the document type code of
 * the current row in the doctorcasereestr table Controller to choose between the ben_99 and ben_88
 * card packages. It then writes through the static Controller rows and static View widgets of that
 * package, keeping model, widgets and required-field markers in step.
 */
package ru.quarara.fss.eln.dialogs;

import java.util.Dictionary;

import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.osgi.framework.Bundle;

import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.db.control.FcRecepientDAO;
import ru.quarara.fss.common.db.model.FcRecepient;
import ru.quarara.fss.common.lov.DictDoctorsLOV;
import ru.quarara.fss.common.validators.Restrictor;
import ru.quarara.fss.eln.parts.doctorcasereestr.table.Controller;

/**
 * Callers build it with a parent shell and open it; every effect lands in other classes' static
 * state, not in a return value.
 */
public class GetRecDialog extends TitleAreaDialog {
	/**
	 * Static, so every instance of this dialog shares one combo reference, and the newest
	 * createDialogArea call replaces it; the selection listener reads it from there.
	 */
	static Combo docultype;
	ComboViewer docultypeCV;
	
	/**
	 * Holds the selected list entry's value as text; it stays empty until a selection is made, and
	 * okPressed then skips copying.
	 */
	String id = "";

	
	private String location = GetRecDialog.class.getName();
	/**
	 * Puts the ru.quarara.fss.eln bundle's version header, in brackets, into the window title; the
	 * bundle must be installed, or getHeaders is called on null.
	 */
	@Override
	protected void configureShell(Shell shell) {
		Bundle bundle = Platform.getBundle("ru.quarara.fss.eln");
		@SuppressWarnings("rawtypes")
		Dictionary bundleInfo =  bundle.getHeaders();
		// If the header is missing, get returns null and string concatenation turns the title into
		// "[ null ]".
		String appVersion = (String)bundleInfo.get("Bundle-version");		


		super.configureShell(shell);
		String s = "[ " + appVersion + " ]";
		shell.setText(s);
	}
	public GetRecDialog(Shell parentShell) {
		super(parentShell);
		
	}
	/**
	 * Title and message can only be set after super.create() has built the title area.
	 */
	@Override
	public void create() {
		super.create();
		setTitle(MessageBundle.sendchecklationfailmessage);

		setMessage(MessageBundle.setchairmanvkmessage, IMessageProvider.INFORMATION);
	}

	/**
	 * Builds a two-column grid holding a label and the doctor combo; the combo takes the spare
	 * width through gdata.
	 */
	@Override
	protected Control createDialogArea(Composite parent) {
		Composite area = (Composite) super.createDialogArea(parent);
		Composite container = new Composite(area, SWT.NONE);
	    GridLayout layout = new GridLayout(2, false);
	    container.setLayoutData(new GridData(GridData.FILL, GridData.FILL, true, true));
	    container.setLayout(layout);
	
	    
	    Label lbl = new Label(container, SWT.NONE);
	    lbl.setText(MessageBundle.periodgrouplabel);
	    GridData gdata = new GridData();
	    // The hint of 165 pixels is only a preferred width, because grabExcessHorizontalSpace and
	    // FILL can widen the combo beyond it.
	    gdata.widthHint = 165;
	    gdata.grabExcessHorizontalSpace = true;
	    gdata.horizontalAlignment = GridData.FILL;
		docultypeCV = new ComboViewer(container, SWT.NONE);
		docultypeCV.setContentProvider(new ArrayContentProvider());
	    docultypeCV.setLabelProvider(new LabelProvider());
	    // ArrayContentProvider shows the array's items in order, and LabelProvider shows each one
	    // through its toString.
	    docultypeCV.setInput(new DictDoctorsLOV().getLov());	    
	    
	    docultype = docultypeCV.getCombo();
	    // The combo carries the label text as its data, so code that only holds the combo can
	    // still find its caption.
	    docultype.setData(lbl.getText());
	    docultype.setLayoutData(gdata);
	    docultype.addSelectionListener(new SelectionListener() {

	    @Override
	    public void widgetSelected(SelectionEvent e) {
	    	// SWT returns -1 when nothing is selected, and that case leaves id as it was.
	    	int i = docultype.getSelectionIndex();
		    if(i != -1){
		    	DictDoctorsLOV docllov = new DictDoctorsLOV();
		    	// The combo index is reused on a fresh getLov() array, which only works while the
		    	// list comes back in the same order as the array given to setInput.
		    	id = docllov.getLov()[i].getValue();
		    }
	    }

	    @Override
	    public void widgetDefaultSelected(SelectionEvent e) {

	    }
	    });
		    
		return area;
	   }
	
	@Override
	public boolean close() {
		return super.close();
	}

	/**
	 * Cancel calls the base okPressed, which skips the override below, so the dialog closes with
	 * the OK return code and copies nothing.
	 */
	@Override
	protected void cancelPressed() {
		super.okPressed();
	}

	@Override
	protected boolean isResizable() {

		return false;
	}
	
	/**
	 * Copies the chosen record only when id is non-empty, the record exists, and the table row's
	 * type code is 99 or 88; in every other case it goes straight to disabling OK and closing.
	 */
	@Override
	protected void okPressed() {
		if(id != null && !id.equals("")){
			FcRecepientDAO fcrecdao = new FcRecepientDAO();
			// id must parse as an int, or Integer.valueOf throws NumberFormatException before the
			// dialog closes.
			if(fcrecdao.findById(Integer.valueOf(id)) != null){
				FcRecepient fcrec = fcrecdao.findById(Integer.valueOf(id));
				// The type comes from the row currently selected in the registry table; code 99
				// targets the ben_99 card, and 88, below, targets ben_88.
				if(Controller.getCurrentRow().getDocTypeCode() ==99){
					// Model fields are written first and without null checks, so null values in
					// the record also become null in the row.
					ru.quarara.fss.eln.parts.doctorcase.ben_99.card.Controller.getCurrentRow().setName(fcrec.getName());
					ru.quarara.fss.eln.parts.doctorcase.ben_99.card.Controller.getCurrentRow().setSurname(fcrec.getSurname());
					ru.quarara.fss.eln.parts.doctorcase.ben_99.card.Controller.getCurrentRow().setPatronimic(fcrec.getPatronimic());
					ru.quarara.fss.eln.parts.doctorcase.ben_99.card.Controller.getCurrentRow().setBirthday(fcrec.getBirthday());
					ru.quarara.fss.eln.parts.doctorcase.ben_99.card.Controller.getCurrentRow().setMedRole(fcrec.getMedRole());
					ru.quarara.fss.eln.parts.doctorcase.ben_99.card.Controller.getCurrentRow().setPayTypeId(fcrec.getPayTypeId());
					ru.quarara.fss.eln.parts.doctorcase.ben_99.card.Controller.getCurrentRow().setSnils(fcrec.getSnils());
			
			// Widgets are set only for non-null values, so a null in the record leaves whatever
			// the field already showed on screen.
			if(fcrec.getSurname()!=null)
				ru.quarara.fss.eln.parts.doctorcase.ben_99.card.View.surname.setText(fcrec.getSurname());
			
			if(fcrec.getName()!=null)
				ru.quarara.fss.eln.parts.doctorcase.ben_99.card.View.name.setText(fcrec.getName());
			
			if(fcrec.getPatronimic()!=null)
				ru.quarara.fss.eln.parts.doctorcase.ben_99.card.View.patronimic.setText(fcrec.getPatronimic());
			
			if(fcrec.getBirthday()!=null)
				ru.quarara.fss.eln.parts.doctorcase.ben_99.card.View.birthday.setValue(fcrec.getBirthday());
			
			if(fcrec.getMedRole()!= null)
				ru.quarara.fss.eln.parts.doctorcase.ben_99.card.View.medrole.setText(fcrec.getMedRole());
			
			// The row's docNum holds "9999" only while the SNILS widget gets its value, and is
			// null again right after that call returns.
			if(fcrec.getSnils()!=null){
				ru.quarara.fss.eln.parts.doctorcase.ben_99.card.Controller.getCurrentRow().setDocNum("9999");
				ru.quarara.fss.eln.parts.doctorcase.ben_99.card.View.snils.setValue(fcrec.getSnils());
				ru.quarara.fss.eln.parts.doctorcase.ben_99.card.Controller.getCurrentRow().setDocNum(null);}
			
			// Pay type 2 selects the card layout: the card number is kept, the bank fields in the
			// row are nulled, and the bank widgets are emptied and disabled.
			if(fcrec.getPayTypeId() != null && fcrec.getPayTypeId() ==2){
				ru.quarara.fss.eln.parts.doctorcase.ben_99.card.Controller.getCurrentRow().setPayCard(fcrec.getPayCard());
				ru.quarara.fss.eln.parts.doctorcase.ben_99.card.Controller.getCurrentRow().setBankName(null);
				ru.quarara.fss.eln.parts.doctorcase.ben_99.card.Controller.getCurrentRow().setBankBik(null);
				ru.quarara.fss.eln.parts.doctorcase.ben_99.card.Controller.getCurrentRow().setAccountNum(null);
		
				// The two payment radios are set by hand so that exactly one stays selected;
				// setSelection does not send selection events.
				ru.quarara.fss.eln.parts.doctorcase.ben_99.card.View.paymentTypeBank.setSelection(false);
				ru.quarara.fss.eln.parts.doctorcase.ben_99.card.View.paymentTypeCard.setSelection(true);
				
				ru.quarara.fss.eln.parts.doctorcase.ben_99.card.View.cardNum.setEnabled(true);
				ru.quarara.fss.eln.parts.doctorcase.ben_99.card.View.bankName.setEnabled(false);
				ru.quarara.fss.eln.parts.doctorcase.ben_99.card.View.bankName.setText("");
				ru.quarara.fss.eln.parts.doctorcase.ben_99.card.View.bankBik.setEnabled(false);
				ru.quarara.fss.eln.parts.doctorcase.ben_99.card.View.bankBik.setText("");
				ru.quarara.fss.eln.parts.doctorcase.ben_99.card.View.account.setEnabled(false);
				ru.quarara.fss.eln.parts.doctorcase.ben_99.card.View.account.setText("");
				if(fcrec.getPayCard() != null)
				ru.quarara.fss.eln.parts.doctorcase.ben_99.card.View.cardNum.setText(fcrec.getPayCard());
				
				// Required markers follow the chosen layout, so only the card number stays
				// required in this branch.
				Restrictor.setRequired(ru.quarara.fss.eln.parts.doctorcase.ben_99.card.View.requiredList, ru.quarara.fss.eln.parts.doctorcase.ben_99.card.View.cardNum, true);
				Restrictor.setRequired(ru.quarara.fss.eln.parts.doctorcase.ben_99.card.View.requiredList, ru.quarara.fss.eln.parts.doctorcase.ben_99.card.View.bankName, false);
				Restrictor.setRequired(ru.quarara.fss.eln.parts.doctorcase.ben_99.card.View.requiredList, ru.quarara.fss.eln.parts.doctorcase.ben_99.card.View.bankBik, false);
				Restrictor.setRequired(ru.quarara.fss.eln.parts.doctorcase.ben_99.card.View.requiredList, ru.quarara.fss.eln.parts.doctorcase.ben_99.card.View.account, false);
				
				// The card-number marker is hidden once the row already holds a non-empty number,
				// checked after setPayCard above, so it reflects the copied value.
				if(ru.quarara.fss.eln.parts.doctorcase.ben_99.card.Controller.getCurrentRow().getPayCard()!=null && !ru.quarara.fss.eln.parts.doctorcase.ben_99.card.Controller.getCurrentRow().getPayCard().equals(""))
					ru.quarara.fss.eln.parts.doctorcase.ben_99.card.View.requiredList.get(ru.quarara.fss.eln.parts.doctorcase.ben_99.card.View.cardNum).hide();
			}else if(fcrec.getPayTypeId() != null && fcrec.getPayTypeId() ==1){
				// Pay type 1 selects the bank layout, the reverse of the card branch; any other
				// pay type, including null, leaves the payment fields and markers as they were.
				ru.quarara.fss.eln.parts.doctorcase.ben_99.card.Controller.getCurrentRow().setBankName(fcrec.getBankName());
				ru.quarara.fss.eln.parts.doctorcase.ben_99.card.Controller.getCurrentRow().setBankBik(fcrec.getBankBik());
				ru.quarara.fss.eln.parts.doctorcase.ben_99.card.Controller.getCurrentRow().setAccountNum(fcrec.getAccountNum());
				ru.quarara.fss.eln.parts.doctorcase.ben_99.card.Controller.getCurrentRow().setPayCard(null);
				
				ru.quarara.fss.eln.parts.doctorcase.ben_99.card.View.paymentTypeBank.setSelection(true);
				ru.quarara.fss.eln.parts.doctorcase.ben_99.card.View.paymentTypeCard.setSelection(false);
				
				ru.quarara.fss.eln.parts.doctorcase.ben_99.card.View.bankName.setEnabled(true);
				ru.quarara.fss.eln.parts.doctorcase.ben_99.card.View.bankBik.setEnabled(true);
				ru.quarara.fss.eln.parts.doctorcase.ben_99.card.View.account.setEnabled(true);
				ru.quarara.fss.eln.parts.doctorcase.ben_99.card.View.cardNum.setEnabled(false);
				ru.quarara.fss.eln.parts.doctorcase.ben_99.card.View.cardNum.setText("");
				// Bank widgets were just enabled, and each one is filled only when the record has
				// a value; otherwise it keeps its earlier text.
				if(fcrec.getBankName() !=null)
				ru.quarara.fss.eln.parts.doctorcase.ben_99.card.View.bankName.setText(fcrec.getBankName());
				if(fcrec.getBankBik() !=null)
				ru.quarara.fss.eln.parts.doctorcase.ben_99.card.View.bankBik.setText(fcrec.getBankBik());
				if(fcrec.getAccountNum() !=null)
				ru.quarara.fss.eln.parts.doctorcase.ben_99.card.View.account.setText(fcrec.getAccountNum());
				
				// Bank name, BIK and account become required, and the card number stops being
				// required.
				Restrictor.setRequired(ru.quarara.fss.eln.parts.doctorcase.ben_99.card.View.requiredList, ru.quarara.fss.eln.parts.doctorcase.ben_99.card.View.cardNum, false);
				Restrictor.setRequired(ru.quarara.fss.eln.parts.doctorcase.ben_99.card.View.requiredList, ru.quarara.fss.eln.parts.doctorcase.ben_99.card.View.bankName, true);
				Restrictor.setRequired(ru.quarara.fss.eln.parts.doctorcase.ben_99.card.View.requiredList, ru.quarara.fss.eln.parts.doctorcase.ben_99.card.View.bankBik, true);
				Restrictor.setRequired(ru.quarara.fss.eln.parts.doctorcase.ben_99.card.View.requiredList, ru.quarara.fss.eln.parts.doctorcase.ben_99.card.View.account, true);
				
				// All three bank markers are hidden together, and only when every one of the three
				// row values is non-empty; if one is empty, all three markers stay visible.
				if(ru.quarara.fss.eln.parts.doctorcase.ben_99.card.Controller.getCurrentRow().getAccountNum()!=null && !ru.quarara.fss.eln.parts.doctorcase.ben_99.card.Controller.getCurrentRow().getAccountNum().equals("") && ru.quarara.fss.eln.parts.doctorcase.ben_99.card.Controller.getCurrentRow().getBankName()!=null && !ru.quarara.fss.eln.parts.doctorcase.ben_99.card.Controller.getCurrentRow().getBankName().equals("") && ru.quarara.fss.eln.parts.doctorcase.ben_99.card.Controller.getCurrentRow().getBankBik()!=null && !ru.quarara.fss.eln.parts.doctorcase.ben_99.card.Controller.getCurrentRow().getBankBik().equals("")){
					ru.quarara.fss.eln.parts.doctorcase.ben_99.card.View.requiredList.get(ru.quarara.fss.eln.parts.doctorcase.ben_99.card.View.bankBik).hide();
					ru.quarara.fss.eln.parts.doctorcase.ben_99.card.View.requiredList.get(ru.quarara.fss.eln.parts.doctorcase.ben_99.card.View.bankName).hide();
					ru.quarara.fss.eln.parts.doctorcase.ben_99.card.View.requiredList.get(ru.quarara.fss.eln.parts.doctorcase.ben_99.card.View.account).hide();
				}
			}
		}else if(Controller.getCurrentRow().getDocTypeCode() ==88){
			// Same sequence as the ben_99 branch, written against the ben_88 Controller row and
			// View widgets, so a change to one branch usually needs the same change in the other.
			ru.quarara.fss.eln.parts.doctorcase.ben_88.card.Controller.getCurrentRow().setName(fcrec.getName());
			ru.quarara.fss.eln.parts.doctorcase.ben_88.card.Controller.getCurrentRow().setSurname(fcrec.getSurname());
			ru.quarara.fss.eln.parts.doctorcase.ben_88.card.Controller.getCurrentRow().setPatronimic(fcrec.getPatronimic());
			ru.quarara.fss.eln.parts.doctorcase.ben_88.card.Controller.getCurrentRow().setBirthday(fcrec.getBirthday());
			ru.quarara.fss.eln.parts.doctorcase.ben_88.card.Controller.getCurrentRow().setMedRole(fcrec.getMedRole());
			ru.quarara.fss.eln.parts.doctorcase.ben_88.card.Controller.getCurrentRow().setPayTypeId(fcrec.getPayTypeId());
			ru.quarara.fss.eln.parts.doctorcase.ben_88.card.Controller.getCurrentRow().setSnils(fcrec.getSnils());
	
	// Null values in the record leave the existing widget text untouched, as in the other branch.
	if(fcrec.getSurname()!=null)
		ru.quarara.fss.eln.parts.doctorcase.ben_88.card.View.surname.setText(fcrec.getSurname());
	
	if(fcrec.getName()!=null)
		ru.quarara.fss.eln.parts.doctorcase.ben_88.card.View.name.setText(fcrec.getName());
	
	if(fcrec.getPatronimic()!=null)
		ru.quarara.fss.eln.parts.doctorcase.ben_88.card.View.patronimic.setText(fcrec.getPatronimic());
	
	if(fcrec.getBirthday()!=null)
		ru.quarara.fss.eln.parts.doctorcase.ben_88.card.View.birthday.setValue(fcrec.getBirthday());
	
	if(fcrec.getMedRole()!= null)
		ru.quarara.fss.eln.parts.doctorcase.ben_88.card.View.medrole.setText(fcrec.getMedRole());
	
	// As above, "9999" sits in docNum only while the SNILS widget is being set.
	if(fcrec.getSnils()!=null){
		ru.quarara.fss.eln.parts.doctorcase.ben_88.card.Controller.getCurrentRow().setDocNum("9999");
		ru.quarara.fss.eln.parts.doctorcase.ben_88.card.View.snils.setValue(fcrec.getSnils());
		ru.quarara.fss.eln.parts.doctorcase.ben_88.card.Controller.getCurrentRow().setDocNum(null);}
	
	// Card layout for pay type 2: bank values are cleared in the row and the widgets, and the card
	// field is enabled and required.
	if(fcrec.getPayTypeId() != null && fcrec.getPayTypeId() ==2){
		ru.quarara.fss.eln.parts.doctorcase.ben_88.card.Controller.getCurrentRow().setPayCard(fcrec.getPayCard());
		ru.quarara.fss.eln.parts.doctorcase.ben_88.card.Controller.getCurrentRow().setBankName(null);
		ru.quarara.fss.eln.parts.doctorcase.ben_88.card.Controller.getCurrentRow().setBankBik(null);
		ru.quarara.fss.eln.parts.doctorcase.ben_88.card.Controller.getCurrentRow().setAccountNum(null);

		ru.quarara.fss.eln.parts.doctorcase.ben_88.card.View.paymentTypeBank.setSelection(false);
		ru.quarara.fss.eln.parts.doctorcase.ben_88.card.View.paymentTypeCard.setSelection(true);
		
		ru.quarara.fss.eln.parts.doctorcase.ben_88.card.View.cardNum.setEnabled(true);
		ru.quarara.fss.eln.parts.doctorcase.ben_88.card.View.bankName.setEnabled(false);
		ru.quarara.fss.eln.parts.doctorcase.ben_88.card.View.bankName.setText("");
		ru.quarara.fss.eln.parts.doctorcase.ben_88.card.View.bankBik.setEnabled(false);
		ru.quarara.fss.eln.parts.doctorcase.ben_88.card.View.bankBik.setText("");
		ru.quarara.fss.eln.parts.doctorcase.ben_88.card.View.account.setEnabled(false);
		ru.quarara.fss.eln.parts.doctorcase.ben_88.card.View.account.setText("");
		if(fcrec.getPayCard() != null)
		ru.quarara.fss.eln.parts.doctorcase.ben_88.card.View.cardNum.setText(fcrec.getPayCard());
		
		Restrictor.setRequired(ru.quarara.fss.eln.parts.doctorcase.ben_88.card.View.requiredList, ru.quarara.fss.eln.parts.doctorcase.ben_88.card.View.cardNum, true);
		Restrictor.setRequired(ru.quarara.fss.eln.parts.doctorcase.ben_88.card.View.requiredList, ru.quarara.fss.eln.parts.doctorcase.ben_88.card.View.bankName, false);
		Restrictor.setRequired(ru.quarara.fss.eln.parts.doctorcase.ben_88.card.View.requiredList, ru.quarara.fss.eln.parts.doctorcase.ben_88.card.View.bankBik, false);
		Restrictor.setRequired(ru.quarara.fss.eln.parts.doctorcase.ben_88.card.View.requiredList, ru.quarara.fss.eln.parts.doctorcase.ben_88.card.View.account, false);
		
		if(ru.quarara.fss.eln.parts.doctorcase.ben_88.card.Controller.getCurrentRow().getPayCard()!=null && !ru.quarara.fss.eln.parts.doctorcase.ben_88.card.Controller.getCurrentRow().getPayCard().equals(""))
			ru.quarara.fss.eln.parts.doctorcase.ben_88.card.View.requiredList.get(ru.quarara.fss.eln.parts.doctorcase.ben_88.card.View.cardNum).hide();
	}else if(fcrec.getPayTypeId() != null && fcrec.getPayTypeId() ==1){
		// Bank layout for pay type 1: the card number is cleared, and the bank fields are enabled
		// and required.
		ru.quarara.fss.eln.parts.doctorcase.ben_88.card.Controller.getCurrentRow().setBankName(fcrec.getBankName());
		ru.quarara.fss.eln.parts.doctorcase.ben_88.card.Controller.getCurrentRow().setBankBik(fcrec.getBankBik());
		ru.quarara.fss.eln.parts.doctorcase.ben_88.card.Controller.getCurrentRow().setAccountNum(fcrec.getAccountNum());
		ru.quarara.fss.eln.parts.doctorcase.ben_88.card.Controller.getCurrentRow().setPayCard(null);
		
		ru.quarara.fss.eln.parts.doctorcase.ben_88.card.View.paymentTypeBank.setSelection(true);
		ru.quarara.fss.eln.parts.doctorcase.ben_88.card.View.paymentTypeCard.setSelection(false);
		
		ru.quarara.fss.eln.parts.doctorcase.ben_88.card.View.bankName.setEnabled(true);
		ru.quarara.fss.eln.parts.doctorcase.ben_88.card.View.bankBik.setEnabled(true);
		ru.quarara.fss.eln.parts.doctorcase.ben_88.card.View.account.setEnabled(true);
		ru.quarara.fss.eln.parts.doctorcase.ben_88.card.View.cardNum.setEnabled(false);
		ru.quarara.fss.eln.parts.doctorcase.ben_88.card.View.cardNum.setText("");
		if(fcrec.getBankName() !=null)
		ru.quarara.fss.eln.parts.doctorcase.ben_88.card.View.bankName.setText(fcrec.getBankName());
		if(fcrec.getBankBik() !=null)
		ru.quarara.fss.eln.parts.doctorcase.ben_88.card.View.bankBik.setText(fcrec.getBankBik());
		if(fcrec.getAccountNum() !=null)
		ru.quarara.fss.eln.parts.doctorcase.ben_88.card.View.account.setText(fcrec.getAccountNum());
		
		Restrictor.setRequired(ru.quarara.fss.eln.parts.doctorcase.ben_88.card.View.requiredList, ru.quarara.fss.eln.parts.doctorcase.ben_88.card.View.cardNum, false);
		Restrictor.setRequired(ru.quarara.fss.eln.parts.doctorcase.ben_88.card.View.requiredList, ru.quarara.fss.eln.parts.doctorcase.ben_88.card.View.bankName, true);
		Restrictor.setRequired(ru.quarara.fss.eln.parts.doctorcase.ben_88.card.View.requiredList, ru.quarara.fss.eln.parts.doctorcase.ben_88.card.View.bankBik, true);
		Restrictor.setRequired(ru.quarara.fss.eln.parts.doctorcase.ben_88.card.View.requiredList, ru.quarara.fss.eln.parts.doctorcase.ben_88.card.View.account, true);

		// The three bank markers are hidden only if name, BIK and account in the row are all
		// non-empty.
		if(ru.quarara.fss.eln.parts.doctorcase.ben_88.card.Controller.getCurrentRow().getAccountNum()!=null && !ru.quarara.fss.eln.parts.doctorcase.ben_88.card.Controller.getCurrentRow().getAccountNum().equals("") && ru.quarara.fss.eln.parts.doctorcase.ben_88.card.Controller.getCurrentRow().getBankName()!=null && !ru.quarara.fss.eln.parts.doctorcase.ben_88.card.Controller.getCurrentRow().getBankName().equals("") && ru.quarara.fss.eln.parts.doctorcase.ben_88.card.Controller.getCurrentRow().getBankBik()!=null && !ru.quarara.fss.eln.parts.doctorcase.ben_88.card.Controller.getCurrentRow().getBankBik().equals("")){
			ru.quarara.fss.eln.parts.doctorcase.ben_88.card.View.requiredList.get(ru.quarara.fss.eln.parts.doctorcase.ben_88.card.View.bankBik).hide();
			ru.quarara.fss.eln.parts.doctorcase.ben_88.card.View.requiredList.get(ru.quarara.fss.eln.parts.doctorcase.ben_88.card.View.bankName).hide();
			ru.quarara.fss.eln.parts.doctorcase.ben_88.card.View.requiredList.get(ru.quarara.fss.eln.parts.doctorcase.ben_88.card.View.account).hide();
		}
}
			
		}
		
	}
	}
		// OK is disabled before the dialog closes, and this runs whether or not anything was
		// copied.
		Button oButton = getButton(IDialogConstants.OK_ID);
		oButton.setEnabled(false);
		setButtonLayoutData(oButton);	
		
		 // The base okPressed sets the OK return code and closes the dialog.
		 super.okPressed();
	}
	/**
	 * Relabels the default OK and Cancel buttons with MessageBundle texts; the buttons must exist
	 * first, so this runs after the super call creates them.
	 */
	@Override
	protected void createButtonsForButtonBar(Composite parent) {
	    super.createButtonsForButtonBar(parent);
	    Button oButton = getButton(IDialogConstants.OK_ID);
	    oButton.setText(MessageBundle.oklabel);
	    setButtonLayoutData(oButton);
	    Button oCancel = getButton(IDialogConstants.CANCEL_ID);
	    oCancel.setText(MessageBundle.closelabel);
	    setButtonLayoutData(oCancel);
	}
}
