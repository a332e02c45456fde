/*
 * Builds a plain Dialog on the aboutdialog layout for whichever activity asks. It fills the
 * credits text with the app description, a blank line and the credits, then shows the dialog.
 */
package com.garmelor.sonalikamrp;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

/**
 * The About box shown from each screen's menu.
 */
public class AboutDialog {

	public void showAbout(Activity activity) {
		Dialog dialog = new Dialog(activity);
		dialog.setTitle(R.string.about);
		dialog.setContentView(R.layout.aboutdialog);
		TextView credits = (TextView) dialog.findViewById(R.id.about_credits);
		credits.setText(activity.getString(R.string.app_descrip) + "\n\n" + activity.getString(R.string.app_credits));
		dialog.show();
	}
}
