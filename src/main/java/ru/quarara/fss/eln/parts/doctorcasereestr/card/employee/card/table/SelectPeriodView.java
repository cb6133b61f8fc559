/*
 * Modal dialog for adding or editing one period of an employee. The caller sets the employee,
 * optionally an existing period to edit, and the employer, then opens it. createDialogArea lays
 * out start and end date pickers and a skipped-days field, fills them from the edited period and
 * takes the report month from the employer. Pressing save validates the form against that month
 * and the employee's stored periods. Only on success is the period written through merge and the
 * dialog closed.
 */
package ru.quarara.fss.eln.parts.doctorcasereestr.card.employee.card.table;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.e4.ui.model.application.MApplication;
import org.eclipse.e4.ui.workbench.IWorkbench;
import org.eclipse.equinox.p2.core.IProvisioningAgent;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.nebula.widgets.datechooser.DateChooserCombo;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.wb.swt.ResourceManager;
import org.eclipse.wb.swt.SWTResourceManager;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.db.control.FcEmployeePeriodDAO;
import ru.quarara.fss.common.db.model.FcEmployee;
import ru.quarara.fss.common.db.model.FcEmployeePeriod;
import ru.quarara.fss.common.db.model.FcEmployer;
import ru.quarara.fss.common.validators.Restrictor;
import ru.quarara.fss.eln.preferences.Prefs;

public class SelectPeriodView extends TitleAreaDialog {
	
	/**
	 * Must be set before save, since validation reads its id and saving copies that id into the
	 * period.
	 */
	private FcEmployee currentEmpl;
	/**
	 * Null means save creates a new period; otherwise this instance is edited and left out of the
	 * overlap check.
	 */
	private FcEmployeePeriod currentPeriod;
	private FcEmployer currentEmployer;
	/**
	 * Set from the employer's report period when the dialog area is built; when null, the
	 * report-month check is skipped.
	 */
	private Date periodDate;
	@Inject
	MApplication app;
	
	protected String location = SelectPeriodView.class.getName();
	
	IProvisioningAgent agent;
	IProgressMonitor monitor;
	IWorkbench workbench;
	private DateChooserCombo dateStart;
	private DateChooserCombo dateStop;
	private Label sickDaysLabel;
	/**
	 * Static, so it holds the field of the most recently built dialog.
	 */
	public static Text sickDays;

	
	public SelectPeriodView(Shell parentShell) {
		super(parentShell);
		
	}
	
	public SelectPeriodView(Shell parentShell,
			IProvisioningAgent agent,
			IProgressMonitor monitor,
			IWorkbench workbench) {
		super(parentShell);
		this.agent = agent;
		this.monitor = monitor;
		this.workbench = workbench;
	}
	
	@Override
	public void create() {
		super.create();
		setTitle(MessageBundle.t14_titleAddPeriod);
		setMessage(MessageBundle.doctype99, IMessageProvider.NONE);
		setTitleImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-32/medal_award_gold.png"));
	}
	
	@Override
	protected Control createDialogArea(Composite parent) {
		Composite area = (Composite) super.createDialogArea(parent);
		GridLayout gridLayout = (GridLayout) area.getLayout();
		gridLayout.marginWidth = 5;
		gridLayout.verticalSpacing = 5;
		gridLayout.horizontalSpacing = 5;
		
		Composite container = new Composite(area, SWT.NONE);
		GridData gd_container = new GridData(SWT.FILL, SWT.FILL, false, false, 1, 1);
		gd_container.heightHint = 65;
		container.setLayoutData(gd_container);
		// Six columns, with each caption, picker or field followed by an empty spacer label. This
		// gives a row of captions above a row of inputs.
		GridLayout gl_container = new GridLayout(6, false);
		container.setLayout(gl_container);
		
		Label lblNewLabel = new Label(container, SWT.NONE);
		lblNewLabel.setText(MessageBundle.t14_dataStart);

		new Label(container, SWT.NONE);
		
		Label lblNewLabel_1 = new Label(container, SWT.NONE);
		lblNewLabel_1.setText(MessageBundle.t14_dataStop);

		new Label(container, SWT.NONE);
		
		Label lblNewLabel_2 = new Label(container, SWT.NONE);
		lblNewLabel_2.setText(MessageBundle.t14_skipedDays);

		new Label(container, SWT.NONE);
		
		dateStart = new DateChooserCombo(container, SWT.BORDER);
		GridData gd_treatDt1 = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);		
		gd_treatDt1.widthHint = 165;
		gd_treatDt1.heightHint = 29;
		gd_treatDt1.horizontalIndent = 6;
		dateStart.setLayoutData(gd_treatDt1);
		dateStart.setForeground(SWTResourceManager.getColor(28));
		dateStart.setBackground(Prefs.REQUIRED_FIELD_COLOR);

		new Label(container, SWT.NONE);
		
		dateStop = new DateChooserCombo(container, SWT.BORDER);
		GridData gd_treatDt2 = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_treatDt2.widthHint = 165;
		gd_treatDt2.heightHint = 29;
		gd_treatDt2.horizontalIndent = 6;
		dateStop.setLayoutData(gd_treatDt2);
		dateStop.setForeground(SWTResourceManager.getColor(28));
		dateStop.setBackground(Prefs.REQUIRED_FIELD_COLOR);

		new Label(container, SWT.NONE);

		sickDays = new Text(container, SWT.BORDER);
		GridData gd_sickDays = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_sickDays.horizontalIndent = 6;
		gd_sickDays.widthHint = 200;
		sickDays.setLayoutData(gd_sickDays);
		Restrictor.setLimit(sickDays, Restrictor.DIGITS, 2);
		sickDays.setFont(Prefs.FIELD_FONT);
		sickDays.setBackground(Prefs.REQUIRED_FIELD_COLOR);
		sickDays.setEnabled(true);

		new Label(container, SWT.NONE);

		new Label(container, SWT.NONE);
		
		new Label(container, SWT.NONE);
		
		// For an edited period the skipped-days getter never returns null, because it derives a
		// value when none is stored.
		if (currentPeriod != null) {
			if (currentPeriod.getRemotePeriodStart() != null) {
				dateStart.setValue(currentPeriod.getRemotePeriodStart());
			}
			if (currentPeriod.getRemotePeriodEnd() != null) {
				dateStop.setValue(currentPeriod.getRemotePeriodEnd());
			}
			if (currentPeriod.getSkipedDays() != null) {
				sickDays.setText(currentPeriod.getSkipedDays().toString());
			}

		}
		// The only place periodDate is assigned; validation later compares the chosen dates
		// against it.
		if(currentEmployer != null)
			if(currentEmployer.getReportPeriod()!= null)
				periodDate = currentEmployer.getReportPeriod();
		return area;
	}
	
	@Override
	protected boolean isResizable() {
		return false;
	}
	
	@Override
	protected void okPressed() {
		if (save()) {
			super.okPressed();
		}
	}
	
	
	/**
	 * Once validation passes, copies the form values into the period and merges it, which inserts
	 * a new period or updates an existing one. Integer.valueOf runs only after validation found
	 * the field non-empty. Without an employee it shows an error and closes the dialog but still
	 * returns true.
	 */
	protected boolean save() {
		// сохранение данных по периоду
		if (validate()) {	
			
			if (currentEmpl != null) {
				FcEmployeePeriodDAO dao = new FcEmployeePeriodDAO();
				
				if (currentPeriod == null) {
					currentPeriod = new FcEmployeePeriod();
				}
				currentPeriod.setIdEmployee(currentEmpl.getId());
				currentPeriod.setRemotePeriodStart(dateStart.getValue());
				currentPeriod.setRemotePeriodEnd(dateStop.getValue());
				currentPeriod.setSkipedDays(Integer.valueOf(sickDays.getText()));
				dao.merge(currentPeriod);
			}
			else {
				Logger.showError("Error Selected Employee");
				close();			
			}
			return true;
		}
		return false;
	}


	private void update(){
	}

	/**
	 * Compares calendar day, month and year and ignores time of day, so two dates on the same day
	 * at different hours match.
	 */
	private static boolean sameDay(Date a, Date b) {
		return a.getDate() == b.getDate() && a.getMonth() == b.getMonth() && a.getYear() == b.getYear();
	}
		
	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		super.createButtonsForButtonBar(parent);
		Button ok = getButton(IDialogConstants.OK_ID);
		ok.setText(MessageBundle.savelabel);
		setButtonLayoutData(ok);
		Button cancel = getButton(IDialogConstants.CANCEL_ID);
		cancel.setText(MessageBundle.cancellabel);

		setButtonLayoutData(cancel);
	}
	
	private boolean validate() {
		List<String> errors = getErrorMessages();

		if (errors.size() > 0) {
			Logger.showError(errors);
			return false;
		}
		
		return true;
	}
	
	/**
	 * Collects every problem rather than stopping at the first, so the user sees them all
	 * together; an empty list means the form is valid.
	 */
	private List<String> getErrorMessages() {
		List<String> result = new ArrayList<String>(0);
		FcEmployeePeriodDAO dao = new FcEmployeePeriodDAO();
		
		if(dateStart.getValue() == null)
			result.add(MessageBundle.t14_notFull+MessageBundle.t14_dataStart);
		if(dateStop.getValue() == null)
			result.add(MessageBundle.t14_notFull+MessageBundle.t14_dataStop);
		if(sickDays.getText().isEmpty())
			result.add(MessageBundle.t14_notFull+MessageBundle.t14_skipedDays);
		// The range checks need both dates, so they are skipped when either is missing; the
		// missing-date messages already report that case.
		if(dateStart.getValue() != null && dateStop.getValue() !=null){
			if(dateStop.getValue().before(dateStart.getValue())) 
				result.add(MessageBundle.t14_EndBeforeStart);
			// Start and end must have the same month number; together with the check below, both
			// must fall in the report month and year.
			if(dateStop.getValue().getMonth() != dateStart.getValue().getMonth())
				result.add(MessageBundle.t14_errorDate+MessageBundle.monthDifferentPeriod);
			if(periodDate !=null){
				if(periodDate.getYear()!=dateStart.getValue().getYear()|| periodDate.getYear()!=dateStop.getValue().getYear()||periodDate.getMonth()!=dateStart.getValue().getMonth()){
					result.add(MessageBundle.t14_errorDate+ MessageBundle.monthDifferentPeriod);
				}
			}
			// Each overlapping stored period adds its own message, so several overlaps repeat the
			// same text.
			List<FcEmployeePeriod> allPeriods = dao.findByEmployeeId((getCurrentEmpl().getId()));
			if(allPeriods != null)
				for( FcEmployeePeriod fep : allPeriods){
					// пропускаем редактируемый период и периоды, с которыми новый период не пересекается
					if((currentPeriod!= null && currentPeriod.getId().equals(fep.getId()))||
						((dateStop.getValue().before(fep.getRemotePeriodStart())||dateStart.getValue().after(fep.getRemotePeriodEnd()))&&
							!sameDay(dateStart.getValue(), fep.getRemotePeriodEnd())&&
							!sameDay(dateStart.getValue(), fep.getRemotePeriodStart())&&
							!sameDay(dateStop.getValue(), fep.getRemotePeriodEnd())&&
							!sameDay(dateStop.getValue(), fep.getRemotePeriodStart()))){
						// Example: a stored period 10–15 and a new one 16–20 do not overlap and
						// share no boundary day, so the stored one is skipped. A new period 15–20
						// shares the 15th with the stored end, so it is reported even if the times
						// differ.
						continue;
					}
					result.add(MessageBundle.t14_ErrorPeriodInPeriod1 + getCurrentEmpl().getSnils() + MessageBundle.t14_ErrorPeriodInPeriod2);
				}			
			// Skipped days must lie between 1 and the day-of-month span inclusive; start on the
			// 3rd and end on the 7th allows 1 to 5.
			if(!sickDays.getText().isEmpty())
				if( Integer.valueOf(sickDays.getText()) < 1 || Integer.valueOf(sickDays.getText()) > (dateStop.getValue().getDate() - dateStart.getValue().getDate()+1))
					result.add(MessageBundle.t14_skipedDays+" "+ MessageBundle.t14_errorSickedDayInPeriod);
		}
		
		return result;
	}
	
	/**
	 * @return the currentEmpl
	 */
	public FcEmployee getCurrentEmpl() {
		return currentEmpl;
	}
	
	/**
	 * @param currentEmpl the currentEmpl to set
	 */
	public void setCurrentEmpl(FcEmployee currentEmpl) {
		this.currentEmpl = currentEmpl;
	}
	
	/**
	 * @return the currentPeriod
	 */
	public FcEmployeePeriod getCurrentPeriod() {
		return currentPeriod;
	}
	
	/**
	 * @param currentPeriod the currentPeriod to set
	 */
	public void setCurrentPeriod(FcEmployeePeriod currentPeriod) {
		this.currentPeriod = currentPeriod;
	}
	
	/**
	 * @return the currentEmployer
	 */
	public FcEmployer getCurrentEmployer() {
		return currentEmployer;
	}
	
	/**
	 * @param currentEmployer the currentEmployer to set
	 */
	public void setCurrentEmployer(FcEmployer currentEmployer) {
		this.currentEmployer = currentEmployer;
	}
	
}
