/*
 * Wraps the account calls to one remote service: each method builds a list of form fields, posts
 * it through NetOperation.httpPost, and turns the JSON reply into an entity or a response code.
 * Login, registration and QQ login also save the returned user profile through DBManager when the
 * reply's rspCode is 000000; QQ login additionally needs IsLogin to be 1. One shared instance
 * holds the Context from the first getInstance call, and DBManager always receives that stored
 * context, never a context passed to a method. A null or empty reply gives a blank entity, or null
 * for the feedback and exchange calls, instead of an exception.
 */
package wyk8.com.net;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import wyk8.com.dao.DBManager;
import wyk8.com.entity.ClientInForMation;
import wyk8.com.entity.ExchangeStateInfo;
import wyk8.com.entity.LogingInfo;
import wyk8.com.entity.QqRegisterInfo;
import wyk8.com.util.Logger;
import wyk8.com.util.VailableHelper;

/**
 * 网络连接的一些基本操作，帐号的登录注册和客户信息的获取
 */
@SuppressLint("SimpleDateFormat")
public class ClientForTorlenor {

	// 单例模式初始化方式
	private static ClientForTorlenor operationForTorlenor = null;
	/**
	 * Set once by the constructor and used only to reach DBManager when a profile is saved.
	 */
	Context mContext;

	private ClientForTorlenor(Context context) {
		this.mContext = context;
	}

	public static ClientForTorlenor getInstance(Context context) {
		// The instance is created on the first call only; every later call returns it and ignores
		// the context it passes.
		if (operationForTorlenor == null) {
			operationForTorlenor = new ClientForTorlenor(context);
		}

		return operationForTorlenor;
	}

	/**
	 * 获取App_key等相关参数 路径 ：GetClientInfo.aspx 返回 Json 中读取
	 * rspCode、App_key、rspMsg
	 * 
	 * @throws JSONException
	 * @throws IOException
	 * @throws ClientProtocolException
	 */
	public ClientInForMation getClientInformation(String versionId,
			String Channel, String Os, String phoneNum)
			throws ClientProtocolException, IOException, JSONException {

		List<NameValuePair> valuePairs = new ArrayList<NameValuePair>();
		valuePairs.add(new BasicNameValuePair("versionId", versionId));
		valuePairs.add(new BasicNameValuePair("Channel", Channel));
		valuePairs.add(new BasicNameValuePair("Os", Os));
		valuePairs.add(new BasicNameValuePair("phoneNum", phoneNum));
		String p = "http://mobile.examhub.example/MobileAppZS/GetClientInfo.aspx";
		Logger.e("/GetClientInfo.aspx", versionId + " " + Channel + " " + Os
				+ " " + phoneNum);
		// The reply body is the only signal checked: a null or empty string is treated as no
		// answer from the server.
		String jsonReslut = NetOperation.httpPost(p, valuePairs);// 联网获取数据

		Logger.e("/GetClientInfo.aspx", jsonReslut);

		ClientInForMation clientInfor = null;
		// Without a reply this returns a ClientInForMation with no fields set, so a non-null
		// result does not mean the server answered. With a reply, getString throws JSONException
		// if rspCode, App_key or rspMsg is missing, and that exception reaches the caller.
		if (jsonReslut != null && !"".equals(jsonReslut)) {
			JSONObject jsonObject = new JSONObject(jsonReslut);
			clientInfor = new ClientInForMation();
			clientInfor.setRspCode(jsonObject.getString("rspCode"));
			clientInfor.setApp_key(jsonObject.getString("App_key"));
			clientInfor.setRspMsg(jsonObject.getString("rspMsg"));
		} else {
			clientInfor = new ClientInForMation();
		}

		return clientInfor;
	}

	/**
	 * 登录接口 服务路径 ： Login_U.aspx 登录成功（rspCode 为 000000）时保存用户信息
	 * 
	 * @throws JSONException
	 * @throws IOException
	 * @throws ClientProtocolException
	 */
	public LogingInfo LoginApplication(Context context, String Username,
			String Password, String App_key) throws ClientProtocolException,
			IOException, JSONException {

		Logger.e("/Login_U.aspx", Username + " appkey:" + App_key);
		String jsonReslut = null;
		LogingInfo logingInfo = null;

		List<NameValuePair> valuePairs = new ArrayList<NameValuePair>();
		valuePairs.add(new BasicNameValuePair("Username", Username));
		valuePairs.add(new BasicNameValuePair("Password", Password));
		valuePairs.add(new BasicNameValuePair("App_key", App_key));
		// The device id comes from a new AccessNetManager built on the method's context argument,
		// not on mContext.
		valuePairs.add(new BasicNameValuePair("UUID",
				new AccessNetManager(context).getImei()));
		valuePairs.add(new BasicNameValuePair("App_Type", "2"));

		String p = "http://mobile.examhub.example/MobileAppZS/Login_U.aspx";

		jsonReslut = NetOperation.httpPost(p, valuePairs);// 联网获取数据
		Logger.e("/Login_U.aspx", jsonReslut);

		if (jsonReslut != null && !"".equals(jsonReslut)) {
			Gson gson = new Gson();
			// Gson fills LogingInfo from the reply's keys, and fields whose keys are absent keep
			// their default values. getRspCode is compared on the next line, so the reply must
			// carry rspCode.
			logingInfo = gson.fromJson(jsonReslut, LogingInfo.class);

			// Only code 000000 writes to the database. Any other code returns the parsed reply
			// unchanged, with nothing stored locally.
			if (logingInfo.getRspCode().equals("000000")) {
				// 保存用户信息
				DBManager.getInstance(mContext).insetUserInfo(
						logingInfo.getUserName(), logingInfo.getTrueName(),
						logingInfo.getUserPassword(), logingInfo.getQuestion(),
						logingInfo.getAnswer(), logingInfo.getEmail(),
						logingInfo.getScert_key(), logingInfo.getQq(),
						logingInfo.getArea(), logingInfo.getUserSchool(),
						logingInfo.getPackageName(),
						logingInfo.getPackageStartTime(),
						logingInfo.getPackageEndTime(),
						logingInfo.getPackageType(),
						logingInfo.getHasExpired(), logingInfo.getBindSatatu());
			}

		} else {
			// A blank LogingInfo stands for "no reply"; its fields are all unset.
			logingInfo = new LogingInfo();
		}

		return logingInfo;
	}

	/**
	 * 注册接口 服务路径 ： Regedit.aspx 注册成功（rspCode 为 000000）时保存用户信息
	 * 
	 * @throws JSONException
	 * @throws IOException
	 * @throws ClientProtocolException
	 */
	public QqRegisterInfo UserRegister(String Pro, String UserName,
			String PassWord, String Email, String App_key, String phone)
			throws ClientProtocolException, IOException, JSONException {

		String jsonReslut = null;
		QqRegisterInfo registerInfo = null;

		List<NameValuePair> valuePairs = new ArrayList<NameValuePair>();
		valuePairs.add(new BasicNameValuePair("Pro", Pro));
		valuePairs.add(new BasicNameValuePair("UserName", UserName));
		valuePairs.add(new BasicNameValuePair("Password", PassWord));
		valuePairs.add(new BasicNameValuePair("Email", Email));
		valuePairs.add(new BasicNameValuePair("Phone", phone));
		valuePairs.add(new BasicNameValuePair("App_key", App_key));

		String p = "http://mobile.examhub.example/MobileAppZS/Regedit.aspx";
		Logger.e("/Regedit.aspx", Pro + " " + UserName + " "
				+ Email + " " + phone + " " + App_key);
		jsonReslut = NetOperation.httpPost(p, valuePairs);// 联网获取数据
		Logger.e("/Regedit.aspx", jsonReslut);

		if (jsonReslut != null && !"".equals(jsonReslut)) {
			Gson gson = new Gson();
			// Registration reuses the QqRegisterInfo shape. A 000000 reply stores the profile
			// exactly as a successful login does, so the user is saved locally right after
			// registering.
			registerInfo = gson.fromJson(jsonReslut, QqRegisterInfo.class);

			if (registerInfo.getRspCode().equals("000000")) {
				// 保存用户信息
				DBManager.getInstance(mContext).insetUserInfo(
						registerInfo.getUserName(), registerInfo.getTrueName(),
						registerInfo.getUserPassword(),
						registerInfo.getQuestion(), registerInfo.getAnswer(),
						registerInfo.getEmail(), registerInfo.getScert_key(),
						registerInfo.getQq(), registerInfo.getArea(),
						registerInfo.getUserSchool(),
						registerInfo.getPackageName(),
						registerInfo.getPackageStartTime(),
						registerInfo.getPackageEndTime(),
						registerInfo.getPackageType(),
						registerInfo.getHasExpired(), registerInfo.getBindSatatu());
			}
		} else {
			registerInfo = new QqRegisterInfo();
		}

		return registerInfo;
	}

	/**
	 * 问题反馈 提交 : 路径 ：SetFeedback.aspx 返回 Json 中的 rspCode
	 * 
	 * @throws JSONException
	 * @throws IOException
	 * @throws ClientProtocolException
	 */
	public String uploadSuggesstionInfo(String Scret_key, String content,
			String Username) throws ClientProtocolException, IOException,
			JSONException {
		String jsonReslut = null;
		// Stays null when the reply is empty, so a null return means no response rather than a
		// failure code from the server.
		String rspcode = null;

		List<NameValuePair> valuePairs = new ArrayList<NameValuePair>();
		valuePairs.add(new BasicNameValuePair("Scret_key", Scret_key));
		valuePairs.add(new BasicNameValuePair("Username", Username));
		valuePairs.add(new BasicNameValuePair("content", content));

		String p = "http://mobile.examhub.example/MobileAppZS/SetFeedback.aspx";
		jsonReslut = NetOperation.httpPost(p, valuePairs);// 联网获取数据
		Log.e("/SetFeedback.aspx", content);
		// String.valueOf turns a null reply into the text "null", so the log call never gets a
		// null message.
		Log.e("/SetFeedback.aspx", String.valueOf(jsonReslut));

		if (jsonReslut != null && !"".equals(jsonReslut)) {
			JSONObject jsonObject = new JSONObject(jsonReslut);
			rspcode = jsonObject.getString("rspCode");
		}

		return rspcode;
	}

	/**
	 * 用户QQ登录
	 * 
	 * @param context
	 * @param QUid
	 *            用户信息中 Qq_openid
	 * @param QQTrueName
	 *            用户昵称
	 * @param App_key
	 *            应用唯一标识
	 * @throws JSONException
	 * @throws IOException
	 * @throws ClientProtocolException
	 */
	public QqRegisterInfo registerForQQ(

	Context context, String QUid, String QQTrueName, String App_key,
			String Username, String Email, String phone, String password)
			throws ClientProtocolException, IOException, JSONException {

		String jsonReslut = null;
		QqRegisterInfo qqregisterinfo = null;

		List<NameValuePair> valuePairs = new ArrayList<NameValuePair>();
		valuePairs.add(new BasicNameValuePair("QUid", QUid));
		// A non-empty password selects the Email plus Password field set. Otherwise Email,
		// UserName and Phone are sent and no password field is posted at all.
		if (VailableHelper.isNotEmptyString(password)) {
			valuePairs.add(new BasicNameValuePair("Email", Email));
			valuePairs.add(new BasicNameValuePair("Password", password));
		} else {
			valuePairs.add(new BasicNameValuePair("Email", Email));
			valuePairs.add(new BasicNameValuePair("UserName", Username));
			valuePairs.add(new BasicNameValuePair("Phone", phone));
		}
		valuePairs.add(new BasicNameValuePair("QQTrueName", QQTrueName));
		valuePairs.add(new BasicNameValuePair("App_key", App_key));
		valuePairs.add(new BasicNameValuePair("App_Type", "2"));
		// Like the login call, the device id is read through the context argument each time it is
		// used, here once for the request and again for the log line.
		valuePairs.add(new BasicNameValuePair("UUID",
				new AccessNetManager(context).getImei()));
		Log.e("/QQLogin_U.aspx", "QUid " + QUid + "QQTrueName " + QQTrueName
				+ "App_key " + App_key + "Email " + Email + "Username "
				+ Username + "App_Type 2 UUID  "
				+ new AccessNetManager(context).getImei());
		String p = "http://mobile.examhub.example/MobileAppZS/QQLogin_U.aspx";
		jsonReslut = NetOperation.httpPost(p, valuePairs);
		Logger.e("/QQLogin_U.aspx", jsonReslut);

		if (jsonReslut != null && !"".equals(jsonReslut)) {
			qqregisterinfo = new QqRegisterInfo();
			Gson gson = new Gson();
			qqregisterinfo = gson.fromJson(jsonReslut, QqRegisterInfo.class);

			if (qqregisterinfo.getRspCode().equals("000000")) {
				// A 000000 code alone does not save anything here. The profile is stored only when
				// IsLogin is also "1"; otherwise the parsed reply is returned without a database
				// write.
				if (qqregisterinfo.getIsLogin().equals("1")) {// 登陆成功保存用户信息

					// 保存用户信息
					DBManager.getInstance(mContext)
							.insetUserInfo(
									qqregisterinfo.getUserName(),
									qqregisterinfo.getTrueName(),
									qqregisterinfo.getUserPassword(),
									qqregisterinfo.getQuestion(),
									qqregisterinfo.getAnswer(),
									qqregisterinfo.getEmail(),
									qqregisterinfo.getScert_key(),
									qqregisterinfo.getQq(),
									qqregisterinfo.getArea(),
									qqregisterinfo.getUserSchool(),
									qqregisterinfo.getPackageName(),
									qqregisterinfo.getPackageStartTime(),
									qqregisterinfo.getPackageEndTime(),
									qqregisterinfo.getPackageType(),
									qqregisterinfo.getHasExpired(),
									qqregisterinfo.getBindSatatu());
				}
			}

		} else {
			// A blank QqRegisterInfo signals that no reply was received.
			qqregisterinfo = new QqRegisterInfo();
		}

		return qqregisterinfo;
	}

	// 查询用户兑换码的状态
	public ExchangeStateInfo queryExchangeState(String Scret_key) {
		// Stays null unless a non-empty reply is parsed.
		ExchangeStateInfo ESInfo = null;

		List<NameValuePair> vaulePairs = new ArrayList<NameValuePair>();
		vaulePairs.add(new BasicNameValuePair("Scret_key", Scret_key));
		vaulePairs.add(new BasicNameValuePair("exchangeCode", "1"));
		vaulePairs.add(new BasicNameValuePair("App_Type", "2"));
		// Unlike the other methods, this one catches every exception, whether from the network or
		// from parsing, prints it and returns null. Callers therefore cannot tell a failure from
		// an empty reply.
		try {
			String jsonReult = NetOperation.httpPost(
					"http://mobile.examhub.example/MobileAppZS/QueryExchangeState.aspx", vaulePairs);
			Logger.e("AAA", ">>>>>>>>>>>>>>>>>>>" + jsonReult);

			if (jsonReult != null && !"".equals(jsonReult)) {
				Gson gson = new Gson();
				ESInfo = gson.fromJson(jsonReult, ExchangeStateInfo.class);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return ESInfo;
	}
}
