/*
 * Drives a notice card whose message parses to FcNoticeN32. It keeps the selected notice row and
 * its parsed message in static fields, copies the message's values into the card's static widgets,
 * and wires up the toolbar actions. Callers set the dirtyable part and the current row first, then
 * call bindValues. The toolbar listeners open attachments, open the request or answer dialogs, or
 * move to the benefit-88 register screens, and refreshCard reloads the row from the database and
 * binds again. All state is static, so the code serves one such card at a time.
 */
package ru.quarara.fss.eln.parts.notice.card32;

import java.awt.Desktop;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.eclipse.core.databinding.Binding;
import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.core.databinding.observable.ChangeEvent;
import org.eclipse.core.databinding.observable.IChangeListener;
import org.eclipse.core.databinding.observable.list.IObservableList;
import org.eclipse.e4.ui.model.application.ui.MDirtyable;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.nebula.widgets.datechooser.DateChooserCombo;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.wb.swt.ResourceManager;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.ProjectDefaults;
import ru.quarara.fss.common.db.control.FcAttachmentDAO;
import ru.quarara.fss.common.db.control.FcDoctorCaseReestrDAO;
import ru.quarara.fss.common.db.control.FcNoticeDAO;
import ru.quarara.fss.common.db.control.FcNoticeN33DAO;
import ru.quarara.fss.common.db.model.FcAttachment;
import ru.quarara.fss.common.db.model.FcDoctorCase;
import ru.quarara.fss.common.db.model.FcDoctorCaseReestr;
import ru.quarara.fss.common.db.model.FcNotice;
import ru.quarara.fss.common.db.model.FcNoticeN32;
import ru.quarara.fss.common.db.model.FcNoticeN33;
import ru.quarara.fss.common.export.UtilsXml;
import ru.quarara.fss.common.validators.Converters;
import ru.quarara.fss.eln.E4LifeCycle;
import ru.quarara.fss.eln.dialogs.GetLnRequestCardDialog;
import ru.quarara.fss.eln.menu.MenuManager;
import ru.quarara.fss.eln.parts.fcelndatahistory.card.print.LnPrintPreferences;
import ru.quarara.fss.eln.preferences.Prefs;

/**
 * All working state sits in static fields. The instance returned by getInstance holds none of its
 * own and only serves the instance methods such as cleanCurrentRow and setView.
 */
public class Controller {
	private static Controller instance;
	private static String location = Controller.class.getName();

	private static MDirtyable dirty;
	/**
	 * Starts as an empty notice rather than null, so code that reads it before any row is set does
	 * not dereference null.
	 */
	private static FcNotice currentRow = new FcNotice();
	
	/**
	 * Parsed form of currentRow's XML message, cached until setCurrentRow replaces it; it is null
	 * when the row has no message.
	 */
	private static FcNoticeN32 currentMess;
	public static LnPrintPreferences printPrefs;

	/**
	 * Binding context whose bindings carry the dirty listener; bindValues disposes it and builds
	 * it again.
	 */
	static DataBindingContext ctx = new DataBindingContext();

	private static View view;

	private Controller() {

	}

	/**
	 * Creates the instance on the first call and returns that same instance afterwards.
	 */
	public static Controller getInstance() {
		if (instance == null) {
			instance = new Controller();
		}
		return instance;
	}

	public static FcNotice getCurrentRow() {
		// A null row gives a fresh empty notice that is not stored, so each such call returns a
		// different object.
		return currentRow == null ? new FcNotice() : currentRow;
	}

	/**
	 * Parses the row's XML message at once and stamps the parsed message with the row's UUID. A
	 * null row, or one whose message is null or empty, clears the cached message so that
	 * getCurrentMess will try again from the row.
	 */
	public static void setCurrentRow(FcNotice currentRow) {
		Controller.currentRow = currentRow;
		if (currentRow != null && currentRow.getMessage() != null && !currentRow.getMessage().isEmpty()) {
			currentMess =  UtilsXml.convertXMLtoFcNoticeN32(currentRow.getMessage());			
			currentMess.setMessageUuidSedo(currentRow.getUuid());
		} else {
			currentMess = null;
		}
	}
	
	/**
	 * Only the row is cleared. currentMess keeps its last value, and getCurrentRow hands out empty
	 * notices until a row is set again.
	 */
	public void cleanCurrentRow() {
		Controller.currentRow = null;
	}

	/**
	 * Returns the cached message if there is one. Otherwise it parses the current row's message on
	 * demand, caches it and stamps it with the row's UUID, or returns null when there is nothing
	 * to parse.
	 */
	public static FcNoticeN32 getCurrentMess() {
		if (currentMess != null) {
			return currentMess;
		} else {
			if (currentRow != null && currentRow.getMessage() != null && !currentRow.getMessage().isEmpty()) {
				currentMess =  UtilsXml.convertXMLtoFcNoticeN32(currentRow.getMessage());			
				currentMess.setMessageUuidSedo(currentRow.getUuid());
				return currentMess;
			} else {
				return null;
			}
		}
		
	}

	public static void setDirty(MDirtyable dirty) {
		Controller.dirty = dirty;
	}

	/**
	 * Requires the MDirtyable overload to have run first, since the value is passed on to that
	 * stored part.
	 */
	public static void setDirty(Boolean value) {
		Controller.dirty.setDirty(value);
	}

	public void setView(View view) {
		Controller.view = view;
	}

	public static void setAllFieldsEnabled() {

	}

	/**
	 * Fires on any change to a bound target: it marks the part dirty and turns on the card's save
	 * button.
	 */
	static IChangeListener dirtyListener = new IChangeListener() {
		public void handleChange(ChangeEvent event) {
			Controller.dirty.setDirty(true);
			View.saveToolItem.setEnabled(true);
		}
	};

	static void setValidators() {

	}

	/**
	 * Rebuilds the card's display in steps. It detaches the dirty listener from each current
	 * binding and disposes the context, then copies each non-empty value of currentMess into its
	 * widget. It then resets the dirty flag and attaches the listener to the bindings the context
	 * now holds. Null or empty values leave the widget's earlier text in place. Any exception is
	 * logged with its message, and the card stays as far as it got.
	 */
	public static void bindValues() {
		try {
			@SuppressWarnings("unchecked")
			IObservableList bindings = Controller.ctx.getValidationStatusProviders();
			for (Object o : bindings) {
				Binding b = (Binding) o;
				b.getTarget().removeChangeListener(Controller.dirtyListener);
			}
			Controller.ctx.dispose();

			Converters.BooleanToIntegerConverter bti = new Converters.BooleanToIntegerConverter();
			Converters.IntegerToBooleanConverter itb = new Converters.IntegerToBooleanConverter();
			Converters.SNILSToFormattedSNILSConverter sfc = new Converters.SNILSToFormattedSNILSConverter();
			Converters.FormattedSNILSToSNILSConverter fsc = new Converters.FormattedSNILSToSNILSConverter();
			Converters.StringToTrimmedStringConverter sttsc = new Converters.StringToTrimmedStringConverter();

			Converters.StringToNoExtraSpacesStringConverter snescon = new Converters.StringToNoExtraSpacesStringConverter(currentRow);

			 // With no parsed message, every field is left untouched and only the dirty reset and
			 // the listener reattachment run.
			 if (currentMess != null) {
				 
				 if(currentMess.getNoticeDate() != null && !currentMess.getNoticeDate().isEmpty()) {
						String date = currentMess.getNoticeDate();
						Date d;
						try {
							// The notice date is read with DATE_FORMAT2 and shown with
							// DATE_FORMAT. A value that does not parse leaves the field unchanged
							// and only prints the stack trace.
							d = ProjectDefaults.DATE_FORMAT2.parse(date);
							View.createDate.setText(ProjectDefaults.DATE_FORMAT.format(d));
						} catch (ParseException e) {
							e.printStackTrace();
						}
					}
				 
					if (currentMess.getMessageDateTime() != null && !currentMess.getMessageDateTime().isEmpty()) {
						String date = currentMess.getMessageDateTime();
						Date d;
						try {
							// The pattern covers date and time to the second. parse(String) reads
							// from the start of the text and may ignore anything after the
							// seconds, such as a fraction or a zone offset. The result is shown
							// with DATETIME_FORMAT.
							SimpleDateFormat iso8601Format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
					        d = iso8601Format.parse(date);
							View.releaseDate.setText(ProjectDefaults.DATETIME_FORMAT.format(d));
						} catch (ParseException e) {
							e.printStackTrace();
						}
					}
					if (currentMess.getNoticeNumber() != null && !currentMess.getNoticeNumber().isEmpty()) {
						View.noticeNum.setText(currentMess.getNoticeNumber());
					}
					// Shown as the code, a space and the office name; with no name the text is the
					// code followed by a single trailing space.
					if (currentMess.getTofCode() != null && !currentMess.getTofCode().isEmpty()) {
						String tofAdd = "";
						if(currentMess.getTofName() != null && !currentMess.getTofName().isEmpty()) {
							tofAdd = currentMess.getTofName();
						}
						View.tof.setText(currentMess.getTofCode() + " " + tofAdd);
					}
					if (currentMess.getSenderInfoFullName() != null && !currentMess.getSenderInfoFullName().isEmpty()) {
						View.workerSFR.setText(currentMess.getSenderInfoFullName());
					}
					if (currentMess.getRegNumSFR() != null && !currentMess.getRegNumSFR().isEmpty()) {
						View.regNumSFRInsurer.setText(currentMess.getRegNumSFR());
					}
					if (currentMess.getSenderInfoRole() != null && !currentMess.getSenderInfoRole().isEmpty()) {
						View.employeePositionSFR.setText(currentMess.getSenderInfoRole());
					}
					if (currentMess.getSenderInfoPhone() != null && !currentMess.getSenderInfoPhone().isEmpty()) {
						View.employeePhoneSFR.setText(currentMess.getSenderInfoPhone());
					}
					if (currentMess.getRegistryNum() != null && !currentMess.getRegistryNum().isEmpty()) {
						View.numberReestr.setText(currentMess.getRegistryNum());
					}
					if (currentMess.getBenefitInfoRowNumber() != null && !currentMess.getBenefitInfoRowNumber().isEmpty()) {
						View.numberRowForCreate.setText(currentMess.getBenefitInfoRowNumber());
					}
					if (currentMess.getInsuredInfoSnils() != null && !currentMess.getInsuredInfoSnils().isEmpty()) {
						// Shown grouped by formatSnils rather than as stored.
						View.snilsGU.setText(formatSnils(currentMess.getInsuredInfoSnils()));
					}
					if (currentMess.getInsuredInfofullNameFirstName() != null && !currentMess.getInsuredInfofullNameFirstName().isEmpty()) {
						View.fNameGU.setText(currentMess.getInsuredInfofullNameFirstName());
					}
					if (currentMess.getInsuredInfofullNameMiddleName() != null && !currentMess.getInsuredInfofullNameMiddleName().isEmpty()) {
						View.patronymGU.setText(currentMess.getInsuredInfofullNameMiddleName());
					}
					if (currentMess.getInsuredInfofullNameLastName() != null && !currentMess.getInsuredInfofullNameLastName().isEmpty()) {
						View.lNameGU.setText(currentMess.getInsuredInfofullNameLastName());
					}
					if (currentMess.getBenefitInfoB88dt1() != null && !currentMess.getBenefitInfoB88dt1().isEmpty()) {
						String date = currentMess.getBenefitInfoB88dt1();
						Date d;
						try {
							// The benefit start date is parsed like the notice date but shown with
							// DATE_FORMAT5.
							d = ProjectDefaults.DATE_FORMAT2.parse(date);
							View.periodGU.setText(ProjectDefaults.DATE_FORMAT5.format(d));
						} catch (ParseException e) {
							e.printStackTrace();
						}
					}		
					if (currentMess.getMessageUuidSedo() != null && !currentMess.getMessageUuidSedo().isEmpty()) {
						View.guideMessage32inSedo.setText(currentMess.getMessageUuidSedo());
					}	 
			 }

			// Clears the dirty flag after the fields are filled and before the listener is
			// attached again.
			setDefaults();
			bindings = Controller.ctx.getValidationStatusProviders();
			for (Object o : bindings) {
				Binding b = (Binding) o;
				b.getTarget().addChangeListener(Controller.dirtyListener);
			}

		} catch (Exception e) {
			Logger.log(Controller.location, MessageBundle.logerrorbindcontext + e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * Opens the request dialog for the current row's id, with the OGRN from Prefs.getLpuOGRN. Only
	 * an OK result reloads the card through refreshCard.
	 */
	static Listener getGetReqToolItemListener() {

		return new Listener() {
			@Override
			public void handleEvent(Event event) {
				Shell shell = new Shell();
				GetLnRequestCardDialog dialog = new GetLnRequestCardDialog(shell, Prefs.getLpuOGRN(), currentRow.getId(), false);
		        dialog.create();
				if(dialog.open() == IDialogConstants.OK_ID) {	
					Controller.refreshCard();
				}
			    

			}
		};
	}
	
	/**
	 * Opens the notice's stored attachments. Each one is written to a temporary file and handed to
	 * the desktop's default application. When the notice has no attachments, an info message is
	 * shown instead.
	 */
	static Listener getRefreshToolItemListener() {

		return new Listener() {
			@Override
			public void handleEvent(Event event) {
				FcAttachmentDAO dao = new FcAttachmentDAO();
				// The attachment list is queried twice: once to check for rows and once to loop
				// over them.
				if(dao.findByNoticeId(Controller.currentRow.getId()).size() > 0) {
					List<FcAttachment> list = dao.findByNoticeId(Controller.currentRow.getId());
					for(int i = 0; i < list.size(); i++) {
						Desktop desktop = Desktop.getDesktop();
						// The insertion date, formatted with DATE_FORMAT2, goes into the temp file
						// name. createTempFile adds a random part before the suffix, giving names
						// such as file_<batch>_<date>_<random>.pdf for a pdf attachment.
						String date = ProjectDefaults.DATE_FORMAT2.format(currentRow.getDateInsert());
						try {
							// The prefix uses at most the first 26 characters of the batch number; a
							// null batch number is treated as empty.
							String batchNo = currentRow.getBatchNo() == null ? "" : currentRow.getBatchNo();
							File file = File.createTempFile("file_" + batchNo.substring(0, Math.min(26, batchNo.length())) + "_" + date + "_", '.' + list.get(i).getExt());
							System.out.println(file.getPath());       
							// The content is written in full and the stream is closed before the
							// file is opened, so the external application sees the complete file.
							OutputStream os = new FileOutputStream(file);
							os.write(list.get(i).getContent());
							os.close();
							if (file.exists()) {
								try {
									desktop.open(file);
								} catch (IOException ex) {
									ex.printStackTrace();

								}
							}
							// The file is kept until the JVM exits, so the opening application can
							// still read it. A failure on one attachment shows an error, and the
							// loop moves on to the next one.
							file.deleteOnExit();
						} catch (Exception ex) {
							ex.printStackTrace();
							Logger.showError(MessageBundle.errorsreading);
						}
					}
				} else {
					Logger.showInfo(MessageBundle.errornocurrentreqget);
				}

			}
		};
	}
	
	/**
	 * Needs a register number on the current notice. It looks up that register and, when its
	 * document type is 99 or 88, makes it current in the register table, prepares a blank type-88
	 * case and switches to the benefit-88 table part. A missing number or an unknown register
	 * shows an error, and any other document type does nothing.
	 */
	static Listener forwardToolItemListener() {

		return new Listener() {
			@Override
			public void handleEvent(Event event) {
				if(currentRow.getReestrNumber() != null && !currentRow.getReestrNumber().equals("")) {
					FcDoctorCaseReestrDAO dao = new FcDoctorCaseReestrDAO();
					
					String rn = currentRow.getReestrNumber();
					FcDoctorCaseReestr row = dao.findByReestNo(rn);
					
					if(row == null) {
						Logger.showError(MessageBundle.errornocurrentrs);
					} else if(row.getDocTypeCode() == 99) {
						if (row == null) {
							
						} else {
							ru.quarara.fss.eln.parts.doctorcasereestr.table.Controller.setCurrentRow(row);
							

							// This local currentRow shadows the static field, so the notice row is
							// left unchanged. The new case starts with audit state 000, request
							// status 0 and the current time as dt1.
							FcDoctorCase currentRow = new FcDoctorCase();
							currentRow.setAudState("000");
							currentRow.setRequestStatus("0");
							currentRow.setDt1(new Date());
							currentRow.setDocTypeCode(88);
							currentRow.setDocType(MessageBundle.doctype88);
							ru.quarara.fss.eln.parts.doctorcase.ben_88.card.Controller.setCurrentRow(currentRow);
							
							
							// The part id is the benefit-88 table View's class name; that same id
							// with the suffix _Open names the menu entry that is refreshed next.
							String tablePartId = ru.quarara.fss.eln.parts.doctorcase.ben_88.table.View.class.getName();
							E4LifeCycle.changeParts(E4LifeCycle.getPartService(), tablePartId);
							MenuManager.refresh(tablePartId + "_" + "Open", E4LifeCycle.getEventBroker());
							

						}	
						
					} else if(row.getDocTypeCode() == 88) {
						
						
						// перейти на рс добавить 88 со значеним из 32
						if (row == null) {
							
						} else {
							ru.quarara.fss.eln.parts.doctorcasereestr.table.Controller.setCurrentRow(row);
							

							// Same preparation as the type-99 branch.
							FcDoctorCase currentRow = new FcDoctorCase();
							currentRow.setAudState("000");
							currentRow.setRequestStatus("0");
							currentRow.setDt1(new Date());
							currentRow.setDocTypeCode(88);
							currentRow.setDocType(MessageBundle.doctype88);
							ru.quarara.fss.eln.parts.doctorcase.ben_88.card.Controller.setCurrentRow(currentRow);
							
							
							String tablePartId = ru.quarara.fss.eln.parts.doctorcase.ben_88.table.View.class.getName();
							E4LifeCycle.changeParts(E4LifeCycle.getPartService(), tablePartId);
							MenuManager.refresh(tablePartId + "_" + "Open", E4LifeCycle.getEventBroker());
							

						}
						
					}
				} else {
					Logger.showError(MessageBundle.errornocurrentrs);
				}

			}
		};
	}
	
	/**
	 * Opens the answer dialog in an application-modal shell and passes it the current parsed
	 * message and the notice UUID. A type-33 answer already saved under this notice's UUID as
	 * parent is loaded for editing; otherwise a new empty one is started. The type-34 part is
	 * cleared and the 33 fields stay enabled.
	 */
	static Listener answerToolItemListener() {
		return new Listener() {
			@Override
			public void handleEvent(Event event) {
				/// вывод форм 33 34
				Shell parentshell = new Shell(SWT.APPLICATION_MODAL);
				ru.quarara.fss.eln.parts.notice.card32.table.View dialog = new ru.quarara.fss.eln.parts.notice.card32.table.View(parentshell);
				
				ru.quarara.fss.eln.parts.notice.card32.table.View.setCurrent32(currentMess);
				ru.quarara.fss.eln.parts.notice.card32.table.View.setUuid32(currentRow.getUuid());
				FcNoticeN33DAO daoNote33 = new FcNoticeN33DAO();
				FcNoticeN33 note33 = daoNote33.findByParentUuidSave(currentRow.getUuid());
				if(note33!= null) {		
					// Logs the found answer serialized back to XML.
					Logger.log("############### ^: ", UtilsXml.convertFcNoticeN33toXML(note33));		
					dialog.setCurrentRow(note33);
				} else {	
					dialog.setCurrentRow(new FcNoticeN33());
				}
				dialog.setCurrent34(null);
				dialog.setEnabled33(true);
				
				dialog.create();
				dialog.open();
			}
		};
	}

	/**
	 * Like the answer action, except that the type-33 answer is looked up by its own UUID rather
	 * than by parent, and the dialog's 33 fields are disabled. A null UUID opens nothing. An
	 * unknown UUID is logged, and the dialog opens without a row set on it.
	 */
	public static void openAndLockDialog33byUuid(String uuid) {
		if(uuid == null) {
			return;
		}
		Shell parentshell = new Shell(SWT.APPLICATION_MODAL);
		ru.quarara.fss.eln.parts.notice.card32.table.View dialog = new ru.quarara.fss.eln.parts.notice.card32.table.View(parentshell);
		
		ru.quarara.fss.eln.parts.notice.card32.table.View.setCurrent32(currentMess);
		ru.quarara.fss.eln.parts.notice.card32.table.View.setUuid32(currentRow.getUuid());
		FcNoticeN33DAO daoNote33 = new FcNoticeN33DAO();
		FcNoticeN33 note33 = daoNote33.findByUuid(uuid);
		if(note33!= null) {		
			Logger.log("############### ^: ", UtilsXml.convertFcNoticeN33toXML(note33));		
			dialog.setCurrentRow(note33);
		} else {	
			Logger.log(FcNoticeN33.class.getSimpleName(), "not found");
		}
		dialog.setCurrent34(null);
		dialog.setEnabled33(false);
		dialog.create();
		dialog.open();
	}
	
	/**
	 * Order matters here. The row is reloaded and its message parsed again before bindValues reads
	 * currentMess. The type-32 list and the 33/34 tables are reloaded next, and the dirty flag is
	 * cleared last, after those reloads.
	 */
	private static void refreshCard() {
		setCurrentRow(new FcNoticeDAO().findById(getCurrentRow().getId()));
		
		ctx.dispose();
		bindValues();
		ctx.updateTargets();
		setAllFieldsEnabled();
		
		//// список 32
		ru.quarara.fss.eln.parts.notice.card32.table.Controller.load();

		///обновление таблицы 33 34 при изменении записи 32
		ru.quarara.fss.eln.parts.notice.card32.table.Controller.load33and34();
		
		setDirty(false);
	}
	
	
	
	/**
	 * Clears the part's dirty flag. It needs setDirty(MDirtyable) to have been called and
	 * currentRow to be non-null.
	 */
	public static void setDefaults() {
		currentRow.getId();
		
		
		dirty.setDirty(false);
	}
	
	static void openLnResult() {
		// Shows the open state with the gold medal icon and the open-row tooltip; closeLnResult
		// puts back the lock icon and the signed-row tooltip.
		View.lnResultSignBtn.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/medal_award_gold.png"));
		View.lnResultSignBtn.setToolTipText(MessageBundle.rowopentooltip);
	}
	
	static void closeLnResult() {
		View.lnResultSignBtn.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/lock.png"));
		View.lnResultSignBtn.setToolTipText(MessageBundle.rowsignedtooltip);
	}
	
	/**
	 * Inner, non-static listener, so creating it needs a Controller instance. When the previous
	 * period's end date is filled and the current period's start is empty, it fills the start with
	 * the following day. It never replaces a start date that already parses.
	 */
	public class LnSelectPeriodListener implements Listener {

		private DateChooserCombo lastPrevDate;
		private DateChooserCombo firsCurrentDate;

		private SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy");

		public LnSelectPeriodListener(DateChooserCombo prew, DateChooserCombo current) {
			this.lastPrevDate = prew;
			this.firsCurrentDate = current;

		}

		@Override
		public void handleEvent(Event event) {
			if (lastPrevDate != null && firsCurrentDate != null) {
				// Emptiness means the combo's text does not parse as dd.MM.yyyy, so unparseable
				// text counts as empty and gets replaced.
				if (!isDateEmpty(lastPrevDate) && isDateEmpty(firsCurrentDate)) {
					firsCurrentDate.setValue(getNextDate(getValue(lastPrevDate)));
				}
			}

		}

		private boolean isDateEmpty(DateChooserCombo src) {
			return src == null || getValue(src) == null;
		}

		/**
		 * Any parse failure, including null text, gives null. The return sits in finally, so no
		 * exception leaves this method.
		 */
		@SuppressWarnings("finally")
		private Date getValue(DateChooserCombo src) {
			Date v = null;
			try {
				v = this.format.parse(src.getText());
			} catch (Exception e) {
				v = null;
			} finally {
				return v;
			}

		}

		/**
		 * Adds one calendar day in the default time zone and rolls over month and year ends; the
		 * last day of a month gives the first day of the next.
		 */
		private Date getNextDate(Date src) {
			Calendar c = Calendar.getInstance();
			c.setTime(src);
			c.add(Calendar.DATE, 1);
			return c.getTime();
		}

	}
	
	/**
	 * Strings shorter than 10 characters are returned as they are. Longer ones are split 3-3-3
	 * plus the rest, so 12345678901 becomes 123-456-789 01, and a 10-character value ends with a
	 * single digit after the space.
	 */
	private static String formatSnils(String snils) {
		if (snils == null) {
			return "";
		} else if(snils.length() < 10) {
			return snils;
		} else {
			return String.format("%s-%s-%s %s",
	    			snils.substring(0, 3), 
	    			snils.substring(3, 6), 
	    			snils.substring(6, 9),
	    			snils.substring(9));
		}		
	}
}
