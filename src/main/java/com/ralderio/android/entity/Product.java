/*
 * Data holder for one product's listing: id, content, titles, publish time and image, shopping,
 * detail and comment URLs, all stored as unchecked strings.
 */
package com.ralderio.android.entity;

public class Product {
	/**
	 * Fields are capitalized; when parsed through HttpUtil's Gson, which sets no naming policy,
	 * JSON keys must match these names exactly, so renaming a field changes its key.
	 */
	String Id;
	String Content;
	String ImageUrl;
	String ShopingUrl;
	String DetailUrl;
	String CommentUrl;
	String MainTitle;
	String SubTitle;
	/**
	 * PubTime stays a string, so the Gson date format in HttpUtil does not apply to it.
	 */
	String PubTime;

	public String getCommentUrl() {
		return CommentUrl;
	}

	public String getContent() {
		return Content;
	}

	public String getDetailUrl() {
		return DetailUrl;
	}

	public String getId() {
		return Id;
	}

	public String getImageUrl() {
		return ImageUrl;
	}

	public String getMainTitle() {
		return MainTitle;
	}

	public String getPubTime() {
		return PubTime;
	}

	public String getShopingUrl() {
		return ShopingUrl;
	}

	public String getSubTitle() {
		return SubTitle;
	}

	public void setCommentUrl(String commentUrl) {
		CommentUrl = commentUrl;
	}

	public void setContent(String content) {
		Content = content;
	}

	public void setDetailUrl(String detailUrl) {
		DetailUrl = detailUrl;
	}

	public void setId(String id) {
		Id = id;
	}

	public void setImageUrl(String imageUrl) {
		ImageUrl = imageUrl;
	}

	public void setMainTitle(String mainTitle) {
		MainTitle = mainTitle;
	}

	public void setPubTime(String pubTime) {
		PubTime = pubTime;
	}

	public void setShopingUrl(String shopingUrl) {
		ShopingUrl = shopingUrl;
	}

	public void setSubTitle(String subTitle) {
		SubTitle = subTitle;
	}

}
