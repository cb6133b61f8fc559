/*
 * Attaches SWT listeners to input controls so that fields can be marked required and typed or
 * inserted text can be filtered, transformed or capped. For required fields, a caller-owned
 * HashMap maps each control to a JFace error decoration. Listeners added with the decoration show
 * it while the control counts as unfilled and hide it otherwise, and checkRequired later turns
 * each still-visible decoration into an error message. For filtering, setLimit and
 * setAllowedSymbols turn an integer id into a VerifyListener through getListener, which either
 * builds a per-character check inline or delegates to the regex factories getVerifyListener and
 * getVerifyListenerToUppercase. A verify listener rejects an edit by setting doit to false or
 * changes it by rewriting e.text, and each call adds another listener rather than replacing one.
 */
package ru.quarara.fss.common.validators;

import java.awt.Robot;
import java.awt.event.KeyEvent;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.jface.fieldassist.ControlDecoration;
import org.eclipse.jface.fieldassist.FieldDecoration;
import org.eclipse.jface.fieldassist.FieldDecorationRegistry;
import org.eclipse.nebula.widgets.datechooser.DateChooserCombo;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseTrackListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.util.StringUtils;
import ru.quarara.fss.eln.preferences.Prefs;

/**
 * Ограничители ввода и обязательность полей для элементов интерфейса.
 */
public class Restrictor {
	
	/*
	 * Значения идентификаторов списка используемых ограничений
	 */
	public static final int ALL_SYMBOLS = 0;
	/**
	 * ALL_SYMBOLS (0) has no case in getListener, so it gets the default accept-everything
	 * listener; the id 9 has no constant, but getListener handles it as a literal case that
	 * rejects Cyrillic text.
	 */
	public static final int DIGITS_LETTERS = 1;
	public static final int DIGITS = 2;
	public static final int LETTERS_DASH_DOT_SPACE = 3;
	public static final int LETTERS_DASH_SPACE = 4;
	public static final int NONE = 5;
	public static final int BILL = 6;
	public static final int LETTERS_RUSSIAN = 7;
	public static final int ALL_BUT_LATIN = 8;
	public static final int ENG_LETTERS_DIGITS_DASH = 10;
	public static final int RUS_LETTERS_TO_UPPERCASE = 11;
	public static final int LETTERS_DIGITS_DASH_SPACE_SLASH = 12;
	public static final int ROMAN_NUMS_RUS_LETTERS_TO_UPPERCASE_DASH = 13;
	public static final int DIGITS_SPACE = 14;

	/**
	 * Built once during class initialisation, so MessageBundle.cyrillicSymbols is read at that
	 * moment for the Russian-letter filters; each instance reads only the event it is given, so
	 * one object can serve several controls through the getters below.
	 */
	private static VerifyListener verifyDigitsListener = Restrictor.getListener(DIGITS);
	private static VerifyListener verifyDigitsSpaceListener = Restrictor.getListener(DIGITS_SPACE);
	private static VerifyListener verifyRomanNumsResLettersUppercaseDashListener = Restrictor.getListener(ROMAN_NUMS_RUS_LETTERS_TO_UPPERCASE_DASH);
	private static VerifyListener verifyRusLettersUppercaseListener = Restrictor.getListener(RUS_LETTERS_TO_UPPERCASE);
	private static VerifyListener verifyLettersDigitsDashSpaceSlashListener = Restrictor.getListener(LETTERS_DIGITS_DASH_SPACE_SLASH);

	/**
	 * Source tag passed to Logger.log when the max-number filter rejects input that does not parse
	 * as an int.
	 */
	private static String location = Restrictor.class.getName();
	
	public static void setRequired(HashMap<Control, ControlDecoration> requiredList, Control c, Boolean required, boolean fireEvent) {
		setRequired(requiredList, c, required);
		// The synthetic Modify event runs every Modify listener on c, including the one
		// setRequired just added, so the decoration and any observers reflect the current content
		// at once; it is sent when required is false as well.
		c.notifyListeners( SWT.Modify, new Event() ); //вызывается для обработки обсервера
	}
	
	/**
	 * <br>Помечает поле как обязательное (подсветка и значок ошибки, пока поле не заполнено) либо снимает отметку
	 * <br>для текстового поля значение только из пробелов и тире считается незаполненным
	 * @param requiredList - коллекция обязательных полей
	 * @param c - Control
	 * @param required - признак обязательности
	 */
	public static void setRequired(HashMap<Control, ControlDecoration> requiredList, Control c, Boolean required){
		// required is a Boolean and is unboxed here, so a null value throws NullPointerException.
		if (required == false){
			c.setBackground(Prefs.NOT_REQUIRED_FIELD_COLOR);
			
			// A control that was never marked has no entry; in that case only the colour and
			// listener steps apply, and remove does nothing.
			if (requiredList.get(c) != null){
				requiredList.get(c).hide();
				requiredList.get(c).dispose();
			}
			requiredList.remove(c);
			// Removal goes by listener type only; there is no record of which listener this class
			// added.
			Listener[] listeners = c.getListeners(SWT.Modify);
			for (int i = 0; i < listeners.length; i++) {
				if (listeners[i] instanceof ModifyListener){
					c.removeListener(SWT.Modify, listeners[i]);
				}
			}
			return;
		}
		c.setBackground(Prefs.REQUIRED_FIELD_COLOR);
		// Each call with true creates a fresh decoration and puts it over any existing map entry
		// for c; the decoration is visible from creation until one of the initial checks below
		// hides it.
		final ControlDecoration cd = new ControlDecoration(c, SWT.TOP | SWT.LEFT);
		cd.setDescriptionText(MessageBundle.needfillfield);
		FieldDecoration fieldDecoration = FieldDecorationRegistry.getDefault().getFieldDecoration(FieldDecorationRegistry.DEC_ERROR);
		cd.setImage(fieldDecoration.getImage());
		requiredList.put(c, cd);
		// Matches any text that holds at least two hyphen-minus characters.
		final String regex = "^.*-.*-.*$";
		// The three instanceof tests are separate ifs; a control of none of these types keeps the
		// decoration and map entry but gets no listener, so its decoration state never changes
		// afterwards.
		if (c instanceof Text){
			((Text)c).addModifyListener(new ModifyListener() {
				
				@Override
				public void modifyText(ModifyEvent e) {
					// The decoration is hidden unless the text is empty, or it has two
					// hyphen-minus characters and nothing but spaces, en dashes, em dashes and
					// hyphens. Examples: "" and " - - " show it; "12-05" fails the regex and hides
					// it; " – " has no hyphen-minus, fails the regex and also hides it.
					if (!((Text)c).getText().isEmpty() && (!Pattern.matches(regex, ((Text)c).getText()) || ((Text)c).getText().replace(" ", "").replace("–", "").replace("—", "").replace("-", "").length() != 0)){
						cd.hide();
					}else {
						cd.show();
					}
				}
			});
			// The listener only runs on later edits, so the starting state is set here; this check
			// uses isEmpty alone, so a prefilled " - - " hides the decoration until the first
			// modification.
			if (!((Text)c).getText().isEmpty()){
				cd.hide();
			}
		}if (c instanceof DateChooserCombo){
			((DateChooserCombo)c).addModifyListener(new ModifyListener() {
				
				@Override
				public void modifyText(ModifyEvent arg0) {
					if (((DateChooserCombo)c).getValue() == null){
						cd.show();
					}else {
						cd.hide();
					}
				}
			});
			// A DateChooserCombo counts as filled exactly when getValue() is non-null.
			if (((DateChooserCombo)c).getValue() != null){
				cd.hide();
			}
		}if (c instanceof Combo) {
			((Combo)c).addModifyListener(new ModifyListener() {
				
				@Override
				public void modifyText(ModifyEvent arg0) {
					if (((Combo)c).getText().length() == 0){
						cd.show();
					}else {
						cd.hide();
					}
				}
			});
			// A Combo counts as filled when its text is non-empty, whether typed or chosen from
			// the list.
			if (((Combo)c).getText().length() != 0){
				cd.hide();
			}
		}
	}
	
	/**
	 * <br>Помечает текстовое поле как обязательное: поле считается заполненным при любом введённом символе
	 * @param requiredList - коллекция обязательных полей
	 * @param t - текстовое поле
	 */
	public static void setRequiredAnySymbol(HashMap<Control, ControlDecoration> requiredList, final Text t){
		// Any non-empty text, even a single space, hides the decoration; this method has no way to
		// switch the requirement off, but setRequired with false can later remove the entry and
		// decoration.
		t.setBackground(Prefs.REQUIRED_FIELD_COLOR);
		final ControlDecoration cd = new ControlDecoration(t, SWT.TOP | SWT.LEFT);
		cd.setDescriptionText(MessageBundle.needfillfield);
		FieldDecoration fieldDecoration = FieldDecorationRegistry.getDefault().getFieldDecoration(FieldDecorationRegistry.DEC_ERROR);
		cd.setImage(fieldDecoration.getImage());
		requiredList.put(t, cd);
		t.addModifyListener(new ModifyListener() {
			
			@Override
			public void modifyText(ModifyEvent e) {
				if (t.getText().isEmpty()){
					cd.show();
				}else {
					cd.hide();
				}
			}
		});
		if (!t.getText().isEmpty()){
			cd.hide();
		}
	}
	
	/**
	 * <br>Ввод в поле латиницей: буквы, набранные в русской раскладке (ЙЦУКЕН), заменяются буквами
	 * <br>тех же клавиш латинской раскладки (QWERTY), например "о" на "j"; текст, заданный из кода, не меняется
	 * @param t - текстовое поле
	 */
	public static void switchToLatin(Text t){
		// Parallel tables of 66 characters each: the character at index i of cyrillic is replaced
		// by the one at index i of latin, so both strings must keep the same length and order; for
		// example 'ф' sits at index 12 and becomes 'a'.
		final String cyrillic = "йцукенгшщзхъфывапролджэячсмитьбюёЙЦУКЕНГШЩЗХЪФЫВАПРОЛДЖЭЯЧСМИТЬБЮЁ";
		final String latin = "qwertyuiop[]asdfghjkl;'zxcvbnm,.`QWERTYUIOP{}ASDFGHJKL:\"ZXCVBNM<>~";
		t.addVerifyListener(new VerifyListener() {
			
			@Override
			public void verifyText(VerifyEvent e) {
				// keyCode 0 marks text that was not typed on the keyboard
				if (e.keyCode == 0) {
					return;
				}
				// Each character of the inserted text is mapped on its own, so a multi-character
				// insert is converted too; characters outside the table pass unchanged, and the
				// edit is rewritten, never rejected.
				StringBuilder typed = new StringBuilder(e.text);
				for (int i = 0; i < typed.length(); i++) {
					int index = cyrillic.indexOf(typed.charAt(i));
					if (index >= 0) {
						typed.setCharAt(i, latin.charAt(index));
					}
				}
				e.text = typed.toString();
			}
		});
	}
	
	/**
	 * Walks the map in HashMap order, not in the order fields were marked, and adds one message
	 * per control whose decoration is still visible, meaning still unfilled; an empty map or
	 * all-hidden decorations give an empty list.
	 */
	public static List<String> checkRequired(HashMap<Control, ControlDecoration> requredList){
		ArrayList<String> result = new ArrayList<String>();
		Iterator it = requredList.entrySet().iterator();
	    while (it.hasNext()) {
	        Map.Entry<Control, ControlDecoration> entry = (Map.Entry<Control, ControlDecoration>) it.next();
	        try{
	        	if (entry.getValue().isVisible()){
	        		// The field caption comes from the control's getData(); when that is null,
	        		// toString throws and the catch below adds a generic message for that field
	        		// instead.
	        		result.add(Utils.createFieldIsEmptyErrorMessage(entry.getKey().getData().toString()));
	        	}
	        } catch (NullPointerException e){ // если не удалось найти заголовок поля
				result.add(MessageBundle.errornofieldsers);
			}
	    }
		return result;
	}
	
	/**
	 * <br>Обязательные поля для группы кнопок
	 */
	public static void setRequiredComposite(HashMap<Control, ControlDecoration> requiredList, final Composite c, Boolean required){
		// Every child of c is cast to Button below, so the composite must hold only buttons; any
		// other child type makes the cast throw ClassCastException.
		if (required){
			c.setBackground(Prefs.REQUIRED_FIELD_COLOR);
			for (int i = 0; i < c.getChildren().length; i++) {
				c.getChildren()[i].setBackground(Prefs.REQUIRED_FIELD_COLOR);
			}
			
			final ControlDecoration cd = new ControlDecoration(c, SWT.TOP | SWT.LEFT);
			cd.setDescriptionText(MessageBundle.needfillfield);
			FieldDecoration fieldDecoration = FieldDecorationRegistry.getDefault().getFieldDecoration(FieldDecorationRegistry.DEC_ERROR);
			cd.setImage(fieldDecoration.getImage());
			requiredList.put(c, cd);
			// Any selection on any child hides the decoration; nothing here shows it again, so it
			// stays hidden until the method is called with false.
			for (int i = 0; i < c.getChildren().length; i++) {
				((Button)c.getChildren()[i]).addSelectionListener(new SelectionListener() {
					
					@Override
					public void widgetSelected(SelectionEvent e) {
						cd.hide();
						
					}
					
					@Override
					public void widgetDefaultSelected(SelectionEvent e) {
						cd.hide();
						
					}
				});
			}
			// Starting state: a single already-selected button is enough to hide the decoration.
			for (int i = 0; i < c.getChildren().length; i++) {
				if (((Button)c.getChildren()[i]).getSelection()){
					cd.hide();
					break;
				}
			}
		}else {
			// Turning the requirement off resets colours and removes the decoration and map
			// entry.
			c.setBackground(Prefs.NOT_REQUIRED_FIELD_COLOR);
			if (requiredList.get(c) != null){
				requiredList.get(c).hide();
				requiredList.get(c).dispose();
			}
			requiredList.remove(c);
			for (int i = 0; i < c.getChildren().length; i++) {
				c.getChildren()[i].setBackground(Prefs.NOT_REQUIRED_FIELD_COLOR);
			}
		}
	}
	
	/**
	 * Метод, подписывающий элемент интерфейса на событие, в результате которого 
	 * вводимые символы будут преобразовываться в верхний регистр
	 * @param  {Object} o - targeted object
	 */
	public static void setTextUpperCase(Object o) {
		// Only Text and Combo get a listener; any other object is ignored without error. Every
		// inserted text is uppercased with the default locale, whatever its source.
		if (o instanceof Text) {
			((Text) o).addVerifyListener(new VerifyListener() {

				@Override
				public void verifyText(VerifyEvent e) {
					e.text = e.text.toUpperCase();

				}

			});
		}
		
		if (o instanceof org.eclipse.swt.widgets.Combo) {
			((org.eclipse.swt.widgets.Combo) o).addVerifyListener(new VerifyListener() {

				@Override
				public void verifyText(VerifyEvent e) {
					e.text = e.text.toUpperCase();
				}
			});
		}
	}

	/**
	 * Метод консолидации функций обработки введённого пользователем значения даты 
	 * в календаре (DateChooserCombo)
	 * @param {object} o - targeted object
	 */
	public static void setDateLeap(Object o) {
		// The listener reads fixed positions of the combo text, as in a dd.MM.yyyy mask: the day
		// at 0-1, the month at 3-4 and the last two year digits at 8 and 9, with a space marking a
		// position not yet typed. The text must therefore be at least ten characters long.
		if (o instanceof DateChooserCombo) {
			((DateChooserCombo) o).addListener(SWT.KeyDown, new Listener() {

				@Override
				public void handleEvent(Event arg0) {
					// Введена дата 29.02 с годом
					if (((DateChooserCombo) o).getText().substring(0, 2).equals("29") && ((DateChooserCombo) o).getText().substring(3, 5).equals("02") && !((DateChooserCombo) o).getText().substring(9, 10).equals(" ")) {
						
						// Очистка поля при нажатии Backspace
						if(arg0.keyCode==SWT.BS){
							((DateChooserCombo) o).setValue(null);
						}
						
						// Strict parsing rejects a 29 February that does not exist: "29.02.2024"
						// parses and is set, while "29.02.2023" throws, is printed and leaves date
						// null, so the value is cleared. In this block the value always ends as
						// this parse result, whatever the Backspace branch set.
						Date date = null;
						try {
							SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy");
							format.setLenient(false);
							date = format.parse(((DateChooserCombo) o).getText());
						} catch (Exception ex) {
							ex.printStackTrace();
						}
						
						((DateChooserCombo) o).setValue(date);
					}
					
					// Дата 29.02 с не до конца введённым годом
					if (((DateChooserCombo) o).getText().substring(0, 2).equals("29") && ((DateChooserCombo) o).getText().substring(3, 5).equals("02") && !((DateChooserCombo) o).getText().substring(8, 9).equals(" ") && ((DateChooserCombo) o).getText().substring(9, 10).equals(" ")) {
						// Robot sends a system-level Page Up press and release to whichever window
						// has focus; creating a Robot can throw, for example AWTException or
						// HeadlessException, and that is printed and ignored.
						try {
							Robot r = new Robot();
							
							r.keyPress(KeyEvent.VK_PAGE_UP);
							r.keyRelease(KeyEvent.VK_PAGE_UP);
						} catch (Exception ex) {
							ex.printStackTrace();
						}

					}
					
					// Не введена последняя цифра года
					if (!((DateChooserCombo) o).getText().substring(0, 2).equals(" ") && !((DateChooserCombo) o).getText().substring(3, 5).equals(" ") && !((DateChooserCombo) o).getText().substring(8, 9).equals(" ") && ((DateChooserCombo) o).getText().substring(9, 10).equals(" ")) {
						// The day and month tests compare two-character substrings with a
						// one-character " ", so they always pass. In effect this block runs
						// whenever index 8 is filled and index 9 is a space, which also covers the
						// 29.02 case above, so that case gets a second Page Up.
						try {
							
							Robot r = new Robot();
							
							r.keyPress(KeyEvent.VK_PAGE_UP);
							r.keyRelease(KeyEvent.VK_PAGE_UP);
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					}
					
				}
			});
		}
	}

	/**
	 * Метод-делегат для установки ограничителей на элементы интерфейса
	 * @param 	{Object}	o - call-back control
	 * @param 	{int} 		limit - number for restriction survey
	 * @param 	{int} 		allowedSymbols - external identification to understand what condition execute
	 */
	public static void setLimit(final Object o, int allowedSymbols, int limit) {

		// Each call adds a new listener from getListener rather than one of the shared instances;
		// objects other than Text and Combo are ignored.
		if (o instanceof Text) {
			((Text) o).setTextLimit(limit);
			((Text) o).addVerifyListener(getListener(allowedSymbols));
		}
		if (o instanceof org.eclipse.swt.widgets.Combo) {
			((org.eclipse.swt.widgets.Combo) o).setTextLimit(limit);
			((org.eclipse.swt.widgets.Combo) o).addVerifyListener(getListener(allowedSymbols));
		}
	}
	
	/**
	 * <br>Задание ограничений на ввод максимально возможного числа
	 * @param 	{Object}	o - call-back control
	 * @param 	{int} 		maxNumber - number for restriction survey
	 */
	public static void setMaxNumber(final Object o, int maxNumber) {
		// Only Text controls get the bound; for a Combo or any other object the call does nothing.
		if (o instanceof Text) {
			((Text) o).addVerifyListener(getMaxNumberVerifyListener(maxNumber));
		}
	}
	
	
	/**
	 * Метод-делегат для установки ограничителей на элементы интерфейса
	 * @param 	{Object}	o - call-back control
	 * @param 	{int} 		allowedSymbols - external identification to understand what condition execute
	 */
	public static void setAllowedSymbols(final Object o, int allowedSymbols) {
		// Works like setLimit but leaves the text limit unchanged.
		if (o instanceof Text) {
			((Text) o).addVerifyListener(getListener(allowedSymbols));
		}
		if (o instanceof org.eclipse.swt.widgets.Combo) {
			((Combo) o).addVerifyListener(getListener(allowedSymbols));
		}
	}
	
	/**
	 * метод-установщик кастомного ограничителя на список выпадающих значений в комбобоксе
	 * в случае наличии в его данных чего-либо, аналогичного символьно вводимому пользователем 
	 * @param combo - изменённая ссылка на элемент интерфейса
	 */
	public static void setRestrictionVisibleListItemIfFindedInputText(final org.eclipse.swt.widgets.Combo combo){
		// Opens the drop-down when StringUtils.isIncludePrefixAnyItemInArray accepts the text
		// against the items and indexOf finds no exact item, and closes it when the helper rejects
		// the text. When the helper accepts and the text is an exact item, the list is left as it
		// is.
		combo.addModifyListener(new ModifyListener() {
			
			@Override
			public void modifyText(ModifyEvent e) {
				org.eclipse.swt.widgets.Combo c = (org.eclipse.swt.widgets.Combo)e.widget;
				String text = c.getText();
				if (StringUtils.isIncludePrefixAnyItemInArray(text, c.getItems())) {
					if(c.indexOf(text) == -1)
						c.setListVisible(true);
				}else {
					c.setListVisible(false);
				}
			}
		});
	}
	
	/**
	 * метод-установщик кастомного ограничителя для проверки введённых в комбобоксе введённых значений на их 
	 * наличие во входных данных компонента
	 * @param combo - изменённая ссылка на элемент интерфейса
	 */
	public static void setRestrictionClearInputIfInputDataNotExist(final org.eclipse.swt.widgets.Combo combo){
		// Only mouseExit acts; the other two methods are empty because MouseTrackListener requires
		// all three.
		combo.addMouseTrackListener(new MouseTrackListener() {
			
			@Override
			public void mouseHover(MouseEvent e) {
				
			}
			
			@Override
			public void mouseExit(MouseEvent e) {
				String text = combo.getText();
				// When the pointer leaves the combo and the helper rejects its text, deselectAll
				// drops any list selection; nothing happens while the pointer stays over the
				// control.
				if (!StringUtils.isIncludePrefixAnyItemInArray(text, combo.getItems())) {
					combo.deselectAll();
				}
			}
			
			@Override
			public void mouseEnter(MouseEvent e) {
				
			}
		});
	}

	/**
	 * @return {@link org.eclipse.swt.events.VerifyListener} verifyDigitsListener
	 */
	public static VerifyListener getVerifyDigitsListener() {
		// Returns the shared instance built at class load, so every caller receives the same
		// object instead of a new listener.
		return verifyDigitsListener;
	}

	/**
	 * @return {@link org.eclipse.swt.events.VerifyListener} verifyDigitsSpaceListener
	 */
	public static VerifyListener getVerifyDigitsSpaceListener() {
		return verifyDigitsSpaceListener;
	}

	/**
	 * @return {@link org.eclipse.swt.events.VerifyListener} verifyRomanNumsResLettersUppercaseDashListener
	 */
	public static VerifyListener getVerifyRomanNumsResLettersUppercaseDashListener() {
		return verifyRomanNumsResLettersUppercaseDashListener;
	}

	/**
	 * @return {@link org.eclipse.swt.events.VerifyListener} verifyRusLettersUppercaseListener
	 */
	public static VerifyListener getVerifyRusLettersUppercaseListener() {
		return verifyRusLettersUppercaseListener;
	}

	/**
	 * Shared filter for digits, hyphen, backslash, slash, whitespace, Latin letters and
	 * MessageBundle.cyrillicSymbols.
	 */
	public static VerifyListener getVerifyLettersDigitsDashSpaceSlashListener() {
		return verifyLettersDigitsDashSpaceSlashListener;
	}

	/**
	 * обработка прерывания набора введённых пользователем значений в случае нажатия кириллических 
	 * символов при вводе
	 * @param event - ссылка на объект сообщения о нажатии клавиатуры
	 */
	private static void restrictionOnInputRussianCharacters(VerifyEvent event) {
		// The pattern is compiled on every event. find succeeds on a match anywhere, so a single
		// Cyrillic character rejects the whole insert, e.g. "abc д". The key code is not checked,
		// so text arriving with keyCode 0 is judged as well.
		Pattern cyrillic = Pattern.compile(MessageBundle.cyrillicPattern);

		Matcher mCyrillic = cyrillic.matcher(event.text);

		if (mCyrillic.find()) {
			event.doit = false;
		}
	}

	/**
	 * Метод-установщик ограничений в зависимости от параметра allowedSymbols - внешнего идентификатора
	 * типа согласовываемого слушателя 
	 * @param  {int} allowedSymbols - external parameter to define type of lisetener's specifics
	 * @return {VerifyListener} event's mode option
	 */
	private static VerifyListener getListener(final int allowedSymbols) {
		// The listeners come in two styles. Inline listeners first set doit to false and reset it
		// to true only if e.character passes, and they let any keyCode 0 event through without
		// looking at e.text. The regex-based factories instead strip forbidden characters from
		// such text.
		VerifyListener listener;
		switch (allowedSymbols) {
			case DIGITS_LETTERS:{
				listener = new VerifyListener() {
					public void verifyText(VerifyEvent event) {
						event.doit = false;
						char newChar = event.character;
						int keyCode = event.keyCode;
						// '\010' is octal 8, the backspace character; Character.isLetter accepts
						// letters of every script, so Cyrillic letters pass this filter.
						if(Character.isDigit(newChar) || keyCode == 0 || Character.isLetter(newChar) || '\010' == newChar || SWT.DEL == newChar){
							event.doit = true;
						}
					}
				};
				break;
			}
			case DIGITS:{
				// The factory's regex names the forbidden characters: "[\\D]" matches any
				// non-digit, so typing '5' is accepted and 'a' is rejected.
				listener = getVerifyListener("[\\D]");
				break;
			}
			case DIGITS_SPACE:{
				listener = getVerifyListener("[^0-9 ]");
				break;
			}
			case LETTERS_DASH_DOT_SPACE:{
				listener = new VerifyListener() {

					@Override
					public void verifyText(VerifyEvent e) {
						e.doit = false;
						char newChar = e.character;
						int keyCode = e.keyCode;
						// Accepts letters of any script, hyphen, dot, space, Backspace and Delete;
						// keyCode 0 events pass as they are.
						if(Character.isLetter(newChar) || keyCode == 0 || '-' == newChar || '.' == newChar || ' ' == newChar || '\010' == newChar || SWT.DEL == newChar){
							e.doit = true;
						}
					}
				};
				break;
			}

			case LETTERS_DASH_SPACE:{
				listener = new VerifyListener() {

					@Override
					public void verifyText(VerifyEvent e) {
						e.doit = false;
						char newChar = e.character;
						int keyCode = e.keyCode;
						if(Character.isLetter(newChar) || keyCode == 0 || '-' == newChar || ' ' == newChar || '\010' == newChar || SWT.DEL == newChar){
							e.doit = true;
						}
					}
				};
				break;
			}
			case NONE:{
				listener = new VerifyListener() {

					@Override
					public void verifyText(VerifyEvent e) {
						e.doit = false;
						char newChar = e.character;
						int keyCode = e.keyCode;
						// Only Backspace, Delete and keyCode 0 events pass, so typing 'a' is
						// rejected while Backspace is accepted.
						if(keyCode == 0 || '\010' == newChar || SWT.DEL == newChar){
							e.doit = true;
						}
					}
				};
				break;
			}
			case BILL:{
				listener = new VerifyListener() {

					@Override
					public void verifyText(VerifyEvent e) {
						e.doit = false;
						char newChar = e.character;
						int keyCode = e.keyCode;
						
						// Accepts letters, digits, hyphen, underscore, backslash, slash, dot,
						// Backspace and Delete; a space is not accepted.
						if(Character.isLetter(newChar) || Character.isDigit(newChar)  || keyCode == 0 
								|| '-' == newChar || '_' == newChar || '\\' == newChar || '/' == newChar || '.' == newChar || '\010' == newChar || SWT.DEL == newChar){
							e.doit = true;
						}
					}
				};
				break;
			}
			// предотвращение ввода не кириллических символов
			case LETTERS_RUSSIAN:{
				listener = new VerifyListener() {

					@Override
					public void verifyText(VerifyEvent e) {
						// A keystroke passes as a letter only when the character is a letter and
						// MessageBundle.cyrillicPattern is found somewhere in e.text; hyphen,
						// space, Backspace, Delete and keyCode 0 events always pass. The pattern
						// is compiled on each event.
						Pattern cyrillic = Pattern.compile(MessageBundle.cyrillicPattern);
						Matcher mCyrillic = cyrillic.matcher(e.text);
						e.doit = false;
						char newChar = e.character;
						int keyCode = e.keyCode;
						
						if((Character.isLetter(newChar) && mCyrillic.find()) || keyCode == 0
								|| '-' == newChar || ' ' == newChar || '\010' == newChar || SWT.DEL == newChar){
							e.doit = true;
						}
						
					}
				};
				break;
			}

			case ALL_BUT_LATIN:{
				listener = new VerifyListener() {

					@Override
					public void verifyText(VerifyEvent e) {
						// Rejects only inserts made wholly of Latin letters, because the pattern
						// is anchored at both ends: "abc" is rejected, while "abc1" and a
						// deletion's empty text are accepted. Each inserted text is also printed
						// to standard output.
						Pattern cyrillic = Pattern.compile("^[a-zA-Z]+$");
						Matcher mCyrillic = cyrillic.matcher(e.text);
						System.out.println(e.text);
						e.doit = true;
						if (mCyrillic.find()) {
							e.doit = false;
						}
					}
				};
				break;
			}

			// запрет ввода кириллических символов
			case 9:{
				listener = new VerifyListener() {

					@Override
					public void verifyText(VerifyEvent e) {
						// Delegates to restrictionOnInputRussianCharacters, which rejects any
						// insert that contains a match of the Cyrillic pattern.
						restrictionOnInputRussianCharacters(e);
					}
				};
				break;
			}

			case LETTERS_DIGITS_DASH_SPACE_SLASH:{
				// MessageBundle.cyrillicSymbols is placed unescaped inside the character class, so
				// its value must be valid there; \\s admits any whitespace, not only space.
				listener = getVerifyListener("[^\\d\\-\\\\/\\sa-zA-Z"+MessageBundle.cyrillicSymbols+"]");
				break;
			}
			
			case ROMAN_NUMS_RUS_LETTERS_TO_UPPERCASE_DASH:{
				// Allowed are I, V, X, L, C and the digit 1 in either case, hyphen and the
				// cyrillicSymbols; accepted text is uppercased, so typing 'x' yields 'X'.
				listener = getVerifyListenerToUppercase("[^IVXLC1ivxlc\\-"+MessageBundle.cyrillicSymbols+"]");
				break;
			}

			case RUS_LETTERS_TO_UPPERCASE:{
				// Only characters from MessageBundle.cyrillicSymbols are kept, and they are then
				// uppercased.
				listener = getVerifyListenerToUppercase("[^"+MessageBundle.cyrillicSymbols+"]");
				break;
			}
			
			case ENG_LETTERS_DIGITS_DASH:{
				listener = getVerifyListener("[^A-Za-z\\d\\-]");
				break;
			}
			default:{
				listener = new VerifyListener() {

					@Override
					public void verifyText(VerifyEvent e) {
						// Used for ALL_SYMBOLS and for any id with no case, e.g. 99: every edit is
						// accepted.
						e.doit = true;
					}
				};
				break;
			}
		}
		return listener;
	}	
	
	/**
	 * The bound is checked against the whole number the edit would produce; events whose source is
	 * not a Text are accepted unchecked.
	 */
	private static VerifyListener getMaxNumberVerifyListener(final int maxNumber){
		return new VerifyListener() {
			
			@Override
			public void verifyText(VerifyEvent event) {
				event.doit = true;
				if(event.getSource() instanceof Text){
					Text eventText = (Text)event.getSource();
					String prevText = eventText.getText();
					String nextText = event.text;
					// The candidate splices the insert in at event.start and keeps the rest of the
					// old text without removing the replaced range, so for a deletion it equals
					// the old text. With maxNumber 100 and text "12", typing '5' at the end gives
					// "125" and typing '0' at index 1 gives "102"; both are rejected.
					String text = prevText.substring(0, event.start) + nextText + prevText.substring(event.start);
					try {
						// This parse runs before every branch, so a candidate that is not an int
						// rejects the edit through the catch: a letter, a lone "-", or
						// "99999999999", which exceeds Integer.MAX_VALUE.
						int number = Integer.valueOf(text);
						// With the whole text selected, the insert replaces everything, so only
						// the inserted digits are compared: selecting "12" and typing '9' checks 9
						// and is accepted, although the candidate was "912".
						if (eventText.getSelectionCount() == prevText.length() && nextText != null && !nextText.isEmpty()){
							int nextNumber = Integer.valueOf(nextText);
							if (nextNumber > maxNumber)
								event.doit = false;
						}
						else if (eventText.getSelectionCount() > 0 && nextText != null && !nextText.isEmpty()) {
							// With part of the text selected, the value is rebuilt from the
							// selection bounds x..y; for "123" with "23" selected and '5' typed,
							// the result is "15".
							int x = eventText.getSelection().x;
							int y = eventText.getSelection().y;
							String start = prevText.substring(0, x);
							String end = prevText.substring(y, prevText.length());
							String finalText = start + nextText + end;
							int finalNumber = Integer.valueOf(finalText);
							if (finalNumber > maxNumber)
								event.doit = false;
						}
						else if (number > maxNumber)
							event.doit = false;
					} catch (NumberFormatException e) {
						// A rejected input is logged with its candidate text under this class's
						// name.
						event.doit = false;
						Logger.log(location, "Wrong input number: " + text);
					}
				}
			}
		};
	}

	/**
	 * extraChars is matched against one character at a time, so it is written as a class of
	 * forbidden characters.
	 */
	private static VerifyListener getVerifyListener(final String extraChars){
		return new VerifyListener() {

			@Override
			public void verifyText(VerifyEvent e) {
				e.doit = false;
				char newChar = e.character;
				// A typed character passes when it is Backspace or Delete, when keyCode is 0, or
				// when it does not match the forbidden class.
				if (SWT.DEL == newChar || SWT.BS == newChar || e.keyCode == 0 || !Character.toString(newChar).matches(extraChars)) {
					e.doit = true;
				}
				// Events with keyCode 0 or this fixed key code are then accepted after cleaning
				// instead of being judged by their single character.
				final int finalEventKeycode = 65487;
				// вставка текста: удаляются недопустимые символы
				if (e.keyCode == 0 || e.keyCode == finalEventKeycode) {
					// replaceAll removes every forbidden character: with "[\\D]", an insert of
					// "12-34 a" becomes "1234".
					e.text = e.text.replaceAll(extraChars, "");
					e.doit = true;
				}
			}
		};
	}

	private static VerifyListener getVerifyListenerToUppercase(final String extraChars){
		return new VerifyListener() {

			@Override
			public void verifyText(VerifyEvent e) {
				e.doit = false;
				char newChar = e.character;
				if (SWT.DEL == newChar || SWT.BS == newChar || e.keyCode == 0 || !Character.toString(newChar).matches(extraChars)) {
					// The check uses the character as typed, before uppercasing, so a class that
					// allows only some letters must list both cases, as the Roman-numeral pattern
					// does.
					e.text = e.text.toUpperCase();
					e.doit = true;
				}
				final int finalEventKeycode = 65487;
				// вставка текста: удаляются недопустимые символы
				if (e.keyCode == 0 || e.keyCode == finalEventKeycode) {
					// Forbidden characters are removed according to their original case, and only
					// the text that is kept gets uppercased.
					e.text = e.text.replaceAll(extraChars, "");
					e.text = e.text.toUpperCase();
					e.doit = true;
				}
			}
		};
	}
	
}
