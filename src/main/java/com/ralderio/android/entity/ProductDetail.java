/*
 * Holds a product's id, shopping URL and content as strings, with the same capitalized field names
 * as Product, so the same JSON keys apply under Gson.
 */
package com.ralderio.android.entity;

public class ProductDetail {
	String Id;
	String ShopingUrl;
	String Content;

	public String getContent() {
		return Content;
	}

	public String getId() {
		return Id;
	}

	public String getShopingUrl() {
		return ShopingUrl;
	}

	public void setContent(String content) {
		Content = content;
	}

	public void setId(String id) {
		Id = id;
	}

	public void setShopingUrl(String shopingUrl) {
		ShopingUrl = shopingUrl;
	}

}
