/*
 * Robolectric tests for the campus card screen. They cover asking for the card holder's number and
 * saving it in preferences under outid, showing the holder's details, querying four kinds of
 * records over a picked date range, refusing a reversed range, and reporting the card lost. answer
 * fills the number or password dialog and then clicks a button on the confirm dialog that follows
 * it. pickDate sets a date through the picker. queryMarch runs a query and inflates every adapter
 * row, so rows that are not on screen can be checked too.
 */
package com.jz.video.main.myactivity;

import static com.jz.video.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.jz.video.R;
import com.jz.video.TestServer;
import com.jz.video.main.MainFragmentActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EcardTest {
	@Rule
	public TestServer server = new TestServer();

	/** Signs in, opens the my tab and its campus card entry. */
	private static MyEcardActivity openCard() {
		return openCard(signIn());
	}

	/**
	 * Goes through the tab_rb_d tab, so one signed-in main screen can open the card screen more
	 * than once.
	 */
	private static MyEcardActivity openCard(MainFragmentActivity main) {
		return open(tab(main, R.id.tab_rb_d), R.id.card_layout);
	}

	/** Types into the open input dialog, presses OK, then answers the confirm dialog. */
	private static void answer(String typed, int confirm) {
		// The input dialog must be the latest one shown. The confirm dialog becomes the latest
		// only after btn_ok is clicked, so the second lookup has to come after that click.
		Dialog input = ShadowDialog.getLatestDialog();
		((EditText) input.findViewById(R.id.et_outid)).setText(typed);
		input.findViewById(R.id.btn_ok).performClick();
		ShadowDialog.getLatestDialog().findViewById(confirm).performClick();
	}

	/**
	 * field may be a date's text, image or layout, and the tests use all three, so each must open
	 * the picker. month is zero-based as in DatePickerDialog. idle lets the picked date reach the
	 * screen before the next step.
	 */
	private static void pickDate(MyEcardActivity card, int field, int year, int month, int day) {
		card.findViewById(field).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(year, month, day);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	/** Queries the current type for March 2024 and returns the list's rows. */
	private static View[] queryMarch(MyEcardActivity card, int count) {
		pickDate(card, R.id.other_begin_date_txt, 2024, 2, 1);
		pickDate(card, R.id.other_end_date_img, 2024, 2, 31);
		card.findViewById(R.id.other_date_sure).performClick();
		ListView list = (ListView) card.findViewById(R.id.other_info_list);
		// Waits on the adapter's count and builds rows with getView, because a ListView has
		// children only for rows laid out on screen.
		waitUntil(() -> list.getAdapter().getCount() == count);
		View[] rows = new View[count];
		for (int i = 0; i < count; i++) {
			rows[i] = list.getAdapter().getView(i, null, list);
		}
		return rows;
	}

	@Test
	public void theFirstVisitAsksForTheNumberSavesItAndShowsTheHolder() {
		MyEcardActivity card = openCard();
		// On a first visit with no outid saved, the dialog asking for the number is already the
		// latest one right after the screen opens.
		assertEquals("请输入学工号", text(ShadowDialog.getLatestDialog(), R.id.message));
		answer("2014001", R.id.btn_yes);
		waitUntil(() -> text(card, R.id.user_name).equals("张明"));
		// The typed number is stored under outid once the holder is found. The next test shows
		// that an unknown number leaves it empty.
		assertEquals("2014001", prefs().getString("outid", ""));
		assertEquals("340104199005010011", text(card, R.id.user_idno));
		assertEquals("2014001", text(card, R.id.user_outid));
		assertEquals("13800000001", text(card, R.id.user_mobile));
		assertEquals("20140010001", text(card, R.id.user_cardno));
		assertEquals("3", text(card, R.id.user_cardsn));
		assertEquals("100231", text(card, R.id.user_asn));
		assertEquals("1", text(card, R.id.user_type));
		assertEquals("0102", text(card, R.id.user_dpcode));
		assertEquals("信息工程学院", text(card, R.id.user_dp_name));
		assertEquals("信息工程学院计算机系", text(card, R.id.user_dp_child));
	}

	@Test
	public void anUnknownNumberShowsTheServersMessageAndASavedOneIsNotAskedFor() {
		MainFragmentActivity main = signIn();
		openCard(main);
		// OK with nothing typed only gives a toast, and the input dialog must stay open because
		// answer uses it next.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
		assertEquals("您还没有输入学工号哦", ShadowToast.getTextOfLatestToast());
		// Even answering btn_no on the confirm dialog is followed by the server's not-found
		// message for the typed number.
		answer("2099999", R.id.btn_no);
		toast("没有找到该学工号的持卡人");
		assertEquals("", prefs().getString("outid", ""));

		prefs().edit().putString("outid", "2014002").commit();
		// The reset lets the null check below see only dialogs from the second visit, where the
		// saved outid means no number is asked for.
		ShadowDialog.reset();
		MyEcardActivity card = openCard(main);
		waitUntil(() -> text(card, R.id.user_name).equals("李华"));
		assertNull(ShadowDialog.getLatestDialog());
		assertEquals("外国语学院英语系", text(card, R.id.user_dp_child));
	}

	@Test
	public void eachQueryListsTheHoldersRecordsOfThePickedRange() {
		prefs().edit().putString("outid", "2014001").commit();
		MyEcardActivity card = openCard();
		menu(card, R.id.query_trade);
		assertEquals("交易明细", text(card, R.id.top_title));
		assertTrue(card.findViewById(R.id.other_info_layout).isShown());
		View[] trades = queryMarch(card, 3);
		assertEquals("主钱包", text(trades[0], R.id.trade_type));
		assertEquals("-12.5", text(trades[0], R.id.trade_opfare));
		assertEquals("第一食堂", text(trades[0], R.id.trade_description));
		assertEquals("2024-03-04 11:45:10", text(trades[0], R.id.trade_opdt));
		// Amounts are shown with a sign, and both negative and positive rows appear in one range.
		assertEquals("+30.0", text(trades[2], R.id.trade_opfare));

		menu(card, R.id.query_fund_details);
		View[] funds = queryMarch(card, 2);
		assertEquals("伙食补助", text(funds[0], R.id.trade_type));
		assertEquals("已领", text(funds[0], R.id.fund_details_status));
		assertEquals("未领", text(funds[1], R.id.fund_details_status));

		menu(card, R.id.query_door_record);
		View[] doors = queryMarch(card, 2);
		assertEquals("图书馆南门", text(doors[0], R.id.record_position));
		assertEquals("2024-03-05 07:40:00", text(doors[0], R.id.record_time));

		menu(card, R.id.query_kq_record);
		View[] kq = queryMarch(card, 2);
		assertEquals("实验楼201", text(kq[1], R.id.record_position));
		assertEquals("张明", text(kq[1], R.id.record_name));
	}

	@Test
	public void aRangeWithoutRecordsClearsTheRowsOfTheQueryBefore() {
		prefs().edit().putString("outid", "2014001").commit();
		MyEcardActivity card = openCard();
		int[] queries = { R.id.query_trade, R.id.query_fund_details, R.id.query_door_record, R.id.query_kq_record };
		int[] rows = { 3, 2, 2, 2 };
		String[] none = { "没有交易记录哦", "没有领款记录哦", "没有门禁信息记录哦", "没有考勤记录哦" };
		for (int i = 0; i < queries.length; i++) {
			menu(card, queries[i]);
			queryMarch(card, rows[i]);
			// An earlier range with no records must give the type's own toast and empty the
			// adapter, not leave the previous query's rows.
			pickDate(card, R.id.other_begin_date_txt, 2023, 0, 1);
			pickDate(card, R.id.other_end_date_txt, 2023, 0, 31);
			card.findViewById(R.id.other_date_sure).performClick();
			toast(none[i]);
			assertEquals(0, ((ListView) card.findViewById(R.id.other_info_list)).getAdapter().getCount());
		}
	}

	@Test
	public void anEndBeforeTheBeginIsRefused() {
		prefs().edit().putString("outid", "2014001").commit();
		MyEcardActivity card = openCard();
		menu(card, R.id.query_trade);
		// Begin is picked later than end, and the begin text still keeps the picked value. Month 2
		// from the picker shows as 03.
		pickDate(card, R.id.other_begin_date_layout, 2024, 2, 31);
		pickDate(card, R.id.other_end_date_txt, 2024, 2, 1);
		assertEquals("2024-03-31", text(card, R.id.other_begin_date_txt));
		// The refusal comes when the query is confirmed, and the list stays empty.
		card.findViewById(R.id.other_date_sure).performClick();
		assertEquals("请检查起始时间", ShadowToast.getTextOfLatestToast());
		assertEquals(0, ((ListView) card.findViewById(R.id.other_info_list)).getAdapter().getCount());
	}

	@Test
	public void reportingTheCardLostAsksThePasswordAndTheCardStaysLost() {
		prefs().edit().putString("outid", "2014001").commit();
		MyEcardActivity card = openCard();
		menu(card, R.id.card_loser);
		assertEquals("请输入密码", text(ShadowDialog.getLatestDialog(), R.id.message));
		// A wrong password leaves the card as it was, so the next attempt can still report it
		// lost. A third report is then refused because the card is already lost.
		answer("000000", R.id.btn_yes);
		toast("密码错误");
		menu(card, R.id.card_loser);
		answer("888888", R.id.btn_yes);
		toast("卡号20140010001挂失成功");
		menu(card, R.id.card_loser);
		answer("888888", R.id.btn_yes);
		toast("该卡已挂失");
	}
}
