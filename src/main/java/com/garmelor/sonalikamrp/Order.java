/*
 * Holds one process-wide order shared by the list adapters and the quantity dialog: the item being
 * edited, the list of added items, their total and the order list screen to refresh.
 * calculateTotalOrderAmount must run before getTotalOrderAmount reflects edits.
 * updateTotalOrderAmount then asks the screen to show the total, if a screen has been set. The
 * phone number and Google account lookups use that screen as their context, so
 * setActivityOrderList must be called first, and each result is cached once found.
 */
package com.garmelor.sonalikamrp;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public enum Order {
	INSTANCE;
	
	/**
	 * BigDecimal is immutable, so changing an item's quantity does not change this value; only
	 * calculateTotalOrderAmount or the setter replace it.
	 */
	public BigDecimal totalOrderAmount = BigDecimal.ZERO;
	public Item item;
	public List<Item> itemList = new ArrayList<Item>();
	private OrderListActivity activityOrderList;
	private String line1Number = null;
	private String googleAccount = null;
	
	public void setActivityOrderList(OrderListActivity actOrderList){
		this.activityOrderList = actOrderList;
	}
	
	public Activity getActivityOrderList(){
		return this.activityOrderList;
	}
	
	public static final Order getINSTANCE() {
		return INSTANCE;
	}
	
	
	public BigDecimal getTotalOrderAmount() {
		return totalOrderAmount;
	}
	public void setTotalOrderAmount(BigDecimal totalOrderAmount) {
		this.totalOrderAmount = totalOrderAmount;
	}
	public Item getItem() {
		return item;
	}
	public void setItem(Item item) {
		this.item = item;
	}
	public List<Item> getItemList() {
		return itemList;
	}
	public void setItemList(List<Item> itemList) {
		this.itemList = itemList;
	}
	public void calculateTotalOrderAmount() {
		// Rebuilt from zero on each call, so an empty list gives 0, and the current item counts
		// only if it is in itemList.
		totalOrderAmount = BigDecimal.ZERO;
		for(Item listItem : itemList){
			totalOrderAmount = totalOrderAmount.add(listItem.getOrderAmount());
		}
	}
	public void updateTotalOrderAmount(){
		if(activityOrderList != null)
			activityOrderList.updateTotal();
	}
	public String getPhoneNumber() {
		// The lookup runs only while no number is cached, so a null result makes the next call
		// look again.
		if(line1Number == null)
		try {
			TelephonyManager tMgr =(TelephonyManager)activityOrderList.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
		 line1Number = tMgr.getLine1Number();	
		}catch(Exception ex){
			Toast.makeText(activityOrderList, ex.getMessage(), Toast.LENGTH_SHORT).show();
			ex.printStackTrace();
		}
		
		return line1Number;
	}
	
public String getGoogleAccount() {
	 
		if(googleAccount == null)
		try {
			AccountManager am = AccountManager.get(activityOrderList);
			Account[] accounts = am.getAccounts();
		
			// With several Google accounts, the last one in the returned array wins.
			for (Account ac : accounts) {
				if (ac.type.equals("com.google")) {
				googleAccount= ac.name;
				}
			}
		}catch(Exception ex){
			Toast.makeText(activityOrderList, ex.getMessage(), Toast.LENGTH_SHORT).show();
			ex.printStackTrace();
		}
		
		return googleAccount;
	}
	
}
