/*
 * Lets the user type a key, saves it through Registration, then asks Registration whether the
 * device now counts as registered. A yes closes the screen; a no leaves it open with a message.
 * Clear closes without saving, and the menu offers the About box.
 */
package com.garmelor.sonalikamrp;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

/**
 * Stores the key the user was given for this device in the file that Registration reads.
 */
public class RegistrationActivity extends Activity {
	// The file name Registration.isRegistered reads the key from.
	private static final String KEY_FILENAME = "SherePunjab.key";
	private AboutDialog aboutDialog = new AboutDialog();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_registration);
		final EditText password = (EditText) findViewById(R.id.password);

		Button btnSave = (Button) findViewById(R.id.btnSave);
		btnSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The key is written before the check, so a rejected key stays in the file until
				// another one is saved.
				Registration.getINstance().writeKey(KEY_FILENAME, password.getText().toString());
				if (Registration.getINstance().isRegistered()) {
					Toast.makeText(getApplicationContext(), "Registered.", Toast.LENGTH_SHORT).show();
					finish();
				} else
					Toast.makeText(getApplicationContext(), "The key is not valid for this device.", Toast.LENGTH_SHORT).show();
			}
		});

		Button btnClear = (Button) findViewById(R.id.btnClear);
		btnClear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Leaves the stored key as it is.
				finish();
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.registration, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.aboutMenuOptionRegistration:
				aboutDialog.showAbout(this);
				break;
		}
		// Every menu item is reported as handled, not only About.
		return true;
	}
}
