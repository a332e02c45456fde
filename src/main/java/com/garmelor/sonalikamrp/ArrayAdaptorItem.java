/*
 * Adapts a list of items for a price list screen: each row shows description, code, MRP and
 * location, and a click opens a quantity dialog for that item. Two lists back the adapter.
 * listDisplay is what getCount, getItem and getView read, and listActual is a full copy that the
 * filter searches, with each match set replacing listDisplay. On a click the adapter first checks
 * registration, opening the registration screen until Registration reports success. It then makes
 * the item the current item of the shared Order singleton and shows an OrderDialog.
 */
package com.garmelor.sonalikamrp;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ArrayAdaptorItem extends ArrayAdapter<Item> implements Filterable,
		AdapterView.OnItemClickListener {
	/**
	 * Starts as the same list given to the superclass, so ArrayAdapter calls such as clear() act
	 * on it; after a filter it points to the result list instead.
	 */
	private List<Item>				listDisplay;	// list used to display by adaptor
	/**
	 * Copied once in the constructor, so clear() on the adapter does not touch it and later
	 * changes to the caller's list are not seen here.
	 */
	private List<Item> listActual;		// list used for searching
	private PriceListActivity		activity;
	/**
	 * The pattern keeps at least two integer digits and exactly two decimals, so 5.5 shows as
	 * 05.50.
	 */
	private DecimalFormat			decimalFormat	= new DecimalFormat("00.00");
	// if true then order qty can be entered else then need to register
	private boolean							registered = false;		

	public ArrayAdaptorItem(PriceListActivity c, int itemLayout, List<Item> list) {
		super(c, itemLayout, list);
		listDisplay = list;
		listActual = new ArrayList<Item>(list);
		activity = c;	
	}
	public List<Item> getListDisplay() {
		return listDisplay;
	}
	
	public List<Item> getListActual() {
		return listActual;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View v = convertView;
		PriceListViewHolder holder;
		// A recycled row already carries its holder as a tag, so the four view lookups run only
		// when a row is first inflated.
		if (v == null) {
			LayoutInflater inflator = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = inflator.inflate(R.layout.list_row_layout_4, null);
			holder = new PriceListViewHolder();
			holder.iDesc = (TextView) v.findViewById(R.id.iDesc);
			holder.iCode = (TextView) v.findViewById(R.id.iCode);
			holder.iQty = (TextView) v.findViewById(R.id.iQty);
			holder.iLocation = (TextView) v.findViewById(R.id.iLocation);
			v.setTag(holder);
		} else {
			holder = (PriceListViewHolder) v.getTag();
		}

		Item m = listDisplay.get(position);
		if (m != null) {
			holder.iDesc.setText(listDisplay.get(position).getDescription());
			holder.iCode.setText(listDisplay.get(position).getCode());
			try {
				// An MRP that does not parse as a number is logged and shown as 00.00, and the row
				// still draws.
				holder.iQty.setText(decimalFormat.format(Double.valueOf(listDisplay.get(position).getMrp())));
			}catch(NumberFormatException nfe){
				System.err.println(m.toString()+"GG");
				holder.iQty.setText(decimalFormat.format(Double.valueOf(0)));
			}
			holder.iLocation.setText(listDisplay.get(position).getLocation());
			// Items taxed at exactly 28 get a red description. Every other rate sets the color
			// again, which a recycled row would otherwise keep.
			if (listDisplay.get(position).getTaxPercentage() == 28) {
				holder.iDesc.setTextColor(Color.RED);
			}
			else {
				holder.iDesc.setTextColor(Integer.valueOf("-16737844"));
			}
		}

		return v;
	}

	@SuppressWarnings("unchecked")
	@Override
	public Filter getFilter() {
		return new Filter() {

			@Override
			protected void publishResults(CharSequence constraint,
					FilterResults results) {
				// clear() empties the adapter's original list. listActual is a separate copy, so
				// it still holds every item for the next search.
				clear();
				listDisplay = (List<Item>) results.values;
				notifyDataSetChanged();
			}

			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				FilterResults results = new FilterResults();
				List<Item> resultsSuggestions = new ArrayList<Item>();
				// The match is a case-insensitive substring test on each item's toString, so "ab"
				// keeps an item whose text contains "AB" or "Ab", and an empty constraint keeps
				// all items.
				for (Item m : listActual)
					if (m.toString().toUpperCase().contains(
							constraint.toString().toUpperCase()))
						resultsSuggestions.add(m);
				results.values = resultsSuggestions;
				results.count = resultsSuggestions.size();
				return results;
			}
		};
	}

	@Override
	public int getCount() {
		// Count and items come from listDisplay, so the filtered results drive the view rather
		// than the superclass list.
		return listDisplay.size();
	}

	@Override
	public Item getItem(int position) {
		return listDisplay.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// A positive answer from Registration is cached in registered, so later clicks skip the
		// check. While the app is unregistered, each click only opens the registration screen.
		if(!isRegistered())
			if(!Registration.getINstance().isRegistered())  {
				callRegistration();
				return;
			} else this.setRegistered(true);
			
		Item clickedItem = null;
		try {
			clickedItem = listDisplay.get(position);
		} catch (IndexOutOfBoundsException e) {
			Toast.makeText(activity.getApplicationContext(),e.getMessage()+" Size="+listDisplay.size()+ " Position="+position,Toast.LENGTH_SHORT).show();
		}
		
		if(clickedItem != null){
			// The clicked item becomes the current item of the shared order, which the dialog
			// reads and edits.
			Order order = Order.getINSTANCE();	
			order.setItem(clickedItem);
			OrderDialog orderDialog = new OrderDialog();
			orderDialog.showDialog(activity,order);
		}
		
	}
	
	public boolean isRegistered() {
		return registered;
	}
	public void setRegistered(boolean registered) {
		this.registered = registered;
	}
	private void callRegistration() {
		Intent myIntent = new Intent(activity.getApplicationContext(), RegistrationActivity.class);
		// Starting an activity from the application context rather than an activity needs
		// FLAG_ACTIVITY_NEW_TASK.
		myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
		activity.getApplicationContext().startActivity(myIntent);
		
	}

	/**
	 * Keeps the row's four text views in the view tag, so getView avoids findViewById when a row
	 * is reused.
	 */
	static class PriceListViewHolder {
		TextView	iDesc;
		TextView	iCode;
		TextView	iQty;
		TextView	iLocation;
	}
}
