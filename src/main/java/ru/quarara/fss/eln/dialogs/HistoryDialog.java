/*
 * Builds a resizable, read-only dialog that lists program versions from 3.0.44 down to 3.0.7. Each
 * version has a row of additions, a row of changes, or both, and all descriptive text comes from
 * MessageBundle fields. JFace calls the hooks in a fixed order. While the shell is made,
 * configureShell writes the installed bundle's version header into the window caption.
 * createDialogArea then fills a scrolled two-column grid with labels, and
 * createButtonsForButtonBar reduces the button bar to one closing button. Only after the base
 * create returns does this create write the title text. The methods share no fields of their own;
 * each widget is built once and only read by the user.
 */
package ru.quarara.fss.eln.dialogs;

import java.util.Dictionary;

import javax.inject.Inject;

import org.eclipse.core.runtime.Platform;
import org.eclipse.e4.ui.model.application.MApplication;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.osgi.framework.Bundle;

import ru.quarara.fss.common.MessageBundle;

/**
 * Extends TitleAreaDialog so a title banner sits above the scrolled history. Its behaviour comes
 * from overriding JFace hooks, so callers only construct it and open it through the inherited
 * dialog API.
 */
public class HistoryDialog extends TitleAreaDialog {
	
	/**
	 * Filled by Eclipse 4 dependency injection, not by the constructor, so it holds a value only
	 * when the instance passes through an injection context.
	 */
	@Inject MApplication app;

	/**
	 * Only records the parent shell for JFace; no widget exists until create or open builds the
	 * shell, the dialog area and the button bar.
	 */
	public HistoryDialog(Shell parentShell) {
		super(parentShell);
		
	}
	
	/**
	 * Configures the shell
	 *
	 * @param newShell
	 */
	@Override
	protected void configureShell(Shell newShell) {
		// The caption is taken from the manifest of the bundle with this symbolic name, not from
		// the version list built below. After an upgrade the caption can therefore show a newer
		// version than the top history entry until a new entry is added.
		Bundle bundle = Platform.getBundle("ru.quarara.fss.eln");
		Dictionary dict = bundle.getHeaders();
		
		// OSGi treats manifest header names case-insensitively, so this key matches a
		// Bundle-Version header. If the header is absent, get returns null and the string
		// concatenation below shows it as the text null inside the brackets.
		String ver = (String) dict.get("Bundle-version");
		
		// The base shell setup runs first and the caption text is set afterwards. For example, a
		// header value of 3.0.44 yields the caption "[ 3.0.44 ]".
		super.configureShell(newShell);
		newShell.setText("[ " + ver + " ]");
	}
	
	@Override
	public void create() {
		// The title label of TitleAreaDialog exists only once the base create has built the
		// contents, so setTitle must come after super.create and cannot move into the constructor.
		super.create();
		setTitle(MessageBundle.historylabel);
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		// The base class returns a composite laid out with a GridLayout. That is why the scrolled
		// composite below is given GridData; another layout data type would not match the parent's
		// layout.
		Composite area = (Composite) super.createDialogArea(parent);
		
		// Both scroll bars are requested because the list is far taller than any usual dialog and
		// some MessageBundle texts may be wider than the window.
		ScrolledComposite sc = new ScrolledComposite(area, SWT.H_SCROLL | SWT.V_SCROLL);
		GridData d = new GridData(GridData.FILL_BOTH);
		sc.setLayoutData(d);
		// With both expand flags on, the content is stretched to fill the visible area, and a
		// scroll bar appears only when the area is smaller than the minimum size set at the end of
		// this method.
		sc.setExpandHorizontal(true);
		sc.setExpandVertical(true);
		// Only an initial size; once the parent lays out its children, the FILL_BOTH grid data
		// decides the real bounds.
		sc.setSize(200,200);
		
		// A ScrolledComposite shows exactly one content control, and that control must be its
		// direct child, so the whole history lives in this one container.
		Composite container = new Composite(sc, SWT.NONE);
		sc.setContent(container);
		
		// Two columns of unequal width: the left column grows to the widest caption and the right
		// column holds the version numbers and description texts.
		container.setLayout(new GridLayout(2, false));
		
		// Each group of four labels makes two grid rows: two blank labels form a spacer row, then
		// a caption and its value share the next row. GridLayout places children in creation
		// order, so every group must add an even number of labels. A stray single label would
		// shift every later caption into the value column. The history has 105 such groups, which
		// is 420 labels and 210 rows.
		Label empty_44 = new Label(container, SWT.NONE);
		Label empty2_44 = new Label(container, SWT.NONE);
		Label versionLabel_44 = new Label(container, SWT.NONE);
		versionLabel_44.setText(MessageBundle.programmversionlabel);
		Label version_44 = new Label(container, SWT.NONE);
		// The leading space separates the number from the caption. The displayed version is this
		// literal, not the numeric suffix of the variable name.
		version_44.setText(" 3.0.44");

		Label empty_441 = new Label(container, SWT.NONE);
		Label empty2_441 = new Label(container, SWT.NONE);
		// 3.0.44 has both an additions row and a changes row. The MessageBundle keys end in 36
		// rather than 44, so a new entry must name its key explicitly and cannot derive it from
		// the version.
		Label newAddLabel_441 = new Label(container, SWT.NONE);
		newAddLabel_441.setText(MessageBundle.newadd);
		Label newAdd_441 = new Label(container, SWT.NONE);
		newAdd_441.setText(MessageBundle.newadd_36);
		
		Label empty_442 = new Label(container, SWT.NONE);
		Label empty2_442 = new Label(container, SWT.NONE);
		Label newAddLabel_44 = new Label(container, SWT.NONE);
		newAddLabel_44.setText(MessageBundle.newchange);
		Label newAdd_44 = new Label(container, SWT.NONE);
		newAdd_44.setText(MessageBundle.newchange_36);
		
		// 3.0.43 has only a changes row. The next group is already the spacer before the 3.0.42
		// version row.
		Label empty_45 = new Label(container, SWT.NONE);
		Label empty2_45 = new Label(container, SWT.NONE);
		Label versionLabel_43 = new Label(container, SWT.NONE);
		versionLabel_43.setText(MessageBundle.programmversionlabel);
		Label version_43 = new Label(container, SWT.NONE);
		version_43.setText(" 3.0.43");
		
		Label empty_46 = new Label(container, SWT.NONE);
		Label empty2_46 = new Label(container, SWT.NONE);
		Label newChangeLabel_43 = new Label(container, SWT.NONE);
		newChangeLabel_43.setText(MessageBundle.newchange);
		Label newChange_43 = new Label(container, SWT.NONE);
		newChange_43.setText(MessageBundle.newchange_35);
		
		// 3.0.42 has only an additions row, which reads newadd_35 even though the changes row of
		// 3.0.43 reads newchange_35.
		Label empty_47 = new Label(container, SWT.NONE);
		Label empty2_47 = new Label(container, SWT.NONE);
		Label versionLabel_42 = new Label(container, SWT.NONE);
		versionLabel_42.setText(MessageBundle.programmversionlabel);
		Label version_42 = new Label(container, SWT.NONE);
		version_42.setText(" 3.0.42");

		Label empty_48 = new Label(container, SWT.NONE);
		Label empty2_48 = new Label(container, SWT.NONE);
		Label newAddLabel_42 = new Label(container, SWT.NONE);
		newAddLabel_42.setText(MessageBundle.newadd);
		Label newAdd_42 = new Label(container, SWT.NONE);
		newAdd_42.setText(MessageBundle.newadd_35);

		// 3.0.41 shows only changes, and 3.0.40 after it shows only additions, so consecutive
		// versions do not follow one fixed pattern.
		Label empty_49 = new Label(container, SWT.NONE);
		Label empty2_49 = new Label(container, SWT.NONE);
		Label versionLabel_41 = new Label(container, SWT.NONE);
		versionLabel_41.setText(MessageBundle.programmversionlabel);
		Label version_41 = new Label(container, SWT.NONE);
		version_41.setText(" 3.0.41");
		
		Label empty_50 = new Label(container, SWT.NONE);
		Label empty2_50 = new Label(container, SWT.NONE);
		Label newChangeLabel_41 = new Label(container, SWT.NONE);
		newChangeLabel_41.setText(MessageBundle.newchange);
		Label newChange_41 = new Label(container, SWT.NONE);
		newChange_41.setText(MessageBundle.newchange_34);

		Label empty_51 = new Label(container, SWT.NONE);
		Label empty2_51 = new Label(container, SWT.NONE);
		Label versionLabel_40 = new Label(container, SWT.NONE);
		versionLabel_40.setText(MessageBundle.programmversionlabel);
		Label version_40 = new Label(container, SWT.NONE);
		version_40.setText(" 3.0.40");
		
		Label empty_52 = new Label(container, SWT.NONE);
		Label empty2_52 = new Label(container, SWT.NONE);
		Label newAddLabel_40 = new Label(container, SWT.NONE);
		newAddLabel_40.setText(MessageBundle.newadd);
		Label newAdd_40 = new Label(container, SWT.NONE);
		newAdd_40.setText(MessageBundle.newadd_34);

		// From 3.0.39 on, most versions follow the full order: version row, then additions, then
		// changes. Keeping that order makes new entries read like the existing ones.
		Label empty_53 = new Label(container, SWT.NONE);
		Label empty2_53 = new Label(container, SWT.NONE);
		Label versionLabel_39 = new Label(container, SWT.NONE);
		versionLabel_39.setText(MessageBundle.programmversionlabel);
		Label version_39 = new Label(container, SWT.NONE);
		version_39.setText(" 3.0.39");
		
		Label empty_54 = new Label(container, SWT.NONE);
		Label empty2_54 = new Label(container, SWT.NONE);
		Label newAddLabel_39 = new Label(container, SWT.NONE);
		newAddLabel_39.setText(MessageBundle.newadd);
		Label newAdd_39 = new Label(container, SWT.NONE);
		newAdd_39.setText(MessageBundle.newadd_33);
		
		Label empty_55 = new Label(container, SWT.NONE);
		Label empty2_55 = new Label(container, SWT.NONE);
		Label newChangeLabel_39 = new Label(container, SWT.NONE);
		newChangeLabel_39.setText(MessageBundle.newchange);
		Label newChange_39 = new Label(container, SWT.NONE);
		newChange_39.setText(MessageBundle.newchange_33);
		
		// 3.0.38 uses key number 32 for both its additions and its changes. In this stretch each
		// version's additions and changes share a key suffix, one below the previous version's
		// suffix.
		Label empty_56 = new Label(container, SWT.NONE);
		Label empty2_56 = new Label(container, SWT.NONE);
		Label versionLabel_38 = new Label(container, SWT.NONE);
		versionLabel_38.setText(MessageBundle.programmversionlabel);
		Label version_38 = new Label(container, SWT.NONE);
		version_38.setText(" 3.0.38");

		Label empty_57 = new Label(container, SWT.NONE);
		Label empty2_57 = new Label(container, SWT.NONE);
		Label newAddLabel_38 = new Label(container, SWT.NONE);
		newAddLabel_38.setText(MessageBundle.newadd);
		Label newAdd_38 = new Label(container, SWT.NONE);
		newAdd_38.setText(MessageBundle.newadd_32);
		
		Label empty_58 = new Label(container, SWT.NONE);
		Label empty2_58 = new Label(container, SWT.NONE);
		Label newChangeLabel_38 = new Label(container, SWT.NONE);
		newChangeLabel_38.setText(MessageBundle.newchange);
		Label newChange_38 = new Label(container, SWT.NONE);
		newChange_38.setText(MessageBundle.newchange_32);
		
		Label empty_59 = new Label(container, SWT.NONE);
		Label empty2_59 = new Label(container, SWT.NONE);
		Label versionLabel_37 = new Label(container, SWT.NONE);
		versionLabel_37.setText(MessageBundle.programmversionlabel);
		Label version_37 = new Label(container, SWT.NONE);
		version_37.setText(" 3.0.37");

		Label empty_60 = new Label(container, SWT.NONE);
		Label empty2_60 = new Label(container, SWT.NONE);
		Label newAddLabel_37 = new Label(container, SWT.NONE);
		newAddLabel_37.setText(MessageBundle.newadd);
		Label newAdd_37 = new Label(container, SWT.NONE);
		newAdd_37.setText(MessageBundle.newadd_31);
		
		Label empty_61 = new Label(container, SWT.NONE);
		Label empty2_61 = new Label(container, SWT.NONE);
		Label newChangeLabel_37 = new Label(container, SWT.NONE);
		newChangeLabel_37.setText(MessageBundle.newchange);
		Label newChange_37 = new Label(container, SWT.NONE);
		newChange_37.setText(MessageBundle.newchange_31);
		
		// 3.0.36 pairs newadd_30 with newchange_30; the suffix still falls by one per version
		// here.
		Label empty_62 = new Label(container, SWT.NONE);
		Label empty2_62 = new Label(container, SWT.NONE);
		Label versionLabel_36 = new Label(container, SWT.NONE);
		versionLabel_36.setText(MessageBundle.programmversionlabel);
		Label version_36 = new Label(container, SWT.NONE);
		version_36.setText(" 3.0.36");

		Label empty_63 = new Label(container, SWT.NONE);
		Label empty2_63 = new Label(container, SWT.NONE);
		Label newAddLabel_36 = new Label(container, SWT.NONE);
		newAddLabel_36.setText(MessageBundle.newadd);
		Label newAdd_36 = new Label(container, SWT.NONE);
		newAdd_36.setText(MessageBundle.newadd_30);
		
		Label empty_64 = new Label(container, SWT.NONE);
		Label empty2_64 = new Label(container, SWT.NONE);
		Label newChangeLabel_36 = new Label(container, SWT.NONE); 
		newChangeLabel_36.setText(MessageBundle.newchange);
		Label newChange_36 = new Label(container, SWT.NONE);
		newChange_36.setText(MessageBundle.newchange_30);
		
		Label empty_65 = new Label(container, SWT.NONE);
		Label empty2_65 = new Label(container, SWT.NONE);
		Label versionLabel_35 = new Label(container, SWT.NONE);
		versionLabel_35.setText(MessageBundle.programmversionlabel);
		Label version_35 = new Label(container, SWT.NONE);
		version_35.setText(" 3.0.35");

		Label empty_66 = new Label(container, SWT.NONE);
		Label empty2_66 = new Label(container, SWT.NONE);
		Label newAddLabel_35 = new Label(container, SWT.NONE);
		newAddLabel_35.setText(MessageBundle.newadd);
		Label newAdd_35 = new Label(container, SWT.NONE);
		newAdd_35.setText(MessageBundle.newadd_29);
		
		Label empty_67 = new Label(container, SWT.NONE);
		Label empty2_67 = new Label(container, SWT.NONE);
		Label newChangeLabel_35 = new Label(container, SWT.NONE); 
		newChangeLabel_35.setText(MessageBundle.newchange);
		Label newChange_35 = new Label(container, SWT.NONE);
		newChange_35.setText(MessageBundle.newchange_29);
		
		// 3.0.34 is the last version whose variable suffix equals its displayed number. The next
		// group's names end in 26 while it shows 3.0.33.
		Label empty_68 = new Label(container, SWT.NONE);
		Label empty2_68 = new Label(container, SWT.NONE);
		Label versionLabel_34 = new Label(container, SWT.NONE);
		versionLabel_34.setText(MessageBundle.programmversionlabel);
		Label version_34 = new Label(container, SWT.NONE);
		version_34.setText(" 3.0.34");

		Label empty_69 = new Label(container, SWT.NONE);
		Label empty2_69 = new Label(container, SWT.NONE);
		Label newAddLabel_34 = new Label(container, SWT.NONE);
		newAddLabel_34.setText(MessageBundle.newadd);
		Label newAdd_34 = new Label(container, SWT.NONE);
		newAdd_34.setText(MessageBundle.newadd_28);
		
		Label empty_70 = new Label(container, SWT.NONE);
		Label empty2_70 = new Label(container, SWT.NONE);
		Label newChangeLabel_34 = new Label(container, SWT.NONE); 
		newChangeLabel_34.setText(MessageBundle.newchange);
		Label newChange_34 = new Label(container, SWT.NONE);
		newChange_34.setText(MessageBundle.newchange_28);
		
		// 3.0.33 has only a changes row. Its variables end in 26, so searching by variable suffix
		// will not find the displayed version; search for the version literal instead.
		Label empty_71 = new Label(container, SWT.NONE);
		Label empty2_71 = new Label(container, SWT.NONE);
		Label versionLabel_26 = new Label(container, SWT.NONE);
		versionLabel_26.setText(MessageBundle.programmversionlabel);
		Label version_26 = new Label(container, SWT.NONE);
		version_26.setText(" 3.0.33");

		Label empty_72 = new Label(container, SWT.NONE);
		Label empty2_72 = new Label(container, SWT.NONE);
		Label newChangeLabel_26 = new Label(container, SWT.NONE); 
		newChangeLabel_26.setText(MessageBundle.newchange);
		Label newChange_26 = new Label(container, SWT.NONE);
		newChange_26.setText(MessageBundle.newchange_27);
		
		// 3.0.32 also has only a changes row, reading newchange_26.
		Label empty_73 = new Label(container, SWT.NONE);
		Label empty2_73 = new Label(container, SWT.NONE);
		Label versionLabel_25 = new Label(container, SWT.NONE);
		versionLabel_25.setText(MessageBundle.programmversionlabel);
		Label version_25 = new Label(container, SWT.NONE);
		version_25.setText(" 3.0.32");

		Label empty_74 = new Label(container, SWT.NONE);
		Label empty2_74 = new Label(container, SWT.NONE);
		Label newChangeLabel_25 = new Label(container, SWT.NONE); 
		newChangeLabel_25.setText(MessageBundle.newchange);
		Label newChange_25 = new Label(container, SWT.NONE);
		newChange_25.setText(MessageBundle.newchange_26);
		
		// 3.0.31 returns to the full pattern with key suffix 25 for both rows.
		Label empty_75 = new Label(container, SWT.NONE);
		Label empty2_75 = new Label(container, SWT.NONE);
		Label versionLabel_24 = new Label(container, SWT.NONE);
		versionLabel_24.setText(MessageBundle.programmversionlabel);
		Label version_24 = new Label(container, SWT.NONE);
		version_24.setText(" 3.0.31");

		Label empty_76 = new Label(container, SWT.NONE);
		Label empty2_76 = new Label(container, SWT.NONE);
		Label newAddLabel_24 = new Label(container, SWT.NONE);
		newAddLabel_24.setText(MessageBundle.newadd);
		Label newAdd_24 = new Label(container, SWT.NONE);
		newAdd_24.setText(MessageBundle.newadd_25);
		
		Label empty_77 = new Label(container, SWT.NONE);
		Label empty2_77 = new Label(container, SWT.NONE);
		Label newChangeLabel_24 = new Label(container, SWT.NONE); 
		newChangeLabel_24.setText(MessageBundle.newchange);
		Label newChange_24 = new Label(container, SWT.NONE);
		newChange_24.setText(MessageBundle.newchange_25);
		
		Label empty_78 = new Label(container, SWT.NONE);
		Label empty2_78 = new Label(container, SWT.NONE);
		Label versionLabel_23 = new Label(container, SWT.NONE);
		versionLabel_23.setText(MessageBundle.programmversionlabel);
		Label version_23 = new Label(container, SWT.NONE);
		version_23.setText(" 3.0.30");

		Label empty_79 = new Label(container, SWT.NONE);
		Label empty2_79 = new Label(container, SWT.NONE);
		Label newAddLabel_23 = new Label(container, SWT.NONE);
		newAddLabel_23.setText(MessageBundle.newadd);
		Label newAdd_23 = new Label(container, SWT.NONE);
		newAdd_23.setText(MessageBundle.newadd_24);
		
		Label empty_80 = new Label(container, SWT.NONE);
		Label empty2_80 = new Label(container, SWT.NONE);
		Label newChangeLabel_23 = new Label(container, SWT.NONE); 
		newChangeLabel_23.setText(MessageBundle.newchange);
		Label newChange_23 = new Label(container, SWT.NONE);
		newChange_23.setText(MessageBundle.newchange_24);
		
		// 3.0.29 has only an additions row. It is followed directly by the spacer and version row
		// of 3.0.28.
		Label empty_81 = new Label(container, SWT.NONE);
		Label empty2_81 = new Label(container, SWT.NONE);
		Label versionLabel_22 = new Label(container, SWT.NONE);
		versionLabel_22.setText(MessageBundle.programmversionlabel);
		Label version_22 = new Label(container, SWT.NONE);
		version_22.setText(" 3.0.29");
				
		Label empty_82 = new Label(container, SWT.NONE);
		Label empty2_82 = new Label(container, SWT.NONE);
		Label newAddLabel_22 = new Label(container, SWT.NONE);
		newAddLabel_22.setText(MessageBundle.newadd);
		Label newAdd_22 = new Label(container, SWT.NONE);
		newAdd_22.setText(MessageBundle.newadd_23);
				
		// 3.0.28 reads key number 22. No shown group reads a key ending in 20 for additions or 23
		// for changes, so the suffixes are not a continuous series.
		Label empty_83 = new Label(container, SWT.NONE);
		Label empty2_83 = new Label(container, SWT.NONE);
		Label versionLabel_21 = new Label(container, SWT.NONE);
		versionLabel_21.setText(MessageBundle.programmversionlabel);
		Label version_21 = new Label(container, SWT.NONE);
		version_21.setText(" 3.0.28");
		
		Label empty_84 = new Label(container, SWT.NONE);
		Label empty2_84 = new Label(container, SWT.NONE);
		Label newAddLabel_21 = new Label(container, SWT.NONE);
		newAddLabel_21.setText(MessageBundle.newadd);
		Label newAdd_21 = new Label(container, SWT.NONE);
		newAdd_21.setText(MessageBundle.newadd_22);
		
		Label empty_85 = new Label(container, SWT.NONE);
		Label empty2_85 = new Label(container, SWT.NONE);
		Label newChangeLabel_21 = new Label(container, SWT.NONE);
		newChangeLabel_21.setText(MessageBundle.newchange);
		Label newChange_21 = new Label(container, SWT.NONE);
		newChange_21.setText(MessageBundle.newchange_22);
		
		Label empty_86 = new Label(container, SWT.NONE);
		Label empty2_86 = new Label(container, SWT.NONE);
		Label versionLabel_20 = new Label(container, SWT.NONE);
		versionLabel_20.setText(MessageBundle.programmversionlabel);
		Label version_20 = new Label(container, SWT.NONE);
		version_20.setText(" 3.0.27");
				
		Label empty_87 = new Label(container, SWT.NONE);
		Label empty2_87 = new Label(container, SWT.NONE);
		Label newAddLabel_20 = new Label(container, SWT.NONE);
		newAddLabel_20.setText(MessageBundle.newadd);
		Label newAdd_20 = new Label(container, SWT.NONE);
		newAdd_20.setText(MessageBundle.newadd_21);
				
		Label empty_88 = new Label(container, SWT.NONE);
		Label empty2_88 = new Label(container, SWT.NONE);
		Label newChangeLabel_20 = new Label(container, SWT.NONE); 
		newChangeLabel_20.setText(MessageBundle.newchange);
		Label newChange_20 = new Label(container, SWT.NONE);
		newChange_20.setText(MessageBundle.newchange_21);
		
		// 3.0.26 has only a changes row, reading newchange_20.
		Label empty_89 = new Label(container, SWT.NONE);
		Label empty2_89 = new Label(container, SWT.NONE);
		Label versionLabel_19 = new Label(container, SWT.NONE);
		versionLabel_19.setText(MessageBundle.programmversionlabel);
		Label version_19 = new Label(container, SWT.NONE);
		version_19.setText(" 3.0.26");
		
		Label empty_90 = new Label(container, SWT.NONE);
		Label empty2_90 = new Label(container, SWT.NONE);
		Label newChangeLabel_19 = new Label(container, SWT.NONE); 
		newChangeLabel_19.setText(MessageBundle.newchange);
		Label newChange_19 = new Label(container, SWT.NONE);
		newChange_19.setText(MessageBundle.newchange_20);
		
		Label empty_91 = new Label(container, SWT.NONE);
		Label empty2_91 = new Label(container, SWT.NONE);
		Label versionLabel_18 = new Label(container, SWT.NONE);
		versionLabel_18.setText(MessageBundle.programmversionlabel);
		Label version_18 = new Label(container, SWT.NONE);
		version_18.setText(" 3.0.25");
		
		Label empty_92 = new Label(container, SWT.NONE);
		Label empty2_92 = new Label(container, SWT.NONE);
		Label newAddLabel_18 = new Label(container, SWT.NONE);
		newAddLabel_18.setText(MessageBundle.newadd);
		Label newAdd_18 = new Label(container, SWT.NONE);
		newAdd_18.setText(MessageBundle.newadd_19);
		
		Label empty_93 = new Label(container, SWT.NONE);
		Label empty2_93 = new Label(container, SWT.NONE);
		Label newChangeLabel_18 = new Label(container, SWT.NONE); 
		newChangeLabel_18.setText(MessageBundle.newchange);
		Label newChange_18 = new Label(container, SWT.NONE);
		newChange_18.setText(MessageBundle.newchange_19);
		
		Label empty_94 = new Label(container, SWT.NONE);
		Label empty2_94 = new Label(container, SWT.NONE);
		Label versionLabel_17 = new Label(container, SWT.NONE);
		versionLabel_17.setText(MessageBundle.programmversionlabel);
		Label version_17 = new Label(container, SWT.NONE);
		version_17.setText(" 3.0.24");
		
		Label empty_95 = new Label(container, SWT.NONE);
		Label empty2_95 = new Label(container, SWT.NONE);
		Label newAddLabel_17 = new Label(container, SWT.NONE);
		newAddLabel_17.setText(MessageBundle.newadd);
		Label newAdd_17 = new Label(container, SWT.NONE);
		newAdd_17.setText(MessageBundle.newadd_18);
		
		Label empty_96 = new Label(container, SWT.NONE);
		Label empty2_96 = new Label(container, SWT.NONE);
		Label newChangeLabel_17 = new Label(container, SWT.NONE); 
		newChangeLabel_17.setText(MessageBundle.newchange);
		Label newChange_17 = new Label(container, SWT.NONE);
		newChange_17.setText(MessageBundle.newchange_18);
		
		Label empty_97 = new Label(container, SWT.NONE);
		Label empty2_97 = new Label(container, SWT.NONE);
		Label versionLabel_16 = new Label(container, SWT.NONE);
		versionLabel_16.setText(MessageBundle.programmversionlabel);
		Label version_16 = new Label(container, SWT.NONE);
		version_16.setText(" 3.0.23");
		
		Label empty_98 = new Label(container, SWT.NONE);
		Label empty2_98 = new Label(container, SWT.NONE);
		Label newAddLabel_16 = new Label(container, SWT.NONE);
		newAddLabel_16.setText(MessageBundle.newadd);
		Label newAdd_16 = new Label(container, SWT.NONE);
		newAdd_16.setText(MessageBundle.newadd_17);
		
		Label empty_99 = new Label(container, SWT.NONE);
		Label empty2_99 = new Label(container, SWT.NONE);
		Label newChangeLabel_16 = new Label(container, SWT.NONE); 
		newChangeLabel_16.setText(MessageBundle.newchange);
		Label newChange_16 = new Label(container, SWT.NONE);
		newChange_16.setText(MessageBundle.newchange_17);
				
		// 3.0.22 reads newadd_16 and newchange_16.
		Label empty_100 = new Label(container, SWT.NONE);
		Label empty2_100 = new Label(container, SWT.NONE);
		Label versionLabel_15 = new Label(container, SWT.NONE);
		versionLabel_15.setText(MessageBundle.programmversionlabel);
		Label version_15 = new Label(container, SWT.NONE);
		version_15.setText(" 3.0.22");
		
		Label empty_101 = new Label(container, SWT.NONE);
		Label empty2_101 = new Label(container, SWT.NONE);
		Label newAddLabel_15 = new Label(container, SWT.NONE);
		newAddLabel_15.setText(MessageBundle.newadd);
		Label newAdd_15 = new Label(container, SWT.NONE);
		newAdd_15.setText(MessageBundle.newadd_16);
		
		Label empty_102 = new Label(container, SWT.NONE);
		Label empty2_102 = new Label(container, SWT.NONE);
		Label newChangeLabel_15 = new Label(container, SWT.NONE); 
		newChangeLabel_15.setText(MessageBundle.newchange);
		Label newChange_15 = new Label(container, SWT.NONE);
		newChange_15.setText(MessageBundle.newchange_16);
				
		Label empty_103 = new Label(container, SWT.NONE);
		Label empty2_103 = new Label(container, SWT.NONE);
		Label versionLabel_14 = new Label(container, SWT.NONE);
		versionLabel_14.setText(MessageBundle.programmversionlabel);
		Label version_14 = new Label(container, SWT.NONE);
		version_14.setText(" 3.0.21");
		
		Label empty_104 = new Label(container, SWT.NONE);
		Label empty2_104 = new Label(container, SWT.NONE);
		Label newAddLabel_14 = new Label(container, SWT.NONE);
		newAddLabel_14.setText(MessageBundle.newadd);
		Label newAdd_14 = new Label(container, SWT.NONE);
		newAdd_14.setText(MessageBundle.newadd_15);
		
		// This changes row for 3.0.21 reads newchange_16, the same field as the changes row of
		// 3.0.22, so both versions show the same text.
		Label empty_105 = new Label(container, SWT.NONE);
		Label empty2_105 = new Label(container, SWT.NONE);
		Label newChangeLabel_14 = new Label(container, SWT.NONE); 
		newChangeLabel_14.setText(MessageBundle.newchange);
		Label newChange_14 = new Label(container, SWT.NONE);
		newChange_14.setText(MessageBundle.newchange_16);
		
		// From 3.0.20 downward the key suffixes no longer fall in step with the version; 3.0.20
		// reads newadd_6 and newchange_15. The key for any row can only be found by reading its
		// setText call.
		Label empty_106 = new Label(container, SWT.NONE);
		Label empty2_106 = new Label(container, SWT.NONE);
		Label versionLabel_13 = new Label(container, SWT.NONE);
		versionLabel_13.setText(MessageBundle.programmversionlabel);
		Label version_13 = new Label(container, SWT.NONE);
		version_13.setText(" 3.0.20");
		
		Label empty_107 = new Label(container, SWT.NONE);
		Label empty2_107 = new Label(container, SWT.NONE);
		Label newAddLabel_13 = new Label(container, SWT.NONE);
		newAddLabel_13.setText(MessageBundle.newadd);
		Label newAdd_13 = new Label(container, SWT.NONE);
		newAdd_13.setText(MessageBundle.newadd_6);
		
		Label empty_108 = new Label(container, SWT.NONE);
		Label empty2_108 = new Label(container, SWT.NONE);
		Label newChangeLabel_13 = new Label(container, SWT.NONE);
		newChangeLabel_13.setText(MessageBundle.newchange);
		Label newChange_13 = new Label(container, SWT.NONE);
		newChange_13.setText(MessageBundle.newchange_15); 
		
		Label empty_109 = new Label(container, SWT.NONE);
		Label empty2_109 = new Label(container, SWT.NONE);
		Label versionLabel_12 = new Label(container, SWT.NONE);
		versionLabel_12.setText(MessageBundle.programmversionlabel); 
		Label version_12 = new Label(container, SWT.NONE);
		version_12.setText(" 3.0.19");
		
		Label empty_110 = new Label(container, SWT.NONE);
		Label empty2_110 = new Label(container, SWT.NONE);
		Label newAddLabel_12 = new Label(container, SWT.NONE);
		newAddLabel_12.setText(MessageBundle.newadd);
		Label newAdd_12 = new Label(container, SWT.NONE);
		// This reads the field newadd12, with no underscore. It is a different MessageBundle field
		// from newadd_12, which the 3.0.8 entry reads further down.
		newAdd_12.setText(MessageBundle.newadd12);
		
		Label empty_111 = new Label(container, SWT.NONE);
		Label empty2_111 = new Label(container, SWT.NONE);
		Label newChangeLabel_12 = new Label(container, SWT.NONE);
		newChangeLabel_12.setText(MessageBundle.newchange);
		Label newChange_12 = new Label(container, SWT.NONE);
		newChange_12.setText(MessageBundle.newchange_7);
		
		Label empty_112 = new Label(container, SWT.NONE);
		Label empty2_112 = new Label(container, SWT.NONE);
		Label versionLabel_11 = new Label(container, SWT.NONE);
		versionLabel_11.setText(MessageBundle.programmversionlabel);
		Label version_11 = new Label(container, SWT.NONE);
		version_11.setText(" 3.0.18");
		
		Label empty_113 = new Label(container, SWT.NONE);
		Label empty2_113 = new Label(container, SWT.NONE);
		Label newAddLabel_11 = new Label(container, SWT.NONE);
		newAddLabel_11.setText(MessageBundle.newadd);
		Label newAdd_11 = new Label(container, SWT.NONE);
		newAdd_11.setText(MessageBundle.newadd_3);
		
		Label empty_114 = new Label(container, SWT.NONE);
		Label empty2_114 = new Label(container, SWT.NONE);
		Label newChangeLabel_11 = new Label(container, SWT.NONE);
		newChangeLabel_11.setText(MessageBundle.newchange);
		Label newChange_11 = new Label(container, SWT.NONE);
		newChange_11.setText(MessageBundle.newchange_6);
		
		// 3.0.17 reads newadd_2 and newchange_5; keys in this part run in small ascending numbers
		// as the versions go down.
		Label empty_115 = new Label(container, SWT.NONE);
		Label empty2_115 = new Label(container, SWT.NONE);
		Label versionLabel_10 = new Label(container, SWT.NONE);
		versionLabel_10.setText(MessageBundle.programmversionlabel);
		Label version_10 = new Label(container, SWT.NONE);
		version_10.setText(" 3.0.17");
		
		Label empty_116 = new Label(container, SWT.NONE);
		Label empty2_116 = new Label(container, SWT.NONE);
		Label newAddLabel_10 = new Label(container, SWT.NONE);
		newAddLabel_10.setText(MessageBundle.newadd);
		Label newAdd_10 = new Label(container, SWT.NONE);
		newAdd_10.setText(MessageBundle.newadd_2);
		
		Label empty_117 = new Label(container, SWT.NONE);
		Label empty2_117 = new Label(container, SWT.NONE);
		Label newChangeLabel_10 = new Label(container, SWT.NONE);
		newChangeLabel_10.setText(MessageBundle.newchange);
		Label newChange_10 = new Label(container, SWT.NONE);
		newChange_10.setText(MessageBundle.newchange_5);
		
		Label empty_118 = new Label(container, SWT.NONE);
		Label empty2_118 = new Label(container, SWT.NONE);
		Label versionLabel_9 = new Label(container, SWT.NONE);
		versionLabel_9.setText(MessageBundle.programmversionlabel);
		Label version_9 = new Label(container, SWT.NONE);
		version_9.setText(" 3.0.16");
		
		Label empty_119 = new Label(container, SWT.NONE);
		Label empty2_119 = new Label(container, SWT.NONE);
		Label newAddLabel_9 = new Label(container, SWT.NONE);
		newAddLabel_9.setText(MessageBundle.newadd);
		Label newAdd_9 = new Label(container, SWT.NONE);
		newAdd_9.setText(MessageBundle.newadd_1);
		
		Label empty_120 = new Label(container, SWT.NONE);
		Label empty2_120 = new Label(container, SWT.NONE);
		Label newChangeLabel_9 = new Label(container, SWT.NONE);
		newChangeLabel_9.setText(MessageBundle.newchange);
		Label newChange_9 = new Label(container, SWT.NONE);
		newChange_9.setText(MessageBundle.newchange_4);
				
		// 3.0.15 has only a changes row, reading newchange_3.
		Label empty_121 = new Label(container, SWT.NONE);
		Label empty2_121 = new Label(container, SWT.NONE);
		Label versionLabel_8 = new Label(container, SWT.NONE);
		versionLabel_8.setText(MessageBundle.programmversionlabel);
		Label version_8 = new Label(container, SWT.NONE);
		version_8.setText(" 3.0.15");
						
		Label empty_122 = new Label(container, SWT.NONE);
		Label empty2_122 = new Label(container, SWT.NONE);
		Label newChangeLabel_8 = new Label(container, SWT.NONE);
		newChangeLabel_8.setText(MessageBundle.newchange);
		Label newChange_8 = new Label(container, SWT.NONE);
		newChange_8.setText(MessageBundle.newchange_3);
				
		Label empty_123 = new Label(container, SWT.NONE);
		Label empty2_123 = new Label(container, SWT.NONE);
		Label versionLabel_7 = new Label(container, SWT.NONE);
		versionLabel_7.setText(MessageBundle.programmversionlabel);
		Label version_7 = new Label(container, SWT.NONE);
		version_7.setText(" 3.0.14");
						
		Label empty_124 = new Label(container, SWT.NONE);
		Label empty2_124 = new Label(container, SWT.NONE);
		Label newAddLabel_7 = new Label(container, SWT.NONE);
		newAddLabel_7.setText(MessageBundle.newadd);
		Label newAdd_7 = new Label(container, SWT.NONE);
		newAdd_7.setText(MessageBundle.newadd_7);
		
		Label empty_125 = new Label(container, SWT.NONE);
		Label empty2_125 = new Label(container, SWT.NONE);
		Label newChangeLabel_7 = new Label(container, SWT.NONE);
		newChangeLabel_7.setText(MessageBundle.newchange);
		Label newChange_7 = new Label(container, SWT.NONE);
		newChange_7.setText(MessageBundle.newchange_2);

		// 3.0.13 reads newadd_8 with newchange_1, so additions and changes keys are numbered
		// independently.
		Label empty_126 = new Label(container, SWT.NONE);
		Label empty2_126 = new Label(container, SWT.NONE);
		Label versionLabel_6 = new Label(container, SWT.NONE);
		versionLabel_6.setText(MessageBundle.programmversionlabel);
		Label version_6 = new Label(container, SWT.NONE);
		version_6.setText(" 3.0.13");

		Label empty_127 = new Label(container, SWT.NONE);
		Label empty2_127 = new Label(container, SWT.NONE);
		Label newAddLabel_6 = new Label(container, SWT.NONE);
		newAddLabel_6.setText(MessageBundle.newadd);
		Label newAdd_6 = new Label(container, SWT.NONE);
		newAdd_6.setText(MessageBundle.newadd_8);
		
		Label empty_128 = new Label(container, SWT.NONE);
		Label empty2_128 = new Label(container, SWT.NONE);
		Label newChangeLabel_6 = new Label(container, SWT.NONE);
		newChangeLabel_6.setText(MessageBundle.newchange);
		Label newChange_6 = new Label(container, SWT.NONE);
		newChange_6.setText(MessageBundle.newchange_1);
		
		Label empty_129 = new Label(container, SWT.NONE);
		Label empty2_129 = new Label(container, SWT.NONE);
		Label versionLabel_5 = new Label(container, SWT.NONE);
		versionLabel_5.setText(MessageBundle.programmversionlabel);
		Label version_5 = new Label(container, SWT.NONE);
		version_5.setText(" 3.0.12");

		Label empty_130 = new Label(container, SWT.NONE);
		Label empty2_130 = new Label(container, SWT.NONE);
		Label newAddLabel_5 = new Label(container, SWT.NONE);
		newAddLabel_5.setText(MessageBundle.newadd);
		Label newAdd_5 = new Label(container, SWT.NONE);
		newAdd_5.setText(MessageBundle.newadd_9);
		
		Label empty_131 = new Label(container, SWT.NONE);
		Label empty2_131 = new Label(container, SWT.NONE);
		Label newChangeLabel_5 = new Label(container, SWT.NONE);
		newChangeLabel_5.setText(MessageBundle.newchange);
		Label newChange_5 = new Label(container, SWT.NONE);
		newChange_5.setText(MessageBundle.newchange_9);
		
		// 3.0.11 uses suffix 11 for both rows, while the neighbouring versions 3.0.12 and 3.0.10
		// use 9 and 14.
		Label empty_132 = new Label(container, SWT.NONE);
		Label empty2_132 = new Label(container, SWT.NONE);
		Label versionLabel_4 = new Label(container, SWT.NONE);
		versionLabel_4.setText(MessageBundle.programmversionlabel);
		Label version_4 = new Label(container, SWT.NONE);
		version_4.setText(" 3.0.11");

		Label empty_133 = new Label(container, SWT.NONE);
		Label empty2_133 = new Label(container, SWT.NONE);
		Label newAddLabel_4 = new Label(container, SWT.NONE);
		newAddLabel_4.setText(MessageBundle.newadd);
		Label newAdd_4 = new Label(container, SWT.NONE);
		newAdd_4.setText(MessageBundle.newadd_11);
		
		Label empty_134 = new Label(container, SWT.NONE);
		Label empty2_134 = new Label(container, SWT.NONE);
		Label newChangeLabel_4 = new Label(container, SWT.NONE);
		newChangeLabel_4.setText(MessageBundle.newchange);
		Label newChange_4 = new Label(container, SWT.NONE);
		newChange_4.setText(MessageBundle.newchange_11);
		
		Label empty_135 = new Label(container, SWT.NONE);
		Label empty2_135 = new Label(container, SWT.NONE);
		Label versionLabel_3 = new Label(container, SWT.NONE);
		versionLabel_3.setText(MessageBundle.programmversionlabel);
		Label version_3 = new Label(container, SWT.NONE);
		version_3.setText(" 3.0.10");

		Label empty_136 = new Label(container, SWT.NONE);
		Label empty2_136 = new Label(container, SWT.NONE);
		Label newAddLabel_3 = new Label(container, SWT.NONE);
		newAddLabel_3.setText(MessageBundle.newadd);
		Label newAdd_3 = new Label(container, SWT.NONE);
		newAdd_3.setText(MessageBundle.newadd_14);
				
		Label empty_137 = new Label(container, SWT.NONE);
		Label empty2_137 = new Label(container, SWT.NONE);
		Label newChangeLabel_3 = new Label(container, SWT.NONE);
		newChangeLabel_3.setText(MessageBundle.newchange);
		Label newChange_3 = new Label(container, SWT.NONE);
		newChange_3.setText(MessageBundle.newchange_14);
		
		Label empty_138 = new Label(container, SWT.NONE);
		Label empty2_138 = new Label(container, SWT.NONE);
		Label versionLabel_2 = new Label(container, SWT.NONE);
		versionLabel_2.setText(MessageBundle.programmversionlabel);
		Label version_2 = new Label(container, SWT.NONE);
		version_2.setText(" 3.0.9");

		Label empty_139 = new Label(container, SWT.NONE);
		Label empty2_139 = new Label(container, SWT.NONE);
		Label newAddLabel_2 = new Label(container, SWT.NONE);
		newAddLabel_2.setText(MessageBundle.newadd);
		Label newAdd_2 = new Label(container, SWT.NONE);
		newAdd_2.setText(MessageBundle.newadd_13);

		Label empty_140 = new Label(container, SWT.NONE);
		Label empty2_140 = new Label(container, SWT.NONE);
		Label newChangeLabel_2 = new Label(container, SWT.NONE);
		newChangeLabel_2.setText(MessageBundle.newchange);
		Label newChange_2 = new Label(container, SWT.NONE);
		newChange_2.setText(MessageBundle.newchange_13);

		// 3.0.8 reads newadd_12, the underscore form, distinct from newadd12 used at 3.0.19.
		Label empty_141 = new Label(container, SWT.NONE);
		Label empty2_141 = new Label(container, SWT.NONE);
		Label versionLabel_1 = new Label(container, SWT.NONE);
		versionLabel_1.setText(MessageBundle.programmversionlabel);
		Label version_1 = new Label(container, SWT.NONE);
		version_1.setText(" 3.0.8");

		Label empty_142 = new Label(container, SWT.NONE);
		Label empty2_142 = new Label(container, SWT.NONE);
		Label newAddLabel_1 = new Label(container, SWT.NONE);
		newAddLabel_1.setText(MessageBundle.newadd);
		Label newAdd_1 = new Label(container, SWT.NONE);
		newAdd_1.setText(MessageBundle.newadd_12);
		
		Label empty_143 = new Label(container, SWT.NONE);
		Label empty2_143 = new Label(container, SWT.NONE);
		Label newChangeLabel_1 = new Label(container, SWT.NONE);
		newChangeLabel_1.setText(MessageBundle.newchange);
		Label newChange_1 = new Label(container, SWT.NONE);
		newChange_1.setText(MessageBundle.newchange_12);
		
		// 3.0.7 is the oldest entry and produces the last rows. A newer version belongs at the
		// top, before the 3.0.44 group, so the list stays newest-first.
		Label empty_144 = new Label(container, SWT.NONE);
		Label empty2_144 = new Label(container, SWT.NONE);
		Label versionLabel_0 = new Label(container, SWT.NONE);
		versionLabel_0.setText(MessageBundle.programmversionlabel);
		Label version_0 = new Label(container, SWT.NONE);
		version_0.setText(" 3.0.7");

		Label empty_145 = new Label(container, SWT.NONE);
		Label empty2_145 = new Label(container, SWT.NONE);
		Label newAddLabel_0 = new Label(container, SWT.NONE);
		newAddLabel_0.setText(MessageBundle.newadd);
		Label newAdd_0 = new Label(container, SWT.NONE);
		newAdd_0.setText(MessageBundle.newadd_10);
		
		Label empty_146 = new Label(container, SWT.NONE);
		Label empty2_146 = new Label(container, SWT.NONE);
		Label newChangeLabel_0 = new Label(container, SWT.NONE);
		newChangeLabel_0.setText(MessageBundle.newchange);
		Label newChange_0 = new Label(container, SWT.NONE);
		newChange_0.setText(MessageBundle.newchange_10);
		
		
		// Must run after every label is created: the minimum size is measured from the container's
		// current children, so rows added after this call would fall outside the scrollable range.
		// Both arguments are SWT.DEFAULT, so width and height come from the preferred size of all
		// 210 rows.
		sc.setMinSize(container.computeSize(SWT.DEFAULT, SWT.DEFAULT));
		
		// The scrolled composite is returned rather than area, because it is the control that
		// holds the history; area remains its parent in the dialog.
		return sc;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.dialogs.Dialog#isResizable()
	 */
	@Override
	protected boolean isResizable() {
		// Lets the user enlarge the window; the scroll bars cover the rest of the history whenever
		// the window is smaller than the content's minimum size.
		return true;
	}

	
	@Override
	protected void okPressed() {
		// Only delegates, so the base JFace behaviour applies: the return code becomes OK and the
		// dialog closes.
		super.okPressed();
	}
	
	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		// The base implementation creates the OK and Cancel buttons first, so getButton finds both
		// here.
		super.createButtonsForButtonBar(parent);
		Button okButton = getButton(IDialogConstants.OK_ID);
		// The hidden OK button is only made invisible, so under the button bar's GridLayout it may
		// still take its cell.
		okButton.setVisible(false);
		Button cancelButton = getButton(IDialogConstants.CANCEL_ID);
		// The remaining Cancel button is relabelled with the OK text. Closing through it therefore
		// gives the CANCEL return code even though it reads as OK.
		cancelButton.setText(MessageBundle.oklabel);
		// Recomputes the width hint for the new text, so a longer caption is not clipped by the
		// size worked out for the original label.
		setButtonLayoutData(cancelButton);
	}

}
