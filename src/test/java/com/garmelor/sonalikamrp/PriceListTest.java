/*
 * Checks the launcher screen against the bundled price list: which lines are listed, how rows
 * look, SearchView filtering, the About box on all three screens, and the registration gate that
 * sends unregistered taps to RegistrationActivity. It also pins getMD5 to a known digest.
 */
package com.garmelor.sonalikamrp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SearchView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class PriceListTest extends LauncherTest {

	private TextView rowText(int position, int id) {
		// Passing no convertView makes the adapter inflate a fresh row, so the text read back is
		// exactly what getView set.
		return (TextView) list.getAdapter().getView(position, null, list).findViewById(id);
	}

	@Test
	public void listsTheBundledPriceList() {
		// The one-field title line is skipped; the "NA" tax line is kept.
		assertEquals(6, list.getAdapter().getCount());
		assertEquals("Oil filter", rowText(0, R.id.iDesc).getText().toString());
		assertEquals("10001", rowText(0, R.id.iCode).getText().toString());
		// The iQty field holds the MRP, not a quantity.
		assertEquals("245.50", rowText(0, R.id.iQty).getText().toString());
		assertEquals("A-01", rowText(0, R.id.iLocation).getText().toString());
		assertEquals("95.00", rowText(5, R.id.iQty).getText().toString());
		assertEquals("Fan belt", rowText(4, R.id.iDesc).getText().toString());
		assertEquals(Color.RED, rowText(2, R.id.iDesc).getCurrentTextColor());
		assertEquals(-16737844, rowText(4, R.id.iDesc).getCurrentTextColor());
	}

	@Test
	public void searchNarrowsAndWidensAgain() throws Exception {
		// The action bar shows the menu's SearchView.
		SearchView search = (SearchView) find(priceList.getWindow().getDecorView(), SearchView.class);
		// Upper-case "FILTER" still finds "Oil filter", so the match ignores case; two rows
		// contain the word.
		search.setQuery("FILTER", false);
		awaitCount(2);
		assertEquals("Oil filter", ((Item) list.getAdapter().getItem(0)).getDescription());
		// A location fragment narrows the list to one row, since the searched text includes the
		// location.
		search.setQuery("b-07", false);
		awaitCount(1);
		// Clearing the query restores all six rows.
		search.setQuery("", false);
		awaitCount(6);
	}

	/**
	 * Walks the view tree depth-first and returns the first view of the given type, or null when
	 * there is none.
	 */
	private static View find(View view, Class<?> type) {
		if (type.isInstance(view))
			return view;
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = find(((ViewGroup) view).getChildAt(i), type);
			if (found != null)
				return found;
		}
		return null;
	}

	private void awaitCount(int count) throws InterruptedException {
		// The filter does its work off the main thread and publishes the result through the main
		// looper. This loop polls up to 100 times at 20 ms, idling the looper each time, then
		// asserts the final count.
		for (int i = 0; i < 100 && list.getAdapter().getCount() != count; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(count, list.getAdapter().getCount());
	}

	@Test
	public void aboutFromEachScreen() throws Exception {
		assertAbout(priceList, R.id.aboutMenuOption);
		// While the device is unregistered, tapping a row is how the registration screen is
		// reached.
		tap(0);
		Activity registration = start(nextStarted());
		assertAbout(registration, R.id.aboutMenuOptionRegistration);
		assertAbout(emptyOrderList(), R.id.aboutMenuOptionOrder);
	}

	private void assertAbout(Activity activity, int menuId) {
		shadowOf(activity).clickMenuItem(menuId);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		String credits = ((TextView) dialog.findViewById(R.id.about_credits)).getText().toString();
		assertTrue(credits.contains(app.getString(R.string.app_descrip)));
		assertTrue(credits.contains(app.getString(R.string.app_credits)));
		// Dismissed so a later getLatestDialog check sees the next screen's dialog, not this one.
		dialog.dismiss();
	}

	@Test
	public void unregisteredTapOpensRegistrationInsteadOfDialog() {
		tap(0);
		Intent started = nextStarted();
		assertEquals(RegistrationActivity.class.getName(), started.getComponent().getClassName());
		// No quantity dialog appears, and no item becomes current in the order.
		assertNull(ShadowDialog.getLatestDialog());
		assertNull(Order.getINSTANCE().getItem());
	}

	@Test
	public void registrationStoresTheTypedKeyAndAWrongOneLeavesTheDeviceUnregistered() throws Exception {
		tap(1);
		Activity registration = start(nextStarted());
		((TextView) registration.findViewById(R.id.password)).setText("not-a-key");
		// The wrong key is saved to the file exactly as typed, yet the check fails, so the screen
		// stays open with a toast.
		registration.findViewById(R.id.btnSave).performClick();
		BufferedReader stored = new BufferedReader(new InputStreamReader(app.openFileInput("SherePunjab.key")));
		assertEquals("not-a-key", stored.readLine());
		assertFalse(Registration.getINstance().isRegistered());
		assertFalse(registration.isFinishing());
		assertEquals("The key is not valid for this device.", ShadowToast.getTextOfLatestToast());
		registration.findViewById(R.id.btnClear).performClick();
		assertTrue(registration.isFinishing());
		// Still gated.
		tap(1);
		assertEquals(RegistrationActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void md5IsLowercaseHexOfTheInput() {
		// The expected value is the standard MD5 digest of "abc", written as lowercase hex.
		assertEquals("900150983cd24fb0d6963f7d28e17f72", Registration.getINstance().getMD5("abc"));
	}
}
