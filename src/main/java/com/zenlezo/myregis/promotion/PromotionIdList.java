/*
 * Holds string ids; toString serializes with Gson, so ids a and b give {"ids":["a","b"]} and null
 * ids give {}.
 */
package com.zenlezo.myregis.promotion;

import com.google.gson.Gson;

import java.util.List;

public class PromotionIdList {

	private List<String> ids;

	public List<String> getIds() {
		return ids;
	}

	public void setIds(List<String> ids) {
		this.ids = ids;
	}

	@Override
	public String toString() {
		Gson gson = new Gson();
		return gson.toJson(this);
	}
}
