/*
 * Gson model that pairs one Base64 document image with its numeric type, both set once in the
 * constructor.
 */
package com.zenlezo.myregis.register_identity.model.modify;

import com.google.gson.annotations.SerializedName;

/**
 * One document image of the modify request: the Base64 image and its document type (82 = ID card,
 * 6 = face photo).
 */
public class ImageItem {

	@SerializedName("document_image")
	private String documentImage;

	/**
	 * Being an int, the type is always written to the JSON, while a null documentImage is left out
	 * by Gson.
	 */
	@SerializedName("document_type_lkp")
	private int documentType;

	public ImageItem(String documentImage, int documentType) {
		this.documentImage = documentImage;
		this.documentType = documentType;
	}
}
