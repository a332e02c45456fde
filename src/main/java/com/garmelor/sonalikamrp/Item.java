/*
 * Holds one price-list entry as plain fields that are set one by one, and works out the amount to
 * charge for it from the MRP text and the order quantity.
 */
package com.garmelor.sonalikamrp;

import java.math.BigDecimal;

/**
 * One line of the price list: code|description|mrp|location|tax. The order quantity is set when
 * the item is ordered.
 */
public class Item {
	private String code;
	private String description;
	/**
	 * Kept as text and parsed only when an amount is needed.
	 */
	private String mrp;
	private String location;
	private int taxPercentage;
	private int orderQty;

	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getMrp() {
		return mrp;
	}
	public void setMrp(String mrp) {
		this.mrp = mrp;
	}
	public String getLocation() {
		return location;
	}
	public void setLocation(String location) {
		this.location = location;
	}
	public int getTaxPercentage() {
		return taxPercentage;
	}
	public void setTaxPercentage(int taxPercentage) {
		this.taxPercentage = taxPercentage;
	}
	public int getOrderQty() {
		return orderQty;
	}
	public void setOrderQty(int orderQty) {
		this.orderQty = orderQty;
	}
	/**
	 * MRP times the order quantity; a non-numeric MRP throws NumberFormatException.
	 */
	public BigDecimal getOrderAmount() {
		// The scale follows the MRP text because valueOf(int) has scale 0, so "245.50" at quantity
		// 2 gives 491.00; until a quantity is set, orderQty is 0 and the result is 0.00.
		return new BigDecimal(mrp).multiply(BigDecimal.valueOf(orderQty));
	}

	@Override
	public String toString() {
		// The price list search matches on this text.
		return code + " " + description + " " + mrp + " " + location;
	}
}
