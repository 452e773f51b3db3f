/*
 * Sends form POSTs to the exam service and turns the Json replies into entities, flags or counts.
 * Every network call goes through post, which builds the form and hands it to
 * NetOperation.httpPost, and most calls judge the reply with isSuccess. Network and Json errors
 * are thrown to the caller instead of being swallowed. getAlipayOrderInfo alone makes no request
 * and only builds a string. The object holds no fields, so the shared instance carries no state
 * between calls.
 */
package wyk8.com.net;

import android.content.Context;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import wyk8.com.entity.BasicQueType;
import wyk8.com.entity.ChapterInfo;
import wyk8.com.entity.CourseInfoDetail;
import wyk8.com.entity.Ken;
import wyk8.com.entity.Options;
import wyk8.com.entity.PackageJsonView;
import wyk8.com.entity.PaperInfo;
import wyk8.com.entity.PerchaseSuccessInfo;
import wyk8.com.entity.QueComplex;
import wyk8.com.entity.QueType;
import wyk8.com.entity.QuestionInfo;
import wyk8.com.entity.SubjectT;
import wyk8.com.entity.T_AnalysisInfo;
import wyk8.com.entity.T_Ken;
import wyk8.com.entity.T_QuestionInfo;
import wyk8.com.entity.Version;

/**
 * 题库更新、个人资料、套餐购买和离线记录上传的接口（与 ClientForTorlenor 同一服务，表单 POST，
 * 返回 Json，rspCode 为 000000 表示成功）
 */
public class ClientForSubject {

	// 单例模式初始化方式
	private static ClientForSubject clientForSubject = null;

	// 题库更新返回中的表名（Json 键）与对应实体，Version 为更新后的版本号
	private static final String[] PAPER_TABLES = { "T_QuestionInfo",
			"T_QueType", "T_BasicQueType", "T_Subject", "T_ChapterInfo",
			"T_Ken", "T_Options", "T_QueComplex", "PaperInfo",
			"T_AnalysisInfo", "CourseInfoDetail", "Ken", "QuestionInfo",
			"Version" };
	/**
	 * Parallel to PAPER_TABLES: the class at each index parses the rows under the key at the same
	 * index, for example key T_Ken at index 5 with T_Ken.class. A new table must be added to both
	 * arrays at the same position.
	 */
	private static final Class<?>[] PAPER_CLASSES = { T_QuestionInfo.class,
			QueType.class, BasicQueType.class, SubjectT.class,
			ChapterInfo.class, T_Ken.class, Options.class, QueComplex.class,
			PaperInfo.class, T_AnalysisInfo.class, CourseInfoDetail.class,
			Ken.class, QuestionInfo.class, Version.class };

	public static ClientForSubject getInstance() {
		// Created on the first call and reused afterwards.
		if (clientForSubject == null) {
			clientForSubject = new ClientForSubject();
		}

		return clientForSubject;
	}

	/**
	 * 表单 POST 到 MobileAppZS/<name>，fields 为 名,值,名,值...
	 */
	private String post(String name, String... fields)
			throws ClientProtocolException, IOException {
		List<NameValuePair> valuePairs = new ArrayList<NameValuePair>();
		// fields must come as name, value pairs; an odd count throws
		// ArrayIndexOutOfBoundsException when the last value is read.
		for (int i = 0; i < fields.length; i += 2) {
			valuePairs.add(new BasicNameValuePair(fields[i], fields[i + 1]));
		}
		// The page name is appended to the service base path, so name must be a page file such as
		// UpdatePaper.aspx.
		String p = "http://mobile.examhub.example/MobileAppZS/" + name;
		return NetOperation.httpPost(p, valuePairs);// 联网获取数据
	}

	private boolean isSuccess(String jsonReslut) throws JSONException {
		// A null or empty reply is a failure without parsing. A reply that is not Json, or that
		// lacks rspCode, throws JSONException instead of returning false.
		return jsonReslut != null && !"".equals(jsonReslut)
				&& new JSONObject(jsonReslut).getString("rspCode").equals("000000");
	}

	/**
	 * 题库更新 路径 ：UpdatePaper.aspx 返回本地版本之后的新数据，按表名分组；失败时抛出异常
	 */
	public HashMap<String, ArrayList<?>> updatePaper(String V_ServerVer,
			String V_ApkVer) throws ClientProtocolException, IOException,
			JSONException {
		String jsonReslut = post("UpdatePaper.aspx", "V_ServerVer",
				V_ServerVer, "V_ApkVer", V_ApkVer);
		// A failed reply becomes a JSONException carrying the raw text, so callers see one
		// exception type for both server and parse failures.
		if (!isSuccess(jsonReslut)) {
			throw new JSONException("UpdatePaper.aspx: " + jsonReslut);
		}
		JSONObject jsonObject = new JSONObject(jsonReslut);
		Gson gson = new Gson();
		HashMap<String, ArrayList<?>> map = new HashMap<String, ArrayList<?>>();
		for (int i = 0; i < PAPER_TABLES.length; i++) {
			// optJSONArray returns null for a missing key, so a table absent from the reply gets
			// no map entry rather than an empty list.
			JSONArray rows = jsonObject.optJSONArray(PAPER_TABLES[i]);
			if (rows != null) {
				ArrayList<Object> list = new ArrayList<Object>();
				for (int j = 0; j < rows.length(); j++) {
					// Each row is turned back into Json text and parsed with Gson into the class
					// at the same index.
					list.add(gson.fromJson(rows.getJSONObject(j).toString(),
							PAPER_CLASSES[i]));
				}
				map.put(PAPER_TABLES[i], list);
			}
		}
		return map;
	}

	/**
	 * 更新个人资料 路径 ：UpdateUserInfo.aspx 空的密码、问题等表示不修改
	 */
	public boolean updateUserInfo(String Scret_key, String Email,
			String Password, String Question, String Answer, String QQ,
			String Area) throws ClientProtocolException, IOException,
			JSONException {
		// This overload sends Email; the other sends Phone plus eduUserId to the same page.
		return isSuccess(post("UpdateUserInfo.aspx", "Scret_key", Scret_key,
				"Email", Email, "Password", Password, "Question", Question,
				"Answer", Answer, "QQ", QQ, "Area", Area));
	}

	/**
	 * 更新个人资料（手机号代替邮箱，另带 eduUserId）
	 */
	public boolean updateUserInfo(String Scret_key, String Phone,
			String Password, String Question, String Answer, String QQ,
			String Area, String eduUserId) throws ClientProtocolException,
			IOException, JSONException {
		return isSuccess(post("UpdateUserInfo.aspx", "Scret_key", Scret_key,
				"Phone", Phone, "Password", Password, "Question", Question,
				"Answer", Answer, "QQ", QQ, "Area", Area, "eduUserId",
				eduUserId));
	}

	/**
	 * 套餐列表 路径 ：GetPackageList.aspx 失败时返回 null
	 */
	public PackageJsonView getPackageStatusInfos(String Scret_key,
			String eduUserId) throws ClientProtocolException, IOException,
			JSONException {
		String jsonReslut = post("GetPackageList.aspx", "Scret_key",
				Scret_key, "eduUserId", eduUserId);
		// A server failure returns null instead of throwing, but a reply that is not Json still
		// throws from isSuccess.
		return isSuccess(jsonReslut) ? new Gson().fromJson(jsonReslut,
				PackageJsonView.class) : null;
	}

	/**
	 * 下单 路径 ：PerchasePackage.aspx Status "1" 支付前下单（code 1 可以支付），"2" 支付后确认（code 2 完成）
	 */
	public PerchaseSuccessInfo getPerchasePackageInfo(String Scret_key,
			String package_id, String UserName, String orderValue,
			String Status, String package_name, Context context,
			String eduUserId) throws ClientProtocolException, IOException {
		// The device id from AccessNetManager.getImei is sent as UUID, so each call queries the
		// phone service again.
		String jsonReslut = post("PerchasePackage.aspx", "Scret_key",
				Scret_key, "package_id", package_id, "UserName", UserName,
				"orderValue", orderValue, "Status", Status, "package_name",
				package_name, "UUID", new AccessNetManager(context).getImei(),
				"eduUserId", eduUserId);
		// rspCode is not checked here: any non-empty reply is parsed, and callers decide from
		// code.
		return jsonReslut != null && !"".equals(jsonReslut) ? new Gson()
				.fromJson(jsonReslut, PerchaseSuccessInfo.class) : null;
	}

	/**
	 * 查询订单结果 路径 ：QueryPackageOrder.aspx packageState 1 成功, 3 失败, 其他 尚未确认
	 */
	public PerchaseSuccessInfo queryPackageInfo(Context context,
			String Scret_key, String eduUserId, String orderValue,
			String package_name, String UserName)
			throws ClientProtocolException, IOException {
		String jsonReslut = post("QueryPackageOrder.aspx", "Scret_key",
				Scret_key, "eduUserId", eduUserId, "orderValue", orderValue,
				"package_name", package_name, "UserName", UserName, "UUID",
				new AccessNetManager(context).getImei());
		// Same reply handling as placing an order; callers read packageState to see whether the
		// order has settled.
		return jsonReslut != null && !"".equals(jsonReslut) ? new Gson()
				.fromJson(jsonReslut, PerchaseSuccessInfo.class) : null;
	}

	/**
	 * 支付宝订单信息（本地拼接，不联网）：订单号、名称、描述、金额
	 */
	public String getAlipayOrderInfo(String out_trade_no, String subject,
			String body, String total_fee) {
		// Joins key="value" pairs with &, with the service, payment type and charset fixed.
		return "out_trade_no=\"" + out_trade_no + "\"&subject=\"" + subject
				+ "\"&body=\"" + body + "\"&total_fee=\"" + total_fee
				+ "\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\""
				+ "&_input_charset=\"utf-8\"";
	}

	/**
	 * 上传离线错题/难题记录 路径 ：SetOffLineInfo.aspx 返回收下的条数，失败为 -10000
	 */
	public int offLineSetInfo(String type, String json, String Scret_key)
			throws ClientProtocolException, IOException, JSONException {
		String jsonReslut = post("SetOffLineInfo.aspx", "Type", type, "Data",
				json, "Scret_key", Scret_key);
		// On success the server's count is returned, which may be 0; -10000 is the only failure
		// marker, so callers must test for that exact value.
		if (isSuccess(jsonReslut)) {
			return new JSONObject(jsonReslut).getInt("count");
		}
		return -10000;
	}

	/**
	 * 上传精题精炼记录 路径 ：SetOffLineJTJL.aspx
	 */
	public boolean updataOffLineJTJL(String json, String Scret_key)
			throws ClientProtocolException, IOException, JSONException {
		// Only success or failure comes back; no count is read from this reply.
		return isSuccess(post("SetOffLineJTJL.aspx", "Data", json,
				"Scret_key", Scret_key));
	}
}
