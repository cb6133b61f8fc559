package ru.quarara.fss.eln.wsreq.client.async.receiver;

import java.net.ConnectException;
import java.net.NoRouteToHostException;

import org.apache.axis.AxisFault;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Text;

import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.db.control.FcRequestsDAO;
import ru.quarara.fss.common.db.model.FcRequests;
import ru.quarara.fss.common.network.ConnectionChecker;
import ru.quarara.fss.common.network.ConnectionInterruptedListener;
import ru.quarara.fss.eln.ws.client.RequestContainer;

/**
 * Класс для реализации асинхронного получения данных
 */
public abstract class AsyncReceiver implements ConnectionInterruptedListener {
	// индикатор завершенной операции, сигнализирует о статусе завершения ("успешно", "ошибочно")
	protected static final int RESPONSE_SUCCESS = 1;
	protected static final int RESPONSE_ERORR   = 0;
	protected static final int RESPONSE_WARN    = 2;
	
	protected static final String ERR_404 = "(404)Not Found";
	
	// индикатор прогресса выполнения
	private ProgressBar progressBar;
	// текстовое поле вывода
	private Text messageContainer;
	
	// хранилище данных о запросе
	protected FcRequestsDAO requestDAO = new FcRequestsDAO();
	
	protected ConnectionChecker checker;
	
	protected boolean locked = false;
	
	public AsyncReceiver(ProgressBar progressBar, Text messageContainer) {
		// The checker gets this object as its ConnectionInterruptedListener, so
		// connectionInterrupted is called back from it.
		checker = new ConnectionChecker(this);
		this.progressBar = progressBar;
		this.messageContainer = messageContainer;
	}
	
	/**
	 * Вернуть {@link Display}, который используется в текущем потоке. Если такого нет "используем дефолтный"
	 * @return {@link Display}
	 */
	protected static Display getDisplay() {
		Display display = Display.getCurrent();
		if(display==null) {
			display = Display.getDefault();
		}
		return display;
	}
	
	/**
	 * Обработчик возникающих исключений. 
	 * Выполняет корректную обработку ошибки и вывод ее на табло пользователю.
	 * @param ex возникшее исключение
	 */
	public void onProcessException(Throwable ex){
		// Locking first keeps a late connection-lost callback from overwriting the error text
		// printed below.
		lock();
		stopConnectionChecker();
		// An AxisFault whose detail holds a Throwable is unwrapped so the catch blocks below can
		// match the underlying network exception.
		final Throwable toThrow = 
				ex instanceof AxisFault 
				&& ((AxisFault) ex).detail != null 
				&& ((AxisFault) ex).detail instanceof Throwable 
				? ((AxisFault) ex).detail : ex;
		// The bar is filled to 100 on error as well, marking the operation as finished.
		showProgress(100);
		// The call's log row keeps the error with status "0", as BaseReceiver saves it.
		FcRequests currentRequest = RequestContainer.get();
		if (currentRequest != null) {
			currentRequest.setMessage(MessageBundle.messageerrorwscall
					+ (toThrow instanceof AxisFault ? ((AxisFault) toThrow).getFaultString() : toThrow.getMessage()));
			currentRequest.setStatus("0");
			RequestContainer.set(requestDAO.merge(currentRequest));
		}
		try{
			toThrow.printStackTrace();
			// Rethrowing inside the try turns the exception type into a choice of message;
			// anything unmatched falls to the last catch.
			throw toThrow;
		}catch (ConnectException e) {
			print(MessageBundle.connectionrefusederrormessage);		
		}catch(NoRouteToHostException e){
			print(MessageBundle.noroutetohosterrormessage);
		}catch(AxisFault e){
			// The match against ERR_404 ignores case, but the whole message must equal it exactly.
			if(e.getFaultString().equalsIgnoreCase(ERR_404)){
				print(MessageBundle.urlnotfounderrormessage );
			}else{
				print(MessageBundle.fssservicecommonerrorprefix + e.getFaultString());
			}
		} catch (Throwable e2) {
			print(MessageBundle.fssservicecommonerrorprefix + e2.getMessage());
		}
	}

	
	/**
	 * Вывод на экран приложения сообщения
	 * @param text
	 */
	public void print(final String text){
		if(messageContainer!=null) {
			// Widget updates are queued onto the UI thread, because the callers run on sender
			// threads. With no container the text is dropped.
			getDisplay().asyncExec(new Runnable() {
				@Override
				public void run() {
					messageContainer.setText(text);
				}
			});
		}
	}

	
	/**
	 * Вывод на экран приложения сообщения с переносом строки
	 * @param text
	 */
	public void printOut(final String text){
		if(messageContainer!=null) {
			getDisplay().asyncExec(new Runnable() {
				@Override
				public void run() {
					messageContainer.append(text + "\n");
				}
			});
		}
	}
	
	protected void showProgress(final int progress) {
		if(progressBar!=null) {
			getDisplay().asyncExec(new Runnable() {
				@Override
				public void run() {
					progressBar.setSelection(progress);
				}
			});
		}
	}

	@Override
	public void connectionInterrupted() {
		// Once a response or error has been handled, lost-connection reports are ignored.
		if(!locked) {
			print(MessageBundle.connectionlosterrormessage);
		}
	}

	protected void startConnectionChecker() {
		checker.start();
	}
	
	protected void stopConnectionChecker() {
		checker.cancel();
	}
	
	/**
	 * Зафиксировать запрос как успешно завершенный, вне зависимоти от фактического результата.
	 * Дальнейшие "ошибки соединения" перестают обрабатываться
	 */
	protected void lock() {
		locked = true;
	}
}
