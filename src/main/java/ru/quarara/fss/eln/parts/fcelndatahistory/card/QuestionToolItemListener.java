/*
 * Every call builds a new, never-opened Shell holding 45 tooltips, each paired with its own
 * show-on-MouseDown listener, then reads View.questionToolItem's selection to pick a branch. The
 * selected branch keeps that shell in helpShell and puts the listeners, a help cursor and five
 * column header tips onto the static View widgets. The other branch strips all MouseDown listeners
 * from the same 45 labels, clears the header tips, restores the arrow cursor and disposes both the
 * new shell and the stored one. helpShell is the only state carried from one call to the next, so
 * a shell lives from a switch-on until the following switch-off.
 */
package ru.quarara.fss.eln.parts.fcelndatahistory.card;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.ToolTip;

import ru.quarara.fss.common.MessageBundle;

/**
 * Toggles the help mode of the card. When View.questionToolItem is selected, every field
 * label gets the help cursor and a MouseDown listener tied to its own tooltip, and the disability
 * period table columns get header tooltips. When it is not selected, all of that is taken off
 * again. The two branches must cover the same set of labels and columns, or a label would stay in
 * help mode after the mode is switched off.
 */
class QuestionToolItemListener implements Listener {
    /**
     * Parent shell of the tooltips currently wired to the labels. It is written only in the
     * selected branch, and disposed and set back to null in the other, so it is null before the
     * first switch-on and after every switch-off.
     */
    private Shell helpShell;

    /**
     * Takes no arguments; helpShell starts null, and every widget this listener touches is read
     * from the static View fields when an event arrives.
     */
    QuestionToolItemListener() {
    }

    /**
     * Called for each event the tool item delivers; the branch depends only on
     * View.questionToolItem.getSelection() at the time of the call. With the item selected, help
     * mode is turned on; with it unselected, help mode is turned off, whatever the event itself
     * holds.
     */
    @Override
    public void handleEvent(Event event) {

        // Used only to create the two cursors below; the tooltips reach their display through
        // shell s.
        Display display = Display.getDefault();
        // A new top-level shell is made on each call and never opened; it is the parent of all 45
        // tooltips built next, so disposing it later disposes those tooltips along with it. Its
        // orientation is fixed to left-to-right on the following line.
        Shell s = new Shell();
        s.setOrientation(SWT.LEFT_TO_RIGHT);

        // Every field follows the same pattern. A tooltip holds the field's help message under the
        // shared title tooltipX, and a dedicated listener class is built with this handler and
        // that tooltip. Each listener class is named after its tooltip (LnTipListener for tip_ln,
        // and so on) and goes with the tooltip built just before it. The label that receives that
        // listener in the selected branch must be the label the message describes.
        final ToolTip tip_ln = new ToolTip(s, SWT.NONE);
        // These four settings are repeated for all 45 tooltips. SWT.NONE gives a plain tip rather
        // than a balloon, the message holds this field's text, the title is the shared tooltipX,
        // and setAutoHide(false) keeps the tip up instead of letting it close on its own timeout.
        // tip_ln's listener goes on View.lnCodeLabel.
        tip_ln.setMessage(MessageBundle.lncodetooltiptext);
        tip_ln.setText(MessageBundle.tooltipX);
        tip_ln.setAutoHide(false);
        Listener listen = new LnTipListener(this, tip_ln);
        // tip_prFlag is shown from View.primaryFlagLabel, and tip_dupFlag below it from
        // View.duplicateFlagLabel.
        final ToolTip tip_prFlag = new ToolTip(s, SWT.NONE);
        tip_prFlag.setMessage(MessageBundle.tooltipprimaryflag);
        tip_prFlag.setText(MessageBundle.tooltipX);
        tip_prFlag.setAutoHide(false);
        Listener listenp = new PrFlagTipListener(this, tip_prFlag);

        final ToolTip tip_dupFlag = new ToolTip(s, SWT.NONE);
        tip_dupFlag.setMessage(MessageBundle.tooltipduplicateflag);
        tip_dupFlag.setText(MessageBundle.tooltipX);
        tip_dupFlag.setAutoHide(false);
        Listener listend = new DupFlagTipListener(this, tip_dupFlag);

        // tip_date belongs to View.lnDateLabel; it is a different tooltip from tip_date1 and
        // tip_date2, which go on date1Label and date2Label.
        final ToolTip tip_date = new ToolTip(s, SWT.NONE);
        tip_date.setMessage(MessageBundle.tooltiplndate);
        tip_date.setText(MessageBundle.tooltipX);
        tip_date.setAutoHide(false);
        Listener listendate = new DateTipListener(this, tip_date);

        // The tooltip named just tip carries the tooltiplntreathistory message and is paired with
        // AnamnesisTipListener, which the selected branch puts on View.anamnesisLabel.
        final ToolTip tip = new ToolTip(s, SWT.NONE);
        tip.setMessage(MessageBundle.tooltiplntreathistory);
        tip.setText(MessageBundle.tooltipX);
        tip.setAutoHide(false);
        Listener listenhis = new AnamnesisTipListener(this, tip);

        // tip_prevLn is wired to View.prevLnCodeLabel; tip_nextLnCode at the end of this list goes
        // on View.nextLnCodeLabel.
        final ToolTip tip_prevLn = new ToolTip(s, SWT.NONE);
        tip_prevLn.setMessage(MessageBundle.tooltipprevlncode);
        tip_prevLn.setText(MessageBundle.tooltipX);
        tip_prevLn.setAutoHide(false);
        Listener listenprev = new PrevLnTipListener(this, tip_prevLn);

        // The three reason tooltips map one to one, by digit, onto reason1Label, reason2Label and
        // reason3Label.
        final ToolTip tip_reason1 = new ToolTip(s, SWT.NONE);
        tip_reason1.setMessage(MessageBundle.tooltipreason1);
        tip_reason1.setText(MessageBundle.tooltipX);
        tip_reason1.setAutoHide(false);
        Listener listenr1 = new Reason1TipListener(this, tip_reason1);

        final ToolTip tip_reason2 = new ToolTip(s, SWT.NONE);
        tip_reason2.setMessage(MessageBundle.tooltipreason2);
        tip_reason2.setText(MessageBundle.tooltipX);
        tip_reason2.setAutoHide(false);
        Listener listenr2 = new Reason2TipListener(this, tip_reason2);

        final ToolTip tip_reason3 = new ToolTip(s, SWT.NONE);
        tip_reason3.setMessage(MessageBundle.tooltipreason3);
        tip_reason3.setText(MessageBundle.tooltipX);
        tip_reason3.setAutoHide(false);
        Listener listenr3 = new Reason3TipListener(this, tip_reason3);

        final ToolTip tip_diagnos = new ToolTip(s, SWT.NONE);
        tip_diagnos.setMessage(MessageBundle.tooltipdiagnos);
        tip_diagnos.setText(MessageBundle.tooltipX);
        tip_diagnos.setAutoHide(false);
        Listener listendiagnos = new DiagnosTipListener(this, tip_diagnos);

        // tip_lpuOgrn, tip_lpuName and tip_lpuAddress go on lpuOgrnLabel, lpuNameLabel and
        // lpuAddressLabel. The variable listenname built here is for lpuNameLabel, while listennam
        // a few blocks below is for nameLabel; the two names differ by one letter, so take care
        // not to swap them.
        final ToolTip tip_lpuOgrn = new ToolTip(s, SWT.NONE);
        tip_lpuOgrn.setMessage(MessageBundle.tooltiplpuogrn);
        tip_lpuOgrn.setText(MessageBundle.tooltipX);
        tip_lpuOgrn.setAutoHide(false);
        Listener listenogrn = new LpuOgrnTipListener(this, tip_lpuOgrn);

        final ToolTip tip_lpuName = new ToolTip(s, SWT.NONE);
        tip_lpuName.setMessage(MessageBundle.tooltiplpuname);
        tip_lpuName.setText(MessageBundle.tooltipX);
        tip_lpuName.setAutoHide(false);
        Listener listenname = new LpuNameTipListener(this, tip_lpuName);

        final ToolTip tip_lpuAddress = new ToolTip(s, SWT.NONE);
        tip_lpuAddress.setMessage(MessageBundle.tooltiplpuadress);
        tip_lpuAddress.setText(MessageBundle.tooltipX);
        tip_lpuAddress.setAutoHide(false);
        Listener listenAddress = new LpuAddressTipListener(this, tip_lpuAddress);

        // tip_surname, tip_name and tip_patronimic pair with surnameLabel, nameLabel and
        // patronimicLabel in the selected branch.
        final ToolTip tip_surname = new ToolTip(s, SWT.NONE);
        tip_surname.setMessage(MessageBundle.tooltipsurname);
        tip_surname.setText(MessageBundle.tooltipX);
        tip_surname.setAutoHide(false);
        Listener listensurname = new SurnameTipListener(this, tip_surname);

        final ToolTip tip_name = new ToolTip(s, SWT.NONE);
        tip_name.setMessage(MessageBundle.tooltipname);
        tip_name.setText(MessageBundle.tooltipX);
        tip_name.setAutoHide(false);
        Listener listennam = new NameTipListener(this, tip_name);

        final ToolTip tip_patronimic = new ToolTip(s, SWT.NONE);
        tip_patronimic.setMessage(MessageBundle.tooltippatronimic);
        tip_patronimic.setText(MessageBundle.tooltipX);
        tip_patronimic.setAutoHide(false);
        Listener listenpatron = new PatronimicTipListener(this, tip_patronimic);

        // tip_Male, through MaleTipListener, is attached to View.genderLabel, and tip_Bday below
        // it to View.birthdayLabel.
        final ToolTip tip_Male = new ToolTip(s, SWT.NONE);
        tip_Male.setMessage(MessageBundle.tooltipmale);
        tip_Male.setText(MessageBundle.tooltipX);
        tip_Male.setAutoHide(false);
        Listener listenMale = new MaleTipListener(this, tip_Male);

        final ToolTip tip_Bday = new ToolTip(s, SWT.NONE);
        tip_Bday.setMessage(MessageBundle.tooltipbirthday);
        tip_Bday.setText(MessageBundle.tooltipX);
        tip_Bday.setAutoHide(false);
        Listener listenBday = new BdayTipListener(this, tip_Bday);

        // tip_snils, tip_employer and tip_bozFlag are shown from snilsLabel, employerLabel and
        // bozFlagLabel.
        final ToolTip tip_snils = new ToolTip(s, SWT.NONE);
        tip_snils.setMessage(MessageBundle.tooltipsnils);
        tip_snils.setText(MessageBundle.tooltipX);
        tip_snils.setAutoHide(false);
        Listener listensnils = new SnilsTipListener(this, tip_snils);

        final ToolTip tip_employer = new ToolTip(s, SWT.NONE);
        tip_employer.setMessage(MessageBundle.tooltipemployer);
        tip_employer.setText(MessageBundle.tooltipX);
        tip_employer.setAutoHide(false);
        Listener listenemployer = new EmployerTipListener(this, tip_employer);

        final ToolTip tip_bozFlag = new ToolTip(s, SWT.NONE);
        tip_bozFlag.setMessage(MessageBundle.tooltipbozFlag);
        tip_bozFlag.setText(MessageBundle.tooltipX);
        tip_bozFlag.setAutoHide(false);
        Listener listenboz = new BozFlagTipListener(this, tip_bozFlag);

        // The Yes and No tooltips are separate widgets with separate messages and listeners; each
        // is attached to its own label, emplFlagYesLabel or emplFlagNoLabel, so the two labels can
        // show different help.
        final ToolTip tip_emplFlagYes = new ToolTip(s, SWT.NONE);
        tip_emplFlagYes.setMessage(MessageBundle.tooltipemplFlagYes);
        tip_emplFlagYes.setText(MessageBundle.tooltipX);
        tip_emplFlagYes.setAutoHide(false);
        Listener listenemplFlagYes = new EmplFlagYesTipListener(this, tip_emplFlagYes);

        final ToolTip tip_emplFlagNo = new ToolTip(s, SWT.NONE);
        tip_emplFlagNo.setMessage(MessageBundle.tooltipemplFlagNo);
        tip_emplFlagNo.setText(MessageBundle.tooltipX);
        tip_emplFlagNo.setAutoHide(false);
        Listener listenemplFlagNo = new EmplFlagNoTipListener(this, tip_emplFlagNo);

        // tip_parentCode is shown from parentCodeLabel.
        final ToolTip tip_parentCode = new ToolTip(s, SWT.NONE);
        tip_parentCode.setMessage(MessageBundle.tooltipparentCode);
        tip_parentCode.setText(MessageBundle.tooltipX);
        tip_parentCode.setAutoHide(false);
        Listener listenparentCode = new ParentCodeTipListener(this, tip_parentCode);

        // tip_date1 and tip_date2 go on date1Label and date2Label; being separate from tip_date on
        // lnDateLabel, each of the three date labels opens its own message.
        final ToolTip tip_date1 = new ToolTip(s, SWT.NONE);
        tip_date1.setMessage(MessageBundle.tooltipdate1);
        tip_date1.setText(MessageBundle.tooltipX);
        tip_date1.setAutoHide(false);
        Listener listendate1 = new Date1TipListener(this, tip_date1);

        final ToolTip tip_date2 = new ToolTip(s, SWT.NONE);
        tip_date2.setMessage(MessageBundle.tooltipdate2);
        tip_date2.setText(MessageBundle.tooltipX);
        tip_date2.setAutoHide(false);
        Listener listendate2 = new Date2TipListener(this, tip_date2);

        // Both voucher tooltips go on their matching labels, voucherNoLabel and voucherOgrnLabel.
        final ToolTip tip_voucherNo = new ToolTip(s, SWT.NONE);
        tip_voucherNo.setMessage(MessageBundle.tooltipvoucherNo);
        tip_voucherNo.setText(MessageBundle.tooltipX);
        tip_voucherNo.setAutoHide(false);
        Listener listenvoucherNo = new VoucherNoTipListener(this, tip_voucherNo);

        final ToolTip tip_voucherOgrn = new ToolTip(s, SWT.NONE);
        tip_voucherOgrn.setMessage(MessageBundle.tooltipvoucherOgrn);
        tip_voucherOgrn.setText(MessageBundle.tooltipX);
        tip_voucherOgrn.setAutoHide(false);
        Listener listenvoucherOgrn = new VoucherOgrnTipListener(this, tip_voucherOgrn);

        // tip_serv1Age takes its text from tooltipserv1AgeMm yet is shown from serv1AgeLabel.
        // Message keys and label names do not always match (tip_ln uses lncodetooltiptext,
        // tip_Male goes on genderLabel), so pair tooltips with labels through the listener, not
        // through the key.
        final ToolTip tip_serv1Age = new ToolTip(s, SWT.NONE);
        tip_serv1Age.setMessage(MessageBundle.tooltipserv1AgeMm);
        tip_serv1Age.setText(MessageBundle.tooltipX);
        tip_serv1Age.setAutoHide(false);
        Listener listenserv1Age = new Serv1AgeTipListener(this, tip_serv1Age);

        // tip_serv1RelationCode and tip_serv1Fio go on serv1RelationCodeLabel and serv1FioLabel.
        final ToolTip tip_serv1RelationCode = new ToolTip(s, SWT.NONE);
        tip_serv1RelationCode.setMessage(MessageBundle.tooltipserv1RelationCode);
        tip_serv1RelationCode.setText(MessageBundle.tooltipX);
        tip_serv1RelationCode.setAutoHide(false);
        Listener listenserv1RelationCode = new Serv1RelationCodeTipListener(this, tip_serv1RelationCode);

        final ToolTip tip_serv1Fio = new ToolTip(s, SWT.NONE);
        tip_serv1Fio.setMessage(MessageBundle.tooltipserv1Fio);
        tip_serv1Fio.setText(MessageBundle.tooltipX);
        tip_serv1Fio.setAutoHide(false);
        Listener listenserv1Fio = new Serv1FioTipListener(this, tip_serv1Fio);

        // tip_pregn12WFlagYes and tip_pregn12WFlagNo are attached to pregn12WFlagYesLabel and
        // pregn12WFlagNoLabel respectively, each showing its own message.
        final ToolTip tip_pregn12WFlagYes = new ToolTip(s, SWT.NONE);
        tip_pregn12WFlagYes.setMessage(MessageBundle.tooltippregn12WFlagYes);
        tip_pregn12WFlagYes.setText(MessageBundle.tooltipX);
        tip_pregn12WFlagYes.setAutoHide(false);
        Listener listenpregn12WFlagYes = new Pregn12WFlagYesTipListener(this, tip_pregn12WFlagYes);

        final ToolTip tip_pregn12WFlagNo = new ToolTip(s, SWT.NONE);
        tip_pregn12WFlagNo.setMessage(MessageBundle.tooltippregn12WFlagNo);
        tip_pregn12WFlagNo.setText(MessageBundle.tooltipX);
        tip_pregn12WFlagNo.setAutoHide(false);
        Listener listenpregn12WFlagNo = new Pregn12WFlagNoTipListener(this, tip_pregn12WFlagNo);

        // The four hospital tooltips go, in this order, on hospitalBreachCodeLabel,
        // hospitalBreachDtLabel, hospitalDt1Label and hospitalDt2Label.
        final ToolTip tip_hospitalBreachCode = new ToolTip(s, SWT.NONE);
        tip_hospitalBreachCode.setMessage(MessageBundle.tooltiphospitalBreachCode);
        tip_hospitalBreachCode.setText(MessageBundle.tooltipX);
        tip_hospitalBreachCode.setAutoHide(false);
        Listener listenhospitalBreachCode = new HospitalBreachCodeTipListener(this, tip_hospitalBreachCode);

        final ToolTip tip_hospitalBreachDt = new ToolTip(s, SWT.NONE);
        tip_hospitalBreachDt.setMessage(MessageBundle.tooltiphospitalBreachDt);
        tip_hospitalBreachDt.setText(MessageBundle.tooltipX);
        tip_hospitalBreachDt.setAutoHide(false);
        Listener listenhospitalBreachDt = new HospitalBreachDtTipListener(this, tip_hospitalBreachDt);

        final ToolTip tip_hospitalDt1 = new ToolTip(s, SWT.NONE);
        tip_hospitalDt1.setMessage(MessageBundle.tooltiphospitalDt1);
        tip_hospitalDt1.setText(MessageBundle.tooltipX);
        tip_hospitalDt1.setAutoHide(false);
        Listener listenhospitalDt1 = new HospitalDt1TipListener(this, tip_hospitalDt1);

        final ToolTip tip_hospitalDt2 = new ToolTip(s, SWT.NONE);
        tip_hospitalDt2.setMessage(MessageBundle.tooltiphospitalDt2);
        tip_hospitalDt2.setText(MessageBundle.tooltipX);
        tip_hospitalDt2.setAutoHide(false);
        Listener listenhospitalDt2 = new HospitalDt2TipListener(this, tip_hospitalDt2);

        // mseDt1 to mseDt3 map by digit onto mseDt1Label, mseDt2Label and mseDt3Label;
        // tip_mseInvalidGroup goes on mseInvalidGroupLabel.
        final ToolTip tip_mseDt1 = new ToolTip(s, SWT.NONE);
        tip_mseDt1.setMessage(MessageBundle.tooltipmseDt1);
        tip_mseDt1.setText(MessageBundle.tooltipX);
        tip_mseDt1.setAutoHide(false);
        Listener listenmseDt1 = new MseDt1TipListener(this, tip_mseDt1);

        final ToolTip tip_mseDt2 = new ToolTip(s, SWT.NONE);
        tip_mseDt2.setMessage(MessageBundle.tooltipmseDt2);
        tip_mseDt2.setText(MessageBundle.tooltipX);
        tip_mseDt2.setAutoHide(false);
        Listener listenmseDt2 = new MseDt2TipListener(this, tip_mseDt2);

        final ToolTip tip_mseDt3 = new ToolTip(s, SWT.NONE);
        tip_mseDt3.setMessage(MessageBundle.tooltipmseDt3);
        tip_mseDt3.setText(MessageBundle.tooltipX);
        tip_mseDt3.setAutoHide(false);
        Listener listenmseDt3 = new MseDt3TipListener(this, tip_mseDt3);

        final ToolTip tip_mseInvalidGroup = new ToolTip(s, SWT.NONE);
        tip_mseInvalidGroup.setMessage(MessageBundle.tooltipmseInvalidGroup);
        tip_mseInvalidGroup.setText(MessageBundle.tooltipX);
        tip_mseInvalidGroup.setAutoHide(false);
        Listener listenmseInvalidGroup = new MseInvalidGroupTipListener(this, tip_mseInvalidGroup);

        // tip_returnDateLpu pairs with returnDateLpuLabel, and tip_mseResult next with
        // mseResultLabel.
        final ToolTip tip_returnDateLpu = new ToolTip(s, SWT.NONE);
        tip_returnDateLpu.setMessage(MessageBundle.tooltipreturnDateLpu);
        tip_returnDateLpu.setText(MessageBundle.tooltipX);
        tip_returnDateLpu.setAutoHide(false);
        Listener listenreturnDateLpu = new ReturnDateLpuTipListener(this, tip_returnDateLpu);

        final ToolTip tip_mseResult = new ToolTip(s, SWT.NONE);
        tip_mseResult.setMessage(MessageBundle.tooltipmseResult);
        tip_mseResult.setText(MessageBundle.tooltipX);
        tip_mseResult.setAutoHide(false);
        Listener listenmseResult = new MseResultTipListener(this, tip_mseResult);

        // tip_otherStateDt is attached to View.otherStateDt itself; that widget is handled in all
        // three widget lists exactly like the ones whose names end in Label.
        final ToolTip tip_otherStateDt = new ToolTip(s, SWT.NONE);
        tip_otherStateDt.setMessage(MessageBundle.tooltipotherStateDt);
        tip_otherStateDt.setText(MessageBundle.tooltipX);
        tip_otherStateDt.setAutoHide(false);
        Listener listenotherStateDt = new OtherStateDtTipListener(this, tip_otherStateDt);

        // Last of the 45 tooltips. A new field needs a block like this one plus an entry in each
        // of the four widget lists below: the listener removal loops, the arrow cursor list, the
        // help cursor list and the addListener calls.
        final ToolTip tip_nextLnCode = new ToolTip(s, SWT.NONE);
        tip_nextLnCode.setMessage(MessageBundle.tooltipnextLnCode);
        tip_nextLnCode.setText(MessageBundle.tooltipX);
        tip_nextLnCode.setAutoHide(false);
        Listener listennextLnCode = new NextLnCodeTipListener(this, tip_nextLnCode);

        // Unselected: help mode goes off. This branch also runs when help was never switched on;
        // the listener arrays are then empty and helpShell is null, so the only effects are the
        // arrow cursor and the cleared column tips.
        if (!View.questionToolItem.getSelection()) {
            // Removes every MouseDown listener the label has, not only the one the selected branch
            // added, so any MouseDown handler put on these labels elsewhere is dropped as well.
            // The loop walks the array fetched before the first removal. For example, if
            // lnCodeLabel holds two listeners, the array has length 2, i runs 0 and 1, and both
            // go; with no listeners the length is zero and nothing happens.
            Listener[] listListeners = View.lnCodeLabel
                    .getListeners(SWT.MouseDown);
            for (int i = 0; i < listListeners.length; i++) {
                View.lnCodeLabel.removeListener(SWT.MouseDown,
                        listListeners[i]);
            }

            // The same fetch-and-remove loop repeats for each label, in the same order in which
            // the selected branch adds listeners, so the two lists can be checked against each
            // other entry by entry.
            Listener[] listListenersp = View.primaryFlagLabel
                    .getListeners(SWT.MouseDown);
            for (int i = 0; i < listListenersp.length; i++) {
                View.primaryFlagLabel.removeListener(SWT.MouseDown,
                        listListenersp[i]);
            }
            Listener[] listListenersd = View.duplicateFlagLabel
                    .getListeners(SWT.MouseDown);
            for (int i = 0; i < listListenersd.length; i++) {
                View.duplicateFlagLabel.removeListener(SWT.MouseDown,
                        listListenersd[i]);
            }

            Listener[] listListenersdate = View.lnDateLabel
                    .getListeners(SWT.MouseDown);
            for (int i = 0; i < listListenersdate.length; i++) {
                View.lnDateLabel.removeListener(SWT.MouseDown,
                        listListenersdate[i]);
            }

            Listener[] listListenershis = View.anamnesisLabel
                    .getListeners(SWT.MouseDown);
            for (int i = 0; i < listListenershis.length; i++) {
                View.anamnesisLabel.removeListener(SWT.MouseDown,
                        listListenershis[i]);
            }

            Listener[] listListenersprev = View.prevLnCodeLabel
                    .getListeners(SWT.MouseDown);
            for (int i = 0; i < listListenersprev.length; i++) {
                View.prevLnCodeLabel.removeListener(SWT.MouseDown,
                        listListenersprev[i]);
            }

            // The three reason labels each get their own loop; each fetches its own listener
            // array, so a label with more listeners than another is still emptied completely.
            Listener[] listListenersr1 = View.reason1Label
                    .getListeners(SWT.MouseDown);
            for (int i = 0; i < listListenersr1.length; i++) {
                View.reason1Label.removeListener(SWT.MouseDown,
                        listListenersr1[i]);
            }

            Listener[] listListenersr2 = View.reason2Label
                    .getListeners(SWT.MouseDown);
            for (int i = 0; i < listListenersr2.length; i++) {
                View.reason2Label.removeListener(SWT.MouseDown,
                        listListenersr2[i]);
            }

            Listener[] listListenersr3 = View.reason3Label
                    .getListeners(SWT.MouseDown);
            for (int i = 0; i < listListenersr3.length; i++) {
                View.reason3Label.removeListener(SWT.MouseDown,
                        listListenersr3[i]);
            }

            Listener[] listListenersdiagnos = View.diagnosLabel
                    .getListeners(SWT.MouseDown);
            for (int i = 0; i < listListenersdiagnos.length; i++) {
                View.diagnosLabel.removeListener(SWT.MouseDown,
                        listListenersdiagnos[i]);
            }

            Listener[] listListenersogrn = View.lpuOgrnLabel
                    .getListeners(SWT.MouseDown);
            for (int i = 0; i < listListenersogrn.length; i++) {
                View.lpuOgrnLabel.removeListener(SWT.MouseDown,
                        listListenersogrn[i]);
            }

            Listener[] listListenersname = View.lpuNameLabel
                    .getListeners(SWT.MouseDown);
            for (int i = 0; i < listListenersname.length; i++) {
                View.lpuNameLabel.removeListener(SWT.MouseDown,
                        listListenersname[i]);
            }

            Listener[] listListenersAddress = View.lpuAddressLabel
                    .getListeners(SWT.MouseDown);
            for (int i = 0; i < listListenersAddress.length; i++) {
                View.lpuAddressLabel.removeListener(SWT.MouseDown,
                        listListenersAddress[i]);
            }

            Listener[] listListenerssurname = View.surnameLabel
                    .getListeners(SWT.MouseDown);
            for (int i = 0; i < listListenerssurname.length; i++) {
                View.surnameLabel.removeListener(SWT.MouseDown,
                        listListenerssurname[i]);
            }

            Listener[] listListenersnam = View.nameLabel
                    .getListeners(SWT.MouseDown);
            for (int i = 0; i < listListenersnam.length; i++) {
                View.nameLabel.removeListener(SWT.MouseDown,
                        listListenersnam[i]);
            }

            Listener[] listListenerspatron = View.patronimicLabel
                    .getListeners(SWT.MouseDown);
            for (int i = 0; i < listListenerspatron.length; i++) {
                View.patronimicLabel.removeListener(SWT.MouseDown,
                        listListenerspatron[i]);
            }

            // genderLabel is the label that received listenMale, so this loop is what takes
            // tip_Male's listener off.
            Listener[] listListenersMale = View.genderLabel
                    .getListeners(SWT.MouseDown);
            for (int i = 0; i < listListenersMale.length; i++) {
                View.genderLabel.removeListener(SWT.MouseDown,
                        listListenersMale[i]);
            }

            Listener[] listListenersBday = View.birthdayLabel
                    .getListeners(SWT.MouseDown);
            for (int i = 0; i < listListenersBday.length; i++) {
                View.birthdayLabel.removeListener(SWT.MouseDown,
                        listListenersBday[i]);
            }

            Listener[] listListenerssnils = View.snilsLabel
                    .getListeners(SWT.MouseDown);
            for (int i = 0; i < listListenerssnils.length; i++) {
                View.snilsLabel.removeListener(SWT.MouseDown,
                        listListenerssnils[i]);
            }

            Listener[] listListenersemployer = View.employerLabel
                    .getListeners(SWT.MouseDown);
            for (int i = 0; i < listListenersemployer.length; i++) {
                View.employerLabel.removeListener(SWT.MouseDown,
                        listListenersemployer[i]);
            }

            Listener[] listListenersboz = View.bozFlagLabel
                    .getListeners(SWT.MouseDown);
            for (int i = 0; i < listListenersboz.length; i++) {
                View.bozFlagLabel.removeListener(SWT.MouseDown,
                        listListenersboz[i]);
            }

            Listener[] listListenersemplFlagYes = View.emplFlagYesLabel
                    .getListeners(SWT.MouseDown);
            for (int i = 0; i < listListenersemplFlagYes.length; i++) {
                View.emplFlagYesLabel.removeListener(SWT.MouseDown,
                        listListenersemplFlagYes[i]);
            }

            Listener[] listListenersemplFlagNo = View.emplFlagNoLabel
                    .getListeners(SWT.MouseDown);
            for (int i = 0; i < listListenersemplFlagNo.length; i++) {
                View.emplFlagNoLabel.removeListener(SWT.MouseDown,
                        listListenersemplFlagNo[i]);
            }

            Listener[] listListenersparentCode = View.parentCodeLabel
                    .getListeners(SWT.MouseDown);
            for (int i = 0; i < listListenersparentCode.length; i++) {
                View.parentCodeLabel.removeListener(SWT.MouseDown,
                        listListenersparentCode[i]);
            }

            Listener[] listListenersdate1 = View.date1Label
                    .getListeners(SWT.MouseDown);
            for (int i = 0; i < listListenersdate1.length; i++) {
                View.date1Label.removeListener(SWT.MouseDown,
                        listListenersdate1[i]);
            }

            Listener[] listListenersdate2 = View.date2Label
                    .getListeners(SWT.MouseDown);
            for (int i = 0; i < listListenersdate2.length; i++) {
                View.date2Label.removeListener(SWT.MouseDown,
                        listListenersdate2[i]);
            }

            Listener[] listListenersvoucherNo = View.voucherNoLabel
                    .getListeners(SWT.MouseDown);
            for (int i = 0; i < listListenersvoucherNo.length; i++) {
                View.voucherNoLabel.removeListener(SWT.MouseDown,
                        listListenersvoucherNo[i]);
            }

            Listener[] listListenersvoucherOgrn = View.voucherOgrnLabel
                    .getListeners(SWT.MouseDown);
            for (int i = 0; i < listListenersvoucherOgrn.length; i++) {
                View.voucherOgrnLabel.removeListener(SWT.MouseDown,
                        listListenersvoucherOgrn[i]);
            }

            Listener[] listListenersserv1Age = View.serv1AgeLabel
                    .getListeners(SWT.MouseDown);
            for (int i = 0; i < listListenersserv1Age.length; i++) {
                View.serv1AgeLabel.removeListener(SWT.MouseDown,
                        listListenersserv1Age[i]);
            }

            Listener[] listListenersserv1RelationCode = View.serv1RelationCodeLabel
                    .getListeners(SWT.MouseDown);
            for (int i = 0; i < listListenersserv1RelationCode.length; i++) {
                View.serv1RelationCodeLabel.removeListener(SWT.MouseDown,
                        listListenersserv1RelationCode[i]);
            }

            Listener[] listListenersserv1Fio = View.serv1FioLabel
                    .getListeners(SWT.MouseDown);
            for (int i = 0; i < listListenersserv1Fio.length; i++) {
                View.serv1FioLabel.removeListener(SWT.MouseDown,
                        listListenersserv1Fio[i]);
            }

            Listener[] listListenerspregn12WFlagYes = View.pregn12WFlagYesLabel
                    .getListeners(SWT.MouseDown);
            for (int i = 0; i < listListenerspregn12WFlagYes.length; i++) {
                View.pregn12WFlagYesLabel.removeListener(SWT.MouseDown,
                        listListenerspregn12WFlagYes[i]);
            }

            Listener[] listListenerspregn12WFlagNo = View.pregn12WFlagNoLabel
                    .getListeners(SWT.MouseDown);
            for (int i = 0; i < listListenerspregn12WFlagNo.length; i++) {
                View.pregn12WFlagNoLabel.removeListener(SWT.MouseDown,
                        listListenerspregn12WFlagNo[i]);
            }

            Listener[] listListenershospitalBreachCode = View.hospitalBreachCodeLabel
                    .getListeners(SWT.MouseDown);
            for (int i = 0; i < listListenershospitalBreachCode.length; i++) {
                View.hospitalBreachCodeLabel.removeListener(SWT.MouseDown,
                        listListenershospitalBreachCode[i]);
            }

            Listener[] listListenershospitalBreachDt = View.hospitalBreachDtLabel
                    .getListeners(SWT.MouseDown);
            for (int i = 0; i < listListenershospitalBreachDt.length; i++) {
                View.hospitalBreachDtLabel.removeListener(SWT.MouseDown,
                        listListenershospitalBreachDt[i]);
            }

            Listener[] listListenershospitalDt1 = View.hospitalDt1Label
                    .getListeners(SWT.MouseDown);
            for (int i = 0; i < listListenershospitalDt1.length; i++) {
                View.hospitalDt1Label.removeListener(SWT.MouseDown,
                        listListenershospitalDt1[i]);
            }

            Listener[] listListenershospitalDt2 = View.hospitalDt2Label
                    .getListeners(SWT.MouseDown);
            for (int i = 0; i < listListenershospitalDt2.length; i++) {
                View.hospitalDt2Label.removeListener(SWT.MouseDown,
                        listListenershospitalDt2[i]);
            }

            Listener[] listListenersmseDt1 = View.mseDt1Label
                    .getListeners(SWT.MouseDown);
            for (int i = 0; i < listListenersmseDt1.length; i++) {
                View.mseDt1Label.removeListener(SWT.MouseDown,
                        listListenersmseDt1[i]);
            }

            Listener[] listListenersmseDt2 = View.mseDt2Label
                    .getListeners(SWT.MouseDown);
            for (int i = 0; i < listListenersmseDt2.length; i++) {
                View.mseDt2Label.removeListener(SWT.MouseDown,
                        listListenersmseDt2[i]);
            }

            Listener[] listListenersmseDt3 = View.mseDt3Label
                    .getListeners(SWT.MouseDown);
            for (int i = 0; i < listListenersmseDt3.length; i++) {
                View.mseDt3Label.removeListener(SWT.MouseDown,
                        listListenersmseDt3[i]);
            }

            Listener[] listListenersmseInvalidGroup = View.mseInvalidGroupLabel
                    .getListeners(SWT.MouseDown);
            for (int i = 0; i < listListenersmseInvalidGroup.length; i++) {
                View.mseInvalidGroupLabel.removeListener(SWT.MouseDown,
                        listListenersmseInvalidGroup[i]);
            }

            Listener[] listListenersreturnDateLpu = View.returnDateLpuLabel
                    .getListeners(SWT.MouseDown);
            for (int i = 0; i < listListenersreturnDateLpu.length; i++) {
                View.returnDateLpuLabel.removeListener(SWT.MouseDown,
                        listListenersreturnDateLpu[i]);
            }

            Listener[] listListenersmseResult = View.mseResultLabel
                    .getListeners(SWT.MouseDown);
            for (int i = 0; i < listListenersmseResult.length; i++) {
                View.mseResultLabel.removeListener(SWT.MouseDown,
                        listListenersmseResult[i]);
            }

            // View.otherStateDt, which holds listenotherStateDt, is cleared with the same loop as
            // the labels.
            Listener[] listListenerotherStateDt = View.otherStateDt
                    .getListeners(SWT.MouseDown);
            for (int i = 0; i < listListenerotherStateDt.length; i++) {
                View.otherStateDt.removeListener(SWT.MouseDown,
                        listListenerotherStateDt[i]);
            }

            Listener[] listListenernextLnCode = View.nextLnCodeLabel
                    .getListeners(SWT.MouseDown);
            for (int i = 0; i < listListenernextLnCode.length; i++) {
                View.nextLnCodeLabel.removeListener(SWT.MouseDown,
                        listListenernextLnCode[i]);
            }

            // Column 4 is skipped here and in the selected branch, so help mode never sets or
            // clears its tooltip text. Table.getColumn throws for an index past the last column,
            // so the table needs at least six columns when this runs. A null text removes the
            // header tooltip.
            View.disabilityPeriodTable.getColumn(0).setToolTipText(null);
            View.disabilityPeriodTable.getColumn(1).setToolTipText(null);
            View.disabilityPeriodTable.getColumn(2).setToolTipText(null);
            View.disabilityPeriodTable.getColumn(3).setToolTipText(null);
            View.disabilityPeriodTable.getColumn(5).setToolTipText(null);

            // One arrow Cursor object is shared by all 45 labels and replaces the help cursor set
            // by the selected branch.
            Cursor c = new Cursor(display, SWT.CURSOR_ARROW);
            // The widgets here are the same 45 as in the help cursor list, in the same order;
            // setCursor persists, so a widget left off this list would keep showing the help
            // cursor after switch-off.
            View.lnCodeLabel.setCursor(c);
            View.primaryFlagLabel.setCursor(c);
            View.duplicateFlagLabel.setCursor(c);
            View.lnDateLabel.setCursor(c);
            View.anamnesisLabel.setCursor(c);
            View.prevLnCodeLabel.setCursor(c);
            View.reason1Label.setCursor(c);
            View.reason2Label.setCursor(c);
            View.reason3Label.setCursor(c);
            View.diagnosLabel.setCursor(c);
            View.lpuOgrnLabel.setCursor(c);
            View.lpuNameLabel.setCursor(c);
            View.lpuAddressLabel.setCursor(c);
            View.surnameLabel.setCursor(c);
            View.nameLabel.setCursor(c);
            View.patronimicLabel.setCursor(c);
            View.genderLabel.setCursor(c);
            View.birthdayLabel.setCursor(c);
            View.snilsLabel.setCursor(c);
            View.employerLabel.setCursor(c);
            View.bozFlagLabel.setCursor(c);
            View.emplFlagYesLabel.setCursor(c);
            View.emplFlagNoLabel.setCursor(c);
            View.parentCodeLabel.setCursor(c);
            View.date1Label.setCursor(c);
            View.date2Label.setCursor(c);
            View.voucherNoLabel.setCursor(c);
            View.voucherOgrnLabel.setCursor(c);
            View.serv1AgeLabel.setCursor(c);
            View.serv1RelationCodeLabel.setCursor(c);
            View.serv1FioLabel.setCursor(c);
            View.pregn12WFlagYesLabel.setCursor(c);
            View.pregn12WFlagNoLabel.setCursor(c);
            View.hospitalBreachCodeLabel.setCursor(c);
            View.hospitalBreachDtLabel.setCursor(c);
            View.hospitalDt1Label.setCursor(c);
            View.hospitalDt2Label.setCursor(c);
            View.mseDt1Label.setCursor(c);
            View.mseDt2Label.setCursor(c);
            View.mseDt3Label.setCursor(c);
            View.mseInvalidGroupLabel.setCursor(c);
            View.returnDateLpuLabel.setCursor(c);
            View.mseResultLabel.setCursor(c);
            View.otherStateDt.setCursor(c);
            View.nextLnCodeLabel.setCursor(c);

            // The tooltips built in this call are not attached, and those of the last activation
            // have lost their listeners above, so both parent shells can go.
            s.dispose();
            // Trace: a switch-on stores shell s1 in helpShell; the next switch-off disposes its
            // own new shell s2, then s1, and sets helpShell to null; another switch-off after that
            // disposes only its own new shell, because the null check skips this block. The reset
            // to null is what stops the second switch-off from reaching s1 again.
            if (helpShell != null) {
                helpShell.dispose();
                helpShell = null;
            }

            // The selection is already false to reach this branch; the call keeps the tool item
            // unselected, in step with the labels just restored.
            View.questionToolItem.setSelection(false);
        } else {

            // Selected: help mode goes on. One SWT.CURSOR_HELP cursor is created and shared by all
            // 45 labels; the switch-off branch swaps it back to an arrow.
            Cursor c = new Cursor(display, SWT.CURSOR_HELP);
            // Keeping s in helpShell is what keeps the 45 tooltips alive after this call returns;
            // they stay usable until a later switch-off disposes the shell.
            helpShell = s;
            View.lnCodeLabel.setCursor(c);
            View.primaryFlagLabel.setCursor(c);
            View.duplicateFlagLabel.setCursor(c);
            View.lnDateLabel.setCursor(c);
            View.anamnesisLabel.setCursor(c);
            View.prevLnCodeLabel.setCursor(c);
            View.reason1Label.setCursor(c);
            View.reason2Label.setCursor(c);
            View.reason3Label.setCursor(c);
            View.diagnosLabel.setCursor(c);
            View.lpuOgrnLabel.setCursor(c);
            View.lpuNameLabel.setCursor(c);
            View.lpuAddressLabel.setCursor(c);
            View.surnameLabel.setCursor(c);
            View.nameLabel.setCursor(c);
            View.patronimicLabel.setCursor(c);
            View.genderLabel.setCursor(c);
            View.birthdayLabel.setCursor(c);
            View.snilsLabel.setCursor(c);
            View.employerLabel.setCursor(c);
            View.bozFlagLabel.setCursor(c);
            View.emplFlagYesLabel.setCursor(c);
            View.emplFlagNoLabel.setCursor(c);
            View.parentCodeLabel.setCursor(c);
            View.date1Label.setCursor(c);
            View.date2Label.setCursor(c);
            View.voucherNoLabel.setCursor(c);
            View.voucherOgrnLabel.setCursor(c);
            View.serv1AgeLabel.setCursor(c);
            View.serv1RelationCodeLabel.setCursor(c);
            View.serv1FioLabel.setCursor(c);
            View.pregn12WFlagYesLabel.setCursor(c);
            View.pregn12WFlagNoLabel.setCursor(c);
            View.hospitalBreachCodeLabel.setCursor(c);
            View.hospitalBreachDtLabel.setCursor(c);
            View.hospitalDt1Label.setCursor(c);
            View.hospitalDt2Label.setCursor(c);
            View.mseDt1Label.setCursor(c);
            View.mseDt2Label.setCursor(c);
            View.mseDt3Label.setCursor(c);
            View.mseInvalidGroupLabel.setCursor(c);
            View.returnDateLpuLabel.setCursor(c);
            View.mseResultLabel.setCursor(c);
            View.otherStateDt.setCursor(c);
            View.nextLnCodeLabel.setCursor(c);

            // Each label gets the listener built from the tooltip describing it, and a MouseDown
            // on the label then shows that tooltip. addListener does not look for an earlier copy,
            // so two switch-ons with no switch-off between them leave two help listeners on every
            // label; the removal loops of one switch-off take both off.
            View.lnCodeLabel.addListener(SWT.MouseDown, listen);
            View.primaryFlagLabel.addListener(SWT.MouseDown, listenp);
            View.duplicateFlagLabel.addListener(SWT.MouseDown, listend);
            View.lnDateLabel.addListener(SWT.MouseDown, listendate);
            View.anamnesisLabel.addListener(SWT.MouseDown, listenhis);
            View.prevLnCodeLabel.addListener(SWT.MouseDown, listenprev);
            View.reason1Label.addListener(SWT.MouseDown, listenr1);
            View.reason2Label.addListener(SWT.MouseDown, listenr2);
            View.reason3Label.addListener(SWT.MouseDown, listenr3);
            View.diagnosLabel.addListener(SWT.MouseDown, listendiagnos);
            View.lpuOgrnLabel.addListener(SWT.MouseDown, listenogrn);
            View.lpuNameLabel.addListener(SWT.MouseDown, listenname);
            View.lpuAddressLabel.addListener(SWT.MouseDown, listenAddress);
            View.surnameLabel.addListener(SWT.MouseDown, listensurname);
            View.nameLabel.addListener(SWT.MouseDown, listennam);
            View.patronimicLabel.addListener(SWT.MouseDown, listenpatron);
            // genderLabel takes listenMale, the listener for tip_Male; the pairing follows the
            // field, not the variable name.
            View.genderLabel.addListener(SWT.MouseDown, listenMale);
            View.birthdayLabel.addListener(SWT.MouseDown, listenBday);
            View.snilsLabel.addListener(SWT.MouseDown, listensnils);
            View.employerLabel.addListener(SWT.MouseDown, listenemployer);
            View.bozFlagLabel.addListener(SWT.MouseDown, listenboz);
            View.emplFlagYesLabel.addListener(SWT.MouseDown, listenemplFlagYes);
            View.emplFlagNoLabel.addListener(SWT.MouseDown, listenemplFlagNo);
            View.parentCodeLabel.addListener(SWT.MouseDown, listenparentCode);
            View.date1Label.addListener(SWT.MouseDown, listendate1);
            View.date2Label.addListener(SWT.MouseDown, listendate2);
            View.voucherNoLabel.addListener(SWT.MouseDown, listenvoucherNo);
            View.voucherOgrnLabel.addListener(SWT.MouseDown, listenvoucherOgrn);
            View.serv1AgeLabel.addListener(SWT.MouseDown, listenserv1Age);
            View.serv1RelationCodeLabel.addListener(SWT.MouseDown,
                    listenserv1RelationCode);
            View.serv1FioLabel.addListener(SWT.MouseDown, listenserv1Fio);
            View.pregn12WFlagYesLabel.addListener(SWT.MouseDown,
                    listenpregn12WFlagYes);
            View.pregn12WFlagNoLabel.addListener(SWT.MouseDown,
                    listenpregn12WFlagNo);
            View.hospitalBreachCodeLabel.addListener(SWT.MouseDown,
                    listenhospitalBreachCode);
            View.hospitalBreachDtLabel.addListener(SWT.MouseDown,
                    listenhospitalBreachDt);
            View.hospitalDt1Label
                    .addListener(SWT.MouseDown, listenhospitalDt1);
            View.hospitalDt2Label
                    .addListener(SWT.MouseDown, listenhospitalDt2);
            View.mseDt1Label.addListener(SWT.MouseDown, listenmseDt1);
            View.mseDt2Label.addListener(SWT.MouseDown, listenmseDt2);
            View.mseDt3Label.addListener(SWT.MouseDown, listenmseDt3);
            View.mseInvalidGroupLabel.addListener(SWT.MouseDown,
                    listenmseInvalidGroup);
            View.returnDateLpuLabel.addListener(SWT.MouseDown,
                    listenreturnDateLpu);
            View.mseResultLabel.addListener(SWT.MouseDown, listenmseResult);
            View.otherStateDt.addListener(SWT.MouseDown, listenotherStateDt);
            // Last of the 45 addListener calls, matching the last removal loop and the last entry
            // of both cursor lists.
            View.nextLnCodeLabel.addListener(SWT.MouseDown, listennextLnCode);
            // Header tooltips go on columns 0 to 3 and 5, using tooltiptableitem1 to
            // tooltiptableitem5 in order, so column 5 shows tooltiptableitem5 and column 4 gets
            // none. SWT shows a column header's tooltip text on hover by itself, so the table
            // needs no listener or ToolTip widget; the same six-column minimum as in the
            // switch-off branch applies here.
            View.disabilityPeriodTable.getColumn(0).setToolTipText(
                    MessageBundle.tooltiptableitem1);
            View.disabilityPeriodTable.getColumn(1).setToolTipText(
                    MessageBundle.tooltiptableitem2);
            View.disabilityPeriodTable.getColumn(2).setToolTipText(
                    MessageBundle.tooltiptableitem3);
            View.disabilityPeriodTable.getColumn(3).setToolTipText(
                    MessageBundle.tooltiptableitem4);
            View.disabilityPeriodTable.getColumn(5).setToolTipText(
                    MessageBundle.tooltiptableitem5);

        }

    }

}
