package ru.quarara.fss.common.custom;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.db.model.ResultSetFilterInfo;
import ru.quarara.fss.common.validators.Restrictor;
import ru.quarara.fss.eln.preferences.Prefs;

/**
 * Builds the row-count label and page navigation bar, and moves the filter's offset and limit when
 * the buttons are pressed.
 */
public class PaginationViewer {

  /**
   * Отображение количества строк
   */
  private Label rowCount;

  /**
   * Показать на странице
   */
  private Text  showText;

  /**
   * Кнопка изменения количества на одной странице
   */
  private Button  showBtn;

  /**
   * Кнопка перехода на начало. Заголовок кнопки <<
   */
  private Button  leftLeftBtn;
  
  /**
   * Кнопка перехода на предыдущую страницу. Заголовок кнопки <
   */
  private Button  leftBtn;
  
  /**
   * Кнопка перехода на следующую страницу. Заголовок кнопки >
   */
  private Button  rightBtn;
  
  /**
   * Кнопка перехода в конец. Заголовок кнопки >>
   */
  private Button  rightRightBtn;
  
  /**
   * Метка для номера текущей страницы
   */
  private Label pageLabelBeg;
  
  /**
   * Метка для общего количества страниц
   */
  private Label pageLabelEnd;

  /** 
   * Все данные для выборки 
   **/
  private final ResultSetFilterInfo filter;

  private final Composite parent;

  private final Composite pagePanel;

  /**
   * Вспомогательный класс для постраничного отображения
   * 
   * @param viewer
   *          Родительское представление
   * @param parentPanel
   *          Панель, на которой размещаются элементы постраничного отображения
   * @param property
   *          Настройка, хранящая значение поля "Показать на странице"
   */
  public PaginationViewer(final ITableViewer viewer, final Composite parentPanel, final Prefs.PropertyEnum property) {
    this.parent = parentPanel;
    this.parent.setLayout(new GridLayout(1, false));
    this.filter = viewer.getFilterInfo();
    // The stored page size is parsed without checks, so a non-numeric preference throws here; "30"
    // is the default.
    this.filter.setLimit(Integer.parseInt(Prefs.getProperty(property, "30"))); //$NON-NLS-1$

    
    // Метка с количеством строк
    rowCount = new Label(parent, SWT.NONE);
    GridData gdRowCount = new GridData(SWT.FILL, SWT.FILL, true, false);
    rowCount.setLayoutData(gdRowCount);
    
    // Панель для кнопок постраничной разбивки
    pagePanel = new Composite(parent, SWT.NONE);
    GridData gdPagePanel = new GridData(SWT.FILL, SWT.FILL, true, false);
    pagePanel.setLayoutData(gdPagePanel);
    // Fourteen columns, one for each control added to the panel below, in this order.
    GridLayout gl = new GridLayout(14, false);
    pagePanel.setLayout(gl);
    
    // Настройка навигации по страницам
    // Кнопка перехода на начало. Заголовок кнопки <<
    leftLeftBtn = new Button(pagePanel, SWT.NONE); 
    leftLeftBtn.setToolTipText(MessageBundle.View_addleftLeftBtn_toolTipText);
    leftLeftBtn.setText(" << "); //$NON-NLS-1$
    
    // Кнопка перехода на предыдущую страницу. Заголовок кнопки <
    leftBtn = new Button(pagePanel, SWT.NONE); 
    leftBtn.setToolTipText(MessageBundle.View_addleftBtn_toolTipText);
    leftBtn.setText(" < "); //$NON-NLS-1$
    
    Label separatorLeft = new Label(pagePanel, SWT.NULL);
    separatorLeft.setText(" | "); //$NON-NLS-1$
    
    // Заголовок для номера страницы
    Label pageLabel = new Label(pagePanel, SWT.NULL);
    pageLabel.setText(MessageBundle.View_addpageLabel);
    
    // Метка для номера текущей страницы.
    pageLabelBeg = new Label(pagePanel, SWT.NULL);
    GridData gd_pageLabelBeg = new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1);
    gd_pageLabelBeg.horizontalIndent = 10;
    pageLabelBeg.setLayoutData(gd_pageLabelBeg);
    
    // Разделитель страниц.
    Label separatorPageLabel = new Label(pagePanel, SWT.NULL);
    separatorPageLabel.setText(" / "); //$NON-NLS-1$
    
    // Метка для общего количества страниц.
    pageLabelEnd = new Label(pagePanel, SWT.NULL);
    GridData gd_pageLabelEnd = new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1);
    gd_pageLabelEnd.horizontalIndent = 10;
    pageLabelEnd.setLayoutData(gd_pageLabelEnd);
    
    Label separatorPage = new Label(pagePanel, SWT.NULL);
    separatorPage.setText(" | "); //$NON-NLS-1$
    
    // Кнопка перехода на следующую страницу. Заголовок кнопки >
    rightBtn = new Button(pagePanel, SWT.NONE);
    rightBtn.setToolTipText(MessageBundle.View_addrightBtn_toolTipText);
    rightBtn.setText(" > "); //$NON-NLS-1$
    
    // Кнопка перехода в конец. Заголовок кнопки >>
    rightRightBtn = new Button(pagePanel, SWT.NONE);
    rightRightBtn.setToolTipText(MessageBundle.View_addrightRightBtn_toolTipText);
    rightRightBtn.setText(" >> "); //$NON-NLS-1$
    
    Label separatorRight = new Label(pagePanel, SWT.NULL);
    separatorRight.setText(" | "); //$NON-NLS-1$
    
    showBtn = new Button(pagePanel, SWT.NONE);
    showBtn.setText(MessageBundle.show);

    showText = new Text(pagePanel, SWT.NONE);
    GridData gd_showText = new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1);
    gd_showText.widthHint = 30;
    showText.setLayoutData(gd_showText);
    showText.setToolTipText(MessageBundle.showtextmaxsize);
    showText.setText(Prefs.getProperty(property, "30"));  //$NON-NLS-1$
    // Arguments of the project Restrictor are kept as given.
    Restrictor.setLimit(showText, Restrictor.DIGITS, 3);
    
    showText.addModifyListener(new ModifyListener()
    {
      @Override
      public void modifyText(ModifyEvent e) 
      {
        String newText = ((Text) e.getSource()).getText();
        
        // Если текст не пустой
        if(newText != null && !newText.isEmpty())
        {
          // Values are clamped to 1..500; resetting the text fires this listener again with the
          // clamped value.
          if(Integer.parseInt(newText) == 0)
          {
            Logger.showInfo(MessageBundle.minValue + ": " + "1");
            
            showText.setText("1"); //$NON-NLS-1$
          }
          else if(Integer.parseInt(newText) > 500)
          {
            Logger.showInfo(MessageBundle.maxValue + ": " + "500");
            
            showText.setText("500"); //$NON-NLS-1$
          }
        }
      }
    });
    
    Label rowsOnPage = new Label(pagePanel, SWT.NULL);
    rowsOnPage.setText(MessageBundle.showrowsonpage);

    Listener showActionListener = new Listener() {
      public void handleEvent(final Event event) {
    	if(showText.getText() != null && !showText.getText().isEmpty())
    	{
	      // Parsing normalizes the text, for example "07" is stored as "7".
	      Integer limit = Integer.parseInt(showText.getText());
	      showText.setText(limit.toString());
	      Prefs.setProperty(property, limit.toString());
    	}
    	else
    	{
    		// An empty field falls back to the default page size of 30.
    		Prefs.setProperty(property, "30");
    		showText.setText("30");
    	}
    	// Настройка размера страниц
        filter.setLimit(Integer.parseInt( Prefs.getProperty(property, "30")));
        // Номер записи, с которой начинается выборка с сервера
        filter.setOffset(0);
        viewer.update();
      }
    };

    Listener leftLeftBtnActionListener = new Listener() {
      public void handleEvent(final Event event) {
        filter.setOffset(0);
        viewer.update();
      }
    };

    Listener leftBtnActionListener = new Listener() {
      public void handleEvent(final Event event) {
    	// Not clamped here; the button is disabled on the first page by updatePaginationView.
    	filter.setOffset(filter.getOffset() - filter.getLimit());
        viewer.update();
      }
    };

    Listener rightBtnActionListener = new Listener() {
      public void handleEvent(final Event event) {
    	filter.setOffset(filter.getOffset() + filter.getLimit());
        viewer.update();
      }
    };

    Listener rightRightBtnActionListener = new Listener() {
      public void handleEvent(final Event event) {
    	
    	// количество записей отображаемых на 1 странице
    	int limit = filter.getLimit();
    	// общее количество записей
    	int total = filter.getTotalCount();
    	
        // Offset of the last page: total 95, limit 30 gives 90; total 90 gives 60. A limit of 0
        // would divide by zero, and total 0 gives a negative offset.
        filter.setOffset(total % limit == 0 ? total - limit : total/limit * limit);
        
        viewer.update();
      }
    };

    showBtn.addListener(SWT.Selection, showActionListener);
    leftLeftBtn.addListener(SWT.Selection, leftLeftBtnActionListener);
    leftBtn.addListener(SWT.Selection, leftBtnActionListener);
    rightBtn.addListener(SWT.Selection, rightBtnActionListener);
    rightRightBtn.addListener(SWT.Selection, rightRightBtnActionListener); 
    
  }

  /**
   * Метод обновления количества строк таблицы
   */
  public void updateRowCount() 
  {
    rowCount.setText(MessageBundle.totallabel + filter.getTotalCount());
    parent.layout();
  }

  /**
   * Метод обновления номеров страниц
   */
  public void updatePaginationView()
  {
	// Must be called after each update so button states and page labels follow the filter.
	int offset = filter.getOffset();
	
	int limit = filter.getLimit();
	
	int total = filter.getTotalCount();
	
    leftLeftBtn.setEnabled(offset != 0);
    leftBtn.setEnabled(offset != 0);
    // Forward buttons are enabled only if records remain past the current page.
    rightBtn.setEnabled((offset + limit) < filter.getTotalCount());
    rightRightBtn.setEnabled((offset + limit) < filter.getTotalCount());
    pageLabelBeg.setText(String.valueOf(offset/limit + 1));
    // Page count rounds up, for example 95 of 30 gives 4; an empty result still shows one page.
    pageLabelEnd.setText(String.valueOf(total == 0 ? 1 : total/limit + (total % limit == 0 ? 0 : 1)));
    pagePanel.layout();
  }

}
