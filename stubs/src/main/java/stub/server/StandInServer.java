/* Stand-in for the app's web service (the MobileAppZS/*.aspx endpoints that ClientForTorlenor and
 * ClientForSubject call; its real hosts are not reachable): an HTTP server on 127.0.0.1 that the app
 * reaches as its HTTP proxy, so requests arrive with absolute URIs and are routed on the path only.
 * It holds users, sessions, feedback, orders and uploaded records in memory, seeded from
 * stub/server/data.json (users, packages, question bank by version), and answers in the app's JSON
 * (rspCode "000000" success, "000100" error with rspMsg, "090000" name taken, "100000" re-login).
 * No user has a valid package unless a test calls givePackage(). */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class StandInServer implements HttpHandler {

	private static final String OK = "000000";
	private static final String ERROR = "000100";
	private static final String NAME_TAKEN = "090000";
	private static final String RELOGIN = "100000";
	// user keys answered as is (besides the computed ones)
	private static final String[] USER_KEYS = { "userName", "trueName",
			"userPassword", "question", "Answer", "email", "qq", "area",
			"userSchool", "Phone", "StudentInfoID", "eduUserId", "bindSatatu",
			"packageName", "packageStartTime", "packageEndTime", "packageType" };

	private final HttpServer server;
	private final Set<String> appKeys = new HashSet<String>();
	private final Map<String, JsonObject> users = new LinkedHashMap<String, JsonObject>();
	private final Map<String, String> sessions = new HashMap<String, String>();// Scret_key -> userName
	private final List<String[]> feedback = new ArrayList<String[]>();
	private final Map<String, Map<String, JsonObject>> offLineRecords = new HashMap<String, Map<String, JsonObject>>();
	private final Map<String, List<JsonElement>> jtjlRecords = new HashMap<String, List<JsonElement>>();
	private final Map<String, JsonObject> orders = new LinkedHashMap<String, JsonObject>();
	private final JsonArray packages;
	private final String packageIntroduce;
	private final JsonArray bank;// versions, ascending V_ServerVer, each with rows by table name
	private int nextStudentId = 1;

	private StandInServer(HttpServer server, JsonObject data) {
		this.server = server;
		packages = data.getAsJsonArray("packages");
		packageIntroduce = data.get("packageIntroduce").getAsString();
		bank = data.getAsJsonArray("bank");
		for (JsonElement e : data.getAsJsonArray("users")) {
			JsonObject u = e.getAsJsonObject();
			newUser(str(u, "userName"), str(u, "password"), str(u, "email"),
					str(u, "Phone"), str(u, "trueName"), "1");
		}
	}

	/** Starts the server on 127.0.0.1:port (0 = any free port). */
	public static StandInServer start(int port) throws IOException {
		InputStream in = StandInServer.class.getResourceAsStream("data.json");
		JsonObject data;
		try {
			data = JsonParser.parseReader(new InputStreamReader(in, "UTF-8"))
					.getAsJsonObject();
		} finally {
			in.close();
		}
		HttpServer http = HttpServer.create(new InetSocketAddress(
				InetAddress.getByName("127.0.0.1"), port), 0);
		StandInServer stand = new StandInServer(http, data);
		http.createContext("/", stand);
		http.start();
		return stand;
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	/**
	 * Test-only: gives the user a package of this type ("1" = member) valid until endDate
	 * (yyyy-MM-dd). Nothing else gives a package. Returns false for an unknown user.
	 */
	public synchronized boolean givePackage(String userName, String packageType,
			String endDate) {
		JsonObject user = users.get(userName);
		if (user == null) {
			return false;
		}
		String name = packageType;
		for (JsonElement p : packages) {
			if (packageType.equals(str(p.getAsJsonObject(), "packageType"))) {
				name = str(p.getAsJsonObject(), "Package_name");
				break;
			}
		}
		user.addProperty("packageName", name);
		user.addProperty("packageType", packageType);
		user.addProperty("packageStartTime", today());
		user.addProperty("packageEndTime", endDate);
		return true;
	}

	/** Test-only: the feedback texts this user sent (SetFeedback.aspx), oldest first. */
	public synchronized List<String> feedbackOf(String userName) {
		List<String> texts = new ArrayList<String>();
		for (String[] f : feedback) {
			if (f[0].equals(userName)) {
				texts.add(f[1]);
			}
		}
		return texts;
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		JsonObject answer = null;
		if (path != null && path.startsWith("/MobileAppZS/")) {
			Map<String, String> form = readForm(exchange);
			synchronized (this) {
				answer = answer(path.substring("/MobileAppZS/".length()), form);
			}
		}
		byte[] body = (answer == null ? "not found" : answer.toString())
				.getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type",
				answer == null ? "text/plain" : "application/json; charset=utf-8");
		exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private static Map<String, String> readForm(HttpExchange exchange)
			throws IOException {
		Map<String, String> form = new HashMap<String, String>();
		String body = new String(exchange.getRequestBody().readAllBytes(), "UTF-8");
		for (String pair : body.split("&")) {
			if (pair.length() > 0) {
				int i = pair.indexOf('=');
				form.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8"),
						i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
			}
		}
		return form;
	}

	private JsonObject answer(String name, Map<String, String> f) {
		if (name.equals("GetClientInfo.aspx")) {
			return clientInfo(f);
		} else if (name.equals("Login_U.aspx")) {
			return login(f);
		} else if (name.equals("Regedit.aspx")) {
			return register(f);
		} else if (name.equals("QQLogin_U.aspx")) {
			return qqLogin(f);
		} else if (name.equals("UpdatePaper.aspx")) {
			return updatePaper(f);
		}
		// the rest need a session
		String userName = sessions.get(f.get("Scret_key"));
		JsonObject user = userName == null ? null : users.get(userName);
		if (name.equals("SetFeedback.aspx")) {
			return user == null ? rsp(RELOGIN, "登录已失效，请重新登录") : feedback(user, f);
		} else if (name.equals("UpdateUserInfo.aspx")) {
			return user == null ? rsp(RELOGIN, "登录已失效，请重新登录") : updateUser(user, f);
		} else if (name.equals("GetPackageList.aspx")) {
			return user == null ? rsp(RELOGIN, "登录已失效，请重新登录") : packageList();
		} else if (name.equals("PerchasePackage.aspx")) {
			JsonObject a = user == null ? rsp(RELOGIN, "登录已失效，请重新登录") : order(user, f);
			if (!a.has("code")) {
				a.addProperty("code", 0);
			}
			return a;
		} else if (name.equals("QueryPackageOrder.aspx")) {
			JsonObject order = orders.get(f.get("orderValue"));
			if (user == null) {
				return rsp(RELOGIN, "登录已失效，请重新登录");
			} else if (order == null || !userName.equals(str(order, "userName"))) {
				return rsp(ERROR, "订单不存在");
			}
			return confirm(user, order);
		} else if (name.equals("SetOffLineInfo.aspx")) {
			return user == null ? rsp(RELOGIN, "登录已失效，请重新登录") : offLineInfo(userName, f);
		} else if (name.equals("SetOffLineJTJL.aspx")) {
			return user == null ? rsp(RELOGIN, "登录已失效，请重新登录") : offLineJTJL(userName, f);
		}
		return null;
	}

	// GetClientInfo.aspx: versionId, Channel, Os, phoneNum -> rspCode, App_key, rspMsg
	private JsonObject clientInfo(Map<String, String> f) {
		if (empty(f.get("versionId")) || empty(f.get("Channel"))) {
			JsonObject a = rsp(ERROR, "缺少版本号或渠道号");
			a.addProperty("App_key", "-1");
			return a;
		}
		String key = UUID.randomUUID().toString().replace("-", "");
		appKeys.add(key);
		JsonObject a = rsp(OK, "");
		a.addProperty("App_key", key);
		return a;
	}

	// Login_U.aspx: Username, Password, App_key, UUID, App_Type
	private JsonObject login(Map<String, String> f) {
		if (!appKeys.contains(f.get("App_key"))) {
			return rsp(ERROR, "客户端信息无效，请重新打开应用");
		}
		JsonObject user = users.get(f.get("Username"));
		if (user == null || empty(str(user, "userPassword"))
				|| !str(user, "userPassword").equals(md5(f.get("Password")))) {
			return rsp(ERROR, "用户名或密码错误");
		}
		return userAnswer(user);
	}

	// Regedit.aspx: Pro, UserName, Password, Email, Phone, App_key
	private JsonObject register(Map<String, String> f) {
		String userName = f.get("UserName");
		if (empty(userName) || empty(f.get("Password"))) {
			return rsp(ERROR, "用户名和密码不能为空");
		} else if (users.containsKey(userName)) {
			return rsp(NAME_TAKEN, "用户名已存在");
		}
		return userAnswer(newUser(userName, f.get("Password"), f.get("Email"),
				f.get("Phone"), userName, "1"));
	}

	// QQLogin_U.aspx: QUid, QQTrueName, App_key, UUID, App_Type, then Email+Password (bind an
	// account) or UserName+Email+Phone (register), or neither (plain QQ login)
	private JsonObject qqLogin(Map<String, String> f) {
		String quid = f.get("QUid");
		if (!appKeys.contains(f.get("App_key"))) {
			return rsp(ERROR, "客户端信息无效，请重新打开应用");
		} else if (empty(quid)) {
			return rsp(ERROR, "QQ授权信息无效");
		}
		for (JsonObject user : users.values()) {
			if (quid.equals(str(user, "QUid"))) {
				return userAnswer(user);
			}
		}
		if (!empty(f.get("Password"))) {
			for (JsonObject user : users.values()) {
				if (!empty(f.get("Email")) && f.get("Email").equalsIgnoreCase(str(user, "email"))) {
					if (!str(user, "userPassword").equals(md5(f.get("Password")))) {
						return rsp(ERROR, "邮箱或密码错误");
					} else if (!empty(str(user, "QUid"))) {
						return rsp(ERROR, "该帐号已绑定其他QQ");
					}
					user.addProperty("QUid", quid);
					return userAnswer(user);
				}
			}
			return rsp(ERROR, "该邮箱尚未注册");
		} else if (!empty(f.get("UserName"))) {
			if (users.containsKey(f.get("UserName"))) {
				return rsp(NAME_TAKEN, "用户名已存在");
			}
			JsonObject user = newUser(f.get("UserName"), "", f.get("Email"),
					f.get("Phone"), f.get("QQTrueName"), "0");
			user.addProperty("QUid", quid);
			return userAnswer(user);
		}
		JsonObject a = rsp(OK, "该QQ尚未绑定帐号");
		a.addProperty("isLogin", "0");// the app then opens its bind/register form
		return a;
	}

	// SetFeedback.aspx: Scret_key, content (+ Username)
	private JsonObject feedback(JsonObject user, Map<String, String> f) {
		if (empty(f.get("content"))) {
			return rsp(ERROR, "反馈内容不能为空");
		}
		feedback.add(new String[] { str(user, "userName"), f.get("content"), now() });
		return rsp(OK, "");
	}

	// UpdateUserInfo.aspx: Scret_key, Email or Phone, Password, Question, Answer, QQ, Area
	// (+ eduUserId); an empty field, or the stored MD5 as Password, leaves the value unchanged
	private JsonObject updateUser(JsonObject user, Map<String, String> f) {
		String[][] fields = { { "Email", "email" }, { "Phone", "Phone" },
				{ "Question", "question" }, { "Answer", "Answer" },
				{ "QQ", "qq" }, { "Area", "area" } };
		for (String[] field : fields) {
			if (!empty(f.get(field[0]))) {
				user.addProperty(field[1], f.get(field[0]));
			}
		}
		String pwd = f.get("Password");
		if (!empty(pwd) && !pwd.equals(str(user, "userPassword"))) {
			user.addProperty("userPassword", md5(pwd));
		}
		return rsp(OK, "");
	}

	// GetPackageList.aspx: Scret_key, eduUserId -> listPackageStyle, listPackageIntroduce
	private JsonObject packageList() {
		JsonObject a = rsp(OK, "");
		a.add("listPackageStyle", packages.deepCopy());
		a.addProperty("listPackageIntroduce", packageIntroduce);
		return a;
	}

	// PerchasePackage.aspx: Scret_key, package_id, UserName, orderValue, Status ("1" order
	// before paying -> code 1; "2" confirm after paying -> code 2 once confirmed), package_name
	private JsonObject order(JsonObject user, Map<String, String> f) {
		String orderValue = f.get("orderValue");
		JsonObject order = orders.get(orderValue);
		if (empty(orderValue)) {
			return rsp(ERROR, "订单号不能为空");
		} else if ("1".equals(f.get("Status"))) {
			JsonObject pack = null;
			for (JsonElement p : packages) {
				if (str(p.getAsJsonObject(), "Package_id").equals(f.get("package_id"))) {
					pack = p.getAsJsonObject();
				}
			}
			if (pack == null) {
				return rsp(ERROR, "套餐不存在");
			} else if (order != null) {
				return rsp(ERROR, "订单号重复");
			}
			order = new JsonObject();
			order.addProperty("orderValue", orderValue);
			order.addProperty("userName", str(user, "userName"));
			order.addProperty("package_id", str(pack, "Package_id"));
			order.addProperty("package_name", str(pack, "Package_name"));
			order.addProperty("price", str(pack, "Package_Money"));
			order.addProperty("packageState", 0);
			order.addProperty("createTime", now());
			orders.put(orderValue, order);
			JsonObject a = rsp(OK, "");
			a.addProperty("code", 1);
			a.addProperty("orderValue", orderValue);
			return a;
		} else if ("2".equals(f.get("Status")) && order != null
				&& str(user, "userName").equals(str(order, "userName"))) {
			JsonObject a = confirm(user, order);
			a.addProperty("code", a.get("packageState").getAsInt() == 1 ? 2 : 0);
			return a;
		}
		return rsp(ERROR, "订单不存在");
	}

	// An order is complete only when the user holds a valid package, which only givePackage()
	// gives (no payment notice ever reaches this stand-in); until then it stays unconfirmed (0).
	private JsonObject confirm(JsonObject user, JsonObject order) {
		boolean valid = "1".equals(hasExpired(user));
		order.addProperty("packageState", valid ? 1 : 0);
		JsonObject a = rsp(OK, valid ? "" : "尚未收到支付结果");
		a.addProperty("orderValue", str(order, "orderValue"));
		a.addProperty("packageState", valid ? 1 : 0);
		a.addProperty("packageEndTime", valid ? str(user, "packageEndTime") : "");
		return a;
	}

	// SetOffLineInfo.aspx: Type, Data {"table":"ErrorDiffInfo","database":[{OriginalNo,...}]},
	// Scret_key -> count of records kept
	private JsonObject offLineInfo(String userName, Map<String, String> f) {
		JsonArray rows;
		try {
			rows = JsonParser.parseString(f.get("Data")).getAsJsonObject()
					.getAsJsonArray("database");
		} catch (RuntimeException e) {
			return rsp(ERROR, "数据格式错误");
		}
		Map<String, JsonObject> kept = offLineRecords.get(userName);
		if (kept == null) {
			kept = new LinkedHashMap<String, JsonObject>();
			offLineRecords.put(userName, kept);
		}
		for (JsonElement row : rows) {
			kept.put(str(row.getAsJsonObject(), "OriginalNo"), row.getAsJsonObject());
		}
		JsonObject a = rsp(OK, "");
		a.addProperty("count", rows.size());
		return a;
	}

	// SetOffLineJTJL.aspx: Data {"database":[{"table":"T_JTJL",...},...]}, Scret_key
	private JsonObject offLineJTJL(String userName, Map<String, String> f) {
		JsonElement data;
		try {
			data = JsonParser.parseString(f.get("Data")).getAsJsonObject().get("database");
		} catch (RuntimeException e) {
			return rsp(ERROR, "数据格式错误");
		}
		if (!jtjlRecords.containsKey(userName)) {
			jtjlRecords.put(userName, new ArrayList<JsonElement>());
		}
		jtjlRecords.get(userName).add(data);
		return rsp(OK, "");
	}

	// UpdatePaper.aspx: V_ServerVer (the app's bank version), V_ApkVer -> the rows of every newer
	// bank version, by table name, and "Version":[{V_ServerVer (newest), V_ApkVer}]
	private JsonObject updatePaper(Map<String, String> f) {
		long have;
		try {
			have = Long.parseLong(f.get("V_ServerVer"));
		} catch (RuntimeException e) {
			return rsp(ERROR, "版本号错误");
		}
		JsonObject a = rsp(OK, "");
		long newest = have;
		for (JsonElement e : bank) {
			JsonObject version = e.getAsJsonObject();
			long v = Long.parseLong(str(version, "V_ServerVer"));
			if (v > have) {
				newest = Math.max(newest, v);
				for (Map.Entry<String, JsonElement> table : version.entrySet()) {
					if (table.getValue().isJsonArray()) {
						if (!a.has(table.getKey())) {
							a.add(table.getKey(), new JsonArray());
						}
						a.getAsJsonArray(table.getKey()).addAll(table.getValue().getAsJsonArray());
					}
				}
			}
		}
		JsonObject ver = new JsonObject();
		ver.addProperty("V_ServerVer", String.valueOf(newest));
		ver.addProperty("V_ApkVer", f.containsKey("V_ApkVer") ? f.get("V_ApkVer") : "");
		JsonArray versions = new JsonArray();
		versions.add(ver);
		a.add("Version", versions);
		return a;
	}

	private JsonObject newUser(String userName, String password, String email,
			String phone, String trueName, String bindSatatu) {
		JsonObject user = new JsonObject();
		for (String key : USER_KEYS) {
			user.addProperty(key, "");
		}
		String id = String.valueOf(nextStudentId++);
		user.addProperty("userName", userName);
		user.addProperty("trueName", trueName == null ? "" : trueName);
		user.addProperty("userPassword", empty(password) ? "" : md5(password));
		user.addProperty("email", email == null ? "" : email);
		user.addProperty("Phone", phone == null ? "" : phone);
		user.addProperty("StudentInfoID", id);
		user.addProperty("eduUserId", id);
		user.addProperty("bindSatatu", bindSatatu);// 1: has its own password, 0: QQ only
		user.addProperty("packageType", "0");
		users.put(userName, user);
		return user;
	}

	// the user with a new session key; HasExpired "1" means the package is valid
	private JsonObject userAnswer(JsonObject user) {
		String key = UUID.randomUUID().toString().replace("-", "");
		sessions.put(key, str(user, "userName"));
		JsonObject a = rsp(OK, "");
		for (String k : USER_KEYS) {
			a.addProperty(k, str(user, k));
		}
		a.addProperty("scert_key", key);
		a.addProperty("HasExpired", hasExpired(user));
		a.addProperty("EndTime", str(user, "packageEndTime"));
		a.addProperty("UserType", str(user, "packageType"));
		a.addProperty("V_MaxServer", newestBankVersion());
		a.addProperty("isLogin", "1");
		return a;
	}

	private String hasExpired(JsonObject user) {
		String end = str(user, "packageEndTime");
		return !str(user, "packageType").equals("0") && !empty(end)
				&& end.compareTo(today()) >= 0 ? "1" : "0";
	}

	private String newestBankVersion() {
		long newest = 0;
		for (JsonElement e : bank) {
			newest = Math.max(newest, Long.parseLong(str(e.getAsJsonObject(), "V_ServerVer")));
		}
		return String.valueOf(newest);
	}

	private List<JsonObject> rows(String table) {
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonElement e : bank) {
			JsonArray t = e.getAsJsonObject().getAsJsonArray(table);
			for (int i = 0; t != null && i < t.size(); i++) {
				rows.add(t.get(i).getAsJsonObject());
			}
		}
		return rows;
	}

	private static JsonObject rsp(String code, String msg) {
		JsonObject a = new JsonObject();
		a.addProperty("rspCode", code);
		a.addProperty("rspMsg", msg);
		return a;
	}

	private static String str(JsonObject o, String key) {
		JsonElement e = o.get(key);
		return e == null || e.isJsonNull() ? "" : e.getAsString();
	}

	private static boolean empty(String s) {
		return s == null || s.length() == 0;
	}

	private static String today() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	// lower-case hex MD5 of the UTF-8 bytes, as the app's MD5Helper
	private static String md5(String s) {
		if (s == null) {
			return "";
		}
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
