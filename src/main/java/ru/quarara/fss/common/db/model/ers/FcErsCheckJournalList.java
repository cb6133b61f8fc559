/*
 * Wraps an array of FcErsCheckJournal records as a JAXB root element and adds report fields
 * derived from them. The setter fills each record's check state name from DictCheckStateLOV before
 * storing the array, which the other getters then read. LPU details come from Prefs on every call,
 * while contract number, date and prices come from element 0, so those getters need the setter
 * called first with a non-empty array. getTalonList goes through FcErsReestrDAO and JournalJoinDAO
 * to load the joined talon rows for that first record and folds them into a short list of priced
 * groups.
 */
package ru.quarara.fss.common.db.model.ers;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.db.control.ers.FcErsChildrenDAO;
import ru.quarara.fss.common.db.control.ers.FcErsReestrDAO;
import ru.quarara.fss.common.db.control.ers.JournalJoinDAO;
import ru.quarara.fss.common.lov.ers.DictCheckStateLOV;
import ru.quarara.fss.common.validators.Utils;
import ru.quarara.fss.eln.preferences.Prefs;

@XmlRootElement
public class FcErsCheckJournalList {

    /**
     * Set only through the setter; element 0 is the record that the contract, price and talon
     * getters report on.
     */
    private FcErsCheckJournal[] fcErsCheckJournal;

    /**
     * One lookup object per wrapper, used by the setter to turn a check state id, passed in its
     * string form, into a display name.
     */
    DictCheckStateLOV lov = new DictCheckStateLOV();

    /**
     * Each record with a non-null idCheckState gets its name set on the record object itself,
     * because the array is stored as given rather than copied. Records with a null state keep
     * whatever name they had. A null array fails at data.length.
     */
    @XmlElement
    public void setFcErsCheckJournal(FcErsCheckJournal[] data) {
        for (int i = 0; i < data.length; i++) {
            if (data[i].getIdCheckState() != null) {
                data[i].setCheckStateName(lov
                        .getNameByValue(data[i].getIdCheckState().toString()));
            }
        }
        this.fcErsCheckJournal = data;
    }

    public FcErsCheckJournal[] getFcErsCheckJournal() {
        return this.fcErsCheckJournal;
    }

    /**
     * The five LPU getters read Prefs on each call and ignore the journal array, so their values
     * follow the current preferences rather than the stored records.
     */
    @XmlElement
    public String getLpuName() {
        return Prefs.getLpuName();
    }

    @XmlElement
    public String getLpuInn() {
        return Prefs.getLpuINN();
    }

    @XmlElement
    public String getLpuOgrn() {
        return Prefs.getLpuOGRN();
    }

    @XmlElement
    public String getLpuKpp() {
        return Prefs.getLpuKPPMO();
    }

    @XmlElement
    public String getLpuAddress() {
        return Prefs.getLpuAddress();
    }

    /**
     * Reads element 0 only; an empty array throws ArrayIndexOutOfBoundsException, and an array
     * that was never set throws NullPointerException.
     */
    @XmlElement
    public String getNumContract() {
        return fcErsCheckJournal[0].getNumContract();
    }

    @XmlElement
    public String getFinalTalonPrice() {
        return fcErsCheckJournal[0].getFinalPrice();
    }

    /**
     * The price string is parsed with Integer.valueOf before being written out in words, so it
     * must be a plain whole number such as "7000"; "7000.50" or null throws NumberFormatException.
     */
    @XmlElement
    public String getFinalTalonPriceString() {
        return Utils.getMoneyInWords(Integer
                .valueOf(fcErsCheckJournal[0].getFinalPrice()));
    }

    @XmlElement
    public String getFinalPriceFss() {
        return fcErsCheckJournal[0].getFinalPriceFss();
    }

    @XmlElement
    public Date getDtContract() {
        return this.fcErsCheckJournal[0].getDtContract();
    }

    /**
     * Returns null when no registry matches the first record's id or when the row query returns
     * null; otherwise it returns the grouped list. Each row is priced by its talonNum label and
     * either appended as a new group with count 1 or merged into group 0 or group 1. Rows that
     * match none of the labels are skipped. The row objects themselves are changed and reused as
     * groups.
     */
    @XmlElement
    public List<JournalJoin> getTalonList() {
        FcErsReestrDAO daoR = new FcErsReestrDAO();
        JournalJoinDAO dao = new JournalJoinDAO();
        // A missing registry gives a null result here, and null is returned.
        FcErsReestr fcReestr = daoR
                .findByIdCheck(fcErsCheckJournal[0].getId());
        if (fcReestr == null) {
            return null;
        }
        List<JournalJoin> talons = new ArrayList<JournalJoin>();
        List<JournalJoin> talonList = new ArrayList<JournalJoin>();
        // The row query runs here for the null test and again on the next line for the data; an
        // empty result gives an empty list.
        if (dao.selectByReestrId(fcReestr.getId()) != null) {
            talons = dao.selectByReestrId(fcReestr.getId());
            for (int i = 0; i < talons.size(); i++) {
                JournalJoin talon = talons.get(i);
                // Label1 rows with phelpFlag 1 are priced 4000. From the second row on, they merge
                // into group 0 if it has flag 1, else into group 1 if it exists with flag 1, else
                // they start a new group. Example: rows label1/1, label1/1 give group 0 with count
                // 2 and final price 8000.
                if (talon.getTalonNum().equals(MessageBundle.talon_label1)
                        && talon.getPhelpFlag() != null
                        && talon.getPhelpFlag() == 1) {
                    talon.setTalonPrice("4000");
                    talon.setTalonFinalPrice("4000");

                    if (i > 0) {
                        if (talonList.get(0).getPhelpFlag() != null
                                && talonList.get(0).getPhelpFlag() == 1) {
                            talonList
                                    .get(0)
                                    .setTalonCount(
                                            talonList.get(0).getTalonCount() + 1);
                            // Final prices are held as strings, so the running total is parsed,
                            // raised by 4000 and written back, e.g. "4000" becomes "8000".
                            Integer TalonFinalPrice = Integer.valueOf(
                                    talonList.get(0).getTalonFinalPrice())
                                    .intValue() + 4000;

                            talonList.get(0).setTalonFinalPrice(
                                    TalonFinalPrice.toString());
                        } else {
                            if (talonList.size() > 1
                                    && talonList.get(1).getPhelpFlag() != null
                                    && talonList.get(1).getPhelpFlag() == 1) {
                                talonList
                                        .get(1)
                                        .setTalonCount(
                                                talonList.get(1)
                                                        .getTalonCount() + 1);
                                Integer TalonFinalPrice = Integer.valueOf(
                                        talonList.get(1).getTalonFinalPrice())
                                        .intValue() + 4000;

                                talonList.get(1).setTalonFinalPrice(
                                        TalonFinalPrice.toString());
                            } else {
                                talon.setTalonCount(1);
                                talonList.add(talon);
                            }
                        }
                    } else {
                        talon.setTalonCount(1);
                        talonList.add(talon);
                    }
                } else if (talon.getTalonNum().equals(
                        MessageBundle.talon_label1)) {

                    // Label1 rows whose phelpFlag is null, 0 or any value other than 1 are priced
                    // 3000. If group 0 has a non-zero flag, they merge into group 1 when it exists
                    // with a null or 0 flag, else they start a new group; otherwise they merge
                    // into group 0. Example after label1/1, label1/1: a label1/0 row becomes group
                    // 1 at 3000, and a following label1/null row raises it to count 2 and 6000.
                    talon.setTalonPrice("3000");
                    talon.setTalonFinalPrice("3000");
                    if (i > 0) {
                        if (talonList.get(0).getPhelpFlag() != null
                                && talonList.get(0).getPhelpFlag() != 0) {
                            if (talonList.size() > 1
                                    && (talonList.get(1).getPhelpFlag() == null || talonList
                                            .get(1).getPhelpFlag() == 0)) {

                                talonList
                                        .get(1)
                                        .setTalonCount(
                                                talonList.get(1)
                                                        .getTalonCount() + 1);
                                Integer TalonFinalPrice = Integer.valueOf(
                                        talonList.get(1).getTalonFinalPrice())
                                        .intValue() + 3000;

                                talonList.get(1).setTalonFinalPrice(
                                        TalonFinalPrice.toString());
                            } else {
                                talon.setTalonCount(1);
                                talonList.add(talon);
                            }
                        } else {
                            talonList
                                    .get(0)
                                    .setTalonCount(
                                            talonList.get(0).getTalonCount() + 1);
                            Integer TalonFinalPrice = Integer.valueOf(
                                    talonList.get(0).getTalonFinalPrice())
                                    .intValue() + 3000;

                            talonList.get(0).setTalonFinalPrice(
                                    TalonFinalPrice.toString());
                        }
                    } else {
                        talon.setTalonCount(1);
                        talonList.add(talon);
                    }
                } else if (talon.getTalonNum().equals(
                        MessageBundle.talonLabel1Extra)) {
                    // For this label and the three below it, later rows add no group and no price:
                    // group 0's count is set to the row position plus one, e.g. the fourth row (i
                    // = 3) sets it to 4.
                    talon.setTalonPrice("1000");
                    talon.setTalonFinalPrice("1000");
                    if (i > 0) {
                        talonList.get(0).setTalonCount(i + 1);
                    } else {
                        talon.setTalonCount(1);
                        talonList.add(talon);
                    }
                } else if (talon.getTalonNum().equals(
                        MessageBundle.talon_label2)) {
                    // Only the unit price is set here; the final price keeps the value the row
                    // already had.
                    talon.setTalonPrice("6000");
                    if (i > 0) {
                        talonList.get(0).setTalonCount(i + 1);
                    } else {
                        talon.setTalonCount(1);
                        talonList.add(talon);
                    }
                } else if (talon.getTalonNum().equals(
                        MessageBundle.talon_label31)) {
                    talon.setTalonPrice("1000");
                    FcErsChildrenDAO daoCh = new FcErsChildrenDAO();
                    daoCh.findById31(talon.getIdTalon());

                    if (i > 0) {
                        talonList.get(0).setTalonCount(i + 1);
                    } else {
                        talon.setTalonCount(1);
                        talonList.add(talon);
                    }
                } else if (talon.getTalonNum().equals(
                        MessageBundle.talon_label32)) {
                    talon.setTalonPrice("1000");
                    FcErsChildrenDAO daoCh = new FcErsChildrenDAO();
                    daoCh.findById32(talon.getIdTalon());

                    if (i > 0) {
                        talonList.get(0).setTalonCount(i + 1);
                    } else {
                        talon.setTalonCount(1);
                        talonList.add(talon);
                    }
                }
            }
            return talonList;
        } else {
            return null;
        }
    }

}
