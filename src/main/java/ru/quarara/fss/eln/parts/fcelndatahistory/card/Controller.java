/*
 * Drives the card screen for one record held in the static currentRow. bindValues ties the static
 * View widgets to that record through one shared DataBindingContext. The listeners here swap
 * dictionary indexes for codes, switch fields between required and enabled, and mark the part
 * dirty. The toolbar handlers cover save, moving along prevLnCode/nextLnCode, sending, fetching,
 * cancelling, signing and printing. State is static and shared with View and with the table
 * Controller's current row, so whenever currentRow is replaced (save, refreshCard) the context is
 * disposed, rebound and pushed to the widgets with updateTargets. setDirty(MDirtyable) must run
 * before anything touches the dirty flag, and printing goes from JAXB XML through an XSLT template
 * into FOP to get a PDF.
 */
package ru.quarara.fss.eln.parts.fcelndatahistory.card;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.StringWriter;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.transform.Result;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.TransformerFactoryConfigurationError;
import javax.xml.transform.sax.SAXResult;
import javax.xml.transform.stream.StreamSource;

import org.apache.fop.apps.FOUserAgent;
import org.apache.fop.apps.Fop;
import org.apache.fop.apps.FopFactory;
import org.eclipse.core.databinding.Binding;
import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.core.databinding.UpdateValueStrategy;
import org.eclipse.core.databinding.beans.PojoProperties;
import org.eclipse.core.databinding.conversion.Converter;
import org.eclipse.core.databinding.observable.ChangeEvent;
import org.eclipse.core.databinding.observable.IChangeListener;
import org.eclipse.core.databinding.observable.list.IObservableList;
import org.eclipse.core.runtime.FileLocator;
import org.eclipse.e4.ui.model.application.ui.MDirtyable;
import org.eclipse.e4.ui.workbench.modeling.EPartService;
import org.eclipse.jface.databinding.swt.WidgetProperties;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.window.Window;
import org.eclipse.nebula.widgets.datechooser.DateChooserCombo;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseTrackListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.Printer;
import ru.quarara.fss.common.ProjectDefaults;
import ru.quarara.fss.common.barcode.BarCodeGenerator;
import ru.quarara.fss.common.custom.DateChooserComboObservableValue;
import ru.quarara.fss.common.custom.PrintForm;
import ru.quarara.fss.common.custom.RadioGroupObservableValue;
import ru.quarara.fss.common.custom.ReasonEnum;
import ru.quarara.fss.common.custom.ResourceManager;
import ru.quarara.fss.common.db.control.FcElnDataHistoryDAO;
import ru.quarara.fss.common.db.control.FcElnPeriodsDAO;
import ru.quarara.fss.common.db.control.FcReestrErrorsDAO;
import ru.quarara.fss.common.db.control.RefLnNumbersDAO;
import ru.quarara.fss.common.db.model.FcElnDataHistory;
import ru.quarara.fss.common.db.model.FcElnDataHistoryList;
import ru.quarara.fss.common.db.model.FcElnPeriods;
import ru.quarara.fss.common.db.model.RefLnNumbers;
import ru.quarara.fss.common.lov.DictBreachCodeLOV;
import ru.quarara.fss.common.lov.DictFamRelationLOV;
import ru.quarara.fss.common.lov.DictLnReasonLOV;
import ru.quarara.fss.common.lov.DictMedConditionsLOV;
import ru.quarara.fss.common.lov.DictMedResultLOV;
import ru.quarara.fss.common.lov.DictMseInvalidGroupLOV;
import ru.quarara.fss.common.security.signature.CryptoAPISigner;
import ru.quarara.fss.common.validators.ComboValidator;
import ru.quarara.fss.common.validators.Converters;
import ru.quarara.fss.common.validators.Restrictor;
import ru.quarara.fss.common.validators.Utils;
import ru.quarara.fss.eln.E4LifeCycle;
import ru.quarara.fss.eln.dialogs.CancelLnDialog;
import ru.quarara.fss.eln.dialogs.CertDialog;
import ru.quarara.fss.eln.dialogs.GetLnNumRangeDialog;
import ru.quarara.fss.eln.dialogs.GetLnsDialog;
import ru.quarara.fss.eln.dialogs.SendLnDialog;
import ru.quarara.fss.eln.menu.MenuManager;
import ru.quarara.fss.eln.parts.fcelndatahistory.card.print.LnPrintPreferences;
import ru.quarara.fss.eln.preferences.Prefs;

/**
 * The instance holds no fields of its own: all state is static, and an instance is needed only to
 * call cleanCurrentRow, setView and the two period-signature setters, and to construct the inner
 * LnSelectPeriodListener.
 */
public class Controller {

	/**
	 * Created on the first getInstance call and reused afterwards.
	 */
	private static Controller instance = null;
	/**
	 * Fully qualified class name, passed as the source tag to every Logger.log call in this class.
	 */
	private static String location = Controller.class.getName(); 

	/**
	 * Dirty flag of the hosting part, assigned through setDirty(MDirtyable). The dirty listener,
	 * setDefaults, sendLn and the navigation and server listeners all dereference it, so it must
	 * be assigned before the card is bound or used.
	 */
	private static MDirtyable dirty;
	/**
	 * The record shown on the card. bindValues binds to this exact object, so after it is replaced
	 * the widgets keep showing the old object until bindValues runs again.
	 */
	private static FcElnDataHistory currentRow = new FcElnDataHistory(); /*Текущий ЛН*/
	/**
	 * Filled from the settings dialog when the blank form is printed, then handed to transform; it
	 * stays null until the first such print.
	 */
	public static LnPrintPreferences printPrefs; //Настройки печати

	//binding context
	static DataBindingContext ctx = new DataBindingContext();
	
	/*MVC view*/
	private static View view; //View компонент

	/**
	 * Слушатель выбора группы инвалидности: подставляет код из справочника
	 */
	static SelectionListener mseInvalidGroupLsnr = new SelectionListener() {
		
		@Override
		public void widgetSelected(SelectionEvent e) {
			// An index of -1 means nothing is selected. Otherwise the combo text becomes the
			// dictionary value at the same index, which relies on the LOV array being in the same
			// order as the combo items.
			int index = View.mseInvalidGroup.getSelectionIndex();;
			if (index != -1) 
				View.mseInvalidGroup.setText(new DictMseInvalidGroupLOV().getLov()[index].getValue());
		}
		
		@Override
		public void widgetDefaultSelected(SelectionEvent e) {
		}
	};
	static SelectionListener mseResultLsnr = new SelectionListener() {
		
		@Override
		public void widgetSelected(SelectionEvent e) {
			// Same index-to-value substitution as above, taken from DictMedResultLOV.
			int index = View.mseResult.getSelectionIndex();;
			if (index != -1) 
				View.mseResult.setText(new DictMedResultLOV().getLov()[index].getValue());
		}
		
		@Override
		public void widgetDefaultSelected(SelectionEvent e) {
		}
	};

	/**
	 * Слушатель изменений привязанных полей: помечает карточку как изменённую
	 */
	static IChangeListener dirtyListener = new IChangeListener() {

		@Override
		public void handleChange(ChangeEvent event) {
			// bindValues attaches this to every binding target, so an edit in any bound widget
			// marks the part dirty and enables saving; setDefaults runs before it is attached, so
			// values filled in there do not count.
			dirty.setDirty(true);
			View.saveToolItem.setEnabled(true);
		}
	};
	
	/** 
	 * инстанс контроллер
	 */
	private Controller() {
		
		
		
	}
	
	/**
	 * Creates the instance on the first call and returns the same one on later calls.
	 */
	public static Controller getInstance() { 
		if (instance == null) { 
			instance = new Controller();
		}
		return instance; 
	} 	

	public static FcElnDataHistory getCurrentRow() {
		
		// A null row yields a new empty record that is not stored in the field, so changes made to
		// it through this getter are not kept.
		return currentRow == null ? new FcElnDataHistory() : currentRow; 
	}
	public static void setCurrentRow(FcElnDataHistory currentRow) {
		// Only swaps the reference; the widgets stay bound to the previous object until bindValues
		// is called again, as refreshCard does right after.
		Controller.currentRow = currentRow; 
	}
	public void cleanCurrentRow() { 
		// After this, getCurrentRow hands out throwaway empty records, while code that reads the
		// field directly sees null.
		currentRow = null; 
	}

	public static void setDirty(MDirtyable dirty) {
		// Must be called before anything that reads or sets the dirty flag.
		Controller.dirty = dirty;
	}
	public static void setDirty(Boolean value) {
		// Delegates to the part set by the overload above; the value is unboxed, so it must not be
		// null.
		dirty.setDirty(value);
	}
	public void setView(View view) {
		// Kept statically because the listeners below call instance methods of View, such as
		// setPregn12wGroupEnabled, through this reference.
		Controller.view = view;
	}

	/**
	 * Закрепление в справочнике номеров ЛН номера бланка, введённого вручную (12 символов)
	 */
	static void setCodeValidator() {
		View.lnCode.addModifyListener(new ModifyListener() {
			
			@Override
			public void modifyText(ModifyEvent e) {
				// The listener runs on every text change but acts only at exactly 12 characters,
				// which happens when the last character of a full code is typed, or when a full
				// code is pasted or set by code, such as by the pick-code button or by a binding.
				if (View.lnCode.getText().length() == 12) {
					RefLnNumbersDAO refLnDAO = new RefLnNumbersDAO();
					RefLnNumbers refLn = refLnDAO.findByLnCode(View.lnCode.getText());
					// Only a code that exists in the number reference with state "000" is moved to
					// "001"; unknown codes and codes in any other state are left alone. For
					// example, entering a stored "000" code updates it once, and entering it again
					// finds "001" and does nothing.
					if ((refLn != null) && (refLn.getAudState().equalsIgnoreCase("000"))) {
						refLnDAO.update(View.lnCode.getText(), "001");
					}
				}
			}
		});
	}
	
	/**
	 * Установка проверок по формату вводимых данных
	 */
	static void setValidators() {

		
		// Each combo is restricted by ComboValidator.Digits against its own dictionary, and both
		// relation-code combos share the family-relation dictionary.
		ComboValidator.Digits(View.mseInvalidGroup, new DictMseInvalidGroupLOV().getLov());
		ComboValidator.Digits(View.mseResult, new DictMedResultLOV().getLov());	
		ComboValidator.Digits(View.reason2, new DictMedConditionsLOV().getLov());
		ComboValidator.Digits(View.serv1RelationCode, new DictFamRelationLOV().getLov());
		ComboValidator.Digits(View.serv2RelationCode, new DictFamRelationLOV().getLov());
		ComboValidator.Digits(View.hospitalBreachCode, new DictBreachCodeLOV().getLov());

		View.primaryFlag.addSelectionListener(new SelectionListener() {
			
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Checking the primary flag empties and locks the previous-code field; unchecking
				// only unlocks it and leaves it empty.
				if (View.primaryFlag.getSelection()){
					View.prevLnCode.setEnabled(false);
					View.prevLnCode.setText("");
				}
				else {
					View.prevLnCode.setEnabled(true);
				}
			}
			
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});
		

		View.gender.addSelectionListener(new SelectionListener() {
			
			@Override
			public void widgetSelected(SelectionEvent e) {
				// The pregnancy group opens only when the male radio is not selected and the
				// stored reason1 is the pregnancy code. In every other case the group is closed
				// and the model's pregn12wFlag is reset to null. reason1 is read from the model
				// here, not from the widget.
				if (!View.genderMale.getSelection() && ReasonEnum.Pregnancy.getCode().equals(currentRow.getReason1())) 
					{
					view.setPregn12wGroupEnabled(true);
					} else {
						view.setPregn12wGroupEnabled(false);
						currentRow.setPregn12wFlag(null);
					}
			}
			
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});


		View.reason1.addModifyListener(new ModifyListener() {
			
			@Override
			public void modifyText(ModifyEvent e) {
				
				// The four sanatorium-related fields are first made optional, so leaving the
				// sanatorium reason drops the requirement before the branches below decide again.
				Restrictor.setRequired(View.requiredList, View.date1, false);
				Restrictor.setRequired(View.requiredList, View.date2, false);
				Restrictor.setRequired(View.requiredList, View.voucherNo, false);
				Restrictor.setRequired(View.requiredList, View.voucherOgrn, false);
				
				if (ReasonEnum.Pregnancy.getCode().equals(View.reason1.getText())) {
					// The group is enabled only for gender value 1 and only while reason1 itself
					// is editable, so a locked card keeps it closed even for the pregnancy code;
					// this branch does not clear pregn12wFlag.
					view.setPregn12wGroupEnabled((currentRow.getGender()!=null && 1 == currentRow.getGender()) && View.reason1.getEnabled());
				} else if (ReasonEnum.Sanatorium.getCode().equals(View.reason1.getText())) {
						// For the sanatorium reason the group is expanded, and date1, date2,
						// voucherNo and voucherOgrn become required through the four-argument
						// setRequired. The pregnancy group is closed and its flag cleared.
						View.sanatGroup.setExpanded(true);

						
						Restrictor.setRequired(View.requiredList, View.date1, true, true);
						Restrictor.setRequired(View.requiredList, View.date2, true, true);
						Restrictor.setRequired(View.requiredList, View.voucherNo, true, true);
						Restrictor.setRequired(View.requiredList, View.voucherOgrn, true, true);
						
						view.setPregn12wGroupEnabled(false);
						currentRow.setPregn12wFlag(null);
						
					} else {
						view.setPregn12wGroupEnabled(false);
						currentRow.setPregn12wFlag(null);
					}
				
			}
		});

		
		
		View.reason2.addSelectionListener(new SelectionListener() {
			
			@Override
			public void widgetSelected(SelectionEvent e) {
				int index = View.reason2.getSelectionIndex();;
				if (index != -1) View.reason2.setText(new DictMedConditionsLOV().getLov()[index].getValue());
				// Dates and voucher number become required only when reason1 is not the pregnancy
				// code and reason2 is "017" or "019" (ignoring case); any other pair makes them
				// optional. For example, reason2 "017" with a non-pregnancy reason1 requires all
				// three, while the same reason2 with the pregnancy code requires none. voucherOgrn
				// is not touched here.
				if (ReasonEnum.Pregnancy.getCode().equals(View.reason1.getText()) ||
						!(View.reason2.getText().equalsIgnoreCase("017") || View.reason2.getText().equalsIgnoreCase("019"))) {
					Restrictor.setRequired(View.requiredList, View.date1, false);
					Restrictor.setRequired(View.requiredList, View.date2, false);
					Restrictor.setRequired(View.requiredList, View.voucherNo, false);
				} else {
					Restrictor.setRequired(View.requiredList, View.date1, true);
					Restrictor.setRequired(View.requiredList, View.date2, true);
					Restrictor.setRequired(View.requiredList, View.voucherNo, true);
				}
			}
			
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});
		// reason3, both relation codes and the breach code follow the same index-to-value
		// substitution, each with its own dictionary.
		View.reason3.addSelectionListener(new SelectionListener() {
			
			@Override
			public void widgetSelected(SelectionEvent e) {
				int index = View.reason3.getSelectionIndex();;
				if (index != -1) View.reason3.setText(new DictLnReasonLOV().getLov()[index].getValue());
			}
			
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});

		View.serv1RelationCode.addSelectionListener(new SelectionListener() {
			
			@Override
			public void widgetSelected(SelectionEvent e) {
				int index = View.serv1RelationCode.getSelectionIndex();;
				if (index != -1) View.serv1RelationCode.setText(new DictFamRelationLOV().getLov()[index].getValue());
			}
			
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});

		View.serv2RelationCode.addSelectionListener(new SelectionListener() {
			
			@Override
			public void widgetSelected(SelectionEvent e) {
				int index = View.serv2RelationCode.getSelectionIndex();;
				if (index != -1) View.serv2RelationCode.setText(new DictFamRelationLOV().getLov()[index].getValue());
			}
			
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});


		View.hospitalBreachCode.addSelectionListener(new SelectionListener() {
			
			@Override
			public void widgetSelected(SelectionEvent e) {
				int index = View.hospitalBreachCode.getSelectionIndex();;
				if (index != -1) View.hospitalBreachCode.setText(new DictBreachCodeLOV().getLov()[index].getValue());
				View.hospitalBreachCode.getText();
			}
			public void widgetDefaultSelected(SelectionEvent e) {}
		});

		View.bozFlag.addSelectionListener(new SelectionListener() {
			
			@Override
			public void widgetSelected(SelectionEvent e) {
				
				// Setting the flag empties employer and parentCode in both widget and model, and
				// clears and locks the employment radios. It also nulls emplFlag in this card's
				// row and in the table Controller's current row, which setAllFieldsEnabled later
				// reads to apply the same lock.
				if (View.bozFlag.getSelection()) {
					View.employer.setEnabled(false);
					View.employer.setText(""); 
					currentRow.setEmployer("");

					View.parentCode.setEnabled(false);
					View.parentCode.setText("");
					currentRow.setParentCode("");

					View.bozFlag.setSelection(true);
					/*Передача состояния поля БОЗ в таблицу ЛН*/
					ru.quarara.fss.eln.parts.fcelndatahistory.table.Controller.getCurrentRow().setBozFlag(1);
					
					View.emplFlagYes.setEnabled(false);
					View.emplFlagYes.setSelection(false);
					View.emplFlagNo.setEnabled(false);
					View.emplFlagNo.setSelection(false);

					currentRow.setEmplFlag(null);

					ru.quarara.fss.eln.parts.fcelndatahistory.table.Controller.getCurrentRow().setEmplFlag(null);
					
				} else {
					// Unchecking writes 0 to the table Controller's row, unlocks the fields and
					// deselects both radios; employer and parentCode stay empty until retyped.
					View.bozFlag.setSelection(false);
					/*Передача состояния поля БОЗ в таблицу ЛН*/
					ru.quarara.fss.eln.parts.fcelndatahistory.table.Controller.getCurrentRow().setBozFlag(0);
					
					View.employer.setEnabled(true);
					View.parentCode.setEnabled(true);

					View.emplFlagYes.setEnabled(true);
					View.emplFlagNo.setEnabled(true);
					View.emplFlagNo.setSelection(false);
					View.emplFlagYes.setSelection(false);
				}
				
			}
			
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});
	}
	
	
	/**
	 * Активация\дезактивация полей карточки в зависимости от состояния ЛН
	 */
	public static void setAllFieldsEnabled() {
		// The medical part is editable unless the state is "030", "060", "070", "080" or "090"; a
		// null state matches none of them, so a record without a state is fully editable.
		boolean enabled = !("030".equalsIgnoreCase(currentRow.getLnState())) && !("090".equalsIgnoreCase(currentRow.getLnState())) && !("080".equalsIgnoreCase(currentRow.getLnState()))
				&& !("070".equalsIgnoreCase(currentRow.getLnState())) && !("060".equalsIgnoreCase(currentRow.getLnState()));
		View.mseResult.setEnabled(enabled);
		View.mseResultLabel.setEnabled(enabled);
		
		View.mseDt1.setEnabled(enabled);
		View.mseDt1Label.setEnabled(enabled);
		View.mseDt2Label.setEnabled(enabled);
		View.mseDt3Label.setEnabled(enabled);
		
		View.mseInvalidGroupLabel.setEnabled(enabled);
		
		View.diagnos.setEnabled(enabled);
		View.diagnosLabel.setEnabled(enabled);
		
		View.addDisabilityPeriod.setEnabled(enabled);
		View.removeDisabilityPeriod.setEnabled(enabled);
		View.composite.setEnabled(enabled);
		View.disabilityPeriodToolbar.setEnabled(enabled);
		
		View.lnTreatHistory.setEnabled(enabled);
		View.anamnesisLabel.setEnabled(enabled);

		View.comResultGroup.setEnabled(enabled);
		
		View.reason2.setEnabled(enabled);
		View.reason2Label.setEnabled(enabled);
		View.reason3.setEnabled(enabled);
		View.reason3Label.setEnabled(enabled);
		
		View.hospitalLabel.setEnabled(enabled);
		View.hospitalBreachDt.setEnabled(enabled);
		View.hospitalBreachDtLabel.setEnabled(enabled);
		View.hospitalDt1.setEnabled(enabled);
		View.hospitalDt1Label.setEnabled(enabled);
		View.hospitalDt2.setEnabled(enabled);
		View.hospitalDt2Label.setEnabled(enabled);

		View.comBreachGroup.setEnabled(enabled);
		View.hospitalBreachCode.setEnabled(enabled);
		View.hospitalBreachCodeLabel.setEnabled(enabled);
		View.hospitalBreachSignBtn.setEnabled(enabled);

		View.date1.setEnabled(enabled);
		View.date1Label.setEnabled(enabled);
		View.date2.setEnabled(enabled);
		View.date2Label.setEnabled(enabled);
		View.voucherNo.setEnabled(enabled);
		View.voucherNoLabel.setEnabled(enabled);
		View.voucherOgrn.setEnabled(enabled);
		View.voucherOgrnLabel.setEnabled(enabled);
		
		View.serv1RelationCode.setEnabled(enabled);
		View.serv1RelationCodeLabel.setEnabled(enabled);
		View.serv2RelationCode.setEnabled(enabled);
		
		View.serv1Age.setEnabled(enabled);
		View.serv1AgeLabel.setEnabled(enabled);
		View.serv1Mm.setEnabled(enabled);
		
		View.serv1Fio.setEnabled(enabled);
		View.serv1FioLabel.setEnabled(enabled);
		
		View.serv2Age.setEnabled(enabled);
		View.serv2Mm.setEnabled(enabled);
		View.serv2Fio.setEnabled(enabled);
		
		View.returnDateLpu.setEnabled(enabled);
		View.returnDateLpuLabel.setEnabled(enabled);
		View.otherStateDt.setEnabled(enabled);
		
		View.nextLnCode.setEnabled(enabled);
		View.nextLnCodeLabel.setEnabled(enabled);

		//------------------------------------------------------------------
		
		if (enabled && (("010".equalsIgnoreCase(currentRow.getLnState()) || ("020".equalsIgnoreCase(currentRow.getLnState())) || ("040".equalsIgnoreCase(currentRow.getLnState()))
				|| ("050".equalsIgnoreCase(currentRow.getLnState()))))) {
			// The identity part is stricter: states "010", "020", "040" and "050" lock it while
			// the medical part stays open. For example, state "020" leaves diagnos editable but
			// makes lnCode read-only, state "030" locks both parts, and a null state unlocks both.
			enabled = !enabled;

		}
		
		// From here on the flag governs the identity fields; lnCode is made read-only with
		// setEditable rather than disabled.
		View.lnCode.setEditable(enabled);
		View.lnCodeLabel.setEnabled(enabled);
		View.getLnCodeButton.setEnabled(enabled);
		
		View.primaryFlag.setEnabled(enabled);
		View.duplicateFlag.setEnabled(enabled);
		View.primaryFlagLabel.setEnabled(enabled);
		View.duplicateFlagLabel.setEnabled(enabled);
		View.lnDate.setEnabled(enabled);
		View.lnDateLabel.setEnabled(enabled);
		View.snils.getControl().setEnabled(enabled);
		View.snilsLabel.setEnabled(enabled);
		View.prevLnCode.setEnabled(enabled);
		View.prevLnCodeLabel.setEnabled(enabled);
		View.parentCode.setEnabled(enabled);
		View.parentCodeLabel.setEnabled(enabled);
		View.lpuAddressLabel.setEnabled(enabled);
		View.lpuNameLabel.setEnabled(enabled);
		View.lpuOgrnLabel.setEnabled(enabled);
		
		View.surname.setEnabled(enabled);
		View.surnameLabel.setEnabled(enabled);
		
		View.name.setEnabled(enabled);
		View.nameLabel.setEnabled(enabled);
		View.bozFlag.setEnabled(enabled);
		View.bozFlagLabel.setEnabled(enabled);
		View.patronimic.setEnabled(enabled);
		View.patronimicLabel.setEnabled(enabled);
		View.emplFlag.setEnabled(enabled);
		View.emplFlagLabel.setEnabled(enabled);
		View.emplFlagYes.setEnabled(enabled);
		View.emplFlagNo.setEnabled(enabled);
		View.emplFlagYesLabel.setEnabled(enabled);
		View.emplFlagNoLabel.setEnabled(enabled);
		View.gender.setEnabled(enabled);
		View.genderLabel.setEnabled(enabled);
		View.genderMale.setEnabled(enabled);
		View.genderFemale.setEnabled(enabled);
		View.birthday.setEnabled(enabled);
		View.birthdayLabel.setEnabled(enabled);
		
		View.employer.setEnabled(enabled);
		View.employerLabel.setEnabled(enabled);
		
		View.reason1.setEnabled(enabled);
		View.reason1Label.setEnabled(enabled);
		

		
		
		
		// A row marked with bozFlag 1 in the table Controller overrides the enabling above,
		// whatever the state: employer and parentCode are emptied and locked, and the employment
		// radios are cleared and locked.
		if ((ru.quarara.fss.eln.parts.fcelndatahistory.table.Controller.getCurrentRow() != null) 
				&& (ru.quarara.fss.eln.parts.fcelndatahistory.table.Controller.getCurrentRow().getBozFlag() != null)
				&& (ru.quarara.fss.eln.parts.fcelndatahistory.table.Controller.getCurrentRow().getBozFlag() == 1)) // ЛН по БОЗ
		{
			View.employer.setEnabled(false);
			View.parentCode.setEnabled(false);

				View.employer.setText("");
				View.parentCode.setText("");

					
					View.emplFlagYes.setEnabled(false);
					View.emplFlagNo.setEnabled(false);
					View.emplFlag.setSelection(null);
			
		} 
		
		// A breach signature id of "FSS" or "FSS_sent" locks the breach code and date regardless
		// of state; any other id, including null, keeps the earlier decision.
		if ((currentRow.getHospitalBreachSignatureId() != null)
				&& currentRow.getHospitalBreachSignatureId().equals("FSS_sent")
			|| (currentRow.getHospitalBreachSignatureId() != null)
			    && currentRow.getHospitalBreachSignatureId().equals("FSS")
			) {
			View.comBreachGroup.setEnabled(false);
			View.hospitalBreachCode.setEnabled(false);
			View.hospitalBreachCodeLabel.setEnabled(false);
			View.hospitalBreachDt.setEnabled(false);
			View.hospitalBreachDtLabel.setEnabled(false);
			
		}
		
		// The back and forward buttons depend only on whether prevLnCode and nextLnCode are set,
		// not on whether those records exist; the navigation listeners check that on click.
		View.backToolItem.setEnabled(getCurrentRow() != null && getCurrentRow().getPrevLnCode() != null);
		View.forwardToolItem.setEnabled(getCurrentRow() != null && getCurrentRow().getNextLnCode() != null);
		
	}
	
	/**
	 * Установка фокуса на поле "Код бланка ЛН"
	 */
	public static void setFocusLNCode() {
		View.lnCode.setFocus();
	}
	
	/**
	 * Работа с датами: установка времени 02:00 для всех дат текущего ЛН
	 */
	public static void checkDates() {
		// One Calendar is reused for every field, and null dates are skipped. Each date keeps its
		// day, minutes and seconds while its hour of day is set to 2 in the default time zone, so
		// 00:00 becomes 02:00 and 23:30 becomes 02:30 of the same day.
		Calendar instance = Calendar.getInstance();
		if (currentRow.getBirthday() != null) {
			instance.setTime(currentRow.getBirthday());
			// Because the hour is set rather than added, running the method twice gives the same
			// result as running it once.
			instance.set(Calendar.HOUR_OF_DAY, 02);
			Date newDate = instance.getTime();
			
			currentRow.setBirthday(newDate);
			newDate = null;
			
		}
		
		if (currentRow.getLnDate() != null) {
			instance.setTime(currentRow.getLnDate());
			instance.set(Calendar.HOUR_OF_DAY, 02);
			Date newDate = instance.getTime();
			
			currentRow.setLnDate(newDate);
			newDate = null;
			
		}

		if (currentRow.getDate1() != null) {
			instance.setTime(currentRow.getDate1());
			instance.set(Calendar.HOUR_OF_DAY, 02);
			Date newDate = instance.getTime();
			
			currentRow.setDate1(newDate);
			newDate = null;
			
		}

		if (currentRow.getDate2() != null) {
			instance.setTime(currentRow.getDate2());
			instance.set(Calendar.HOUR_OF_DAY, 02);
			Date newDate = instance.getTime();
			
			currentRow.setDate2(newDate);
			newDate = null;
			
		}

		if (currentRow.getHospitalBreachDt() != null) {
			instance.setTime(currentRow.getHospitalBreachDt());
			instance.set(Calendar.HOUR_OF_DAY, 02);
			Date newDate = instance.getTime();
			
			currentRow.setHospitalBreachDt(newDate);
			newDate = null;
			
		}

		if (currentRow.getHospitalDt1() != null) {
			instance.setTime(currentRow.getHospitalDt1());
			instance.set(Calendar.HOUR_OF_DAY, 02);
			Date newDate = instance.getTime();
			
			currentRow.setHospitalDt1(newDate);
			newDate = null;
			
		}

		if (currentRow.getHospitalDt2() != null) {
			instance.setTime(currentRow.getHospitalDt2());
			instance.set(Calendar.HOUR_OF_DAY, 02);
			Date newDate = instance.getTime();
			
			currentRow.setHospitalDt2(newDate);
			newDate = null;
			
		}

		if (currentRow.getMseDt1() != null) {
			instance.setTime(currentRow.getMseDt1());
			instance.set(Calendar.HOUR_OF_DAY, 02);
			Date newDate = instance.getTime();
			
			currentRow.setMseDt1(newDate);
			newDate = null;
			
		}

		if (currentRow.getMseDt2() != null) {
			instance.setTime(currentRow.getMseDt2());
			instance.set(Calendar.HOUR_OF_DAY, 02);
			Date newDate = instance.getTime();
			
			currentRow.setMseDt2(newDate);
			newDate = null;
			
		}

		if (currentRow.getMseDt3() != null) {
			instance.setTime(currentRow.getMseDt3());
			instance.set(Calendar.HOUR_OF_DAY, 02);
			Date newDate = instance.getTime();
			
			currentRow.setMseDt3(newDate);
			newDate = null;
			
		}

		if (currentRow.getOtherStateDt() != null) {
			instance.setTime(currentRow.getOtherStateDt());
			instance.set(Calendar.HOUR_OF_DAY, 02);
			Date newDate = instance.getTime();
			
			currentRow.setOtherStateDt(newDate);
			newDate = null;
			
		}

		if (currentRow.getReturnDateLpu() != null) {
			instance.setTime(currentRow.getReturnDateLpu());
			instance.set(Calendar.HOUR_OF_DAY, 02);
			Date newDate = instance.getTime();
			
			currentRow.setReturnDateLpu(newDate);
			newDate = null;
			
		}

	}
	
	/**
	 * Работа с датами: сдвиг всех дат текущего ЛН на 2 часа вперёд
	 */
	public static void addDates() {
		// Unlike checkDates, the instant is shifted forward by two hours and the day can roll
		// over: 23:30 becomes 01:30 of the next day, and two calls shift by four hours.
		Calendar instance = Calendar.getInstance();
		if (currentRow.getBirthday() != null) {
			instance.setTime(currentRow.getBirthday());
			instance.add(Calendar.HOUR_OF_DAY, 02);
			Date newDate = instance.getTime();
			
			currentRow.setBirthday(newDate);
			newDate = null;
			
		}
		
		if (currentRow.getLnDate() != null) {
			instance.setTime(currentRow.getLnDate());
			instance.add(Calendar.HOUR_OF_DAY, 02);
			Date newDate = instance.getTime();
			
			currentRow.setLnDate(newDate);
			newDate = null;
			
		}

		if (currentRow.getDate1() != null) {
			instance.setTime(currentRow.getDate1());
			instance.add(Calendar.HOUR_OF_DAY, 02);
			Date newDate = instance.getTime();
			
			currentRow.setDate1(newDate);
			newDate = null;
			
		}

		if (currentRow.getDate2() != null) {
			instance.setTime(currentRow.getDate2());
			instance.add(Calendar.HOUR_OF_DAY, 02);
			Date newDate = instance.getTime();
			
			currentRow.setDate2(newDate);
			newDate = null;
			
		}

		if (currentRow.getHospitalBreachDt() != null) {
			instance.setTime(currentRow.getHospitalBreachDt());
			instance.add(Calendar.HOUR_OF_DAY, 02);
			Date newDate = instance.getTime();
			
			currentRow.setHospitalBreachDt(newDate);
			newDate = null;
			
		}

		if (currentRow.getHospitalDt1() != null) {
			instance.setTime(currentRow.getHospitalDt1());
			instance.add(Calendar.HOUR_OF_DAY, 02);
			Date newDate = instance.getTime();
			
			currentRow.setHospitalDt1(newDate);
			newDate = null;
			
		}

		if (currentRow.getHospitalDt2() != null) {
			instance.setTime(currentRow.getHospitalDt2());
			instance.add(Calendar.HOUR_OF_DAY, 02);
			Date newDate = instance.getTime();
			
			currentRow.setHospitalDt2(newDate);
			newDate = null;
			
		}

		if (currentRow.getMseDt1() != null) {
			instance.setTime(currentRow.getMseDt1());
			instance.add(Calendar.HOUR_OF_DAY, 02);
			Date newDate = instance.getTime();
			
			currentRow.setMseDt1(newDate);
			newDate = null;
			
		}

		if (currentRow.getMseDt2() != null) {
			instance.setTime(currentRow.getMseDt2());
			instance.add(Calendar.HOUR_OF_DAY, 02);
			Date newDate = instance.getTime();
			
			currentRow.setMseDt2(newDate);
			newDate = null;
			
		}

		if (currentRow.getMseDt3() != null) {
			instance.setTime(currentRow.getMseDt3());
			instance.add(Calendar.HOUR_OF_DAY, 02);
			Date newDate = instance.getTime();
			
			currentRow.setMseDt3(newDate);
			newDate = null;
			
		}

		if (currentRow.getOtherStateDt() != null) {
			instance.setTime(currentRow.getOtherStateDt());
			instance.add(Calendar.HOUR_OF_DAY, 02);
			Date newDate = instance.getTime();
			
			currentRow.setOtherStateDt(newDate);
			newDate = null;
			
		}

		if (currentRow.getReturnDateLpu() != null) {
			instance.setTime(currentRow.getReturnDateLpu());
			instance.add(Calendar.HOUR_OF_DAY, 02);
			Date newDate = instance.getTime();
			
			currentRow.setReturnDateLpu(newDate);
			newDate = null;
			
		}

	}
	
	/**
	 * Биндинг отображаемых в карточке данных
	 */
	public static void bindValues(){
		// The whole rebinding sits in one try block, so a failing binding is only logged and
		// printed, and the bindings made before it stay in place.
		try {
			
			/*Очистка старых слушателей*/
			IObservableList bindings = ctx.getValidationStatusProviders();
			// The dirty listener is detached from the old targets before the context is disposed
			// and rebuilt.
			for (Object o: bindings){
				Binding b = (Binding) o;
				b.getTarget().removeChangeListener(dirtyListener);				
			}
			ctx.dispose();
			
			// The converters are created anew on each call and shared by the bindings below;
			// s2ness is built with the row that is current at binding time.
			Converters.BooleanToIntegerConverter b2i = new Converters.BooleanToIntegerConverter();
			Converters.IntegerToBooleanConverter i2b = new Converters.IntegerToBooleanConverter();
			Converters.SNILSToFormattedSNILSConverter s2fs = new Converters.SNILSToFormattedSNILSConverter();
			Converters.FormattedSNILSToSNILSConverter fs2s = new Converters.FormattedSNILSToSNILSConverter();
			Converters.StringToTrimmedStringConverter s2ts = new Converters.StringToTrimmedStringConverter();
			Converters.StringToNoExtraSpacesStringConverter s2ness = new Converters.StringToNoExtraSpacesStringConverter(currentRow);

			// reason1 uses the default text property with no converters, unlike the SWT.Modify
			// text bindings below, which trim in one or both directions.
			ctx.bindValue(
					WidgetProperties.text().observe(View.reason1), 
					PojoProperties.value(FcElnDataHistory.class, "reason1").observe(currentRow));
			
			/*ЛН*/
			ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(View.lnCode), 
					PojoProperties.value(FcElnDataHistory.class, "lnCode").observe(currentRow),
					new UpdateValueStrategy().setConverter(s2ts),
					new UpdateValueStrategy().setConverter(s2ts));

			ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(View.prevLnCode), 
					PojoProperties.value(FcElnDataHistory.class, "prevLnCode").observe(currentRow),
					new UpdateValueStrategy().setConverter(s2ts),
					new UpdateValueStrategy().setConverter(s2ts));

			// Free-text fields such as names, LPU details, voucherNo and the treatment history use
			// s2ness from widget to model and s2ts from model to widget. Code fields such as
			// lnCode, prevLnCode, nextLnCode, parentCode and voucherOgrn use s2ts both ways.
			ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(View.name), 
					PojoProperties.value(FcElnDataHistory.class, "name").observe(currentRow),
					new UpdateValueStrategy().setConverter(s2ness),
					new UpdateValueStrategy().setConverter(s2ts));

			ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(View.surname), 
					PojoProperties.value(FcElnDataHistory.class, "surname").observe(currentRow),
					new UpdateValueStrategy().setConverter(s2ness),
					new UpdateValueStrategy().setConverter(s2ts));
	
			ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(View.patronimic), 
					PojoProperties.value(FcElnDataHistory.class, "patronimic").observe(currentRow),
					new UpdateValueStrategy().setConverter(s2ness),
					new UpdateValueStrategy().setConverter(s2ts));
	
			ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(View.nextLnCode), 
					PojoProperties.value(FcElnDataHistory.class, "nextLnCode").observe(currentRow),
					new UpdateValueStrategy().setConverter(s2ts),
					new UpdateValueStrategy().setConverter(s2ts));

			ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(View.serv1Fio), 
					PojoProperties.value(FcElnDataHistory.class, "serv1Fio").observe(currentRow),
					new UpdateValueStrategy().setConverter(s2ness),
					new UpdateValueStrategy().setConverter(s2ts));

			ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(View.serv2Fio), 
					PojoProperties.value(FcElnDataHistory.class, "serv2Fio").observe(currentRow),
					new UpdateValueStrategy().setConverter(s2ness),
					new UpdateValueStrategy().setConverter(s2ts));

			ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(View.lpuAddress), 
					PojoProperties.value(FcElnDataHistory.class, "lpuAddress").observe(currentRow),
					new UpdateValueStrategy().setConverter(s2ness),
					new UpdateValueStrategy().setConverter(s2ts));

			ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(View.lpuOgrn), 
					PojoProperties.value(FcElnDataHistory.class, "lpuOgrn").observe(currentRow),
					new UpdateValueStrategy().setConverter(s2ness),
					new UpdateValueStrategy().setConverter(s2ts));

			ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(View.lpuName), 
					PojoProperties.value(FcElnDataHistory.class, "lpuName").observe(currentRow),
					new UpdateValueStrategy().setConverter(s2ness),
					new UpdateValueStrategy().setConverter(s2ts));

			ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(View.parentCode), 
					PojoProperties.value(FcElnDataHistory.class, "parentCode").observe(currentRow),
					new UpdateValueStrategy().setConverter(s2ts),
					new UpdateValueStrategy().setConverter(s2ts));

			ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(View.voucherNo), 
					PojoProperties.value(FcElnDataHistory.class, "voucherNo").observe(currentRow),
					new UpdateValueStrategy().setConverter(s2ness),
					new UpdateValueStrategy().setConverter(s2ts));

			ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(View.lnTreatHistory), 
					PojoProperties.value(FcElnDataHistory.class, "lnTreatHistory").observe(currentRow),
					new UpdateValueStrategy().setConverter(s2ness),
					new UpdateValueStrategy().setConverter(s2ts));

			// Ages and months rely on the default conversion between widget text and the model
			// property type.
			ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(View.serv1Age), 
					PojoProperties.value(FcElnDataHistory.class, "serv1Age").observe(currentRow));

			ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(View.serv1Mm), 
					PojoProperties.value(FcElnDataHistory.class, "serv1Mm").observe(currentRow));

			ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(View.serv2Age), 
					PojoProperties.value(FcElnDataHistory.class, "serv2Age").observe(currentRow));

			ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(View.serv2Mm), 
					PojoProperties.value(FcElnDataHistory.class, "serv2Mm").observe(currentRow));

			ctx.bindValue(
					WidgetProperties.text().observe(View.voucherOgrn), 
					PojoProperties.value(FcElnDataHistory.class, "voucherOgrn").observe(currentRow),

					new UpdateValueStrategy().setConverter(s2ts),

					new UpdateValueStrategy().setConverter(s2ts));
			
			ctx.bindValue(
					WidgetProperties.text().observe(View.diagnos), 
					PojoProperties.value(FcElnDataHistory.class, "diagnos").observe(currentRow),
					new UpdateValueStrategy().setConverter(s2ness),
					new UpdateValueStrategy().setConverter(s2ts));
	
			// employer has its own widget-to-model converter; the model-to-widget strategy is
			// null, so the default applies.
			ctx.bindValue(WidgetProperties.text().observe(View.employer), 
					PojoProperties.value(FcElnDataHistory.class, "employer").observe(currentRow),
					new UpdateValueStrategy().setConverter(new Converter(String.class, String.class) {

						@Override
						public Object convert(Object fromObject) {
							// The text is trimmed and runs of spaces collapse to one, so "  A   B
							// " becomes "A B". This happens only when the value is non-null, the
							// row reports isConvertable(), and the text is not a single space. A
							// lone space passes through unchanged, as does every value while
							// isConvertable() is false.
							if (fromObject != null && currentRow.isConvertable() && !" ".equals(fromObject)) return ((String)fromObject).trim().replaceAll(" +", " ");
							return fromObject;
						}
					}),
					null
			);
			
			// snils is stored through fs2s and shown through s2fs, so the widget and the model
			// each keep their own form of the number.
			ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(View.snils.getControl()), 
					PojoProperties.value(FcElnDataHistory.class, "snils").observe(currentRow),
					new UpdateValueStrategy().setConverter(fs2s),
					new UpdateValueStrategy().setConverter(s2fs));
			
			
			// Date choosers go through DateChooserComboObservableValue, and the radio groups below
			// through RadioGroupObservableValue, all without converters.
			ctx.bindValue(new DateChooserComboObservableValue(View.birthday), 
					PojoProperties.value(FcElnDataHistory.class, "birthday").observe(currentRow));
			ctx.bindValue(new DateChooserComboObservableValue(View.lnDate), 
					PojoProperties.value(FcElnDataHistory.class, "lnDate").observe(currentRow));
			ctx.bindValue(new DateChooserComboObservableValue(View.date1), 
					PojoProperties.value(FcElnDataHistory.class, "date1").observe(currentRow));
			//date2
			ctx.bindValue(new DateChooserComboObservableValue(View.date2), 
					PojoProperties.value(FcElnDataHistory.class, "date2").observe(currentRow));
			ctx.bindValue(new DateChooserComboObservableValue(View.hospitalBreachDt), 
					PojoProperties.value(FcElnDataHistory.class, "hospitalBreachDt").observe(currentRow));
			ctx.bindValue(new DateChooserComboObservableValue(View.hospitalDt1), 
					PojoProperties.value(FcElnDataHistory.class, "hospitalDt1").observe(currentRow));
			ctx.bindValue(new DateChooserComboObservableValue(View.hospitalDt2), 
					PojoProperties.value(FcElnDataHistory.class, "hospitalDt2").observe(currentRow));
	
			ctx.bindValue(new DateChooserComboObservableValue(View.mseDt1), 
					PojoProperties.value(FcElnDataHistory.class, "mseDt1").observe(currentRow));
			ctx.bindValue(new DateChooserComboObservableValue(View.mseDt2), 
					PojoProperties.value(FcElnDataHistory.class, "mseDt2").observe(currentRow));
	
			ctx.bindValue(new DateChooserComboObservableValue(View.mseDt3), 
					PojoProperties.value(FcElnDataHistory.class, "mseDt3").observe(currentRow));
			ctx.bindValue(new DateChooserComboObservableValue(View.otherStateDt), 
					PojoProperties.value(FcElnDataHistory.class, "otherStateDt").observe(currentRow));
			ctx.bindValue(new DateChooserComboObservableValue(View.returnDateLpu), 
					PojoProperties.value(FcElnDataHistory.class, "returnDateLpu").observe(currentRow));
			
			ctx.bindValue(new RadioGroupObservableValue(View.gender), 
					PojoProperties.value(FcElnDataHistory.class, "gender").observe(currentRow));
			ctx.bindValue(new RadioGroupObservableValue(View.pregn12wFlag), 
					PojoProperties.value(FcElnDataHistory.class, "pregn12wFlag").observe(currentRow));
			ctx.bindValue(new RadioGroupObservableValue(View.emplFlag), 
					PojoProperties.value(FcElnDataHistory.class, "emplFlag").observe(currentRow));
	
			ctx.bindValue(WidgetProperties.text().observe(View.hospitalBreachCode), 
					PojoProperties.value(FcElnDataHistory.class, "hospitalBreachCode").observe(currentRow));
			
			ctx.bindValue(WidgetProperties.text().observe(View.mseResult), 
					PojoProperties.value(FcElnDataHistory.class, "mseResult").observe(currentRow));
			ctx.bindValue(WidgetProperties.text().observe(View.reason2), 
					PojoProperties.value(FcElnDataHistory.class, "reason2").observe(currentRow));
			ctx.bindValue(WidgetProperties.text().observe(View.reason3), 
					PojoProperties.value(FcElnDataHistory.class, "reason3").observe(currentRow));
			ctx.bindValue(WidgetProperties.text().observe(View.serv1RelationCode), 
					PojoProperties.value(FcElnDataHistory.class, "serv1RelationCode").observe(currentRow));
			ctx.bindValue(WidgetProperties.text().observe(View.serv2RelationCode), 
					PojoProperties.value(FcElnDataHistory.class, "serv2RelationCode").observe(currentRow));
			ctx.bindValue(WidgetProperties.text().observe(View.mseInvalidGroup), 
					PojoProperties.value(FcElnDataHistory.class, "mseInvalidGroup").observe(currentRow));
			
			// The check boxes give Boolean selections while the model holds Integer flags, so b2i
			// and i2b translate between them.
			ctx.bindValue(WidgetProperties.selection().observe(View.primaryFlag), 
					PojoProperties.value(FcElnDataHistory.class, "primaryFlag").observe(currentRow),
					new UpdateValueStrategy().setConverter(b2i),
					new UpdateValueStrategy().setConverter(i2b));
	
			ctx.bindValue(WidgetProperties.selection().observe(View.duplicateFlag), 
					PojoProperties.value(FcElnDataHistory.class, "duplicateFlag").observe(currentRow),
					new UpdateValueStrategy().setConverter(b2i),
					new UpdateValueStrategy().setConverter(i2b));
			
			ctx.bindValue(WidgetProperties.selection().observe(View.bozFlag), 
					PojoProperties.value(FcElnDataHistory.class, "bozFlag").observe(currentRow),
					new UpdateValueStrategy().setConverter(b2i),
					new UpdateValueStrategy().setConverter(i2b));
			
			// setDefaults runs after every binding exists, so its setText calls reach the model.
			// It runs before the dirty listener is attached, so those calls do not mark the card
			// dirty, and it also resets the flag itself.
			setDefaults();
			

			
			/*Добавление слушателя изменений*/
			bindings = ctx.getValidationStatusProviders();
			// Every binding's target gets the listener, so any widget edit after this point marks
			// the part dirty.
			for (Object o: bindings){
				Binding b = (Binding) o;
				b.getTarget().addChangeListener(dirtyListener);				
			}
			

		} catch (Exception e) {
			// The failure is logged and printed but not rethrown; save and refreshCard continue
			// with updateTargets regardless.
			Logger.log(location, MessageBundle.logerrorbindcontext + e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * Слушатель на кнопку выбора номера своего БЛ
	 * @return
	 */
	static Listener getLnCodeListener(){
		// Acts only when the lnCode field is empty, so a code already entered or loaded is never
		// replaced.
		return new Listener() {
			
			@Override
			public void handleEvent(Event e) {
				if (View.lnCode.getText().isEmpty()) {
				   RefLnNumbersDAO dao = new RefLnNumbersDAO();
				   // dao.get() supplies one candidate code from the number reference, or null when
				   // it has none.
				   RefLnNumbers row = dao.get();
				   FcElnDataHistoryDAO daoEln = new FcElnDataHistoryDAO();
				   	// If the candidate already belongs to a stored record, every reference code
				   	// that has a stored record is marked "001" and merged, and the candidate is
				   	// fetched again. This makes one history lookup per reference code.
				   	if ((row!=null) && (daoEln.findByLnCode(row.getLnCode())!=null)){
				   		List<RefLnNumbers> refLnNumbers = dao.getAll();
						for (int i=0;i<refLnNumbers.size();i++){
							if (daoEln.findByLnCode(refLnNumbers.get(i).getLnCode())!=null){
								refLnNumbers.get(i).setAudState("001");
								dao.merge(refLnNumbers.get(i));
							}
						}
						/*повторная выборка показать первый из оставшихся свободных кодов*/
						row = dao.get();
				   	}
				   	// With a candidate the field is filled, and the binding copies it into the
				   	// row. Without one, GetLnNumRangeDialog opens, and on OK the reference is read
				   	// again; the field stays empty if that read returns nothing.
				   	if (row != null) {
					   View.lnCode.setText(row.getLnCode());
				   	} else { //нет своих кодов
					   Shell shell = new Shell();
					   GetLnNumRangeDialog dialog = new GetLnNumRangeDialog(shell);
					   dialog.create();
					   if (dialog.open() == Window.OK) {
						   RefLnNumbers newrow = dao.get();
						   if (newrow != null) {
							   View.lnCode.setText(newrow.getLnCode());
						   }
					   }
				   	}
				}
			}
		};
	}
	
	/**
	 * Слушатель на кнопку выбора номера следующего БЛ
	 * 
	 * @return
	 */
	static Listener getNextLnCodeListener(){
		return new Listener() {
			
			@Override
			public void handleEvent(Event e) {
				// A follow-up record needs an mseResult first; without one an info message is
				// shown and nothing else happens.
				if (View.mseResult.getText().equals("")) {
					Logger.showInfo(MessageBundle.messageerrormseresultlabel);
					return;
				}
				// Same code lookup as in getLnCodeListener but filling nextLnCode; an existing
				// nextLnCode is kept.
				if (View.nextLnCode.getText().isEmpty()) {
				   RefLnNumbersDAO dao = new RefLnNumbersDAO();
				   RefLnNumbers row = dao.get();
				   
				   {
				   FcElnDataHistoryDAO daoEln = new FcElnDataHistoryDAO();
				   	if ((row!=null) 
				   		&& (daoEln.findByLnCode(row.getLnCode())!=null)
				   		 )
				   		{

					   		List<RefLnNumbers> refLnNumbers = dao.getAll();
							for (int i=0;i<refLnNumbers.size();i++){
								if (daoEln.findByLnCode(refLnNumbers.get(i).getLnCode())!=null){
									refLnNumbers.get(i).setAudState("001");
									dao.merge(refLnNumbers.get(i));
								}
							}
							/*повторная выборка показать первый из оставшихся свободных кодов*/
							row = dao.get();
				   	}

				   	if (row != null) {
					   View.nextLnCode.setText(row.getLnCode());
				   	} else { //нет своих кодов
					   Shell shell = new Shell();
					   GetLnNumRangeDialog dialog = new GetLnNumRangeDialog(shell);
					   dialog.create();
					   if (dialog.open() == Window.OK) {
						   RefLnNumbers newrow = dao.get();
						   if (newrow != null) {
							   View.nextLnCode.setText(newrow.getLnCode());
						   }
					   }
				   	}
				   }
				   
				}
				
				// The card is saved first. The new record is created only when View.save() reports
				// no errors, nextLnCode is set and no record with that code exists yet, so
				// pressing the button again does not create a second one.
				boolean noErrors = View.save();
				if (noErrors) 
				if ((currentRow.getNextLnCode() != null) 
						&& (new FcElnDataHistoryDAO().findByLnCode(currentRow.getNextLnCode())==null)) {

					
					// The new record copies identity, employer, bozFlag and emplFlag, diagnosis,
					// parentCode and treatment history from the current one.
					FcElnDataHistory newRow = new FcElnDataHistory();
					newRow.setLnCode(currentRow.getNextLnCode()); //Код нового ЛН
					
					/*Перенести все данные */
					newRow.setLnTreatHistory(currentRow.getLnTreatHistory());
					newRow.setName(currentRow.getName());
					newRow.setSurname(currentRow.getSurname());
					newRow.setPatronimic(currentRow.getPatronimic());
					newRow.setSnils(currentRow.getSnils());
					newRow.setBirthday(currentRow.getBirthday());
					// reason1 of the new record takes reason3 when that is non-empty, otherwise
					// the current reason1.
					newRow.setReason1((currentRow.getReason3() != null && !currentRow.getReason3().equals("")) ? currentRow.getReason3():currentRow.getReason1());
					newRow.setReason2(currentRow.getReason2());
					newRow.setGender(currentRow.getGender());
					newRow.setEmployer(currentRow.getEmployer());
					newRow.setBozFlag(currentRow.getBozFlag());
					newRow.setEmplFlag(currentRow.getEmplFlag());
					// The issue date is today with its time part truncated.
					newRow.setLnDate(Utils.truncateTime(new Date()));

					// Together with nextLnCode on the current row this builds the chain that the
					// back and forward buttons follow.
					newRow.setPrevLnCode(currentRow.getLnCode()); //ссылка на предыдущий ЛН
					newRow.setDiagnos(currentRow.getDiagnos());	
					newRow.setParentCode(currentRow.getParentCode());
					
					// Primary and duplicate flags start at 0, and the LPU details come from
					// preferences rather than from the current row.
					newRow.setPrimaryFlag(0);
					newRow.setDuplicateFlag(0);
					
					newRow.setAudState("000"); //состояние "введён"
					newRow.setLpuAddress(Prefs.getLpuAddress());
					newRow.setLpuOgrn(Prefs.getLpuOGRN());
					newRow.setLpuName(Prefs.getLpuName());


					new FcElnDataHistoryDAO().mergeThrow(newRow);
					
					// The code is marked "001" in the number reference only after the new record
					// has been merged.
					new RefLnNumbersDAO().update(newRow.getLnCode(), "001"); //Закрепление кода ЛН
					
					Logger.showInfo(MessageBundle.nextlncreated);
					
					View.forwardToolItem.setEnabled(true); //Галочка "Вперёд"
					
				}
			}
		};
	}

	/**
	 * Слушатель на кнопку сохранения
	 * 
	 * @return
	 */
	static Listener saveToolItemListener(){
		// Toolbar saving ignores the boolean that View.save() returns.
		return new Listener() {
			
			@Override
			public void handleEvent(Event event) {
				View.save();
			}
		};
	}
	
	/**
	 * Слушатель на кнопку вопроса по текущему ЛН
	 * @return 
	 */
	public static Listener questionToolItemListener() {
		return new QuestionToolItemListener();
	}

	/**
	 * Слушатель на кнопку "Назад к предыдущему ЛН"
	 * @return 
	 */
	static Listener backToolItemListener() {
		return new Listener() {
			
			@Override
			public void handleEvent(Event event) {
				// Navigation happens only if prevLnCode is set, a record with that code exists,
				// and there are no unsaved changes or View.save() returns true; otherwise the card
				// stays on the current row.
				if (currentRow.getPrevLnCode() != null) {
					FcElnDataHistoryDAO dao = new FcElnDataHistoryDAO();
					FcElnDataHistory prevRow = dao.findByLnCode(currentRow.getPrevLnCode());
					if (prevRow != null) {
						if (!dirty.isDirty() || View.save()) //Сохранение
						{
							// refreshCard re-reads the record by its code, rebinds the card and
							// recomputes enablement for it.
							setCurrentRow(prevRow);
							refreshCard();
						}
					}
				}
			}
		};
	}

	
	/**
	 * Слушатель на кнопку "Переход к следующему ЛН"
	 * @return 
	 */
	static Listener forwardToolItemListener() {
		// Mirror of the back listener, following nextLnCode instead.
		return new Listener() {
			
			@Override
			public void handleEvent(Event event) {
				if (currentRow.getNextLnCode() != null) {
					FcElnDataHistoryDAO dao = new FcElnDataHistoryDAO();
					FcElnDataHistory nextRow = dao.findByLnCode(currentRow.getNextLnCode());
					if (nextRow != null) {
						if (!dirty.isDirty() || View.save()) //Сохранение
						{
							setCurrentRow(nextRow);
							refreshCard();
						}
					}
				}
			}
		};
	}


	/**
	 * Печать ЛН
	 * 
	 * 
	 * @param form
	 */
	public static void print(PrintForm form){
		// Exceptions from every branch are only printed.
		try {
			switch(form) {
				// LN_BLANK renders the record to PDF through FOP and shows it in PrintView. If its
				// settings dialog is cancelled, the switch breaks out and the short-form print
				// after the switch runs instead.
				case LN_BLANK: {
					Shell shell = new Shell(SWT.APPLICATION_MODAL);
					ru.quarara.fss.eln.parts.fcelndatahistory.card.print.View dialog = new ru.quarara.fss.eln.parts.fcelndatahistory.card.print.View(shell);
					dialog.create();
					if (dialog.open() == Window.OK) {
						// The chosen settings are kept in the static printPrefs as well as passed
						// to transform.
						printPrefs = dialog.getPintPreferences();
						
						FcElnDataHistoryList list = new FcElnDataHistoryList();
						FcElnDataHistory[] data = {currentRow};
						list.setFcElnDataHistory(data);

				        ByteArrayOutputStream pdf = new ByteArrayOutputStream();
				        			
				        FopFactory fopFactory = FopFactory.newInstance();
				        // FOP reads its user configuration from print_settings.xml, resolved to a
				        // file path inside the plug-in; the base URL set below points at the
				        // META-INF folder for resources the template refers to.
				        fopFactory.setUserConfig(new File(FileLocator.toFileURL(ResourceManager.getURL("ru.quarara.fss.eln", "META-INF/print_settings.xml")).getPath()));
				        
				        FOUserAgent agent = fopFactory.newFOUserAgent();				       
				        // PDF/A-1b output is requested through the renderer options.
				        agent.getRendererOptions().put("pdf-a-mode", "PDF/A-1b");

				        //настройка рабочей папки шаблона
			        	agent.setBaseURL("file:///" + FileLocator.toFileURL(ResourceManager.getURL("ru.quarara.fss.eln", "META-INF/")).getPath());
				        
				        // The PDF is rendered into memory, and fop's SAX handler becomes the
				        // Result that transform writes its XSL-FO into.
				        Fop fop = fopFactory.newFop("application/pdf", agent, pdf);
				        Result res = new SAXResult(fop.getDefaultHandler());
				       
						//конвертировать pdf
				        transform(fopFactory, list, res, printPrefs);
				    
				        /*Запись pdf во временный файл*/
				        File file = File.createTempFile(""+System.currentTimeMillis(), ".pdf");
				        // The temporary file's name starts with the current time in milliseconds
				        // and ends in .pdf, and its absolute path is what PrintView receives
				        // below.
				        OutputStream out = new FileOutputStream(file); 
				        out = new BufferedOutputStream(out); 
				        FileOutputStream fileOut = new FileOutputStream(file);
						fileOut.write(pdf.toByteArray()); 
						fileOut.close(); // закрыть поток!!!
						out.close();
				        
				        Logger.log(location, "Путь к pdf " + file.getAbsolutePath());
				        
						// The print view part is activated before it is given the file path.
						String printviewId = PrintView.class.getName();
						EPartService partService = E4LifeCycle.getPartService();
						E4LifeCycle.changeParts(partService, printviewId);
						
						PrintView.setURL(file.getAbsolutePath());
						return;
					}
				} break;
				// LN_TALON goes straight to the short-form print after the switch.
				case LN_TALON:
					break;
				// Any other form is printed by Printer with the form's own template and a single
				// title holding today's date in ProjectDefaults.DATE_FORMAT.
				default: {
					FcElnDataHistoryList lnList = new FcElnDataHistoryList();
					FcElnDataHistory[] lnData = {currentRow};
					lnList.setFcElnDataHistory(lnData);
					
					Printer.print(lnList, new String[]{ProjectDefaults.DATE_FORMAT.format(new Date())}, form.getTemplate(), FcElnDataHistoryList.class);
					return;
				}
			}
				// Short form: the single record is printed with the fcelndatahistoryshort template
				// and the fourteen column titles below.
				FcElnDataHistoryList list = new FcElnDataHistoryList();
				FcElnDataHistory[] data = {currentRow};
				list.setFcElnDataHistory(data);
				String[] titles = {
						    		MessageBundle.lncodelabel,
						    		MessageBundle.issueddatelabel,
						    		MessageBundle.lpunamelabel,
						    		MessageBundle.lpuogrnlabel,
						    		MessageBundle.snilslabel,
						    		MessageBundle.periodgrouplabel,
						    		MessageBundle.treat1doctorlabel,
						    		MessageBundle.freelabel,
						    		MessageBundle.audstatelabel,
						    		MessageBundle.worklabel,
						    		MessageBundle.lntypelabel,
						    		MessageBundle.fioprintlabel,
						    		MessageBundle.freebeforelabel,
						    		MessageBundle.reason123talonlabel
									};
				String templateName = "fcelndatahistoryshort";
				Printer.print(list, titles, templateName, FcElnDataHistoryList.class);
        } catch (Exception e) {
        	e.printStackTrace();
        }
        
	}
	
	/**
	 * слушатель на отправку отметки на сервер по текущему ЛН
	 * 
	 * @return
	 */
	static Listener sendToolItemListener() {
		return new Listener() {
			
			@Override
			public void handleEvent(Event event) {
				sendLn();
			}
		};
	}

	/**
	 * отправка отметки на сервер по текущему ЛН 
	 * (по кнопке и по дабл клику)
	 * 
	 */
	public static void sendLn(){
		/*Проверка на сохранение*/
		if (dirty.isDirty()){
			// Sending requires saved data: with unsaved changes an error is shown and nothing is
			// sent.
			Logger.showError(MessageBundle.messagesavebeforesend);
			return;
		}
		/*Проверка на наличие подписи*/
		if (!checkSignature()){
			// checkSignature must pass next, then validate, which can switch to the errors table
			// when it fails.
			Logger.showError(MessageBundle.errorsignature);
			return;
		}
		
		if (validate()) {
			List<FcElnDataHistory> data = new ArrayList<FcElnDataHistory>();
			data.add(currentRow);
			SendLnDialog dialog = new SendLnDialog(new Shell());

			// The single-row list goes through the table Controller's clearSignatureBeforeSent
			// before the dialog gets it; after OK the card is reloaded from the database.
			dialog.setData(ru.quarara.fss.eln.parts.fcelndatahistory.table.Controller.clearSignatureBeforeSent(data));
			dialog.create();
			if (dialog.open() == Window.OK) {
				refreshCard();
			}
		}
	}
	
	/**
	 * Проверка на наличие подписи
	 * 
	 */
	public static boolean checkSignature(){
		// Returns false as soon as a part of the record that needs a signature lacks one. The
		// first two checks are skipped when lnCode is null or audState is "003"; in that case
		// audState must not be null.
		FcElnPeriodsDAO dao = new FcElnPeriodsDAO(); 
		FcElnDataHistoryDAO daoH = new FcElnDataHistoryDAO(); 
		FcElnDataHistory row;
		
		// The breach check below uses the stored record, not the edited one; row stays null when
		// there is no code.
		if (currentRow.getLnCode()!=null)
		  row = daoH.findByLnCode(currentRow.getLnCode());
	   else row = null;
		
		if (!(currentRow.getLnCode()==null) && !(currentRow.getAudState().equals("003"))) 
			if (dao.findByLnCode(currentRow.getLnCode())!=null) {
				List<FcElnPeriods> result = dao.findByLnCode(currentRow.getLnCode());
				// The loop walks all stored periods, but only the last one is tested for the
				// doctor signature.
				for (int i=0; i<result.size(); i++){
				
					long frznDays=0;			
					if(result.get(i).getTreatDt2()!=null)
						frznDays = (result.get(i).getTreatDt2().getTime() - result.get(i).getTreatDt1().getTime())/86400000;

					if (i == result.size() - 1){
				
						// The last period fails when its doctor signature is null or empty and its
						// signature id is null or anything other than "FSS" or "FSS_sent". For
						// example, an empty signature with id "FSS" passes, but with id "X" it
						// fails.
						if ( // итоговый период без подписи врача и без признака подписи ФСС
								(
								(result.get(i).getTreatDoctorSignature() == null
								|| result.get(i).getTreatDoctorSignature().equals(""))
								&& (
								    (result.get(i).getTreatDoctorSignatureId() != null
								      && (!result.get(i).getTreatDoctorSignatureId().equals("FSS"))
								      && (!result.get(i).getTreatDoctorSignatureId().equals("FSS_sent")))
								    || (result.get(i).getTreatDoctorSignatureId() == null)
								    )
								)) 
						{
							return false;
						}	
					}
				}//for
			}
			
		
		// A stored breach code with neither a breach signature nor a signature id fails; a code
		// with only an id passes.
		if (!(currentRow.getLnCode()==null) && !(currentRow.getAudState().equals("003")))
			if ( // есть нарушение режима, но нет подписи
					(row != null) 
					&& ( (row.getHospitalBreachCode() != null) 
					&& (! row.getHospitalBreachCode().equals("")) )
					&& (   (( row.getHospitalBreachSignature() == null) || row.getHospitalBreachSignature().isEmpty())
					    && ((row.getHospitalBreachSignatureId() == null) || row.getHospitalBreachSignatureId().isEmpty())
					   )
					)
			{
				return false;
			}
		
		// These two checks apply to every record: with no result signature id, a non-empty
		// mseResult or a set returnDateLpu fails.
		if ( (currentRow.getLnResultSignatureId()==null) 
				   && (   (currentRow.getMseResult()!=null) && ( ! currentRow.getMseResult().equals("")))
				   )
			return false;
		if ( (currentRow.getLnResultSignatureId()==null) 
				   && (   (currentRow.getReturnDateLpu()!=null)  )
				   )
			return false;
		
		// Reaching here means no check failed, which includes a record with no code, no result and
		// no return date.
		return true;
	}
	
	/**
	 * слушатель на кнопку запроса отметок об ЛН с сервера
	 * 
	 * @return
	 */
	static Listener getGetLnsToolItemListener() {
		return new Listener() {
			
			@Override
			public void handleEvent(Event event) {
				// Fetching from the server needs a saved card and a non-empty lnCode.
				if (!dirty.isDirty()) {
					Shell shell = new Shell();
					if (View.lnCode.getText().equals("")) // Не введен код ЛН
					{
						Logger.showError(MessageBundle.needfilldata);
						return;
					}
					// The dialog gets the OGRN from preferences, the code from the widget and the
					// snils widget's value as text.
					GetLnsDialog dialog = new GetLnsDialog(shell, Prefs.getLpuOGRN(), View.lnCode.getText(), View.snils.getValue().toString(), false);
					
					dialog.create();
					if (dialog.open() == Window.OK) {
						refreshCard();
					}
				} else {
					Logger.showError(MessageBundle.savebeforeget);
				}
			}
		};
	}

	/**
	 * слушатель на кнопку аннулирования текущего ЛН с сервера
	 * 
	 * @return
	 */
	static Listener getCancelLnToolItemListener() {
		return new Listener() {
			
			@Override
			public void handleEvent(Event event) {
				if (!dirty.isDirty()) {
					Shell shell = new Shell();
					List<FcElnDataHistory> data = new ArrayList<FcElnDataHistory>();
					data.add(currentRow);
					
					// The warning text differs by whether the record's lpuOgrn equals the OGRN in
					// preferences; declining either one stops the action.
					if (Prefs.getLpuOGRN().equals(currentRow.getLpuOgrn())) {
						if (!MessageDialog.openConfirm(shell, MessageBundle.messheadwarning, MessageBundle.messwarning1)) {
							return;
						}
					} else {
						if (!MessageDialog.openConfirm(shell, MessageBundle.messheadwarning, MessageBundle.messwarning2)) {
							return;
						} 
					}
					
					// The single-row list goes to CancelLnDialog, and after OK the card is
					// reloaded.
					CancelLnDialog dialog = new CancelLnDialog(shell, Prefs.getLpuOGRN(), View.lnCode.getText(), View.snils.getValue().toString(), false, data);
					
					dialog.create();
					if (dialog.open() == Window.OK) {
						refreshCard();
					}
				} else {
					Logger.showError(MessageBundle.savebeforeget);
				}
			}
		};
	}
	
	private static void refreshCard(){
		// The current record is reloaded by its lnCode, so edits not yet saved are replaced by the
		// stored values.
		setCurrentRow(new FcElnDataHistoryDAO().findByLnCode(getCurrentRow().getLnCode()));
		
    	// The context is rebuilt because the old bindings observe the previous object;
    	// updateTargets then pushes the reloaded values into the widgets.
    	ctx.dispose();
		bindValues();
		ctx.updateTargets();
		// Pushing values into the widgets fires the dirty listener, so the flag and the save
		// button are reset only after updateTargets.
		setDirty(false);
		View.saveToolItem.setEnabled(false);

		//перезагрузка периодов текущего ЛН
        ru.quarara.fss.eln.parts.fcelndatahistory.card.periods.table.Controller.load();
        // The periods table is reloaded by its own Controller and the viewer refreshed to show it.
        View.disabilityTableViewer.refresh();
		
		// Enablement is recomputed last because it reads the reloaded lnState and signature ids.
		setAllFieldsEnabled();
	}
	
	/**
	 * Обработчик нажатия на кнопку перехода к таблице с ошибками
	 * 
	 * @return
	 */
	public static Listener errorsToolItemListener() {
		return new Listener() {
			
			@Override
			public void handleEvent(Event event) {
	        	   
				// Switches to the register errors table part, hands it the current record and
				// refreshes the menu entry whose id is the part id plus "_Open".
				String filelnlpuregistererrtableId = ru.quarara.fss.eln.parts.filelnlpuregistererr.table.View.class.getName();
				EPartService partService = E4LifeCycle.getPartService();
				E4LifeCycle.changeParts(partService, filelnlpuregistererrtableId);
				
				//нужно передать id текущей строки (необходимо отфильтровать fcelndatahistory)
				Logger.log(location, "Текущая строка " + currentRow.getLnCode());
				ru.quarara.fss.eln.parts.filelnlpuregistererr.table.View.setCurrentLn(currentRow);
				MenuManager.refresh(filelnlpuregistererrtableId + "_Open", E4LifeCycle.getEventBroker());

			}
		};
		
	}


	/**
	 * Формирование печатной формы ЛН по XSLT-шаблону
	 * 
	 * @param fopFactory
	 * @param list
	 * @param res
	 * @param printPrefs
	 */
	public static void transform(final FopFactory fopFactory, final FcElnDataHistoryList list, final Result res, final LnPrintPreferences printPrefs) {
		// Any JAXB, IO or transformer failure is only printed, so the caller goes on with whatever
		// FOP received.
		try {
			final JAXBContext jaxbContext = JAXBContext.newInstance(FcElnDataHistoryList.class);
			final Marshaller jaxbMarshaller = jaxbContext.createMarshaller();
			// The list is marshalled to formatted XML in a string, which is the stylesheet's
			// input; the same XML is also written to standard output.
			jaxbMarshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);

			//просто вывод в XML
			final StringWriter xmlOutput = new StringWriter();
			jaxbMarshaller.marshal(list, xmlOutput);
			jaxbMarshaller.marshal(list, System.out);

		    BarCodeGenerator b = new BarCodeGenerator();

			// The stylesheet print_template.xml is resolved from the plug-in to a file URL and
			// read as a stream.
			final URL url = FileLocator.toFileURL(ResourceManager.getURL("ru.quarara.fss.eln", "META-INF/print_template.xml"));
			final StreamSource xslfo = new StreamSource(url.openStream());
			// The XML string is turned into UTF-8 bytes for the transformer's input.
			final StreamSource xml = new StreamSource(new ByteArrayInputStream(xmlOutput.toString().getBytes("UTF-8"))); //исходные данные
			final TransformerFactory transformerFactory = TransformerFactory.newInstance();
			
			final Transformer transformer = transformerFactory.newTransformer(xslfo);
			

			//задание свойств для печати
			transformer.setParameter("DELTA_LEFT", Prefs.getPrintDeltaX() + "mm");
			// Both offsets are passed as text with an mm suffix, so a preference of 3 becomes
			// "3mm".
			transformer.setParameter("DELTA_TOP", Prefs.getPrintDeltaY() + "mm");
			
			// Font and check sizes are passed as the raw preference values.
			transformer.setParameter("Font_Size", Prefs.getPrintFontHeight());
			transformer.setParameter("Check_Size", Prefs.getPrintCheckHeight());

			// The section switches, the chairman role text and the 2D code image are set only when
			// print settings exist; with a null printPrefs these parameters are not set.
			if(printPrefs != null) {
				transformer.setParameter("PRINT_NOT_ALL", printPrefs.isPrintNotAll());
				transformer.setParameter("PRINT_DATAMATRIX", printPrefs.isPrintDatamatrix());
				transformer.setParameter("PRINT_LPU_PART_AND_DATE", printPrefs.isPrintLPUandLnDate());
				transformer.setParameter("PRINT_RETURN_DATE", printPrefs.isPrintReturnDate());
	
				transformer.setParameter("PRINT_PERIOD_3_VK", printPrefs.isPrintPeriod3VK());
				transformer.setParameter("PRINT_PERIOD_3_DOC", printPrefs.isPrintPeriod3Doc());

				transformer.setParameter("PRINT_PERIOD_2_VK", printPrefs.isPrintPeriod2VK());
				transformer.setParameter("PRINT_PERIOD_2_DOC", printPrefs.isPrintPeriod2Doc());

				transformer.setParameter("PRINT_PERIOD_1_VK", printPrefs.isPrintPeriod1VK());
				transformer.setParameter("PRINT_PERIOD_1_DOC", printPrefs.isPrintPeriod1Doc());
				
				transformer.setParameter("PRINT_MSE1", printPrefs.isPrintMSE1());
				transformer.setParameter("PRINT_MSE_OTHER", printPrefs.isPrintMSEOther());
				transformer.setParameter("PRINT_HOSPITAL", printPrefs.isPrintHospital());
				transformer.setParameter("PRINT_SERV_2", printPrefs.isPrintServ2());
				transformer.setParameter("PRINT_SERV_1", printPrefs.isPrintServ1());
				transformer.setParameter("PRINT_PREGN", printPrefs.isPrintPregn());
				transformer.setParameter("PRINT_VOUCHER", printPrefs.isPrintVoucher());
				transformer.setParameter("PRINT_REASON1", printPrefs.isPrintLnReason1());
				transformer.setParameter("PRINT_REASON2", printPrefs.isPrintLnReason2());
				transformer.setParameter("PRINT_REASON3", printPrefs.isPrintLnReason3());
				transformer.setParameter("PRINT_PERSONA", printPrefs.isPrintPersona());
				transformer.setParameter("PRINT_LPU_PART", printPrefs.isPrintLPUPart());
				transformer.setParameter("PRINT_LN_FLAG", printPrefs.isPrintLnFlag());
	
				transformer.setParameter("PRED_VK_ROLE", MessageBundle.chairmanvkrole);
				
				// The image parameter is whatever BarCodeGenerator.Genetrate() returns; the call
				// takes no record data.
				transformer.setParameter("LN_2D_CODE_IMG", b.Genetrate());
			}
			
			// FLAG is "V" when the preference equals "1" ignoring case, and empty otherwise.
			if (Prefs.getIfPrintFlags().equalsIgnoreCase("1"))
				transformer.setParameter("FLAG", "V");
			else transformer.setParameter("FLAG", "");
			
			// The transformation writes into res, which for the blank form is FOP's handler, so
			// the PDF is produced during this call.
			transformer.transform(xml, res);
		} catch (JAXBException | IOException | TransformerFactoryConfigurationError
				| TransformerException e) {
			
			e.printStackTrace();
		}
	}

	
	/**
	 * Swaps the sign button's icon on hover, using notsigned(rownum) to pick the signature. An
	 * unsigned field shows the gold medal on both enter and exit. A signed one shows the lock on
	 * exit, and lock_break with the rowsignedtoopentooltip text on enter.
	 */
	static MouseTrackListener getSignButtonHover(final int rownum){
		return new MouseTrackListener() {
			
			@Override
			public void mouseHover(MouseEvent e) {
			}
			
			@Override
			public void mouseExit(MouseEvent e) {
				Button btn = (Button) e.widget;
				if (notsigned(rownum)) {
					btn.setImage(org.eclipse.wb.swt.ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/medal_award_gold.png"));
					btn.setToolTipText(MessageBundle.rowopentooltip);
				}
				else{
					btn.setImage(org.eclipse.wb.swt.ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/lock.png"));
					btn.setToolTipText(MessageBundle.rowsignedtooltip);
				}			
			}
			
			@Override
			public void mouseEnter(MouseEvent e) {
				Button btn = (Button) e.widget;
				if (notsigned(rownum)){
					btn.setImage(org.eclipse.wb.swt.ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/medal_award_gold.png"));
					btn.setToolTipText(MessageBundle.rowopentooltip);
				}
				else{
					btn.setImage(org.eclipse.wb.swt.ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/lock_break.png"));
					btn.setToolTipText(MessageBundle.rowsignedtoopentooltip);
				}
			}
		};
	}
	
	/**
	 * 7 checks the lnResult signature and 8 the hospital breach signature, and a null or empty
	 * signature counts as unsigned; any other number leaves the result null.
	 */
	private static Boolean notsigned(int rownum){
		Boolean signature = null;
		switch (rownum){
		case 7: 
			signature = ((currentRow.getLnResultSignature()==null) || currentRow.getLnResultSignature().isEmpty());
			break;
		case 8: 	
			signature = ((currentRow.getHospitalBreachSignature()==null) || currentRow.getHospitalBreachSignature().isEmpty());
			break;
		}
		return signature;
	}
	
	/**
	 * слушатель на подпись и раскрытие подписи по исходу ЛН
	 * 
	 * @return
	 */
	static Listener getLnResultSignBtnLsn() {
		return new Listener() {

			@Override
			public void handleEvent(Event e) {

				// A present result signature is removed instead: signature, id and doctorClose are
				// cleared in memory and the icon shows open; nothing is saved here.
				if (!Utils.isEmpty(currentRow.getLnResultSignature())) {
					currentRow.setLnResultSignature("");
					currentRow.setLnResultSignatureId("");
					currentRow.setDoctorClose("");
					openLnResult();
				} else {
					// Signing needs at least one disability period; otherwise an error is shown.
					if ((currentRow.getDisablilityPeriods()!=null) && (currentRow.getDisablilityPeriods().size()>0)) {
						// The card is saved first, and the validation below runs on the stored
						// record's id.
						View.save();
						FcReestrErrorsDAO daoErrors = new FcReestrErrorsDAO();
						if (getCurrentRow().getId() != null) {
							int result = daoErrors.validate(getCurrentRow().getId());
							// Signing proceeds when validation is off in preferences or the record
							// has zero errors; with errors this handler shows nothing.
							if ((Prefs.getPerformValidation() && result == 0) || (!Prefs.getPerformValidation())) {
							
								// A result must exist before signing: either a return date in the
								// widget or non-empty mseResult text.
								if ((View.returnDateLpu.getValue() != null) || (!View.mseResult.getText().isEmpty())) 
								{
									Shell shell = new Shell();
									CertDialog dialog = new CertDialog(shell);
									dialog.create();
									if (dialog.open() == Window.OK) {
										try {
											String certUid = dialog.getCertUid();
											List<FcElnDataHistory> data = new ArrayList<FcElnDataHistory>();
											// doctorClose is set to the certificate name before
											// signing, so the row passed to the signer already
											// carries it.
											currentRow.setDoctorClose(dialog.getCertUName());
											data.add(currentRow);
											
											CryptoAPISigner signer = new CryptoAPISigner();
											// The signer gets the single row and the "lnresult"
											// kind, and its exceptions are only printed.
											signer.sign(null, certUid, "lnresult", data, null);
										} catch (Exception e1) {
											e1.printStackTrace();
										}
									}
								}
								else
									Logger.showError(MessageBundle.needlnresultmessage);

								// Afterwards the icon follows whether a result signature id is
								// present, whichever path was taken.
								if ( (currentRow.getLnResultSignatureId()!=null) //есть подпись
										&& !currentRow.getLnResultSignatureId().isEmpty() )
									closeLnResult();
								else 
									openLnResult();
							}
						}
					}
					else {
						Logger.showError(MessageBundle.needperiodsmessage);
					}
				}
			}
		};
	}
	/**
	 * слушатель на подпись и раскрытие подписи по нарушению режима
	 * 
	 * @return
	 */
	static Listener getHospitalBreachSignBtnLsn() {
		return new Listener() {

			@Override
			public void handleEvent(Event e) {

				// Both signing and unsigning need a breach code and date in the model; otherwise
				// an error is shown.
				if (   (!Utils.isEmpty( currentRow.getHospitalBreachCode()) )
					&& (currentRow.getHospitalBreachDt() != null) 
				   ) {

					// Unsigning clears the signature and its id in memory only.
					if (!Utils.isEmpty(currentRow.getHospitalBreachSignature())) {
						currentRow.setHospitalBreachSignature("");
						currentRow.setHospitalBreachSignatureId("");
						openHospitalBreach();
					} else {


						// The card is saved before signing.
						View.save();

						// The handler stops if the date widget has been disposed by this point,
						// since the widgets are read next.
						if (View.hospitalBreachDt.isDisposed()) return;
						
						// After the save, code and date are checked again on the widgets
						// themselves.
						if ( (!Utils.isEmpty(View.hospitalBreachDt.getText())) 
								&&  (!Utils.isEmpty(View.hospitalBreachCode.getText())) )//если есть код и дата
						{
							Shell shell = new Shell();
							CertDialog dialog = new CertDialog(shell);
							dialog.create();
							if (dialog.open() == Window.OK) {
								try {
									String certUid = dialog.getCertUid();
									List<FcElnDataHistory> data = new ArrayList<FcElnDataHistory>();
									data.add(currentRow);
									
									CryptoAPISigner signer = new CryptoAPISigner();	
									// "hospitalbreach" selects the breach signature, and failures
									// are only printed.
									signer.sign(null, certUid, "hospitalbreach", data, null);
								} catch (Exception e1) {
									e1.printStackTrace();
								}
							}
						} else {
							Logger.showError(MessageBundle.needhospitalbreachmessage);
						}
						
						// Here the icon follows the signature itself, while setDefaults locks it
						// when either the signature or its id is non-empty.
						if ( (currentRow.getHospitalBreachSignature()!=null) //есть подпись
								&& !currentRow.getHospitalBreachSignature().isEmpty() )
							closeHospitalBreach();
						else 
							openHospitalBreach();
					}
				} else {
					Logger.showError(MessageBundle.needhospitalbreachmessage1);
				}
			}
		};
	}
	
	/**
	 * Заполнение полей ЛН необходимыми по-умолчанию данными 
	 * 
	 */
	public static void setDefaults() {
		// Defaults apply only to records not yet stored (id null). Empty LPU fields get preference
		// values trimmed with spaces collapsed, so " A  B " becomes "A B", and employment is
		// preset.
		if(currentRow.getId() == null) {
			//для добавления новой строки
			if (View.lpuOgrn.getText().isEmpty()) {
				Logger.log(location, "Установка ОГРН ЛПУ из настроек");
				View.lpuOgrn.setText(Prefs.getLpuOGRN().trim().replaceAll(" +", " "));
			}
			if (View.lpuName.getText().isEmpty()) {
				Logger.log(location, "Установка Наименования ЛПУ из настроек");
				View.lpuName.setText(Prefs.getLpuName().trim().replaceAll(" +", " "));
			}
			if (View.lpuAddress.getText().isEmpty()) {
				Logger.log(location, "Установка Адреса ЛПУ из настроек");
				View.lpuAddress.setText(Prefs.getLpuAddress().trim().replaceAll(" +", " "));
			}
			// The employment group is set to "1", and its listeners are notified with event type 2
			// and no event object.
			View.emplFlag.setSelection("1");
			View.emplFlag.notifyListeners(2, null);
		}
		
		// The breach button shows the lock when the breach signature or its id is non-empty; the
		// result button looks only at its id.
		if 	(   ((currentRow.getHospitalBreachSignature() != null) 
				 && !currentRow.getHospitalBreachSignature().isEmpty())
	          ||
	          (
			    (currentRow.getHospitalBreachSignatureId() != null) 
			    && !currentRow.getHospitalBreachSignatureId().isEmpty())
		    ) {
			
			closeHospitalBreach();
		} else {
			openHospitalBreach();
		}

		if ( (currentRow.getLnResultSignatureId()!=null) //есть подпись
				&& !currentRow.getLnResultSignatureId().isEmpty() )
			closeLnResult();
		else 
			openLnResult();
		
		// Resetting the flag here undoes any dirty marking from the defaults above; the gender
		// required marker is hidden once a gender is selected.
		dirty.setDirty(false);
		View.saveToolItem.setEnabled(false);
		//гендер выбран - скрыть признак обязательности его поля
		if (View.gender.getSelection() != null) View.requiredList.get(View.gender).hide();
	}

	/**
	 * The open methods show the gold medal with the open tooltip and the close methods show the
	 * lock with the signed tooltip; all four change only the buttons, never the record.
	 */
	static void openHospitalBreach(){
		    View.hospitalBreachSignBtn.setImage(org.eclipse.wb.swt.ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/medal_award_gold.png"));
			View.hospitalBreachSignBtn.setToolTipText(MessageBundle.rowopentooltip);
	}
	
	static void closeHospitalBreach(){
		View.hospitalBreachSignBtn.setImage(org.eclipse.wb.swt.ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/lock.png"));
		View.hospitalBreachSignBtn.setToolTipText(MessageBundle.rowsignedtooltip);
	}

	static void openLnResult(){
		View.lnResultSignBtn.setImage(org.eclipse.wb.swt.ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/medal_award_gold.png"));
		View.lnResultSignBtn.setToolTipText(MessageBundle.rowopentooltip);
	}
	
	static void closeLnResult(){
		View.lnResultSignBtn.setImage(org.eclipse.wb.swt.ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/lock.png"));
		View.lnResultSignBtn.setToolTipText(MessageBundle.rowsignedtooltip);
	}
	
	/**
	 * Сохранение
	 */
	public static void save()
	{
			// Dates are set to 02:00 before anything is written.
			checkDates();
		
			// The code comes from the first in-memory period rather than from the row, so stored
			// periods filed under that code are removed even when the row's lnCode differs.
			if (currentRow.getDisablilityPeriods() != null  && currentRow.getDisablilityPeriods().size() != 0) {
				//При сохранении прежде всего удаляем все периоды из БД
				String code = currentRow.getDisablilityPeriods().get(0).getLnCode(); // код берём из таблицы периодов
				Integer u = currentRow.getDisablilityPeriods().size();
				FcElnPeriodsDAO per = new FcElnPeriodsDAO();// Объект работы с БД
				// Each pass deletes only the first period found for the code, so the loop runs
				// at most once per period in memory and stops early when no stored rows remain.
				while (u != 0 && !per.findByLnCode(code).isEmpty()) {
					per.delete(per.findByLnCode(code).get(0)); // удаление всех периодов с таким кодом
					u--;
				}
				List<FcElnPeriods> periods = new ArrayList<>();
				periods = getCurrentRow().getDisablilityPeriods();// текущие периоды (отредактированные)
				u = currentRow.getDisablilityPeriods().size();
				// Then every in-memory period gets the row's current lnCode; periods is the row's
				// own list, so the row's period objects are the ones changed.
				for (int i = 0; i < u; i++) { // задание нового кода ЛН
					periods.get(i).setLnCode(currentRow.getLnCode()); // текущий список
				} // for
			}
			
			// States "001", "002" and "003" become "011" on save, and any other state is kept;
			// audState must not be null here.
			if (    currentRow.getAudState().equals("001")
				|| (currentRow.getAudState().equals("002"))
				|| (currentRow.getAudState().equals("003"))
				)
				currentRow.setAudState("011");
			
			// Обновлеие таблицы 
			FcElnDataHistoryDAO dao = new FcElnDataHistoryDAO();
			// The row is replaced by the object merge returns, so from here on currentRow is that
			// object.
			FcElnDataHistory currentModel = (FcElnDataHistory) dao.merge(currentRow);

			currentRow = currentModel;
			
			/*Резервирование кода ЛН*/
			RefLnNumbersDAO daoLnCode = new RefLnNumbersDAO();
			
			// The code is marked "001" in the number reference on every save.
			daoLnCode.update(currentRow.getLnCode(), "001");
			
			// Rebinding is needed because currentRow is now a different object; updateTargets then
			// pushes its values into the widgets.
			ctx.dispose();
			bindValues();
			ctx.updateTargets();
		
	}

	/**
	 * Перезагрузка периодов текущего ЛН из БД
	 */
	public static void reloadDisablilityPeriods(){
		// Replaces the in-memory periods with the stored ones for the row's lnCode, so unsaved
		// period edits are lost.
		getCurrentRow().setDisablilityPeriods(new FcElnPeriodsDAO().findByLnCode(getCurrentRow().getLnCode()));
		
	}
	
	/**
	 * Удаление подписи лечащего врача
	 * 
	 * @param i - номер периода
	 */
	public static void clearPeriodsSinature(int i){
		// Periods are numbered from 1: i = 1 addresses the first element, and 0 or a number past
		// the list size throws IndexOutOfBoundsException.
		currentRow.getDisablilityPeriods().get(i - 1).setTreatDoctorSignature("");
		currentRow.getDisablilityPeriods().get(i - 1).setTreatDoctorSignatureId("");
	}	
	
	/**
	 * Установка подписи лечащего врача
	 * 
	 * @param i - номер периода
	 * @param signature
	 * @param signatureId
	 */
	public void setPeriodsSinature(int i, String signature, String signatureId){
		// Same 1-based numbering; only the in-memory period changes until the record is saved.
		currentRow.getDisablilityPeriods().get(i - 1).setTreatDoctorSignature(signature);
		currentRow.getDisablilityPeriods().get(i - 1).setTreatDoctorSignatureId(signatureId);
	}
	
	/**
	 * Установка подписи Председателя ВК
	 * 
	 * @param i - номер периода
	 * @param signature
	 * @param signatureId
	 */
	public void setPeriodsChairmanSinature(int i, String signature, String signatureId){
		// Chairman counterpart of the doctor signature setter, with the same 1-based numbering.
		currentRow.getDisablilityPeriods().get(i - 1).setTreatChairmanVkSignature(signature);
		currentRow.getDisablilityPeriods().get(i - 1).setTreatChairmanVkSignatureId(signatureId);
	}
	
	/**
	 * Fills an empty date combo with the day after the date in a paired combo when the event
	 * fires.
	 */
	public class LnSelectPeriodListener implements Listener {
		private DateChooserCombo lastPrevDate, firsCurrentDate;
		/**
		 * Dates are read back from the combos' text in dd.MM.yyyy form, using one formatter per
		 * listener.
		 */
		private SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy");
		
		/**
		 * конструктор для обработчика события вьюер-таблицы
		 * 
		 * @param prev
		 * @param current
		 */
		public LnSelectPeriodListener(DateChooserCombo prev, DateChooserCombo current) {
			lastPrevDate = prev;
			firsCurrentDate = current;
		}

		/**
		 * Nothing happens when either combo is missing, the previous one has no readable date, or
		 * the current one already has one. For example, a previous date on the last day of a month
		 * fills in the first of the next month.
		 */
		@Override
		public void handleEvent(Event event) {
			
			//если в предыдущей ячейке стоит дата, а в текущей нет - установить следующую дату в текущей
			if (lastPrevDate != null && firsCurrentDate != null && !isDateEmpty(lastPrevDate) 
					&& isDateEmpty(firsCurrentDate))
			{
				
				//установить дату, следующую за датой предыдущей ячейки
				firsCurrentDate.setValue(getNextDate(getValue(lastPrevDate)));
			}
		}
		
		private boolean isDateEmpty(DateChooserCombo src) {
			// Text that cannot be parsed counts as empty.
			return src == null || getValue(src) == null;
		}
		
		/**
		 * преобразование DateChooserCombo.getText() в дату
		 * 
		 * @param src
		 * @return
		 */
		private Date getValue(DateChooserCombo src) {
			Date result = null;
			
			try {
				// Any parse failure, including empty text, yields null rather than an exception.
				result = format.parse(src.getText());
			} catch (Exception e) {
				result = null;
			}
			
			return result;
		}
		
		private Date getNextDate(Date src) {
			Calendar c = Calendar.getInstance();
			c.setTime(src);
			// Adding one DATE lets Calendar carry over month and year boundaries.
			c.add(Calendar.DATE, 1);
			return c.getTime();
		}
	}

	/**
	 * Проверка текущего ЛН на ошибки перед отправкой
	 */
	private static boolean validate() {
		// With validation off in preferences every record passes.
		if (!Prefs.getPerformValidation()) 	return true; 
		FcReestrErrorsDAO daoErrors = new FcReestrErrorsDAO();

		int result = 0;

		// A record never stored (id null) cannot be validated, so an error is shown and false is
		// returned.
		if (getCurrentRow().getId() != null) {

			result = daoErrors.validate(getCurrentRow().getId());
			// A non-zero error count opens the errors table for this record and refreshes its menu
			// entry, and that count decides the result.
			if (result != 0) {
				ru.quarara.fss.eln.parts.fcreestrerrors.table.View.setCurrentLn(getCurrentRow());
				String fcreestrerrorstableId = ru.quarara.fss.eln.parts.fcreestrerrors.table.View.class.getName();
				EPartService partService = E4LifeCycle.getPartService();
				E4LifeCycle.changeParts(partService, fcreestrerrorstableId);
				MenuManager.refresh(fcreestrerrorstableId + "_Open", E4LifeCycle.getEventBroker());
			}
			if (result == 0) return true;
			else return false;
		}
		Logger.showError(MessageBundle.needfilldata);
		return false;
	}

	
}
