/*
 * Wraps a Play Billing SkuDetails so it can be shown as a list item. It passes the id, title,
 * price and description straight through and carries the purchase type alongside.
 */
package com.almelia.business.billing;

import unnamed.DataItem;
import com.android.billingclient.api.SkuDetails;

/**
 * 功能说明:该项目中支持的票据实体类
 */
public class SkuDataModel implements DataItem {
	private SkuDetails skuDetails;
	/**
	 * Set by the caller and not read from skuDetails, so getSkuType returns whatever type the
	 * creator passed in.
	 */
	private String billingType;

	public SkuDataModel(SkuDetails skuDetails, String billingType) {
		this.skuDetails = skuDetails;
		this.billingType = billingType;
	}

	public String getSku() {
		return skuDetails.getSku();
	}

	public SkuDetails getSkuDetails() {
		return skuDetails;
	}

	public String getTitle() {
		return skuDetails.getTitle();
	}

	public String getPrice() {
		return skuDetails.getPrice();
	}

	public String getDescription() {
		return skuDetails.getDescription();
	}

	public String getSkuType() {
		return billingType;
	}
}
