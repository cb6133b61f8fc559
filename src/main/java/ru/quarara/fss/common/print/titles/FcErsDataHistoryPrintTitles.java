/*
 * Holds two fixed, ordered lists of MessageBundle labels used as headings when history data is
 * printed: a full set and a short set. Each array is filled once, when this class is initialized,
 * with whatever values those MessageBundle fields hold at that moment.
 */
package ru.quarara.fss.common.print.titles;

import ru.quarara.fss.common.MessageBundle;

/**
 * Заголовки для печати истории данных.
 */
public class FcErsDataHistoryPrintTitles {

    /**
     * Several labels appear more than once, for example talonStateLabel, createDtLabel,
     * registrDtLabel, snilslabel and bithdaylabel. An entry is therefore identified by its
     * position, not by its text, and inserting or removing one label shifts every heading after
     * it.
     */
    public static final String[] FOR_FULL_PRINT = new String[]{MessageBundle.rscodelabel, MessageBundle.rsdatelabel,
        MessageBundle.dictservicetypelabel1, MessageBundle.lpunamelabel, MessageBundle.lpuogrnlabel,
        MessageBundle.innmolabel, MessageBundle.kppomolabel, MessageBundle.recipientregistrationdtlabel,
        MessageBundle.pregn12wflaglabel, MessageBundle.estimatedbirthlbl, MessageBundle.multiplepregnancylabel, MessageBundle.pregnancywomanidlbl,
        MessageBundle.registrPregnTimeLabel, MessageBundle.obstetricstatusLabel, MessageBundle.abortiondt,
        MessageBundle.fioprintlabelers, MessageBundle.polisomsnumlabel, MessageBundle.polisomsbegindtlabel, MessageBundle.polisconcealmentreasonlabel, MessageBundle.bithdaylabel,
        MessageBundle.snilslabel, MessageBundle.concealmentsnilsreasonlabel,
        MessageBundle.recipientaddresslabel, MessageBundle.concealmentaddressreasonlabel,
        MessageBundle.docultypelabel, MessageBundle.docserullabel, MessageBundle.docnumulabel, MessageBundle.docorganullabel,
        MessageBundle.docDtUlLabel, MessageBundle.concealmentdoculreasonLabel, MessageBundle.concealmentdocsflaglabel,
        MessageBundle.concealmentdoculreasonLabel, MessageBundle.talonStateLabel, MessageBundle.createDtLabel,
        MessageBundle.registrDtLabel,
        MessageBundle.phelpLabel, MessageBundle.registrPregnTimeLabel, MessageBundle.pregnTimeLabel, MessageBundle.prolificityFlagLabel,
        MessageBundle.lnnumberlabel, MessageBundle.exchangecardnumbert1label, MessageBundle.exchangecarddatet1label, MessageBundle.talonStateLabel, MessageBundle.createDtLabel,
        MessageBundle.registrDtTalon2Label,
        MessageBundle.birthDtLabel, MessageBundle.resultMkb10Label, MessageBundle.childrenCountLabel, MessageBundle.deathReasonLabel,
        MessageBundle.genderlabel, MessageBundle.weight_g, MessageBundle.height_sm, MessageBundle.deathReason,
        MessageBundle.dictcheckstatelabel, MessageBundle.fioChild, MessageBundle.bithdaylabel, MessageBundle.polisomsnumlabel, MessageBundle.snilslabel,
        MessageBundle.registrDtLabel,
        MessageBundle.beginDtLabel, MessageBundle.endDtLabel
    };

    /**
     * Starts with the same five labels as FOR_FULL_PRINT, from rscodelabel through lpuogrnlabel,
     * and then adds only fioprintlabelers and snilslabel.
     */
    public static final String[] FOR_SHORT_PRINT = new String[]{MessageBundle.rscodelabel, MessageBundle.rsdatelabel,
        MessageBundle.dictservicetypelabel1, MessageBundle.lpunamelabel, MessageBundle.lpuogrnlabel,
        MessageBundle.fioprintlabelers, MessageBundle.snilslabel
    };
}
