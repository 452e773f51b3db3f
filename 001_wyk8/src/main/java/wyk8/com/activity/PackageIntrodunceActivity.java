/*
 * Shows a study-package introduction screen and runs its whole purchase flow: it fetches package
 * types, checks for an unfinished local order, lets the user pick a type, registers the order with
 * the server, pays through PayTask, then asks the server for the final order state. Each network
 * or database step runs as a Runnable on a new thread. That step stores its result in a field and
 * posts a message, and handleMessage on the main thread reads that field and starts the next step.
 * Fields such as pSuccessInfo, orderValue, package_name and price are shared between those
 * threads, and each is written before its message is sent. isControlPurchase and the purchase
 * button's enabled state together keep a second payment from starting while one is in progress.
 */
package wyk8.com.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import wyk8.com.adapter.PackageStyleAdapter;
import wyk8.com.dao.DBManager;
import wyk8.com.entity.PackageIntroduceView;
import wyk8.com.entity.PackageJsonView;
import wyk8.com.entity.PackageOrderInfoDto;
import wyk8.com.entity.PackageStyle;
import wyk8.com.entity.PerchaseSuccessInfo;
import wyk8.com.entity.Result;
import wyk8.com.net.AccessNetManager;
import wyk8.com.net.ClientForSubject;
import wyk8.com.util.DialogHelper;
import wyk8.com.util.SystemParameter;
import wyk8.com.util.ToastHelper;
import wyk8.com.util.Util;

/**
 *    功能简介：套餐详情
 */
public class PackageIntrodunceActivity extends BaseActivity {
	
	// 定义相关控件
	private RelativeLayout rlPackage,rlContent;//整个界面布局
	private TextView tvContentDisplay;//套餐内容介绍
	private TextView tvPerchaserBtn;//购买按钮
	private TextView tv_dialog_title;
	private ImageView iv_title_line;
	
	private LinearLayout dialog_data;
	private LinearLayout sp_modify;//下拉框
	private int nightModel;// 1:白天模式 2:夜间模式
	private View dialogView;
	private ListView lv_drop_down;
	private PackageOrderInfoDto packageOrderInfo;//订单类
	private List<PackageStyle> psList;
	private PackageStyleAdapter psAdapter;
	private PackageJsonView packageJsonView;
	
	/**
	 * Index in psList of the row currently marked selected; the item click handler clears that row
	 * before marking the new one.
	 */
	private int nowPackageSelected = 0;//标志当前选择的套餐位置
	private String orderValue;//订单号
	private String userName;//用户名
	/**
	 * Read from SystemParameter in onCreate and passed to every ClientForSubject request in this
	 * class.
	 */
	private String scret_key;
	/**
	 * Set from the chosen package type's money value and used both in the confirm dialog text and
	 * in the payment order info.
	 */
	private String price;//价格
	private String package_id;//学生套餐类型 id
	private String package_name;//学生套餐类型名称
	/**
	 * Created in packageStyleRunnable and reused by the later purchase runnables, so those steps
	 * depend on that first request having run.
	 */
	private ClientForSubject subject;
	/**
	 * Holds the latest server reply; written by payBeforeRunnable and payAfterRunnable and read by
	 * the matching handler cases.
	 */
	private PerchaseSuccessInfo pSuccessInfo;//定义购买成功返回的json类
	private Thread againThread;
	/**
	 * Message codes posted by the worker runnables; each selects one branch of handleMessage.
	 */
	private static final int PACKAGE_STYLE_REQUEST_SUCCESS = 0;
	private static final int PERCHASER_BEFORE_REQUEST_SUCCESS = 1;
	private static final int PERCHASERING_REQUEST_SUCCESS = 2;
	private static final int PERCHASER_AFTER_REQUEST_SUCCESS = 3;
	private static final int GET_PACKAG_ORDER_INFO_SUCCESS = 4;
	private static final int AGAIN_ORDER_INFO_REQUEST = 5;
	/**
	 * count and time are only read in onKeyDown, where a positive value makes the back key
	 * re-enable the purchase button.
	 */
	private int count = 0;
	private int time = 0;
	/**
	 * Cleared just before payment starts and set back to true on the paths that end or cancel a
	 * purchase.
	 */
	private boolean isControlPurchase = true;//防止重复发起支付
	/**
	 * Order string built on the main thread and handed to payingRunnable.
	 */
	private String payInfo;
	private DialogHelper helper;
	private Thread afterThread;

	// 定义Handler对象
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Any reply ends the current loading indicator; branches that start another request
			// show it again.
			dismissProgress();
			switch (msg.what) {
			case PACKAGE_STYLE_REQUEST_SUCCESS:
				// Each returned type is wrapped unselected in psList in the server's order, so
				// psList positions match getListPackageStyle positions in the item click handler
				// later.
				if (packageJsonView != null) {
					for (int i = 0; i < packageJsonView.getListPackageStyle()
							.size(); i++) {
						PackageStyle pStyle = new PackageStyle();
						pStyle.setPackageStyleObj(((PackageIntroduceView) packageJsonView
								.getListPackageStyle().get(i)));
						pStyle.setPackageSelectedState(false);
						psList.add(pStyle);
					}
					tvContentDisplay.setText(packageJsonView
							.getListPackageIntroduce());
				} else {
					ToastHelper.showTost(PackageIntrodunceActivity.this,
							"\u5411\u670d\u52a1\u5668\u8bf7\u6c42\u83b7\u53d6\u5957\u9910\u9009\u62e9\u7c7b\u578b\u5931\u8d25,\u8bf7\u7a0d\u540e\u518d\u8bd5", Toast.LENGTH_LONG);
				}
				dismissProgress();
				break;
			case PERCHASER_BEFORE_REQUEST_SUCCESS:
				// Code 1 means the server accepted the new order; isControlPurchase lets only the
				// first such reply start a payment.
				if (pSuccessInfo != null && pSuccessInfo.getCode() == 1) {
					if (isControlPurchase) {
						isControlPurchase = false;
						showProgress("\u6b63\u5728\u52a0\u8f7d...");
						//订单号 订单名称 订单描述 订单金额
						payInfo = subject.getAlipayOrderInfo(
								orderValue, "\u505a\u9898\u5957\u9910", package_name, String.valueOf(price));
						// PayTask.pay waits for the payment result, so it is run on its own thread
						// rather than the main thread.
						Thread payThread = new Thread(
								payingRunnable);
						payThread.start();
					}
				} else {
					ToastHelper.showTost(PackageIntrodunceActivity.this,
							"\u8d2d\u4e70\u5957\u9910\u524d\u5411\u670d\u52a1\u5668\u8bf7\u6c42\u5931\u8d25,\u8bf7\u7a0d\u540e\u518d\u8bd5", Toast.LENGTH_LONG);
					tvPerchaserBtn.setEnabled(true);
					isControlPurchase = true;
				}
				break;
			case PERCHASERING_REQUEST_SUCCESS:
				// Result parses the raw string returned by PayTask.pay into its status fields.
				Result resultObj = new Result((String) msg.obj);
				String resultStatus = resultObj.resultStatus;
				// The order is written to the local database before the status is checked, so
				// every outcome leaves a record, which the failure branch then removes through
				// deleteOrderInforRunnable.
				DBManager dbManager = DBManager
						.getInstance(PackageIntrodunceActivity.this);
				dbManager.insertPackageOrderInfo(
						PackageIntrodunceActivity.this, userName, orderValue,
						package_id, package_name,
						price, 1);
				// 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
				if (TextUtils.equals(resultStatus, "9000")) {
					// 调用服务器接口
					ToastHelper.showTost(PackageIntrodunceActivity.this,
							"\u652f\u4ed8\u6210\u529f", Toast.LENGTH_SHORT);
					showProgress("\u6b63\u5728\u52a0\u8f7d...");
					// Payment alone does not confirm the package; payAfterRunnable asks the server
					// for the order state and replies with PERCHASER_AFTER_REQUEST_SUCCESS.
					new Thread(payAfterRunnable).start();
				} else {
					// 判断resultStatus 为非“9000”则代表可能支付失败
					// “8000”代码支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
					if (TextUtils.equals(resultStatus, "8000")) {
						// For 8000 the local order row is not deleted, since the outcome is still
						// unknown.
						ToastHelper.showTost(PackageIntrodunceActivity.this,
								"\u652f\u4ed8\u7ed3\u679c\u786e\u8ba4\u4e2d", Toast.LENGTH_SHORT);
					} else {
						// 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
						new Thread(deleteOrderInforRunnable).start();
						ToastHelper.showTost(PackageIntrodunceActivity.this,
								"\u652f\u4ed8\u5931\u8d25", Toast.LENGTH_SHORT);
					}
					// Both non-success outcomes reopen purchasing.
					tvPerchaserBtn.setEnabled(true);
					isControlPurchase = true;
				}
				break;
			case PERCHASER_AFTER_REQUEST_SUCCESS:// 购买套餐后，查询是否购买套餐成功
				// Response code 000000 with package state 1 counts as success: the local order is
				// updated, and closing the dialog finishes the activity.
				if (pSuccessInfo != null
						&& pSuccessInfo.getRspCode().equals("000000")
						&& pSuccessInfo.getPackageState() == 1) {// 购买套餐成功
					new Thread(updateStatusRunnable).start();
					ToastHelper.showTost(PackageIntrodunceActivity.this, "\u606d\u559c\uff0c\u8be5\u8ba2\u5355\u5df2\u7ecf\u5b8c\u6210\uff01",
							Toast.LENGTH_SHORT);
					// 弹出提示框
					helper.createPackageDialogWith1Button(
							"\u606d\u559c\u4f60\uff0c\u4f60\u5df2\u6210\u529f\u8d2d\u4e70" +package_name
									+ "\u4f18\u60e0\u5957\u9910\uff01\u672c\u5957\u9910\u4ec5\u9650\u4e8e\u624b\u673a\u5ba2\u6237\u7aef\u4f7f\u7528;\u6709\u6548\u4f7f\u7528\u671f\u9650\u81f3"
									+ pSuccessInfo.getPackageEndTime() + "!",
							"\u6211\u77e5\u9053\u4e86", new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									helper.dismissDialog();
									PackageIntrodunceActivity.this.finish();// 页面销毁
								}
							});
				} else if (pSuccessInfo != null
						&& pSuccessInfo.getRspCode().equals("000000")
						&& pSuccessInfo.getPackageState() == 3) {// 处理失败
					helper.createDialogWith2Button(
							getString(R.string.package_order_cancle),
							"\u91cd\u65b0\u8d2d\u4e70", new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									helper.dismissDialog();
									tvPerchaserBtn.setEnabled(true);
									isControlPurchase = true;
								}
							}, new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									helper.dismissDialog();
									tvPerchaserBtn.setEnabled(true);
									isControlPurchase = true;
								}
							});
				} else {
					helper.createDialogWith2Button(
							getString(R.string.package_upload_fail),
							"\u7ee7\u7eed\u63d0\u4ea4", new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									helper.dismissDialog();
									showProgress("\u6b63\u5728\u52a0\u8f7d");
									// 继续查看
									new Thread(payAfterRunnable).start();
								}
							}, new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									helper.dismissDialog();// 隐藏对话框
									// 取消查看
									tvPerchaserBtn.setEnabled(true);
									isControlPurchase = true;
								}
							});
				}
				break;
			case GET_PACKAG_ORDER_INFO_SUCCESS://提前购买处理，防止之前有订单
				// A stored order with status 1 is treated as unconfirmed; orderValue is reused so
				// the server query targets that order instead of starting a new one.
				if (packageOrderInfo != null
						&& packageOrderInfo.getS_Status() == 1) {
					orderValue = packageOrderInfo.getOrderValue();
					// payAfterRunnable sends the stored package name with the order number.
					package_name=packageOrderInfo.getPackage_name();
					helper.showDialogWith2Button(PackageIntrodunceActivity.this,
							"\u60a8\u5f53\u524d\u6709\u4e00\u7b14\u8ba2\u5355\u5c1a\u672a\u5b8c\u6210\uff0c\u8bf7\u7ee7\u7eed",
							new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									helper.dismissDialog();
									showProgress("\u6b63\u5728\u52a0\u8f7d");
								// 继续查看
									new Thread(payAfterRunnable).start();
								}
							}, new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									helper.dismissDialog();// 隐藏对话框
								// 取消查看
									tvPerchaserBtn.setEnabled(true);
									isControlPurchase = true;
								}
							});
				} else {
					// With no pending order the package list overlay is shown, and a new adapter
					// and click listener are set on each purchase click; if psList is empty
					// nothing is shown.
					if (psList.size() > 0) {
						psAdapter = new PackageStyleAdapter(
								PackageIntrodunceActivity.this, psList);
						rlContent.setVisibility(View.VISIBLE);
						dialog_data.setVisibility(View.VISIBLE);
						tv_dialog_title.setText(getString(R.string.selector_package_style));
						sp_modify.setVisibility(View.VISIBLE);
						lv_drop_down.setAdapter(psAdapter);
						lv_drop_down.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								// Example: with row 0 selected and row 2 tapped, row 0 is cleared,
								// row 2 is marked and nowPackageSelected becomes 2.
								psList.get(nowPackageSelected)
										.setPackageSelectedState(false);
								psList.get(position).setPackageSelectedState(
										true);
								nowPackageSelected = position;
								psAdapter.notifyDataSetChanged();
								dialog_data.setVisibility(View.GONE);
								rlContent.setVisibility(View.GONE);
								// Reading by the same position works because psList was filled in
								// getListPackageStyle order.
								package_id = packageJsonView
										.getListPackageStyle().get(position)
										.getPackage_id();
								package_name = packageJsonView
										.getListPackageStyle().get(position)
										.getPackage_name();
								price=packageJsonView
										.getListPackageStyle().get(position)
										.getPackage_Money();
								helper.createDialogWith2Button("\u8d2d\u4e70\u672c\u5957\u9910\u5c06\u82b1\u8d39"+price+"\u5143\uff0c\u662f\u5426\u7ee7\u7eed\u8d2d\u4e70\uff1f",
										"\u7ee7\u7eed", "\u53d6\u6d88", new View.OnClickListener() {

											@Override
											public void onClick(View v) {
												helper.dismissDialog();
												showProgress("\u6b63\u5728\u52a0\u8f7d");
												// A fresh order number is generated only after the
												// user confirms the price.
												orderValue = getOutTradeNo();
												final Thread paying = new Thread(payBeforeRunnable);
												paying.start();
											}
										},
										new View.OnClickListener() {

											@Override
											public void onClick(View v) {
												helper.dismissDialog();
												tvPerchaserBtn.setEnabled(true);
												isControlPurchase = true;
											}
										});
							}

						});
					}

				}
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Fetches package types and the introduction text for the current user; if an exception is
	 * thrown no message is posted.
	 */
	Runnable packageStyleRunnable=new Runnable(){

		@Override
		public void run() {
			try {
				subject = new ClientForSubject();
				packageJsonView = subject.getPackageStatusInfos(scret_key, SystemParameter.getEduUserID(PackageIntrodunceActivity.this));
				handler.sendEmptyMessage(PACKAGE_STYLE_REQUEST_SUCCESS);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
	}; 
	/**
	 * Looks up this user's locally stored order so handleMessage can choose between resuming it
	 * and starting a new purchase.
	 */
	Runnable getPackageOrderRunnable=new Runnable(){

		@Override
		public void run() {
			packageOrderInfo = DBManager.getInstance(
					PackageIntrodunceActivity.this).checkPackageOrderInfo(
					userName);
			handler.sendEmptyMessage(GET_PACKAG_ORDER_INFO_SUCCESS);
		}
		
	}; 
	/**
	 * Registers the new order with the server before paying; the reply's code is checked under
	 * PERCHASER_BEFORE_REQUEST_SUCCESS.
	 */
	Runnable payBeforeRunnable=new Runnable(){

		@Override
		public void run() {
			try {
				pSuccessInfo = subject
						.getPerchasePackageInfo(scret_key,
								package_id, userName,
								orderValue, "1",package_name, PackageIntrodunceActivity.this,SystemParameter.getEduUserID(PackageIntrodunceActivity.this));
				handler.sendEmptyMessage(PERCHASER_BEFORE_REQUEST_SUCCESS);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
	}; 
	/**
	 * Removes this user's local order row after a failed payment.
	 */
	Runnable deleteOrderInforRunnable=new Runnable(){

		@Override
		public void run() {
			DBManager.getInstance(
					PackageIntrodunceActivity.this).deletePackageInfo(
					userName);
		}
		
	}; 

	/**
	 * Passes the raw payment result string to the handler in msg.obj.
	 */
	Runnable payingRunnable=new Runnable(){

		@Override
		public void run() {
			// 构造PayTask 对象
			PayTask alipay = new PayTask(PackageIntrodunceActivity.this);
			// 调用支付接口
			String result = alipay.pay(payInfo);

			Message msg = new Message();
			msg.what = PERCHASERING_REQUEST_SUCCESS;
			msg.obj = result;
			handler.sendMessage(msg);
		}
		
	}; 
	/**
	 * Queries the server for the state of orderValue; it runs after payment, for a pending local
	 * order, and from the retry dialog.
	 */
	Runnable payAfterRunnable=new Runnable(){

		@Override
		public void run() {
			try {
				pSuccessInfo = subject.queryPackageInfo(PackageIntrodunceActivity.this, scret_key,
						SystemParameter.getEduUserID(PackageIntrodunceActivity.this), orderValue,   package_name,userName);
				handler.sendEmptyMessage(PERCHASER_AFTER_REQUEST_SUCCESS);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
	}; 
	/**
	 * Updates the local order record for the user name read from SystemParameter, the same source
	 * as userName.
	 */
	Runnable updateStatusRunnable=new Runnable(){

		@Override
		public void run() {
			DBManager.getInstance(
					PackageIntrodunceActivity.this)
					.updateOrderInfo(SystemParameter
							.getUserName(PackageIntrodunceActivity.this));
		}
		
	}; 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Layout and title must be set before initControl looks up the views.
		setContent2BaseView(R.layout.activity_package_introdunce, false);
		// 设置标题
		handleTitle(R.string.package_introdune_title);
		//定义变量
		userName = SystemParameter.getUserName(this);
		scret_key=SystemParameter.getScert_key(this);
		showProgress("\u6b63\u5728\u52a0\u8f7d");
		// 获取套餐信息的子线程
		new Thread(packageStyleRunnable).start();
		// 初始化界面控件
		initControl();
		// 初始化操作-注册监听等
		initData();
		psList = new ArrayList<PackageStyle>();
		helper = new DialogHelper(this);
	}

	public void initControl() {
		rlPackage = (RelativeLayout) findViewById(R.id.rl_package);
		tvContentDisplay = (TextView) findViewById(R.id.tv_introduce_content);
		tvPerchaserBtn = (TextView) findViewById(R.id.tv_perchase_btn);
		// 下拉框相关
		dialogView = LayoutInflater.from(this).inflate(
				R.layout.dialog_packagestyle, null);
		rlContent = (RelativeLayout) dialogView.findViewById(R.id.rl_content);
		// An empty click listener makes rlContent clickable, so taps on the overlay are consumed
		// instead of reaching the page beneath.
		rlContent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		dialog_data = (LinearLayout) dialogView.findViewById(R.id.dialog_data);
		tv_dialog_title = (TextView) dialogView
				.findViewById(R.id.tv_dialog_title);
		iv_title_line=  (ImageView) dialogView.findViewById(R.id.iv_between_line);
		sp_modify = (LinearLayout) dialogView.findViewById(R.id.sp_modify);
		lv_drop_down = (ListView) dialogView.findViewById(R.id.drap_down_listview);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		addContentView(dialogView, params);
	}

	public void initData() {
		tvPerchaserBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Without network only a toast is shown and the button stays enabled; otherwise
				// the button is disabled until a later step re-enables it.
				if (!new AccessNetManager(PackageIntrodunceActivity.this).isNetActive()) {
					// 处于无网络状态
					ToastHelper.showTost(PackageIntrodunceActivity.this,
							getString(R.string.no_net_access),
							Toast.LENGTH_SHORT);
				} else {
					showProgress("\u6b63\u5728\u52a0\u8f7d");
					new Thread(getPackageOrderRunnable).start();
					tvPerchaserBtn.setEnabled(false);
				}
			}
		});
	}

	/**
	 * 生成订单号
	 */
	public String getOutTradeNo() {
		// 使用时间加上一个随机数再加上IMEI
		AccessNetManager anManager = new AccessNetManager(
				PackageIntrodunceActivity.this);
		String vaule = anManager.getImei();
		// The order number is a 14 digit timestamp, then six random digits, then the IMEI string.
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
		Date date = new Date();
		String key = format.format(date);

		Random r = new Random();
		// nextInt(899999) gives 0 to 899998, so the added number is always six digits, from 100000
		// to 999998.
		key = key + (r.nextInt(899999) + 100000);
		key = key + vaule;
		return key;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first closes the loading indicator, then the package list overlay, then a helper
		// dialog, and only then finishes the activity; the overlay and dialog steps re-enable
		// purchasing.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (isProgressBarShow()) {// 隐藏正在加载页面
				dismissProgress();
				if (count > 0 || time > 0) {
					tvPerchaserBtn.setEnabled(true);
					ToastHelper.showTost(PackageIntrodunceActivity.this,
							"\u60a8\u6709\u4e00\u7b14\u8ba2\u5355\u6b63\u5728\u5904\u7406\uff0c\u8bf7\u7a0d\u5019\u68c0\u67e5\u5957\u9910\u72b6\u6001", Toast.LENGTH_SHORT);
					isControlPurchase = true;
				}
			} else {
				if (dialog_data != null && dialog_data.getVisibility() == View.VISIBLE) {// 隐藏Dialog
					dialog_data.setVisibility(View.GONE);
					rlContent.setVisibility(View.GONE);
					tvPerchaserBtn.setEnabled(true);
					isControlPurchase = true;
					tvPerchaserBtn.setEnabled(true);
					isControlPurchase = true;
				} else {
					if (helper != null && helper.isShow()) {
						helper.dismissDialog();
						tvPerchaserBtn.setEnabled(true);
						isControlPurchase = true;
					} else {
						// 销毁
						finish();
					}
				}

			}

		}
		// Returns false in every case, so the key event is not reported as consumed.
		return false;
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Mode 2 selects night colours for the page and the overlay; any other value, with 1 as
		// the default, resets only the page background and text colour.
		nightModel = SystemParameter.getInstance(PackageIntrodunceActivity.this)
				.getInt("exmaMode", 1);
		if(nightModel == 2){
			rlPackage.setBackgroundColor(getResources().getColor(R.color.background_color_light));
			tvContentDisplay.setTextColor(Color.rgb(153, 153, 153));
			//以下为添加dialog对应的修改
			dialog_data.setBackgroundResource(R.drawable.dialog_person_data_night);
			tv_dialog_title.setTextColor(getResources().getColor(R.color.text_green));
			tv_dialog_title.setBackgroundDrawable(getResources().getDrawable(R.drawable.dialog_person_data_night));
			tv_dialog_title.setPadding(Util.dip2px(this, 20), Util.dip2px(this, 10), 0, Util.dip2px(this, 10));
			iv_title_line.setVisibility(View.VISIBLE);
			iv_title_line.setBackgroundColor(getResources().getColor(R.color.shadow));
			lv_drop_down.setDivider(getResources().getDrawable(R.color.call_mark_uncheck_noreck_color));
			lv_drop_down.setDividerHeight(1);
		}else{
			rlPackage.setBackgroundColor(getResources().getColor(R.color.bg_main));
			tvContentDisplay.setTextColor(Color.rgb(51, 51, 51));
		}
	}


}
