/*
 * Drives a request card form around one FcLnRequest kept in static fields, which it binds two-way
 * to the widgets in View's static fields through a single DataBindingContext. It also builds the
 * SWT listeners for the card's buttons. Those listeners read currentRow, call DAOs, dialogs and
 * web-service clients, and most of them then reload the row through refreshCard, which rebinds the
 * form and clears the dirty flag. The dirty handle must be supplied with setDirty(MDirtyable)
 * before bindValues, setDefaults or any widget edit runs, because all of them dereference it. A
 * nested listener fills an empty start date with the day after a previous period's end date.
 */
package ru.quarara.fss.eln.parts.lnrequest.card;

import java.awt.Desktop;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.databinding.Binding;
import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.core.databinding.UpdateValueStrategy;
import org.eclipse.core.databinding.beans.PojoProperties;
import org.eclipse.core.databinding.observable.ChangeEvent;
import org.eclipse.core.databinding.observable.IChangeListener;
import org.eclipse.core.databinding.observable.list.IObservableList;
import org.eclipse.e4.ui.model.application.ui.MDirtyable;
import org.eclipse.jface.databinding.swt.WidgetProperties;
import org.eclipse.jface.window.Window;
import org.eclipse.nebula.widgets.datechooser.DateChooserCombo;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.wb.swt.ResourceManager;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.Printer;
import ru.quarara.fss.common.ProjectDefaults;
import ru.quarara.fss.common.custom.DateChooserComboObservableValue;
import ru.quarara.fss.common.custom.RadioGroupObservableValue;
import ru.quarara.fss.common.db.control.FcElnDataHistoryDAO;
import ru.quarara.fss.common.db.control.FcLnImagesDAO;
import ru.quarara.fss.common.db.control.FcLnRequestDAO;
import ru.quarara.fss.common.db.control.RefLnNumbersDAO;
import ru.quarara.fss.common.db.model.FcElnDataHistory;
import ru.quarara.fss.common.db.model.FcLnImages;
import ru.quarara.fss.common.db.model.FcLnRequest;
import ru.quarara.fss.common.db.model.FcLnRequestList;
import ru.quarara.fss.common.db.model.RefLnNumbers;
import ru.quarara.fss.common.validators.Converters;
import ru.quarara.fss.common.validators.Utils;
import ru.quarara.fss.eln.E4LifeCycle;
import ru.quarara.fss.eln.dialogs.CancelLnRequestDialog;
import ru.quarara.fss.eln.dialogs.GetLnNumRangeDialog;
import ru.quarara.fss.eln.dialogs.GetLnRequestCardDialog;
import ru.quarara.fss.eln.dialogs.SuccessLnRequestDialog;
import ru.quarara.fss.eln.menu.MenuManager;
import ru.quarara.fss.eln.parts.fcelndatahistory.card.print.LnPrintPreferences;
import ru.quarara.fss.eln.preferences.Prefs;
import ru.quarara.fss.eln.ws.client.RequestHandler;
import ru.quarara.fss.eln.wsreq.client.FileQuarantineClient;

/**
 * Every field and most methods are static, so the singleton instance has no data of its own.
 * Listeners, bindValues and refreshCard all share currentRow, ctx and dirty, whichever way they
 * are reached.
 */
@SuppressWarnings("restriction")
public class Controller {

    /**
     * Created on the first call to getInstance and returned unchanged by every later call.
     */
    private static Controller instance = null;
    private static String location = Controller.class.getName(); // имя класса для использования в логере
    /**
     * Stays null until setDirty(MDirtyable) is called. setDirty(Boolean), dirtyListener and
     * setDefaults all call methods on it.
     */
    private static MDirtyable dirty;
    /**
     * bindValues observes this exact object, so replacing it with setCurrentRow reaches the
     * widgets only after bindValues runs again.
     */
    private static FcLnRequest currentRow = new FcLnRequest();  // строка с данными
    public static LnPrintPreferences printPrefs;  // параметры печати строки

    // контрол для создания связывания данных на форме с данными в строке
    static DataBindingContext ctx = new DataBindingContext();

    private static View view;


    // создание единственного экземпляра Controller (singleton)
    private Controller() {
    }
    public static Controller getInstance() {

	    if (instance == null) {
		    instance = new Controller();
	    }
        return instance;
    } //

    // получение текущей строки
    public static FcLnRequest getCurrentRow() {
        // The empty placeholder is not stored. The field stays null, so code that reads currentRow
        // directly, such as the listeners and bindValues, still sees null.
        return currentRow == null ? new FcLnRequest() : currentRow;
    } //

    // задание текущей строки
    public static void setCurrentRow(FcLnRequest currentRow) {
        // Only swaps the reference. The widgets keep showing the old row until bindValues is
        // called.
        Controller.currentRow = currentRow;
    } //

    // очистка строки
    public void cleanCurrentRow() {
        // After this, only getCurrentRow shields callers from null. Every listener and bindValues
        // read the field directly.
        currentRow = null;
    } //

    // задание признака изменения данных
    public static void setDirty(MDirtyable dirty) {
        // Stores the part's dirty handle that every later change of the flag goes through.
        Controller.dirty = dirty;
    }
    public static void setDirty(Boolean value) {
        // value must not be null, because it is unboxed for MDirtyable.setDirty.
        dirty.setDirty(value);
    }


    // задание представления
    public void setView(View view) {
        Controller.view = view;
    } //


    // слушатель, производящий действие по изменению данных — помечает таб как грязный
    static IChangeListener dirtyListener = new IChangeListener() {
        @Override
        public void handleChange(ChangeEvent event) {
            dirty.setDirty(true);
        }
    };


    // МЕТОД СВЯЗЫВАНИЯ ДАННЫХ
    @SuppressWarnings("unchecked")
    public static void bindValues() {
        try {
            // Detaches dirtyListener from each old binding's target before the context is
            // disposed, so the previous observables no longer mark the part dirty.
            IObservableList bindings = ctx.getValidationStatusProviders();
            // Убираем слушатель изменений
            for (@SuppressWarnings("rawtypes") Iterator iterator = bindings.iterator(); iterator.hasNext();) {
                Binding b = (Binding)iterator.next();
                b.getTarget().removeChangeListener(dirtyListener);
            }
            // Removes all previous bindings. The same context object is then refilled below.
            ctx.dispose();
            // Конвертеры
            Converters.BooleanToIntegerConverter b2i = new Converters.BooleanToIntegerConverter();
            Converters.IntegerToBooleanConverter i2b = new Converters.IntegerToBooleanConverter();
            Converters.SNILSToFormattedSNILSConverter s2fs = new Converters.SNILSToFormattedSNILSConverter();
            Converters.FormattedSNILSToSNILSConverter fs2s = new Converters.FormattedSNILSToSNILSConverter();
            Converters.StringToTrimmedStringConverter s2ts = new Converters.StringToTrimmedStringConverter();

            // Связываем данные
            ctx.bindValue(WidgetProperties.text().observe(View.reason1), PojoProperties.value(FcLnRequest.class, "reason").observe(currentRow));
            ctx.bindValue(WidgetProperties.text().observe(View.employer), PojoProperties.value(FcLnRequest.class, "insName").observe(currentRow));
            ctx.bindValue(WidgetProperties.text().observe(View.docultype), PojoProperties.value(FcLnRequest.class, "docName").observe(currentRow));
            // In bindValue the first UpdateValueStrategy applies target-to-model and the second
            // model-to-target. With s2ts on both, text is trimmed whichever way it flows.
            // SWT.Modify makes the row update on every edit rather than on focus loss.
            ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(View.lnCode), PojoProperties.value(FcLnRequest.class, "lnCode").observe(currentRow), new UpdateValueStrategy().setConverter(s2ts), new UpdateValueStrategy().setConverter(s2ts));
            ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(View.name), PojoProperties.value(FcLnRequest.class, "name").observe(currentRow), new UpdateValueStrategy().setConverter(s2ts), new UpdateValueStrategy().setConverter(s2ts));
            ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(View.surname), PojoProperties.value(FcLnRequest.class, "surname").observe(currentRow), new UpdateValueStrategy().setConverter(s2ts), new UpdateValueStrategy().setConverter(s2ts));
            ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(View.patronimic), PojoProperties.value(FcLnRequest.class, "patronimic").observe(currentRow), new UpdateValueStrategy().setConverter(s2ts), new UpdateValueStrategy().setConverter(s2ts));
            ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(View.polisOms), PojoProperties.value(FcLnRequest.class, "polisOmsNum").observe(currentRow), new UpdateValueStrategy().setConverter(s2ts), new UpdateValueStrategy().setConverter(s2ts));
            ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(View.inn), PojoProperties.value(FcLnRequest.class, "inn").observe(currentRow), new UpdateValueStrategy().setConverter(s2ts), new UpdateValueStrategy().setConverter(s2ts));
            ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(View.region), PojoProperties.value(FcLnRequest.class, "lpuRegionCode").observe(currentRow), new UpdateValueStrategy().setConverter(s2ts), new UpdateValueStrategy().setConverter(s2ts));
            ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(View.email), PojoProperties.value(FcLnRequest.class, "email").observe(currentRow), new UpdateValueStrategy().setConverter(s2ts), new UpdateValueStrategy().setConverter(s2ts));
            ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(View.phone), PojoProperties.value(FcLnRequest.class, "phone").observe(currentRow), new UpdateValueStrategy().setConverter(s2ts), new UpdateValueStrategy().setConverter(s2ts));
    		ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(View.index), PojoProperties.value(FcLnRequest.class, "index").observe(currentRow), new UpdateValueStrategy().setConverter(s2ts), new UpdateValueStrategy().setConverter(s2ts));
    		ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(View.district), PojoProperties.value(FcLnRequest.class, "regionCode").observe(currentRow), new UpdateValueStrategy().setConverter(s2ts), new UpdateValueStrategy().setConverter(s2ts));
    		ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(View.street), PojoProperties.value(FcLnRequest.class, "street").observe(currentRow), new UpdateValueStrategy().setConverter(s2ts), new UpdateValueStrategy().setConverter(s2ts));
    		ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(View.building), PojoProperties.value(FcLnRequest.class, "house").observe(currentRow), new UpdateValueStrategy().setConverter(s2ts), new UpdateValueStrategy().setConverter(s2ts));
    		ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(View.regionrecipient), PojoProperties.value(FcLnRequest.class, "area").observe(currentRow), new UpdateValueStrategy().setConverter(s2ts), new UpdateValueStrategy().setConverter(s2ts));
    		ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(View.punkt), PojoProperties.value(FcLnRequest.class, "city").observe(currentRow), new UpdateValueStrategy().setConverter(s2ts), new UpdateValueStrategy().setConverter(s2ts));
    		ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(View.flat), PojoProperties.value(FcLnRequest.class, "flat").observe(currentRow), new UpdateValueStrategy().setConverter(s2ts), new UpdateValueStrategy().setConverter(s2ts));
    		ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(View.pasportnum), PojoProperties.value(FcLnRequest.class, "zagrDocNum").observe(currentRow), new UpdateValueStrategy().setConverter(s2ts), new UpdateValueStrategy().setConverter(s2ts));
    		ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(View.country), PojoProperties.value(FcLnRequest.class, "oksmCode").observe(currentRow), new UpdateValueStrategy().setConverter(s2ts), new UpdateValueStrategy().setConverter(s2ts));
    		ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(View.crossnum), PojoProperties.value(FcLnRequest.class, "flightNum").observe(currentRow), new UpdateValueStrategy().setConverter(s2ts), new UpdateValueStrategy().setConverter(s2ts));
    		ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(View.korpus), PojoProperties.value(FcLnRequest.class, "building").observe(currentRow), new UpdateValueStrategy().setConverter(s2ts), new UpdateValueStrategy().setConverter(s2ts));
    		ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(View.crosstype), PojoProperties.value(FcLnRequest.class, "trespassTypeId").observe(currentRow));
            // Observes the control wrapped by View.snils. fs2s converts the typed, formatted value
            // before it is stored in the row, and s2fs converts the stored value for display.
            ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(View.snils.getControl()), PojoProperties.value(FcLnRequest.class, "snils").observe(currentRow),
                    new UpdateValueStrategy().setConverter(fs2s), new UpdateValueStrategy().setConverter(s2fs));
            // DateChooserCombo is not covered by WidgetProperties, so each date widget is wrapped
            // in the custom DateChooserComboObservableValue.
            ctx.bindValue(new DateChooserComboObservableValue(View.birthday), PojoProperties.value(FcLnRequest.class, "birthday").observe(currentRow));
		    ctx.bindValue(new DateChooserComboObservableValue(View.releaseDate), PojoProperties.value(FcLnRequest.class, "dateIssued").observe(currentRow));
            ctx.bindValue(new DateChooserComboObservableValue(View.pasportdate), PojoProperties.value(FcLnRequest.class, "zagrDocDate").observe(currentRow));
            ctx.bindValue(new DateChooserComboObservableValue(View.crossdate), PojoProperties.value(FcLnRequest.class, "trespassingDate").observe(currentRow));
            ctx.bindValue(new DateChooserComboObservableValue(View.createDate), PojoProperties.value(FcLnRequest.class, "dateInsert").observe(currentRow));
            // The radio groups go through RadioGroupObservableValue. emplFlag is the group that
            // setDefaults preselects with "1" for a new row.
            ctx.bindValue(new RadioGroupObservableValue(View.gender), PojoProperties.value(FcLnRequest.class, "gender").observe(currentRow));
            ctx.bindValue(new RadioGroupObservableValue(View.emplFlag), PojoProperties.value(FcLnRequest.class, "insTypeId").observe(currentRow));
            // The checkbox selection is a Boolean that b2i turns into the integer agreement field.
            // i2b turns it back when the row is shown.
            ctx.bindValue(WidgetProperties.selection().observe(View.firstFlag), PojoProperties.value(FcLnRequest.class, "agreement").observe(currentRow),
                    new UpdateValueStrategy().setConverter(b2i), new UpdateValueStrategy().setConverter(i2b));
            ctx.bindValue(WidgetProperties.selection().observe(View.secondFlag), PojoProperties.value(FcLnRequest.class, "notOrvi").observe(currentRow),
                    new UpdateValueStrategy().setConverter(b2i), new UpdateValueStrategy().setConverter(i2b));

            // Runs after the bindings exist but before dirtyListener is attached, so widget
            // changes made by the defaults do not mark the part dirty. It also ends with the flag
            // cleared.
            setDefaults();

            // Добавляем слушатель, отвечающий за пометку таба как грязного
            bindings = ctx.getValidationStatusProviders();
            for (@SuppressWarnings("rawtypes") Iterator iterator = bindings.iterator(); iterator.hasNext();) {
                Binding b = (Binding)iterator.next();
                b.getTarget().addChangeListener(dirtyListener);
            }
        } catch (Exception e) {
            // Any failure is only logged and printed. The form can be left partly bound and
            // without dirtyListener on any target.
            Logger.log(location, MessageBundle.logerrorbindcontext + e.getMessage());
            e.printStackTrace();
        }
    } //



	/**
	 * Формирует слушатель для кнопки "Получить связку лн-код"
	 *
	 * @return слушатель.
	 */
    static Listener getConnectLnCodeListener() {
		Listener listener = new Listener() {

			@Override
			public void handleEvent(Event e) {
				// Only rows whose request status is "1" or "4" may get a code here. Any other
				// status shows errorgetlnreq. The status must be non-null for equals to be called.
				if((currentRow.getRequestStatus().equals("1") || currentRow.getRequestStatus().equals("4"))) {
					// Does nothing when the card already shows a code.
					if(View.lnCode.getText().isEmpty()) {
						Shell shell = new Shell();
						List<FcLnRequest> data = new ArrayList<FcLnRequest>();
						data.add(currentRow);
						SuccessLnRequestDialog dialog = new SuccessLnRequestDialog(shell, data);
						dialog.create();
						// On OK the row is reloaded from the database. If a code arrived, forward
						// is enabled and next and connect are disabled, so a second code cannot be
						// requested for the same row.
						if (dialog.open() == Window.OK) {
							refreshCard();
							if(!View.lnCode.getText().isEmpty()) {
								View.forwardToolItem.setEnabled(true);
								View.nextlnToolItem.setEnabled(false);
								View.connectToolItem.setEnabled(false);
							}
						}
					}
				} else {
					Logger.showError(MessageBundle.errorgetlnreq);
				}
			} //
		};
		return listener;
    } //


	/**
	 * Формирует слушатель для кнопки "Запросить следующий ЛН-код"
	 *
	 * @return слушатель.
	 */
    static Listener getNextLnCodeListener() {
		Listener listener = new Listener() {

			@Override
			public void handleEvent(Event e) {
				if((currentRow.getRequestStatus().equals("1") || currentRow.getRequestStatus().equals("4"))) {
					if(View.lnCode.getText().isEmpty()) {
						RefLnNumbersDAO dao = new RefLnNumbersDAO();
						// Takes one number row from RefLnNumbersDAO.get(). It may be null when
						// get() finds nothing.
						RefLnNumbers row = dao.get();
						// дополнительная проверка на задвоение
						FcElnDataHistoryDAO daoEln = new FcElnDataHistoryDAO();
						// If the returned code already has a history row, every number row is
						// checked and each used one is marked with audState "001" and merged.
						// get() is then called once more. There is only this one retry, so its
						// result is used as is.
						if(row != null && daoEln.findByLnCode(row.getLnCode()) != null) {
							// помечаем уже использованные номера
							List<RefLnNumbers> refLnNumbers = dao.getAll();
							for(int i = 0; i < refLnNumbers.size(); i++) {
								if(daoEln.findByLnCode(refLnNumbers.get(i).getLnCode()) != null) {
									refLnNumbers.get(i).setAudState("001");
									dao.merge(refLnNumbers.get(i));
								}
							}
							// еще раз запрашиваем
							row = dao.get();
						}
						// Reached only when the code field was empty. A non-null row fills the
						// field, copies the field text back into currentRow and saves the row at
						// once, without waiting for a user save.
						if(row != null) {
							View.lnCode.setText(row.getLnCode());
							currentRow.setLnCode(View.lnCode.getText());
							new FcLnRequestDAO().mergeThrow(currentRow);
						} else {
							// With no number available, the range dialog is shown. After OK, get()
							// is tried once more; if it still returns null, the code stays empty
							// and nothing is saved.
							Shell shell = new Shell();
							// диалог для подключения диапазона номеров
							GetLnNumRangeDialog dialog = new GetLnNumRangeDialog(shell);
							dialog.create();
							if (dialog.open() == Window.OK) {
								RefLnNumbers newrow = dao.get();
								if(newrow != null) {
									View.lnCode.setText(newrow.getLnCode());
									currentRow.setLnCode(View.lnCode.getText());
									new FcLnRequestDAO().mergeThrow(currentRow);
								}
							}
						}
					}
					// Also runs when the code was already filled and the block above was skipped.
					// The history row is created only if none exists for this code, so repeated
					// clicks do not add duplicates.
					if(currentRow.getLnCode() != null && new FcElnDataHistoryDAO().findByLnCode(currentRow.getLnCode()) == null) {
						FcElnDataHistory newRow = new FcElnDataHistory();
						newRow.setLnCode(currentRow.getLnCode());
						newRow.setName(currentRow.getName());
						newRow.setSurname(currentRow.getSurname());
						newRow.setPatronimic(currentRow.getPatronimic());
						newRow.setSnils(currentRow.getSnils());
						newRow.setBirthday(currentRow.getBirthday());
						newRow.setReason1(currentRow.getReason());
						newRow.setGender(currentRow.getGender());
						// The date is today with its time cut off. The flags that follow fix this
						// as a primary, non-duplicate row with audState "000", and the LPU fields
						// come from Prefs.
						newRow.setLnDate(Utils.truncateTime(new Date()));
						newRow.setEmployer(currentRow.getInsName());
						newRow.setEmplFlag(currentRow.getInsTypeId());
						newRow.setPrimaryFlag(1);
						newRow.setDuplicateFlag(0);
						newRow.setAudState("000");
						newRow.setLpuAddress(Prefs.getLpuAddress());
						newRow.setLpuOgrn(Prefs.getLpuOGRN());
						newRow.setLpuName(Prefs.getLpuName());
						new FcElnDataHistoryDAO().mergeThrow(newRow);
						// Marks the number just used as "001" in the number table, the same mark
						// applied to used numbers above.
						new RefLnNumbersDAO().update(newRow.getLnCode(), "001");
						Logger.showInfo(MessageBundle.nextlnreqcreated);
						// The same toolbar switch as after a successful connect, so the card moves
						// on to the forward action.
						View.forwardToolItem.setEnabled(true);
						View.nextlnToolItem.setEnabled(false);
						View.connectToolItem.setEnabled(false);
					}
				} else {
					Logger.showError(MessageBundle.errorgetlnreq);
				}
			} //
		};
		return listener;
    } //

	/**
	 * Формирует слушатель для кнопки "Посмотреть фото"
	 *
	 * @return слушатель.
	 */
    static Listener getPassportListener() {
		Listener listener = new Listener() {
			@Override
			public void handleEvent(Event e) {
				FcLnImagesDAO dao = new FcLnImagesDAO();
				// Looks up every image of the request with no type filter, unlike the two
				// listeners below, which ask for types "2" and "3". The query runs once for the
				// size check and again for the list. When there are no images, nothing is shown.
				if(dao.findByLnRequest(currentRow.getRequestId().toString()).size() > 0) {
					List<FcLnImages> list = dao.findByLnRequest(currentRow.getRequestId().toString());
					for(int i = 0; i < list.size(); i++) {
						Desktop desktop = Desktop.getDesktop();

						// The insert date goes into the temp file name together with requestId and
						// SNILS. The image's own extension becomes the file suffix, so the desktop
						// picks a viewer by type.
						String date = ProjectDefaults.DATE_FORMAT2.format(currentRow.getDateInsert());

						try {
							File file = File.createTempFile("file_" + currentRow.getRequestId() + "_" + currentRow.getSnils() + "_" + date + "_" , "." + list.get(i).getExt());

							System.out.println(file.getPath());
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
							// Requested after the viewer is started, so the file stays available
							// to it and is removed only when the JVM exits.
							file.deleteOnExit();
						} catch(Exception ex) {
							ex.printStackTrace();
							Logger.showError(MessageBundle.errorsreading);
						}
					}
					return;
				}
			} //
		};
		return listener;
    } //


	/**
	 * Формирует слушатель для кнопки "Посмотреть справку с места учебы"
	 *
	 * @return слушатель.
	 */
    static Listener getTicketListener() {
		Listener listener = new Listener() {
			@Override
			public void handleEvent(Event e) {
				FcLnImagesDAO dao = new FcLnImagesDAO();
				if(dao.findByLnRequestAndType(currentRow.getRequestId().toString(), "2").size() > 0) {
					List<FcLnImages> list = dao.findByLnRequestAndType(currentRow.getRequestId().toString(), "2");
					for(int i = 0; i < list.size(); i++) {
						// Unlike the photo listener, each image is written to "file<id>.<ext>"
						// relative to the working directory, not to a temp file, and is not marked
						// for deletion.
						File file = new File("file" + list.get(i).getId().toString() + "." + list.get(i).getExt());
						System.out.println(file.getPath());
						try {
							OutputStream os = new FileOutputStream(file);

							 os.write(list.get(i).getContent());

							os.close();
						} catch(Exception ex) {
							ex.printStackTrace();
							Logger.showError(MessageBundle.errorsreading);
							// Skips opening a file whose write failed and continues with the next
							// image.
							continue;
						}

						Desktop desktop = Desktop.getDesktop();
						if (file.exists()) {
						    try {
								desktop.open(file);
							} catch (IOException ex) {
								ex.printStackTrace();
							}
						}
					}
					return;
				}
			} //
		};
		return listener;
    } //


	/**
	 * Формирует слушатель для кнопки "Посмотреть другие документы"
	 *
	 * @return слушатель.
	 */
    static Listener getOtherListener() {
		Listener listener = new Listener() {
			@Override
			public void handleEvent(Event e) {
				FcLnImagesDAO dao = new FcLnImagesDAO();
				// Same flow as the ticket listener, but for images of type "3".
				if(dao.findByLnRequestAndType(currentRow.getRequestId().toString(), "3").size() > 0) {
					List<FcLnImages> list = dao.findByLnRequestAndType(currentRow.getRequestId().toString(), "3");
					for(int i = 0; i < list.size(); i++) {
						System.out.println(list.get(i).getId());

							File file = new File("file" + list.get(i).getId().toString() + "." + list.get(i).getExt());
							System.out.println(file.getPath());
							try {
								OutputStream os = new FileOutputStream(file);

								 os.write(list.get(i).getContent());

								os.close();
							} catch(Exception ex) {
								ex.printStackTrace();
								Logger.showError(MessageBundle.errorsreading);
								continue;
							}

							Desktop desktop = Desktop.getDesktop();
							if (file.exists()) {
							    try {
									desktop.open(file);
								} catch (IOException ex) {
									ex.printStackTrace();
								}
							}
					}
					return;
				}
			} //
		};
		return listener;
    } //


	/**
	 * Формирует слушатель для кнопки sendToolItem Аннулировать ЛН
	 *
	 * @return слушатель.
	 */
    static Listener sendToolItemListener() {
		Listener listener = new Listener() {

			@Override
			public void handleEvent(Event event) {
				// Delegates to sendLn, which keeps the status check and dialog flow.
				sendLn();
			}
		};
		return listener;
	} //

	/**
	 * Формирует слушатель для кнопки printToolItem Печать заявки на бланк ЛН
	 *
	 * @return слушатель.
	 */
    static Listener printToolItemListener() {
		Listener listener = new Listener() {

			@Override
			public void handleEvent(Event event) {
				// Delegates to print so the printing path is the same whether or not it is reached
				// through this button.
				print();
			}
		};
		return listener;
	} //

	/*
	 * Печать заявки на бланк лн
	 */
    public static void print() {
    	// The printer takes a list type, so the single current row is wrapped in a one-element
    	// array. It is passed with the "fcelnRequest" template and today's formatted date as the
    	// only extra parameter.
    	FcLnRequestList lnRequestlist = new FcLnRequestList();
		FcLnRequest[] data = new FcLnRequest[1];
		data[0] = currentRow;
		lnRequestlist.setFcLnRequest(data);
	    String templateName = "fcelnRequest";
	    Printer.print(lnRequestlist,new String[]{ProjectDefaults.DATE_FORMAT.format(new Date())},templateName,FcLnRequestList.class);
	}


	/**
	 * Аннулирование заявки (удаление из ФСС)
	 */
    public static void sendLn() {
    	// Uses the same "1" or "4" status gate as the code buttons. Other statuses show
    	// errorcancelreq, and the card is reloaded only after the dialog returns OK.
    	if(currentRow.getRequestStatus().equals("1") || currentRow.getRequestStatus().equals("4")) {
	    	List<FcLnRequest> data = new ArrayList<FcLnRequest>();
	    	data.add(currentRow);
			CancelLnRequestDialog dialog = new CancelLnRequestDialog(new Shell(), data);
			dialog.create();
	    	if (dialog.open() == Window.OK) {
				refreshCard();
	    	}
    	} else {
			Logger.showError(MessageBundle.errorcancelreq);
    	}
    } //


	/**
	 * Получить заявку из ФСС (связку лн-код)
	 *
	 * @return слушатель.
	 */
    static Listener getGetReqToolItemListener() {
		Listener listener = new Listener() {

			@Override
			public void handleEvent(Event event) {
				Shell shell = new Shell();
				// The final false is the only difference from the refresh listener below, which
				// passes true. Both reload the card on OK.
				GetLnRequestCardDialog dialog = new GetLnRequestCardDialog(shell, Prefs.getLpuOGRN(), currentRow.getRequestId(), false);
				dialog.create();
				if (dialog.open() == Window.OK) {
					refreshCard();
				}
			}
		};
		return listener;
	} //


	/**
	 * Получить обновленные данные по заявке из ФСС
	 *
	 * @return слушатель.
	 */
    static Listener getGetLnsToolItemListener() {
		Listener listener = new Listener() {

			@Override
			public void handleEvent(Event event) {
				// создание списка для обновления
				List<FcLnRequest> data = new ArrayList<FcLnRequest>();
				data.add(currentRow);

				// установка параметров и настроек
				RequestHandler.setup("update", null);

				// получение данных
				FileQuarantineClient.updateLnReqStatus(Prefs.getLpuOGRN(), data);
			}
		};
		return listener;
	} //



	/**
	 * Получить заявку из ФСС (связку лн-код) для обновления данных
	 *
	 * @return слушатель.
	 */
    static Listener getRefreshToolItemListener() {
		Listener listener = new Listener() {

			@Override
			public void handleEvent(Event event) {
				Shell shell = new Shell();
				GetLnRequestCardDialog dialog = new GetLnRequestCardDialog(shell, Prefs.getLpuOGRN(), currentRow.getRequestId(), true);
				dialog.create();
				if (dialog.open() == Window.OK) {
					refreshCard();
				}
			} //
		};
		return listener;
	} //




	/**
	 * Формирует слушатель для кнопки "Перейти к данным по ЛН"
	 *
	 * @return слушатель.
	 */
    static Listener forwardToolItemListener() {
		Listener listener = new Listener() {

			@Override
			public void handleEvent(Event event) {
				// Does nothing when the row has no code. When the code has no history row,
				// errornocurrentln is shown instead of switching parts.
				if(currentRow.getLnCode() != null) {
					FcElnDataHistoryDAO dao = new FcElnDataHistoryDAO();
					FcElnDataHistory row = dao.findByLnCode(currentRow.getLnCode());
					String fcelndatahistoryCard = ru.quarara.fss.eln.parts.fcelndatahistory.card.View.class.getName();
					if(row != null) {
						// The other card's part is shown first, then its row is set before its
						// bindValues runs, because that method binds whatever row is current. The
						// menu refresh comes last, using the card's class name with "_Open".
						E4LifeCycle.changeParts(E4LifeCycle.getPartService(), fcelndatahistoryCard); // переходим на карточку ЛН
					    ru.quarara.fss.eln.parts.fcelndatahistory.card.Controller.setCurrentRow(row);
					    ru.quarara.fss.eln.parts.fcelndatahistory.card.Controller.setAllFieldsEnabled();
					    ru.quarara.fss.eln.parts.fcelndatahistory.card.Controller.setFocusLNCode();
					    ru.quarara.fss.eln.parts.fcelndatahistory.card.Controller.bindValues();
						MenuManager.refresh(fcelndatahistoryCard + "_Open", E4LifeCycle.getEventBroker());
					} else {
						Logger.showError(MessageBundle.errornocurrentln);
					}
				}
			} //
		};
		return listener;
    } //


	private static void refreshCard() {
	    // Reloads by requestId, replacing the object the old bindings observed.
	    setCurrentRow(new FcLnRequestDAO().findById(getCurrentRow().getRequestId()));
	    ctx.dispose();
	    // bindValues disposes ctx again itself, so the dispose above only ends the old bindings
	    // earlier.
	    bindValues();
	    // Pushes the reloaded values into the widgets. dirtyListener is attached by now and fires,
	    // which is why the flag is cleared right after.
	    ctx.updateTargets();
		setDirty(false);
	}

    // метод установки параметров по умолчанию
    public static void setDefaults() {
	    // Only a row without an id counts as new. For it, option "1" of emplFlag is selected and
	    // KeyUp is fired so the group's own listeners react. The dirty flag is cleared for every
	    // row.
	    if (currentRow.getId() == null) {
			View.emplFlag.setSelection("1");
			View.emplFlag.notifyListeners(SWT.KeyUp, null);
	    }
		dirty.setDirty(false);
    } //



	/**
	 * Открываем значок подписи
	 */
    static void openLnResult() {
    	// Shows the open icon from the plugin's icon set, with the matching tooltip.
    	View.lnResultSignBtn.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/medal_award_gold.png"));
    	View.lnResultSignBtn.setToolTipText(MessageBundle.rowopentooltip);
    } //

	/**
	 * Закрываем значок подписи
	 */
    static void closeLnResult() {
    	// Shows the lock icon and the signed tooltip, the counterpart of openLnResult.
    	View.lnResultSignBtn.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/lock.png"));
    	View.lnResultSignBtn.setToolTipText(MessageBundle.rowsignedtooltip);
    } //


	/**
	 * <h1>Для связи период нетрудоспособности надо сделать так, чтобы дата начала одного
	 * периода бралась из авто заполнения окончанием другого плюс 1 день</h1>
	 */
	public class LnSelectPeriodListener implements Listener {
		/**
		 * The two combos are fixed at construction. handleEvent only ever writes to the second
		 * one.
		 */
		private DateChooserCombo lastPrevDate;
		private DateChooserCombo firsCurrentDate;
		/**
		 * The pattern must match the combos' text. Text that fails to parse is treated as an empty
		 * date.
		 */
		private SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy");

		public LnSelectPeriodListener(DateChooserCombo prev, DateChooserCombo current) {
			lastPrevDate = prev;
			firsCurrentDate = current;
		}

		@Override
		public void handleEvent(Event event) {
			// Fills the current start only when the previous end holds a parseable date and the
			// start holds none, so a typed start is never overwritten.
			if(lastPrevDate != null && firsCurrentDate != null) {
				if(!isDateEmpty(lastPrevDate) && isDateEmpty(firsCurrentDate)) {
					firsCurrentDate.setValue(getNextDate(getValue(lastPrevDate)));
				}
			}
		}

		private boolean isDateEmpty(DateChooserCombo src) {
			return src == null ? true : getValue(src) == null;
		}

		private Date getValue(DateChooserCombo src) {
			try {
				// SimpleDateFormat is lenient by default and ignores trailing text, so
				// out-of-range parts roll over instead of counting as empty. Any exception,
				// including null text, yields null.
				return format.parse(src.getText());
			} catch (Exception e) {
				return null;
			}
		}

		private Date getNextDate(Date src) {
			Calendar c = Calendar.getInstance();
			c.setTime(src);
			// Calendar.add with DATE carries over, so the last day of a month becomes the first
			// day of the next, and the last day of a year becomes the first day of the following
			// year.
			c.add(Calendar.DATE, 1);
			return c.getTime();
		}
	} //

} // public class Controller
