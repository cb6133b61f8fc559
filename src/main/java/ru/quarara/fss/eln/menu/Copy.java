package ru.quarara.fss.eln.menu;

import org.eclipse.e4.core.di.annotations.CanExecute;
import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.e4.ui.workbench.modeling.EPartService;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;

/**
 * <p>
 * Функция создания нового электронного больничного листа на основец уже существующего.
 * </p>
 */
public class Copy
{
   /**
    * Т.к. функция отключена то пользователю возвращаем сообщение о долной от работы.
    * 
    * @param partService
    */
   @Execute
   public void execute(EPartService partService)
   {
      // No copy is made; the user only sees a message that the function is unavailable.
      Logger.showInfo(MessageBundle.messagefuctionnotavailable);
   }

   /**
    * Функция временно отключена.
    */
   @CanExecute
   public boolean canExecute()
   {
      // The menu item is enabled only while this MenuManager flag is true.
      return MenuManager.copy;
   }
}
