/*
 * Menu handler for searching the registry: execute only shows the "function not available"
 * message, and the MenuManager.find flag decides whether the item is enabled.
 */
package ru.quarara.fss.eln.menu;

import org.eclipse.e4.core.di.annotations.CanExecute;
import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.e4.ui.workbench.modeling.EPartService;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;

/**
 * <p>
 * Функция поиска электронного больничного листа в реестре.
 * </p>
 */
public class Find
{
   @Execute
   public void execute(EPartService partService)
   {
      Logger.showInfo(MessageBundle.messagefuctionnotavailable);
   }

   @CanExecute
   public boolean canExecute()
   {
      return MenuManager.find;
   }
}
