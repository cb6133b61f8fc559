package ru.quarara.fss.eln.wsszn.client.async.receiver;

import java.net.ConnectException;
import java.net.NoRouteToHostException;

import org.apache.axis.AxisFault;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Text;

import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.db.control.FcRequestsDAO;
import ru.quarara.fss.common.network.ConnectionChecker;
import ru.quarara.fss.common.network.ConnectionInterruptedListener;

/**
 * Базовый обработчик ответов от серевиса, предоставляет основные методы взаимодействия с интерфейсом
 * 
 */
public abstract class AsyncReceiver implements ConnectionInterruptedListener {

	/** сигнализирует об успешном результате обработки запроса */
	protected static final int RESPONSE_SUCCESS = 1;
	/** сигнализирует об ошибке обработки запроса */
	protected static final int RESPONSE_ERORR = 0;
	/** сигнализирует об предупреждении об обработки запроса */
	protected static final int RESPONSE_WARN = 2;
	/** сигнализирует о не найденном сервисе */
	protected static final String ERR_404 = "(404)Not Found";

	/** ссылка на индикатор выполнения */
	private ProgressBar progressBar;
	/** ссылка на поле состояния */
	private Text messageContainer;
	/** класс проверки состояния подключения */
	protected ConnectionChecker checker;
	/** признак блокировки получения сообщений о потере свзяи */
	protected boolean locked = false;

	/** объект взаимодействия из БД ЕЛН */
	protected FcRequestsDAO requestDAO = new FcRequestsDAO();

	/**
	 * Базовый конструктор
	 * 
	 * @param progressBar
	 *            ссылка на индикатор выполнения
	 * @param messageContainer
	 *            ссылка на поле состояния
	 */
	public AsyncReceiver(ProgressBar progressBar, Text messageContainer) {
		super();
		// The checker is given this receiver as its listener, so connection-loss reports arrive
		// through connectionInterrupted.
		checker = new ConnectionChecker(this);
		this.progressBar = progressBar;
		this.messageContainer = messageContainer;
	}

	/**
	 * Получить адекватное отображение
	 * 
	 * @return текущее или основное отображение
	 */
	protected static Display getDisplay() {
		// SWT returns the display bound to the calling thread, so receivers called from sender
		// threads fall back to the default display.
		Display display = Display.getCurrent();
		// может быть null, если код выполнен
		// из потока, отличающегося от потока UI
		if (display == null)
			display = Display.getDefault();
		return display;
	}

	/**
	 * Обрабоотать ошибки
	 * 
	 * @param ex
	 *            уловленное исклюлючение
	 */
	public void onProcessException(Throwable ex) {
		// Locking first keeps a late connection-loss report from overwriting the error message
		// printed below.
		lock();
		stopConnectionChecker();
		// When an AxisFault wraps a Throwable in its detail field, the wrapped cause is rethrown
		// instead, so a ConnectException hidden inside a fault still reaches its own catch branch.
		Throwable toThrow = (ex instanceof AxisFault) && (((AxisFault) ex).detail != null)
				&& (((AxisFault) ex).detail instanceof Throwable) ? ((AxisFault) ex).detail : ex;
		showProgress(100);
		try {
			toThrow.printStackTrace();
			// Rethrowing lets the catch clauses pick the message by exception type; every
			// Throwable is caught here, so nothing escapes the method.
			throw toThrow;
		} catch (ConnectException ce) {
			print(MessageBundle.connectionrefusederrormessage);
		} catch (NoRouteToHostException nrthe) {
			print(MessageBundle.noroutetohosterrormessage);
		} catch (AxisFault e) {
			// The fault text is compared without regard to case against ERR_404; a fault with a
			// null message would throw here.
			if (e.getMessage().equalsIgnoreCase(ERR_404)) {
				print(MessageBundle.urlnotfounderrormessage);
			} else {
				print(MessageBundle.fssservicecommonerrorprefix + e.getMessage());
			}
		} catch (Throwable t) {
			print(MessageBundle.fssservicecommonerrorprefix + t.getMessage());
		}
	}

	/**
	 * Вывести текст на UI
	 * 
	 * @param text
	 *            текст для вывода
	 */
	public void print(final String text) {
		if (messageContainer != null) {
			// Widgets may only be touched on the UI thread, so the update is queued with asyncExec
			// and runs later, not before this method returns.
			getDisplay().asyncExec(new Runnable() {
				@Override
				public void run() {
					messageContainer.setText(text);
				}
			});
		}
	}

	/**
	 * Вывести текст на UI
	 * 
	 * @param text
	 *            текст для вывода
	 */
	public void printOut(final String text) {
		if (messageContainer != null) {
			getDisplay().asyncExec(new Runnable() {
				@Override
				public void run() {
					// Unlike print, this appends a line instead of replacing the field text.
					messageContainer.append(text + "\n");
				}
			});
		}
	}

	/**
	 * Установить состояние индикатора выполнения
	 * 
	 * @param progress
	 *            положение индикатора выполнения
	 */
	protected void showProgress(final int progress) {
		if (progressBar != null) {
			getDisplay().asyncExec(new Runnable() {
				@Override
				public void run() {
					progressBar.setSelection(progress);
				}
			});
		}
	}

	/**
	 * Сообщить об утреяне соединения
	 */
	@Override
	public void connectionInterrupted() {
		// After lock() is called, connection-loss reports are ignored for the rest of this
		// receiver's life; nothing here resets the flag.
		if (!locked)
			print(MessageBundle.connectionlosterrormessage);
	}

	/**
	 * Запустить проверку состояния подключения
	 */
	protected void startConnectionChecker() {
		checker.start();
	}

	/**
	 * Остановить проверку состояния подключения
	 */
	protected void stopConnectionChecker() {
		checker.cancel();
	}

	/** Заблокировать сообщения о потере связи */
	protected void lock() {
		locked = true;
	}
}
