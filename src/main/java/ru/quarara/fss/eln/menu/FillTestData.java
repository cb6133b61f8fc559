/*
 * Writes a fixed set of organisation and author details, taken from MessageBundle, into Prefs.
 * When the active part is the history card View, it first parses three date strings with a pattern
 * from MessageBundle; each parse replaces a local date that starts at the current time.
 */
package ru.quarara.fss.eln.menu;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.eclipse.e4.core.di.annotations.CanExecute;
import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.e4.ui.workbench.modeling.EPartService;

import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.eln.E4LifeCycle;
import ru.quarara.fss.eln.parts.fcelndatahistory.card.View;
import ru.quarara.fss.eln.preferences.Prefs;

/**
 * Заполнение настроек тестовыми данными.
 */
public class FillTestData
{
   /**
    * Обработчик работы с функцие "Заполнить тестовые данные".
    * 
    * @param partService
    */
   @Execute
   public void execute(EPartService partService)
   {
     // The element id is compared, ignoring case, with the fully qualified name of the View class.
     if (E4LifeCycle.getActivePart(partService).getElementId()
               .equalsIgnoreCase(View.class.getName()))
      {
        // Locale.ENGLISH makes any month or day names in the pattern parse the same on every
        // system locale.
        DateFormat dateFormat = new SimpleDateFormat(MessageBundle.FillTestData_3, Locale.ENGLISH);
          Date date;
          date = new Date();
          // Each parse has its own catch, so a bad string leaves the date at the current time and
          // the remaining steps still run.
          try
          {
            date = dateFormat.parse(MessageBundle.FillTestData_4);
          }
          catch (ParseException e2)
          {
            e2.printStackTrace();
          }

          date = new Date();
          try
          {
            date = dateFormat.parse(MessageBundle.FillTestData_9);
          }
          catch (ParseException e2)
          {
            e2.printStackTrace();
          }

          date = new Date();
          try
          {
            date = dateFormat.parse(MessageBundle.FillTestData_15);
          }
          catch (ParseException e2)
          {
            e2.printStackTrace();
          }
      }
      

      
      
      // These Prefs writes run for any active part, not only for View.
      Prefs.setLpuAddress(MessageBundle.FillTestData_18);
      Prefs.setLpuFullName(MessageBundle.FillTestData_19);
      Prefs.setLpuOGRN(MessageBundle.FillTestData_20);
      Prefs.setAuthor(MessageBundle.FillTestData_21);
      Prefs.setAuthorPhone(MessageBundle.FillTestData_22);
      Prefs.setAuthorEmail(MessageBundle.FillTestData_23);
      Prefs.setLpuName(MessageBundle.FillTestData_24);

   }

   @CanExecute
   public boolean canExecute()
   {
      return MenuManager.fillTestData;
   }

}
