// Stand-in for the shop's server (the app's ApiUrls.baseUrl): answers its /Android API from shop-data.json beside it.
package shopstub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/**
 * Serves the shop API on 127.0.0.1. Every answer is computed from the data file; the only state
 * kept is the grade counts (seeded from the data file) and the feedbacks received.
 */
public final class ShopServer {
	/** Products per page of /Android and /Android/Search. */
	public static final int PAGE_SIZE = 10;
	private static final String DATA = "/shopstub/shop-data.json";
	private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

	/** One feedback as it arrived, with the state code it was answered with. */
	public record ReceivedFeedback(String email, String content, String stateCode) {
	}

	// Shapes of the data file.
	static final class Data {
		int latestVersionCode;
		String latestVersionName;
		String updateReason;
		String updatePath;
		List<Category> categories;
		List<Item> products;
	}

	static final class Category {
		String name;
		String tid;
		List<Map<String, String>> sorts;
	}

	static final class Item {
		String id;
		String category;
		String sort;
		String mainTitle;
		String subTitle;
		String pubTime;
		String shopUrl;
		String detail;
		int like;
		int unlike;
		List<ItemComment> comments;
	}

	static final class ItemComment {
		String name;
		String content;
		String time;
	}

	private final Gson gson = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
	private final Data data;
	private final List<Item> newestFirst;
	private final Map<String, Item> byId = new HashMap<String, Item>();
	private final Map<String, int[]> grades = new HashMap<String, int[]>();
	private final List<ReceivedFeedback> feedbacks = new ArrayList<ReceivedFeedback>();
	private final Map<String, byte[]> images = new HashMap<String, byte[]>();
	private final HttpServer server;
	private final ExecutorService executor;

	private ShopServer(int port) throws IOException {
		data = loadData();
		for (Item item : data.products) {
			byId.put(item.id, item);
			grades.put(item.id, new int[] { item.like, item.unlike });
		}
		newestFirst = new ArrayList<Item>(data.products);
		final Map<Item, Long> times = new HashMap<Item, Long>();
		for (Item item : newestFirst) {
			times.put(item, parseTime(item.pubTime, item.id));
		}
		Collections.sort(newestFirst, new Comparator<Item>() {
			@Override
			public int compare(Item a, Item b) {
				return Long.compare(times.get(b), times.get(a));
			}
		});
		server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
		executor = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "shopstub");
			t.setDaemon(true);
			return t;
		});
		server.setExecutor(executor);
		server.createContext("/", this::handle);
		server.start();
	}

	/** Starts the stand-in on 127.0.0.1:port (0 picks a free port). */
	public static ShopServer start(int port) {
		try {
			return new ShopServer(port);
		} catch (IOException e) {
			throw new IllegalStateException("shop stand-in could not start on port " + port, e);
		}
	}

	/** "http://127.0.0.1:PORT", what ApiUrls.baseUrl (system property shop.baseUrl) should be. */
	public String baseUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
		executor.shutdownNow();
	}

	/** The feedbacks received so far, oldest first. */
	public List<ReceivedFeedback> feedbacks() {
		synchronized (feedbacks) {
			return new ArrayList<ReceivedFeedback>(feedbacks);
		}
	}

	public static void main(String[] args) {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
		ShopServer shop = start(port);
		System.out.println(shop.baseUrl());
	}

	private static Data loadData() throws IOException {
		InputStream in = ShopServer.class.getResourceAsStream(DATA);
		if (in == null) {
			throw new IOException(DATA + " is not on the class path");
		}
		try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
			return new Gson().fromJson(reader, Data.class);
		}
	}

	private static long parseTime(String time, String what) {
		try {
			SimpleDateFormat format = new SimpleDateFormat(TIME_FORMAT, Locale.ROOT);
			format.setLenient(false);
			return format.parse(time).getTime();
		} catch (ParseException | NullPointerException e) {
			throw new IllegalStateException("bad time \"" + time + "\" in " + what, e);
		}
	}

	// ---- dispatch ----

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			if (path.length() > 1 && path.endsWith("/")) {
				path = path.substring(0, path.length() - 1);
			}
			Map<String, String> p = params(ex);
			switch (path) {
			case "/Android":
				json(ex, page(filter(p.get("category"), p.get("sort")), p.get("pagenum")));
				break;
			case "/Android/Search":
				json(ex, page(search(p.get("keywords")), p.get("pagenum")));
				break;
			case "/Android/GetProductType":
				productType(ex, p.get("tid"));
				break;
			case "/Android/ProductDetail":
				detail(ex, p.get("pid"));
				break;
			case "/Android/ProductComment":
				comments(ex, p.get("pid"));
				break;
			case "/Android/ProductGrade":
				grade(ex, p.get("pid"), p.get("tag"));
				break;
			case "/Android/FeedBack":
				feedback(ex, p.get("email"), p.get("content"));
				break;
			case "/Android/GetClientInfo":
				clientInfo(ex, p.get("versionCode"));
				break;
			default:
				if (path.equals(data.updatePath)) {
					updatePackage(ex);
				} else if (path.startsWith("/img/") && path.endsWith(".png")) {
					image(ex, path.substring("/img/".length(), path.length() - ".png".length()));
				} else if (path.startsWith("/shop/")) {
					shopPage(ex, path.substring("/shop/".length()));
				} else {
					status(ex, 404, "no such path: " + path);
				}
			}
		} catch (RuntimeException e) {
			status(ex, 500, String.valueOf(e));
		} finally {
			ex.close();
		}
	}

	/** Query-string parameters, overridden by those of a form-encoded body. */
	private static Map<String, String> params(HttpExchange ex) throws IOException {
		Map<String, String> p = new HashMap<String, String>();
		decodeInto(ex.getRequestURI().getRawQuery(), p);
		byte[] body = ex.getRequestBody().readAllBytes();
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		if (body.length > 0 && (type == null || type.toLowerCase(Locale.ROOT).contains("x-www-form-urlencoded"))) {
			decodeInto(new String(body, StandardCharsets.UTF_8), p);
		}
		return p;
	}

	private static void decodeInto(String form, Map<String, String> p) {
		if (form == null || form.isEmpty()) {
			return;
		}
		for (String pair : form.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			String name = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			p.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
	}

	// ---- endpoints ----

	/** category all (or absent) takes every product; sort 1 (or absent) takes every sort. */
	private List<Item> filter(String category, String sort) {
		String c = blank(category) ? "all" : category.trim();
		String s = blank(sort) ? "1" : sort.trim();
		List<Item> rs = new ArrayList<Item>();
		for (Item item : newestFirst) {
			if ((c.equals("all") || c.equals(item.category)) && (s.equals("1") || s.equals(item.sort))) {
				rs.add(item);
			}
		}
		return rs;
	}

	/** Products whose main or sub title contains every blank-separated keyword (case ignored). */
	private List<Item> search(String keywords) {
		List<Item> rs = new ArrayList<Item>();
		if (blank(keywords)) {
			return rs;
		}
		String[] words = keywords.trim().toLowerCase(Locale.ROOT).split("\\s+");
		for (Item item : newestFirst) {
			String titles = (item.mainTitle + "\n" + item.subTitle).toLowerCase(Locale.ROOT);
			boolean all = true;
			for (String w : words) {
				all &= titles.contains(w);
			}
			if (all) {
				rs.add(item);
			}
		}
		return rs;
	}

	/** Page pagenum (1 when absent or not a positive number) as an array of Product. */
	private List<Map<String, Object>> page(List<Item> items, String pagenum) {
		int n = 1;
		try {
			n = Math.max(1, Integer.parseInt(pagenum.trim()));
		} catch (RuntimeException e) {
			// absent or not a number: first page
		}
		List<Map<String, Object>> rs = new ArrayList<Map<String, Object>>();
		long from = (long) (n - 1) * PAGE_SIZE;
		for (long i = from; i < items.size() && i < from + PAGE_SIZE; i++) {
			rs.add(product(items.get((int) i)));
		}
		return rs;
	}

	private Map<String, Object> product(Item item) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("Id", item.id);
		m.put("Content", item.detail.replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ").trim());
		m.put("ImageUrl", baseUrl() + "/img/" + item.id + ".png");
		m.put("ShopingUrl", absolute(item.shopUrl));
		m.put("DetailUrl", baseUrl() + "/Android/ProductDetail?pid=" + item.id);
		m.put("CommentUrl", baseUrl() + "/Android/ProductComment?pid=" + item.id);
		m.put("MainTitle", item.mainTitle);
		m.put("SubTitle", item.subTitle);
		m.put("PubTime", item.pubTime);
		return m;
	}

	private void productType(HttpExchange ex, String tid) throws IOException {
		for (Category c : data.categories) {
			if (c.tid.equals(tid == null ? null : tid.trim())) {
				json(ex, c.sorts);
				return;
			}
		}
		status(ex, 404, "no such tid: " + tid);
	}

	private void detail(HttpExchange ex, String pid) throws IOException {
		Item item = item(ex, pid);
		if (item != null) {
			Map<String, Object> m = new LinkedHashMap<String, Object>();
			m.put("Id", item.id);
			m.put("ShopingUrl", absolute(item.shopUrl));
			m.put("Content", item.detail);
			json(ex, m);
		}
	}

	private void comments(HttpExchange ex, String pid) throws IOException {
		Item item = item(ex, pid);
		if (item != null) {
			List<Map<String, Object>> rs = new ArrayList<Map<String, Object>>();
			for (ItemComment c : item.comments) {
				Map<String, Object> m = new LinkedHashMap<String, Object>();
				m.put("Name", c.name);
				m.put("Content", c.content);
				m.put("Time", c.time);
				rs.add(m);
			}
			json(ex, rs);
		}
	}

	/** Without tag: the counts. With tag like or unlike: that count goes up by one, then the counts. */
	private void grade(HttpExchange ex, String pid, String tag) throws IOException {
		Item item = item(ex, pid);
		if (item == null) {
			return;
		}
		if (!blank(tag) && !"like".equals(tag) && !"unlike".equals(tag)) {
			status(ex, 400, "tag must be like or unlike: " + tag);
			return;
		}
		int like;
		int unlike;
		synchronized (grades) {
			int[] g = grades.get(item.id);
			if ("like".equals(tag)) {
				g[0]++;
			} else if ("unlike".equals(tag)) {
				g[1]++;
			}
			like = g[0];
			unlike = g[1];
		}
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("like", String.valueOf(like));
		m.put("unlike", String.valueOf(unlike));
		json(ex, m);
	}

	private void feedback(HttpExchange ex, String email, String content) throws IOException {
		String code = blank(content) ? "400" : "200";
		synchronized (feedbacks) {
			feedbacks.add(new ReceivedFeedback(email, content, code));
		}
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("state_code", code);
		json(ex, m);
	}

	/** isNew is true when the client's versionCode is at least the latest one. */
	private void clientInfo(HttpExchange ex, String versionCode) throws IOException {
		int v = 0;
		try {
			v = Integer.parseInt(versionCode.trim());
		} catch (RuntimeException e) {
			// absent or not a number: counts as 0
		}
		boolean isNew = v >= data.latestVersionCode;
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("address", baseUrl() + data.updatePath);
		m.put("versionCode", data.latestVersionCode);
		m.put("isNew", isNew);
		m.put("reason", isNew ? "已是最新版本" : "版本 " + data.latestVersionName + "：\n" + data.updateReason);
		json(ex, m);
	}

	/** Some bytes under the update address; they are no valid package of the app. */
	private void updatePackage(HttpExchange ex) throws IOException {
		byte[] bytes = ("shop stand-in update package, version " + data.latestVersionCode
				+ " - not an installable archive\n").getBytes(StandardCharsets.UTF_8);
		send(ex, 200, "application/vnd.android.package-archive", bytes);
	}

	/** A solid-colour 120x120 PNG per product, its colour taken from the id. */
	private void image(HttpExchange ex, String id) throws IOException {
		if (!byId.containsKey(id)) {
			status(ex, 404, "no such image: " + id);
			return;
		}
		byte[] png;
		synchronized (images) {
			png = images.get(id);
			if (png == null) {
				BufferedImage img = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
				int rgb = 0x404040 | (id.hashCode() * 0x9E3779B9 & 0xBFBFBF);
				for (int y = 0; y < img.getHeight(); y++) {
					for (int x = 0; x < img.getWidth(); x++) {
						img.setRGB(x, y, rgb);
					}
				}
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				ImageIO.write(img, "png", out);
				png = out.toByteArray();
				images.put(id, png);
			}
		}
		send(ex, 200, "image/png", png);
	}

	/** The shop page a product's ShopingUrl points at. */
	private void shopPage(HttpExchange ex, String id) throws IOException {
		Item item = byId.get(id);
		if (item == null || !absolute(item.shopUrl).equals(baseUrl() + "/shop/" + id)) {
			status(ex, 404, "no such shop page: " + id);
			return;
		}
		String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + item.mainTitle
				+ "</title></head><body><h2>" + item.mainTitle + "</h2><p>" + item.subTitle + "</p>" + item.detail
				+ "</body></html>";
		send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
	}

	// ---- helpers ----

	/** The product of pid, or null after answering 404. */
	private Item item(HttpExchange ex, String pid) throws IOException {
		Item item = pid == null ? null : byId.get(pid.trim());
		if (item == null) {
			status(ex, 404, "no such pid: " + pid);
		}
		return item;
	}

	private String absolute(String url) {
		return url != null && url.startsWith("/") ? baseUrl() + url : url;
	}

	private static boolean blank(String s) {
		return s == null || s.trim().isEmpty();
	}

	private void json(HttpExchange ex, Object body) throws IOException {
		send(ex, 200, "application/json; charset=utf-8", gson.toJson(body).getBytes(StandardCharsets.UTF_8));
	}

	private static void status(HttpExchange ex, int code, String text) throws IOException {
		send(ex, code, "text/plain; charset=utf-8", (code + " " + text + "\n").getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}
}
