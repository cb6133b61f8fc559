/*
 * Edits the web-service connection settings: the service address, a timeout and the proxy
 * settings, all prefilled from Prefs in createDialogArea. Whether the address field shows the ERS
 * or the ELN address depends on Prefs.getElnErs1() being "1", and save() applies the same test
 * when writing it back. OK and the connection-check button both go through save(), which stores
 * the address and timeout at once but treats any proxy difference as needing a restart. The check
 * button also calls the matching client check() with outgoing message signing switched off, and
 * accepts several known fault texts as proof the gateway answers. save() and
 * isProxySettingsChanged() read the widgets, so createDialogArea must have run before them.
 */
package ru.quarara.fss.eln.dialogs;

import java.util.Dictionary;

import javax.inject.Inject;

import org.apache.axis.AxisFault;
import org.eclipse.core.runtime.Platform;
import org.eclipse.e4.ui.model.application.MApplication;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.wb.swt.ResourceManager;
import org.osgi.framework.Bundle;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.eln.ELNE4Application;
import ru.quarara.fss.eln.preferences.Prefs;
import ru.quarara.fss.eln.preferences.SystemProxySettings;
import ru.quarara.fss.eln.ws.client.FileOperationsLnClient;
import ru.quarara.fss.ers.ws.client.FileOperationsErsClient;

/**
 * <p>
 * Диалоговое окно с настройками веб-сервиса.
 * </p>
 * <p>
 * Поля ввода:
 * </p>
 * <p>
 * <ul>
 * <li>Адрес сервиса;
 * <li>Таймаут соединения.
 * </ul>
 * </p>
 * 
 */
public class WSSettingsDialog extends TitleAreaDialog
{

   /**
    * Set only when the dialog is created through e4 injection; a plain constructor call leaves it
    * null.
    */
   @Inject
   MApplication app;

   // Адрес веб-сервиса

   private Text host;

   /**
    * Holds the timeout as typed; it is stored as a string through Prefs.setWsTimeout without
    * parsing or a digit filter.
    */
   private Text timeout;

   // Имя класс, окнтекстная переменная
   protected String location = WSSettingsDialog.class.getName();

   /**
    * The proxy widgets are compared with Prefs in isProxySettingsChanged and written back only by
    * saveProxy, which runs only after the user agrees to a restart.
    */
   private Text proxyHost;
   private Text proxyUser;
   private Text proxyPassword;
   private Text proxyPort;
   private Button useProxy;
   private Button useProxyAuth;

   /**
    * Конструктор по родитилью.
    * 
    * @param parentShell
    */
   public WSSettingsDialog(Shell parentShell)
   {
      super(parentShell);
   }

   /*
    * Настройка заголовка диалогового окна
    * (non-Javadoc)
    * 
    * @see
    * org.eclipse.jface.dialogs.Dialog#configureShell(org.eclipse.swt.widgets
    * .Shell)
    */
   @Override
   protected void configureShell(Shell shell)
   {
      // Информация о версии web программы.
      Bundle bundle = Platform.getBundle("ru.quarara.fss.eln");
      // The bundle's manifest headers supply the version text for the window caption.
      Dictionary<?, ?> dictionary = bundle.getHeaders();
      String version = (String) dictionary.get("Bundle-version");

      super.configureShell(shell);
      // The caption holds only the bracketed version, so version X reads "[ X ]"; the title text
      // is set separately in create().
      shell.setText("[ " + version + " ]"); //$NON-NLS-1$ //$NON-NLS-2$
   }

   /**
    * Создание диалогового окна.
    */
   @Override
   public void create()
   {
      // super.create() must run first because it builds the title area that setTitle, setMessage
      // and setTitleImage write into.
      super.create();
      setTitle(MessageBundle.wssettingstitle);
      setMessage(MessageBundle.wssettingsinfo, IMessageProvider.INFORMATION);
      setTitleImage(ResourceManager.getPluginImage("ru.quarara.fss.eln","icons/fat-cow-32/webmail.png"));
   }

   /**
    * Создание и заполнение основной части диалогового окна.
    */
   @Override
   protected Control createDialogArea(Composite parent)
   {
      Composite area = (Composite) super.createDialogArea(parent);
      // The form sits inside a ScrolledComposite, so it can still be reached by scrolling when the
      // resizable dialog is made smaller than the form.
      ScrolledComposite sc = new ScrolledComposite(area, SWT.V_SCROLL | SWT.H_SCROLL);
      sc.setLayoutData(new GridData(GridData.FILL_BOTH));
      sc.setExpandHorizontal(true);
      sc.setExpandVertical(true);

      Composite container = new Composite(sc, SWT.NONE);
      sc.setContent(container);
      GridData gd_container = new GridData(SWT.FILL, SWT.FILL, false, false, 1, 1);
      gd_container.heightHint = 334;
      container.setLayoutData(gd_container);
      // Two columns, label then control; each bare new Label(container, SWT.NONE) fills the left
      // cell so that the next control lands in the right column.
      GridLayout gl_container = new GridLayout(2, false);
      container.setLayout(gl_container);

      Label hostLabel = new Label(container, SWT.NONE);
      hostLabel.setText(MessageBundle.hostlabel);

                  host = new Text(container, SWT.SINGLE | SWT.BORDER);
      host.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
      
      // The test must match the one in save(), or an address read from one preference would be
      // written into the other.
      if (Prefs.getElnErs1().equals("1")) // ЕРС
        {
          host.setText(Prefs.getWsUrlErs());
        }
      else // ЕЛН
          {
            host.setText(Prefs.getWsUrl());
          }

      new Label(container, SWT.NONE);
      Label exampleLabel = new Label(container, SWT.NONE);
      exampleLabel.setText("http://host:port/WSLnV11/FileOperationsLnPort");

      Label timeoutLabel = new Label(container, SWT.NONE);
      timeoutLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
      timeoutLabel.setText(MessageBundle.timeoutlabel);

      timeout = new Text(container, SWT.BORDER | SWT.RIGHT);
      timeout.setText(Prefs.getWsTimeout());
      GridData gd_text = new GridData(SWT.LEFT, SWT.CENTER, true, false, 1, 1);
      gd_text.widthHint = 50;
      timeout.setLayoutData(gd_text);

      new Label(container, SWT.NONE);
      useProxy = new Button(container, SWT.CHECK);
      useProxy.setText(MessageBundle.useproxylabel);
      // The checkbox states start from Prefs so that isProxySettingsChanged reports no change
      // until the user edits something.
      useProxy.setSelection(Prefs.getUseProxy());

      Label proxyHostLabel = new Label(container, SWT.NONE);
      proxyHostLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
      proxyHostLabel.setText(MessageBundle.proxyhostlabel);

      proxyHost = new Text(container, SWT.BORDER);
      proxyHost.setText(Prefs.getProxyHost());
      proxyHost.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));

      Label proxyPortLabel = new Label(container, SWT.NONE);
      proxyPortLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
      proxyPortLabel.setText(MessageBundle.proxyportlabel);

      proxyPort = new Text(container, SWT.BORDER);
      proxyPort.setText(Prefs.getProxyPort());
      proxyPort.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));

      new Label(container, SWT.NONE);
      useProxyAuth = new Button(container, SWT.CHECK);
      useProxyAuth.setSelection(Prefs.getUseProxyAuth());
      useProxyAuth.setText(MessageBundle.useproxyauthlabel);
      useProxyAuth.addSelectionListener(new SelectionAdapter() {
        public void widgetSelected(SelectionEvent e) {
        }
      });

      Label proxyLoginLabel = new Label(container, SWT.NONE);
      proxyLoginLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
      proxyLoginLabel.setText(MessageBundle.proxyloginlabel);

      proxyUser = new Text(container, SWT.BORDER);
      proxyUser.setText(Prefs.getProxyUser());
      proxyUser.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));

      Label proxyPasswordLabel = new Label(container, SWT.NONE);
      proxyPasswordLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
      proxyPasswordLabel.setText(MessageBundle.proxypasswordlabel);

      proxyPassword = new Text(container, SWT.BORDER | SWT.PASSWORD);
      proxyPassword.setText(Prefs.getProxyPassword());
      proxyPassword.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));

      new Label(container, SWT.NONE);

      Button check = new Button(container, SWT.NONE);
      GridData gd_check = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
      gd_check.heightHint = 29;
      check.setLayoutData(gd_check);
      check.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln","icons/fat-cow-16/server_connect.png"));
      check.setText(MessageBundle.checkconnectionlabel);
      check.addListener(SWT.Selection, new Listener() {
         @Override
         public void handleEvent(Event event)
         {
            // An empty address reports failure before anything is saved or sent.
            if (host.getText().isEmpty())
            {
               Logger.showError(MessageBundle.wsconnectfailure);
               return;
            }
            
            // The signing flag is saved here so that the finally block can restore it after the
            // check.
            Boolean sign = Prefs.getSignOutMessages();
            
            // save() returns false whenever proxy fields differ from Prefs, whatever the user
            // answers, so the check is dropped; after a yes the application is already stopping.
            if (!save()) return;
            
            try {
              // At this point the proxy settings match Prefs, so this call only rewrites the
              // trimmed address and the timeout.
              save();
            Prefs.setWsTimeout(timeout.getText());
            Prefs.setSignOutMessages(0);
            
            // Only the ERS branch reports success on a normal return; in the ELN branch a message
            // appears only when check() throws.
            if (Prefs.getElnErs1().equals("1")) // ЕРС
            {
              FileOperationsErsClient.check();
              Logger.showInfo(MessageBundle.wsconnectsuccess);
            }
            else // ЕЛН
            {
              FileOperationsLnClient.check();
            }
            
            }
            catch (Exception e)
            {
               e.printStackTrace();
               if (e instanceof AxisFault)
               {
                 // This fault code means the service received the request and rejected it, which
                 // shows that the gateway is reachable.
                 if ("prParseFilelnlpu_Exception".equals(	   	    
           	    ((AxisFault)e).getFaultCode().toString()))
                 { //Ок, ошибочная команда, шлюз работает
                   Logger.showInfo(MessageBundle.wsconnectsuccess);
                   return;
                 }
                 // These message fragments come from a live endpoint (crypto, null-pointer or
                 // processing errors), so they also count as a working connection.
                 if (e.getMessage().contains(
          		     "ru.quarara.cryptoprto.jcp.wrapper.eln.ws.client.generated.CryptoException_Exception") ||
               		 e.getMessage().contains("java.lang.NullPointerException") ||
                 		 e.getMessage().contains("ru.quarara.cryptopro.jcp.crypt.CryptoException") || 
                 		 e.getMessage().contains("EncryptedData found") ||               		 
                 		 e.getMessage().contains("Error processing request - getResultById") || 
                 	 e.getMessage().contains("ru.fss.cryptopro.jcp.crypt.CryptoException") ||
                 	 e.getMessage().contains(MessageBundle.wsconnectcheck) ||
                 	 e.getMessage().contains("ru.gov.pfr.ecp.crypto.jcp.eln.crypt.CryptoException")) //Ок, шлюз работает
                 {
                   Logger.showInfo(MessageBundle.wsconnectsuccess);
                   return;
                 }
               }
               // Any other exception, including one that is not an AxisFault, reports failure with
               // the exception message appended.
               Logger.showError(MessageBundle.wsconnectfailure + e.getMessage());
            }
            finally {
              // Runs after the early returns in the catch block too, so once the try is entered
              // the signing flag always gets its old value back.
              Prefs.setSignOutMessages(sign ? 1 : 0);
            }
         }
      });
     
      // The minimum size is computed only after every child exists; computing it earlier would
      // make the scroll range too small.
      sc.setMinSize(container.computeSize(SWT.DEFAULT, SWT.DEFAULT));

      // The ScrolledComposite is returned, not the area, and it already has GridData filling the
      // area.
      return sc;
   }

   
   
   /*
    * Динамическое изменение размера диалогового окна. (non-Javadoc)
    * 
    * @see org.eclipse.jface.dialogs.Dialog#isResizable()
    */
   @Override
   protected boolean isResizable()
   {
      return true;
   }

   /*
    * Нажатие OK - сохранение настроек
    * (non-Javadoc)
    * 
    * @see org.eclipse.jface.dialogs.Dialog#okPressed()
    */
   @Override
   protected void okPressed()
   {
      // The dialog closes whatever save() returns; if the restart question was declined, saveProxy
      // never ran and the proxy edits are lost.
      save();
      super.okPressed();
   }

   /**
    * Returns true only when the proxy fields match Prefs. Either way, the trimmed address is
    * stored, the field is reset to the trimmed text so it matches, and the timeout is stored
    * untrimmed.
    */
   private boolean save()
   {
     if (Prefs.getElnErs1().equals("1")) // ЕРС
     {
       Prefs.setWsUrlErs(host.getText().trim());         
     }
     else // ЕЛН
     {
       Prefs.setWsUrl(host.getText().trim());         
     }
     host.setText(host.getText().trim());
     Prefs.setWsTimeout(timeout.getText());
     
     if (isProxySettingsChanged()) {
    Shell shell = new org.eclipse.swt.widgets.Shell(); 
    // A new parentless Shell serves as the owner of the restart question.
    boolean restart = MessageDialog.openQuestion(shell, MessageBundle.wssettingsrestarttitle, MessageBundle.wssettingsrestartinfo);
     if (restart) {
       saveProxy();
       super.okPressed();
      // setRestart is called before stop, so the restart mark is set before shutdown begins.
      ELNE4Application.getInstance().setRestart();
      ELNE4Application.getInstance().stop();
     }
     // Returns false after both a yes and a no, so callers go on only when the proxy settings are
     // unchanged.
     return false;
     } else return true;
   }

   /**
    * Each checkbox is compared with its preference and each trimmed text with the stored string,
    * and any mismatch means a change; for example, a port field " 3128 " equals a stored "3128".
    */
   private boolean isProxySettingsChanged() {
     if (
     useProxy.getSelection() == Prefs.getUseProxy() &&
     useProxyAuth.getSelection() == Prefs.getUseProxyAuth() &&
     proxyHost.getText().trim().equals(Prefs.getProxyHost()) &&
     proxyPort.getText().trim().equals(Prefs.getProxyPort()) &&
     proxyUser.getText().trim().equals(Prefs.getProxyUser()) &&
     proxyPassword.getText().trim().equals(Prefs.getProxyPassword())
     ) return false;
     else return true;
  }

  private void saveProxy () {
    Prefs.setUseProxy(useProxy.getSelection());
    Prefs.setUseProxyAuth(useProxyAuth.getSelection());
    Prefs.setProxyHost(proxyHost.getText().trim());
    Prefs.setProxyPort(proxyPort.getText().trim());
    Prefs.setProxyUser(proxyUser.getText().trim());
    Prefs.setProxyPassword(proxyPassword.getText().trim());
    // The update call comes only after all six values are stored, so it sees the complete new set.
    SystemProxySettings.update();
  }

  /*
    * Изменение названий стандартных кнопок
    * 
    * @see
    * org.eclipse.jface.dialogs.Dialog#createButtonsForButtonBar(org.eclipse.
    * swt.widgets.Composite)
    */
   @Override
   protected void createButtonsForButtonBar(Composite parent)
   {
      // super creates the OK and Cancel buttons, and getButton can return them only after that;
      // setButtonLayoutData resizes each button for its new label.
      super.createButtonsForButtonBar(parent);
      Button ok = getButton(IDialogConstants.OK_ID);
      // Сохраняем
      ok.setText(MessageBundle.savelabel);
      setButtonLayoutData(ok);
      // Отмена
      Button cancel = getButton(IDialogConstants.CANCEL_ID);
      cancel.setText(MessageBundle.cancellabel);
      setButtonLayoutData(cancel);
   }

}
