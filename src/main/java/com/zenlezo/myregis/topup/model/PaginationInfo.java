/*
 * Gson-mapped paging block of a list response: page size, page number, sort key and row counts.
 * toString writes it back out as JSON through a fresh Gson instance.
 */
package com.zenlezo.myregis.topup.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class PaginationInfo {

	@SerializedName("pageSize")
	private int pageSize;

	@SerializedName("sort")
	private String sort;

	@SerializedName("pageNumber")
	private int pageNumber;

	@SerializedName("totallyOfRows")
	private int totallyOfRows;

	@SerializedName("numberOfRows")
	private int numberOfRows;

	@Override
 	public String toString(){
		return new Gson().toJson(this);
	}
}
