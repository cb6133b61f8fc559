/*
 * Drives a detail card for one ERS data-history record. A static currentRow is bound field by
 * field to the View widgets through one shared DataBindingContext, and a change listener on every
 * bound widget marks the part dirty through the MDirtyable passed to setDirty. Toolbar listeners
 * open request and result dialogs, and several of them then run the same refresh sequence:
 * activate the View part, rebind, refresh the menu, call save, which rebinds and copies model
 * values into the widgets, and then call setDefaults. Which talon sections get bound and labelled
 * depends on the row selected in the table part's Controller, not only on currentRow.
 * setDirty(MDirtyable) must run before bindValues, setDefaults or any listener that reads the
 * dirty flag, because all of them dereference it.
 */
package ru.quarara.fss.ers.parts.fcersdatahistory.card;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import ma.glasnost.orika.MapperFacade;

import org.eclipse.core.databinding.Binding;
import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.core.databinding.UpdateValueStrategy;
import org.eclipse.core.databinding.beans.PojoProperties;
import org.eclipse.core.databinding.observable.ChangeEvent;
import org.eclipse.core.databinding.observable.IChangeListener;
import org.eclipse.core.databinding.observable.list.IObservableList;
import org.eclipse.e4.ui.model.application.ui.MDirtyable;
import org.eclipse.jface.databinding.swt.WidgetProperties;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerComparator;
import org.eclipse.nebula.widgets.datechooser.DateChooserCombo;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TableColumn;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.Printer;
import ru.quarara.fss.common.custom.DateChooserComboObservableValue;
import ru.quarara.fss.common.db.control.ers.FcErsCertDAO;
import ru.quarara.fss.common.db.control.ers.FcErsChildrenDAO;
import ru.quarara.fss.common.db.control.ers.FcErsContractDAO;
import ru.quarara.fss.common.db.control.ers.FcErsDataHistoryDAO;
import ru.quarara.fss.common.db.control.ers.FcErsObstetricStatusDAO;
import ru.quarara.fss.common.db.control.ers.FcErsVisitInfoDAO;
import ru.quarara.fss.common.db.control.ers.FcRecipientDAO;
import ru.quarara.fss.common.db.model.ers.FcErsChildren;
import ru.quarara.fss.common.db.model.ers.FcErsDataHistory;
import ru.quarara.fss.common.db.model.ers.FcErsObstetricStatus;
import ru.quarara.fss.common.db.model.ers.FcErsVisitInfo;
import ru.quarara.fss.common.db.model.ers.FcRecipient;
import ru.quarara.fss.common.lov.DictTalonStateLOV;
import ru.quarara.fss.common.lov.ers.DictChildrenStateLOV;
import ru.quarara.fss.common.lov.ers.DictConsealmentReasonLOV;
import ru.quarara.fss.common.lov.ers.DictDocUlTypeLOV;
import ru.quarara.fss.common.lov.ers.DictObstetricStatusLOV;
import ru.quarara.fss.common.lov.ers.DictServiceTypeLOV;
import ru.quarara.fss.common.print.mapper.FcErsDataHistoryMapper;
import ru.quarara.fss.common.print.model.FcErsDataHistoryPrint;
import ru.quarara.fss.common.print.titles.FcErsDataHistoryPrintTitles;
import ru.quarara.fss.common.util.MapperUtils;
import ru.quarara.fss.common.validators.ComboValidator;
import ru.quarara.fss.common.validators.Converters;
import ru.quarara.fss.eln.E4LifeCycle;
import ru.quarara.fss.eln.menu.MenuManager;
import ru.quarara.fss.eln.parts.common.PartToolbar;
import ru.quarara.fss.eln.preferences.Prefs;
import ru.quarara.fss.ers.dialogs.ChangeStateRsDialog;
import ru.quarara.fss.ers.dialogs.GetResultDialog;
import ru.quarara.fss.ers.dialogs.GetRsDialog;
import ru.quarara.fss.ers.dialogs.GetTalonDialog;
import ru.quarara.fss.ers.dialogs.SendChangeErsDataDialog;
import ru.quarara.fss.ers.dialogs.SendRsChildDialog;
import ru.quarara.fss.ers.dialogs.VisitInfoDialog;

public class Controller {

	/**
	 * Class name passed to Logger.log as the source when binding fails.
	 */
	private static String location = Controller.class.getName();
	/**
	 * Dirty state of the part, shared by every static method. It stays null until
	 * setDirty(MDirtyable) runs, and setDirty(Boolean), dirtyListener, setDefaults and the toolbar
	 * listeners all dereference it.
	 */
	private static MDirtyable dirty;
	/**
	 * Record shown on the card, and the exact object every binding observes. Replacing it only
	 * reaches the widgets after bindValues runs again. It starts as an empty instance and is null
	 * after cleanCurrentRow.
	 */
	private static FcErsDataHistory currentRow = new FcErsDataHistory();

	/**
	 * Single binding context reused for every rebind. bindValues disposes it and then adds fresh
	 * bindings to the same object, and save and the listeners call updateTargets on it to copy
	 * model values into the widgets.
	 */
	static DataBindingContext ctx = new DataBindingContext();

	/**
	 * Returns a new empty record when currentRow is null but does not store it, so two calls after
	 * cleanCurrentRow yield two different objects.
	 */
	public static FcErsDataHistory getCurrentRow() {
		return (currentRow == null ? new FcErsDataHistory() : currentRow);
	}

	/**
	 * Only swaps the reference. The widgets keep observing the previous object until bindValues is
	 * called again.
	 */
	public static void setCurrentRow(FcErsDataHistory currentRow) {
		Controller.currentRow = currentRow;
	}
	
	/**
	 * After this, the static methods that read currentRow directly, such as checkDates, print or
	 * the talon listener, see null, while getCurrentRow hands out empty placeholders.
	 */
	public void cleanCurrentRow() {
		Controller.currentRow = null;
	}

	/**
	 * Установка переменной isDirty
	 * 
	 * @param dirty
	 */
	public static void setDirty(MDirtyable dirty) {
		// Must be called before any method that reads or writes the dirty flag.
		Controller.dirty = dirty;
	}

	/**
	 * Установка признака того, что часть была изменена
	 * 
	 * @param value
	 */
	public static void setDirty(Boolean value) {
		// Throws NullPointerException if setDirty(MDirtyable) has not been called yet. The Boolean
		// is unboxed here, so passing null also fails.
		dirty.setDirty(value);
	}

	/**
	 * Attached to the target (widget) side of every binding at the end of bindValues and detached
	 * at its start. As a result, only changes made after binding, such as user edits or later
	 * setText calls on bound widgets, flag the part as modified.
	 */
	static IChangeListener dirtyListener = new IChangeListener() {
		public void handleChange(ChangeEvent event) {
			Controller.dirty.setDirty(true);
		}
	};

	/**
	 * Created lazily by getSorter. getSelectionAdapter reads this field directly, so getSorter
	 * must have run before any column header is clicked.
	 */
	private static TableViewerComparator sorter;

	static Button concealmentDocsFlag;

	/**
	 * Установить фокус на поле РС
	 */
	public static void setFocusRSCode() {
		// Moves keyboard focus to the ERS number field. The refresh sequences call this after
		// activating the card part.
		View.rsNum.setFocus();
	}

	/**
	 * Получить тип сортировки таблицы посещений
	 * 
	 * @return sorter
	 */
	public static TableViewerComparator getSorter() {
		// One comparator is shared by all header adapters, so every column click updates the same
		// sort state.
		if (sorter == null) {
			sorter = new TableViewerComparator();
		}

		return sorter;
	}

	/**
	 * Получить установщик сортировки для событий таблицы посещений
	 * 
	 * @param column
	 * @param index
	 * @return selectionAdapter
	 */
	public static SelectionAdapter getSelectionAdapter(
			final TableColumn column, final int index) {
		// Each column header gets its own adapter that carries its column index. A click passes
		// the index to setColumn, which either flips the direction for the same column or resets
		// to descending for a new one. The adapter then mirrors that state in the table header and
		// re-sorts through refresh.
		SelectionAdapter selectionAdapter = new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				sorter.setColumn(index);
				int dir = sorter.getDirection();
				// getDirection turns the comparator's internal 0 or 1 into SWT.UP or SWT.DOWN, the
				// values the table header expects for its arrow.
				View.visitTableViewer.getTable().setSortDirection(dir);
				View.visitTableViewer.getTable().setSortColumn(column);
				View.visitTableViewer.refresh();
			}
		};
		return selectionAdapter;
	}

	/**
	 * Установка валидаторов на полях view
	 */
	static void setValidators() {
		// Заполнения валидаторов
		ComboValidator.Digits(View.idDictDocUlType, new DictDocUlTypeLOV()
				.getLov());
		// Both dictionary fields get ComboValidator.Digits together with the list of values from
		// the matching LOV class, and new LOV objects are built on each call.
		ComboValidator.Digits(View.idDictConsealmentReason,
				new DictConsealmentReasonLOV().getLov());
		// Toggling the concealment checkbox runs setAllFieldsEnabled again. The default-selection
		// event is ignored.
		View.concealmentDocsFlag.addSelectionListener(new SelectionListener() {

			public void widgetDefaultSelected(SelectionEvent e) {
			}

			public void widgetSelected(SelectionEvent e) {
				setAllFieldsEnabled();
			}
		});
	}

	public static void print(int option) {
	}

	public static void setAllFieldsEnabled() {
	}

	/**
	 * Проверка времени, если не 2, то ставит 2
	 */
	public static void checkDates() {
		// A single Calendar in the default time zone is reused for all four fields. setTime resets
		// it before each field, so nothing carries over from one date to the next.
		Calendar instance = Calendar.getInstance();
		Date newDate = null;

		// Null dates are skipped. Only birthday, identity document date, OMS policy start and ERS
		// date are normalised; the other bound dates, such as abortionDate or the talon dates, are
		// left untouched.
		if (currentRow.getBirthday() != null) {
			instance.setTime(currentRow.getBirthday());
			// Only the hour is replaced; day, minutes and seconds stay. A value at 00:00 becomes
			// 02:00 on the same day, and one at 23:45 becomes 02:45 on that same day, not the next
			// one.
			instance.set(Calendar.HOUR_OF_DAY, 2);

			newDate = instance.getTime();
			currentRow.setBirthday(newDate);
			newDate = null;
		}

		if (currentRow.getDocDtUl() != null) {
			instance.setTime(currentRow.getDocDtUl());
			instance.set(Calendar.HOUR_OF_DAY, 2);

			newDate = instance.getTime();
			currentRow.setDocDtUl(newDate);
			newDate = null;
		}

		if (currentRow.getPolisOmsBeginDt() != null) {
			instance.setTime(currentRow.getPolisOmsBeginDt());
			instance.set(Calendar.HOUR_OF_DAY, 2);

			newDate = instance.getTime();
			currentRow.setPolisOmsBeginDt(newDate);
			newDate = null;
		}

		if (currentRow.getErsDt() != null) {
			instance.setTime(currentRow.getErsDt());
			instance.set(Calendar.HOUR_OF_DAY, 2);

			newDate = instance.getTime();
			currentRow.setErsDt(newDate);
			newDate = null;
		}
	}

	/**
	 * Добавление 2 часов
	 */
	public static void addDates() {
		// Unlike checkDates, this shifts each non-null date by two hours instead of setting the
		// hour. Repeated calls keep moving the value, and Calendar.add carries into the next day,
		// so 23:00 becomes 01:00 of the following day.
		Calendar instance = Calendar.getInstance();
		Date newDate = null;

		if (currentRow.getBirthday() != null) {
			instance.setTime(currentRow.getBirthday());
			instance.add(Calendar.HOUR_OF_DAY, 2);

			newDate = instance.getTime();
			currentRow.setBirthday(newDate);
			newDate = null;
		}

		if (currentRow.getDocDtUl() != null) {
			instance.setTime(currentRow.getDocDtUl());
			instance.add(Calendar.HOUR_OF_DAY, 2);

			newDate = instance.getTime();
			currentRow.setDocDtUl(newDate);
			newDate = null;
		}

		if (currentRow.getPolisOmsBeginDt() != null) {
			instance.setTime(currentRow.getPolisOmsBeginDt());
			instance.add(Calendar.HOUR_OF_DAY, 2);

			newDate = instance.getTime();
			currentRow.setPolisOmsBeginDt(newDate);
			newDate = null;
		}

		if (currentRow.getErsDt() != null) {
			instance.setTime(currentRow.getErsDt());
			instance.add(Calendar.HOUR_OF_DAY, 2);

			newDate = instance.getTime();
			currentRow.setErsDt(newDate);
			newDate = null;
		}
	}

	/**
	 * Связывание значений для полей таблицы представления (View)
	 */
	public static void bindValues() {
		try {
			// The validation status providers hold the bindings made by the previous call. The
			// dirty listener is detached from each old target before the context is disposed, so
			// those widgets stop flagging the part.
			IObservableList bindings = ctx.getValidationStatusProviders();
			for (Object o : bindings) {
				// Every provider in this context comes from ctx.bindValue, so the cast to Binding
				// holds.
				Binding b = (Binding) o;
				b.getTarget().removeChangeListener(dirtyListener);
			}

			// After dispose, the same context object receives the new bindings made below.
			ctx.dispose();

			// Конвертеры
			Converters.BooleanToIntegerConverter b2i = new Converters.BooleanToIntegerConverter();
			// Converters work in pairs. The first UpdateValueStrategy of each bindValue goes from
			// widget to model and the second from model to widget, so a checkbox value passes
			// through b2i when written into an integer flag and through i2b when shown.
			Converters.IntegerToBooleanConverter i2b = new Converters.IntegerToBooleanConverter();

			// For SNILS, fs2s runs when the formatted control text goes into the model and s2fs
			// when the model value is shown. The binding observes View.snils.getControl() rather
			// than the formatting wrapper itself.
			Converters.SNILSToFormattedSNILSConverter s2fs = new Converters.SNILSToFormattedSNILSConverter();
			Converters.FormattedSNILSToSNILSConverter fs2s = new Converters.FormattedSNILSToSNILSConverter();

			// s2ts is applied in both directions for every free-text field, so values are trimmed
			// whether they come from the user or from the record. These fields observe SWT.Modify,
			// which updates the model on every keystroke.
			Converters.StringToTrimmedStringConverter s2ts = new Converters.StringToTrimmedStringConverter();

			// ersNum is numeric in the model: s2bi parses the rsNum text on the way in, and bi2s
			// renders the number back as text.
			Converters.StringToBigIntegerConverter s2bi = new Converters.StringToBigIntegerConverter();
			Converters.BigIntegerToStringConverter bi2s = new Converters.BigIntegerToStringConverter();
			// Связывание
			// Имя
			ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(View.name),
					PojoProperties.value(FcErsDataHistory.class, "name").observe(currentRow),
					new UpdateValueStrategy().setConverter(s2ts),
					new UpdateValueStrategy().setConverter(s2ts));
			// Фамилия
			ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(View.surname),
					PojoProperties.value(FcErsDataHistory.class, "surname")
					.observe(currentRow), new UpdateValueStrategy()
					.setConverter(s2ts),
					new UpdateValueStrategy().setConverter(s2ts));
			// Отчество
			ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(
					View.patronimic),
					PojoProperties.value(FcErsDataHistory.class, "patronimic")
							.observe(currentRow), new UpdateValueStrategy()
							.setConverter(s2ts),
					new UpdateValueStrategy().setConverter(s2ts));
			// Номер полиса ОМС
			ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(
					View.polisOmsNum),
					PojoProperties.value(FcErsDataHistory.class, "polisOmsNum")
					.observe(currentRow), new UpdateValueStrategy()
					.setConverter(s2ts),
					new UpdateValueStrategy().setConverter(s2ts));
			// Причина сокрытия полиса
			ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(
					View.concealmentPolisReason),
					PojoProperties.value(FcErsDataHistory.class, "concealmentPolisReason")
							.observe(currentRow), new UpdateValueStrategy()
							.setConverter(s2ts),
					new UpdateValueStrategy().setConverter(s2ts));
			// Причина сокрытия СНИЛС
			ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(
					View.concealmentSnilsReason),
					PojoProperties.value(FcErsDataHistory.class, "concealmentSnilsReason")
					.observe(currentRow), new UpdateValueStrategy()
					.setConverter(s2ts),
					new UpdateValueStrategy().setConverter(s2ts));
			// Серия документа, удостоверяющего личность
			ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(
					View.docSerUl),
					PojoProperties.value(FcErsDataHistory.class, "docSerUl")
					.observe(currentRow), new UpdateValueStrategy()
					.setConverter(s2ts),
					new UpdateValueStrategy().setConverter(s2ts));
			// Номер документа, удостоверяющего личность
			ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(
					View.docNumUl),
					PojoProperties.value(FcErsDataHistory.class, "docNumUl")
					.observe(currentRow), new UpdateValueStrategy()
					.setConverter(s2ts),
					new UpdateValueStrategy().setConverter(s2ts));
			// Организация, выдавшая документ
			ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(
					View.docOrganUl),
					PojoProperties.value(FcErsDataHistory.class, "docOrganUl")
					.observe(currentRow), new UpdateValueStrategy()
					.setConverter(s2ts),
					new UpdateValueStrategy().setConverter(s2ts));
			// Адрес регистрации
			ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(
					View.recipientAddress),
					PojoProperties.value(FcErsDataHistory.class, "recipientAddress")
							.observe(currentRow), new UpdateValueStrategy()
							.setConverter(s2ts),
					new UpdateValueStrategy().setConverter(s2ts));
			// Причина сокрытия адреса регистрации
			ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(
					View.concealmentAddressReason),
					PojoProperties.value(FcErsDataHistory.class, "concealmentAddressReason")
							.observe(currentRow), new UpdateValueStrategy()
							.setConverter(s2ts),
					new UpdateValueStrategy().setConverter(s2ts));

			// Причина сокрытия документа
			ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(
					View.concealmentDocUlReason),
					PojoProperties.value(FcErsDataHistory.class, "concealmentDocUlReason")
							.observe(currentRow), new UpdateValueStrategy()
							.setConverter(s2ts),
					new UpdateValueStrategy().setConverter(s2ts));

			// ИНН МО
			ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(
					View.lpuInn),
					PojoProperties.value(FcErsDataHistory.class, "lpuInn")
					.observe(currentRow), new UpdateValueStrategy()
					.setConverter(s2ts),
					new UpdateValueStrategy().setConverter(s2ts));
			
			// Наименование МО
			ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(
					View.lpuName),
					PojoProperties.value(FcErsDataHistory.class, "lpuName")
					.observe(currentRow), new UpdateValueStrategy()
					.setConverter(s2ts),
					new UpdateValueStrategy().setConverter(s2ts));
			
			// ОГРН МО
			ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(
					View.lpuOgrn),
					PojoProperties.value(FcErsDataHistory.class, "lpuOgrn")
					.observe(currentRow), new UpdateValueStrategy()
					.setConverter(s2ts),
					new UpdateValueStrategy().setConverter(s2ts));
			
			// КПП МО
			ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(
					View.lpuKpp),
					PojoProperties.value(FcErsDataHistory.class, "lpuKpp")
					.observe(currentRow), new UpdateValueStrategy()
					.setConverter(s2ts),
					new UpdateValueStrategy().setConverter(s2ts));

			// Идентификационный номер женщины при беременности
			ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(
					View.pregnancyWomanId),
					PojoProperties.value(FcErsDataHistory.class, "pregnancyWomanId")
					.observe(currentRow), new UpdateValueStrategy()
					.setConverter(s2ts),
					new UpdateValueStrategy().setConverter(s2ts));

			// Номер РС
			ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(View.rsNum),
					PojoProperties.value(FcErsDataHistory.class, "ersNum")
					.observe(currentRow), new UpdateValueStrategy()
					.setConverter(s2bi),
					new UpdateValueStrategy().setConverter(bi2s));

			// Статус беременности (беременность)
			ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(
					View.obstetricStatus),
					PojoProperties.value(FcErsDataHistory.class, "obstetricStatus").observe(
							currentRow));
			
			// Время беременности
			ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(
					View.pregnancyTime),
					PojoProperties.value(FcErsDataHistory.class, "pregnTimeErs").observe(
							currentRow));
			
			
			// СНИЛС
			ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(
					View.snils.getControl()),
					PojoProperties.value(FcErsDataHistory.class, "snils")
							.observe(currentRow), new UpdateValueStrategy()
							.setConverter(fs2s),
					new UpdateValueStrategy().setConverter(s2fs));
			// Дата создания РС
			ctx.bindValue(new DateChooserComboObservableValue(View.ersDt),
					PojoProperties.value(FcErsDataHistory.class, "ersDt")
							.observe(currentRow));
			
			// Дата прерывания беременности
			ctx.bindValue(new DateChooserComboObservableValue(View.abortionDt),
					PojoProperties.value(FcErsDataHistory.class, "abortionDate")
					.observe(currentRow));
			
			// Предполагаемая дата родов
			ctx.bindValue(new DateChooserComboObservableValue(View.estimatedBirthDt),
					PojoProperties.value(FcErsDataHistory.class, "estimatedBirthDate")
					.observe(currentRow));
			
			// Дата рождения
			ctx.bindValue(new DateChooserComboObservableValue(View.birthday),
					PojoProperties.value(FcErsDataHistory.class, "birthday")
							.observe(currentRow));
			// Дата начала действия полиса ОМС
			ctx.bindValue(new DateChooserComboObservableValue(View.polisOmsBeginDt),
					PojoProperties.value(FcErsDataHistory.class, "polisOmsBeginDt")
					.observe(currentRow));
			// Дата документа, удостоверяющего личность
			ctx.bindValue(new DateChooserComboObservableValue(View.docDtUl),
					PojoProperties.value(FcErsDataHistory.class, "docDtUl")
							.observe(currentRow));
			// Дата регистрации
			ctx.bindValue(new DateChooserComboObservableValue(View.recipientRegistrationDt),
					PojoProperties.value(FcErsDataHistory.class, "recipientRegistrationDt")
					.observe(currentRow));
			// Причина сокрытия
			ctx.bindValue(WidgetProperties.text().observe(
					View.idDictConsealmentReason),
					PojoProperties.value(FcErsDataHistory.class, "idDictConsealmentReason")
							.observe(currentRow));
			// Тип документа УЛ
			ctx.bindValue(WidgetProperties.text().observe(
					View.idDictDocUlType),
					PojoProperties.value(FcErsDataHistory.class, "idDictDocUlType")
					.observe(currentRow));
			// Признак сокрытия документов
			ctx.bindValue(WidgetProperties.selection().observe(
					View.concealmentDocsFlag),
					PojoProperties.value(FcErsDataHistory.class, "concealmentDocsFlag")
							.observe(currentRow),
					new UpdateValueStrategy()
							.setConverter(b2i),
					new UpdateValueStrategy()
							.setConverter(i2b));

			// Признак беременности сроком до 12 недель
			ctx.bindValue(WidgetProperties.selection().observe(View.pregnFlag),
					PojoProperties.value(FcErsDataHistory.class, "pregn12wFlag").observe(
							currentRow),
							new UpdateValueStrategy().setConverter(b2i),
							new UpdateValueStrategy().setConverter(i2b));
			
			// Признак многоплодной беременности
			ctx.bindValue(WidgetProperties.selection().observe(
					View.multiplePregnancy),
					PojoProperties.value(FcErsDataHistory.class, "isMultiplePregnancy").observe(
							currentRow),
							new UpdateValueStrategy().setConverter(b2i),
							new UpdateValueStrategy().setConverter(i2b));

			
			// Talon sections are bound only when the table part's selected row has that talon,
			// because the test reads the table Controller's current row and not this card's
			// currentRow. The card's record must therefore be the same one for the sections to
			// match. Widgets of a talon that is missing get no binding, and updateTargets does not
			// refresh them.
			if (ru.quarara.fss.ers.parts.fcersdatahistory.table.Controller.getCurrentRow().getTalonNumT1() != null) {
				// Первый талон
				// Идентификатор ЛН
				ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(
						View.lnNumberT1), PojoProperties
						.value(FcErsDataHistory.class, "lnNumber")
						.observe(currentRow),
						new UpdateValueStrategy().setConverter(s2ts),
						new UpdateValueStrategy().setConverter(s2ts));
				// Идентификатор обменной карты
				ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(
						View.exchangeCardNumberT1), PojoProperties
						.value(FcErsDataHistory.class, "exchangeCardNumber").observe(
								currentRow),
						new UpdateValueStrategy().setConverter(s2ts),
						new UpdateValueStrategy().setConverter(s2ts));
				// Состояние талона
				ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(
						View.talonStateT1), PojoProperties
						.value(FcErsDataHistory.class, "talonStateT1").observe(
								currentRow));

				// Время беременности на момент регистрации
				ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(
						View.registrPregnTimeT1), PojoProperties
						.value(FcErsDataHistory.class, "registrPregnTime").observe(
								currentRow));

				// Время беременности на момент создания/изменения сведений о
				// случае
				ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(
						View.pregnTimeT1), PojoProperties
						.value(FcErsDataHistory.class, "pregnTime").observe(
								currentRow));

				// Дата создания
				ctx.bindValue(
						new DateChooserComboObservableValue(View.createDtT1),
						PojoProperties.value(FcErsDataHistory.class, "createDtT1")
						.observe(currentRow));
				// Дата постановки на учет
				ctx.bindValue(
						new DateChooserComboObservableValue(View.registrDtT1),
						PojoProperties.value(FcErsDataHistory.class, "registrDtT1")
								.observe(currentRow));
				// Дата обменной карты
				ctx.bindValue(
						new DateChooserComboObservableValue(
								View.exchangeCardDateT1),
						PojoProperties.value(FcErsDataHistory.class,
								"exchangeCardDate").observe(currentRow));

				// Признак многоплодной беременности первый талон
				ctx.bindValue(WidgetProperties.selection().observe(
						View.prolificityFlagT1),
						PojoProperties.value(FcErsDataHistory.class, "prolificityFlag")
								.observe(currentRow),
								new UpdateValueStrategy()
								.setConverter(b2i),
								new UpdateValueStrategy()
								.setConverter(i2b));
				//Признак вспомогательных репродуктивных технологий первый талон
				ctx.bindValue(WidgetProperties.selection()
						.observe(View.pHelpT1), 
						PojoProperties
						.value(FcErsDataHistory.class, "phelpFlag")
						.observe(currentRow),
						new UpdateValueStrategy().setConverter(b2i),
						new UpdateValueStrategy().setConverter(i2b));
			}
			
			// When both the first talon and its extra variant are present, registrDtT1,
			// registrPregnTime, pregnTime, prolificityFlag, lnNumber, exchangeCardNumber and
			// exchangeCardDate are each bound to two widgets. An edit in either section writes the
			// same model field, and the other widget shows it after the next updateTargets,
			// because POJO properties send no change events.
			if (ru.quarara.fss.ers.parts.fcersdatahistory.table.Controller.getCurrentRow().getTalonStateT1Extra() != null) {
				
				// Дополнительный первый талон
				
				// Дата создания
				ctx.bindValue(
						new DateChooserComboObservableValue(View.createDateComboTalon1Extra),
						PojoProperties.value(FcErsDataHistory.class, "createDateTalon1Extra")
						.observe(currentRow));
				
				// Состояние талона
				ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(
						View.talonState1ExtraText), PojoProperties
						.value(FcErsDataHistory.class, "talonStateT1Extra")
						.observe(currentRow));
				
				// Дата постановки на учет
				ctx.bindValue(
						new DateChooserComboObservableValue(View.registerDateComboT1Extra),
						PojoProperties.value(FcErsDataHistory.class, "registrDtT1")
								.observe(currentRow));
				
				// Время беременности на момент регистрации
				ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(
						View.registerPregnancyTimeTalon1Extra), PojoProperties
						.value(FcErsDataHistory.class, "registrPregnTime").observe(
								currentRow));
				
				// Время беременности на момент создания/изменения сведений о
				// случае
				ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(
						View.pregnancyTimeTalon1Extra), PojoProperties
						.value(FcErsDataHistory.class, "pregnTime").observe(
								currentRow));
				
				// Признак многоплодной беременности
				ctx.bindValue(WidgetProperties.selection().observe(
						View.prolificityTalon1Extra),
						PojoProperties.value(FcErsDataHistory.class, "prolificityFlag")
								.observe(currentRow),
								new UpdateValueStrategy()
								.setConverter(b2i),
								new UpdateValueStrategy()
								.setConverter(i2b));	
				
				// Идентификатор ЛН
				ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(
						View.lnNumberTalon1Extra), PojoProperties
						.value(FcErsDataHistory.class, "lnNumber")
						.observe(currentRow),
						new UpdateValueStrategy().setConverter(s2ts),
						new UpdateValueStrategy().setConverter(s2ts));
				
				// Идентификатор обменной карты
				ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(
						View.exchangeCardNumberTalon1Extra), PojoProperties
						.value(FcErsDataHistory.class, "exchangeCardNumber").observe(
								currentRow),
						new UpdateValueStrategy().setConverter(s2ts),
						new UpdateValueStrategy().setConverter(s2ts));
				
				// Дата обменной карты
				ctx.bindValue(
						new DateChooserComboObservableValue(
								View.exchangeCardDateTalon1Extra),
						PojoProperties.value(FcErsDataHistory.class,
								"exchangeCardDate").observe(currentRow));
				
			}
			
			
			
			// The second talon is detected here with getTalonNumT2 on the table row, whereas
			// setDefaults labels its state using getIdT2 on currentRow. Death reason, child count,
			// three dates and the MKB-10 result are bound only in this branch.
			if (ru.quarara.fss.ers.parts.fcersdatahistory.table.Controller.getCurrentRow().getTalonNumT2() != null) {
				// Второй талон
				// Причина смерти
				ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(
						View.deathReasonT2),
						PojoProperties.value(FcErsDataHistory.class, "deathReason")
								.observe(currentRow),
								new UpdateValueStrategy().setConverter(s2ts),
								new UpdateValueStrategy().setConverter(s2ts));
				// Состояние талона
				ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(
						View.talonStateT2),
						PojoProperties.value(FcErsDataHistory.class, "talonStateT2")
								.observe(currentRow));
				// Количество детей
				ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(
						View.childrenCountT2),
						PojoProperties.value(FcErsDataHistory.class, "childrenCount")
								.observe(currentRow));

				// Дата создания
				ctx.bindValue(
						new DateChooserComboObservableValue(View.createDtT2),
						PojoProperties.value(FcErsDataHistory.class, "createDtT2")
								.observe(currentRow));
				// Дата постановки на учет
				ctx.bindValue(
						new DateChooserComboObservableValue(View.registrDtT2),
						PojoProperties.value(FcErsDataHistory.class, "registrDtT2")
								.observe(currentRow));
				// Дата рождения ребенка
				ctx.bindValue(
						new DateChooserComboObservableValue(View.birthDtT2),
						PojoProperties.value(FcErsDataHistory.class, "birthDt")
								.observe(currentRow));
				// Результат по МКБ-10
				ctx.bindValue(
						WidgetProperties.text().observe(View.resultMkb10T2),
						PojoProperties.value(FcErsDataHistory.class, "idMkb10")
								.observe(currentRow));
			}
			
			// Talon 3-1 binds only its state text and creation date. Talon 3-2 below does the same
			// with its own fields.
			if (ru.quarara.fss.ers.parts.fcersdatahistory.table.Controller.getCurrentRow().getTalonNumT31() != null) {
				// Талон 3-1
				// Состояние талона
				ctx.bindValue(
						WidgetProperties.text(SWT.Modify).observe(
								View.talonStateT31),
						PojoProperties.value(FcErsDataHistory.class,
								"talonStateT31").observe(currentRow));
				// Дата создания
				ctx.bindValue(
						new DateChooserComboObservableValue(View.createDtT31),
						PojoProperties.value(FcErsDataHistory.class, "talon31Dt")
								.observe(currentRow));
			}

			if (ru.quarara.fss.ers.parts.fcersdatahistory.table.Controller.getCurrentRow().getTalonNumT32() != null) {
				// Талон 3-2
				// Состояние талона

				ctx.bindValue(
						WidgetProperties.text(SWT.Modify).observe(
								View.talonStateT32),
						PojoProperties.value(FcErsDataHistory.class,
								"talonStateT32").observe(currentRow));
				// Дата создания

				ctx.bindValue(
						new DateChooserComboObservableValue(View.createDtT32),
						PojoProperties.value(FcErsDataHistory.class, "talon32Dt")
								.observe(currentRow));

			}

			// Both the initial model-to-widget copy done by each bindValue and the labels written
			// by setDefaults happen before the dirty listener is reattached. A fresh bind
			// therefore leaves the part clean, and setDefaults also ends with setDirty(false).
			setDefaults();

			// Read again after binding so that the listener goes onto the targets of the new
			// bindings, not the disposed ones.
			bindings = ctx.getValidationStatusProviders();
			for (Object o : bindings) {
				Binding b = (Binding) o;
				b.getTarget().addChangeListener(dirtyListener);
			}
		} catch (Exception e) {
			// Any exception stops binding at the point where it occurred and also skips
			// setDefaults and the reattachment of the dirty listener. Widgets bound before the
			// error stay bound but no longer mark the part dirty, and the failure is only logged
			// and printed.
			Logger.log(location, MessageBundle.logerrorbindcontext
					+ e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * Reads the widget text, not currentRow.ersNum. The two agree once the binding has carried the
	 * edit into the model.
	 */
	public static String getRsNum() {
		return View.rsNum.getText();
	}

	/**
	 * rsNum is bound with SWT.Modify, so after bindValues, setting its text also writes the parsed
	 * number into currentRow.ersNum and marks the part dirty.
	 */
	public static void setRsNum(String rsNum) {
		View.rsNum.setText(rsNum);
	}

	/**
	 * This and the instance accessors that follow forward to static View widgets, so every
	 * Controller instance reads and writes the same fields.
	 */
	public String getSurname() {
		return View.surname.getText();
	}

	public void setSurname(String surname) {
		View.surname.setText(surname);
	}

	public String getName() {
		return View.name.getText();
	}

	public void setName(String name) {
		View.name.setText(name);
	}

	public String getPatronimic() {
		return View.patronimic.getText();
	}

	public void setPatronimic(String patronimic) {
		View.patronimic.setText(patronimic);
	}

	public String getPolisOmsNum() {
		return View.polisOmsNum.getText();
	}

	public void setPolisOmsNum(String polisOmsNum) {
		View.polisOmsNum.setText(polisOmsNum);
	}
	
	public String getRecipientAddress() {
		return View.recipientAddress.getText();
	}
	
	public void setRecipientAddress(String recipientAddress) {
		View.recipientAddress.setText(recipientAddress);
	}
	
	public String getConcealmentAddressReason() {
		return View.concealmentAddressReason.getText();
	}
	
	public void setConcealmentAddressReason(String concealmentAddressReason) {
		View.concealmentAddressReason.setText(concealmentAddressReason);
	}
	
	public String getConcealmentPolisReason() {
		return View.concealmentPolisReason.getText();
	}

	public void setConcealmentPolisReason(String concealmentPolisReason) {
		View.concealmentPolisReason.setText(concealmentPolisReason);
	}

	public String getConcealmentSnilsReason() {
		return View.concealmentSnilsReason.getText();
	}

	public void setConcealmentSnilsReason(String concealmentSnilsReason) {
		View.concealmentSnilsReason.setText(concealmentSnilsReason);
	}

	public String getDocSerUl() {
		return View.docSerUl.getText();
	}

	public void setDocSerUl(String docSerUl) {
		View.docSerUl.setText(docSerUl);
	}

	public String getDocNumUl() {
		return View.docNumUl.getText();
	}

	public void setDocNumUl(String docNumUl) {
		View.docNumUl.setText(docNumUl);
	}

	public String getDocOrganUl() {
		return View.docOrganUl.getText();
	}

	public void setDocOrganUl(String docOrganUl) {
		View.docOrganUl.setText(docOrganUl);
	}

	/**
	 * View.snils returns its value as an Object, which is cast to String here.
	 */
	public static String getSnils() {
		return (String) View.snils.getValue();
	}

	public static void setSnils(String string) {
		View.snils.setValue(string);
	}

	public Button getConcealmentDocsFlag() {
		return View.concealmentDocsFlag;
	}

	/**
	 * Replaces View's reference only. Existing bindings and listeners stay on the previous button
	 * until bindValues runs again.
	 */
	public void setConcealmentDocsFlag(Button concealmentDocsFlag) {
		View.concealmentDocsFlag = concealmentDocsFlag;
	}

	public DateChooserCombo getErsDt() {
		return View.ersDt;
	}

	/**
	 * Swapping the combo reference does not rebind it. The same holds for the other
	 * DateChooserCombo setters below: bindValues must run before the new widget follows
	 * currentRow.
	 */
	public void setErsDt(DateChooserCombo ersDt) {
		View.ersDt = ersDt;
	}

	public DateChooserCombo getBirthday() {
		return View.birthday;
	}

	public void setBirthday(DateChooserCombo birthday) {
		View.birthday = birthday;
	}

	public DateChooserCombo getPolisOmsBeginDt() {
		return View.polisOmsBeginDt;
	}

	public void setPolisOmsBeginDt(DateChooserCombo polisOmsBeginDt) {
		View.polisOmsBeginDt = polisOmsBeginDt;
	}

	public DateChooserCombo getDocDtUl() {
		return View.docDtUl;
	}

	public void setDocDtUl(DateChooserCombo docDtUl) {
		View.docDtUl = docDtUl;
	}

	/**
	 * Static, unlike its neighbours, and returns the chosen Date rather than the combo widget.
	 */
	public static Date getRecipientRegistrationDt() {
		return View.recipientRegistrationDt.getValue();
	}

	public void setRecipientRegistrationDt(DateChooserCombo recipientRegistrationDt) {
		View.recipientRegistrationDt = recipientRegistrationDt;
	}

	public String getIdDictConsealmentReason() {
		return View.idDictConsealmentReason.getText();
	}

	public void setIdDictConsealmentReason(String idDictConsealmentReason) {
		View.idDictConsealmentReason.setText(idDictConsealmentReason);
	}

	public String getIdDictDocUlType() {
		return View.idDictDocUlType.getText();
	}

	public void setIdDictDocUlType(String idDictDocUlType) {
		View.idDictDocUlType.setText(idDictDocUlType);
	}

	static Listener saveToolItemListener() {
		return new Listener() {

			public void handleEvent(Event event) {
				// Hours are normalised first, so the four date fields handled by checkDates reach
				// View.save with the hour set to 2.
				checkDates();
				View.save();
			}
		};
	}

	/**
	 * Метод отображения справочных значений во вкладках
	 */
	public static void setDefaults() {

		// Display-only labels come from list-of-values lookups, where each stored code is turned
		// into its name with toString and getNameByValue. The first-talon state is labelled only
		// when the table part's row has a first talon and currentRow has a state.
		if (ru.quarara.fss.ers.parts.fcersdatahistory.table.Controller.getCurrentRow().getTalonNumT1() != null)
			if (currentRow.getTalonStateT1() != null) {
				DictTalonStateLOV lov = new DictTalonStateLOV();
				// getLov is called before each lookup in this method; its return value is not
				// kept.
				lov.getLov();
				View.talonStateT1.setText(lov.getNameByValue(currentRow
						.getTalonStateT1().toString()));
			}
		// Номер РС
		if (currentRow.getErsNum() != null) {
			// Written only when the record has a number. Otherwise the field keeps whatever text
			// it already had.
			View.rsNum.setText(currentRow.getErsNum().toString());
		}

		// Тип услуги
		if (currentRow.getIdDictServiceType() != null) {
			// Unlike rsNum, the service type is explicitly cleared when absent, so text from an
			// earlier record does not remain.
			DictServiceTypeLOV lov = new DictServiceTypeLOV();
			View.serviceType.setText(lov.getNameByValue(currentRow
					.getIdDictServiceType().toString()));
		} else
			View.serviceType.setText("");

		// The second-talon label is filled only when getIdT2 is positive and a state is set, so an
		// id of 0 counts as no talon.
		if (currentRow.getIdT2() != null
				&& currentRow.getIdT2().intValue() > 0)
			if (currentRow.getTalonStateT2() != null) {
				DictTalonStateLOV lov = new DictTalonStateLOV();
				lov.getLov();
				View.talonStateT2.setText(lov.getNameByValue(currentRow
						.getTalonStateT2().toString()));
			}
		// For talons 3-1 and 3-2, a non-null id is enough; no positive check is made.
		if (currentRow.getIdT31() != null) {
			if (currentRow.getTalonStateT31() != null) {
				DictTalonStateLOV lov = new DictTalonStateLOV();
				lov.getLov();
				View.talonStateT31.setText(lov.getNameByValue(currentRow
						.getTalonStateT31().toString()));
			}
		}

		if (currentRow.getIdT32() != null) {
			if (currentRow.getTalonStateT32() != null) {
				DictTalonStateLOV lov = new DictTalonStateLOV();
				lov.getLov();
				View.talonStateT32.setText(lov.getNameByValue(currentRow
						.getTalonStateT32().toString()));
			}
		}

		// Both tests read getTalonStateT1Extra, first on the table row and then on currentRow, so
		// the label is set only when both records have that state.
		if (ru.quarara.fss.ers.parts.fcersdatahistory.table.Controller.getCurrentRow().getTalonStateT1Extra() != null)
			if (currentRow.getTalonStateT1Extra() != null) {
				DictTalonStateLOV lov = new DictTalonStateLOV();
				lov.getLov();
				View.talonState1ExtraText.setText(lov.getNameByValue(currentRow.getTalonStateT1Extra().toString()));
			}

		// The obstetric status text is replaced by its dictionary name, in a widget that is itself
		// bound to the obstetricStatus property.
		if (currentRow.getObstetricStatus() != null) {
			DictObstetricStatusLOV lov = new DictObstetricStatusLOV();
			lov.getLov();
			View.obstetricStatus.setText(lov.getNameByValue(currentRow
					.getObstetricStatus().toString()));
		}
		
		// Clearing the flag last means this method requires setDirty(MDirtyable) to have run.
		dirty.setDirty(false);
	}

	/**
	 * Сохранение
	 */
	public static void save() {
		// Normalises the date hours, rebuilds every binding on currentRow and then copies model
		// values into the widgets. The hour change made by checkDates reaches the widgets only
		// through updateTargets, because POJO properties do not notify the bindings.
		checkDates();
		ctx.dispose();
		bindValues();
		ctx.updateTargets();
	}

	/**
	 * Получить данные РС из ЭРС
	 * @return listener
	 */
	static Listener getGetRsToolItemListener() {
		return new Listener() {

			public void handleEvent(Event event) {
				// Refuses to run while the card has unsaved edits and shows the savebeforeget
				// error instead.
				if (!dirty.isDirty()) {

					// Each dialog in this class gets a new top-level Shell.
					Shell shell = new Shell();
					GetRsDialog dialog = new GetRsDialog(shell, "", "",
							null, false, currentRow);
					dialog.create();
					// open() returns 0 (Window.OK) when the dialog is confirmed. Only then are the
					// widgets refreshed from currentRow and the flag cleared.
					if (dialog.open() == 0) {
						FcErsDataHistoryDAO dao = new FcErsDataHistoryDAO();
						dao.select();

						save();
						ctx.dispose();
						bindValues();
						ctx.updateTargets();
						// updateTargets runs after the dirty listener has been reattached, so any
						// widget it changes would set the flag. Clearing it here leaves the part
						// clean.
						setDirty(false);
					}
				} else {
					Logger.showError(MessageBundle.savebeforeget);
				}
			}
		};
	}
	
	/**
	 *
	 * Направить сведения о ребенке/Получить сведения о регистрации рождения ребенка
	 */
	static Listener getSendRsChildToolItemListener() {
		return new Listener() {

			public void handleEvent(Event event) {
				// Same guard as the get listener: with unsaved edits, only the savebeforeget error
				// is shown.
				if (!dirty.isDirty()) {
					Shell shell = new Shell();

					FcRecipientDAO daoR = new FcRecipientDAO();
					FcRecipient recipient = new FcRecipient();
					// If a recipient is already linked to this record's id, it is used as is.
					// Otherwise one is assembled from the card's fields, marked as a child with
					// isChildren 1 and with numErs set to the record id.
					if (daoR.findByErsChildren(getCurrentRow().getId()) != null)
						recipient = daoR.findByErsChildren(getCurrentRow()
								.getId());
					else {
						recipient.setBirthday(getCurrentRow().getBirthday());
						recipient
						.setConcealmentAddressReson(getCurrentRow()
								.getConcealmentAddressReason());
						recipient
						.setConcealmentdocUlReson(getCurrentRow()
								.getConcealmentDocUlReason());
						recipient
						.setConcealmentPolisReson(getCurrentRow()
								.getConcealmentPolisReason());
						recipient
						.setConcealmentSnilsReson(getCurrentRow()
								.getConcealmentSnilsReason());
						recipient.setDocDtUl(getCurrentRow().getDocDtUl());
						recipient.setDocNumUl(getCurrentRow().getDocNumUl());
						recipient.setDocOrganUl(getCurrentRow()
								.getDocOrganUl());
						recipient.setDocSerUl(getCurrentRow().getDocSerUl());
						recipient.setIdDictdocUlType(getCurrentRow()
								.getIdDictDocUlType());
						recipient.setIsChildren(1);
						recipient.setName(getCurrentRow().getName());
						recipient.setNumErs(getCurrentRow().getId());
						recipient.setPatronimic(getCurrentRow().getPatronimic());
						recipient.setPolisOmsBeginDt(getCurrentRow()
								.getPolisOmsBeginDt());
						recipient.setPolisOmsNum(getCurrentRow().getPolisOmsNum());
						recipient.setRecipientAddress(getCurrentRow()
								.getRecipientAddress());
						recipient.setSnils(getCurrentRow().getSnils());
						recipient.setSurname(getCurrentRow().getSurname());
						recipient.setConfirmFlag(getCurrentRow().getConfirmFlag()); 
					}

					SendRsChildDialog dialog = new SendRsChildDialog(shell,
							View.rsNum.getText(), "",
							true, getCurrentRow(), recipient);
					dialog.create();
					// On confirmation, the children are fetched by ersNum when one exists. A null
					// list skips the part switch, but the save-and-rebind sequence further down
					// still runs.
					if (dialog.open() == 0) {

						FcErsChildrenDAO daoC = new FcErsChildrenDAO();
						List<FcErsChildren> child = null;
						
						if (currentRow.getErsNum() != null)
							child = daoC.findByErsNum(currentRow.getErsNum());
						// exitErs is called with the table View class before the card part is
						// activated.
						PartToolbar
								.exitErs(ru.quarara.fss.ers.parts.fcersdatahistory.table.View.class);
						if (child != null)
						{
							E4LifeCycle.changeParts(E4LifeCycle.getPartService(),
									View.class.getName());
							// setCurrentRow(currentRow) keeps the same record. The bindValues that
							// follows attaches its fields to the widgets of the activated part.
							setCurrentRow(currentRow);
							setAllFieldsEnabled();
							
							setFocusRSCode();
							
							bindValues();
							
							// The menu refresh key is the card View class name with the suffix
							// _Open, sent through the event broker.
							MenuManager.refresh(
									View.class.getName() + "_Open",
									E4LifeCycle.getEventBroker());

						}

						save();
						ctx.dispose();
						bindValues();
						ctx.updateTargets();

						setDefaults();
					} else {
						PartToolbar
								.exitErs(ru.quarara.fss.ers.parts.fcersdatahistory.table.View.class);
						E4LifeCycle.changeParts(E4LifeCycle.getPartService(),
								View.class.getName());
						setCurrentRow(currentRow);
						setAllFieldsEnabled();
						
						setFocusRSCode();
						bindValues();							
						MenuManager.refresh(
								View.class.getName() + "_Open",
								E4LifeCycle.getEventBroker());

						save();
						ctx.dispose();
						bindValues();
						ctx.updateTargets();

						setDefaults();
					}
				} else {
					Logger.showError(MessageBundle.savebeforeget);
				}
			}
		};
	}
	/**
	 * Получить результат обработки
	 * @return listener
	 */
	static Listener getResultToolItemListener() {
		return new Listener() {
			public void handleEvent(Event event) {
				// Delegates to getResult, which asks for confirmation itself.
				getResult();
			}
		};
	}
	
	/**
	 * Получить статус беременности
	 * @return listener
	 */
	static Listener getStatusResultToolItemListener() {
		return new Listener() {
			public void handleEvent(Event event) {
				getStatusResult();
			}
		};
	}
	
	/**
	 * Получить результат заявления о посещении
	 * @return listener
	 */
	static Listener getVisitResultToolItemListener() {
		return new Listener() {
			public void handleEvent(Event event) {
				getVisitResult();
			}
		};
	}
	

	/**
	 * Отменить посещение
	 * @return listener
	 */
	static Listener getCancelVisitResultToolItemListener() {
		return new Listener() {
			public void handleEvent(Event event) {
				Shell shell = new Shell();
				// cancelVisit runs only if the user confirms. The delete listener below follows
				// the same pattern with its own warning text.
				if (MessageDialog.openConfirm(shell,
						MessageBundle.messheadwarning,
						MessageBundle.messwarning1)) {
					cancelVisit();
				}
			}
		};
	}
	
	/**
	 * Удалить посещение
	 * @return listener
	 */
	static Listener getDeleteVisitResultToolItemListener() {
		return new Listener() {
			public void handleEvent(Event event) {
				Shell shell = new Shell();
				if (MessageDialog.openConfirm(shell,
						MessageBundle.messheadwarning,
						MessageBundle.messwarning2)) {
					deleteVisit();
				}
			}
		};
	}

	/**
	 * Печать краткой формы ЭРС
	 * @return listener
	 */
	static Listener printToolItemListener() {
		return new Listener() {
			public void handleEvent(Event event) {
				// Short-form print; printFullToolItemListener below differs only in calling
				// printFull.
				print();
			}
		};
	}

	/**
	 * Печать полной формы ЭРС
	 * @return listener
	 */
	static Listener printFullToolItemListener() {
		return new Listener() {
			public void handleEvent(Event event) {
				printFull();
			}
		};
	}

	/**
	 * Получение результата
	 */
	public static void getResult() {
		Shell shell = new Shell();
		
		// The table part's selected row drives the lookup and the dialog, but afterwards the
		// record is reloaded by the card's currentRow id, so both are expected to refer to the
		// same record.
		FcErsDataHistory row = ru.quarara.fss.ers.parts.fcersdatahistory.table.Controller.getCurrentRow();
		
		if (row != null) {
			if (!(MessageDialog.openConfirm(shell,
					MessageBundle.messheadwarning,
					MessageBundle.messwarningerschild)))
				return;

			String idCh = "";
			FcErsChildrenDAO daoCh = new FcErsChildrenDAO();
			// Only the first child returned for the ERS number supplies the request id. A null or
			// empty list leaves the id empty, which leads to the senderrorlabel error.
			List<FcErsChildren> childs = daoCh.findByErsNum(row.getErsNum());

			if (childs != null) {
				if (childs.size() > 0) {
					idCh = childs.get(0).getRequestId();
					System.out.println(idCh);
				}
			}

			if (idCh != null && !idCh.equals("")) {
				String type = "GTW-ERS-REGISTER-CHILD-ERS";
				GetResultDialog dialog = new GetResultDialog(shell, idCh,
						type, true, null, null, row, null);
				dialog.create();
				// The dialog's return code is ignored: the record is reloaded and the card
				// refreshed whether the dialog was confirmed or cancelled.
				dialog.open();

				FcErsDataHistoryDAO dao = new FcErsDataHistoryDAO();
				FcErsDataHistory newRow = dao.findByRsId(currentRow
						.getId());

				E4LifeCycle.changeParts(E4LifeCycle.getPartService(),
						View.class.getName());
				// The reloaded record is a separate object, and setCurrentRow followed by
				// bindValues moves the bindings onto it. If findByRsId returns null, getCurrentRow
				// later hands out empty placeholders.
				setCurrentRow(newRow);
				setAllFieldsEnabled();

				setFocusRSCode();

				bindValues();

				MenuManager.refresh(View.class.getName()
						+ "_Open", E4LifeCycle.getEventBroker());

				save();
				ctx.dispose();
				bindValues();
				ctx.updateTargets();

				setDefaults();

			} else

				Logger.showError(MessageBundle.senderrorlabel);
		} else
			Logger.showError(MessageBundle.errornocurrentrs);

	}

	/**
	 * Получение результата на состояние беременности
	 */
	public static void getStatusResult() {
		Shell shell = new Shell();

		FcErsDataHistory row = ru.quarara.fss.ers.parts.fcersdatahistory.table.Controller.getCurrentRow();

		if (row != null) {
			if (!(MessageDialog.openConfirm(shell,
					MessageBundle.messheadwarning,
					MessageBundle.messwarningersstatelbl)))
				return;

			String idCh = "";
			FcErsObstetricStatusDAO daoCh = new FcErsObstetricStatusDAO();
			// The DAO lookup runs up to three times with the same ERS number. The request id is
			// taken only when both the status record and its id are present.
			if (daoCh.findByErsNum(row.getErsNum()) != null)
				if (daoCh.findByErsNum(row.getErsNum()).getRequestId() != null)
					idCh = daoCh.findByErsNum(row.getErsNum()).getRequestId();

			if (idCh != null && !idCh.equals("")) {
				String type = "GTW-ERS-REGISTER-OBSTETRIC-STATUS";
				GetResultDialog dialog = new GetResultDialog(shell, idCh,
						type, true, null, null, row, null);
				dialog.create();
				// Unlike getResult, the refresh happens only when the dialog returns 0. A second
				// setDefaults after setDirty clears the flag once more and relabels the fields.
				if (dialog.open() == 0) {

					FcErsDataHistoryDAO dao = new FcErsDataHistoryDAO();
					dao.select();

					save();
					ctx.dispose();
					bindValues();
					ctx.updateTargets();
					setDirty(false);

					setDefaults();
				}
			} else

				Logger.showError(MessageBundle.senderrorlabel);
		} else
			Logger.showError(MessageBundle.errornocurrentrs);

	}
	
	/**
	 * Получение статуса посещения
	 */
	public static void getVisitResult() {
		Shell shell = new Shell();
		
		// Needs a selected row in the visit table. With several rows selected, only the first is
		// used.
		if (View.visitTableViewer.getTable().getSelection().length == 0) {
			Logger.showError(MessageBundle.messelectrowforoperation);
			return;
		}
		
		FcErsDataHistory row = ru.quarara.fss.ers.parts.fcersdatahistory.table.Controller
				.getCurrentRow();
		
		// The cast assumes every item in the visit table carries an FcErsVisitInfo as its data.
		FcErsVisitInfo rowVisit = (FcErsVisitInfo) View.visitTableViewer.getTable().getSelection()[0].getData();
		
		if (rowVisit != null) {
			if (!(MessageDialog.openConfirm(shell,
					MessageBundle.messheadwarning,
					MessageBundle.messwarningersvisitlbl)))
				return;

			// The request id comes from the selected visit itself rather than from a DAO lookup by
			// ERS number.
			String idCh = rowVisit.getRequestId();

			if (idCh != null && !idCh.equals("")) {
				String type = "GTW-ERS-PUT-VISIT-INFO";
				GetResultDialog dialog = new GetResultDialog(shell, idCh,
						type, true, null, null, row, rowVisit);
				dialog.create();
				dialog.open();

				FcErsDataHistoryDAO dao = new FcErsDataHistoryDAO();
				FcErsDataHistory newRow = dao.findByRsId(currentRow
						.getId());

				E4LifeCycle.changeParts(E4LifeCycle.getPartService(),
						View.class.getName());
				setCurrentRow(newRow);
				setAllFieldsEnabled();

				setFocusRSCode();

				bindValues();

				MenuManager.refresh(View.class.getName()
						+ "_Open", E4LifeCycle.getEventBroker());

				save();
				ctx.dispose();
				bindValues();
				ctx.updateTargets();

				setDefaults();

			} else

				Logger.showError(MessageBundle.senderrorlabel);
		} else
			Logger.showError(MessageBundle.errornocurrentrsvisitinfo);
	}

	/**
	 * Отменить посещения
	 */
	public static void cancelVisit() {
		Shell shell = new Shell();
		
		FcErsContractDAO daoC = new FcErsContractDAO();
		
		// More than one contract in state 1 blocks the action. An empty selection is checked
		// below.
		if (daoC.findByState(1) != null && daoC.findByState(1).size() > 1) {
			Logger.showError(MessageBundle.contracttoomanyerror);
			return;
		}

		FcErsDataHistory row = ru.quarara.fss.ers.parts.fcersdatahistory.table.Controller
				.getCurrentRow();

		// A visit row must be selected first, because the selection array is otherwise empty.
		if (View.visitTableViewer.getTable().getSelection().length == 0) {
			Logger.showError(MessageBundle.messelectrowforoperation);
			return;
		}

		FcErsVisitInfo rowVisit = (FcErsVisitInfo) View.visitTableViewer.getTable().getSelection()[0].getData();

		if (rowVisit != null) {
			// The dialog receives the table part's row and the selected visit. After it closes,
			// the card is refreshed regardless of how it was closed.
			VisitInfoDialog dialog = new VisitInfoDialog(shell, false, row,
					rowVisit, true, null);
			dialog.create();
			dialog.open();

			E4LifeCycle.changeParts(E4LifeCycle.getPartService(),
					View.class.getName());
			setCurrentRow(currentRow);
			setAllFieldsEnabled();

			setFocusRSCode();

			bindValues();

			MenuManager.refresh(View.class.getName() + "_Open",
					E4LifeCycle.getEventBroker());

			save();
			ctx.dispose();
			bindValues();
			ctx.updateTargets();

			setDefaults();

		} else
			Logger.showError(MessageBundle.errornocurrentrsvisitinfo);
	}
	
	/**
	 * Удалить посещения
	 */
	public static void deleteVisit() {
		
		// No confirmation is asked here; getDeleteVisitResultToolItemListener asks before calling
		// this method.
		if (View.visitTableViewer.getTable().getSelection().length == 0) {
			Logger.showError(MessageBundle.messelectrowforoperation);
			return;
		}

		FcErsVisitInfo rowVisit = (FcErsVisitInfo) View.visitTableViewer.getTable().getSelection()[0].getData();

		if (rowVisit != null) {
			
			FcErsVisitInfoDAO dao = new FcErsVisitInfoDAO();
			// The visit is removed through the DAO immediately, and only then does the refresh
			// sequence run on the unchanged currentRow.
			dao.delete(rowVisit);

			E4LifeCycle.changeParts(E4LifeCycle.getPartService(),
					View.class.getName());
			setCurrentRow(currentRow);
			setAllFieldsEnabled();

			setFocusRSCode();

			bindValues();

			MenuManager.refresh(View.class.getName() + "_Open",
					E4LifeCycle.getEventBroker());

			save();
			ctx.dispose();
			bindValues();
			ctx.updateTargets();

			setDefaults();
			
		} else
			Logger.showError(MessageBundle.errornocurrentrsvisitinfo);
	}

	/**
	 * Печать краткой формы РС
	 */
	public static void print() {
		try {
			// Builds an Orika facade that includes FcErsDataHistoryMapper, maps currentRow into
			// the print model and prints it with the short titles and template. printFull differs
			// only in its titles and template name. Any exception is only printed as a stack
			// trace.
			FcErsDataHistoryMapper customMapper = new FcErsDataHistoryMapper();
			MapperFacade mapper = MapperUtils.createCustomMapper(FcErsDataHistory.class,
					FcErsDataHistoryPrint.class, customMapper);
			FcErsDataHistoryPrint dataPrint = mapper
					.map(currentRow, FcErsDataHistoryPrint.class);
			String templateName = "fcersdatahistoryshort";
			Printer.print(dataPrint,
					FcErsDataHistoryPrintTitles.FOR_SHORT_PRINT, templateName,
					FcErsDataHistoryPrint.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Печать полной формы РС
	 */
	public static void printFull() {
		try {
			FcErsDataHistoryMapper customMapper = new FcErsDataHistoryMapper();
			MapperFacade mapper = MapperUtils.createCustomMapper(FcErsDataHistory.class,
					FcErsDataHistoryPrint.class, customMapper);
			FcErsDataHistoryPrint dataPrint = mapper
					.map(currentRow, FcErsDataHistoryPrint.class);
			String templateName = "fcersdatahistoryfull";
			Printer.print(dataPrint, FcErsDataHistoryPrintTitles.FOR_FULL_PRINT,
					templateName, FcErsDataHistoryPrint.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Получить талоны
	 * @return listener
	 */
	static Listener getGetTalonsToolItemListener() {
		return new Listener() {
			public void handleEvent(Event event) {
				// Nothing happens when the organisation preferences fail validation.
				if (Prefs.validateOrgPreferencesErs()) {
					FcErsContractDAO daoContract = new FcErsContractDAO();
					
					// Only a null result from findByState(1) blocks the dialog here.
					if (daoContract.findByState(1) == null) {
						Logger.showError(MessageBundle.contractnotexisterror);
						return;
					}
					
					// A record in ERS state 3 cannot get talons and shows erroraddtalonstoers
					// instead.
					if (currentRow.getIdDictErsState() != null && currentRow.getIdDictErsState() == 3) {
						Logger.showError(MessageBundle.erroraddtalonstoers);
						return;
					}
					
					
					Shell shell = new Shell();
					GetTalonDialog dialog = new GetTalonDialog(shell, false);

					// The dialog receives the current record before create() is called.
					dialog.setCurrentRow(currentRow);
					
					dialog.create();
					dialog.open();
				} 
			}
		};
	}
	
	/**
	 * Изменение статуса РС
	 * @return listener
	 */
	static Listener getChangeStatusToolItemListener() {
		return new Listener() {
			public void handleEvent(Event event) {
				Shell shell = new Shell();
				FcErsContractDAO dao = new FcErsContractDAO();
				
				// Exactly one contract in state 1 is required. More than one shows
				// contracttoomanyerror, and a null or empty result falls through to
				// contractnotexisterror.
				if (dao.findByState(1) != null && dao.findByState(1).size() == 1 ) {
					// This local shadows the static field. Because getCurrentRow never returns
					// null, only a missing ERS number leads to errornocurrentrs.
					FcErsDataHistory currentRow = getCurrentRow();
					FcErsObstetricStatusDAO daoC = new FcErsObstetricStatusDAO();
					
					FcErsObstetricStatus statusRow = new FcErsObstetricStatus();

					if (currentRow != null && currentRow.getErsNum() != null) {
						// statusRow is replaced by whatever the DAO returns for the ERS number,
						// and that value, possibly null, goes into the dialog.
						statusRow = daoC.findByErsNum(currentRow.getErsNum());
						ChangeStateRsDialog dialog = new ChangeStateRsDialog(shell,
								true, currentRow, statusRow);
						dialog.create();
						dialog.open();
					} else {
						Logger.showError(MessageBundle.errornocurrentrs);
					}
				}
				else 
					if (dao.findByState(1) != null && dao.findByState(1).size() > 1) {
						Logger.showError(MessageBundle.contracttoomanyerror);
						return;
					}
					else
						Logger.showError(MessageBundle.contractnotexisterror);
				
			}
		};
	}

	/**
	 * Просмотр и отправка заявления о посещении
	 * @return listener
	 */
	static Listener getVisitInfoToolItemListener() {
		return new Listener() {
			public void handleEvent(Event event) {
				Shell shell = new Shell();
				
				FcErsContractDAO dao = new FcErsContractDAO();
				
				// Here only more than one contract in state 1 blocks the action; having none is
				// let through.
				if (dao.findByState(1) != null && dao.findByState(1).size() > 1) {
					Logger.showError(MessageBundle.contracttoomanyerror);
					return;
				}

				FcErsDataHistory currentRow = getCurrentRow();
				FcErsVisitInfoDAO daoC = new FcErsVisitInfoDAO();

				FcErsVisitInfo statusRow = new FcErsVisitInfo();

				FcErsVisitInfo lastSuccessVisit = new FcErsVisitInfo();
				
				if (currentRow != null && currentRow.getErsNum() != null) {
					// The dialog gets both the last visit and the last successfully sent visit for
					// this ERS number. Afterwards the card is refreshed whatever the dialog
					// returned.
					statusRow = daoC.findLastByErsNum(currentRow.getErsNum());
					lastSuccessVisit = daoC.findLastSuccessSentByErsNum(currentRow.getErsNum()); 
					
					VisitInfoDialog dialog = new VisitInfoDialog(shell, true, 
							currentRow, statusRow, false, lastSuccessVisit);
					dialog.create();
					dialog.open();

					E4LifeCycle.changeParts(E4LifeCycle.getPartService(),
							View.class.getName());
					setCurrentRow(currentRow);
					setAllFieldsEnabled();

					setFocusRSCode();

					bindValues();

					MenuManager.refresh(
							View.class.getName() + "_Open",
							E4LifeCycle.getEventBroker());

					save();
					ctx.dispose();
					bindValues();
					ctx.updateTargets();

					setDefaults();

				} else {
					Logger.showError(MessageBundle.errornocurrentrs);
				}
			}
		};
	}
	
	/**
	 * Отправить сведения об изменении РС
	 * @return listener
	 */
	static Listener getSendChangeErsDataToolItemListener() {
		return new Listener() {
			public void handleEvent(Event event) {
				// Does nothing while the card has unsaved edits, and unlike the get listeners it
				// shows no message.
				if (!dirty.isDirty()) {
					Shell shell = new Shell();
					
					SendChangeErsDataDialog dialog = new SendChangeErsDataDialog(shell,
							currentRow);
					dialog.create();
					dialog.open();

				}
			} 
		};
	}

	
	/**
	 * Получить результат на сведения об изменении РС
	 */
	static Listener getResultChangeErsDataToolItemListener() {
		return new Listener() {
			public void handleEvent(Event event) {
				Shell shell = new Shell();
				FcErsDataHistory row = currentRow;
				FcErsCertDAO dao = new FcErsCertDAO();
				
				// Without a certificate record for ersNum the id stays empty and an error is shown.
				String id = "";
				if (dao.findByErsNum(currentRow.getErsNum()) != null)
					id = dao.findByErsNum(currentRow.getErsNum()).getRequestId();
				
				if (id != null && !id.equals("")) {
					String type = "GTW-ERS-CREATE-ERS";
					GetResultDialog dialog = new GetResultDialog(shell, id,
							type, true, null, null, row, null);
					dialog.create();
					// Both outcomes of the dialog call saveResultChangeErsData in the same way.
					if (dialog.open() == 0) 
						saveResultChangeErsData();
					else
						saveResultChangeErsData();

				} else {
					Logger.showError(MessageBundle.senderrorlabel);
				}
			}
		};
	}
	
	private static void saveResultChangeErsData() {
		FcErsDataHistoryDAO dao1 = new FcErsDataHistoryDAO();
		// Replaces currentRow with a freshly loaded copy without rebinding, so the existing
		// bindings keep observing the previous object. Before View.save, four widgets are set
		// directly from the new copy. The method expects pregn12wFlag and pregnTimeErs to be
		// non-null, because the first is unboxed for the comparison and the second has toString
		// called on it.
		currentRow = dao1.findByRsId(currentRow.getId());
		// The checkbox is ticked only when the flag equals 1; any other value clears it.
		View.pregnFlag.setSelection(currentRow.getPregn12wFlag() == 1);
		View.recipientRegistrationDt.setValue(currentRow.getRecipientRegistrationDt());
		View.estimatedBirthDt.setValue(currentRow.getEstimatedBirthDate());
		View.pregnancyTime.setText(currentRow.getPregnTimeErs().toString());
		View.save();
		// setDefaults then relabels the dictionary fields from the new record and clears the dirty
		// flag.
		setDefaults();
	}
	
	/**
	 * Класс сортировки таблицы посещений
	 */
	public static class TableViewerComparator extends ViewerComparator {
		/**
		 * Column currently sorted on. compare handles indexes 0 to 3 and returns 0 for any other.
		 */
		private int propertyIndex;
		private static final int DESCENDING = 1;
		/**
		 * The initialiser value is overwritten in the constructor, so a new comparator starts
		 * ascending.
		 */
		private int direction = DESCENDING;

		/**
		 * Starts on column 0 with direction 0, meaning ascending. A first click on column 0
		 * therefore toggles to descending, and a first click on any other column also sets
		 * descending.
		 */
		public TableViewerComparator() {
			this.propertyIndex = 0;
			direction = 0;
		}

		public int getDirection() {
			// 0 maps to SWT.UP and 1 maps to SWT.DOWN.
			return direction == 0 ? SWT.UP : SWT.DOWN;
		}

		/**
		 * Trace from the initial state (column 0, direction 0): clicking column 0 gives (0, 1),
		 * descending; clicking it again gives (0, 0), ascending; clicking column 2 then gives (2,
		 * 1), descending.
		 */
		public void setColumn(int column) {
			if (column == this.propertyIndex) {
				// Same column as last sort; toggle the direction
				direction = 1 - direction;
			} else {
				// New column; do a descending sort
				this.propertyIndex = column;
				direction = DESCENDING;
			}
		}

		/**
		 * In every column, a null value sorts before a non-null one before the direction is
		 * applied, so in descending order nulls end up last. Two nulls compare equal.
		 */
		public int compare(Viewer viewer, Object o1, Object o2) {
			FcErsVisitInfo d1 = (FcErsVisitInfo) o1;
			FcErsVisitInfo d2 = (FcErsVisitInfo) o2;
			int rc = 0;
			switch (propertyIndex) {
			case 0:
				Date obj1 = d1.getVisitDate();
				Date obj2 = d2.getVisitDate();
				if (obj1 == null) {
					rc = (obj2 == null) ? 0 : -1;
				} else {
					rc = (obj2 == null) ? 1 : obj1.compareTo(obj2);
				}
				break;
			case 1:
				Date obj11 = d1.getSchedDate();
				Date obj22 = d2.getSchedDate();
				if (obj11 == null) {
					rc = (obj22 == null) ? 0 : -1;
				} else {
					rc = (obj22 == null) ? 1 : obj11.compareTo(obj22);
				}
				break;
			case 2:
				// Column 2 compares the displayed state names, not the codes. A state of null or 0
				// becomes an empty string, which sorts before any name, and a new LOV is loaded on
				// every comparison. String.compareTo is case-sensitive.
				DictChildrenStateLOV lov = new DictChildrenStateLOV();
				lov.getLov();
				String status1 = "";
				String status2 = "";
				
				if (d1.getIdState() == null || d1.getIdState() == 0) 
					status1 = "";
				else
					status1 = lov.getNameByValue(d1.getIdState().toString());
				
				if (d2.getIdState() == null || d2.getIdState() == 0) 
					status2 = "";
				else
					status2 = lov.getNameByValue(d2.getIdState().toString());
				
				if (status1 == null) {
					rc = (status2 == null) ? 0 : -1;
				} else {
					rc = (status2 == null) ? 1 : status1.compareTo(status2);
				}
				break;
			case 3:
				// Pregnancy time is compared as Integer, so 9 sorts before 12, which would not
				// happen if the values were compared as text.
				Integer obj13 = d1.getPregnTime();
				Integer obj23 = d2.getPregnTime();
				if (obj13 == null) {
					rc = (obj23 == null) ? 0 : -1;
				} else {
					rc = (obj23 == null) ? 1 : obj13.compareTo(obj23);
				}
				break;

			default:
				rc = 0;
			}
			// If descending order, flip the direction
			if (direction == DESCENDING) {
				// Negating flips every result. For example, 12 against 9 gives 1, which becomes
				// -1, so 12 comes first in descending order.
				rc = -rc;
			}
			return rc;
		}
	}
	
}
