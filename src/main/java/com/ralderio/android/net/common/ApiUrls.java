/*
 * Endpoint URLs for the shop server, all built from one base URL that the shop.baseUrl system
 * property can override.
 */
package com.ralderio.android.net.common;

public final class ApiUrls {
	public static String baseUrl = System.getProperty("shop.baseUrl", "http://www.shop.example");

	/**
	 * Each URL is concatenated once at class initialization, so assigning baseUrl later leaves
	 * these values unchanged.
	 */
	public static String clientInfoUrl = baseUrl + "/Android/GetClientInfo";
	public static String productTypeUrl = baseUrl + "/Android/GetProductType";
	public static String androidUrl = baseUrl + "/Android";
	public static String searchUrl = baseUrl + "/Android/Search";
	public static String productDetailUrl = baseUrl + "/Android/ProductDetail";
	public static String productCommentUrl = baseUrl + "/Android/ProductComment";
	public static String productGradeUrl = baseUrl + "/Android/ProductGrade";
	public static String feedbackUrl = baseUrl + "/Android/FeedBack";
	public static String marketUrl = "market://search?q=pname:com.example.shop";

}
