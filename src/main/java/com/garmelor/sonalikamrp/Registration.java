/*
 * Enum singleton that decides whether the device is registered. It computes the lowercase MD5 hex
 * of a fixed key concatenated with the device ID and compares it with the contents of a private
 * app file. setPriceListActivity must be called first, since every method uses that activity for
 * system services, files and toasts. isRegistered also stores the unhashed key-plus-ID string,
 * which getHash returns. writeKey stores given content in a private file.
 */
package com.garmelor.sonalikamrp;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public enum Registration {

    INSTANCE;

    private String FILENAME = "SherePunjab.key";
    private String key = "s0nalika";
    /**
     * Stays null until isRegistered reads a device ID.
     */
    private String imei = null;
    private String hash = null;
    private String exisitngKey = null;
    private PriceListActivity priceListActivity;

    public static Registration getINstance() {
        return INSTANCE;
    }

    public void setPriceListActivity(PriceListActivity priceListActivity) {
        this.priceListActivity = priceListActivity;
    }

    public boolean isRegistered ()
    {
        try {
            // generate the combination of key and imei
            TelephonyManager mngr = null;
            // On any exception a toast is shown and imei keeps its previous value, which is null
            // on the first call.
            mngr = (TelephonyManager) priceListActivity.getSystemService(Context.TELEPHONY_SERVICE);
            if (mngr != null)
                imei = mngr.getDeviceId();
        } catch (Exception ex) {
            Toast.makeText(priceListActivity.getApplicationContext(), ex.getMessage(), Toast.LENGTH_LONG).show();
        }

        // String concatenation turns a null imei into the text "null", so the digest is still
        // computed.
        hash = key + imei;

        // check hash key already present in file
        try {
            exisitngKey = readKey(FILENAME);
        } catch (FileNotFoundException e) {
            return false;
        } catch (Exception ex) {
            // Other read errors only show a toast, so exisitngKey keeps whatever an earlier call
            // stored.
            Toast.makeText(priceListActivity.getApplicationContext(), ex.getMessage(), Toast.LENGTH_LONG).show();
        }

        return (exisitngKey != null) && (getMD5(hash).equals(exisitngKey));
    }

    private String readKey(String filename) throws Exception
    {
        FileInputStream fis = null;
        fis = priceListActivity.getApplicationContext().openFileInput(filename);
        InputStreamReader isr = new InputStreamReader(fis);
        BufferedReader bufferedReader = new BufferedReader(isr);
        StringBuilder sb = new StringBuilder();
        String line;
        // Lines are joined without separators, so a trailing newline in the file does not affect
        // the comparison.
        while ((line = bufferedReader.readLine()) != null) {
            sb.append(line);
        }

        if (fis != null)
            fis.close();

        return sb.toString();
    }

    public final String getMD5(String input) {
        String md5 = "";
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(input.getBytes());
            byte[] messageDigest = md.digest();
            StringBuilder hexString = new StringBuilder();
            for (byte aMessageDigest : messageDigest) {
                // Masking with 0xFF maps a signed byte to 0–255: byte -1 becomes "ff", and byte 10
                // becomes "a", padded to "0a". 16 bytes give 32 hex characters.
                String h = Integer.toHexString(0xFF & aMessageDigest);
                while (h.length() < 2)
                    h = "0" + h;
                hexString.append(h);
            }
            md5 = hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            // If MD5 is unavailable, the result is "", which a non-empty stored key never equals.
            Toast.makeText(priceListActivity.getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
        }

        return md5;
    }

    public void writeKey(String filename, String content) {
        try {
            // MODE_PRIVATE replaces any existing file and keeps it private to the app.
            FileOutputStream fos = priceListActivity.openFileOutput(filename, Context.MODE_PRIVATE);
            try {
                fos.write(content.getBytes());
            } catch (IOException ioe) {
                Toast.makeText(priceListActivity.getApplicationContext(), ioe.getMessage(), Toast.LENGTH_LONG).show();
            }

            try {
                fos.close();
            } catch (IOException e) {
                Toast.makeText(priceListActivity.getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
            }
        } catch (FileNotFoundException e) {
            Toast.makeText(priceListActivity.getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
        }

    }

    public String getHash() {
        // Holds the key plus device ID before hashing, and is null until isRegistered has run.
        return hash;
    }
}
