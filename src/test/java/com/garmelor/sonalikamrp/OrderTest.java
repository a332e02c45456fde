/*
 * Drives ordering end to end: the quantity dialogs on the price list, the order list that checkout
 * opens, and that list's Print/Send and Call menu items. checkoutTwoItems is the shared fixture,
 * and its amounts carry into later totals. Order's shared item list is read directly to see what
 * was kept.
 */
package com.garmelor.sonalikamrp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class OrderTest extends LauncherTest {

	private String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	/** Oil filter x 2 added, clutch plate x 1 checked out: the order list it opens. */
	private OrderListActivity checkoutTwoItems() throws Exception {
		// Row 0 at MRP 245.50 and quantity 2 gives 491.00; with nothing ordered yet, the order
		// total equals that line.
		Dialog first = order(0, "2");
		assertEquals("245.50", text(first, R.id.priceEditText));
		assertEquals("491.00", text(first, R.id.totalAmtEditText));
		assertEquals("491.00", text(first, R.id.orderTotalAmtEditText));
		first.findViewById(R.id.btnAdd).performClick();
		assertFalse(first.isShowing());

		Dialog second = order(2, "1");
		// Row 2 at quantity 1 costs 2450.75, and the running total adds the earlier 491.00 to
		// reach 2941.75.
		assertEquals("2450.75", text(second, R.id.totalAmtEditText));
		assertEquals("2941.75", text(second, R.id.orderTotalAmtEditText));
		// Submit also keeps its item, so both lines are in the order when the next activity
		// starts.
		second.findViewById(R.id.btnSubmit).performClick();
		assertEquals(2, Order.getINSTANCE().getItemList().size());
		return (OrderListActivity) start(nextStarted());
	}

	@Test
	public void quantityDialogShowsAmountsAndCheckoutOpensTheOrderList() throws Exception {
		OrderListActivity orderList = checkoutTwoItems();
		ListView rows = (ListView) orderList.findViewById(R.id.listViewOrderItemList);
		assertEquals(2, rows.getAdapter().getCount());
		assertEquals("INR 2941.75", ((TextView) orderList.findViewById(R.id.orderActivityTotalAmtEditText)).getText().toString());
	}

	@Test
	public void orderListRecomputesTheTotalWhenAQuantityFieldIsLeft() throws Exception {
		OrderListActivity orderList = checkoutTwoItems();
		ListView rows = (ListView) orderList.findViewById(R.id.listViewOrderItemList);
		EditText qty = (EditText) rows.getChildAt(0).findViewById(R.id.editTextItemOrderQty);
		assertEquals("2", qty.getText().toString());
		// The total is recomputed when the field loses focus, so focus is taken before the edit
		// and dropped after it: 3 x 245.50 = 736.50, plus 2450.75, gives 3187.25.
		qty.requestFocus();
		qty.setText("3");
		qty.clearFocus();
		assertEquals("INR 3187.25", ((TextView) orderList.findViewById(R.id.orderActivityTotalAmtEditText)).getText().toString());
		qty.requestFocus();
		// An empty field is not taken as a quantity, so the item keeps 3 and the total stays
		// 3187.25.
		qty.setText("");
		qty.clearFocus();
		assertEquals(3, Order.getINSTANCE().getItemList().get(0).getOrderQty());
		assertEquals("INR 3187.25", ((TextView) orderList.findViewById(R.id.orderActivityTotalAmtEditText)).getText().toString());
	}

	@Test
	public void orderingAnItemAgainSetsItsQuantityAndCancelKeepsIt() throws Exception {
		order(0, "2").findViewById(R.id.btnAdd).performClick();
		// Ordering the same row again replaces its quantity instead of adding to it: 3 x 245.50 =
		// 736.50, where adding to the earlier 2 would have given 1227.50.
		Dialog again = order(0, "3");
		assertEquals("736.50", text(again, R.id.orderTotalAmtEditText));
		again.findViewById(R.id.btnAdd).performClick();
		// Cancel leaves the earlier quantity 3 and does not add a second entry.
		order(0, "5").findViewById(R.id.btnCancel).performClick();
		assertEquals(1, Order.getINSTANCE().getItemList().size());
		assertEquals(3, Order.getINSTANCE().getItemList().get(0).getOrderQty());
	}

	@Test
	public void emptyQuantityCancelAndZeroCheckoutAddNothing() throws Exception {
		Dialog dialog = order(0, "");
		// An empty quantity is refused with a toast, and the dialog stays open for correction.
		dialog.findViewById(R.id.btnAdd).performClick();
		assertEquals("Quantity should be more than zero!", ShadowToast.getTextOfLatestToast());
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.btnCancel).performClick();
		assertFalse(dialog.isShowing());
		assertTrue(Order.getINSTANCE().getItemList().isEmpty());

		// Checking out with quantity 0 still opens the order list, but with no rows.
		assertEquals(0, ((ListView) emptyOrderList().findViewById(R.id.listViewOrderItemList)).getAdapter().getCount());
		assertTrue(Order.getINSTANCE().getItemList().isEmpty());
	}

	@Test
	public void printSendWritesThePdfAndOffersItInAChooser() throws Exception {
		// An account and a phone number are supplied so the PDF text can be checked for both.
		shadowOf(AccountManager.get(app)).addAccount(new Account("shop@example.com", "com.google"));
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number("5550123");
		OrderListActivity orderList = checkoutTwoItems();
		shadowOf(orderList).clickMenuItem(R.id.printSendOptionOrder);

		Intent chooser = nextStarted();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		File pdf = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
		// The file name is Order_ followed by eight digits, an underscore and six digits, and the
		// file sits in a folder named SherePunjabSonalika.
		assertTrue(pdf.getName().matches("Order_\\d{8}_\\d{6}\\.pdf"));
		assertEquals("SherePunjabSonalika", pdf.getParentFile().getName());
		String text = PdfTextExtractor.getTextFromPage(new PdfReader(pdf.getPath()), 1);
		// Page 1 must hold the account name, the phone number, both ordered item codes and the
		// checkout total.
		assertTrue(text, text.contains("shop@example.com"));
		assertTrue(text, text.contains("5550123"));
		assertTrue(text, text.contains("10001") && text.contains("10003"));
		assertTrue(text, text.contains("Total Order Amount") && text.contains("2941.75"));
	}

	@Test
	public void printSendSharesNoFileWhenThePdfCannotBeWritten() throws Exception {
		OrderListActivity orderList = checkoutTwoItems();
		// An MRP that is not a number makes the order amount fail, so no PDF is written and
		// nothing is offered to share.
		Order.getINSTANCE().getItemList().get(1).setMrp("");
		shadowOf(orderList).clickMenuItem(R.id.printSendOptionOrder);
		assertNull(nextStarted());
	}

	@Test
	public void printSendWithAnEmptyOrderOnlyToasts() throws Exception {
		OrderListActivity orderList = emptyOrderList();
		shadowOf(orderList).clickMenuItem(R.id.printSendOptionOrder);
		assertEquals("There is no item to order.", ShadowToast.getTextOfLatestToast());
		assertNull(nextStarted());
	}

	@Test
	public void callStartsACallToTheShop() throws Exception {
		OrderListActivity orderList = emptyOrderList();
		shadowOf(orderList).clickMenuItem(R.id.callOptionOrder);
		Intent call = nextStarted();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		// ACTION_CALL places the call directly, unlike ACTION_DIAL, which only fills in the
		// number.
		assertEquals("tel:+915550100000", call.getDataString());
	}
}
