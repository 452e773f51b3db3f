/*
 * Wraps the app's account and feedback requests. Each method builds form pairs, posts them with
 * NetOperation.httpPost and turns the JSON reply into an entity object. For login, registration
 * and QQ login, a reply whose rspCode is "000000" also has its profile fields written to the local
 * database through DBManager.insetUserInfo. A null or empty reply never throws; it yields an
 * entity with no setters called, or a null code for feedback. One shared instance serves all
 * callers, and it keeps the first caller's context for database access.
 */
package wyk8.com.net;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import wyk8.com.dao.DBManager;
import wyk8.com.entity.ClientInForMation;
import wyk8.com.entity.LogingInfo;
import wyk8.com.entity.QqRegisterInfo;
import wyk8.com.entity.RegisterInfo;
import wyk8.com.util.Logger;

/**
 * 客户端接口
 */
@SuppressLint("SimpleDateFormat")
public class ClientForTorlenor
{

	/**
	 * Created lazily by getInstance and then reused; it holds whatever context was passed first.
	 */
	private static ClientForTorlenor operationForTorlenor = null;
	/**
	 * Used only to reach DBManager; the context argument of LoginApplication and registerForQQ is
	 * used separately, for the device UUID.
	 */
	Context mContext;

	private ClientForTorlenor(Context context)
	{
		mContext = context;
	}

	/**
	 * 获得ClientForWuyou的实例
	 * 
	 * @param context
	 *            程序上下文
	 */
	public static ClientForTorlenor getInstance(Context context)
	{
		// Once the instance exists, the context passed here is ignored and the first one stays in
		// use.
		if (operationForTorlenor == null)
		{
			operationForTorlenor = new ClientForTorlenor(context);

		}
		return operationForTorlenor;
	}

	/**
	 * 获得客户端信息
	 */
	public ClientInForMation getClientInformation(String versionId,
			String Channel, String Os, String phoneNum)
			throws ClientProtocolException, IOException, JSONException
	{
		List<NameValuePair> clientInfoPairs = new ArrayList<NameValuePair>();
		clientInfoPairs.add(new BasicNameValuePair("versionId", versionId));
		clientInfoPairs.add(new BasicNameValuePair("Channel", Channel));
		clientInfoPairs.add(new BasicNameValuePair("Os", Os));
		clientInfoPairs.add(new BasicNameValuePair("phoneNum", phoneNum));
		Logger.e("/GetClientInfo.aspx", versionId + " " + Channel + " " + Os
				+ " " + phoneNum);
		// May return null or an empty string; both are handled below instead of being parsed.
		String json = NetOperation.httpPost(
				"http://mobile.service.example/MobileAppZS/GetClientInfo.aspx",
				clientInfoPairs);
		Logger.e("/GetClientInfo.aspx", json);
		ClientInForMation clientInForMation = null;
		// An empty reply gives a ClientInForMation with no fields set, so callers must read its
		// code rather than expect an exception.
		if (json == null || "".equals(json))
		{
			clientInForMation = new ClientInForMation();
		}
		else
		{
			// getString throws JSONException if rspCode, App_key or rspMsg is missing, so an
			// incomplete reply reaches the caller as an exception, not a half-filled object.
			JSONObject jsonObject = new JSONObject(json);
			clientInForMation = new ClientInForMation();
			clientInForMation.setRspCode(jsonObject.getString("rspCode"));
			clientInForMation.setApp_key(jsonObject.getString("App_key"));
			clientInForMation.setRspMsg(jsonObject.getString("rspMsg"));

		}
		return clientInForMation;
	}

	/**
	 * 用户登录
	 */
	public LogingInfo LoginApplication(Context context, String Username,
			String Password, String App_key) throws ClientProtocolException,
			IOException, JSONException
	{
		Logger.e("/Login_U.aspx", Username + " appkey:" + App_key);
		List<NameValuePair> userInfoPairs = new ArrayList<NameValuePair>();
		userInfoPairs.add(new BasicNameValuePair("Username", Username));
		userInfoPairs.add(new BasicNameValuePair("Password", Password));
		userInfoPairs.add(new BasicNameValuePair("App_key", App_key));
		// The UUID is the device IMEI read through AccessNetManager with the caller's context;
		// App_Type is always sent as "2".
		userInfoPairs.add(new BasicNameValuePair("UUID",
				new AccessNetManager(context).getImei()));
		userInfoPairs.add(new BasicNameValuePair("App_Type", "2"));
		String json = NetOperation.httpPost(
				"http://mobile.service.example/MobileAppZS/Login_U.aspx",
				userInfoPairs);
		Logger.e("/Login_U.aspx", json);
		LogingInfo logingInfo = null;
		if (json == null || "".equals(json))
		{
			logingInfo = new LogingInfo();
		}
		else
		{
			Gson gson = new Gson();
			// Gson fills LogingInfo by matching field names, unlike the other methods here that
			// read keys one at a time; a missing key leaves its field at the default instead of
			// throwing.
			logingInfo = gson.fromJson(json, LogingInfo.class);

			// Only the success code "000000" saves the profile; the sixteen arguments must stay in
			// the parameter order insetUserInfo expects.
			if (logingInfo.getRspCode().equals("000000"))
			{

				DBManager
						.getInstance(mContext)
						.insetUserInfo(logingInfo.getUserName(),
								logingInfo.getTrueName(),
								logingInfo.getUserPassword(),
								logingInfo.getQuestion(),
								logingInfo.getAnswer(), logingInfo.getEmail(),
								logingInfo.getScert_key(), logingInfo.getQq(),
								logingInfo.getArea(),
								logingInfo.getUserSchool(),
								logingInfo.getPackageName(),
								logingInfo.getPackageStartTime(),
								logingInfo.getPackageEndTime(),
								logingInfo.getPackageType(),
								logingInfo.getHasExpired(),
								logingInfo.getBindSatatu());
			}

		}
		return logingInfo;
	}

	/**
	 * 用户注册操作
	 */
	public RegisterInfo UserRegister(String Pro, String UserName,
			String PassWord, String Email, String App_key)
			throws ClientProtocolException, IOException, JSONException
	{
		List<NameValuePair> registerPairs = new ArrayList<NameValuePair>();
		registerPairs.add(new BasicNameValuePair("Pro", Pro));
		registerPairs.add(new BasicNameValuePair("UserName", UserName));
		registerPairs.add(new BasicNameValuePair("Password", PassWord));
		registerPairs.add(new BasicNameValuePair("Email", URLEncoder
				.encode(Email)));
		registerPairs.add(new BasicNameValuePair("App_key", App_key));
		Logger.e("/Regedit.aspx",
				Pro + UserName + URLEncoder.encode(Email) + App_key);
		String json = NetOperation.httpPost(
				"http://mobile.service.example/MobileAppZS/Regedit.aspx",
				registerPairs);
		Logger.e("/Regedit.aspx", json);
		RegisterInfo RegisterInfo = null;
		if (json == null || "".equals(json))
		{
			RegisterInfo = new RegisterInfo();
		}
		else
		{

			JSONObject jsonObject = new JSONObject(json);
			RegisterInfo = new RegisterInfo();
			// These four keys are read for every non-empty reply, success or failure, so each must
			// be present.
			RegisterInfo.setRspCode(jsonObject.getString("rspCode"));
			RegisterInfo.setRspMsg(jsonObject.getString("rspMsg"));
			RegisterInfo.setScert_key(jsonObject.getString("scert_key"));
			RegisterInfo
					.setStudentInfoID(jsonObject.getString("StudentInfoID"));

			// Only on success are V_MaxServer and the profile keys read and saved, in the same
			// argument order as in LoginApplication.
			if (RegisterInfo.getRspCode().equals("000000"))
			{
				RegisterInfo.setV_MaxServer(jsonObject.getString("V_MaxServer"));
				RegisterInfo.setTrueName(jsonObject.getString("userName"));
				DBManager.getInstance(mContext).insetUserInfo(
						jsonObject.getString("userName"),
						jsonObject.getString("trueName"),
						jsonObject.getString("userPassword"),
						jsonObject.getString("question"),
						jsonObject.getString("Answer"),
						jsonObject.getString("email"),
						jsonObject.getString("scert_key"),
						jsonObject.getString("qq"),
						jsonObject.getString("area"),
						jsonObject.getString("userSchool"),
						jsonObject.getString("packageName"),
						jsonObject.getString("packageStartTime"),
						jsonObject.getString("packageEndTime"),
						jsonObject.getString("packageType"),
						jsonObject.getString("HasExpired"),
						jsonObject.getString("bindSatatu"));
			}

		}

		return RegisterInfo;
	}

	/**
	 * 提交用户意见
	 */
	public String uploadSuggesstionInfo(String Scret_key, String content)
			throws ClientProtocolException, IOException, JSONException
	{
		List<NameValuePair> suggesstionInfoPairs = new ArrayList<NameValuePair>();
		suggesstionInfoPairs.add(new BasicNameValuePair("Scret_key", Scret_key));
		suggesstionInfoPairs.add(new BasicNameValuePair("content", content));
		// The returned value is the server's rspCode, or null when the reply is empty.
		String json = NetOperation.httpPost(
				"http://mobile.service.example/MobileAppZS/SetFeedback.aspx",
				suggesstionInfoPairs);
		String rspCode = null;
		Log.e("/SetFeedback.aspx", content);
		Log.e("/SetFeedback.aspx", String.valueOf(json));
		// The empty branch leaves rspCode null, and null is what the caller gets back.
		if (json == null || "".equals(json))
		{

		}
		else
		{
			JSONObject jsonObject = new JSONObject(json);
			rspCode = jsonObject.getString("rspCode");
		}
		return rspCode;
	}

	/**
	 * QQ账号登录（QQLogin_U.aspx），并保存返回的用户信息
	 */
	public QqRegisterInfo registerForQQ(Context context, String QUid,
			String QQTrueName, String App_key) throws ClientProtocolException,
			IOException, JSONException
	{
		List<NameValuePair> registerForQQPairs = new ArrayList<NameValuePair>();
		registerForQQPairs.add(new BasicNameValuePair("QUid", QUid));
		registerForQQPairs.add(new BasicNameValuePair("QQTrueName", QQTrueName));
		registerForQQPairs.add(new BasicNameValuePair("App_key", App_key));
		// The same IMEI-based UUID as in LoginApplication identifies the device.
		registerForQQPairs.add(new BasicNameValuePair("UUID",
				new AccessNetManager(context).getImei()));
		Log.e("/QQLogin_U.aspx", "QUid" + QUid + "QQTrueName" + QQTrueName
				+ "App_key" + App_key);
		String json = NetOperation.httpPost(
				"http://mobile.service.example/MobileAppZS/QQLogin_U.aspx",
				registerForQQPairs);
		Logger.e("/QQLogin_U.aspx", json);
		QqRegisterInfo qqRegisterInfo = null;

		if (json == null || "".equals(json))
		{
			qqRegisterInfo = new QqRegisterInfo();
		}
		else
		{
			JSONObject jsonObject = new JSONObject(json);
			qqRegisterInfo = new QqRegisterInfo();
			qqRegisterInfo.setRspMsg(jsonObject.getString("rspMsg"));
			qqRegisterInfo.setRspCode(jsonObject.getString("rspCode"));
			// A failed reply needs only rspMsg and rspCode; the profile keys are read only after
			// success.
			if ("000000".equals(jsonObject.getString("rspCode")))
			{
			qqRegisterInfo.setScert_key(jsonObject.getString("scert_key"));
			qqRegisterInfo.setUserName(jsonObject.getString("userName"));
			qqRegisterInfo.setTrueName(jsonObject.getString("trueName"));
			qqRegisterInfo.setEmail(jsonObject.getString("email"));
			qqRegisterInfo.setUserPassword(jsonObject.getString("userPassword"));
			qqRegisterInfo.setQq(jsonObject.getString("qq"));
			qqRegisterInfo.setQuestion(jsonObject.getString("question"));
			qqRegisterInfo.setAnswer(jsonObject.getString("Answer"));
			qqRegisterInfo.setBindSatatu(jsonObject.getString("bindSatatu"));
			qqRegisterInfo.setArea(jsonObject.getString("area"));
			qqRegisterInfo.setUserSchool(jsonObject.getString("userSchool"));
			qqRegisterInfo.setStudentInfoID(jsonObject.getString("StudentInfoID"));
			qqRegisterInfo.setV_MaxServer(jsonObject.getString("V_MaxServer"));
			qqRegisterInfo.setPackageName(jsonObject.getString("packageName"));
			qqRegisterInfo.setPackageStartTime(jsonObject
					.getString("packageStartTime"));
			qqRegisterInfo.setPackageEndTime(jsonObject
					.getString("packageEndTime"));
			qqRegisterInfo.setPackageType(jsonObject.getString("packageType"));
			qqRegisterInfo.setHasExpired(jsonObject.getString("HasExpired"));

			// The profile is saved from the raw JSON, not from the setters above, in the same
			// order as in the other two methods.
			DBManager.getInstance(mContext).insetUserInfo(
					jsonObject.getString("userName"),
					jsonObject.getString("trueName"),
					jsonObject.getString("userPassword"),
					jsonObject.getString("question"),
					jsonObject.getString("Answer"), jsonObject.getString("email"),
					jsonObject.getString("scert_key"), jsonObject.getString("qq"),
					jsonObject.getString("area"),
					jsonObject.getString("userSchool"),
					jsonObject.getString("packageName"),
					jsonObject.getString("packageStartTime"),
					jsonObject.getString("packageEndTime"),
					jsonObject.getString("packageType"),
					jsonObject.getString("HasExpired"),
					jsonObject.getString("bindSatatu"));
			}

		}

		return qqRegisterInfo;
	}

}
