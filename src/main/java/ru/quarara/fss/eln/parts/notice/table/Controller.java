/*
 * Drives the notice table part: it loads notices through FcNoticeDAO, feeds them to a JFace table
 * viewer and reacts to sorting, selection, double-click and toolbar clicks. One shared instance
 * holds the query filter and sort state, while the static fields view and currentRow let the
 * static OSGi event handlers reach the table and the picked notice. A double-click stores the row
 * in currentRow and posts an edit event; the edit handler then opens the card part that matches
 * the notice type, or a message dialog when the notice has no number. Other handlers delete the
 * selected notices with their attachments, reload the list, or export the loaded rows to an .xlsx
 * file. setView must run before load or any handler that reads view.viewer.
 */
package ru.quarara.fss.eln.parts.notice.table;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerComparator;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.osgi.service.event.Event;
import org.osgi.service.event.EventAdmin;
import org.osgi.service.event.EventHandler;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.ProjectDefaults;
import ru.quarara.fss.common.db.control.FcAttachmentDAO;
import ru.quarara.fss.common.db.control.FcNoticeDAO;
import ru.quarara.fss.common.db.control.FcNoticeN33DAO;
import ru.quarara.fss.common.db.model.FcAttachment;
import ru.quarara.fss.common.db.model.FcNotice;
import ru.quarara.fss.common.db.model.FcNoticeN33;
import ru.quarara.fss.common.db.model.ResultSetFilterInfo;
import ru.quarara.fss.common.db.model.SortDirection;
import ru.quarara.fss.common.db.model.SortInfo;
import ru.quarara.fss.eln.Activator;
import ru.quarara.fss.eln.E4LifeCycle;
import ru.quarara.fss.eln.dialogs.GetCountMessagesDialog;
import ru.quarara.fss.eln.dialogs.GetMessagesDialog;
import ru.quarara.fss.eln.menu.MenuManager;
import ru.quarara.fss.eln.parts.fcelndatahistory.card.Model;

public class Controller {
	
	/**
	 * Shared instance from getInstance; the static handlers reload the table through it.
	 */
	private static Controller instance;

	/**
	 * Static so the static event handlers can reach the table; it is set by setView, which must
	 * run before load or any handler reading view.viewer.
	 */
	private static View view;
	
	/**
	 * Notice last picked in the table. It starts as an empty FcNotice, the selection and
	 * double-click listeners replace it, and deleteEvent sets it to null.
	 */
	private static FcNotice currentRow = new FcNotice();

	/**
	 * Query filter passed to both the DAO count and select calls in load. The constructor gives it
	 * a single sort, dateUpdate descending, and load writes the total row count back into it.
	 */
	private final ResultSetFilterInfo filterInfo;
	/**
	 * Read by TableViewerComparator at compare time and changed by header clicks; it starts on the
	 * dateUpdate column, descending (SWT.DOWN).
	 */
	int sortColumnIndex = View.COLUMN_CONFIG.dateUpdate.ordinal();
	int sortDirection = SWT.DOWN;

	private TableViewerComparator sorter;
	
	private Controller() {
		filterInfo = new ResultSetFilterInfo();
		filterInfo.setSorts(new ArrayList<SortInfo>());
		filterInfo.getSorts().add(new SortInfo(View.COLUMN_CONFIG.dateUpdate.name(), SortDirection.DESC));
	}

	public static Controller getInstance() {
		if (instance == null) {
			instance = new Controller();
		}
		return instance;
	}
	
	/**
	 * Created on the first call and reused afterwards, so every caller gets the same comparator,
	 * which reads this controller's sort fields.
	 */
	TableViewerComparator getSorter() {
		if (sorter == null) {
			sorter = new TableViewerComparator();
		}
		return sorter;
	}
	
	/**
	 * Stored in the static field, so the static handlers also use the view set here.
	 */
	void setView(View view) {
		Controller.view = view;
	}

	public ResultSetFilterInfo getFilterInfo() {
		return filterInfo;
	}

	/**
	 * Never returns null: when currentRow is null, as right after a delete, callers get a fresh
	 * empty FcNotice with unset fields.
	 */
	public static FcNotice getCurrentRow() {
		return currentRow == null ? new FcNotice() : currentRow;
	}

	public static void setCurrentRow(FcNotice currentRow) {
		Controller.currentRow = currentRow;
	}

	/**
	 * Accepts a List of FcNotice as viewer input, as load passes it; any other input gives an
	 * empty array and so an empty table.
	 */
	class FcLnRequestContentProvider implements IStructuredContentProvider {
		@Override
		public Object[] getElements(Object inputElement) {
			if (inputElement instanceof List<?>) {
				List<FcNotice> models = (List<FcNotice>) inputElement;
				return models.toArray();
			}
			return new Object[0];
		}

		@Override
		public void dispose() {
		}

		@Override
		public void inputChanged(Viewer viewer, Object oldInput,
				Object newInput) {
		}
	}

	class FcLnRequestLabelProvider extends LabelProvider implements ITableLabelProvider {
		@Override
		public Image getColumnImage(Object element, int columnIndex) {
			return null;
		}

		@Override
		public String getColumnText(Object element, int columnIndex) {
			if (!(element instanceof FcNotice)) {
				return "";
			}
			FcNotice model = (FcNotice)element;
			// Columns are 0 notice date, 1 number, 2 insurer registration number, 3 change date, 4
			// type. A null field or an exception from formatting leaves the cell text empty.
			switch (columnIndex) {
			case 0: 
				String dateIssued = "";
				try {	
					dateIssued = ProjectDefaults.DATE_FORMAT.format(model.getNoticeDate());
				} catch (Exception e) {
				}
				return dateIssued;
			case 1:
				String num = "";
				if (model.getNoticeNum() != null)
					num = model.getNoticeNum().toString();
				return num;
			case 2: 
				String insurer = "";
				if (model.getInsRegnum() != null)
					insurer = model.getInsRegnum();
				return insurer;
			case 3:
				// Shows dateUpdate, falling back to dateInsert for a notice that was never
				// updated; with both null the cell stays empty.
				String dateChange = "";
				try {
					if (model.getDateUpdate() != null) {
						dateChange = ProjectDefaults.DATE_FORMAT.format(model.getDateUpdate());
					} else if (model.getDateInsert() != null) {
						dateChange = ProjectDefaults.DATE_FORMAT.format(model.getDateInsert());
					}
				} catch(Exception e) {
					e.printStackTrace();
				}
				return dateChange;
			case 4:
				String type = "";
				if (model.getTypeNotice() != null)
					type = model.getTypeNotice().toString();
				return type;
			default: 
				return "";
			}
		}
	}	
	
	SelectionAdapter getSelectionAdapter(final TableColumn column, final int index) {
		SelectionAdapter selectionAdapter = new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Clicking the sorted column again flips the direction, and another column starts
				// descending. For example, column 3 DOWN becomes column 3 UP, and a later click on
				// column 1 gives column 1 DOWN.
				if (sortColumnIndex == index) {
					sortDirection = sortDirection == SWT.DOWN ? SWT.UP : SWT.DOWN;
				} else {
					sortColumnIndex = index;
					sortDirection = SWT.DOWN;
				}
				// load queries with filterInfo, whose sort list this adapter leaves unchanged;
				// only the comparator reads the new column and direction.
				load();
			}
		};
		return selectionAdapter;
	}	

	ISelectionChangedListener getListener() {
		return new ISelectionChangedListener() {
			public void selectionChanged(SelectionChangedEvent event) {
				IStructuredSelection selection = (IStructuredSelection) event.getSelection();
		         // Only a single selected row with an id updates currentRow; a multi-selection or
		         // a row without an id keeps the previous one.
		         if (selection.size() == 1 && ((FcNotice)selection.getFirstElement()).getId() != null) {
		             setCurrentRow((FcNotice)selection.getFirstElement());
		           } 
			}
		};
	}

	IDoubleClickListener getDoubleClickListener() {

		return new IDoubleClickListener() {
			@Override
			public void doubleClick(DoubleClickEvent event) {
				IStructuredSelection selection = (IStructuredSelection) event.getSelection();
				if (selection.size() == 1 && ((FcNotice)selection.getFirstElement()).getId() != null) {
		             setCurrentRow((FcNotice)selection.getFirstElement());
					if (currentRow != null) {
						BundleContext ctx = Activator.getContext();
						ServiceReference<EventAdmin> ref = ctx.getServiceReference(EventAdmin.class);
						EventAdmin eventAdmin = ctx.getService(ref);
						
						Map<String,Object> properties = new HashMap<String,Object>();
						
						// The topic is the view's class name, lowercased with dots turned into
						// underscores, plus "/editEvent"; a class named a.b.View gives
						// a_b_view/editEvent.
						Event eventEdit = new Event(view.getClass().getName().toLowerCase().replace('.', '_')+"/editEvent", properties);
						// sendEvent delivers synchronously. The properties map is empty, so
						// receivers must read the row from currentRow.
						eventAdmin.sendEvent(eventEdit);
					}
		         } 
			}
		};	
	}
	
	public static EventHandler editEvent(final IEventBroker eventBroker) {
		return new EventHandler() {
			public void handleEvent(Event event) {
				
				String fcelndatahistoryCard = ru.quarara.fss.eln.parts.notice.card.View.class.getName();
				String fcelndatahistoryCard1010 = ru.quarara.fss.eln.parts.notice.card1010.View.class.getName();
				String fcelndatahistoryCard32 = ru.quarara.fss.eln.parts.notice.card32.View.class.getName();
				FcNotice currentRow = getCurrentRow();
				// getCurrentRow never yields null, so in practice this guard hinges on the table
				// having a selected row.
				if (currentRow == null || view.viewer.getTable().getSelectionCount() == 0) {
					Logger.showError(MessageBundle.errornocurrentln);
					return;
				}
				// A notice without a number goes to the else branch and opens the messages dialog
				// instead of a card.
				if (currentRow.getNoticeNum() != null) {
					// A type that is present and not "10" picks a specific card: 1010, 32, or 34
					// through its parents. Any other type matches no branch and nothing opens.
					if (currentRow.getTypeNotice() != null && !currentRow.getTypeNotice().isEmpty() && !currentRow.getTypeNotice().equals("10")) {
						if (currentRow.getTypeNotice().equals("1010")) {
							Logger.log("##################### ", "Notice 1010");
							// Each card branch follows the same order: switch the part, set the
							// card's row, enable its fields, bind values, refresh the menu under
							// the part id plus "_Open", then load the card's tables.
							E4LifeCycle.changeParts(E4LifeCycle.getPartService(), fcelndatahistoryCard1010);
							ru.quarara.fss.eln.parts.notice.card1010.Controller.setCurrentRow(currentRow);
							ru.quarara.fss.eln.parts.notice.card1010.Controller.setAllFieldsEnabled();
							ru.quarara.fss.eln.parts.notice.card1010.Controller.bindValues();
							MenuManager.refresh(fcelndatahistoryCard1010+"_Open", eventBroker);
							ru.quarara.fss.eln.parts.notice.card1010.table.Controller.load();
						} else if (currentRow.getTypeNotice().equals("32")) {
							Logger.log("##################### ", "Notice 32");
							E4LifeCycle.changeParts(E4LifeCycle.getPartService(), fcelndatahistoryCard32);
							ru.quarara.fss.eln.parts.notice.card32.Controller.setCurrentRow(currentRow);
							ru.quarara.fss.eln.parts.notice.card32.Controller.setAllFieldsEnabled();
							ru.quarara.fss.eln.parts.notice.card32.Controller.bindValues();
							MenuManager.refresh(fcelndatahistoryCard32+"_Open", eventBroker);
							ru.quarara.fss.eln.parts.notice.card32.table.Controller.load();
							// A 32 card loads its own table and then its 33 and 34 entries.
							ru.quarara.fss.eln.parts.notice.card32.table.Controller.load33and34();
						} else if (currentRow.getTypeNotice().equals("34")) {
							Logger.log("##################### ", "Notice 34");
							// Notice 34 is opened through its parent 33 notice in the card of the root 32 notice
							if (currentRow.getParentUuid() != null && !currentRow.getParentUuid().isEmpty()) {
								// Resolves two levels: the parentUuid of the 34 names a 33 notice,
								// and the parentUuid of that 33 names the root FcNotice opened in
								// the 32 card. A missing record or empty uuid at either step ends
								// quietly.
								FcNoticeN33DAO daoNote33 = new FcNoticeN33DAO();
								FcNoticeN33 note33 = daoNote33.findByUuid(currentRow.getParentUuid());
								if (note33 != null && note33.getParentUuid() != null && !note33.getParentUuid().isEmpty()) {
									FcNoticeDAO daoNote = new FcNoticeDAO();
									FcNotice note = daoNote.findByUuid(note33.getParentUuid());
									if (note != null) {	
										E4LifeCycle.changeParts(E4LifeCycle.getPartService(), fcelndatahistoryCard32);
										ru.quarara.fss.eln.parts.notice.card32.Controller.setCurrentRow(note);
										ru.quarara.fss.eln.parts.notice.card32.Controller.setAllFieldsEnabled();
										ru.quarara.fss.eln.parts.notice.card32.Controller.bindValues();
										MenuManager.refresh(fcelndatahistoryCard32+"_Open", eventBroker);
										ru.quarara.fss.eln.parts.notice.card32.table.Controller.load();
										ru.quarara.fss.eln.parts.notice.card32.table.Controller.load33and34();
									}
								}
							}
						}
					} else {
						Logger.log("##################### ", "Notice 10");
						// Reached when the type is null, empty or "10"; the base card opens
						// without any table load.
						E4LifeCycle.changeParts(E4LifeCycle.getPartService(), fcelndatahistoryCard);
						ru.quarara.fss.eln.parts.notice.card.Controller.setCurrentRow(currentRow);
						ru.quarara.fss.eln.parts.notice.card.Controller.setAllFieldsEnabled();
						ru.quarara.fss.eln.parts.notice.card.Controller.bindValues();
						MenuManager.refresh(fcelndatahistoryCard+"_Open", eventBroker);
					}
				} else {
					Shell shell = new Shell();
					GetMessagesDialog dialog = new GetMessagesDialog(shell, currentRow.getInsRegnum(), currentRow.getUuid(), false);
					dialog.create();
					// The list is reloaded only when the dialog closes with OK.
					if (dialog.open() == Dialog.OK) {
						Controller.getInstance().load();
					}
				}

			}
		};	
	}
		
	public static EventHandler deleteEvent(final IEventBroker eventBroker) {
		return new EventHandler() {
			public void handleEvent(Event event) {

				Shell shell = new Shell();
				MessageBox alertMessageBox = new MessageBox(shell.getShell(), SWT.YES | SWT.NO | SWT.ICON_INFORMATION);
				alertMessageBox.setText(MessageBundle.messagelabel);

				List<FcNotice> fedhData = new ArrayList<FcNotice>(); 
				
				// Rows whose TableItem carries no data are skipped, so the count used for the
				// confirmation text counts only notices.
				for (TableItem item : view.viewer.getTable().getSelection()) {
					if (item.getData() != null) {
						fedhData.add((FcNotice)item.getData());
					}
				}
				
				if (fedhData.size() == 0) {
					Logger.showError(MessageBundle.errornocurrentreq);
					return;
				} else if (fedhData.size() == 1) {
					// One notice gets the single-delete question, several get the bulk message.
					alertMessageBox.setMessage(MessageBundle.messageconfirmdelete+"?");
				} else {
					alertMessageBox.setMessage(MessageBundle.messageconfirmlogdelete);
				}

				int buttonId = alertMessageBox.open();
				switch (buttonId) {
				case SWT.YES:
					FcNoticeDAO dao = new FcNoticeDAO();
					for (int i=0; i < fedhData.size(); i++) {
						// Notices without an id are skipped. For the others, attachments found by
						// the notice id are deleted first, then the notice itself.
						if (fedhData.get(i).getId() != null) {
							FcAttachmentDAO daoAtt = new FcAttachmentDAO();
							if (daoAtt.findByNoticeId(fedhData.get(i).getId()).size() > 0) {
								 List<FcAttachment> list = daoAtt.findByNoticeId(fedhData.get(i).getId());
								 for (int m=0; m < list.size(); m++ ) {
									 daoAtt.delete(list.get(m));
								 }
							}
							dao.delete(fedhData.get(i));
						}
					}
					// The old selection no longer exists, so currentRow is cleared before the
					// reload; getCurrentRow then returns an empty notice.
					currentRow =null;
					getInstance().load();
					break;
				default:
					break;
				}

			}
		};
	}
	
	public static EventHandler refreshEvent(final IEventBroker eventBroker) {
		return new EventHandler() {
			public void handleEvent(Event event) {
				getInstance().load();
			}
		};
	}	
	
	/**
	 * The count runs before select with the same filter, so the total stored in filterInfo matches
	 * the query. The rows go into Model, which exportEvent reads later, and then into the viewer.
	 */
	public void load() {
		FcNoticeDAO dao = new FcNoticeDAO();
		filterInfo.setTotalCount(dao.count(filterInfo));
		Model.setFcNotice(dao.select(filterInfo));
		view.viewer.setInput(Model.getFcNotice());
		view.refresh();
	}
	
	public static EventHandler exportEvent(final IEventBroker eventBroker) {
		return new EventHandler() {
			public void handleEvent(Event event) {

		    // The workbook is built in memory first, and the file dialog opens only afterwards.
		    XSSFWorkbook workbook = new XSSFWorkbook();
	 
		    try {
			    XSSFSheet sheet = workbook.createSheet(MessageBundle.returnNumberTitle);
		    	
		    	int i=0;
		    	int j=-1;

		        // Row 0 is the header; j starts at -1 and is incremented before each cell, so
		        // headers land in columns 0 to 4.
		        Row header = sheet.createRow(i);
		 
		    	j++;
		        Cell header1 = header.createCell(j);
		        header1.setCellValue(MessageBundle.arm_sv_m_noticeDate);
		        
		    	j++;
		        Cell header2 = header.createCell(j);
		        header2.setCellValue(MessageBundle.arm_sv_m_noticeNumber);

		    	j++;
		        Cell header3 = header.createCell(j);
		        header3.setCellValue(MessageBundle.regnumlabel);
		        
		    	// The fourth export column is the tof code, unlike the fourth table column, which
		    	// shows the number's insurer column order but not the type.
		    	j++;
		        Cell header6 = header.createCell(j);
		        header6.setCellValue(MessageBundle.toflabel);
		        
		    	j++;
		        Cell header7 = header.createCell(j);
		        header7.setCellValue(MessageBundle.changedtlabel);
		        
		    	// Exports the rows from the last load in their loaded order, not in the viewer's
		    	// current sort; the first notice goes to row 1.
		    	for (FcNotice data : Model.getFcNotice()) {
			    	i++;
		            Row row = sheet.createRow(i);
		    
		            j = -1;
			    	j++;
		            Cell cell1 = row.createCell(j);
		            String lnDate = "";
		            if (data.getNoticeDate() != null) {
		            	lnDate = ProjectDefaults.DATE_FORMAT.format(data.getNoticeDate());
		            }
		            cell1.setCellValue(lnDate);

			    	j++;
		            Cell cell2 = row.createCell(j);
		            String num = "";
		            if (data.getNoticeNum() != null) {
		            	num = data.getNoticeNum().toString();
		            }
		            cell2.setCellValue(num);
		            
			    	j++;
		            Cell cell3 = row.createCell(j);
		            String empl = "";
		            if (data.getInsRegnum() != null) {
		            	empl = data.getInsRegnum();
		            }
		            cell3.setCellValue(empl);
		            
			    	j++;
			        Cell cell6 = row.createCell(j);
		            String tof = "";
		            if (data.getTofCode() != null) {
		            	tof = data.getTofCode();
		            }
			        cell6.setCellValue(tof);
			        
			        // Uses DATETIME_FORMAT with no dateInsert fallback; a notice without
			        // dateUpdate gets a blank cell in this column.
			        String changeDate = "";
			    	j++;
			        Cell cell7 = row.createCell(j);
		            if (data.getDateUpdate() != null) {
		            	changeDate = ProjectDefaults.DATETIME_FORMAT.format(data.getDateUpdate());
				        cell7.setCellValue(changeDate);
		            }
		    	}
		        
				Shell shell = new Shell();
				FileDialog dialog = new FileDialog(shell, SWT.SAVE);
			    dialog.setFilterNames(new String[] { MessageBundle.excelfiles });
			    dialog.setFilterExtensions(new String[] { "*.xlsx" });
			    dialog.setFileName(MessageBundle.returnNumberTitle);
			    String filename = dialog.open();
			    // A cancelled dialog returns null, and nothing is written.
			    if (filename != null) {
			    	FileOutputStream outputStream = new FileOutputStream(filename);
			    	workbook.write(outputStream);
			    	outputStream.close();
			    	workbook.close();
			    }
		    } catch (FileNotFoundException e) {
		        e.printStackTrace();
		        Logger.showError(e.toString());
		    } catch (IOException e) {
		        e.printStackTrace();
		        Logger.showError(e.toString());
		    }
			}
		};
	}
	
	Listener getCodeToolItemListener() {
		return new Listener() {
            public void handleEvent(org.eclipse.swt.widgets.Event event) {
            	
				TableItem selection[] = view.viewer.getTable().getSelection();
				// Requires one or two selected rows. The dialog then uses currentRow, the last
				// single row picked with an id, rather than reading the selection again.
				if (selection.length == 0) {
					Logger.showError(MessageBundle.selectrsfornocancelmessage);
					return;
				} else if (selection.length > 2) {
					Logger.showError(MessageBundle.sendchecktitle);
					return;
				}
				
				FcNotice currentRow = getCurrentRow();
            	
				Shell shell = new Shell();
				GetMessagesDialog dialog = new GetMessagesDialog(shell, currentRow.getInsRegnum(), currentRow.getUuid(), false);
				dialog.create();
				if (dialog.open() == Dialog.OK) {
					Controller.getInstance().load();
				}
            	
            }
		};
	}	
	
	Listener getToolItemListener() {
		return new Listener() {
            public void handleEvent(org.eclipse.swt.widgets.Event event) {

            	new FcNoticeDAO();
            	// передаются 2 пустых значения
				Shell shell = new Shell();
				// Opens the count dialog with an empty string, null and true; OK triggers a
				// reload.
				GetCountMessagesDialog dialog = new GetCountMessagesDialog(shell,"",null, true);
				dialog.create();
				if (dialog.open() == Dialog.OK) {
					Controller.getInstance().load();
				}
            }
		};
	}	

	
	/**
	 * Reads the file as text line by line, joins the lines with "\n", trims the whole text and
	 * encodes it with the platform default charset. For example, a file "a\r\nb\r\n" becomes
	 * "a\nb", which is 3 bytes.
	 */
	public static byte[] convertFileContentToBlob(String filePath) throws IOException {
		byte[] fileContent = null;
		StringBuffer fileContentStr = new StringBuffer("");
		BufferedReader reader = null;
		try {
		  reader = new BufferedReader(new FileReader(filePath));
		  String line = null;
		  while ((line = reader.readLine()) != null) {
			  fileContentStr.append(line).append("\n");
		  }
		  fileContent = fileContentStr.toString().trim().getBytes();
		} catch (IOException e) {
		  // Any read failure is rethrown as an IOException carrying the original message; the
		  // finally block still closes the reader.
		  throw new IOException("Unable to convert file to byte array. " + e.getMessage());
		} finally {
		  if (reader != null) reader.close();
		}
		return fileContent;
	}		

	public Listener errorsToolItemListener() {
		return new Listener() {
			public void handleEvent(org.eclipse.swt.widgets.Event event) {
				String filelnlpuregistererrtableId = ru.quarara.fss.eln.parts.filelnlpuregistererr.table.View.class.getName();
				// Switches to the error table part and clears its current Ln with null before
				// refreshing the menu under the part id plus "_Open".
				E4LifeCycle.changeParts(E4LifeCycle.getPartService(), filelnlpuregistererrtableId);
				ru.quarara.fss.eln.parts.filelnlpuregistererr.table.View.setCurrentLn(null);
				MenuManager.refresh(filelnlpuregistererrtableId + "_Open", E4LifeCycle.getEventBroker());
			}	
		};
	}

	//TABLE SORTER 
	public class TableViewerComparator extends ViewerComparator {

		/**
		 * Orders rows by the column in sortColumnIndex, read at compare time, so a header click
		 * only needs a refresh to re-sort. On column 1 or 2 a null or empty value sorts below any
		 * non-empty one and empty values count as equal; on columns 0, 3
		 * and 4 a null on either side counts as equal.
		 */
		@Override
		public int compare(Viewer viewer, Object o1, Object o2) {

			// Assumes the viewer holds only FcNotice elements; any other element would fail this
			// cast.
			FcNotice ln1 = (FcNotice)o1;
			FcNotice ln2 = (FcNotice)o2;
			
	        int rc = 0;
			
			switch (sortColumnIndex) {
	        case 0: // Дата запроса СВ
	        	if (ln1.getNoticeDate() != null && ln2.getNoticeDate() != null) 
	        		rc = ln1.getNoticeDate().compareTo(ln2.getNoticeDate());
	        	else 
	        		rc = 0;
	            break;
	        case 1: // Номер запроса СВ
	        	// When either side is null or empty, Boolean.compare(empty2, empty1) decides the
	        	// order. An empty ln1 against a filled ln2 gives compare(false, true) = -1, so the
	        	// empty value sorts first before any direction flip.
	        	if (ln1.getNoticeNum() != null && !ln1.getNoticeNum().equals("") && ln2.getNoticeNum() != null && !ln2.getNoticeNum().equals(""))
	        		rc = ln1.getNoticeNum().compareTo(ln2.getNoticeNum());
	        	else 
	        		rc = Boolean.compare(ln2.getNoticeNum() == null || ln2.getNoticeNum().equals(""), ln1.getNoticeNum() == null || ln1.getNoticeNum().equals(""));
	            break;
	        case 2: // Номер страхователя
	        	if (ln1.getInsRegnum() != null && !ln1.getInsRegnum().equals("") && ln2.getInsRegnum() != null && !ln2.getInsRegnum().equals(""))
	        		rc = ln1.getInsRegnum().compareTo(ln2.getInsRegnum());
	        	else 
	        		rc = Boolean.compare(ln2.getInsRegnum() == null || ln2.getInsRegnum().equals(""), ln1.getInsRegnum() == null || ln1.getInsRegnum().equals(""));
	            break;
	        case 3: // Дата изменения
	        	if (ln1.getDateUpdate() != null && ln2.getDateUpdate() != null) 
	        		rc = ln1.getDateUpdate().compareTo(ln2.getDateUpdate());
	        	else 
	        		rc = 0;
	            break;
	        case 4: // Тип СВ
	        	if (ln1.getTypeNotice() != null && ln2.getTypeNotice() != null) 
	        		rc = ln1.getTypeNotice().compareTo(ln2.getTypeNotice());
	        	else 
	        		rc = 0;
	            break;
	        default:
	            rc = 0;
	        } 
			// Results are computed ascending and negated for SWT.DOWN. A -1 becomes 1, so the
			// larger value comes first; equal values (0) stay unchanged.
			if (sortDirection == SWT.DOWN) {
				rc = -rc;
			}
	        return rc;
		}
	}
}
