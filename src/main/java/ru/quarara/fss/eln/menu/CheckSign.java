/*
 * Menu handler for checking the electronic signature of a sick-leave record: execute only shows
 * the "function not available" message, and the MenuManager.checkSign flag decides whether the
 * item is enabled.
 */
package ru.quarara.fss.eln.menu;

import org.eclipse.e4.core.di.annotations.CanExecute;
import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.e4.ui.workbench.modeling.EPartService;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;

/**
 * <p>
 * Функция проверяет электронно-цифровую подпись электронного больничного листа. 
 * </p>
 */
public class CheckSign
{
   @Execute
   public void execute(EPartService partService)
   {
      Logger.showInfo(MessageBundle.messagefuctionnotavailable);
   }

   /**
    * Функция временно отключена.
    */
   @CanExecute
   public boolean canExecute()
   {
      return MenuManager.checkSign;
   }
}
