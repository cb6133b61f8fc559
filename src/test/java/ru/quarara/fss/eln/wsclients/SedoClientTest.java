package ru.quarara.fss.eln.wsclients;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.db.control.FcAttachmentDAO;
import ru.quarara.fss.common.db.control.FcNoticeDAO;
import ru.quarara.fss.common.db.model.FcAttachment;
import ru.quarara.fss.common.db.model.FcNotice;
import ru.quarara.fss.common.db.model.FcNoticeN33;
import ru.quarara.fss.common.export.UtilsXml;
import ru.quarara.fss.eln.parts.notice.card32.table.View;
import ru.quarara.fss.eln.ws.client.RequestHandler;
import ru.quarara.fss.eln.wssedo.client.FileSedoClient;

/**
 * SEDO gateway jobs of the notice screens, through FileSedoClient and its receivers, against the
 * Fund's stand-in: the Fund's notices are counted and stored, fetched and filled in, answered, and
 * the Fund's result of an answer is stored under it.
 */
class SedoClientTest {

	private Screen screen;
	/** Registration number of an insurer of its own for each test, so its box holds only its messages. */
	private String regNum;

	@BeforeEach
	void setUp() throws Exception {
		screen = new Screen();
		// A random 10-digit number from 7000000000 to 7999999998. tearDown removes this test's
		// rows by it.
		regNum = String.valueOf(ThreadLocalRandom.current().nextLong(7000000000L, 7999999999L));
	}

	@AfterEach
	void tearDown() {
		Screen.sql("delete from payment.fc_notice_99 where s_ins_regnum = ?", regNum);
		Screen.sql("delete from payment.fc_notice_n33 where reg_num_sfr = ?", regNum);
		// Error rows carry no regNum column; they are found by the regNum inside their text.
		Screen.sql("delete from file_lnlpu_register_err where err_mess like ?", "%" + regNum + "%");
		screen.dispose();
	}

	/**
	 * The count of actual messages stores the Fund's notices (10, 1010, 32, 34) and no other type;
	 * counted again, a notice is not stored twice.
	 */
	@Test
	void countStoresTheNoticesOfTheRecipient() {
		// Five days ahead. It is compared by day only, since the stored expiry need not keep the
		// time of day.
		Date expiry = new Date(System.currentTimeMillis() + 5L * 24 * 3600 * 1000);
		String notice = screen.fund.sedo().deliver(regNum, "10", "<notice/>", true, expiry);
		// Type 50 is not one of the types the count stores, so no row for it may appear.
		String other = screen.fund.sedo().deliver(regNum, "50", "<other/>", false, null);

		// Set once; the second count below runs under the same setup.
		RequestHandler.setup(FileSedoClient.GET_COUNT_MESSAGE_OPERATION_TITLE, null);
		FileSedoClient.getCountMessages(screen.progressBar, screen.result, screen.result1, regNum, null);
		screen.awaitDone();
		// The journal row is taken after every job, so RequestContainer is empty for the next one.
		screen.takeJournal();

		assertEquals(MessageBundle.messersdataupdated, screen.result.getText());
		FcNotice stored = new FcNoticeDAO().findByUuid(notice);
		assertNotNull(stored);
		assertEquals("10", stored.getTypeNotice());
		assertEquals(regNum, stored.getInsRegnum());
		assertEquals(day(expiry), day(stored.getExpiryDate()));
		assertNull(new FcNoticeDAO().findByUuid(other));

		screen.reset();
		FileSedoClient.getCountMessages(screen.progressBar, screen.result, screen.result1, regNum, null);
		screen.awaitDone();
		screen.takeJournal();
		// Counting again must not add a second row for the same uuid.
		assertEquals(1, Screen.count("select count(*) from payment.fc_notice_99 where s_uuid = ?", notice));
	}

	/** Getting a counted notice 10 fills it from the message (batch and row, number, office, date) and keeps its attachment. */
	@Test
	void getMessageFillsTheNotice() throws Exception {
		byte[] scan = "%PDF-1.4 извещение".getBytes(StandardCharsets.UTF_8);
		String uuid = screen.fund.sedo().deliver(regNum, "10", "<notice xmlns=\"urn:test\"><batchNum>C_77001</batchNum>"
				+ "<rowNumber>2</rowNumber><number>15</number><tofCode>7701</tofCode><date>2024-03-01+10:15</date>"
				+ "<attachment><content>" + Base64.getEncoder().encodeToString(scan) + "</content><ext>pdf</ext><size>" + scan.length
				+ "</size></attachment></notice>", true, null);
		// getMessages fills a row the count has made, so that row is created first.
		counted(uuid, "10");

		RequestHandler.setup(FileSedoClient.GET_MESSAGE_OPERATION_TITLE, null);
		FileSedoClient.getMessages(screen.progressBar, screen.result, screen.result1, uuid, regNum);
		screen.awaitDone();
		screen.takeJournal();

		assertEquals(MessageBundle.messersdataupdated, screen.result.getText());
		FcNotice notice = new FcNoticeDAO().findByUuid(uuid);
		// Batch number and row number are joined with a colon: C_77001 and 2 give C_77001:2. The
		// attachment keeps the batch number alone.
		assertEquals("C_77001:2", notice.getBatchNo());
		assertEquals(Integer.valueOf(15), notice.getNoticeNum());
		assertEquals("7701", notice.getTofCode());
		assertEquals(Integer.valueOf(1), notice.getNeedConfirm());
		assertEquals("2024-03-01 10:15", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(notice.getNoticeDate()));
		List<FcAttachment> attachments = new FcAttachmentDAO().findByNoticeId(notice.getId());
		// The attachment rows are deleted before the assertions, since tearDown clears only the
		// notice tables.
		Screen.sql("delete from payment.fc_attachment where notice_id = ?", notice.getId());
		assertEquals(1, attachments.size());
		assertEquals("pdf", attachments.get(0).getExt());
		assertEquals("C_77001", attachments.get(0).getBatchNo());
		assertArrayEquals(scan, attachments.get(0).getContent());
	}

	/** A notice 10 of a batch not sent through this program (no "C_") is not taken: the user is told, the notice stays bare. */
	@Test
	void getMessageLeavesANoticeOfAnotherBatch() {
		// The batch number has no "C_" prefix.
		String uuid = screen.fund.sedo().deliver(regNum, "10", "<notice><batchNum>77002</batchNum><number>16</number>"
				+ "<tofCode>7701</tofCode><date>2024-03-01+10:15</date></notice>", true, null);
		counted(uuid, "10");

		RequestHandler.setup(FileSedoClient.GET_MESSAGE_OPERATION_TITLE, null);
		FileSedoClient.getMessages(screen.progressBar, screen.result, screen.result1, uuid, regNum);
		screen.awaitDone();
		screen.takeJournal();

		assertTrue(screen.result.getText().startsWith(MessageBundle.fssservicecommonerrorprefix), screen.result.getText());
		FcNotice notice = new FcNoticeDAO().findByUuid(uuid);
		// The rejected notice keeps the bare row the count made: no batch and no number.
		assertNull(notice.getBatchNo());
		assertNull(notice.getNoticeNum());
	}

	/** A message the Fund does not hold for the recipient: the Fund's error is shown and nothing is stored. */
	@Test
	void getMessageOfAnUnknownUuidShowsTheFundsError() {
		// Never delivered. It ends with regNum so that an error row mentioning it is removed by
		// tearDown's err_mess filter.
		String uuid = "00000000-0000-0000-0000-" + regNum + "00";
		RequestHandler.setup(FileSedoClient.GET_MESSAGE_OPERATION_TITLE, null);
		FileSedoClient.getMessages(screen.progressBar, screen.result, screen.result1, uuid, regNum);
		// The Fund's error goes to the second field, so this waits for that field instead of using
		// awaitDone.
		screen.await(() -> screen.result1.getText().contains(uuid));
		screen.takeJournal();

		assertEquals(100, screen.progressBar.getSelection());
		assertNull(new FcNoticeDAO().findByUuid(uuid));
	}

	/**
	 * The answer 33 to a notice 32, made on the notice card, is put to the gateway and the card's row
	 * is marked sent with the gateway's uuid; the Fund's result (34) then counted and fetched is
	 * stored under that uuid.
	 */
	@Test
	void answerToANoticeIsSentAndTheFundsResultStoredUnderIt() throws Exception {
		String notice32 = screen.fund.sedo().deliver(regNum, "32", "<notice/>", true, null);
		// The notice card's current row; its fields are set the way the card sets them before
		// sending.
		FcNoticeN33 answer = View.getCurrentRow();
		answer.setParentUuid(notice32);
		answer.setRegNumSFR(regNum);
		answer.setSnils("11223344595");
		answer.setNoticeNumber("32001");
		answer.setTypeOfInfo(2);
		answer.setSenderSurname("Тестов");
		answer.setSenderName("Тест");
		answer.setResultOfSend("SAVE");

		RequestHandler.setup("putMessage", null);
		FileSedoClient.putMessages(screen.progressBar, screen.result, screen.result1, regNum, "33", UtilsXml.convertFcNoticeN33toXML(answer));
		screen.awaitDone();
		screen.takeJournal();

		// putMessages updates this same object: SAVE becomes SENT, and the gateway's uuid is kept
		// in uuidSent.
		assertEquals("SENT", answer.getResultOfSend());
		String sent = answer.getUuidSent();
		assertEquals(MessageBundle.arm_sv_m_notice_resultSentMessageTrue + sent, screen.result.getText());
		// The message the gateway received must point back to the notice 32 it answers.
		assertTrue(screen.fund.sedo().getReceived(sent).contains("responseOn=\"" + notice32 + "\""));

		// the Fund's processing result comes as a 34 in the box
		screen.reset();
		FileSedoClient.getCountMessages(screen.progressBar, screen.result, screen.result1, regNum, null);
		screen.awaitDone();
		screen.takeJournal();
		// The last notice 34 of this test's regNum is taken; selectAll also returns the notices of
		// other insurers.
		FcNotice result = null;
		for (FcNotice n : new FcNoticeDAO().selectAll())
			if (regNum.equals(n.getInsRegnum()) && "34".equals(n.getTypeNotice()))
				result = n;
		assertNotNull(result);

		screen.reset();
		FileSedoClient.getMessages(screen.progressBar, screen.result, screen.result1, result.getUuid(), regNum);
		screen.awaitDone();
		screen.takeJournal();
		result = new FcNoticeDAO().findByUuid(result.getUuid());
		// The result is stored under the uuid of the sent answer, not under the notice 32.
		assertEquals(sent, result.getParentUuid());
		assertEquals(Integer.valueOf(34), result.getNoticeNum());
		assertEquals("PROCESSED", UtilsXml.convertXMLtoFcNoticeN34(result.getMessage()).getStatus());
	}

	/** The period count: the 330 request is put, and the Fund's list (332) fetched by its uuid adds the notices. */
	@Test
	void periodCountAddsTheListedNotices() {
		String notice = screen.fund.sedo().deliver(regNum, "1010", "<notice/>", false, null);
		Date today = new Date();

		RequestHandler.setup("putMessage", null);
		FileSedoClient.putMessages(screen.progressBar, 2, screen.result, screen.result1, regNum, "330",
				UtilsXml.getXmlCountMessageRequest(today, today, regNum), () -> {
				});
		// The 330 request does not end with awaitDone's condition, so this waits for the "sent"
		// prefix instead.
		screen.await(() -> screen.result.getText().startsWith(MessageBundle.arm_sv_m_notice_resultSentMessageTrue));
		screen.takeJournal();
		// The result text is the "sent" prefix followed by the gateway's uuid for the request;
		// that uuid fetches the Fund's list.
		String uuid = screen.result.getText().substring(MessageBundle.arm_sv_m_notice_resultSentMessageTrue.length());

		RequestHandler.setup("getMessage", null);
		FileSedoClient.getMessages(screen.progressBar, 2, screen.result, screen.result1, uuid, regNum);
		screen.awaitDone();
		screen.takeJournal();

		FcNotice stored = new FcNoticeDAO().findByUuid(notice);
		// If the notice was not stored, the assertion shows both fields.
		assertNotNull(stored, screen.result.getText() + " " + screen.result1.getText());
		assertEquals("1010", stored.getTypeNotice());
		assertEquals(regNum, stored.getInsRegnum());
	}

	/** The notice row as the count leaves it. */
	private void counted(String uuid, String type) {
		FcNotice notice = new FcNotice();
		notice.setUuid(uuid);
		notice.setInsRegnum(regNum);
		notice.setTypeNotice(type);
		new FcNoticeDAO().merge(notice);
	}

	/**
	 * Formats to yyyy-MM-dd in the local time zone, so dates are compared by day only.
	 */
	private static String day(Date date) {
		return new SimpleDateFormat("yyyy-MM-dd").format(date);
	}
}
