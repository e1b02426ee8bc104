/*
 * One transaction entry mapped by Gson, holding amount, id, type and discount. Only amount and id
 * have getters.
 */
package com.zenlezo.myregis.topup.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class TransactionItem {

	/**
	 * An int, so a fractional JSON amount makes the whole parse fail.
	 */
	@SerializedName("amount")
	private int amount;

	@SerializedName("discount")
	private Object discount;

	@SerializedName("transType")
	private String transType;

	@SerializedName("id")
	private int id;

	public int getAmount() {
		return amount;
	}

	public int getId() {
		return id;
	}

	@Override
 	public String toString() {
		return new Gson().toJson(this);
	}
}
