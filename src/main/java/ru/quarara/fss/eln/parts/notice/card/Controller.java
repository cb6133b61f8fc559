/*
 * Holds the shared state of the notice card and handles its toolbar. One static notice row is
 * bound through one shared DataBindingContext to the static widgets of View. bindValues removes
 * the earlier bindings, binds again, clears the dirty flag and only then attaches the listener
 * that marks the part dirty on later changes. The toolbar listeners open the notice's attachments,
 * request data through a dialog and then reload and rebind the row, or switch to the doctor-case
 * card that matches the notice's batch number. The MDirtyable must be handed over through
 * setDirty(MDirtyable) before bindValues or setDirty(Boolean) runs.
 */
package ru.quarara.fss.eln.parts.notice.card;

import java.awt.Desktop;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.databinding.Binding;
import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.core.databinding.UpdateValueStrategy;
import org.eclipse.core.databinding.beans.PojoProperties;
import org.eclipse.core.databinding.observable.ChangeEvent;
import org.eclipse.core.databinding.observable.IChangeListener;
import org.eclipse.core.databinding.observable.list.IObservableList;
import org.eclipse.e4.ui.model.application.ui.MDirtyable;
import org.eclipse.jface.databinding.swt.WidgetProperties;
import org.eclipse.jface.window.Window;
import org.eclipse.nebula.widgets.datechooser.DateChooserCombo;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.wb.swt.ResourceManager;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.ProjectDefaults;
import ru.quarara.fss.common.custom.DateChooserComboObservableValue;
import ru.quarara.fss.common.db.control.FcAttachmentDAO;
import ru.quarara.fss.common.db.control.FcDoctorCaseDAO;
import ru.quarara.fss.common.db.control.FcNoticeDAO;
import ru.quarara.fss.common.db.model.FcAttachment;
import ru.quarara.fss.common.db.model.FcDoctorCase;
import ru.quarara.fss.common.db.model.FcNotice;
import ru.quarara.fss.common.validators.Converters;
import ru.quarara.fss.eln.E4LifeCycle;
import ru.quarara.fss.eln.dialogs.GetLnRequestCardDialog;
import ru.quarara.fss.eln.menu.MenuManager;
import ru.quarara.fss.eln.parts.fcelndatahistory.card.print.LnPrintPreferences;
import ru.quarara.fss.eln.preferences.Prefs;

public class Controller
{
    /**
     * Created lazily by getInstance. An instance is needed for the instance methods setView and
     * cleanCurrentRow, and to create LnSelectPeriodListener, which is an inner class.
     */
    private static Controller      instance;
    /**
     * Source name passed to Logger when binding fails.
     */
    private static String          location   = Controller.class.getName();
    /**
     * The part's dirtiness, taken from View. It is null until View.postConstruct calls
     * setDirty(MDirtyable), and setDirty(Boolean), dirtyListener and setDefaults all dereference
     * it.
     */
    private static MDirtyable      dirty;
    /**
     * The notice shown in the card. The bindings observe this exact object, so replacing it
     * requires calling bindValues again, as refreshCard does.
     */
    private static FcNotice currentRow = new FcNotice();
    // preferences
    public static LnPrintPreferences printPrefs;
    
    // USED IN BINDING
    static DataBindingContext      ctx         = new DataBindingContext();
    private static View                       view;

    private Controller ()
    {

    }

    public static Controller getInstance ()
    {
        if (instance == null)
            instance = new Controller();
        return instance;
    }

    /**
     * Returns a fresh empty notice when the field is null, without storing it. Callers never get
     * null, but edits to that substitute are not kept.
     */
    public static FcNotice getCurrentRow ()
    {
        return currentRow == null ? new FcNotice() : currentRow;
    }

    public static void setCurrentRow ( FcNotice currentRow )
    {
        Controller.currentRow = currentRow;
    }

    /**
     * Callers must set a row again before bindValues or a toolbar listener runs, because those
     * read the field directly rather than through getCurrentRow.
     */
    public void cleanCurrentRow ()
    {
        Controller.currentRow = null;
    }

    public static void setDirty ( MDirtyable dirty )
    {
        Controller.dirty = dirty;
    }

    /**
     * Writes straight to the stored MDirtyable, so setDirty(MDirtyable) must have run first.
     */
    public static void setDirty ( Boolean value )
    {
        dirty.setDirty( value );
    }

    public void setView ( View view )
    {
        Controller.view = view;
    }

    public static void setAllFieldsEnabled ()
    {

    }

    /**
     * Attached to each binding target only after binding and setDefaults have finished. Later
     * widget changes therefore mark the part dirty and enable the save tool item, while the
     * initial fill does not.
     */
    static IChangeListener dirtyListener = new IChangeListener() {
        public void handleChange ( ChangeEvent event )
        {
            Controller.dirty.setDirty( true );
            View.saveToolItem.setEnabled( true );
        }
    };

    static void setValidators ()
    {

    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    public static void bindValues ()
    {
        try
        {
            Iterator iter;
            Binding b;
            IObservableList bindings;
            // set UnBINDINGS
            bindings = ctx.getValidationStatusProviders();
            // Detaches the dirty listener from the previous bindings' targets before they are
            // disposed, so the old observables stop marking the part dirty after a rebind.
            iter = bindings.iterator();
            while (iter.hasNext())
            {
                b = (Binding) iter.next();
                b.getTarget().removeChangeListener( dirtyListener );
            }
            // Disposing drops the old bindings. The same context object then receives the new
            // bindings below.
            ctx.dispose();

            // CONVERTERS
            Converters.BooleanToIntegerConverter bool2int = new Converters.BooleanToIntegerConverter();
            Converters.IntegerToBooleanConverter int2bool = new Converters.IntegerToBooleanConverter();

            Converters.SNILSToFormattedSNILSConverter snilsToSnilsConv = new Converters.SNILSToFormattedSNILSConverter();
            Converters.FormattedSNILSToSNILSConverter snilsToSnilsUnformatedConv = new Converters.FormattedSNILSToSNILSConverter();
            Converters.StringToTrimmedStringConverter s2ts = new Converters.StringToTrimmedStringConverter();
            Converters.StringToNoExtraSpacesStringConverter s2ness = new Converters.StringToNoExtraSpacesStringConverter( currentRow );

            // The first strategy is target-to-model and the second is model-to-target. Text in the
            // widget passes through s2ness on its way to tofCode, and the stored code passes
            // through s2ts before it is shown. insRegnum below uses the same pair.
            ctx.bindValue( WidgetProperties.text( SWT.Modify ).observe( View.tof ),
                    PojoProperties.value( FcNotice.class, "tofCode" )
                    .observe( currentRow ), new UpdateValueStrategy().setConverter( s2ness ), new UpdateValueStrategy().setConverter( s2ts ) );

            // Uses default strategies with no converters and the widget's default text property.
            ctx.bindValue( WidgetProperties.text().observe( View.noticeNum ),
                    PojoProperties.value( FcNotice.class, "noticeNum" )
                    .observe( currentRow ) );

            ctx.bindValue( WidgetProperties.text( SWT.Modify ).observe( View.insRegnum ),
                    PojoProperties.value( FcNotice.class, "insRegnum" )
                    .observe( currentRow ), new UpdateValueStrategy().setConverter( s2ness ), new UpdateValueStrategy().setConverter( s2ts ) );

            // releaseDate is bound to the expiryDate property, and createDate below is bound to
            // noticeDate, each through DateChooserComboObservableValue.
            ctx.bindValue( new DateChooserComboObservableValue( View.releaseDate ),
                    PojoProperties.value( FcNotice.class, "expiryDate" )
                    .observe( currentRow ) );

            ctx.bindValue( new DateChooserComboObservableValue( View.createDate ),
                    PojoProperties.value( FcNotice.class, "noticeDate" )
                    .observe( currentRow ) );

            // The new bindings have already copied the row into the widgets. Clearing the dirty
            // flag here, before the listener is attached, makes the freshly bound row start out
            // clean.
            setDefaults();

            bindings = ctx.getValidationStatusProviders();
            iter = bindings.iterator();
            while (iter.hasNext())
            {
                b = (Binding) iter.next();
                b.getTarget().addChangeListener( dirtyListener );
            }
        }
        catch (Exception e)
        {
            // Any failure is logged with this class's name and the message, and a stack trace is
            // printed. Bindings created before the failure stay in the context, and the dirty
            // listener is not attached.
            Logger.log( location, MessageBundle.logerrorbindcontext+e.getMessage() );
            e.printStackTrace();
        }

    }

    static Listener getGetReqToolItemListener ()
    {
        return new Listener() {
            public void handleEvent ( Event event )
            {
                // The dialog gets a new top-level shell, the value of Prefs.getLpuOGRN() and the
                // current notice id. Only an OK result leads to refreshCard, which reloads the row
                // from the database.
                Shell shell = new Shell();
                GetLnRequestCardDialog dialog = new GetLnRequestCardDialog( shell, Prefs.getLpuOGRN(), currentRow.getId(), false );
                dialog.create();
                if (dialog.open() != Window.OK)
                    return;
                else
                {
                    Controller.refreshCard();
                }
            }
        };
    }

    static Listener getRefreshToolItemListener ()
    {
        return new Listener() {
            public void handleEvent ( Event event )
            {
                // Opens each attachment of the current notice by writing it to a temp file and
                // handing that file to the desktop's default application. When there are no
                // attachments, an info message is shown instead.
                FcAttachmentDAO dao = new FcAttachmentDAO();
                if (dao.findByNoticeId( currentRow.getId() ).size()>0 )
                {
                    List<FcAttachment> list = dao.findByNoticeId( currentRow.getId() );

                    for (int i = 0; i<list.size(); i++ )
                    {
                        Desktop desktop = Desktop.getDesktop();
                        String date = ProjectDefaults.DATE_FORMAT2.format( Controller.currentRow.getDateInsert() );
                        try
                        {
                            // The prefix uses at most the first 26 characters of batchNo. A
                            // null batchNo is treated as empty.
                            String batchNo = Controller.currentRow.getBatchNo() == null ? "" : Controller.currentRow.getBatchNo();
                            // Example: a batchNo of 30 characters keeps its first 26. The name
                            // becomes "file_", then those 26 characters, "_", the insert date
                            // formatted by DATE_FORMAT2, "_", the random part added by
                            // createTempFile, and finally "." plus the attachment's extension.
                            File file = File.createTempFile( "file_"+batchNo.substring( 0,Math.min( 26, batchNo.length() ) )+"_"+date+"_", "."+list.get( i ).getExt() );
                            System.out.println( file.getPath() );
                            OutputStream os = new FileOutputStream( file );
                            os.write( list.get( i ).getContent() );
                            os.close();
                            if (file.exists())
                            {
                                try
                                {
                                    desktop.open( file );
                                }
                                catch (IOException ex)
                                {

                                    // A failure to open the file only prints a trace; the file is
                                    // still marked for deletion below.
                                    ex.printStackTrace();
                                }
                            }
                            // The temp file lasts until the JVM exits, so the external application
                            // can keep reading it during the session.
                            file.deleteOnExit();
                        }
                        catch (Exception ex)
                        {
                            // A failure on one attachment shows an error, and the loop goes on
                            // with the next attachment.
                            ex.printStackTrace();
                            Logger.showError(MessageBundle.errorsreading);
                        }
                    }
                }
                else
                    Logger.showInfo(MessageBundle.errornocurrentreqget);
            }
        };
    }

    static Listener forwardToolItemListener ()
    {
        return new Listener() {
            public void handleEvent ( Event event )
            {
                // Nothing happens when the batch number is null or empty.
                if (currentRow.getBatchNo()!=null && !currentRow.getBatchNo().equals( "" ))
                {
                    FcDoctorCaseDAO dao = new FcDoctorCaseDAO();
                    // The doctor case with the same batch number decides which card opens. Doc
                    // types 99 and 88 each have their own card; for any other type, nothing
                    // happens.
                    FcDoctorCase row = dao.findByBatchNo( currentRow.getBatchNo() );
                    if (row==null)
                        Logger.showError(MessageBundle.errornocurrentrs);
                    else if (row.getDocTypeCode()==99)
                    {
                        String fcelndatahistoryCard = ru.quarara.fss.eln.parts.doctorcase.ben_99.card.View.class.getName();

                        if (row!=null)
                        {
                            // Switches to the target part, gives its controller the row, enables
                            // its fields and binds them. It then refreshes the menu with the view
                            // class name plus "_Open".
                            E4LifeCycle.changeParts( E4LifeCycle.getPartService(), fcelndatahistoryCard);
                            // Открываем часть
                            ru.quarara.fss.eln.parts.doctorcase.ben_99.card.Controller.setCurrentRow( row );
                            ru.quarara.fss.eln.parts.doctorcase.ben_99.card.Controller.setAllFieldsEnabled();
                            ru.quarara.fss.eln.parts.doctorcase.ben_99.card.Controller.bindValues();

                            MenuManager.refresh( fcelndatahistoryCard+"_Open", E4LifeCycle.getEventBroker() );
                        }
                    }
                    else if (row.getDocTypeCode()==88)
                    {
                        String fcelndatahistoryCard = ru.quarara.fss.eln.parts.doctorcase.ben_88.card.View.class.getName();

                        if (row!=null)
                        {
                            // Same sequence as the type 99 branch, using the ben_88 card classes.
                            E4LifeCycle.changeParts( E4LifeCycle.getPartService(), fcelndatahistoryCard);
                            // Открываем часть
                            ru.quarara.fss.eln.parts.doctorcase.ben_88.card.Controller.setCurrentRow( row );
                            ru.quarara.fss.eln.parts.doctorcase.ben_88.card.Controller.setAllFieldsEnabled();
                            ru.quarara.fss.eln.parts.doctorcase.ben_88.card.Controller.bindValues();
                            MenuManager.refresh( fcelndatahistoryCard+"_Open", E4LifeCycle.getEventBroker() );
                        }
                    }

                }
            }
        };
    }

    /**
     * Reloads the notice by id and rebinds, because the old bindings observe the previous object
     * and would not see the reloaded one.
     */
    private static void refreshCard ()
    {
        // set current
        setCurrentRow( new FcNoticeDAO().findById( getCurrentRow().getId() ) );
        ctx.dispose();
        bindValues();
        // Pushes the reloaded values into the widgets again. Since the dirty listener is attached
        // by then, this marks the part dirty, and setDirty(false) below clears that mark.
        ctx.updateTargets();
        // reset flags
        setAllFieldsEnabled();
        setDirty( false );
    }

    /**
     * Resets the part to clean; dirty must already be set.
     */
    public static void setDefaults ()
    {

        currentRow.getId();

        dirty.setDirty( false );
    }
 
    static void openLnResult ()
    {
        // The medal icon and open tooltip mark the result as open. closeLnResult switches to the
        // lock icon and the signed tooltip.
        View.lnResultSignBtn.setImage( ResourceManager.getPluginImage( "ru.quarara.fss.eln", "icons/fat-cow-16/medal_award_gold.png" ) );
        View.lnResultSignBtn.setToolTipText( MessageBundle.rowopentooltip );
    }

    static void closeLnResult ()
    {
        View.lnResultSignBtn.setImage( ResourceManager.getPluginImage( "ru.quarara.fss.eln", "icons/fat-cow-16/lock.png" ) );
        View.lnResultSignBtn.setToolTipText( MessageBundle.rowsignedtooltip );
    }

    /**
     * Автоматическая вставляет в соседнее поле даты следующий день
     */
    public class LnSelectPeriodListener implements Listener
    {
        /**
         * End date of the earlier period; it is read but never written.
         */
        private DateChooserCombo     lastPrevDate;
        /**
         * Start date of the next period; it is filled only while it is empty.
         */
        private DateChooserCombo     firsCurrentDate;
        /**
         * Each listener has its own formatter. Text that does not parse with this pattern counts
         * as an empty date.
         */
        private SimpleDateFormat    format  = new SimpleDateFormat( "dd.MM.yyyy" );

        public LnSelectPeriodListener ( DateChooserCombo prev, DateChooserCombo current )
        {
            this.lastPrevDate = prev;
            this.firsCurrentDate = current;
        }

        /**
         * Fills the current date only when the previous date parses and the current one does not,
         * so a date already entered is never overwritten.
         */
        public void handleEvent ( Event event )
        {
            if ((lastPrevDate != null) && (firsCurrentDate != null))
                if (!isDateEmpty( lastPrevDate ) && isDateEmpty( firsCurrentDate ))
                {
                    firsCurrentDate.setValue( getNextDate( getValue( lastPrevDate ) ) );
                }
        }

        private boolean isDateEmpty ( DateChooserCombo src )
        {
            return (src == null) || (getValue( src ) == null);
        }

        /**
         * Returns null for text that fails to parse, which isDateEmpty treats as no date.
         */
        private Date getValue ( DateChooserCombo src )
        {
            try
            {
                return format.parse( src.getText() );
            }
            catch (Exception e)
            {
                return null;
            }

        }

        /**
         * Calendar.add rolls over month and year ends, so the last day of a month gives the first
         * day of the next month.
         */
        private Date getNextDate ( Date src )
        {
            Calendar c = Calendar.getInstance();
            c.setTime(src);
            c.add(Calendar.DATE, 1);
            return c.getTime();
        }
    }

}
