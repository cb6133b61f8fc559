/*
 * Drives the notice card for one FcNotice row and its parsed FcNoticeN1010 message, keeping both,
 * the part's dirty flag and a binding context in static fields shared by every caller.
 * setCurrentRow parses the row's XML message and caches it. bindValues then copies the message
 * fields into View's static widgets and reattaches the dirty listener. The toolbar listeners
 * reload the card after a request dialog, open stored attachments in desktop applications, or
 * route the notice's registry to the doctor-case 88 card. setDirty(MDirtyable) has to run before
 * bindValues, setDefaults or any listener edit, because each of them dereferences the dirty
 * holder.
 */
package ru.quarara.fss.eln.parts.notice.card1010;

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
import org.eclipse.jface.window.Window;
import org.eclipse.nebula.widgets.datechooser.DateChooserCombo;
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
import ru.quarara.fss.common.db.model.FcAttachment;
import ru.quarara.fss.common.db.model.FcDoctorCase;
import ru.quarara.fss.common.db.model.FcDoctorCaseReestr;
import ru.quarara.fss.common.db.model.FcNotice;
import ru.quarara.fss.common.db.model.FcNoticeN1010;
import ru.quarara.fss.common.export.UtilsXml;
import ru.quarara.fss.common.validators.Converters;
import ru.quarara.fss.eln.E4LifeCycle;
import ru.quarara.fss.eln.dialogs.GetLnRequestCardDialog;
import ru.quarara.fss.eln.menu.MenuManager;
import ru.quarara.fss.eln.parts.fcelndatahistory.card.print.LnPrintPreferences;
import ru.quarara.fss.eln.parts.notice.card1010.table.DicNoticeReasonType;
import ru.quarara.fss.eln.preferences.Prefs;

public class Controller {

	/**
	 * Created on the first getInstance call. All card state lives in static fields, so the single
	 * instance only serves the instance-level methods and the inner listener class.
	 */
	private static Controller instance;

	// Класс для логирования
	private static String location = Controller.class.getName();

	/**
	 * Null until setDirty(MDirtyable) is called. setDirty(Boolean), dirtyListener and setDefaults
	 * all call through it without a null check.
	 */
	private static MDirtyable dirty;
	
	/**
	 * Starts as an empty notice but can become null through cleanCurrentRow or
	 * setCurrentRow(null), so code that reads the field directly must allow for null.
	 */
	private static FcNotice currentRow = new FcNotice();
	/**
	 * Caches the message parsed from currentRow's XML, so the XML is converted once per row rather
	 * than on every access.
	 */
	private static FcNoticeN1010 currentMess;
	public static LnPrintPreferences printPrefs;

	private Controller() {
	}

	public static Controller getInstance() {
		if (instance == null) {
			instance = new Controller();
		}
		return instance;
	}

	public static FcNotice getCurrentRow() {
		// On null, a new empty FcNotice is returned but not stored, so changes made to it by the
		// caller are not kept.
		return currentRow == null ? new FcNotice() : currentRow;
	}

	public static void setCurrentRow(FcNotice currentRow) {
		Controller.currentRow = currentRow;
		// A null or empty message clears the cache, so getCurrentMess then returns null for this
		// row.
		if (currentRow != null && currentRow.getMessage() != null && !currentRow.getMessage().isEmpty()) {

			currentMess = UtilsXml.convertXMLtoFcNoticeN1010(currentRow.getMessage());
			// The row's UUID is copied onto the parsed message, which is how bindValues later
			// shows it in the guid field.
			currentMess.setMessageUuidSedo(currentRow.getUuid());

		} else {
			currentMess = null;
		}
	}

	public void cleanCurrentRow() {
		// currentMess is left as it is, so getCurrentMess keeps returning the message of the row
		// that was last set.
		currentRow = null;
	}

	public static FcNoticeN1010 getCurrentMess() {
		if (currentMess != null) {
			return currentMess;
		}
		// Falls back to parsing lazily with the same two steps as setCurrentRow, and fills the
		// cache so later calls return the same object.
		if (currentRow != null && currentRow.getMessage() != null && !currentRow.getMessage().isEmpty()) {

			currentMess = UtilsXml.convertXMLtoFcNoticeN1010(currentRow.getMessage());
			currentMess.setMessageUuidSedo(currentRow.getUuid());

			return currentMess;
		}

		return null;
	}

	public static void setDirty(MDirtyable dirty) {
		Controller.dirty = dirty;
	}

	public static void setDirty(Boolean value) {
		// Requires setDirty(MDirtyable) to have been called first.
		dirty.setDirty(value);
	}

	private static View view;

	public void setView(View view) {
		Controller.view = view;
	}

	/**
	 * The one binding context shared by the card. Its bindings are the ones bindValues walks to
	 * detach and reattach dirtyListener.
	 */
	static DataBindingContext ctx = new DataBindingContext();

	public static void setAllFieldsEnabled() {
		
	}

	/**
	 * Marks the part dirty and enables the save button on any change to a bound widget.
	 */
	static IChangeListener dirtyListener = new IChangeListener() {

		@Override
		public void handleChange(ChangeEvent event) {
			dirty.setDirty(true);
			View.saveToolItem.setEnabled(true);
		}
	};

	static void setValidators() {
		
	}

	/**
	 * Fills the card from currentMess, resets the dirty flag and re-registers dirtyListener on the
	 * bindings. Any exception, including one from a dirty holder that was never set, is logged and
	 * printed rather than rethrown.
	 */
	public static void bindValues() {
		try {
			
			IObservableList bindings = ctx.getValidationStatusProviders();
			for (@SuppressWarnings("rawtypes")
			Object o : bindings) {
				Binding b = (Binding) o;
				// The listener is detached before disposal and only reattached after setDefaults
				// clears the flag, so the filling itself does not leave the card dirty.
				b.getTarget().removeChangeListener(dirtyListener);
			}
			ctx.dispose();

			Converters.BooleanToIntegerConverter booleanToIntegerConverter = new Converters.BooleanToIntegerConverter();
			Converters.IntegerToBooleanConverter integerToBooleanConverter = new Converters.IntegerToBooleanConverter();
			Converters.SNILSToFormattedSNILSConverter snilsToFormattedSNILSConverter = new Converters.SNILSToFormattedSNILSConverter();
			Converters.FormattedSNILSToSNILSConverter formattedSNILSToSNILSConverter = new Converters.FormattedSNILSToSNILSConverter();
			Converters.StringToTrimmedStringConverter stringToTrimmedStringConverter = new Converters.StringToTrimmedStringConverter();
			Converters.StringToNoExtraSpacesStringConverter stringToNoExtraSpacesStringConverter = new Converters.StringToNoExtraSpacesStringConverter(
					currentRow);

			if (currentMess!=null){
				
				// The stored notice date is in DATE_FORMAT2 and is shown in DATE_FORMAT. On a
				// parse failure the trace is printed and the widget keeps its earlier text.
				if (currentMess.getNoticeDate() != null && !currentMess.getNoticeDate().isEmpty()) {
					String date = currentMess.getNoticeDate();
			
					try {
						Date dateNotice = ProjectDefaults.DATE_FORMAT2.parse(date);
						View.textDateNotice.setText(ProjectDefaults.DATE_FORMAT.format(dateNotice));
						
					} catch (ParseException e) {
						e.printStackTrace();
					}
				}
				
				if (currentMess.getMessageDateTime() != null && !currentMess.getMessageDateTime().isEmpty()) {
					String date = currentMess.getMessageDateTime();
			
					try {
						// DateFormat.parse(String) reads only a leading match, so a suffix after
						// the seconds, such as ".123+03:00", is ignored rather than failing the
						// parse.
						SimpleDateFormat iso8601Format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
				        Date date1 = iso8601Format.parse(date);
				        
				        
						View.textDateCreate.setText(ProjectDefaults.DATETIME_FORMAT.format(date1));
						
					} catch (ParseException e) {
						e.printStackTrace();
					}
				}
				
				// Each widget is set only when its value is non-empty. A widget whose value is
				// missing keeps whatever text it already had.
				if (currentMess.getNoticeNumber() != null && !currentMess.getNoticeNumber().isEmpty()) {
					View.noticeNum.setText(currentMess.getNoticeNumber());
				}
				if (currentMess.getTofCode() != null && !currentMess.getTofCode().isEmpty()) {
					
					String tofAdd = "";
					
					if (currentMess.getTofName() != null && !currentMess.getTofName().isEmpty()){
						tofAdd = currentMess.getTofName();
					}
					// The code and the name are joined by one space. Code "0101" with no name
					// shows as "0101 ", with a trailing space.
					View.tof.setText(currentMess.getTofCode() + " " + tofAdd);
				}
				if (currentMess.getSenderInfoFullName() != null && !currentMess.getSenderInfoFullName().isEmpty()) {
					View.workerSFR.setText(currentMess.getSenderInfoFullName());
				}
				if (currentMess.getSignatoryInfoFullName() != null && !currentMess.getSignatoryInfoFullName().isEmpty()) {
					View.workerSign.setText(currentMess.getSignatoryInfoFullName());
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
				if (currentMess.getSignatoryInfoRole() != null && !currentMess.getSignatoryInfoRole().isEmpty()) {
					View.positionSignatory.setText(currentMess.getSignatoryInfoRole());
				}
				if (currentMess.getRegistryNum() != null && !currentMess.getRegistryNum().isEmpty()) {
					View.numberReestr.setText(currentMess.getRegistryNum());
				}
				if (currentMess.getNoticeReason() != null && !currentMess.getNoticeReason().isEmpty()) {
					// The stored reason is a number, and DicNoticeReasonType maps it to display
					// text.
					View.reasonForSendingNotice.setText(DicNoticeReasonType.getTextByNumber(currentMess.getNoticeReason()));
				}
				if (currentMess.getMessageUuidSedo() != null && !currentMess.getMessageUuidSedo().isEmpty()) {
					View.guidSedo.setText(currentMess.getMessageUuidSedo());
				}
			}

			setDefaults();

			bindings = ctx.getValidationStatusProviders();
			for (@SuppressWarnings("rawtypes")
			Object o : bindings) {
				Binding b = (Binding) o;
				b.getTarget().addChangeListener(dirtyListener);
			}

		} catch (Exception e) {
			Logger.log(location, MessageBundle.logerrorbindcontext + e.getMessage());
			e.printStackTrace();
		}
	}

	static Listener getGetReqToolItemListener() {
		return new Listener() {
			@Override
			public void handleEvent(Event event) {

				// A new top-level Shell serves as the dialog's parent.
				Shell shell = new Shell();
				// The dialog receives the LPU OGRN from preferences and the id of the current
				// notice. A NullPointerException here means currentRow is null.
				GetLnRequestCardDialog dialog = new GetLnRequestCardDialog(shell, Prefs.getLpuOGRN(), currentRow.getId(), false);
				dialog.create();
				if (dialog.open() == Window.OK) {
					// The card is reloaded from the database only when the dialog closes with OK.
					refreshCard();
					
				}
			}
		};
	}

	
	static Listener getRefreshToolItemListener() {
		return new Listener() {
			@Override
			public void handleEvent(Event event) {

				FcAttachmentDAO dao = new FcAttachmentDAO();
				
				// Queries the attachments for the notice, and when there are any, writes each one
				// to a temporary file and opens it in the desktop's default application.
				if (dao.findByNoticeId(currentRow.getId()).size() > 0) {
					List<FcAttachment> list = dao.findByNoticeId(currentRow.getId());
					for (int i = 0; i < list.size(); i++) {
						Desktop desktop = Desktop.getDesktop();
						String date = ProjectDefaults.DATE_FORMAT2.format(currentRow.getDateInsert());
						try {
							// The prefix uses at most the first 26 characters of the batch number; a
							// null batch number is treated as empty.
							String batchNo = currentRow.getBatchNo() == null ? "" : currentRow.getBatchNo();
							// createTempFile inserts random characters between prefix and suffix,
							// so several attachments of one notice do not collide. The "file_"
							// prefix also keeps the prefix at three or more characters, which
							// createTempFile requires.
							File file = File.createTempFile("file_" + batchNo.substring(0, Math.min(26, batchNo.length())) + "_" + date + "_",
									"." + list.get(i).getExt());
							System.out.println(file.getPath());
							OutputStream os = new FileOutputStream(file);
							os.write(list.get(i).getContent());
							os.close();

							// The file is opened only if it exists after the write. A failure to
							// open is printed and does not stop the loop.
							if (file.exists()) {
								try {
									desktop.open(file);
								} catch (IOException ex) {
									ex.printStackTrace();
								}
							}

							// Deletion is deferred to JVM exit because the application that opened
							// the file may still be reading it.
							file.deleteOnExit();
						} catch (Exception e) {
							e.printStackTrace();

							// The error is shown once per failing attachment, and the loop then
							// continues with the next one.
							Logger.showError(MessageBundle.errorsreading);
						}
					}
				} else {
					Logger.showInfo(MessageBundle.errornocurrentreqget);
				}
			}
		};
	}

	static Listener forwardToolItemListener() {
		return new Listener() {
			@Override
			public void handleEvent(Event event) {
				
				// A null or empty registry number shows an error and changes nothing.
				if (currentRow.getReestrNumber() != null && !currentRow.getReestrNumber().equals("")) {
					
					 FcDoctorCaseReestrDAO dao = new FcDoctorCaseReestrDAO();
					 // A registry with doc type code 99 or 88 starts a new code-88 case. Any other
					 // code does nothing.
					 FcDoctorCaseReestr row = dao.findByReestNo(currentRow.getReestrNumber());
					
					if (row == null) {
						Logger.showError(MessageBundle.errornocurrentrs);

					} else if (row.getDocTypeCode() == 99) {

						
						if (row != null) {

							// передать рестра в карточку реер
							ru.quarara.fss.eln.parts.doctorcasereestr.table.Controller.setCurrentRow(row);
							// This local FcDoctorCase shadows the static notice field. Only the
							// new case, with initial audit state, request status, today's date and
							// type 88, is handed on.
							FcDoctorCase currentRow = new FcDoctorCase();
							currentRow.setAudState("000");
							currentRow.setRequestStatus("0");
							currentRow.setDt1(new Date());
							currentRow.setDocTypeCode(88);
							currentRow.setDocType(MessageBundle.doctype88);
							ru.quarara.fss.eln.parts.doctorcase.ben_88.card.Controller.setCurrentRow(currentRow);

							// переключить пса на передачу тер 88
							final String tablePartId = ru.quarara.fss.eln.parts.doctorcase.ben_88.table.View.class.getName();
							// Switches to the code-88 table part, using its View class name as the
							// part id. The menu is then refreshed under that id plus "_Open".
							E4LifeCycle.changeParts(E4LifeCycle.getPartService(), tablePartId);
							MenuManager.refresh(tablePartId + "_Open", E4LifeCycle.getEventBroker());

						}

					} else if (row.getDocTypeCode() == 88) {
						if (row != null) {

							// передать рестра в карточку реер
							ru.quarara.fss.eln.parts.doctorcasereestr.table.Controller.setCurrentRow(row);
							FcDoctorCase currentRow = new FcDoctorCase();
							currentRow.setAudState("000");
							currentRow.setRequestStatus("0");
							currentRow.setDt1(new Date());
							currentRow.setDocTypeCode(88);
							currentRow.setDocType(MessageBundle.doctype88);
							ru.quarara.fss.eln.parts.doctorcase.ben_88.card.Controller.setCurrentRow(currentRow);

							// переключить пса на передачу тер 88
							final String tablePartId = ru.quarara.fss.eln.parts.doctorcase.ben_88.table.View.class.getName();
							E4LifeCycle.changeParts(E4LifeCycle.getPartService(), tablePartId);
							MenuManager.refresh(tablePartId + "_Open", E4LifeCycle.getEventBroker());

						}
					}
				} else {
					Logger.showError(MessageBundle.errornocurrentrs);
				}
				
				
				
				
				
			}
		};
	}
	
	// Перечитывание данных из БД в текущую карточку
	private static void refreshCard() {
		// Reloads the notice by id, which also re-parses its message. The binding context is then
		// rebuilt and pushed to the widgets, the notice table is reloaded, and the card ends
		// clean.
		setCurrentRow(new FcNoticeDAO().findById(getCurrentRow().getId()));
		ctx.dispose();
		bindValues();
		ctx.updateTargets();
		setAllFieldsEnabled();
		ru.quarara.fss.eln.parts.notice.card1010.table.Controller.load();

		setDirty(false);
	}
	
	/**
	 * Clears the dirty flag. Both currentRow and dirty must be non-null here, since both are
	 * dereferenced.
	 */
	public static void setDefaults() {
		
		currentRow.getId();
		
		dirty.setDirty(false);
	}
	
	static void openLnResult() {
		
		// Shows the open state with the gold medal icon and the open tooltip. closeLnResult
		// switches it to the lock icon and the signed tooltip.
		View.lnResultSignBtn.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/medal_award_gold.png"));
		View.lnResultSignBtn.setToolTipText(MessageBundle.rowopentooltip);
	}

	static void closeLnResult() {
		View.lnResultSignBtn.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/lock.png"));
		View.lnResultSignBtn.setToolTipText(MessageBundle.rowsignedtooltip);
	}
	
	/**
	 * Календарь/Календарь.
	 * Если предыдущая дата заполнена, а последующая пуста, 
	 * то в последующую задаем значение предыдущей + 1день
	 */
	public class LnSelectPeriodListener implements Listener {
		private DateChooserCombo lastPrevDate;
		private DateChooserCombo firsCurrentDate;
		private SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy");
		
		public LnSelectPeriodListener(DateChooserCombo prev, DateChooserCombo current) {
			lastPrevDate = prev;
			firsCurrentDate = current;
		}

		@Override
		public void handleEvent(Event event) {
			// Fills the current combo only when the previous combo parses and the current one does
			// not. If the previous combo shows day D and the current one is blank, the current one
			// becomes D+1.
			if (lastPrevDate != null && firsCurrentDate != null && (!isDateEmpty(lastPrevDate) && isDateEmpty(firsCurrentDate)) ) {
				//вводим первый день
				firsCurrentDate.setValue(getNextDate(getValue(lastPrevDate)));
			}
		}

		private boolean isDateEmpty(DateChooserCombo src) {
			return src==null || getValue(src)==null;
		}

		private Date getValue(DateChooserCombo src) {
			try {
				// Unparseable or empty text yields null and counts as empty. The format is lenient
				// by default, so a day of 32 rolls into the next month instead of counting as
				// empty.
				return format.parse(src.getText());
			} catch (Exception e) {
				return null;
			}
		}
		
		private Date getNextDate(Date src) {
			Calendar c = Calendar.getInstance();
			c.setTime(src);
		    // Calendar.add carries across month and year ends, so the last day of a month is
		    // followed by day 1 of the next month.
		    c.add(Calendar.DATE, 1);  
		    return c.getTime();
		}
	}
}
