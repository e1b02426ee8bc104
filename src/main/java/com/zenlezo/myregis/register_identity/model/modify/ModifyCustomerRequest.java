/*
 * Bundles a header, the ModifyCustomer body, a list of ImageItem documents and a subscriber number
 * into one request object. Callers fill it through the setters, and toString serializes the whole
 * tree, nested objects included, with Gson.
 */
package com.zenlezo.myregis.register_identity.model.modify;

import com.zenlezo.myregis.register_identity.model.Header;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ModifyCustomerRequest {

	@SerializedName("header")
	private Header header;

	@SerializedName("modify_customer")
	private ModifyCustomer modifyCustomer;

	/**
	 * A null list is left out of the JSON, while an empty list is written as [].
	 */
	@SerializedName("modify_documents")
	private List<ImageItem> modifyDocuments;

	@SerializedName("service_subscr_no")
	private String serviceSubscrNo;

	public void setHeader(Header header) {
		this.header = header;
	}

	public void setModifyCustomer(ModifyCustomer modifyCustomer) {
		this.modifyCustomer = modifyCustomer;
	}

	public void setModifyDocuments(List<ImageItem> modifyDocuments) {
		this.modifyDocuments = modifyDocuments;
	}

	public void setServiceSubscrNo(String serviceSubscrNumber) {
		this.serviceSubscrNo = serviceSubscrNumber;
	}

	@Override
	public String toString() {
		return new Gson().toJson(this);
	}
}
