/*
 * Shows a print preview: a toolbar with exit, back and print buttons above an embedded browser
 * that fills the rest of the part. postConstruct builds the widgets and creates a PrintController,
 * linking it back to this view; the back and print buttons get their listeners from that
 * controller. The browser and the last loaded path sit in static fields, so the static setURL can
 * load a page into whichever instance was built last, but only after postConstruct has run.
 */
package ru.quarara.fss.eln.parts.fcelndatahistory.card;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;
import javax.inject.Inject;

import org.eclipse.e4.ui.di.Focus;
import org.eclipse.e4.ui.di.Persist;
import org.eclipse.swt.SWT;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.eclipse.wb.swt.ResourceManager;

import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.eln.parts.common.PartToolbar;

public class PrintView
{
	/**
	 * Static and shared by all instances: each postConstruct replaces it, and setURL always
	 * targets the most recent one.
	 */
	static Browser browser;
	/**
	 * Holds the path last passed to setURL.
	 */
	static String filePath;

	private PrintController controller = null;

	@Inject
	public PrintView() { }

	@PostConstruct
	public void postConstruct(final Composite parent)
	{
		// The controller must exist before the toolbar is built, because the back and print
		// listeners come from it.
		controller = new PrintController();
		controller.setView(this);

		FillLayout fl = new FillLayout(SWT.VERTICAL);
		// FillLayout makes the single child composite take the whole parent area.
		parent.setLayout(fl);

		Composite composite = new Composite(parent, SWT.NONE);
		// One column: the toolbar sits in the first row and the browser in the second.
		composite.setLayout(new GridLayout(1, false));

		ToolBar toolBar = new ToolBar(composite, SWT.FLAT | SWT.RIGHT);
		// Grabs extra width but not height, so the toolbar keeps its natural height and the
		// browser gets the remaining space.
		toolBar.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, true, false, 1, 1));

		ToolItem exitToolItem = new ToolItem(toolBar, SWT.NONE);
		exitToolItem.setToolTipText(MessageBundle.exittoolitemlabel);
		exitToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/home.png"));
		exitToolItem.addListener(SWT.Selection, PartToolbar.exitToolItemListener(ru.quarara.fss.eln.parts.fcelndatahistory.table.View.class));

		new ToolItem(toolBar, SWT.SEPARATOR);

		ToolItem backToolItem = new ToolItem(toolBar, SWT.NONE);
		backToolItem.setToolTipText(MessageBundle.backtolnlabel);
		backToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/page_go.png"));
		backToolItem.setText(MessageBundle.backtolnlabel);
		backToolItem.addListener(SWT.Selection, controller.backToolItemListener());

		new ToolItem(toolBar, SWT.SEPARATOR);

		ToolItem printToolItem = new ToolItem(toolBar, SWT.NONE);
		printToolItem.setToolTipText(MessageBundle.printtoolitemlabel);
		printToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/printer.png"));
		printToolItem.setText(MessageBundle.printtoolitemlabel);
		printToolItem.addListener(SWT.Selection, controller.printToolItemListener());

		browser = new Browser(composite, SWT.NONE);
		// Fills and grabs both directions, so the browser takes all space left below the toolbar.
		browser.setLayoutData(new GridData(GridData.FILL, GridData.FILL, true, true, 1, 1));

	}

	/**
	 * Throws NullPointerException if no instance has run postConstruct yet, since browser is still
	 * null.
	 */
	public static void setURL(String path)
	{
		filePath = path;
		browser.setUrl(path);
		// Reloads the browser after the URL is set.
		browser.refresh();
	}

	@PreDestroy
	public void preDestroy()
	{

	}

	@Focus
	public void onFocus()
	{

	}

    @Persist
    public void save() {

    }
}
