/*
 * Shows a modal dialog for entering the quantity of the order's current item, with its price, its
 * line amount and a running order total. Each keystroke writes the quantity straight into the item
 * and recomputes the shared Order total, adding the pending item's amount on top until the item is
 * added. Add puts the item into the order list and closes the dialog, and Cancel restores the
 * earlier quantity. Checkout adds the item if its quantity is positive and then opens the order
 * list screen. The order must have its current item set before showDialog is called.
 */
package com.garmelor.sonalikamrp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.math.BigDecimal;

public class OrderDialog {
	
	public void showDialog(final Activity activity, final Order order) {
		
		
	    final Dialog dialog = new Dialog(activity);
	    // The title is the code and description joined by "=", drawn at half size across its whole
	    // length.
	    String titleText =  order.getItem().getCode()+"="+order.getItem().getDescription();
	    SpannableStringBuilder ssBuilderTitleText = new SpannableStringBuilder(titleText);
	    RelativeSizeSpan smallSizeText = new RelativeSizeSpan(0.5f);
	    ssBuilderTitleText.setSpan(smallSizeText, 0, titleText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	    dialog.setTitle(ssBuilderTitleText);
	    // Back presses and outside taps cannot close the dialog, so only the buttons end it and
	    // Cancel's restore cannot be bypassed.
	    dialog.setCancelable(false);
	    dialog.setContentView(R.layout.order_qty_dialog_layout);
	   
	    final EditText priceEditText = (EditText)dialog.findViewById(R.id.priceEditText);
	    final EditText qtyEditText = (EditText)dialog.findViewById(R.id.qtyEditText);
	    final EditText itemTotalAmtEditText = (EditText)dialog.findViewById(R.id.totalAmtEditText);
	    final EditText orderTotalAmtEditText = (EditText)dialog.findViewById(R.id.orderTotalAmtEditText);
	    // Typing sets the item's quantity at once; Cancel puts this one back.
	    final int qtyBefore = order.getItem().getOrderQty();
	    try{
	    	// The MRP is rounded to two places half-even, so 12.345 shows 12.34 and 12.355 shows
	    	// 12.36. A value BigDecimal cannot parse gives a toast and skips setting both fields.
	    	priceEditText.setText(new BigDecimal(order.getItem().getMrp()).setScale(2, BigDecimal.ROUND_HALF_EVEN).toString());    	
	    	orderTotalAmtEditText.setText(order.getTotalOrderAmount().setScale(2, BigDecimal.ROUND_HALF_EVEN).toString());
	    }catch(Exception ex){
	    	Toast.makeText(activity.getApplicationContext(), ex.getMessage()+" " +order.getItem().toString(),Toast.LENGTH_LONG).show();
	    }
	    qtyEditText.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence qtyStr, int start, int before, int count) {
				try{
						// An empty field is ignored, so deleting the digits keeps the last
						// quantity typed. Text that is not an integer gives a toast and also keeps
						// it.
						if(qtyStr.length() > 0) {
							int qtyInt = Integer.parseInt(qtyStr.toString());
							order.getItem().setOrderQty(qtyInt);
							// The line amount is read from the item after its quantity is set,
							// then rounded to two places.
							itemTotalAmtEditText.setText(order.getItem().getOrderAmount().setScale(2, BigDecimal.ROUND_HALF_EVEN).toString());
							order.calculateTotalOrderAmount();
							// Unless the current item is already in itemList, its amount is added
							// on top. Example: added items 100.00 plus current 25.00 shows 125.00.
							BigDecimal orderTotalAmt = order.getTotalOrderAmount().add(order.getItemList().contains(order.getItem()) ? BigDecimal.ZERO : order.getItem().getOrderAmount()).setScale(2, BigDecimal.ROUND_HALF_EVEN);	
							orderTotalAmtEditText.setText(orderTotalAmt.toString());
						}
				}catch(NumberFormatException nfe){
			    	Toast.makeText(activity.getApplicationContext(), nfe.getMessage()+" " +order.getItem().toString(),Toast.LENGTH_SHORT).show();
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			
			}
		});
	    
	    // add a click listener to the button
	    Button btnAdd = (Button)dialog.findViewById(R.id.btnAdd);
	    btnAdd.setOnClickListener(new View.OnClickListener() {
	    	
	    	@Override
	    	public void onClick(View v) {
				// Adds the item, once, when the field holds a quantity above zero. Clearing the
				// current item afterwards keeps it from being counted as pending as well.
				if (qtyEditText.getText().length() > 0 && order.getItem().getOrderQty() > 0) {
					// This check keeps an item that was reopened from the list from appearing in
					// it twice.
					if (!order.getItemList().contains(order.getItem()))
						order.getItemList().add(order.getItem());
					order.setItem(null);
					dialog.dismiss();
				}else 
					Toast.makeText(activity.getApplicationContext(),"Quantity should be more than zero!",Toast.LENGTH_SHORT).show();
	    	}

	    });
	    // add a click listener to the button
	    Button btnCancel = (Button)dialog.findViewById(R.id.btnCancel);
	    btnCancel.setOnClickListener(new View.OnClickListener() {
	    	
	    	@Override
	    	public void onClick(View v) {
				// Undoes the keystroke edits by putting back the quantity read when the dialog
				// opened.
				order.getItem().setOrderQty(qtyBefore);
				dialog.dismiss();
	    	}

	    });
	    
	    Button btnCheckout = (Button) dialog.findViewById(R.id.btnSubmit);
	    btnCheckout.setOnClickListener(new View.OnClickListener() {
	    			@Override
					public void onClick(View v) {
					// With an empty field the item is neither added nor cleared, but the order
					// list still opens.
					if (qtyEditText.getText().length() > 0) {
						
						try {
							
							// A quantity of zero or less is not added, and neither is an item
							// already listed, yet the current item is still cleared.
							int orderQty = Integer.valueOf(qtyEditText.getText().toString());
							if (orderQty > 0 && !order.getItemList().contains(order.getItem())) {
								order.getItemList().add(order.getItem());
							}
							order.setItem(null);
							dialog.dismiss();
						} catch (Exception e) {
							Toast.makeText(activity.getApplicationContext(),e.getMessage()+"=btnCheckout",Toast.LENGTH_SHORT).show();
						}
						
				
					}
					// The order list screen opens on every Checkout click, even when parsing
					// failed. The new-task flag is needed because the activity starts from the
					// application context.
					Intent myIntent = new Intent(activity.getApplicationContext(), OrderListActivity.class);
					myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					activity.getApplicationContext().startActivity(myIntent);
					dialog.dismiss();
	    		}

	    });
	   
	    dialog.show();
	}
}
