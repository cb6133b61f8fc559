/*
 * Drives the card for one talon 2 record. A single static JournalJoin row is bound field by field
 * to the static widgets of ViewTalon2 through one shared DataBindingContext, and any change in a
 * bound widget marks the part dirty through dirtyListener. The numeric talon state decides which
 * fields and toolbar items are enabled, while modify listeners keep each personal-data field and
 * its concealment reason mutually exclusive. Toolbar actions save, sign, cancel, send, add to a
 * register or query result and status, then swap in the matching row from Model.getFcErsTalon1()
 * and rebuild the card in the order bindValues, setDefaults, setAllFieldsEnabled, setValidators.
 */
package ru.quarara.fss.ers.parts.fcerstalon1.card;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.eclipse.core.databinding.Binding;
import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.core.databinding.UpdateValueStrategy;
import org.eclipse.core.databinding.beans.PojoProperties;
import org.eclipse.core.databinding.observable.ChangeEvent;
import org.eclipse.core.databinding.observable.IChangeListener;
import org.eclipse.core.databinding.observable.list.IObservableList;
import org.eclipse.e4.ui.model.application.ui.MDirtyable;
import org.eclipse.jface.databinding.swt.WidgetProperties;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.wb.swt.ResourceManager;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.custom.DateChooserComboObservableValue;
import ru.quarara.fss.common.db.control.ers.FcErsCertDAO;
import ru.quarara.fss.common.db.control.ers.FcErsContractDAO;
import ru.quarara.fss.common.db.control.ers.FcErsNewbornDAO;
import ru.quarara.fss.common.db.control.ers.FcErsTalon2DAO;
import ru.quarara.fss.common.db.control.ers.FcRecipientDAO;
import ru.quarara.fss.common.db.control.ers.JournalJoinDAO;
import ru.quarara.fss.common.db.model.ers.FcErsCert;
import ru.quarara.fss.common.db.model.ers.FcErsNewborn;
import ru.quarara.fss.common.db.model.ers.FcErsTalon2;
import ru.quarara.fss.common.db.model.ers.FcRecipient;
import ru.quarara.fss.common.db.model.ers.JournalJoin;
import ru.quarara.fss.common.lov.DictTalonStateLOV;
import ru.quarara.fss.common.lov.ers.DictServiceTypeLOV;
import ru.quarara.fss.common.security.signature.CryptoAPISignerErs;
import ru.quarara.fss.common.util.DocUlFieldsUtils;
import ru.quarara.fss.common.validators.Converters;
import ru.quarara.fss.common.validators.Restrictor;
import ru.quarara.fss.common.validators.Utils;
import ru.quarara.fss.eln.E4LifeCycle;
import ru.quarara.fss.eln.dialogs.AddReestrDialog;
import ru.quarara.fss.eln.dialogs.CertDialog;
import ru.quarara.fss.eln.dialogs.SendTalon1Dialog;
import ru.quarara.fss.eln.menu.MenuManager;
import ru.quarara.fss.eln.preferences.Prefs;
import ru.quarara.fss.ers.dialogs.GetResultDialog;
import ru.quarara.fss.ers.dialogs.GetTalonStateDialog;
import ru.quarara.fss.ers.parts.fcerstalon1.table.Controller;
import ru.quarara.fss.ers.parts.filerslpuregistererr.table.View;

/**
 * Контроллер карточки талона 2
 *
 */
public class ControllerTalon2 {
	/**
	 * Class name used as the source tag when bindValues logs a binding failure.
	 */
	private static String location = ControllerTalon2.class.getName();
	/**
	 * Dirty flag of the hosting part, shared by every method here; it must be stored through
	 * setDirty(MDirtyable) before any other method runs, because most of them call it without a
	 * null check.
	 */
	private static MDirtyable dirty;
    /**
     * Редактируемая строка
     */
    private static JournalJoin currentRow = new JournalJoin();

	/**
	 * One context reused for every rebind: bindValues detaches dirtyListener from its old targets
	 * and disposes it before adding the bindings for the new row.
	 */
	static DataBindingContext ctx = new DataBindingContext();

	/**
	 * Kept in fields rather than as anonymous instances so that removeOverwritingListeners can
	 * detach exactly these two objects before the fields are reloaded.
	 */
	static ModifyListener concealmentdocUlResonModifyListener;
	static ModifyListener docultypeModifyListener;

	/**
	 * A null row yields a fresh empty JournalJoin that is not stored, so repeated calls after
	 * cleanCurrentRow return different objects; the other methods here read the field directly and
	 * get no such substitute.
	 */
	public static JournalJoin getCurrentRow() {
		return currentRow == null?new JournalJoin():currentRow;
	}

	/**
	 * Only replaces the reference; widgets keep showing the old row until bindValues and the rest
	 * of the refresh chain run.
	 */
	public static void setCurrentRow(JournalJoin currentRow) {
		ControllerTalon2.currentRow = currentRow;
	}

	/**
	 * Clears the shared static row even though it is an instance method; afterwards getCurrentRow
	 * returns throwaway empty rows.
	 */
	public void cleanCurrentRow() {
		ControllerTalon2.currentRow = null;
	}

	public static void setDirty(MDirtyable dirty) {
		ControllerTalon2.dirty = dirty;
	}

	/**
	 * Forwards to the stored part, so it throws a NullPointerException if setDirty(MDirtyable) was
	 * never called.
	 */
	public static void setDirty(Boolean value) {
		dirty.setDirty(value);
	}

	/**
    * Обработчик изменения
    */
    static IChangeListener dirtyListener = new IChangeListener() {
        // Attached by bindValues to every binding target once all bindings exist; any later target
        // change marks the part dirty and enables the save item, and setDefaults and
        // setAllFieldsEnabled turn both back off.
        @Override
        public void handleChange(ChangeEvent event) {
            dirty.setDirty(true);
                ViewTalon2.saveToolItem.setEnabled(true);
        }
    };

    /**
     * Проверяет отсутствие подписи талона
     */
    private static Boolean notsigned(){
        // A null or empty doctor signature both count as unsigned; the sign button listeners and
        // icons use this to choose between the open and locked look.
        return (currentRow.getDoctorSignature() == null || currentRow.getDoctorSignature().isEmpty());
    }

    /**
     * Установка доступности полей карточки и кнопок на тулбаре
     */
    public static void setAllFieldsEnabled() {
    	// Input fields are editable only in states 10, 40, 60 and 70; for example state 40 gives
    	// true and state 20 gives false. The state must be non-null, since toString is called on
    	// it; saveToolItemListener fills 10 when it is missing.
    	boolean enabled =
    			("10".equalsIgnoreCase(currentRow.getTalonState().toString()))
				|| ("40".equalsIgnoreCase(currentRow.getTalonState().toString()))
				|| ("60".equalsIgnoreCase(currentRow.getTalonState().toString()))
				|| ("70".equalsIgnoreCase(currentRow.getTalonState().toString()));

        ViewTalon2.numContractLabelT2.setEnabled(enabled);
        ViewTalon2.numContractT2.setEnabled(enabled);
        ViewTalon2.dtContractLabelT2.setEnabled(enabled);
        ViewTalon2.dtContractT2.setEnabled(enabled);

        ViewTalon2.ersNumLabel.setEnabled(enabled);
        ViewTalon2.serviceType.setEnabled(enabled);
        ViewTalon2.createDt.setEnabled(enabled);
        ViewTalon2.createDtLabel.setEnabled(enabled);
        ViewTalon2.serviceTypeLabel.setEnabled(enabled);


        ViewTalon2.registrDtLabel.setEnabled(enabled);
        ViewTalon2.registrDt.setEnabled(enabled);


        ViewTalon2.talonStateLabel.setEnabled(enabled);
        ViewTalon2.talonState.setEnabled(enabled);
        ViewTalon2.birthDtLabel.setEnabled(enabled);
        ViewTalon2.birthDt.setEnabled(enabled);
        ViewTalon2.birthTime.setEnabled(enabled);
        ViewTalon2.resultMkb10Label.setEnabled(enabled);
        ViewTalon2.resultMkb10.setEnabled(enabled);
        ViewTalon2.deathReasonLabel.setEnabled(enabled);
        ViewTalon2.deathReason.setEnabled(enabled);
        ViewTalon2.childrenCountLabel.setEnabled(enabled);
        ViewTalon2.childrenCount.setEnabled(enabled);

        ViewTalon2.surnameLabel.setEnabled(enabled);
        ViewTalon2.surname.setEnabled(enabled);
        ViewTalon2.nameLabel.setEnabled(enabled);
        ViewTalon2.name.setEnabled(enabled);
        ViewTalon2.patronimicLabel.setEnabled(enabled);
        ViewTalon2.patronimic.setEnabled(enabled);
        ViewTalon2.snilsLabel.setEnabled(enabled);
        ViewTalon2.snils.getControl().setEnabled(enabled);
        ViewTalon2.concealmentSnilsResonLabel.setEnabled(enabled);
        ViewTalon2.concealmentSnilsReson.setEnabled(enabled);
        ViewTalon2.polisomsnumLabel.setEnabled(enabled);
        ViewTalon2.polisomsnum.setEnabled(enabled);
        ViewTalon2.birthdaylabel.setEnabled(enabled);
        ViewTalon2.birthday.setEnabled(enabled);
        ViewTalon2.concealmentPolisResonLabel.setEnabled(enabled);
        ViewTalon2.concealmentPolisReson.setEnabled(enabled);
        ViewTalon2.polisOmsBeginDtLabel.setEnabled(enabled);
        ViewTalon2.polisOmsBeginDt.setEnabled(enabled);
        ViewTalon2.addressLabel.setEnabled(enabled);
        ViewTalon2.address.setEnabled(enabled);
        ViewTalon2.concealmentAddressResonLabel.setEnabled(enabled);
        ViewTalon2.concealmentAddressReson.setEnabled(enabled);
        ViewTalon2.docultypeLabel.setEnabled(enabled);
        ViewTalon2.docultype.setEnabled(enabled);
        ViewTalon2.doculserLabel.setEnabled(enabled);
        ViewTalon2.doculser.setEnabled(enabled);
        ViewTalon2.doculnumLabel.setEnabled(enabled);
        ViewTalon2.doculnum.setEnabled(enabled);
        ViewTalon2.concealmentAddressReson.setEnabled(enabled);
        ViewTalon2.doculorganLabel.setEnabled(enabled);
        ViewTalon2.doculorgan.setEnabled(enabled);
        ViewTalon2.docDtUlLabel.setEnabled(enabled);
        ViewTalon2.docDtUl.setEnabled(enabled);
        ViewTalon2.concealmentdocUlResonLabel.setEnabled(enabled);
        ViewTalon2.concealmentdocUlReson.setEnabled(enabled);
        // The child table and its toolbar follow the same state rule as the single-value fields.
        ViewTalon2.childToolbar.setEnabled(enabled);
        ViewTalon2.childTable.setEnabled(enabled);
        ViewTalon2.lpuNameLabel.setEnabled(enabled);
        ViewTalon2.lpuInnLabel.setEnabled(enabled);
        ViewTalon2.lpuKppLabel.setEnabled(enabled);
        ViewTalon2.lpuOgrnLabel.setEnabled(enabled);
        // These overrides run after the blanket enable so they win: a filled concealment reason
        // keeps its data field locked, and filled data keeps its reason locked, matching the rules
        // setValidators applies while typing.
        if(!ViewTalon2.concealmentSnilsReson.getText().equals("")){
        	ViewTalon2.snils.getControl().setEnabled(false);
        }
        if(!ViewTalon2.concealmentAddressReson.getText().equals("")){
        	ViewTalon2.address.setEnabled(false);
        }
        if(!ViewTalon2.concealmentPolisReson.getText().equals("")){
        	ViewTalon2.polisomsnum.setEnabled(false);
        	ViewTalon2.polisOmsBeginDt.setEnabled(false);
        }
        // Non-digits are stripped first so a SNILS control holding only formatting characters
        // counts as empty and does not lock the reason field.
        if(ViewTalon2.snils.getControl().getText().replaceAll("[^0-9]", "").length() != 0){
        	ViewTalon2.concealmentSnilsReson.setEnabled(false);
        }
        if(!ViewTalon2.polisomsnum.getText().equals("")){
        	ViewTalon2.concealmentPolisReson.setEnabled(false);
        }
        if(!ViewTalon2.address.getText().equals("")){
        	ViewTalon2.concealmentAddressReson.setEnabled(false);
        }
        currentRow.getTalonState();

        // Toolbar availability by state. For state 30, which the sign listener sets, send is on
        // while cancel and subscription are off; for state 50 all three are on; for state 10 only
        // subscription is on.
        boolean enabledSend =
        		("30".equalsIgnoreCase(currentRow.getTalonState().toString()))
				|| ("50".equalsIgnoreCase(currentRow.getTalonState().toString()))
				|| ("60".equalsIgnoreCase(currentRow.getTalonState().toString()))
				|| ("70".equalsIgnoreCase(currentRow.getTalonState().toString()))
				|| ("1".equalsIgnoreCase(currentRow.getTalonState().toString()))
				|| ("3".equalsIgnoreCase(currentRow.getTalonState().toString()))
				|| ("5".equalsIgnoreCase(currentRow.getTalonState().toString()))
				|| ("6".equalsIgnoreCase(currentRow.getTalonState().toString()));

        boolean enabledCancel =
        		("50".equalsIgnoreCase(currentRow.getTalonState().toString()))
				|| ("60".equalsIgnoreCase(currentRow.getTalonState().toString()))
				|| ("70".equalsIgnoreCase(currentRow.getTalonState().toString()))
				|| ("1".equalsIgnoreCase(currentRow.getTalonState().toString()))
				|| ("3".equalsIgnoreCase(currentRow.getTalonState().toString()))
				|| ("5".equalsIgnoreCase(currentRow.getTalonState().toString()))
				|| ("6".equalsIgnoreCase(currentRow.getTalonState().toString()))
				|| ("20".equalsIgnoreCase(currentRow.getTalonState().toString()));

        boolean enabledSubscript =
        		("50".equalsIgnoreCase(currentRow.getTalonState().toString()))
				|| ("60".equalsIgnoreCase(currentRow.getTalonState().toString()))
				|| ("70".equalsIgnoreCase(currentRow.getTalonState().toString()))
				|| ("1".equalsIgnoreCase(currentRow.getTalonState().toString()))
				|| ("3".equalsIgnoreCase(currentRow.getTalonState().toString()))
				|| ("5".equalsIgnoreCase(currentRow.getTalonState().toString()))
				|| ("6".equalsIgnoreCase(currentRow.getTalonState().toString()))
				|| ("10".equalsIgnoreCase(currentRow.getTalonState().toString()))
            	|| ("40".equalsIgnoreCase(currentRow.getTalonState().toString()));

        // The result-sign item is usable only in state 20, the state subscriptionEvent writes.
        boolean enabledSubLpu = ("20".equalsIgnoreCase(currentRow.getTalonState().toString()));

        boolean enabledGetStatus = ("10".equalsIgnoreCase(currentRow.getTalonState().toString()));

        // The rule for requesting a result lives in IsEnabledFieldUtils rather than in a list
        // here.
        boolean enabledGetResult = IsEnabledFieldUtils.isEnabledGetResultTalon(currentRow.getTalonState());

        if(!ViewTalon2.cancelToolItem.isDisposed()){
        	ViewTalon2.cancelToolItem.setEnabled(enabledCancel);
        }
        ViewTalon2.resultSignToolItem.setEnabled(enabledSubLpu);
        ViewTalon2.subscriptionToolItem.setEnabled(enabledSubscript);
        ViewTalon2.sendToolItem.setEnabled(enabledSend);
        ViewTalon2.getResultToolItem.setEnabled(enabledGetResult);
        // Inverted flag: the status request is enabled in every state except 10, e.g. state 20
        // gives true.
        ViewTalon2.getStatusToolItem.setEnabled(!enabledGetStatus);

        // State 7 is not in the editable list above, so everything was just disabled; this
        // re-enables the subset allowed while editing a paid ticket.
        if(currentRow.getTalonState() == 7) {
        	setEditPaidTicketFieldsEnabled();
        }

        // With enabled false the confirmation flag is switched off without any database lookup.
        setConfirmFlagEnabled(enabled);

        // Document display parameters are recomputed only for editable states, but the series mask
        // is reapplied on every call, including after removeOverwritingListeners stripped the
        // series verify listeners.
        if (enabled) {
        	ViewTalon2.docUlFieldsParams.setDocUlFieldsDisplayParams();
        }
        ViewTalon2.docUlFieldsParams.setDocSerUlMask();
        // Cleared last so the card opens unmodified even if adjusting the fields above changed a
        // bound widget and fired dirtyListener.
        dirty.setDirty(false);
        ViewTalon2.saveToolItem.setEnabled(false);
    }

    /**
    *
    * Добавление к полям формы валидаторов контекста
    */
	static void setValidators() {
		// A non-empty SNILS concealment reason disables and clears the SNILS control and swaps the
		// required highlight onto the reason; clearing the reason re-enables SNILS and highlights
		// it as required only when it has no digits.
		ViewTalon2.concealmentSnilsReson.addModifyListener(new ModifyListener() {
            @Override
            public void modifyText(ModifyEvent e) {
            if(!ViewTalon2.concealmentSnilsReson.getText().equals("")){
            	ViewTalon2.snils.getControl().setEnabled(false);
            	// Clearing SNILS can fire the SNILS modify listener below; the background
            	// assignments come after this line, so they decide the final colors.
            	ViewTalon2.snils.getControl().setText("");
            	ViewTalon2.snils.getControl().setBackground(Prefs.NOT_REQUIRED_FIELD_COLOR);
            	ViewTalon2.concealmentSnilsReson.setBackground(Prefs.REQUIRED_FIELD_COLOR);

            }else{
            	ViewTalon2.snils.getControl().setEnabled(true);

            	ViewTalon2.concealmentSnilsReson.setBackground(Prefs.NOT_REQUIRED_FIELD_COLOR);

            	if(ViewTalon2.snils.getControl().getText().replaceAll("[^0-9]", "").length() < 1){
            		ViewTalon2.snils.getControl().setBackground(Prefs.REQUIRED_FIELD_COLOR);
            	}
            }
            }
        });

		// The mirror rule: as soon as SNILS holds any digit the concealment reason is disabled and
		// emptied, and with zero digits the reason becomes editable again.
		ViewTalon2.snils.getControl().addModifyListener(new ModifyListener() {
            @Override
            public void modifyText(ModifyEvent e) {
            	if(ViewTalon2.snils.getControl().getText().replaceAll("[^0-9]", "").length() != 0){
                    ViewTalon2.concealmentSnilsReson.setEnabled(false);
                    ViewTalon2.concealmentSnilsReson.setText("");

                    ViewTalon2.snils.getControl().setBackground(Prefs.REQUIRED_FIELD_COLOR);
                    ViewTalon2.concealmentSnilsReson.setBackground(Prefs.NOT_REQUIRED_FIELD_COLOR);
            	}else{
            		ViewTalon2.concealmentSnilsReson.setEnabled(true);

            		ViewTalon2.snils.getControl().setBackground(Prefs.NOT_REQUIRED_FIELD_COLOR);
                	// A reason of zero or one characters is still highlighted as required, so a
                	// single stray character does not count as filled.
                	if(ViewTalon2.concealmentSnilsReson.getText().length() <= 1){
                		ViewTalon2.concealmentSnilsReson.setBackground(Prefs.REQUIRED_FIELD_COLOR);
                	}
            	}
            }
        });

		// Address and its concealment reason follow the same exclusive rule as SNILS, except the
		// address is judged by raw text length, not by digits.
		ViewTalon2.concealmentAddressReson.addModifyListener(new ModifyListener() {
            @Override
            public void modifyText(ModifyEvent e) {
            if(!ViewTalon2.concealmentAddressReson.getText().equals("")){
            	ViewTalon2.address.setEnabled(false);
            	ViewTalon2.address.setText("");

            	ViewTalon2.address.setBackground(Prefs.NOT_REQUIRED_FIELD_COLOR);
            	ViewTalon2.concealmentAddressReson.setBackground(Prefs.REQUIRED_FIELD_COLOR);

            }else{
            	ViewTalon2.address.setEnabled(true);

            	ViewTalon2.concealmentAddressReson.setBackground(Prefs.NOT_REQUIRED_FIELD_COLOR);
            	// Here too an address of at most one character is still highlighted as required
            	// once the reason is cleared.
            	if(ViewTalon2.address.getText().length() <= 1){
            		ViewTalon2.address.setBackground(Prefs.REQUIRED_FIELD_COLOR);
            	}
            }
            }
        });

		ViewTalon2.address.addModifyListener(new ModifyListener() {
            @Override
            public void modifyText(ModifyEvent e) {
            	// Any text at all, even a single space, counts as an address and locks the
            	// concealment reason.
            	if(!ViewTalon2.address.getText().equals("")){
            		ViewTalon2.concealmentAddressReson.setEnabled(false);
            		ViewTalon2.concealmentAddressReson.setText("");

            		ViewTalon2.address.setBackground(Prefs.REQUIRED_FIELD_COLOR);
            		ViewTalon2.concealmentAddressReson.setBackground(Prefs.NOT_REQUIRED_FIELD_COLOR);
            	}else{
            		ViewTalon2.concealmentAddressReson.setEnabled(true);

            		ViewTalon2.address.setBackground(Prefs.NOT_REQUIRED_FIELD_COLOR);
                	if(ViewTalon2.concealmentAddressReson.getText().length() <= 1){
                		ViewTalon2.concealmentAddressReson.setBackground(Prefs.REQUIRED_FIELD_COLOR);
                	}
            	}
            }
        });
		// A document concealment reason wipes type, series, number, issuing body and date;
		// clearing the type can in turn fire docultypeModifyListener, which empties series and
		// number again.
		concealmentdocUlResonModifyListener = new ModifyListener() {
            @Override
            public void modifyText(ModifyEvent e) {
            if(!ViewTalon2.concealmentdocUlReson.getText().equals("")){
            	ViewTalon2.docultype.setText("");
            	ViewTalon2.doculnum.setText("");
            	ViewTalon2.doculser.setText("");
            	ViewTalon2.doculorgan.setText("");
            	ViewTalon2.docDtUl.setValue(null);
            }
            // Runs for every change, not just a non-empty reason, so display parameters follow the
            // reason being added or removed.
            ViewTalon2.docUlFieldsParams.setDocUlFieldsDisplayParams();
        }};
		ViewTalon2.concealmentdocUlReson.addModifyListener(concealmentdocUlResonModifyListener);

		// Choosing a non-empty type removes the concealment reason; series and number are emptied
		// on every type change because their format depends on the type.
		docultypeModifyListener = new ModifyListener() {
            @Override
            public void modifyText(ModifyEvent e) {
            	if(!ViewTalon2.docultype.getText().equals("")){
            		ViewTalon2.concealmentdocUlReson.setText("");
            	}
            	ViewTalon2.doculser.setText("");
            	ViewTalon2.doculnum.setText("");
            	ViewTalon2.docUlFieldsParams.setDocUlFieldsDisplayParams();
            }};
		ViewTalon2.docultype.addModifyListener(docultypeModifyListener);

		// Свойства поля серии документа, удостоверяющего личность,
		// в зависимости от типа документа

				ViewTalon2.doculser.addFocusListener(new FocusListener() {

					// Only the dictionary value 14 switches to the unmasked digits-only entry on
					// focus; other types keep whatever setDocSerUlMask installed.
					@Override
					public void focusGained(FocusEvent e) {
						// Для типа документа 14 маска удаляется и поле серии
						// будет состоять из четырех цифр
						if (DocUlFieldsUtils.dictDocUlTypeLOV.getValueByName(ViewTalon2.docultype.getText()).equals("14")) {
							// Spaces are removed before the four-character limit is applied, so
							// text left from the masked format fits the new limit.
							ViewTalon2.doculser.setText(ViewTalon2.doculser.getText().replaceAll(" ", ""));
							ViewTalon2.doculser.setTextLimit(4);
							// The mask's verify listeners are dropped before adding the
							// digits-only one; otherwise both would filter each keystroke.
							ViewTalon2.docUlFieldsParams.removeAllVerifyListenersFromDocSer();
							ViewTalon2.doculser.addVerifyListener(Restrictor.getVerifyDigitsListener());
						}
					}

					@Override
					public void focusLost(FocusEvent e) {
						// Leaving the field always restores the type-dependent mask, undoing the
						// focusGained changes for type 14.
						ViewTalon2.docUlFieldsParams.setDocSerUlMask();
					}
				});

            // A policy concealment reason disables and clears both the policy number and its start
            // date; clearing the reason re-enables both but marks only the number as required.
            ViewTalon2.concealmentPolisReson.addModifyListener(new ModifyListener() {
                @Override
                public void modifyText(ModifyEvent e) {
                    if (!ViewTalon2.concealmentPolisReson.getText().equals("")) {
                        ViewTalon2.polisomsnum.setEnabled(false);
                        ViewTalon2.polisOmsBeginDt.setEnabled(false);
                        ViewTalon2.polisomsnum.setText("");
                        ViewTalon2.polisOmsBeginDt.setValue(null);

                        ViewTalon2.polisomsnum.setBackground(Prefs.NOT_REQUIRED_FIELD_COLOR);
                        ViewTalon2.polisOmsBeginDt.setBackground(Prefs.NOT_REQUIRED_FIELD_COLOR);
                        ViewTalon2.concealmentPolisReson.setBackground(Prefs.REQUIRED_FIELD_COLOR);
                    } else {
                        ViewTalon2.polisomsnum.setEnabled(true);
                        ViewTalon2.polisOmsBeginDt.setEnabled(true);

                        ViewTalon2.concealmentPolisReson.setBackground(Prefs.NOT_REQUIRED_FIELD_COLOR);
                        ViewTalon2.polisomsnum.setBackground(Prefs.REQUIRED_FIELD_COLOR);
                    }
                }
            });

            // Any policy number text locks and empties the policy concealment reason; an empty
            // number unlocks it and highlights it as required.
            ViewTalon2.polisomsnum.addModifyListener(new ModifyListener() {
                @Override
                public void modifyText(ModifyEvent e) {
                    if (!ViewTalon2.polisomsnum.getText().equals("")) {
                        ViewTalon2.concealmentPolisReson.setEnabled(false);
                        ViewTalon2.concealmentPolisReson.setText("");

                        ViewTalon2.polisomsnum.setBackground(Prefs.REQUIRED_FIELD_COLOR);
                        ViewTalon2.concealmentPolisReson.setBackground(Prefs.NOT_REQUIRED_FIELD_COLOR);
                    } else {
                        ViewTalon2.concealmentPolisReson.setEnabled(true);
                        ViewTalon2.concealmentPolisReson.setBackground(Prefs.REQUIRED_FIELD_COLOR);
                    }
                }
            });
	}


	/**
	 * On hover a signed talon shows the broken-lock image with the signed-to-open tooltip, hinting
	 * that a click removes the signature; an unsigned one shows the medal image.
	 */
	static Listener getSignButtonHover() {
		return new Listener() {
			@Override
			public void handleEvent(Event event) {
				Button btn = (Button) event.widget;
				if(notsigned()) {
					btn.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/medal_award_gold.png"));
					btn.setToolTipText(MessageBundle.rowopentooltip);
				}else{
					btn.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/lock_break.png"));
					btn.setToolTipText(MessageBundle.rowsignedtoopentooltip);
				}
			}
		};
	}

	/**
	 * The exit counterpart restores the closed lock image and signed tooltip for a signed talon,
	 * or the medal image when unsigned.
	 */
	static Listener getSignButtonExit() {
		return new Listener() {
			@Override
			public void handleEvent(Event event) {
				Button btn = (Button) event.widget;
				if(notsigned()){
					btn.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/medal_award_gold.png"));
					btn.setToolTipText(MessageBundle.rowopentooltip);
				}else{
					btn.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/lock.png"));
					btn.setToolTipText(MessageBundle.rowsignedtooltip);
				}
			}
		};
	}

    /**
     * Статус талона: 20
     */
    static Listener subscriptionToolItemListener() {
        // The view is saved first and subscription runs only if that save reports success; the
        // enablement refresh then reflects state 20.
        return new Listener() {
            @Override
            public void handleEvent(Event event) {
                if (ViewTalon2.save()){
                    subscriptionEvent();
                    setAllFieldsEnabled();
                }
            }
        };
    }
    /**
     * Статус талона: 40
     */
    static Listener getCancelLnToolItemListener() {
        // Unlike the other actions there is no view save first; calcelEvent itself refuses while
        // the card is dirty.
        return new Listener() {
            @Override
            public void handleEvent(Event event) {
                calcelEvent();
                setAllFieldsEnabled();
            }
        };
    }
    /**
     * Отправка талона
     */
    static Listener sendToolItemListener() {
        return new Listener() {
            @Override
            public void handleEvent(Event event) {
                // Sending starts only after a successful view save; sendLn then also requires a
                // clean card and at least one newborn.
                if (ViewTalon2.save()){
                    sendLn();
                }

            }
        };
    }

    /**
     * Запрос результата
     */
    static Listener getResultToolItemListener() {
        return new Listener() {
            @Override
            public void handleEvent(Event event) {
                getResult();
            }
        };
    }

    /**
     * Запрос статуса талона
     */
    static Listener getStatusToolItemListener() {
        return new Listener() {
            @Override
            public void handleEvent(Event event) {
                getStatus();
            }
        };
    }

    /**
     * Добавление в реестр
     */
    static Listener addReestrToolItemListener() {
        return new Listener() {
            @Override
            public void handleEvent(Event event) {
                addReestr();
            }
        };
    }

	/**
	* Статус редактирования оплаченных путевок
	 */
	static Listener editPaidTicketToolItemListener() {
		// Editing a paid ticket is entered by writing the state straight into the row and saving
		// without checking the save result.
		return new Listener() {
			@Override
			public void handleEvent(Event event) {
				currentRow.setTalonState(7);//статус редактирования оплаченных путевок
				ViewTalon2.save();
				setEditPaidTicketFieldsEnabled();
				// setDefaults also clears the dirty flag and disables the save item that the state
				// change may have enabled.
				setDefaults();
			}
		};
	}

    /**
     * Queries the processing result for the talon's request id, then reloads the row and rebuilds
     * the card from it.
     */
    public static void getResult() {
    	// A dirty card is rejected so the query never runs against unsaved edits.
    	if (!dirty.isDirty()) {
		    Shell shell = new Shell();
			// Подтверждение запроса результата
			Boolean flag = MessageDialog.openConfirm(shell, MessageBundle.messheadwarning, MessageBundle.messwarningers1 );
			if(!flag){
				return;
			}
			String id = ControllerTalon2.getCurrentRow().getRequestIdTalon();
			System.out.println(Controller.getCurrentRow().getRequestIdTalon());
			// Both null and empty request ids stop here with an error, as no request has been
			// recorded for the talon.
			if ((id != null) && (!id.equals(""))) {

				String type = "GTW-ERS-PUT-TICKET2";
				// Only the id, the request type string, the flag and the current row are passed;
				// the three trailing arguments are null.
				GetResultDialog dialog = new GetResultDialog(shell, id, type, true, getCurrentRow(), null,
						null, null);
				dialog.create();
				dialog.open();
				JournalJoinDAO dao = new JournalJoinDAO();
		      	dao.select();
		      	// After dao.select() the model list is scanned for the element with the same talon
		      	// id; compareTo equal to zero means equal values. If none matches, currentRow
		      	// stays the old object and nothing is rebuilt.
		      	for (JournalJoin element: Model.getFcErsTalon1()) {
		      		if(element.getIdTalon().compareTo(currentRow.getIdTalon())==0)
		      		{
		      		    currentRow = element;
		      		    // Detaching the type and reason listeners first stops bindValues from
		      		    // clearing the freshly loaded document series and number while it fills
		      		    // the type field.
		      		    removeOverwritingListeners();
	      				// Установка значений в поля
			      		bindValues();
						// Установка значений по умолчанию
			      		setDefaults();
						// Установка доступности полей
			      		setAllFieldsEnabled();
						// Установка валидаторов контекста
			      		setValidators();
		      		}
		    	}
			} else {
				Logger.showError(MessageBundle.senderrorlabel);
			}
		} else {
			Logger.showError(MessageBundle.messagesavebeforesend);
			return;
		}
    }

	/**
	 * Same flow as getResult, but the organisation preferences are validated first and the status
	 * dialog is opened instead.
	 */
	public static void getStatus() {
		if (!dirty.isDirty()) {
			// проверяем заполнение реквизитов мо для запроса
			if (Prefs.validateOrgPreferencesErs()) {
				Shell shell = new Shell();
				// Подтверждение запроса статуса
				Boolean flag = MessageDialog.openConfirm(shell, MessageBundle.messheadwarning, MessageBundle.tooltipserv1AgeMm);
				if(!flag){
					return;
				}
				GetTalonStateDialog dialog = new GetTalonStateDialog(shell, true, currentRow);
				dialog.create();
				dialog.open();
				JournalJoinDAO dao = new JournalJoinDAO();
		      	dao.select();
		      	for (JournalJoin element: Model.getFcErsTalon1()) {
		      		// The talon number must match as well as the id; Objects.equals treats two
		      		// null numbers as equal.
		      		if(element.getIdTalon().compareTo(currentRow.getIdTalon())==0 && Objects.equals(currentRow.getTalonNum(), element.getTalonNum()))
		      		{
		      		    currentRow = element;
		      		    removeOverwritingListeners();
	      				// Установка значений в поля
			      		bindValues();
						// Установка значений по умолчанию
			      		setDefaults();
						// Установка доступности полей
			      		setAllFieldsEnabled();
						// Установка валидаторов контекста
			      		setValidators();
		      		}
		    	}
			} else {
					// Invalid organisation preferences end the request silently here, with no
					// message from this method.
					return;
				}
	    	} else {
			Logger.showError(MessageBundle.messagesavebefor);
		}
	}

    /**
     * The shell is created before the dirty check, so it exists even when sending is refused.
     */
    public static void sendLn() {
		Shell shell = new Shell();
		if (!dirty.isDirty()) {
		    // проверяем заполнение реквизитов мо для запроса
		    if (Prefs.validateOrgPreferencesErs()) {
		    	// A talon 2 cannot be sent without at least one newborn row.
		    	if (!checkNewborn()) {
		             Logger.showError(MessageBundle.errornewborn);
		             return;
		         }

				// Формирование диалога отправки талона
				SendTalon1Dialog dialog = new SendTalon1Dialog(shell);
				List<JournalJoin> data = new ArrayList<JournalJoin>();
				data.add(currentRow);
				dialog.setData(data);
				dialog.create();
				// Both dialog outcomes run the same refresh: find the row by talon id, write it
				// with this class's save, then rebuild the card, so the row is refreshed and saved
				// even when the dialog is cancelled.
				if (dialog.open() == Dialog.OK) {

					JournalJoinDAO dao = new JournalJoinDAO();
			      	dao.select();
			      	for (JournalJoin element: Model.getFcErsTalon1()) {
			      		if(element.getIdTalon().compareTo(currentRow.getIdTalon())==0)
			      		{
			      		    currentRow = element;
			      		}
			    	}
					// This is the database save of this class, not ViewTalon2.save, and it writes
					// the just reloaded row.
					save();
					removeOverwritingListeners();
					bindValues();
					setDefaults();
					setAllFieldsEnabled();
					setValidators();
			    	} else {
					JournalJoinDAO dao = new JournalJoinDAO();
			      	dao.select();
			      	for (JournalJoin element: Model.getFcErsTalon1()) {
			      		if(element.getIdTalon().compareTo(currentRow.getIdTalon())==0)
			      		{
			      		    currentRow = element;
			      		}
			    	}
					save();
					removeOverwritingListeners();
					bindValues();
					setDefaults();
					setAllFieldsEnabled();
					setValidators();

				}
		    } else {
				return;
			}
		} else {
			 Logger.showError(MessageBundle.messagesavebeforesend);
		    }
    }
    /**
     * Проверка наличия новорожденных у талона
     */
   	public static boolean checkNewborn() {
		// Returns true only for a non-null list with at least one newborn found for the talon id;
		// a null result counts as none.
		FcErsNewbornDAO dao = new FcErsNewbornDAO();
		List<FcErsNewborn> child =  dao.findById(currentRow.getIdTalon());
   		if(child != null && child.size() > 0) {
   			return true;
   		}
   		return false;

   	}

    /**
     * Добавление в реестр
     */
    public static void addReestr() {

		Shell shell = new Shell();
		if (!dirty.isDirty()) {

				// Формирование диалога добавления в реестр
				AddReestrDialog dialog = new AddReestrDialog(shell);
				List<JournalJoin> data = new ArrayList<JournalJoin>();
				data.add(currentRow);
				for(int i = 0;i < data.size();i++) {

					// Only state 1 may be added to a register; any other state aborts with an
					// error before the dialog opens.
					if(!data.get(i).getTalonState().equals(1)) {
				    	Logger.showError(MessageBundle.erroraddreestrstatus);
				    	return;
				    }
				}

				dialog.setData(data);
				dialog.create();
				// A cancelled dialog returns without reloading the row.
				if (dialog.open() == Dialog.OK) {

					JournalJoinDAO dao = new JournalJoinDAO();
			      	dao.select();
			      	for (JournalJoin element: Model.getFcErsTalon1()) {
			      		// Reloading matches by talon id only, as in sendLn.
			      		if(element.getIdTalon().compareTo(currentRow.getIdTalon())==0)
			      		{
			      		    currentRow = element;
			      		    // Only the bindings and defaults are refreshed after adding; field
			      		    // enablement is left as it was.
			      		    removeOverwritingListeners();
			      		    bindValues();
			      		    setDefaults();
			      		    setValidators();
			      		}
			    	}
			    }else {
					return;
				}

			} else {
				 Logger.showError(MessageBundle.messagesavebeforesend);
			    }
	}

    /**
     * Аннулирование талона
     */
    public static void calcelEvent() {
	// Cancellation works only on a saved card, since the new state is written straight to the
	// database.
	if (!dirty.isDirty()) {
		// State 40 is also in the editable set of setAllFieldsEnabled, so a cancelled talon
		// becomes editable again once the caller refreshes the card.
		currentRow.setTalonState(40);
		// The doctor signature and its id are cleared together, leaving no partial signature on
		// the cancelled talon.
		currentRow.setDoctorSignature("");
        currentRow.setDoctorSignatureid("");
		DictTalonStateLOV lov = new DictTalonStateLOV();
		// The label shows the dictionary name for the new state instead of its number.
		ViewTalon2.talonState.setText(lov.getNameByValue(currentRow.getTalonState().toString()));
		save();
		// The dirty flag is reset after the write because changing the bound state label can fire
		// dirtyListener.
		dirty.setDirty(false);
        ViewTalon2.saveToolItem.setEnabled(false);

	    } else {
		Logger.showError(MessageBundle.messagesavebeforesend);

	    }
    }

    /**
     * Подписание талона
     */
    public static void subscriptionEvent() {
	// Subscription works only on a saved card.
	if (!dirty.isDirty()) {

		    // An existing signature is dropped and saved first, so the talon returns to the
		    // unsigned look before moving to state 20.
		    if (!Utils.isEmpty(currentRow.getDoctorSignature())) {
				currentRow.setDoctorSignature("");
		        currentRow.setDoctorSignatureid("");
		        openLnResult();
		        ViewTalon2.save();

		    }
		    currentRow.setTalonState(20);
		    DictTalonStateLOV lov = new DictTalonStateLOV();
		    ViewTalon2.talonState.setText(lov.getNameByValue(currentRow.getTalonState().toString()));
			// The result-sign item is turned on only when the view save succeeds; otherwise it
			// stays as setAllFieldsEnabled left it.
			if(ViewTalon2.save()){
				ViewTalon2.resultSignToolItem.setEnabled(true);
			}
	    } else {
		Logger.showError(MessageBundle.messagesavebeforesend);

	    }
    }

    /**
     * Метод установки значений по умолчанию
     */
    public static void setDefaults() {
			// Установка текстового представления для состояния
			if (currentRow.getTalonState() != null) {
				// The state label is bound to the raw number, so this replaces it with the
				// dictionary name; it must run after bindValues or the binding would show the
				// number again.
				DictTalonStateLOV lov = new DictTalonStateLOV();
				ViewTalon2.talonState.setText(lov.getNameByValue(currentRow.getTalonState().toString()));
			}
			// Установка текстового представления для вида услуги
			if (currentRow.getIdTalon() != null && currentRow.getIdServiceType() != null) {
				// The service type name is shown only for a talon that already has an id, so an
				// unsaved talon keeps the raw bound value.
				DictServiceTypeLOV lov = new DictServiceTypeLOV();
				ViewTalon2.serviceType.setText(lov.getNameByValue(currentRow.getIdServiceType().toString()));
			}
			
			// The sign item's image follows the stored signature: locked when present, medal when
			// null or empty.
			if (currentRow.getDoctorSignature() != null && !currentRow.getDoctorSignature().isEmpty()) {
 	             closeLnResult();
 	         } else {
 	             openLnResult();
 	         }

			// Останов режима редактирования
			dirty.setDirty(false);
            // Runs after the label texts above, which go through bound widgets and may have marked
            // the card dirty.
            ViewTalon2.saveToolItem.setEnabled(false);
    }

    /**
     * Метод связи полей формы с объектом
     */
    public static void bindValues() {

        try {
            new FcErsContractDAO();
            
            // Remove the ChangeListeners of all binding targets
			IObservableList bindings = ctx.getValidationStatusProviders();
			// The old targets must lose dirtyListener before the context is disposed, or widgets
			// from the previous binding would keep marking the part dirty.
			for (Object o : bindings) {
				Binding b = (Binding) o;
				b.getTarget().removeChangeListener(dirtyListener);
			}

			// Disposing the context drops every old binding, so widgets stop writing into the
			// previous row object.
			ctx.dispose();

			// Конвертеры преобразования данных
			final Converters.BooleanToIntegerConverter b2i = new Converters.BooleanToIntegerConverter();
			final Converters.IntegerToBooleanConverter i2b = new Converters.IntegerToBooleanConverter();
			final Converters.SNILSToFormattedSNILSConverter s2fs = new Converters.SNILSToFormattedSNILSConverter();
			final Converters.FormattedSNILSToSNILSConverter fs2s = new Converters.FormattedSNILSToSNILSConverter();
			final Converters.StringToTrimmedStringConverter s2ts = new Converters.StringToTrimmedStringConverter();
			final Converters.StringToBigIntegerConverter s2bi = new Converters.StringToBigIntegerConverter();
			final Converters.BigIntegerToStringConverter bi2s = new Converters.BigIntegerToStringConverter();
            // Event 24 is SWT.Modify, so the row property is updated on each text change; s2ts is
            // applied in both directions, trimming text on the way in and out.
            ctx.bindValue(WidgetProperties.text(24).observe(ViewTalon2.lpuInn), PojoProperties.value(JournalJoin.class, "lpuInn").observe(currentRow), new UpdateValueStrategy().setConverter(s2ts), new UpdateValueStrategy().setConverter(s2ts));

            ctx.bindValue(WidgetProperties.text(24).observe(ViewTalon2.lpuName), PojoProperties.value(JournalJoin.class, "lpuName").observe(currentRow), new UpdateValueStrategy().setConverter(s2ts), new UpdateValueStrategy().setConverter(s2ts));

            ctx.bindValue(WidgetProperties.text(24).observe(ViewTalon2.lpuOgrn), PojoProperties.value(JournalJoin.class, "lpuOgrn").observe(currentRow), new UpdateValueStrategy().setConverter(s2ts), new UpdateValueStrategy().setConverter(s2ts));

            ctx.bindValue(WidgetProperties.text(24).observe(ViewTalon2.lpuKpp), PojoProperties.value(JournalJoin.class, "lpuKpp").observe(currentRow), new UpdateValueStrategy().setConverter(s2ts), new UpdateValueStrategy().setConverter(s2ts));

            ctx.bindValue(WidgetProperties.text(24).observe(ViewTalon2.numContractT2), PojoProperties.value(JournalJoin.class, "contractNum").observe(currentRow), new UpdateValueStrategy().setConverter(s2ts), new UpdateValueStrategy().setConverter(s2ts));

            ctx.bindValue(WidgetProperties.text(24).observe(ViewTalon2.surname), PojoProperties.value(JournalJoin.class, "surname").observe(currentRow), new UpdateValueStrategy().setConverter(s2ts), new UpdateValueStrategy().setConverter(s2ts));

            ctx.bindValue(WidgetProperties.text(24).observe(ViewTalon2.name), PojoProperties.value(JournalJoin.class, "name").observe(currentRow), new UpdateValueStrategy().setConverter(s2ts), new UpdateValueStrategy().setConverter(s2ts));

            // Document series and number are bound before the type field; if
            // docultypeModifyListener were still attached, loading the type later would empty them
            // and push the blanks back into the row.
            ctx.bindValue(WidgetProperties.text(24).observe(ViewTalon2.doculser), PojoProperties.value(JournalJoin.class, "docSerUl").observe(currentRow), new UpdateValueStrategy().setConverter(s2ts), new UpdateValueStrategy().setConverter(s2ts));

            ctx.bindValue(WidgetProperties.text(24).observe(ViewTalon2.doculnum), PojoProperties.value(JournalJoin.class, "docNumUl").observe(currentRow), new UpdateValueStrategy().setConverter(s2ts), new UpdateValueStrategy().setConverter(s2ts));

            ctx.bindValue(WidgetProperties.text(24).observe(ViewTalon2.patronimic), PojoProperties.value(JournalJoin.class, "patronimic").observe(currentRow), new UpdateValueStrategy().setConverter(s2ts), new UpdateValueStrategy().setConverter(s2ts));

            ctx.bindValue(WidgetProperties.text(24).observe(ViewTalon2.address), PojoProperties.value(JournalJoin.class, "recipientAddress").observe(currentRow), new UpdateValueStrategy().setConverter(s2ts), new UpdateValueStrategy().setConverter(s2ts));

            ctx.bindValue(WidgetProperties.text(24).observe(ViewTalon2.doculorgan), PojoProperties.value(JournalJoin.class, "docOrganUl").observe(currentRow), new UpdateValueStrategy().setConverter(s2ts), new UpdateValueStrategy().setConverter(s2ts));

            ctx.bindValue(WidgetProperties.text(24).observe(ViewTalon2.polisomsnum), PojoProperties.value(JournalJoin.class, "polisOmsNum").observe(currentRow), new UpdateValueStrategy().setConverter(s2ts), new UpdateValueStrategy().setConverter(s2ts));

            ctx.bindValue(WidgetProperties.text(24).observe(ViewTalon2.concealmentSnilsReson), PojoProperties.value(JournalJoin.class, "concealmentSnilsReson").observe(currentRow), new UpdateValueStrategy().setConverter(s2ts), new UpdateValueStrategy().setConverter(s2ts));

            ctx.bindValue(WidgetProperties.text(24).observe(ViewTalon2.concealmentPolisReson), PojoProperties.value(JournalJoin.class, "concealmentPolisReson").observe(currentRow), new UpdateValueStrategy().setConverter(s2ts), new UpdateValueStrategy().setConverter(s2ts));

            ctx.bindValue(WidgetProperties.text(24).observe(ViewTalon2.concealmentAddressReson), PojoProperties.value(JournalJoin.class, "concealmentAddressReson").observe(currentRow), new UpdateValueStrategy().setConverter(s2ts), new UpdateValueStrategy().setConverter(s2ts));

            ctx.bindValue(WidgetProperties.text(24).observe(ViewTalon2.concealmentdocUlReson), PojoProperties.value(JournalJoin.class, "concealmentdocUlReson").observe(currentRow), new UpdateValueStrategy().setConverter(s2ts), new UpdateValueStrategy().setConverter(s2ts));
            
            ctx.bindValue(WidgetProperties.text(24).observe(ViewTalon2.deathReason), PojoProperties.value(JournalJoin.class, "deathReason").observe(currentRow), new UpdateValueStrategy().setConverter(s2ts), new UpdateValueStrategy().setConverter(s2ts));
            
            // Bindings without update strategies rely on the data binding library's default
            // conversion between widget text and the property type.
            ctx.bindValue(WidgetProperties.text(24).observe(ViewTalon2.childrenCount), PojoProperties.value(JournalJoin.class, "childrenCount").observe(currentRow));

            ctx.bindValue(WidgetProperties.text(24).observe(ViewTalon2.serviceType), PojoProperties.value(JournalJoin.class, "idServiceType").observe(currentRow));

            // The raw state value lands in the label here; setDefaults replaces it with its name
            // afterwards.
            ctx.bindValue(WidgetProperties.text(24).observe(ViewTalon2.talonState), PojoProperties.value(JournalJoin.class, "talonState").observe(currentRow));

            ctx.bindValue(WidgetProperties.text(24).observe(ViewTalon2.ticketsRegisterNumber), PojoProperties.value(JournalJoin.class, "num").observe(currentRow));

			// The ERS number is held as a BigInteger in the row, converted from the text on the
			// way in and back to text on the way out.
			ctx.bindValue(WidgetProperties.text(24).observe(ViewTalon2.ersNum),PojoProperties.value(JournalJoin.class, "ersNumber").observe(currentRow),new UpdateValueStrategy().setConverter(s2bi),new UpdateValueStrategy().setConverter(bi2s));


            // The widget holds the formatted SNILS and the row the unformatted one; fs2s converts
            // toward the row and s2fs toward the widget.
            ctx.bindValue(WidgetProperties.text(24).observe(ViewTalon2.snils.getControl()), PojoProperties.value(JournalJoin.class, "snils").observe(currentRow), new UpdateValueStrategy().setConverter(fs2s), new UpdateValueStrategy().setConverter(s2fs));

            // Date pickers are observed through DateChooserComboObservableValue so their values
            // bind like any other observable value.
            ctx.bindValue(new DateChooserComboObservableValue(ViewTalon2.dtContractT2), PojoProperties.value(JournalJoin.class, "contractDt").observe(currentRow));

            ctx.bindValue(new DateChooserComboObservableValue(ViewTalon2.createDt), PojoProperties.value(JournalJoin.class, "createDt").observe(currentRow));

            ctx.bindValue(new DateChooserComboObservableValue(ViewTalon2.registrDt), PojoProperties.value(JournalJoin.class, "registrDt").observe(currentRow));

            ctx.bindValue(new DateChooserComboObservableValue(ViewTalon2.birthday), PojoProperties.value(JournalJoin.class, "birthday").observe(currentRow));

            ctx.bindValue(new DateChooserComboObservableValue(ViewTalon2.polisOmsBeginDt), PojoProperties.value(JournalJoin.class, "polisOmsBeginDt").observe(currentRow));

            ctx.bindValue(new DateChooserComboObservableValue(ViewTalon2.docDtUl), PojoProperties.value(JournalJoin.class, "docDtUl").observe(currentRow));

            ctx.bindValue(new DateChooserComboObservableValue(ViewTalon2.birthDt), PojoProperties.value(JournalJoin.class, "birthDt").observe(currentRow));
            
            ctx.bindValue(new DateChooserComboObservableValue(ViewTalon2.ticketsRegisterDate), PojoProperties.value(JournalJoin.class, "dtCreate").observe(currentRow));


            // These two use text() without an event argument, unlike the text fields above, so
            // they update on the library's default event for that widget.
            ctx.bindValue(WidgetProperties.text().observe(ViewTalon2.resultMkb10), PojoProperties.value(JournalJoin.class, "idMkb10").observe(currentRow));
            
            ctx.bindValue(WidgetProperties.text().observe(ViewTalon2.docultype), PojoProperties.value(JournalJoin.class, "iddictdocultype").observe(currentRow));

            // The checkbox selection is a Boolean while the row stores an Integer, so b2i and i2b
            // translate between them.
            ctx.bindValue(WidgetProperties.selection().observe(ViewTalon2.confirmFlag),PojoProperties.value(JournalJoin.class, "confirmFlag").observe(currentRow),new UpdateValueStrategy().setConverter(b2i),new UpdateValueStrategy().setConverter(i2b));

			// Listen for any change in the targets
			bindings = ctx.getValidationStatusProviders();
			// The dirty listener is attached only now because bindValue copies each row value into
			// its widget when the binding is created, and that initial load must not mark the card
			// dirty.
			for (Object o : bindings) {
				Binding b = (Binding) o;
				b.getTarget().addChangeListener(dirtyListener);
			}
        } catch (Exception e) {
			// Any failure is logged and printed without rethrowing, leaving only the bindings
			// created before the failing one.
			Logger.log(location, MessageBundle.logerrorbindcontext + e.getMessage());
			e.printStackTrace();
		}
	}

    /**
     * Отображение признака отсутствия подписи
     */
     static void openLnResult() {
     // Shows the unsigned look of the sign item together with its open tooltip.
     ViewTalon2.resultSignToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/medal_award_gold.png"));
     ViewTalon2.resultSignToolItem.setToolTipText(MessageBundle.rowopentooltip);
    }
     /**
      * Отображение признака наличия подписи
      */
    static void closeLnResult() {
    	// Only the image switches to the lock; the tooltip keeps whatever was last set.
    	ViewTalon2.resultSignToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/lock.png"));
    }

    /**
     * Метод записи данных из формы в БД
     */
     public static void save() {
    	    // Writes the bound row into the talon 2, recipient and certificate records, updating
    	    // existing ones when the talon id is found and creating new ones otherwise.
    	    Date date = new Date();
    	    // The birth date comes from the row and its time is taken from the separate birthTime
    	    // widget, so the row's birth date must be set before saving.
    	    date = currentRow.getBirthDt();
    	    date.setHours(ViewTalon2.birthTime.getHours());
    	    date.setMinutes(ViewTalon2.birthTime.getMinutes());
    	    date.setSeconds(ViewTalon2.birthTime.getSeconds());

    	    FcErsTalon2DAO dao = new FcErsTalon2DAO();
    	    FcErsTalon2 fcTalon2 = new FcErsTalon2();
    	    FcErsCertDAO daoCert = new FcErsCertDAO();
    	    // The certificate is looked up by the row's ERS number and updated in both branches
    	    // below.
    	    FcErsCert cert = daoCert.findById(currentRow.getErsNum());
    	    // An existing talon 2 is looked up by the row's talon id; its number, ERS number and
    	    // id are not rewritten in this branch.
    	    if(dao.findById(currentRow.getIdTalon())!=null){
    		  FcErsTalon2 fcTalon = dao.findById(currentRow.getIdTalon());
    	      FcRecipientDAO daoR = new FcRecipientDAO();
    	      FcRecipient fcRecipient = daoR.findById(currentRow.getIdRecipient());
    	      fcTalon.setErsNumber(currentRow.getErsNumber());
    	      fcTalon.setRegistrDt(currentRow.getRegistrDt());
    	      fcTalon.setIdServiceType(currentRow.getIdServiceType());
    	      fcTalon.setCreateDt(currentRow.getCreateDt());
    	      fcTalon.setTalonState(currentRow.getTalonState());
              fcTalon.setBirthDt(date);
    	      fcTalon.setIdMkb10(currentRow.getIdMkb10());
    	      fcTalon.setDeathReason(currentRow.getDeathReason());
    	      fcTalon.setChildrenCount(currentRow.getChildrenCount());
    	      fcTalon.setLpuInn(currentRow.getLpuInn());
    	      fcTalon.setLpuKpp(currentRow.getLpuKpp());
    	      fcTalon.setLpuName(currentRow.getLpuName());
    	      fcTalon.setLpuOgrn(currentRow.getLpuOgrn());
    	      fcTalon.setContractDt(currentRow.getContractDt());
    	      fcTalon.setContractNum(currentRow.getContractNum());
    	      fcTalon.setDoctorSignature(currentRow.getDoctorSignature());
    	      fcTalon.setDoctorSignatureid(currentRow.getDoctorSignatureid());
    	      // The merge result is kept in fcTalon2; only the new-talon branch reads its id back.
    	      fcTalon2 = (FcErsTalon2) dao.merge(fcTalon);

    	      // The recipient is found by the row's recipient id and receives every personal and
    	      // document field, including concealment reasons and the confirmation flag.
    	      fcRecipient.setBirthday(currentRow.getBirthday());
    	      fcRecipient.setSurname(currentRow.getSurname());
    	      fcRecipient.setName(currentRow.getName());
    	      fcRecipient.setPatronimic(currentRow.getPatronimic());
    	      fcRecipient.setSnils(currentRow.getSnils());
    	      fcRecipient.setConcealmentSnilsReson(currentRow.getConcealmentSnilsReson());
    	      fcRecipient.setPolisOmsNum(currentRow.getPolisOmsNum());
    	      fcRecipient.setPolisOmsBeginDt(currentRow.getPolisOmsBeginDt());
    	      fcRecipient.setConcealmentPolisReson(currentRow.getConcealmentPolisReson());
    	      fcRecipient.setRecipientAddress(currentRow.getRecipientAddress());
    	      fcRecipient.setConcealmentAddressReson(currentRow.getConcealmentAddressReson());
    	      fcRecipient.setIdDictdocUlType(currentRow.getIddictdocultype());
    	      fcRecipient.setDocSerUl(currentRow.getDocSerUl());
    	      fcRecipient.setDocNumUl(currentRow.getDocNumUl());
       	  	  fcRecipient.setDocDtUl(currentRow.getDocDtUl());
       	  	  fcRecipient.setDocOrganUl(currentRow.getDocOrganUl());
       	  	  fcRecipient.setConcealmentdocUlReson(currentRow.getConcealmentdocUlReson());
    	      fcRecipient.setConfirmFlag(currentRow.getConfirmFlag());
    	      daoR.merge(fcRecipient);
    	      // Both branches set the certificate's state id to 2 on every save.
    	      cert.setIdDictErsState(2);
    	      daoCert.merge(cert);
	 		} else {
	 			// A new talon 2 takes the row's talon id, number, ERS reference and the same
	 			// content fields as an update.
	 			FcErsTalon2 fcTalon = new FcErsTalon2();
	 			fcTalon.setId(currentRow.getIdTalon());
	 			fcTalon.setTalonNum(currentRow.getTalonNum());
	 		    fcTalon.setTalonState(currentRow.getTalonState());
	 		    fcTalon.setErsNum(currentRow.getErsNum());
	 		    fcTalon.setErsNumber(currentRow.getErsNumber());
	 		    fcTalon.setIdServiceType(currentRow.getIdServiceType());
	 		    fcTalon.setRegistrDt(currentRow.getRegistrDt());
	   	  		fcTalon.setCreateDt(currentRow.getCreateDt());
	   	  		fcTalon.setBirthDt(date);
	   	  		fcTalon.setChildrenCount(currentRow.getChildrenCount());
	          fcTalon.setDeathReason(currentRow.getDeathReason());
	          fcTalon.setIdMkb10(currentRow.getIdMkb10());
	   	  		fcTalon.setLpuInn(currentRow.getLpuInn());
	   	  		fcTalon.setLpuKpp(currentRow.getLpuKpp());
	   	  		fcTalon.setLpuName(currentRow.getLpuName());
	   	  		fcTalon.setLpuOgrn(currentRow.getLpuOgrn());
	   	  		fcTalon.setContractDt(currentRow.getContractDt());
	   	  		fcTalon.setContractNum(currentRow.getContractNum());
	   	  		fcTalon.setDoctorSignature(currentRow.getDoctorSignature());
	          fcTalon.setDoctorSignatureid(currentRow.getDoctorSignatureid());
	   	  		fcTalon2 = (FcErsTalon2) dao.merge(fcTalon);
	   	  		// The id returned by the merge is written back into the row so later saves find
	   	  		// the record and take the update branch.
	   	  		currentRow.setIdTalon(fcTalon2.getId());

	          FcRecipientDAO daoR = new FcRecipientDAO();
	          FcRecipient fcRecipient = new FcRecipient();
	      	  // The new recipient is linked to the talon 2 id returned by the merge, not to any
	      	  // recipient id in the row.
	      	  fcRecipient.setIdTalon2(fcTalon2.getId());
	      	  fcRecipient.setBirthday(currentRow.getBirthday());
	      	  fcRecipient.setSurname(currentRow.getSurname());
	      	  fcRecipient.setName(currentRow.getName());
	      	  fcRecipient.setPatronimic(currentRow.getPatronimic());
	      	  fcRecipient.setSnils(currentRow.getSnils());
	      	  fcRecipient.setConcealmentSnilsReson(currentRow.getConcealmentSnilsReson());
	      	  fcRecipient.setPolisOmsNum(currentRow.getPolisOmsNum());
	      	  fcRecipient.setPolisOmsBeginDt(currentRow.getPolisOmsBeginDt());
	      	  fcRecipient.setConcealmentPolisReson(currentRow.getConcealmentPolisReson());
	      	  fcRecipient.setRecipientAddress(currentRow.getRecipientAddress());
	      	  fcRecipient.setConcealmentAddressReson(currentRow.getConcealmentAddressReson());
	      	  fcRecipient.setIdDictdocUlType(currentRow.getIddictdocultype());
   	    	  fcRecipient.setDocSerUl(currentRow.getDocSerUl());
   	    	  fcRecipient.setDocNumUl(currentRow.getDocNumUl());
   	    	  fcRecipient.setDocDtUl(currentRow.getDocDtUl());
   	    	  fcRecipient.setDocOrganUl(currentRow.getDocOrganUl());
   	    	  fcRecipient.setConcealmentdocUlReson(currentRow.getConcealmentdocUlReson());
	      	  fcRecipient.setConfirmFlag(currentRow.getConfirmFlag());
	      	  daoR.merge(fcRecipient);
	      	  cert.setIdDictErsState(2);
	      	  daoCert.merge(cert);

		}
    }


    static Listener saveToolItemListener() {
    	return new Listener() {
    		public void handleEvent(Event event) {
    				// A talon without a state is given 10 before the first save, so state-based
    				// methods calling toString on it have a value.
    				if(currentRow.getTalonState() == null){
    					currentRow.setTalonState(10);//вновь созданный талон
    				}
    				ViewTalon2.save();
    		}
    	};
    }

    static Listener checkToolItemListener() {
        return new Listener() {
            @Override
            public void handleEvent(Event e) {
                if (checkErrors()) {
                    Logger.showInfo(MessageBundle.messagenoerrors);
                }
            }
        };
    }

    /**
     * Required-field messages and the view's own error messages are gathered into one list and
     * shown in a single error; the result is true only when that list stays empty.
     */
    static  boolean checkErrors() {
        List<String> messages = Restrictor.checkRequired(ViewTalon2.requiredList); // ищем обязательные поля
        List<String> errors = ViewTalon2.getErrorMessages();
        if (errors.size() > 0) {
            messages.addAll(errors);
        }
        if (!messages.isEmpty()) {
            Logger.showError(messages);
            return false;
        }
        return true;
    }

    static Listener errorsToolItemListener() {
        return new Listener() {
            @Override
            public void handleEvent(Event event) {
				// The error register part is chosen by its view class name and handed the current
				// row before its open menu entry, keyed by that name plus "_Open", is refreshed.
				String filerslpuregistererrtableId = View.class.getName();
				E4LifeCycle.changeParts(E4LifeCycle.getPartService(), filerslpuregistererrtableId);
                View.setCurrentRs(currentRow);
                MenuManager.refresh(filerslpuregistererrtableId + "_Open", E4LifeCycle.getEventBroker());
            }
        };
    }
    
    /**
     * Подписание талона 2 с помощью сертификата
     */
    static Listener getLnResultSignBtnLsn() {
        return new Listener() {
            @Override
            public void handleEvent(Event e) {
                // Signing needs all key container names, provider values and both certificate
                // choices to be set; an empty value or "-" in any of the six stops here.
                if(Prefs.getKeyWSContainerErs().isEmpty() || Prefs.getFSSKeyWSContainerErs().isEmpty() || Prefs.getCertUidErs().equals("-")
                                || Prefs.getCertFSSNameErs().equals("-") || Prefs.getHProvErs().isEmpty()  || Prefs.getHProv1Ers().isEmpty()) {
                    Logger.showError(MessageBundle.emplflagyeslabel);
                    return;
                }
                if ((ViewTalon2.save())) {
                    // The button toggles: a signed talon only loses its signature and is saved
                    // again, with no state change.
                    if (!Utils.isEmpty(currentRow.getDoctorSignature())) {
                    	currentRow.setDoctorSignature("");
                        currentRow.setDoctorSignatureid("");
                        openLnResult();
                        ViewTalon2.save();
                    } else {
                    	// A talon that was never saved has no id, so signing is silently skipped.
                    	if(getCurrentRow().getIdTalon() == null){
                    		return;
                    	}
           		         // проверяем есть ли дети
           		         FcErsNewbornDAO dao = new FcErsNewbornDAO();
           		         List<FcErsNewborn> listNewborn = dao.findById(getCurrentRow().getIdTalon());
           		         // A talon 2 without newborns cannot be signed; null and empty lists are
           		         // both rejected.
           		         if(listNewborn == null || listNewborn.size() < 1) {
           		             Logger.showError(MessageBundle.talon2errsign);
           		             return;
           		         }
                        // вызов диалога с получением сертификата
                        Shell shell = new Shell();
           			    CertDialog dialog = new CertDialog(shell);
           		     	dialog.create();
           		     	// Signing runs only after the certificate dialog is confirmed; errors from
           		     	// the signer are printed and the signature check below still runs.
           		     	if(dialog.open() == Dialog.OK) {
           		     	// Получение из диалога реквизитов выбранного сертификата
           		     	try {
           		     	    String certUid = dialog.getCertUid();
           		     	    String mchdUuid = dialog.getMchdUuid();
           		     	// вызов формирования Подписанного пакета
           		     	    List<JournalJoin> data = new ArrayList<JournalJoin>();
           		     	    data.add(currentRow);
           		     	    CryptoAPISignerErs signerErs = new CryptoAPISignerErs();
           		     	    // The single current row is signed as the "ticket2" document type with
           		     	    // the chosen certificate and the optional id from the dialog.
           		     	    signerErs.signTalons(null,certUid,"ticket2",data,mchdUuid);

           		     	} catch (Exception e1) {
           		     	    e1.printStackTrace();
           		     	}
           		     	}
           		     	// Success is judged only by whether the row now carries a signature;
           		     	// without one the sign item keeps the unsigned look.
           		     	if(currentRow.getDoctorSignature() != null && !currentRow.getDoctorSignature().isEmpty()) {
           		     		closeLnResult();
           		     		if(getCurrentRow().getDoctorSignature() != null && !getCurrentRow().getDoctorSignature().equals("")){
           		     			// A signed talon moves to state 30, after which
           		     			// setAllFieldsEnabled locks the fields and leaves send as the only
           		     			// enabled action among send, cancel and subscription.
           		     			getCurrentRow().setTalonState(30);
	           		     			setAllFieldsEnabled();
                                }
           		     		ViewTalon2.save();
           		     	} else {
           		     		openLnResult();
           		     	}
                    }
                }
            }
        };
    }

    /**
     * Доступность полей при редактировании оплаченной путевки
     */
    private static void setEditPaidTicketFieldsEnabled() {

        // Called after setAllFieldsEnabled has disabled everything for state 7; enables the birth,
        // diagnosis, children, registration and personal fields, including both each data field
        // and its concealment reason.
        ViewTalon2.birthDt.setEnabled(true);
        ViewTalon2.birthDtLabel.setEnabled(true);
        ViewTalon2.birthTime.setEnabled(true);
        ViewTalon2.resultMkb10.setEnabled(true);
        ViewTalon2.resultMkb10Label.setEnabled(true);
        ViewTalon2.childrenCount.setEnabled(true);
        ViewTalon2.childrenCountLabel.setEnabled(true);
        ViewTalon2.registrDt.setEnabled(true);
        ViewTalon2.registrDtLabel.setEnabled(true);
        ViewTalon2.childTable.setEnabled(true);
        setConfirmFlagEnabled(true);

        ViewTalon2.surname.setEnabled(true);
        ViewTalon2.surnameLabel.setEnabled(true);
        ViewTalon2.name.setEnabled(true);
        ViewTalon2.nameLabel.setEnabled(true);
        ViewTalon2.patronimic.setEnabled(true);
        ViewTalon2.patronimicLabel.setEnabled(true);
        ViewTalon2.birthday.setEnabled(true);
        ViewTalon2.birthdaylabel.setEnabled(true);

        ViewTalon2.polisomsnum.setEnabled(true);
        ViewTalon2.polisomsnumLabel.setEnabled(true);
        ViewTalon2.polisOmsBeginDt.setEnabled(true);
        ViewTalon2.polisOmsBeginDtLabel.setEnabled(true);
        ViewTalon2.concealmentPolisReson.setEnabled(true);
        ViewTalon2.concealmentPolisResonLabel.setEnabled(true);
        ViewTalon2.snils.getControl().setEnabled(true);
        ViewTalon2.snilsLabel.setEnabled(true);
        ViewTalon2.concealmentSnilsReson.setEnabled(true);
        ViewTalon2.concealmentSnilsResonLabel.setEnabled(true);
        ViewTalon2.address.setEnabled(true);
        ViewTalon2.addressLabel.setEnabled(true);
        ViewTalon2.concealmentAddressReson.setEnabled(true);
        ViewTalon2.concealmentAddressResonLabel.setEnabled(true);

        // For the identity document only the labels are enabled here; the inputs themselves are
        // left to setDocUlFieldsDisplayParams.
        ViewTalon2.docultypeLabel.setEnabled(true);
        ViewTalon2.doculserLabel.setEnabled(true);
        ViewTalon2.doculnumLabel.setEnabled(true);
        ViewTalon2.doculorganLabel.setEnabled(true);
        ViewTalon2.docDtUlLabel.setEnabled(true);
        ViewTalon2.concealmentdocUlResonLabel.setEnabled(true);

        ViewTalon2.docUlFieldsParams.setDocUlFieldsDisplayParams();

        // Overrides the button states computed by setAllFieldsEnabled, so a paid ticket being
        // edited can be signed and sent again.
        ViewTalon2.subscriptionToolItem.setEnabled(true);
        ViewTalon2.sendToolItem.setEnabled(true);
    }
    /**
     * Метод определения доступности признака подтверждения
     */
    public static void setConfirmFlagEnabled(boolean enabled) {

        // Disabling needs no lookup and returns early.
        if (!enabled) {
            ViewTalon2.confirmFlagLabel.setEnabled(enabled);
            ViewTalon2.confirmFlag.setEnabled(enabled);
            return;
        }
        // Starts at 0 so a missing row keeps the flag disabled.
        Integer isConfirmFlagEnabled = 0;
        if (currentRow != null) {
        	FcRecipientDAO recipientDao = new FcRecipientDAO();

 			FcRecipient recipient = new FcRecipient();
 			// The recipient is found by talon 2 id when the talon has one, else by ERS number;
 			// with neither, the flag is read from a fresh FcRecipient.
 			if (currentRow.getIdTalon() != null) {
 				recipient = recipientDao.findByTalon2(currentRow.getIdTalon());
 			} else if (currentRow.getErsNum() != null) {
 				recipient = recipientDao.findByErs(currentRow.getErsNum());
 			}
 			isConfirmFlagEnabled = recipient.getIsConfirmFlagEnabled();
        }
        // Only a non-null, non-zero value enables the label and checkbox, e.g. 1 enables them
        // while 0 or null disables them.
        ViewTalon2.confirmFlagLabel.setEnabled(isConfirmFlagEnabled != null && isConfirmFlagEnabled != 0);
        ViewTalon2.confirmFlag.setEnabled(isConfirmFlagEnabled != null && isConfirmFlagEnabled != 0);
    }

    private static void removeOverwritingListeners() {
        // Removes the series verify listeners and the two stored document listeners so that
        // rebinding can load type, series and reason without one field clearing another;
        // setValidators attaches new document listeners afterwards.
        ViewTalon2.docUlFieldsParams.removeAllVerifyListenersFromDocSer();
        ViewTalon2.concealmentdocUlReson.removeModifyListener(concealmentdocUlResonModifyListener);
        ViewTalon2.docultype.removeModifyListener(docultypeModifyListener);
    }
}
