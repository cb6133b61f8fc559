/*
 * Edits the update-site path kept in Prefs and can start an update check through
 * Updater.checkForUpdates. The check uses the provisioning agent, progress monitor and workbench
 * handed to the constructor. The path field is filled from Prefs when the dialog area is built. A
 * magnifier button replaces it with a chosen directory. Both Save and the Update button write the
 * trimmed field back to Prefs, and Update does so before it starts the check.
 */
package ru.quarara.fss.eln.dialogs;

import javax.inject.Inject;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.e4.ui.model.application.MApplication;
import org.eclipse.e4.ui.workbench.IWorkbench;
import org.eclipse.equinox.p2.core.IProvisioningAgent;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.wb.swt.ResourceManager;

import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.Updater;
import ru.quarara.fss.eln.preferences.Prefs;

public class UpdateDialog extends TitleAreaDialog {

  @Inject MApplication app;
  protected String location = UpdateDialog.class.getName();
  private Text updateSite;
  private Button select;
  IProvisioningAgent agent;
  IProgressMonitor monitor;
  IWorkbench workbench;

  /**
   * Keeps the three services only to pass them to Updater.checkForUpdates when Update is pressed.
   */
  public UpdateDialog(Shell parentShell, IProvisioningAgent agent, IProgressMonitor monitor, IWorkbench workbench) {
    super(parentShell);
    this.agent = agent;
    this.monitor = monitor;
    this.workbench = workbench;
  }

  @Override
  public void create() {
    super.create();
    setTitle(MessageBundle.updatetitle);
    setMessage(MessageBundle.updateinfo, IMessageProvider.INFORMATION);
    setTitleImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-32/information.png"));
  }

  @Override
  protected Control createDialogArea(Composite parent) {
    Composite area = (Composite) super.createDialogArea(parent);
    Composite container = new Composite(area, SWT.NONE);
    // Three columns: label, path field and magnifier button, then a second row with the Update
    // button centred under the field between two fillers; the height hint is 65.
    GridData gd_container = new GridData(SWT.FILL, SWT.FILL, false, false, 1, 1);
    gd_container.heightHint = 65;
    container.setLayoutData(gd_container);
    GridLayout gl_container = new GridLayout(3, false);
    container.setLayout(gl_container);
    
    Label updatePathLabel = new Label(container, SWT.NONE);
    updatePathLabel.setText(MessageBundle.path);
    updatePathLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
    
    updateSite = new Text(container, SWT.BORDER);
    updateSite.setText(Prefs.getUpdateSite());
    updateSite.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));

    select = new Button(container, SWT.NONE);
    select.setText("");
    select.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/magnifier.png"));
    select.setToolTipText(MessageBundle.selectcerttooltip);
    
    new Label(container, SWT.NONE);
    
    Button updateButton = new Button(container, SWT.NONE);
    updateButton.setText(MessageBundle.updatebuttoncaption);

    new Label(container, SWT.NONE);
    
    // Saving first means Prefs already holds the edited path when the update check starts.
    updateButton.addListener(SWT.Selection, new Listener() {
      @Override
      public void handleEvent(Event event) {
        save();
        update();
      }
    });

    select.addListener(SWT.Selection, new Listener() {
      @Override
      public void handleEvent(Event event) {
        // Opens a directory chooser on a new shell and puts the chosen directory into the path
        // field.
        try {
          String filename = updateSite.getText();
          Shell shell = new Shell();
          DirectoryDialog dialog = new DirectoryDialog(shell, SWT.SAVE);
          // open returns null when the chooser is cancelled; setText rejects null with an
          // exception, which the catch prints, and the old path stays.
          filename = dialog.open();
          updateSite.setText(filename);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });

    return area;
  }

  @Override
  protected boolean isResizable() {
    return false;
  }

  @Override
  protected void okPressed() {
    save();
    super.okPressed();
  }

  protected void save() {
    // Surrounding whitespace is trimmed before storing; the field itself keeps its untrimmed text.
    Prefs.setUpdateSite(updateSite.getText().trim());
  }

  private void update() {
    // Failures of the update check are only printed, and the dialog stays open.
    try {
      Updater.checkForUpdates(agent, monitor, workbench);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  protected void createButtonsForButtonBar(Composite parent) {
    super.createButtonsForButtonBar(parent);
    Button ok = this.getButton(OK);
    ok.setText(MessageBundle.savelabel);
    this.setButtonLayoutData(ok);

    Button cancel = this.getButton(CANCEL);
    cancel.setText(MessageBundle.cancellabel);
    this.setButtonLayoutData(cancel);
  }
}
