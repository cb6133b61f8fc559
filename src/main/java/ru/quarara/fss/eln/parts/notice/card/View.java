/*
 * Builds the notice card part: a toolbar, and inside a scrolled composite an expand bar whose
 * general group shows read-only notice fields. The widgets live in static fields so that
 * Controller can bind them to its current notice. postConstruct first hands the injected dirtiness
 * to Controller, then creates every widget, and only then calls Controller.bindValues, because the
 * bindings observe these static fields. The constructor registers the view with the Controller
 * singleton before any widget exists.
 */
package ru.quarara.fss.eln.parts.notice.card;

import java.util.HashMap;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;
import javax.inject.Inject;

import org.eclipse.e4.ui.di.Focus;
import org.eclipse.e4.ui.model.application.ui.MDirtyable;
import org.eclipse.jface.fieldassist.ControlDecoration;
import org.eclipse.nebula.widgets.datechooser.DateChooserCombo;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.ExpandEvent;
import org.eclipse.swt.events.ExpandListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.ExpandBar;
import org.eclipse.swt.widgets.ExpandItem;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.eclipse.wb.swt.ResourceManager;
import org.eclipse.wb.swt.SWTResourceManager;

import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.eln.parts.common.PartToolbar;
import ru.quarara.fss.eln.preferences.Prefs;

public class View
{
    /**
     * ID and location both hold the class name.
     */
    public static String                ID       = View.class.getName();
    public static String                location = View.class.getName();

    public static HashMap<Control, ControlDecoration> requiredList = new HashMap<Control, ControlDecoration>();

    // TOOLBAR
    static ToolItem saveToolItem;
    static ToolItem nextlnToolItem;
    static ToolItem connectToolItem;
    static ToolItem forwardToolItem;
    static ToolItem sendToolItem;

    // CONTENT
    // TOP
    public static DateChooserCombo releaseDate;
    /**
     * Both date combos are public and static so Controller can bind them directly. They are
     * disabled below, so the card only displays them.
     */
    public static DateChooserCombo createDate;

    /**
     * Read-only text fields bound by Controller: noticeNum to noticeNum, insRegnum to insRegnum,
     * and tof to tofCode.
     */
    static Text              noticeNum;
    static Text              insRegnum;
    
    static Text              tof;

    /**
     * Shared with the expand listener, which measures it to size the scroll area.
     */
    public static ExpandBar             expandBar;
    
    static Label    releaseDateLabel;
    
    static Label     createDateLabel;

    static Label      respNoLabel;

    static Label       tofLabel;

    static Label      regNoLabel;

    static Label  doctypeLabel;

    static Label       orgLabel;

    static Label  orgFlagLabel;

    static Label      employerLabel;
    
    static Label        insInnLabel;

    static Label        insRegnumLabel;

    static Label       insParentNoLabel;

    // HELPER
    @Inject
    private static MDirtyable           dirty;
    Label                               stateLabel;

    /**
     * Controller changes this button's icon and tooltip in openLnResult and closeLnResult.
     */
    static Button    lnResultSignBtn;
    

    // FORM
    static Composite compositeMain;

    // MANAGE
    private boolean isVerifyListenerDisabled = false;

    /**
     * Runs before postConstruct, so Controller already holds the view when binding happens.
     */
    @Inject
    public View ()
    {

        // init model in control
        Controller.getInstance().setView( this );

    }

    /**
     * Reads the injected dirtiness directly.
     */
    public static Boolean isDirty ()
    {
        return dirty.isDirty();
    }

    @PostConstruct
    public void postConstruct ( Composite parent )
    {
        // Must come before bindValues, whose setDefaults call clears the dirty flag through this
        // object.
        Controller.setDirty( dirty );
        parent.setLayout( new GridLayout( 1, false ) );

        // TOOLBAR
        ToolBar toolBar = new ToolBar( parent, SWT.FLAT | SWT.RIGHT | SWT.WRAP );
        toolBar.setLayoutData( new GridData( SWT.LEFT, SWT.CENTER, true, false ) );
        // The exit item uses the shared part toolbar listener for this view class.
        ToolItem exitToolItem = new ToolItem( toolBar, SWT.NONE );
        exitToolItem.setToolTipText( MessageBundle.exittoolitemlabel );
        exitToolItem.setImage( ResourceManager.getPluginImage( "ru.quarara.fss.eln", "icons/fat-cow-16/home.png" ) );
        exitToolItem.addListener( SWT.Selection, PartToolbar.exitToolItemListener( View.class ) );
        new ToolItem( toolBar, SWT.SEPARATOR );

        // Labelled with MessageBundle.openother. Its listener writes each attachment of the
        // current notice to a temp file and opens it.
        ToolItem getToolItem = new ToolItem( toolBar, SWT.NONE );
        getToolItem.setImage( ResourceManager.getPluginImage( "ru.quarara.fss.eln", "icons/fat-cow-16/tick1.png" ) );
        getToolItem.setText( MessageBundle.openother );
        getToolItem.addListener( SWT.Selection, Controller.getRefreshToolItemListener() );

        // Opens the doctor-case card whose batch number matches the notice.
        forwardToolItem = new ToolItem( toolBar, SWT.NONE );
        forwardToolItem.setText( MessageBundle.lndonelabel );
        forwardToolItem.setImage( ResourceManager.getPluginImage( "ru.quarara.fss.eln", "icons/fat-cow-16/right.png" ) );
        forwardToolItem.addListener( SWT.Selection, Controller.forwardToolItemListener() );

        // CONTENT
        // MAIN SCROLLER
        final ScrolledComposite scrollComp = new ScrolledComposite( parent, SWT.H_SCROLL | SWT.V_SCROLL );
        // The content expands in both directions to fill the viewport. The minimum sizes set later
        // decide when scroll bars appear.
        scrollComp.setLayoutData( new GridData( SWT.FILL, SWT.FILL, true, true ) );
        scrollComp.setExpandHorizontal( true );
        scrollComp.setExpandVertical( true );
        compositeMain = new Composite( scrollComp, SWT.NONE );
        scrollComp.setContent( compositeMain );
        compositeMain.setLayout( new GridLayout( 1, false ) );

        // ---- IDENTIFIER
        expandBar = new ExpandBar( compositeMain, SWT.NONE );
        // The bar is 1000 pixels wide and keeps to the left.
        GridData gd_expandBar = new GridData( SWT.LEFT, SWT.FILL, false, true );
        gd_expandBar.widthHint = 1000;
        expandBar.setLayoutData( gd_expandBar );
        expandBar.setBackground( SWTResourceManager.getColor( SWT.COLOR_WIDGET_LIGHT_SHADOW ) );

        // resize the scroll area after a group is expanded or collapsed
        expandBar.addExpandListener( new ExpandListener() {

            // Puts the measurement on a 1 ms timer instead of doing it inside the event, so it
            // runs after the event is handled and reads the bar's new size. The minimum height is
            // the bar's preferred height plus its top offset plus one spacing.
            private void updateScroll ()
            {
                Display.getDefault().timerExec( 1, new Runnable() {

                    @Override
                    public void run ()
                    {
                        scrollComp.setMinHeight( expandBar.computeSize( -1, -1 ).y + expandBar.getLocation().y + expandBar.getSpacing() );
                    }
                } );
            }

            @Override
            public void itemExpanded ( ExpandEvent e )
            {
                updateScroll();
            }

            @Override
            public void itemCollapsed ( ExpandEvent e )
            {
                updateScroll();
            }
        } );

        // GENERAL
        ExpandItem generalGroup = new ExpandItem( expandBar, SWT.NONE );
        // The general group starts out expanded.
        generalGroup.setExpanded( true );
        generalGroup.setText( MessageBundle.generalgrouplabel );

        Composite comGeneralGroup = new Composite( expandBar, SWT.NONE );
        generalGroup.setControl( comGeneralGroup );
        // Each row holds twelve columns. Filler labels pad the rows so every row's spans add up to
        // 12.
        comGeneralGroup.setLayout( new GridLayout( 12, false ) );

        regNoLabel = new Label( comGeneralGroup, SWT.RIGHT );
        regNoLabel.setLayoutData( new GridData( SWT.FILL, SWT.CENTER, false, false, 1, 1 ) );
        regNoLabel.setText( MessageBundle.regnumlabel );
        regNoLabel.setForeground( Prefs.FONT_COLOR );
        regNoLabel.setFont( Prefs.LABEL_FONT );

        insRegnum = new Text(comGeneralGroup, SWT.BORDER);
        GridData gd_patronimic = new GridData( SWT.LEFT, SWT.CENTER, false, false, 3, 1 );
        gd_patronimic.widthHint = 150;
        gd_patronimic.horizontalIndent = 6;
        insRegnum.setLayoutData( gd_patronimic );
        insRegnum.setFont( Prefs.FIELD_FONT );
        insRegnum.setEditable( false );
        
        // Row one: the label (1) plus insRegnum (3) plus four fillers make 8 columns, and
        // respNoLabel (1) plus noticeNum (3) complete the 12.
        new Label( comGeneralGroup, SWT.NONE );
        new Label( comGeneralGroup, SWT.NONE );new Label( comGeneralGroup, SWT.NONE );new Label( comGeneralGroup, SWT.NONE );
        
        respNoLabel = new Label( comGeneralGroup, SWT.RIGHT );
        GridData gd_respNoLabel = new GridData( SWT.LEFT, SWT.CENTER, false, false, 1, 1 );
        gd_respNoLabel.widthHint = 300;
        gd_respNoLabel.horizontalIndent = 6;
        respNoLabel.setLayoutData( gd_respNoLabel );
        respNoLabel.setText( MessageBundle.respnolabel );
        respNoLabel.setForeground( Prefs.FONT_COLOR );
        respNoLabel.setFont( Prefs.LABEL_FONT );

        noticeNum = new Text(comGeneralGroup, SWT.BORDER);
        GridData gd_respNo = new GridData( SWT.LEFT, SWT.CENTER, false, false, 3, 1 );
        gd_respNo.widthHint = 150;
        gd_respNo.horizontalIndent = 6;
        noticeNum.setLayoutData( gd_respNo );
        noticeNum.setFont( Prefs.FIELD_FONT );
        noticeNum.setEditable( false );
        
        tofLabel = new Label( comGeneralGroup, SWT.RIGHT );
        tofLabel.setLayoutData( new GridData( SWT.FILL, SWT.CENTER, false, false, 1, 1 ) );
        tofLabel.setText( MessageBundle.toflabel );
        tofLabel.setForeground( Prefs.FONT_COLOR );
        tofLabel.setFont( Prefs.LABEL_FONT );

        tof = new Text(comGeneralGroup, SWT.BORDER);
        GridData gd_tof = new GridData( SWT.LEFT, SWT.CENTER, false, false, 3, 1 );
        gd_tof.widthHint = 150;
        gd_tof.horizontalIndent = 6;
        tof.setLayoutData( gd_tof );
        tof.setFont( Prefs.FIELD_FONT );
        tof.setEditable( false );

        // Row two: tofLabel (1) plus tof (3) plus these eight fillers make 12, so the date row
        // starts on a fresh line.
        new Label( comGeneralGroup, SWT.NONE );
        new Label( comGeneralGroup, SWT.NONE );new Label( comGeneralGroup, SWT.NONE );new Label( comGeneralGroup, SWT.NONE );
        new Label( comGeneralGroup, SWT.NONE );new Label( comGeneralGroup, SWT.NONE );new Label( comGeneralGroup, SWT.NONE );new Label( comGeneralGroup, SWT.NONE );
        
        createDateLabel = new Label( comGeneralGroup, SWT.RIGHT );
        createDateLabel.setLayoutData( new GridData( SWT.RIGHT, SWT.CENTER, false, false, 1, 1 ) );
        createDateLabel.setForeground( Prefs.FONT_COLOR );
        createDateLabel.setAlignment( SWT.RIGHT );
        createDateLabel.setText(MessageBundle.respdatelabel);
        createDateLabel.setFont( Prefs.LABEL_FONT );

        createDate = new DateChooserCombo( comGeneralGroup, SWT.BORDER );
        // Stores the label's text as the combo's widget data.
        createDate.setData(createDateLabel.getText());
        GridData gd_createDate = new GridData( SWT.LEFT, SWT.CENTER, false, false, 3, 1 );
        gd_createDate.widthHint = 165;
        gd_createDate.horizontalIndent = 6;
        createDate.setLayoutData( gd_createDate );
        createDate.setEditable( false );
        createDate.setEnabled( false );

        // Row three: createDateLabel (1) plus createDate (3) plus four fillers make 8, and the
        // release date pair fills the last 4 columns.
        new Label( comGeneralGroup, SWT.NONE );
        new Label( comGeneralGroup, SWT.NONE );new Label( comGeneralGroup, SWT.NONE );new Label( comGeneralGroup, SWT.NONE );

        releaseDateLabel = new Label( comGeneralGroup, SWT.RIGHT );
        releaseDateLabel.setLayoutData( new GridData( SWT.RIGHT, SWT.CENTER, false, false, 1, 1 ) );
        releaseDateLabel.setForeground( Prefs.FONT_COLOR );
        releaseDateLabel.setAlignment( SWT.RIGHT );
        releaseDateLabel.setText(MessageBundle.releasedatelabel);
        releaseDateLabel.setFont( Prefs.LABEL_FONT );

        // Controller binds this combo to the notice's expiryDate.
        releaseDate = new DateChooserCombo( comGeneralGroup, SWT.BORDER );
        releaseDate.setData(releaseDateLabel.getText());
        GridData gd_releaseDate = new GridData( SWT.LEFT, SWT.CENTER, false, false, 3, 1 );
        gd_releaseDate.widthHint = 165;
        gd_releaseDate.horizontalIndent = 6;
        releaseDate.setLayoutData( gd_releaseDate );
        releaseDate.setEditable( false );
        releaseDate.setEnabled( false );

        // The group gets a fixed height of 870 pixels, whatever its content.
        generalGroup.setHeight( 860 + 10 );

        // control binding
        Controller.setValidators();
        // Runs after every bound widget exists, because the bindings observe these static fields.
        Controller.bindValues();

        // Computed last, so the scroll area's minimum size covers all the children created above.
        scrollComp.setMinSize( compositeMain.computeSize( -1, -1 ) );
    }

    @PreDestroy
    public void preDestroy ()
    {
    }

    @Focus
    public void onFocus ()
    {

    }

}
