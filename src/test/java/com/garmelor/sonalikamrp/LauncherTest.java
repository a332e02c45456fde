/*
 * Base for the app's Robolectric tests. Before each test it clears the shared order, resolves the
 * manifest's launcher intent, brings that activity up and keeps its price list view. Subclasses
 * then drive the app through tap, order and nextStarted, and every start and tap idles the main
 * looper so posted work has run before anything is asserted.
 */
package com.garmelor.sonalikamrp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Starts the app as Android does: the manifest's launcher activity, then the user's taps. */
@RunWith(RobolectricTestRunner.class)
public abstract class LauncherTest {
	protected Application app;
	protected PriceListActivity priceList;
	protected ListView list;

	@Before
	public void launch() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// Order is reached through one shared instance, so leftovers from an earlier test are
		// cleared first.
		Order.getINSTANCE().getItemList().clear();
		Order.getINSTANCE().setItem(null);
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		priceList = (PriceListActivity) start(launcher);
		list = (ListView) priceList.findViewById(R.id.listViewPriceList);
	}

	/** Builds the activity that the intent names and takes it to the resumed state. */
	protected Activity start(Intent intent) throws Exception {
		// The class is looked up by the name in the intent, so whatever the manifest or the app
		// code names is what gets built.
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(type, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	protected void tap(int position) {
		shadowOf(list).performItemClick(position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps an item behind the gate, types the quantity and returns the quantity dialog. */
	protected Dialog order(int position, String qty) {
		((ArrayAdaptorItem) list.getAdapter()).setRegistered(true);
		// Marking the adapter registered first makes the tap open the quantity dialog instead of
		// the registration screen.
		tap(position);
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.qtyEditText)).setText(qty);
		return dialog;
	}

	/** Checkout with quantity 0 adds nothing and opens the order list. */
	protected OrderListActivity emptyOrderList() throws Exception {
		order(1, "0").findViewById(R.id.btnSubmit).performClick();
		return (OrderListActivity) start(nextStarted());
	}

	protected Intent nextStarted() {
		// Takes the oldest intent the app has started and not yet consumed, or null when there is
		// none.
		return shadowOf(app).getNextStartedActivity();
	}
}
