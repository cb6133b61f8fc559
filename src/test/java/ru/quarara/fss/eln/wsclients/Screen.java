package ru.quarara.fss.eln.wsclients;

import java.util.function.BooleanSupplier;

import javax.persistence.EntityManager;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

import ru.quarara.fss.Dialogs;
import ru.quarara.fss.FundStub;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.db.control.Connection;
import ru.quarara.fss.common.db.model.FcRequests;
import ru.quarara.fss.eln.ws.client.RequestContainer;
import ru.quarara.fss.stub.FssServer;

/**
 * For the service client tests: the widgets a dialog hands to a client (progress bar, result and
 * error fields), the Fund's stand-in, the display loop the receivers report through, and removal of
 * the rows a test made.
 */
final class Screen {

	final Display display;
	final Shell shell;
	final ProgressBar progressBar;
	final Text result;
	final Text result1;
	final FssServer fund;

	Screen() throws Exception {
		fund = FundStub.start();
		display = Display.getDefault();
		Dialogs.autoClose();
		shell = new Shell(display);
		progressBar = new ProgressBar(shell, SWT.NONE);
		result = new Text(shell, SWT.MULTI);
		result1 = new Text(shell, SWT.MULTI);
	}

	/** Runs the display's event loop until the receiver has finished (progress 100) and told the user. */
	void awaitDone() {
		// Done means progress at least 100 and a result text that is neither empty nor the
		// "calling" message the client shows while it waits.
		await(() -> progressBar.getSelection() >= 100 && !result.getText().isEmpty()
				&& !result.getText().equals(MessageBundle.messfssersservicecall));
	}

	/** Runs the display's event loop until the condition holds (at most 30 s), then drains it. */
	void await(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 30000;
		while (!done.getAsBoolean()) {
			// Throws AssertionError so the test fails and shows both fields.
			if (System.currentTimeMillis() > end)
				throw new AssertionError("no answer in 30 s; shown: " + result.getText() + " / " + result1.getText());
			if (!display.readAndDispatch())
				sleep(20);
		}
		// After the condition holds, the loop keeps running for 200 ms, so work the receiver
		// queued after its result still runs before the assertions.
		long drain = System.currentTimeMillis() + 200;
		while (System.currentTimeMillis() < drain)
			if (!display.readAndDispatch())
				sleep(10);
	}

	/** Clears the widgets for the next job of the same test. */
	void reset() {
		progressBar.setSelection(0);
		result.setText("");
		result1.setText("");
	}

	/** The journal row of the last call (RequestContainer), removed from the database. */
	FcRequests takeJournal() {
		// Removes the journal row and empties RequestContainer, so the next job's takeJournal
		// never returns or deletes this job's row.
		FcRequests request = RequestContainer.get();
		if (request != null && request.getRequestId() != null)
			sql("delete from fc_requests where request_id = ?", request.getRequestId());
		RequestContainer.set(null);
		return request;
	}

	void dispose() {
		// Also takes the journal of a last job the test did not take itself.
		takeJournal();
		shell.dispose();
	}

	/** One statement with parameters, in its own transaction. */
	static void sql(String statement, Object... parameters) {
		// Each statement gets its own EntityManager and transaction and is committed before
		// returning.
		EntityManager em = Connection.getEntityManager();
		em.getTransaction().begin();
		javax.persistence.Query query = em.createNativeQuery(statement);
		for (int i = 0; i < parameters.length; i++)
			query.setParameter(i + 1, parameters[i]);
		query.executeUpdate();
		em.getTransaction().commit();
		em.close();
	}

	/** The number a count query with parameters gives. */
	static long count(String query, Object... parameters) {
		EntityManager em = Connection.getEntityManager();
		javax.persistence.Query q = em.createNativeQuery(query);
		for (int i = 0; i < parameters.length; i++)
			q.setParameter(i + 1, parameters[i]);
		// Read as Number, because the type that count(*) returns depends on the database driver.
		long count = ((Number) q.getSingleResult()).longValue();
		em.close();
		return count;
	}

	/** A day given as yyyy-MM-dd. */
	static java.util.Date date(String day) {
		try {
			// Parsed in the local time zone, giving local midnight of that day.
			return new java.text.SimpleDateFormat("yyyy-MM-dd").parse(day);
		} catch (java.text.ParseException e) {
			throw new IllegalArgumentException(day, e);
		}
	}

	private static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
