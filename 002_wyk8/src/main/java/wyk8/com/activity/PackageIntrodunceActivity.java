/*
 * Drives the purchase of a study package, from loading package options to paying through the
 * Alipay SDK and confirming the order with the server. Loading, database and network work runs on
 * background Runnables, which store results in shared fields and post a message code to the
 * handler; the handler reacts on the UI thread and starts the next step. A purchase runs in order:
 * check for a stored unfinished order, pick a package, a stage "1" server request, the Alipay
 * payment, then a stage "2" confirmation with limited retries. If confirmation is abandoned, the
 * order is written to the local database so the next purchase attempt resumes it.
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
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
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
 * 套餐价格介绍界面
 */
public class PackageIntrodunceActivity extends BaseActivity {
	/** 接收json数据成功标识 */
	private static final int PACKAGE_STYLE_REQUEST_SUCCESS = 0;
	/** 购买前向服务器请求标识 */
	private static final int PERCHASER_BEFORE_REQUEST_SUCCESS = 1;
	/** 调用阿里购买界面标识 */
	private static final int PERCHASERING_REQUEST_SUCCESS = 2;
	/** 购买后向服务器请求标识 */
	private static final int PERCHASER_AFTER_REQUEST_SUCCESS = 3;
	/** 获取本地套餐订单信息完成标识 */
	private static final int GET_PACKAG_ORDER_INFO_SUCCESS = 4;
	/** 再次获取套餐订单结果标识 */
	private static final int AGAIN_ORDER_INFO_REQUEST = 5;
	private Thread afterThread, againThread;
	private TextView tvContentDisplay;
	private TextView tvPerchaserBtn;
	/**
	 * Created only by packageStyleRunnable; every later server call uses it, so the package-style
	 * request must run before any purchase request.
	 */
	private ClientForSubject subject;
	/**
	 * Holds the package list and intro text from the server; null if the load returned nothing,
	 * and the selection listener reads package_id, name and price from it by list position.
	 */
	private PackageJsonView packageJsonView;
	/** 购买结果实体 */
	private PerchaseSuccessInfo pSuccessInfo;
	/**
	 * Result of the local database lookup for this user's stored order; a status of 1 makes the
	 * purchase button resume that order instead of starting a new one.
	 */
	private PackageOrderInfoDto packageOrderInfo;
	/** 价格 */
	private String price;
	/** 唯一标识符(保存在服务器) */
	private String orderValue;
	/** first request times */
	private int count = 0;
	/** second request times */
	private int time = 0;
	/** 当前选择套餐 */
	private int nowPackageSelected = 0;
	/** 标识控制购买走向 */
	private boolean isControlPurchase = true;
	/** 支付宝接口要传的内容 */
	private String payInfo;
	/** 对话框view */
	private View dialogView;
	/** 弹出框中数据 */
	private LinearLayout dialog_data;
	private TextView tv_dialog_title;
	private ImageView iv_title_line;
	/** 修改模块 */
	private LinearLayout sp_modify;
	private ListView lv_drop_down;
	private List<PackageStyle> psList;
	private PackageStyleAdapter psAdapter;
	private RelativeLayout rlContent, rlPackage;
	/** 当前夜间模式 */
	private int nightModel;

	// 获取用户名
	private String userName;
	private DialogHelper helper;
	// 传到服务器的参数
	private String package_id, package_name, scret_key;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initControl looks up views by id, so this call has to stay
		// ahead of it.
		setContent2BaseView(R.layout.activity_package_introdunce, false);
		handleTitle(R.string.package_introdune_title);
		userName = SystemParameter.getUserName(this);
		scret_key = SystemParameter.getScert_key(this);
		showProgress("\u6b63\u5728\u52a0\u8f7d");
		// The result is handled on the main thread only after onCreate returns, so psList,
		// assigned further down, already exists when the handler fills it.
		new Thread(packageStyleRunnable).start();
		initControl();
		initData();
		psList = new ArrayList<PackageStyle>();
		helper = new DialogHelper(this);
	}

	/**
	 * Description: Control initialization
	 */
	public void initControl() {
		rlPackage = (RelativeLayout) findViewById(R.id.rl_package);
		tvContentDisplay = (TextView) findViewById(R.id.tv_introduce_content);
		tvPerchaserBtn = (TextView) findViewById(R.id.tv_perchase_btn);
		// The selection panel is inflated once and kept as an overlay; it is shown and hidden by
		// visibility, not created per purchase.
		dialogView = LayoutInflater.from(this).inflate(
				R.layout.dialog_packagestyle, null);
		rlContent = (RelativeLayout) dialogView.findViewById(R.id.rl_content);
		// The empty listener makes the overlay clickable, so taps on it are consumed and do not
		// reach the views underneath.
		rlContent.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		dialog_data = (LinearLayout) dialogView.findViewById(R.id.dialog_data);
		tv_dialog_title = (TextView) dialogView
				.findViewById(R.id.tv_dialog_title);
		iv_title_line = (ImageView) dialogView.findViewById(R.id.iv_between_line);
		sp_modify = (LinearLayout) dialogView.findViewById(R.id.sp_modify);
		lv_drop_down = (ListView) dialogView
				.findViewById(R.id.drap_down_listview);
		LayoutParams params = new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// Adds the panel on top of the activity layout at full size; its parts stay hidden until
		// the handler shows them for package selection.
		addContentView(dialogView, params);
	}

	/**
	 * Description: init datas
	 */
	public void initData() {
		tvPerchaserBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// With no network only a toast is shown and the button stays enabled, so no
				// purchase state changes.
				boolean isNet = new AccessNetManager(
						PackageIntrodunceActivity.this).isNetActive();
				if (!isNet) {
					ToastHelper.showTost(PackageIntrodunceActivity.this,
							getString(R.string.no_net_access), Toast.LENGTH_SHORT);
				} else {
					showProgress("\u6b63\u5728\u52a0\u8f7d");
					new Thread(getPackageOrderRunnable).start();
					// The button stays disabled for the whole flow; the cancel, payment-failure
					// and back-key paths set it enabled again.
					tvPerchaserBtn.setEnabled(false);

				}
			}
		});

	}

	/**
	 * Description:获取后台传过来的数据
	 */
	Runnable packageStyleRunnable = new Runnable() {

		@Override
		public void run() {
			try {
				subject = new ClientForSubject();
				// Exceptions are only printed, so on failure no message is posted and the handler
				// never runs for this load.
				packageJsonView = subject.getPackageStatusInfos(scret_key);
				handler.sendEmptyMessage(PACKAGE_STYLE_REQUEST_SUCCESS);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * Description: 检测是否有未完成的订单
	 */
	Runnable getPackageOrderRunnable = new Runnable() {

		@Override
		public void run() {
			// Runs off the UI thread because it queries the database; the result, possibly null,
			// is read by the GET_PACKAG_ORDER_INFO_SUCCESS case.
			packageOrderInfo = DBManager.getInstance(
					PackageIntrodunceActivity.this).checkPackageOrderInfo(
					userName);
			handler.sendEmptyMessage(GET_PACKAG_ORDER_INFO_SUCCESS);
		}
	};

	Runnable payBeforeRunnable = new Runnable() {

		@Override
		public void run() {
			
			try {
				// Stage "1" is sent before paying; the handler continues to Alipay only when the
				// returned code is 1.
				pSuccessInfo = subject.getPerchasePackageInfo(scret_key,
						package_id, userName, orderValue, "1", package_name,
						PackageIntrodunceActivity.this);
				handler.sendEmptyMessage(PERCHASER_BEFORE_REQUEST_SUCCESS);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * Description:调用支付宝接口
	 */
	Runnable payingRunnable = new Runnable() {

		@Override
		public void run() {
			PayTask alipay = new PayTask(PackageIntrodunceActivity.this);

			// PayTask.pay blocks until the Alipay screen returns, which is why it runs on its own
			// thread; the raw result string travels to the handler in msg.obj.
			String result = alipay.pay(payInfo);

			Message msg = new Message();
			msg.what = PERCHASERING_REQUEST_SUCCESS;
			msg.obj = result;
			handler.sendMessage(msg);
		}
	};

	/**
	 * Description:向服务器发送请求,若因出现网络问题再次向服务器发送
	 */
	Runnable payAfterRunnable = new Runnable() {

		@Override
		public void run() {
			try {
				// Stage "2" is sent after a successful payment with the same orderValue as stage
				// "1"; a returned code of 2 completes the order.
				pSuccessInfo = subject.getPerchasePackageInfo(scret_key,
						package_id, userName, orderValue, "2", package_name,
						PackageIntrodunceActivity.this);
				handler.sendEmptyMessage(PERCHASER_AFTER_REQUEST_SUCCESS);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * Description: 再次获取最初订单号
	 */
	Runnable requestpackageOrderRunnable = new Runnable() {

		@Override
		public void run() {
			
			try {
				// Uses the fields of the stored order rather than the current selection, so a
				// resumed order is confirmed under its original order value and package.
				pSuccessInfo = subject.getPerchasePackageInfo(scret_key,
						packageOrderInfo.getPackage_id(),
						packageOrderInfo.getUserName(),
						packageOrderInfo.getOrderValue(), "2",
						packageOrderInfo.getPackage_name(),
						PackageIntrodunceActivity.this);
				handler.sendEmptyMessage(AGAIN_ORDER_INFO_REQUEST);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * Description: 首次插入
	 */
	Runnable insertPackageOrderRunnable = new Runnable() {

		@Override
		public void run() {
			// Stores the current order with status 1, the same status the purchase button later
			// checks to offer resuming it.
			DBManager.getInstance(PackageIntrodunceActivity.this)
					.insertPackageOrderInfo(PackageIntrodunceActivity.this,
							userName, orderValue, package_id, package_name,
							price, 1);
		}
	};
	/**
	 * Description: 套餐成功后更新数据库
	 */
	Runnable updateStatusRunnable = new Runnable() {

		@Override
		public void run() {
			// Looks up the user name again rather than using the cached userName field, then
			// updates that user's stored order.
			DBManager.getInstance(PackageIntrodunceActivity.this)
					.updateOrderInfo(
							SystemParameter
									.getUserName(PackageIntrodunceActivity.this));
		}
	};
	/**
	 * Description: handler
	 */
	private Handler handler = new Handler() {
		@SuppressWarnings("deprecation")
		@Override
		public void handleMessage(Message msg) {
			// Every message clears the progress indicator first; branches that start another
			// request show it again with a new text.
			dismissProgress();
			switch (msg.what) {
			case PACKAGE_STYLE_REQUEST_SUCCESS:// 接受json数据成功
				// Each server entry is wrapped in a PackageStyle that starts unselected; with a
				// null result psList stays empty and the purchase button later shows no selection
				// list.
				if (packageJsonView != null) {
					for (int i = 0; i < packageJsonView.getListPackageStyle()
							.size(); i++) {
						PackageStyle pStyle = new PackageStyle();
						pStyle.setPackageStyleObj(packageJsonView
								.getListPackageStyle().get(i));
						pStyle.setPackageSelectedState(false);
						psList.add(pStyle);
					}
					tvContentDisplay.setText(packageJsonView
							.getListPackageIntroduce());
				} else {
					ToastHelper
							.showTost(
									PackageIntrodunceActivity.this,
									"\u5411\u670d\u52a1\u5668\u8bf7\u6c42\u83b7\u53d6\u5957\u9910\u9009\u62e9\u7c7b\u578b\u5931\u8d25,\u8bf7\u7a0d\u540e\u518d\u8bd5",
									Toast.LENGTH_LONG);
				}
				dismissProgress();
				break;
			case AGAIN_ORDER_INFO_REQUEST:// 再次检查订单
				// Confirmation of a resumed order; code 2 marks it done in the database and the
				// success dialog closes the activity.
				if (pSuccessInfo != null && pSuccessInfo.getCode() == 2) {
					new Thread(updateStatusRunnable).start();
					ToastHelper.showTost(PackageIntrodunceActivity.this,
							"\u606d\u559c\uff0c\u8be5\u8ba2\u5355\u5df2\u7ecf\u5b8c\u6210\uff01", Toast.LENGTH_SHORT);
					helper.createPackageDialogWith1Button(
							"恭喜你，你已成功购买"
									+ packageOrderInfo.getPackage_name()
									+ "优惠套餐！本套餐仅限于手机客户端使用;有效使用期限至"
									+ pSuccessInfo.getPackageEndTime() + "!",
							"\u6211\u77e5\u9053\u4e86", new OnClickListener() {

								@Override
								public void onClick(View v) {
									helper.dismissDialog();
									finish();
								}
							});
				} else {
					// Up to three automatic retries: after the first failure time becomes 1, and
					// after the third retry fails time is 3, so four requests are made before the
					// user is asked.
					if (time < 3) {
						time++;
						showProgress("\u6b63\u5728\u53d1\u9001\u7b2c" + time
								+ "\u6b21\u8bf7\u6c42\uff0c\u8bf7\u7a0d\u7b49......");
						new Thread(requestpackageOrderRunnable).start();
					} else {
						helper.createDialogWith2Button(
								getString(R.string.package_go_on_perchase),
								new OnClickListener() {

									@Override
									public void onClick(View v) {
										// Choosing to continue resets the counter, so another
										// round of three automatic retries follows.
										time = 0;
										helper.dismissDialog();
										showProgress("\u6b63\u5728\u52a0\u8f7d");
										new Thread(requestpackageOrderRunnable)
												.start();
									}
								}, new OnClickListener() {

									@Override
									public void onClick(View v) {
										helper.dismissDialog();
										time = 0;
										tvPerchaserBtn.setEnabled(true);
										isControlPurchase = true;
									}
								});
					}
				}
				break;
			case GET_PACKAG_ORDER_INFO_SUCCESS:
				// A stored order with status 1 takes priority over a new purchase; otherwise the
				// package list is shown only if psList has entries.
				if (packageOrderInfo != null && packageOrderInfo.getS_Status() == 1) {
					helper.showDialogWith2Button(
							PackageIntrodunceActivity.this,
							"\u4f60\u5f53\u524d\u6709\u4e00\u7b14\u8ba2\u5355\u5c1a\u672a\u5b8c\u6210\uff0c\u8bf7\u7ee7\u7eed",
							new OnClickListener() {
								@Override
								public void onClick(View v) {
									helper.dismissDialog();
									showProgress("\u6b63\u5728\u52a0\u8f7d");
									new Thread(requestpackageOrderRunnable)
											.start();
								}
							}, null);
				} else {
					// Checking size first keeps the selection listener's index 0 default valid,
					// since nowPackageSelected starts at 0.
					if (psList.size() > 0) {
						psAdapter = new PackageStyleAdapter(
								PackageIntrodunceActivity.this, psList);
						rlContent.setVisibility(View.VISIBLE);
						dialog_data.setVisibility(View.VISIBLE);
						tv_dialog_title
								.setText(getString(R.string.selector_package_style));
						sp_modify.setVisibility(View.VISIBLE);
						lv_drop_down.setAdapter(psAdapter);
						lv_drop_down
								.setOnItemClickListener(new OnItemClickListener() {

									@Override
									public void onItemClick(
											AdapterView<?> parent, View view,
											int position, long id) {
										// Clears the previous selection before marking the new
										// one, so at most one entry shows as selected.
										psList.get(nowPackageSelected)
												.setPackageSelectedState(false);
										psList.get(position)
												.setPackageSelectedState(true);
										nowPackageSelected = position;
										psAdapter.notifyDataSetChanged();
										dialog_data
												.setVisibility(View.GONE);
										rlContent
												.setVisibility(View.GONE);
										// Position indexes both psList and the server list, which
										// were filled in the same order, so they refer to the same
										// package.
										package_id = packageJsonView
												.getListPackageStyle()
												.get(position).getPackage_id();
										package_name = packageJsonView
												.getListPackageStyle()
												.get(position)
												.getPackage_name();
										price = packageJsonView
												.getListPackageStyle()
												.get(position)
												.getPackage_Money();
										helper.createDialogWith2Button(
												"购买本套餐将花费"
														+ price + "元，是否继续购买？",
												"继续", "取消",
												new OnClickListener() {

													@Override
													public void onClick(
															View v) {
														helper.dismissDialog();
														showProgress("\u6b63\u5728\u52a0\u8f7d");
														// A fresh order value is made for each confirmed
														// purchase and is reused for stage "1", the payment
														// and stage "2".
														orderValue = getOutTradeNo();
														Thread paying = new Thread(
																payBeforeRunnable);
														paying.start();
													}
												}, new OnClickListener() {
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

			case PERCHASER_BEFORE_REQUEST_SUCCESS:// 购买前向服务器请求完成
				// isControlPurchase stops a second payment from starting while one is open; it is
				// set back to true only when the flow fails or the user cancels.
				if (pSuccessInfo != null && pSuccessInfo.getCode() == 1) {
					if (isControlPurchase) {
						isControlPurchase = false;
						showProgress("\u6b63\u5728\u52a0\u8f7d...");
						// The payment string is built from the same orderValue, package name and
						// price the user confirmed, so the server and Alipay refer to one order.
						payInfo = subject.getAlipayOrderInfo(orderValue,
								"做题套餐", package_name, String.valueOf(price));
						Thread payThread = new Thread(payingRunnable);
						payThread.start();
					}
				} else {
					ToastHelper.showTost(PackageIntrodunceActivity.this,
							"\u8d2d\u4e70\u5957\u9910\u524d\u5411\u670d\u52a1\u5668\u8bf7\u6c42\u5931\u8d25,\u8bf7\u7a0d\u540e\u518d\u8bd5", Toast.LENGTH_LONG);
				}
				break;
			case PERCHASERING_REQUEST_SUCCESS:// 调用支付回调
				// Result parses the raw string from PayTask; only resultStatus decides which
				// branch runs.
				Result resultObj = new Result((String) msg.obj);
				String resultStatus = resultObj.resultStatus;
				// resultStatus 为“9000”代表支付成功
				if (TextUtils.equals(resultStatus, "9000")) {
					Toast.makeText(PackageIntrodunceActivity.this,
							"\u652f\u4ed8\u6210\u529f",
							Toast.LENGTH_SHORT).show();
					showProgress("\u6b63\u5728\u53d1\u9001\u8bf7\u6c42\uff0c\u8bf7\u7a0d\u7b49......");
					new Thread(payAfterRunnable).start();

				} else {
					// “8000”代表支付结果还在等待确认
					if (TextUtils.equals(resultStatus, "8000")) {
						Toast.makeText(PackageIntrodunceActivity.this,
								"\u652f\u4ed8\u7ed3\u679c\u786e\u8ba4\u4e2d",
								Toast.LENGTH_SHORT).show();

					} else {
						// 其他值判断为支付失败
						Toast.makeText(PackageIntrodunceActivity.this,
								"\u652f\u4ed8\u5931\u8d25",
								Toast.LENGTH_SHORT).show();

					}
					// Both non-success outcomes unlock the button and the payment guard so the
					// user can start again.
					tvPerchaserBtn.setEnabled(true);
					isControlPurchase = true;
				}
				break;
			case PERCHASER_AFTER_REQUEST_SUCCESS:// 购买后向服务器请求完成
				// Confirmation after payment, retried the same way as the resumed-order case, but
				// counted in count instead of time.
				if (pSuccessInfo != null && pSuccessInfo.getCode() == 2) {
					new Thread(updateStatusRunnable).start();
					ToastHelper.showTost(PackageIntrodunceActivity.this,
							"\u606d\u559c\uff0c\u8be5\u8ba2\u5355\u5df2\u7ecf\u5b8c\u6210\uff01", Toast.LENGTH_SHORT);
					helper.createPackageDialogWith1Button(
							"恭喜你，你已成功购买"
									+ package_name
									+ "优惠套餐！本套餐仅限于手机客户端使用;有效使用期限至"
									+ pSuccessInfo.getPackageEndTime() + "!",
							"\u6211\u77e5\u9053\u4e86", new OnClickListener() {

								@Override
								public void onClick(View v) {
									helper.dismissDialog();
									finish();
								}
							});
				} else {
					if (count < 3) {
						count++;
						showProgress("\u6b63\u5728\u53d1\u9001\u7b2c" + count
								+ "\u6b21\u8bf7\u6c42\uff0c\u8bf7\u7a0d\u7b49......");
						new Thread(payAfterRunnable).start();
					} else {
						helper.createDialogWith2Button(
								getString(R.string.package_go_on_perchase),
								new OnClickListener() {

									@Override
									public void onClick(View v) {
										count = 0;
										helper.dismissDialog();
										showProgress("\u6b63\u5728\u52a0\u8f7d");
										new Thread(payAfterRunnable).start();
									}
								}, new OnClickListener() {

									@Override
									public void onClick(View v) {
										helper.dismissDialog();
										count = 0;
										// Giving up saves the paid but unconfirmed order locally
										// with status 1, so the next button press offers to resume
										// it.
										new Thread(insertPackageOrderRunnable)
												.start();
										tvPerchaserBtn.setEnabled(true);
										isControlPurchase = true;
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
	 * 构造购买套餐的唯一标识: 14位的时间+6位的随机数+手机的IMEI号
	 */
	public String getOutTradeNo() {
		// Builds the order value from a 14-digit yyyyMMddHHmmss stamp, six random digits and the
		// device IMEI, which makes clashes between devices or seconds unlikely.
		AccessNetManager anManager = new AccessNetManager(this);
		String vaule = anManager.getImei();
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss",
				Locale.getDefault());
		Date date = new Date();
		String key = format.format(date);
		Random r = new Random();
		// nextInt(899999) gives 0 to 899998, so adding 100000 always yields six digits; for
		// example, 23456 becomes 123456.
		key = key + (r.nextInt(899999) + 100000);
		return key + vaule;
	}

	/**
	 * 点击back按钮
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// While a request is running, back only hides the progress; a nonzero count means
			// payment went through, so the order is saved locally for later resuming.
			if (isProgressBarShow()) {
				dismissProgress();
				if (count > 0)
					new Thread(insertPackageOrderRunnable).start();
				// Either retry counter above zero means confirmation is still open, so the button
				// and payment guard are released and the user is told the order is pending.
				if (count > 0 || time > 0) {
					tvPerchaserBtn.setEnabled(true);
					ToastHelper.showTost(this,
							"\u60a8\u6709\u4e00\u7b14\u8ba2\u5355\u6b63\u5728\u5904\u7406\uff0c\u8bf7\u7a0d\u5019\u68c0\u67e5\u5957\u9910\u72b6\u6001", Toast.LENGTH_SHORT);
					isControlPurchase = true;
				}
			} else if (dialog_data != null && dialog_data.getVisibility() == View.VISIBLE) {
				dialog_data.setVisibility(View.GONE);
				rlContent.setVisibility(View.GONE);
				tvPerchaserBtn.setEnabled(true);
				isControlPurchase = true;
			} else if (helper != null && helper.isShow()) {
				// 对话框显示时不关闭界面
			} else {
				finish();
			}
		}
		// Returns false on every path; finishing is done by the explicit finish call only.
		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The mode is read on every resume, so a change made elsewhere takes effect when the user
		// comes back; value 2 selects the alternate palette and also restyles the selection panel.
		nightModel = SystemParameter.getInstance(this).getInt("exmaMode", 1);
		if (nightModel == 2) {
			rlPackage.setBackgroundColor(getResources().getColor(
					R.color.background_color_light));
			tvContentDisplay.setTextColor(Color.rgb(0x99, 0x99, 0x99));
			dialog_data.setBackgroundResource(R.drawable.dialog_person_data_night);
			tv_dialog_title.setTextColor(getResources().getColor(
					R.color.text_green));
			tv_dialog_title.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.dialog_person_data_night));
			tv_dialog_title.setPadding(Util.dip2px(this, 20.0F), Util.dip2px(this, 10.0F), 0,
					Util.dip2px(this, 10.0F));
			iv_title_line.setVisibility(View.VISIBLE);
			iv_title_line.setBackgroundColor(getResources().getColor(
					R.color.shadow));
			lv_drop_down
					.setDivider(getResources().getDrawable(R.color.call_mark_uncheck_noreck_color));
			lv_drop_down.setDividerHeight(1);
		} else {
			rlPackage.setBackgroundColor(getResources().getColor(
					R.color.bg_main));
			tvContentDisplay.setTextColor(Color.rgb(0x33, 0x33, 0x33));
		}
	}

}
