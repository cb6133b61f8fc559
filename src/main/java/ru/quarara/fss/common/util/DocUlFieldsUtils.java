package ru.quarara.fss.common.util;

import java.util.HashMap;

import org.eclipse.jface.fieldassist.ControlDecoration;
import org.eclipse.nebula.widgets.datechooser.DateChooserCombo;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;

import ru.quarara.fss.common.lov.ers.DictDocUlTypeLOV;
import ru.quarara.fss.common.validators.Restrictor;

/**
 * Класс для работы с полями "дополнительных документов" юридических лиц
 */
public class DocUlFieldsUtils {

    public static final DictDocUlTypeLOV dictDocUlTypeLOV = new DictDocUlTypeLOV();

    // Вид документа
    private Combo type;
    // Серия документа
    private Text ser;
    // Номер документа
    private Text num;
    // Орган выдачи
    private Text organ;
    // Дата выдачи
    private DateChooserCombo date;
    // Срок действия
    private Text reason;
    // Основание для сохранения
    private Combo generalReason;

    // Список полей формы, для которых проверяется необходимость ввода данных
    private HashMap<Control, ControlDecoration> requiredList;

    /**
     * Конструктор с основанием для сохранения
     *
     * @param type           Вид документа
     * @param ser            Серия документа
     * @param num            Номер документа
     * @param organ          Орган выдачи документа
     * @param date           Дата выдачи документа
     * @param reason         Срок действия документа
     * @param generalReason  Основание для сохранения
     * @param requiredList   Список полей формы, для которых проверяется необходимость их ввода
     */
    public DocUlFieldsUtils(Combo type, Text ser, Text num, Text organ, DateChooserCombo date, Text reason,
                            Combo generalReason, HashMap<Control, ControlDecoration> requiredList) {
        this.type = type;
        this.ser = ser;
        this.num = num;
        this.organ = organ;
        this.date = date;
        this.reason = reason;
        this.generalReason = generalReason;
        this.requiredList = requiredList;
    }

    /**
     * Конструктор без основания для сохранения
     * @param type
     * @param ser
     * @param num
     * @param organ
     * @param date
     * @param reason
     * @param requiredList
     */
    public DocUlFieldsUtils(Combo type, Text ser, Text num, Text organ, DateChooserCombo date, Text reason,
                            HashMap<Control, ControlDecoration> requiredList) {
        this.type = type;
        this.ser = ser;
        this.num = num;
        this.organ = organ;
        this.date = date;
        this.reason = reason;
        this.generalReason = null;
        this.requiredList = requiredList;
    }

    /**
     * Метод устанавливающий на поля параметры
     * отображения
     */
    public void setDocUlFieldsDisplayParams() {

        // The type code is looked up from the displayed name; when no document generalReason is
        // given an empty string stands in, so only the type and reason branches decide the result.
        HashMap<String, HashMap<String, Integer>> docFieldsParamsMap =
                getDocFieldsParameters(dictDocUlTypeLOV.getValueByName(type.getText()), reason.getText(),
                        generalReason != null ? generalReason.getText() : "");

        setComboFieldsParams(type, docFieldsParamsMap.get("type"));
        setDocSerParams(docFieldsParamsMap.get("ser"));
        setDocSerUlMask();
        setTextFieldsParams(num, docFieldsParamsMap.get("num"));
        setTextFieldsParams(organ, docFieldsParamsMap.get("org"));
        setDateChooserComboFieldsParams(date, docFieldsParamsMap.get("date"));
        setTextFieldsParams(reason, docFieldsParamsMap.get("reason"));

    }

    /**
     * Метод формирующий помап с полями параметрами
     * редактируемости, доступности и обязательности для заполнения
     *
     * @param type   Вид документа
     * @param reason Срок действия документа
     * @return Помап с наименованиями полей и их параметрами
     */
    private HashMap<String, HashMap<String, Integer>> getDocFieldsParameters(String type, String reason, String generalReason) {

        HashMap<String, HashMap<String, Integer>> fields = new HashMap<String, HashMap<String, Integer>>();

        // An empty type code means no document is chosen: fields are locked or opened as a whole
        // depending on generalReason and reason, and no ser/num limits are set.
        if (type.equals("")) {
            // A filled generalReason disables every field, including reason, taking precedence
            // over a filled reason.
            if(!generalReason.equals("")) {
                fields.put("type", getAllParams0());
                fields.put("ser", getAllParams0());
                fields.put("num", getAllParams0());
                fields.put("org", getAllParams0());
                fields.put("date", getAllParams0());
                fields.put("reason", getAllParams0());
            } else {
                // A filled reason with no type leaves only reason editable and required; all
                // document fields are locked.
                if (!reason.equals("")) {
                    fields.put("type", getAllParams0());
                    fields.put("ser", getAllParams0());
                    fields.put("num", getAllParams0());
                    fields.put("org", getAllParams0());
                    fields.put("date", getAllParams0());
                    fields.put("reason", getAllParams1());
                } else {
                    // Nothing chosen yet: type, org, date and reason stay open and required, while
                    // ser and num are locked.
                    fields.put("type", getAllParams1());
                    fields.put("ser", getAllParams0());
                    fields.put("num", getAllParams0());
                    fields.put("org", getAllParams1());
                    fields.put("date", getAllParams1());
                    fields.put("reason", getAllParams1());
                }
            }
            return fields;
        }
        // Once a type is chosen reason is locked and cleared of the required flag, the reverse of
        // the no-type case.
        fields.put("type", getAllParams1());

        fields.put("org", getAllParams1());
        fields.put("date", getAllParams1());
        fields.put("reason", getAllParams0());

        HashMap<String, Integer> numParams = new HashMap<String, Integer>();
        numParams.put("editable", 1);
        numParams.put("enabled", 1);
        numParams.put("required", 1);

        // serParams starts as a copy of numParams before any limits are added, so later puts to
        // one map do not leak into the other.
        HashMap<String, Integer> serParams = (HashMap<String, Integer>) numParams.clone();

        // Each case sets "max" as the text limit and "symbols" as a character-set code read by
        // setDocSerParams and Restrictor.setLimit; for example type "14" gives ser 4 characters of
        // DIGITS and num 7 of DIGITS.
        switch (type) {
            case "4":
            case "7":
            case "16":
            case "17":
            case "19":
                serParams.put("max", 2);
                serParams.put("symbols", Restrictor.RUS_LETTERS_TO_UPPERCASE);
                numParams.put("max", 7);
                numParams.put("symbols", Restrictor.DIGITS);
                break;
            // Any type code not listed, including an unknown one, makes ser optional with up to 6
            // characters of LETTERS_DIGITS_DASH_SPACE_SLASH and num up to 25 of the same.
            default:
                serParams.put("required", 0);
                serParams.put("max", 6);
                serParams.put("symbols", Restrictor.LETTERS_DIGITS_DASH_SPACE_SLASH);
                numParams.put("max", 25);
                numParams.put("symbols", Restrictor.LETTERS_DIGITS_DASH_SPACE_SLASH);
                break;
            case "2":
            case "8":
            case "15":
                serParams.put("max", 2);
                serParams.put("symbols", Restrictor.DIGITS);
                numParams.put("max", 7);
                numParams.put("symbols", Restrictor.DIGITS);
                break;
            case "6":
                serParams.put("max", 2);
                serParams.put("symbols", Restrictor.RUS_LETTERS_TO_UPPERCASE);
                numParams.put("max", 6);
                numParams.put("symbols", Restrictor.DIGITS);
                break;
            case "14":
                serParams.put("max", 4);
                serParams.put("symbols", Restrictor.DIGITS);
                numParams.put("max", 7);
                numParams.put("symbols", Restrictor.DIGITS);
                break;
            case "1":
                serParams.put("max", 4);
                serParams.put("symbols", Restrictor.ROMAN_NUMS_RUS_LETTERS_TO_UPPERCASE_DASH);
                numParams.put("max", 6);
                numParams.put("symbols", Restrictor.DIGITS);
                break;
        }
        fields.put("ser", serParams);
        fields.put("num", numParams);

        return fields;
    }

    /**
     * Returns a new map on every call, so later changes to one field's parameters cannot affect
     * another field.
     */
    private HashMap<String, Integer> getAllParams0() {
        HashMap<String, Integer> allParams0 = new HashMap<String, Integer>();
        allParams0.put("editable", 0);
        allParams0.put("enabled", 0);
        allParams0.put("required", 0);
        return allParams0;
    }

    private HashMap<String, Integer> getAllParams1() {
        HashMap<String, Integer> allParams1 = new HashMap<String, Integer>();
        allParams1.put("editable", 1);
        allParams1.put("enabled", 1);
        allParams1.put("required", 1);
        return allParams1;
    }

    /**
     * Метод устанавливающий параметры
     * отображения для полей типа Combo
     *
     * @param field  Поле типа Combo
     * @param params Параметры отображения поля field
     */
    private void setComboFieldsParams(Combo field, HashMap<String, Integer> params) {
        field.setEnabled(params.get("enabled") == 1);
        Restrictor.setRequired(requiredList, field, params.get("required") == 1);
    }

    /**
     * Метод устанавливающий параметры
     * отображения для полей типа Text серии документа
     *
     * @param params Параметры отображения поля
     */
    private void setDocSerParams(HashMap<String, Integer> params) {
        // Expects params to hold "editable", "enabled" and "required"; a missing key would fail on
        // unboxing.
        ser.setEditable(params.get("editable") == 1);
        ser.setEnabled(params.get("enabled") == 1);
        Restrictor.setRequired(requiredList, ser, params.get("required") == 1);
        if (params.get("max") != null) {
            ser.setTextLimit(params.get("max"));
        }
        // Existing verify listeners are removed first, otherwise switching document type would
        // stack restrictions from the previous type.
        removeAllVerifyListenersFromDocSer();
        if (params.get("symbols") != null) {
            // Only codes 2, 11, 12, 13 and 14 attach a listener; any other code leaves ser with no
            // character filter.
            switch (params.get("symbols")) {
                case Restrictor.DIGITS:
                    ser.addVerifyListener(Restrictor.getVerifyDigitsListener());
                    break;
                case Restrictor.RUS_LETTERS_TO_UPPERCASE:
                    ser.addVerifyListener(Restrictor.getVerifyRusLettersUppercaseListener());
                    break;
                case Restrictor.LETTERS_DIGITS_DASH_SPACE_SLASH:
                    ser.addVerifyListener(Restrictor.getVerifyLettersDigitsDashSpaceSlashListener());
                    break;
                case Restrictor.ROMAN_NUMS_RUS_LETTERS_TO_UPPERCASE_DASH:
                    ser.addVerifyListener(Restrictor.getVerifyRomanNumsResLettersUppercaseDashListener());
                    break;
                case Restrictor.DIGITS_SPACE:        // цифры и пробел, для маски типа "99 99"
                    ser.addVerifyListener(Restrictor.getVerifyDigitsSpaceListener());
                    break;
            }
        }
    }

    /**
     * Устанавливает маску поля Серия документа типа "99 99"
     * для вида документа с кодом 14
     */
    public void setDocSerUlMask() {
        // Вид документа
        String docType = dictDocUlTypeLOV.getValueByName(type.getText());
        // Серия документа
        String docSer = ser.getText();

        // Runs after setDocSerParams and overrides its limit and listener for type 14: the limit
        // of 5 leaves room for a space between two pairs of digits.
        if(docType != null && docType.equals("14")) {
            ser.setTextLimit(5);
            removeAllVerifyListenersFromDocSer();
            ser.addVerifyListener(Restrictor.getVerifyDigitsSpaceListener());
            // Reformats existing text into "NN rest" after stripping spaces; for example "1234"
            // becomes "12 34".
            if(docSer.length() > 2) {
                ser.setText(
                    docSer.replace(" ", "").substring(0, 2) +
                            " " +
                            docSer.replace(" ", "").substring(2)
                );
            }
        }
    }

    /**
     * Removal relies on Restrictor returning the same listener instances each time; otherwise
     * these calls remove nothing.
     */
    public void removeAllVerifyListenersFromDocSer() {
        ser.removeVerifyListener(Restrictor.getVerifyDigitsListener());
        ser.removeVerifyListener(Restrictor.getVerifyDigitsSpaceListener());
        ser.removeVerifyListener(Restrictor.getVerifyLettersDigitsDashSpaceSlashListener());
        ser.removeVerifyListener(Restrictor.getVerifyRomanNumsResLettersUppercaseDashListener());
        ser.removeVerifyListener(Restrictor.getVerifyRusLettersUppercaseListener());
    }

    /**
     * Метод устанавливающий параметры
     * отображения для полей типа Text
     *
     * @param field  Поле типа Text
     * @param params Параметры отображения поля field
     */
    private void setTextFieldsParams(Text field, HashMap<String, Integer> params) {
        field.setEditable(params.get("editable") == 1);
        field.setEnabled(params.get("enabled") == 1);
        Restrictor.setRequired(requiredList, field, params.get("required") == 1);
        // When both limit and symbol code are present one call applies both; a limit alone uses
        // ALL_SYMBOLS.
        if (params.get("max") != null && params.get("symbols") != null) {
            Restrictor.setLimit(field, params.get("symbols"), params.get("max"));
        } else {
            if (params.get("max") != null) {
                Restrictor.setLimit(field, Restrictor.ALL_SYMBOLS, params.get("max"));
            } else {
                if (params.get("symbols") != null) {
                    Restrictor.setAllowedSymbols(field, params.get("symbols"));
                }
            }
        }
    }

    private void setDateChooserComboFieldsParams(DateChooserCombo field, HashMap<String, Integer> params) {

        field.setEditable(params.get("editable") == 1);
        field.setEnabled(params.get("enabled") == 1);
        Restrictor.setRequired(requiredList, field, params.get("required") == 1);

    }

    /**
     * метод определения минимального количества знаков в серии дополнительного документа
     * @param type - тип доп.документа
     */
    public int getMinAmountCharsInDocSeria(String type){
        // Minimum length of ser per type; unlisted types have no minimum, and type "14" counts 4
        // digits.
        if (type.equals("")) {
            return 0;
        }
        else {
            switch (type) {
                case "2":
                case "4":
                case "6":
                case "7":
                case "8":
                case "15":
                case "16":
                case "17":
                case "19":
                    return 2;
                case "1":
                    return 4;
                case "14":
                    return 4;
                default:
                    return 0;
            }
        }
    }

    /**
     * метод определения минимального количества знаков в номере дополнительного документа
     * @param type - тип доп.документа
     */
    public int getMinAmountCharsInDocNumber(String type){
        // Unknown types still need at least one character in num, while an empty type needs none.
        if (type.equals("")) {
            return 0;
        }
        else {
            switch (type) {
                case "1":
                case "2":
                case "4":
                case "6":
                case "7":
                case "16":
                case "17":
                    return 6;
                case "8":
                case "15":
                case "19":
                    return 7;
                case "14":
                    return 6;
                default:
                    return 1;
            }
        }
    }


}
