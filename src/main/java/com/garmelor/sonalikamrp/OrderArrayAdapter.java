package com.garmelor.sonalikamrp;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the items already in the order and lets each quantity be edited in its row.
 */
public class OrderArrayAdapter extends ArrayAdapter<Item> {
	private List<Item> listOrderDisplay;
	private List<Item> listOrderActual;
	private Activity activity;
	private DecimalFormat decimalFormat = new DecimalFormat("00.00");

	public OrderArrayAdapter(Activity c, int itemLayout,List<Item> list){
		super(c,itemLayout,list);
		listOrderDisplay = list;
		listOrderActual = new ArrayList<Item>(list);
		activity =c;
	}
	@Override
	public int getCount() {
		return listOrderDisplay.size();
	}

	@Override
	public Item getItem(int position) {
		return listOrderDisplay.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View v = convertView;
		final OrderViewHolder holder;
		if (v == null) {
			LayoutInflater inflator = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = inflator.inflate(R.layout.order_list_view_layout, null);
			holder = new OrderViewHolder();
			holder.orderItemCode = (TextView) v.findViewById(R.id.textViewItemCode);
			holder.orderItemDesc = (TextView) v.findViewById(R.id.textViewItemDesc);
			holder.orderItemQty = (EditText) v.findViewById(R.id.editTextItemOrderQty);
			holder.orderItemMRP= (TextView) v.findViewById(R.id.textViewItemMRP);
			holder.orderItemAmount = (TextView) v.findViewById(R.id.textViewItemOrderAmount);
			v.setTag(holder);
		} else {
			holder = (OrderViewHolder) v.getTag();
		}

		Item itemOrder = listOrderDisplay.get(position);
		if (itemOrder != null) {
			holder.orderItemDesc.setText(listOrderDisplay.get(position).getDescription());
			holder.orderItemCode.setText(listOrderDisplay.get(position).getCode());
			try {
				holder.orderItemMRP.setText(decimalFormat.format(Double.valueOf(listOrderDisplay.get(position).getMrp())));
				// The quantity is shown as a plain integer, unlike the formatted MRP and amount.
				holder.orderItemQty.setText(listOrderDisplay.get(position).getOrderQty() + "");
				// Any exception in these three fields sets all three to 00.00 and shows a toast
				// naming the adapter.
				holder.orderItemAmount.setText(decimalFormat.format(Double.valueOf(listOrderDisplay.get(position).getOrderAmount().toString())));
			}catch(Exception ex){
				System.err.println(itemOrder.toString()+" =OrderArrayAdapter");	
				Toast.makeText(activity.getApplicationContext(),ex.getMessage()+" =OrderArrayAdapter",Toast.LENGTH_LONG).show();
				holder.orderItemMRP.setText(decimalFormat.format(Double.valueOf(0)));
				holder.orderItemQty.setText(decimalFormat.format(Double.valueOf(0)));
				holder.orderItemAmount.setText(decimalFormat.format(Double.valueOf(0)));
			}
			// Set again on every bind, replacing the listener of a recycled row, so it always
			// writes to the item at this position. The quantity is stored only when focus leaves,
			// and the order total is then recomputed and pushed to the order list screen. Text
			// that is not an integer, such as an empty field, gives a toast and the item keeps its
			// quantity. An MRP that is not a number gives a toast too, and the total stays as it was.
			holder.orderItemQty.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if (!hasFocus) {
						try {
							listOrderDisplay.get(position).setOrderQty(
									Integer.parseInt(holder.orderItemQty.getText().toString())); 
							
							Order.getINSTANCE().calculateTotalOrderAmount();
							Order.getINSTANCE().updateTotalOrderAmount();
						} catch (NumberFormatException nfe) {
							Toast.makeText(activity.getApplicationContext(),nfe.getMessage()+" =OrderArrayAdapter",Toast.LENGTH_SHORT).show();
						}
					}
				}
			});
		}
		return v;
	}

	static class OrderViewHolder {
		TextView orderItemCode;
		TextView orderItemDesc;
		EditText orderItemQty;
		TextView orderItemMRP;
		TextView orderItemAmount;
	}
}
