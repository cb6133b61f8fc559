package ru.quarara.fss.eln.dialogs;

import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;

/**
 * Разрешение ввода только цифр в поле ввода диалоговых окон.
 */
class VerifyDigitsListener implements VerifyListener
{
   /**
    * Starts by rejecting every change and re-enables it only for digits, key code 0 with digits-only
    * text or backspace (char 8), so pasted non-digit text and any other key stay blocked.
    */
   @Override
   public void verifyText(VerifyEvent e)
   {
      e.doit = false;
     
      char newChar = e.character;
      
      // Разрешаем ввод цифр и навигационных клавиш
      if (Character.isDigit(newChar) || (e.keyCode == 0 && e.text.matches("\\d*")))
         e.doit = true;

      // Разрешаем удаление на клавише backspace
      if (newChar == 8)
         e.doit = true;

   }
}
