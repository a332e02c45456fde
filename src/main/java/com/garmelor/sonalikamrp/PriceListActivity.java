/*
 * Loads a pipe-separated price list from the app's assets into a list whose adapter also handles
 * item clicks. A search view in the action bar filters the list as the user types. onCreate hands
 * this activity to the Registration singleton before loading, so Registration can use it as its
 * Context.
 */
package com.garmelor.sonalikamrp;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class PriceListActivity extends Activity implements SearchView.OnQueryTextListener {
    AboutDialog aboutDialog = new AboutDialog();
    private ListView listViewPriceList = null;
    private ArrayAdaptorItem arrayAdaptorItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_price_list);
        // Must precede any Registration call, because Registration reaches system services, files
        // and toasts through this activity.
        Registration.getINstance().setPriceListActivity(this);
        init();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.price_list, menu);
        SearchView searchView = (SearchView) menu.findItem(R.id.itemActionBarSearch).getActionView();
        // Query events start only once the menu exists, which is after init has built the adapter.
        searchView.setOnQueryTextListener(this);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.aboutMenuOption:
                aboutDialog.showAbout(this);
                break;
        }

        return true;
    }

    /**
     * Expects code|description|mrp, optionally followed by |location and |tax. For example
     * "A1|Filter|250|R3|18" gives code A1, description Filter, MRP "250", location R3 and tax 18.
     * MRP stays a string.
     */
    private final List<Item> loadCSV() throws Exception {
        InputStream is = getAssets().open("priceList_sonalika.csv");
        InputStreamReader inputreader = new InputStreamReader(is);
        BufferedReader buffreader = new BufferedReader(inputreader);
        String line;
        List<Item> itemList = new ArrayList<Item>();

        while ((line = buffreader.readLine()) != null)
        {
            // split takes a regex, so the pipe is escaped; trailing empty fields are dropped, so
            // "A1|Filter|250|" yields three values and no location.
            String[] values = line.split("\\|");
            try {
                Item it = new Item();
                // A line with fewer than three fields throws at one of these indexes before the
                // add, so it is skipped.
                it.setCode(values[0]);
                it.setDescription(values[1]);
                it.setMrp(values[2]);

                if (values.length >= 4)
                    it.setLocation(values[3]);

                try {
                    // Tax is read only when there are exactly five fields. A non-integer tax is
                    // printed to standard error and the item is still added without it.
                    if (values.length == 5)
                        it.setTaxPercentage(Integer.valueOf(values[4]));
                } catch (Exception e2) {
                    System.err.print("Error on tax percentage=" + it.toString());
                }

                itemList.add(it);
            } catch (ArrayIndexOutOfBoundsException e) {
                // lines with too few fields are skipped
            }

        }
        buffreader.close();


        return itemList;

    }


    private void init() {
        try {
            List<Item> list = loadCSV();
            listViewPriceList = (ListView) findViewById(R.id.listViewPriceList);
            arrayAdaptorItem = new ArrayAdaptorItem(this, R.id.listViewPriceList, list);
            listViewPriceList.setAdapter(arrayAdaptorItem);
            // The same adapter serves as the data source and the click listener.
            listViewPriceList.setOnItemClickListener(arrayAdaptorItem);


        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Filters on every keystroke, including an empty query.
        arrayAdaptorItem.getFilter().filter(newText);
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit handling to the SearchView's default.
        return false;
    }
}
