/*
 * Closes the ERS record shown in the active part: the part is found through E4LifeCycle, the class
 * of its backing object goes to PartToolbar.exitErs, and MenuManager.closeErs enables the item.
 */
package ru.quarara.fss.eln.menu;

import org.eclipse.e4.core.di.annotations.CanExecute;
import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.e4.ui.model.application.ui.basic.MPart;
import org.eclipse.e4.ui.workbench.modeling.EPartService;

import ru.quarara.fss.eln.E4LifeCycle;
import ru.quarara.fss.eln.parts.common.PartToolbar;

/**
 * <p>
 * Функция закрытия открытого в данный момент электронного больничного листа.
 * </p> 
 */
public class CloseErs
{
   @Execute
   public void execute(EPartService partService)
   {
      MPart part = E4LifeCycle.getActivePart(partService);
      // A null active part or part object would throw here, since both are dereferenced without
      // checks.
      PartToolbar.exitErs(part.getObject().getClass());
   }

   /**
    * Возвращаем состояние функции.
    */
   @CanExecute
   public boolean canExecute()
   {
	   return MenuManager.closeErs;
   }
}
