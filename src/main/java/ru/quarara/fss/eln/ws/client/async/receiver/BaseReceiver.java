/*
 * Uses the same exception dispatch as AsyncReceiver, except that every branch also writes the
 * failure onto the current FcRequests record through saveError. A non-404 AxisFault shows its
 * fault string rather than its message.
 */
package ru.quarara.fss.eln.ws.client.async.receiver;

import java.net.ConnectException;
import java.net.NoRouteToHostException;

import org.apache.axis.AxisFault;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Text;

import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.db.control.FcRequestsDAO;
import ru.quarara.fss.common.db.model.FcRequests;
import ru.quarara.fss.eln.ws.client.RequestContainer;

public abstract class BaseReceiver extends AsyncReceiver {

	public BaseReceiver(ProgressBar progressBar, Text messageContainer) {
		super(progressBar, messageContainer);
	}

	/**
	 * Метод, обрабатывающий ошибочный ответ на запрос
	 */
	public void onProcessException(Throwable ex) {
		lock();
		stopConnectionChecker();
		// As in the base class, unwrapping the detail decides both which branch runs and which
		// text saveError records.
		ex = ex instanceof AxisFault && ((AxisFault) ex).detail != null
				&& ((AxisFault) ex).detail instanceof Throwable ? ((AxisFault) ex).detail : ex;
		showProgress(100);
		try {
			ex.printStackTrace();
			throw ex;
		} catch (ConnectException e) {
			print(MessageBundle.connectionrefusederrormessage);
			saveError(e);
		} catch (NoRouteToHostException e) {
			print(MessageBundle.noroutetohosterrormessage);
			saveError(e);
		} catch (AxisFault e) {
			if (e.getMessage().equalsIgnoreCase(ERR_404)) {
				print(MessageBundle.urlnotfounderrormessage);
			} else
				print(MessageBundle.fssservicecommonerrorprefix + e.getFaultString());
			saveError(e);
		} catch (Throwable e) {
			print(MessageBundle.fssservicecommonerrorprefix + e.getMessage());
			saveError(e);
		}
	}

	/**
	 * Sets status "0" and a message made of the call-error prefix plus the fault string for an
	 * AxisFault, or the plain message otherwise. It then merges the record and puts the result
	 * back in RequestContainer, and does nothing if no request is held.
	 */
	protected void saveError(Throwable ex) {
		FcRequestsDAO erdao = new FcRequestsDAO();
		FcRequests currentRequest = RequestContainer.get();
		if (currentRequest != null) {
			currentRequest.setMessage(MessageBundle.messageerrorwscall
					+ (ex instanceof AxisFault ? ((AxisFault) ex).getFaultString() : ex.getMessage()));
			currentRequest.setStatus("0");
			currentRequest = erdao.merge(currentRequest);
			RequestContainer.set(currentRequest);
		}
	}

}
