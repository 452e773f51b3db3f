/*
 * Lists the current user's stored messages, opens one on tap, and deletes them either one at a
 * time from a long-press popup or in bulk from a select mode. Every database read and delete runs
 * on a background thread and reports back to dataHandler with a message code. Only the handler
 * changes views or removes rows from messageDtos. onResume reloads the list each time, and the
 * SUCCESS path rebuilds the adapter and resets the buttons. The adapter's state switches between
 * STATE_DELETE, where long press is active, and STATE_SELECT_ALL, where the cancel/delete bar
 * shows; mode 1 picks one resource set and any other value the "_night" set.
 */
package wyk8.com.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

import java.util.List;

import wyk8.com.adapter.MessageAdapter;
import wyk8.com.dao.DBManager;
import wyk8.com.entity.MessageDto;
import wyk8.com.util.DialogHelper;
import wyk8.com.util.SystemParameter;
import wyk8.com.util.ToastHelper;
import wyk8.com.util.VailableHelper;

public class MessageActivity extends BaseActivity {
	private static final int SUCCESS = 1;
	private static final int FAIL = 2;
	/**
	 * Sent once after a bulk pass, when the rows have already been removed by
	 * DELETE_SUCCESS_XUNHUAN messages; DELETE_SUCCESS_2 carries the removed position in arg1.
	 */
	private static final int DELETE_SUCCESS_1 = 31; // 全选删除
	private static final int DELETE_SUCCESS_2 = 32;// 单个删除
	private static final int DELETE_FAIL = 4;
	private static final int DELETE_NULL = 5;
	/**
	 * The two values of upDownState: the popup is placed above or below the long-pressed row.
	 */
	private static final int SHOW_UP = 0;
	private static final int SHOW_DOWN = 1;
	private static final int MSG_SELECTED = 6;
	private static final int MSG_UNSELECTED = 7;
	/**
	 * Sent once per row deleted in a bulk pass, with that row's index in arg1, so the handler can
	 * drop it from messageDtos.
	 */
	private static final int DELETE_SUCCESS_XUNHUAN = 222;
	private ListView lvMessage;
	private PopupWindow popupWindow;
	private MessageAdapter adapter;
	private List<MessageDto> messageDtos;
	private TextView tvMessagePopupBtn;
	/**
	 * Measured only after the first popup is laid out; it stays 0 until then.
	 */
	private int popHeight; // 弹出框的高度
	private Button btnDelete;
	/**
	 * Row most recently long-pressed; its highlight is cleared when the popup is dismissed.
	 */
	private View deletedView;
	private View flMessBg;
	private LinearLayout popupLayout;
	private int upDownState;
	/**
	 * Stays true until the first long press creates a popup. onResume relies on it too, because
	 * popupWindow is null before that.
	 */
	private boolean isFirst = true;
	/**
	 * Holds the display height after findViews, but every long press overwrites it with the count
	 * of visible rows before reading it.
	 */
	private float screenItems;
	/**
	 * One-based index of the pressed row among the visible rows.
	 */
	private float listItemPosition;
	private Button btnAllselect;
	private LinearLayout llMessageDelete;
	private TextView tvMessageQuxiao;
	private TextView tvMessageShanchu;
	private int mode;
	/**
	 * Index of the last tapped row, read later by the background update thread.
	 */
	private int seedNo;
	/**
	 * Failures counted by the bulk-delete thread; the DELETE_FAIL toast shows it and then resets
	 * it to 0.
	 */
	private int deleteFall = 0;
	private DialogHelper dialogHelper;

	public static final int STATE_DELETE = 1;
	public static final int STATE_SELECT_ALL = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContent2BaseView(R.layout.activity_message, false);
		handleTitle(R.string.message_title);
		// Defaults to 1 when no "exmaMode" value is stored; findViews reads mode, so it must be
		// set first.
		mode = SystemParameter.getInstance(this).getInt("exmaMode", 1);

		// Views must be found before setListeners attaches listeners to them.
		findViews();
		setListeners();
	}

	/**
	 * Bulk-delete confirmation callback. It is assigned at the end of setListeners, before any
	 * click on tvMessageShanchu can pass it to the dialog.
	 */
	private View.OnClickListener okListener;

	private void setListeners() {
		// 短按事件显示信息详情
		lvMessage.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
				seedNo = position;
				// Only unread rows (isRead 0) are marked read in the database, off the main
				// thread. The detail screen opens without waiting, and the next onResume reload
				// shows the new read state.
				if (messageDtos.get(seedNo).getIsRead() == 0) {// 未读
					new Thread(new Runnable() {

						@Override
						public void run() {
							DBManager.getInstance(MessageActivity.this).updataMessage(messageDtos.get(seedNo).getMessageID(),
									SystemParameter.getUserName(MessageActivity.this));
						}
					}).start();
				}
				Intent intent = new Intent(MessageActivity.this, MessageDisplayActivity.class);
				// Passing the dto as an extra requires MessageDto to be Serializable or
				// Parcelable.
				intent.putExtra("message", messageDtos.get(seedNo));
				startActivity(intent);
			}
		});

		// 长按事件弹出删除框
		lvMessage.setOnItemLongClickListener(new OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
				// The long press is consumed only in STATE_DELETE; in select mode it returns false
				// and the popup never appears.
				boolean r = false;
				deletedView = view;
				if (adapter.getState() == STATE_DELETE) {
					int firstVisibleItemPosition = lvMessage.getFirstVisiblePosition();
					int lastVisibleItemPosition = lvMessage.getLastVisiblePosition();

					// Example: rows 3..10 visible gives screenItems 8. Pressing position 5 gives
					// listItemPosition 3, and 3 <= 4 shows the popup below the row; position 9
					// gives 7, so it shows above.
					screenItems = lastVisibleItemPosition - firstVisibleItemPosition + 1;
					listItemPosition = position - firstVisibleItemPosition + 1;
					// With a single visible row, screenItems/2 is 0.5, so only the == 1 test
					// places the popup below it.
					if (listItemPosition <= screenItems / 2.0f || listItemPosition == 1) {
						popupLayout = (LinearLayout) LayoutInflater.from(MessageActivity.this).inflate(R.layout.popup_layout_down, null);
						upDownState = SHOW_DOWN;
						tvMessagePopupBtn = (TextView) popupLayout.findViewById(R.id.tv_message_popup_down);
						if (mode == 1) {
							tvMessagePopupBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.message_dialog_delete_down_btn));
							tvMessagePopupBtn.setTextColor(Color.WHITE);
						} else {
							tvMessagePopupBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.message_dialog_delete_down_btn_night));
							tvMessagePopupBtn.setTextColor(Color.rgb(71, 128, 1));
						}

					} else {
						popupLayout = (LinearLayout) LayoutInflater.from(MessageActivity.this).inflate(R.layout.popup_layout_up, null);
						upDownState = SHOW_UP;
						tvMessagePopupBtn = (TextView) popupLayout.findViewById(R.id.tv_message_popup_up);
						if (mode == 1) {
							tvMessagePopupBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.message_dialog_delete_up_btn));
							tvMessagePopupBtn.setTextColor(Color.WHITE);
						} else {
							tvMessagePopupBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.message_dialog_delete_up_btn_night));
							tvMessagePopupBtn.setTextColor(Color.rgb(71, 128, 1));
						}

					}
					popupWindow = new PopupWindow(popupLayout, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, false);
					// An empty background drawable lets the outside-touchable setting dismiss the
					// popup on touches outside it.
					popupWindow.setBackgroundDrawable(new BitmapDrawable());
					popupWindow.setOutsideTouchable(true);
					popupWindow.setOnDismissListener(new OnDismissListener() {

						@Override
						public void onDismiss() {
							deletedView.setBackgroundDrawable(null);
						}
					});

					int[] location = new int[2];
					view.getLocationOnScreen(location);
					view.setSelected(true);

					popupWindow.setFocusable(true);
					final int viewHeight = view.getHeight();
					// 第一次不会获取到高度,执行逻辑
					if (isFirst) {
						isFirst = false;
						ViewTreeObserver vto = popupLayout.getViewTreeObserver();

						vto.addOnGlobalLayoutListener(new OnGlobalLayoutListener() {

							@Override
							public void onGlobalLayout() {
								popHeight = popupLayout.getHeight();
								// Removed right away so later layout passes don't re-show the
								// popup.
								popupLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
								popupWindow.dismiss();
								if (mode == 1) {
									deletedView.setBackgroundResource(R.drawable.subject_bg_selected);
								} else {
									deletedView.setBackgroundResource(R.color.subject_bg_selected_color_night);
								}
								if (upDownState == SHOW_DOWN) {
									// Below: the top sits at the row's bottom minus a sixth of the
									// popup height. Example: row y=400, height 120, popHeight 180
									// gives 400+120-30 = 490. Above: 400-180+30 = 250.
									popupWindow.showAtLocation(deletedView, Gravity.NO_GRAVITY, location[0], location[1] + viewHeight - popHeight / 6);

								} else {
									popupWindow.showAtLocation(deletedView, Gravity.NO_GRAVITY, location[0], location[1] - popHeight + popHeight / 6);
								}
							}
						});

					}
					if (popupWindow.isShowing()) {
						popupWindow.dismiss();
					} else {
						// 点击设置背景
						if (mode == 1) {
							view.setBackgroundResource(R.drawable.subject_bg_selected);
						} else {
							view.setBackgroundResource(R.color.subject_bg_selected_color_night);
						}
						if (upDownState == SHOW_DOWN) {
							popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, location[0], location[1] + viewHeight - popHeight / 6);

						} else {
							popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, location[0], location[1] - popHeight + popHeight / 6);
						}

					}
					// position is the final parameter captured from this long press, so the delete
					// targets the row that was pressed even if seedNo changes.
					tvMessagePopupBtn.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							// An empty list sends FAIL, which clears the adapter and disables the
							// delete button.
							if (VailableHelper.isNotEmptyList(messageDtos)) {
								new Thread(new Runnable() {

									@Override
									public void run() {
										if (DBManager.getInstance(MessageActivity.this).delectMessage(messageDtos.get(position).getMessageID(),
												messageDtos.get(position).getMessageDetailID(), messageDtos.get(position).getMessageType(),
												messageDtos.get(position).getIsRead(), MessageActivity.this)) {
											Message msg = Message.obtain();
											msg.what = DELETE_SUCCESS_2;
											msg.arg1 = position;
											dataHandler.sendMessage(msg);
										} else {
											dataHandler.sendEmptyMessage(DELETE_FAIL);
										}
									}
								}).start();
								;
							} else {
								dataHandler.sendEmptyMessage(FAIL);
							}
							// The popup closes at once; the result arrives later as
							// DELETE_SUCCESS_2 or DELETE_FAIL.
							popupWindow.dismiss();
						}
					});
					r = true;
				}

				return r;
			}

		});

		// Cancel leaves select mode: it clears every selection flag and returns the adapter to
		// STATE_DELETE.
		tvMessageQuxiao.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				btnDelete.setVisibility(View.VISIBLE);
				btnAllselect.setVisibility(View.GONE);
				llMessageDelete.setVisibility(View.GONE);
				for (MessageDto message : messageDtos) {
					message.setIsSeleted(false);
				}
				adapter.setState(STATE_DELETE);
				adapter.notifyDataSetChanged();
			}
		});

		// The confirmation dialog opens only if at least one row is selected; otherwise
		// DELETE_NULL shows a toast.
		tvMessageShanchu.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				boolean hasSeleted = false;
				for (MessageDto message : messageDtos) {
					if (message.getIsSeleted()) {
						hasSeleted = true;
						break;
					}
				}
				if (hasSeleted) {
					dialogHelper.showDialogWith2Button(MessageActivity.this, getResources().getString(R.string.message_detele_enter), okListener, new OnClickListener() {

						@Override
						public void onClick(View v) {
							dialogHelper.dismissDialog();
						}
					});

				} else {
					dataHandler.sendEmptyMessage(DELETE_NULL);
				}
			}
		});

		// Enters select mode with nothing selected. The delete text stays disabled until
		// MSG_SELECTED arrives or select-all is pressed.
		btnDelete.setOnClickListener(new OnClickListener() {

			@SuppressLint("ResourceAsColor")
			@Override
			public void onClick(View v) {
				if (VailableHelper.isNotEmptyList(messageDtos)) {
					btnDelete.setVisibility(View.GONE);
					btnAllselect.setVisibility(View.VISIBLE);
					llMessageDelete.setVisibility(View.VISIBLE);
					if (mode == 2) {
						tvMessageQuxiao.setBackgroundResource(R.drawable.selector_message_delete_btn_night);
						tvMessageQuxiao.setTextColor(Color.rgb(71, 128, 1));
						tvMessageShanchu.setBackgroundResource(R.drawable.selector_message_delete_btn_night);
						tvMessageShanchu.setTextColor(getResources().getColor(R.color.master_degree_none));
					} else {
						tvMessageShanchu.setTextColor(getResources().getColor(R.color.distext));
					}
					adapter.setState(STATE_SELECT_ALL);
					tvMessageShanchu.setEnabled(false);
					adapter.notifyDataSetChanged();
				} else {
					dataHandler.sendEmptyMessage(FAIL);
				}
			}
		});
		// Marks every row selected and enables the delete text without waiting for adapter
		// messages.
		btnAllselect.setOnClickListener(new OnClickListener() {

			@SuppressLint("ResourceAsColor")
			@Override
			public void onClick(View v) {
				btnDelete.setVisibility(View.GONE);
				btnAllselect.setVisibility(View.VISIBLE);
				llMessageDelete.setVisibility(View.VISIBLE);
				tvMessageShanchu.setEnabled(true);
				if (mode == 2) {
					tvMessageShanchu.setTextColor(Color.rgb(71, 128, 1));
				} else {
					tvMessageShanchu.setTextColor(Color.WHITE);
				}
				for (int i = 0; i < messageDtos.size(); i++) {
					messageDtos.get(i).setIsSeleted(true);
				}
				adapter.setState(STATE_SELECT_ALL);
				adapter.notifyDataSetChanged();
			}
		});

		okListener = new OnClickListener() {

			@SuppressLint("UseSparseArrays")
			@Override
			public void onClick(View v) {
				btnDelete.setVisibility(View.GONE);
				btnAllselect.setVisibility(View.VISIBLE);
				llMessageDelete.setVisibility(View.VISIBLE);
				if (VailableHelper.isNotEmptyList(messageDtos)) {
					dialogHelper.dismissDialog();
					new Thread(new Runnable() {

						@Override
						public void run() {
							int temp = messageDtos.size();
							// Walks from the end so the handler's removals don't shift indices
							// still to be sent. Example: with rows 1 and 3 selected, it sends 3
							// and then 1. Removing 3 first leaves 1 valid, whereas in ascending
							// order the old row 3 would have moved to 2.
							for (int i = temp - 1; i >= 0; i--) {
								if (messageDtos.get(i).getIsSeleted() == true) {
									if (DBManager.getInstance(MessageActivity.this).delectMessage(messageDtos.get(i).getMessageID(),
											messageDtos.get(i).getMessageDetailID(), messageDtos.get(i).getMessageType(), messageDtos.get(i).getIsRead(),
											MessageActivity.this)) {
										Message msg = Message.obtain();
										msg.what = DELETE_SUCCESS_XUNHUAN;
										msg.arg1 = i;
										dataHandler.sendMessage(msg);
									} else {
										deleteFall = deleteFall + 1;
									}
								}
							}
							// This summary is queued after all per-row messages. The looper
							// delivers messages in order, so DELETE_SUCCESS_1 sees the list after
							// the removals.
							if (deleteFall == 0) {
								dataHandler.sendEmptyMessage(DELETE_SUCCESS_1);
							} else {
								dataHandler.sendEmptyMessage(DELETE_FAIL);
							}
						}
					}).start();

				} else {
					dataHandler.sendEmptyMessage(FAIL);
				}
			}
		};

	}

	/**
	 * Created while the activity is being built on the main thread, so every case runs on the UI
	 * thread. Each message dismisses the progress dialog first.
	 */
	@SuppressLint("HandlerLeak")
	private Handler dataHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			dismissProgress();
			switch (msg.what) {
			case SUCCESS:
				// Each load replaces messageDtos, so the adapter is rebuilt around the new list
				// instead of only being notified.
				adapter = new MessageAdapter(messageDtos, dataHandler, MessageActivity.this);
				lvMessage.setAdapter(adapter);
				adapter.setState(STATE_DELETE);
				// 还原button状态
				btnDelete.setVisibility(View.VISIBLE);
				if (VailableHelper.isNotEmptyList(messageDtos)) {
					btnDelete.setEnabled(true);
					if (mode == 2) {
						btnDelete.setTextColor(Color.rgb(71, 128, 1));
					} else {
						btnDelete.setTextColor(Color.WHITE);
					}
				}

				btnAllselect.setVisibility(View.GONE);
				llMessageDelete.setVisibility(View.GONE);
				adapter.notifyDataSetChanged();
				break;
			// Sent both when a load finds no messages and when a delete is attempted on an empty
			// list; it detaches the adapter and disables the delete button.
			case FAIL:
				if (mode == 1) {
					btnDelete.setTextColor(getResources().getColor(R.color.distext));
				} else {
					btnDelete.setTextColor(getResources().getColor(R.color.master_degree_none));
				}

				btnDelete.setEnabled(false);
				lvMessage.setAdapter(null);
				ToastHelper.showTost(MessageActivity.this, getResources().getString(R.string.message_fall), Toast.LENGTH_SHORT);
				break;
			case DELETE_SUCCESS_1:
				btnDelete.setVisibility(View.VISIBLE);
				btnAllselect.setVisibility(View.GONE);
				llMessageDelete.setVisibility(View.GONE);
				adapter.setState(STATE_DELETE);
				adapter.notifyDataSetChanged();
				// An empty list after deletion disables the delete button and shows the "all
				// deleted" text instead of the success text.
				if(messageDtos.size() == 0){
					if (mode == 1) {
						btnDelete.setTextColor(getResources().getColor(R.color.distext));
					} else {
						btnDelete.setTextColor(getResources().getColor(R.color.master_degree_none));
					}

					btnDelete.setEnabled(false);
					ToastHelper.showTost(MessageActivity.this, getResources().getString(R.string.message_delete_all), Toast.LENGTH_SHORT);
				}else{
				ToastHelper.showTost(MessageActivity.this, getResources().getString(R.string.message_detele_success), Toast.LENGTH_SHORT);
				}
				break;
			case DELETE_SUCCESS_2:
				// arg1 is the position captured by the long press; the row leaves the list only
				// after the database delete succeeds.
				messageDtos.remove(msg.arg1);
				btnDelete.setVisibility(View.VISIBLE);
				btnAllselect.setVisibility(View.GONE);
				llMessageDelete.setVisibility(View.GONE);
				adapter.setState(STATE_DELETE);
				adapter.notifyDataSetChanged();
				if(messageDtos.size() == 0){
					if (mode == 1) {
						btnDelete.setTextColor(getResources().getColor(R.color.distext));
					} else {
						btnDelete.setTextColor(getResources().getColor(R.color.master_degree_none));
					}

					btnDelete.setEnabled(false);
					ToastHelper.showTost(MessageActivity.this, getResources().getString(R.string.message_delete_all), Toast.LENGTH_SHORT);
				}else{
				ToastHelper.showTost(MessageActivity.this, getResources().getString(R.string.message_detele_success), Toast.LENGTH_SHORT);
				}
				break;
			case DELETE_FAIL:
				dialogHelper.dismissDialog();
				btnDelete.setVisibility(View.VISIBLE);
				btnAllselect.setVisibility(View.GONE);
				llMessageDelete.setVisibility(View.GONE);
				adapter.setState(STATE_DELETE);
				adapter.notifyDataSetChanged();
				// The count formatted into the text comes from the bulk pass; it is reset
				// afterwards so the next pass starts at 0.
				ToastHelper.showTost(MessageActivity.this, String.format(getString(R.string.message_delete_fall), deleteFall), Toast.LENGTH_SHORT);
				deleteFall = 0;
				break;
			case DELETE_NULL:
				dialogHelper.dismissDialog();
				ToastHelper.showTost(MessageActivity.this, getResources().getString(R.string.message_delete_null), Toast.LENGTH_SHORT);
				break;
			// Not sent by this class. The adapter gets dataHandler, so these two codes can only
			// come from it, and they enable or disable the bulk-delete text to match the
			// selection.
			case MSG_SELECTED:
				tvMessageShanchu.setEnabled(true);
				if (mode == 2) {
					tvMessageShanchu.setTextColor(Color.rgb(71, 128, 1));
				} else {
					tvMessageShanchu.setTextColor(Color.WHITE);
				}
				break;
			case MSG_UNSELECTED:
				tvMessageShanchu.setEnabled(false);
				if (mode == 1) {
					tvMessageShanchu.setTextColor(getResources().getColor(R.color.distext));
				} else {
					tvMessageShanchu.setTextColor(getResources().getColor(R.color.master_degree_none));
				}
				break;
			// Only removes the row; the view refresh waits for the summary message that follows.
			case DELETE_SUCCESS_XUNHUAN:
				messageDtos.remove(msg.arg1);
				break;
			default:
				break;
			}
		};
	};

	private void findViews() {
		// Overwritten on each long press before any read.
		screenItems = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getHeight();
		lvMessage = (ListView) findViewById(R.id.lv_message);
		btnDelete = (Button) findViewById(R.id.btn_delete);
		btnDelete.setVisibility(View.VISIBLE);
		btnAllselect = (Button) findViewById(R.id.btn_allselect);
		llMessageDelete = (LinearLayout) findViewById(R.id.ll_message_delete);
		tvMessageQuxiao = (TextView) findViewById(R.id.tv_message_quxiao);
		tvMessageShanchu = (TextView) findViewById(R.id.tv_message_shanchu);
		flMessBg = (View) findViewById(R.id.fl_mess_bg);
		dialogHelper = new DialogHelper(this);
		if (mode == 1) {
			flMessBg.setBackgroundColor(getResources().getColor(R.color.bg_main));
			lvMessage.setDivider(getResources().getDrawable(R.drawable.chapter_session_devider));
			lvMessage.setDividerHeight(1);
			lvMessage.setSelector(R.drawable.selector_subject);
			btnDelete.setBackgroundResource(R.drawable.selector_look);
		} else {
			flMessBg.setBackgroundColor(getResources().getColor(R.color.bg_night_color));
			lvMessage.setDivider(getResources().getDrawable(R.color.chart_xyline_color_night));
			lvMessage.setDividerHeight(1);
			lvMessage.setSelector(R.drawable.selector_ability_assess_night);
			btnDelete.setBackgroundResource(R.drawable.selector_top_delete);
			btnAllselect.setBackgroundResource(R.drawable.selector_top_delete);
			btnAllselect.setTextColor(Color.rgb(71, 128, 1));
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// popupWindow exists only once isFirst is false; this closes any popup left open when
		// another screen was shown.
		if (!isFirst) {
			popupWindow.dismiss();
		}
		showProgress(getString(R.string.is_loading_list));
		// Reloads on every resume so changes made elsewhere, such as the read flag set on tap,
		// appear in the list.
		new Thread(runnable).start();
	}

	Runnable runnable = new Runnable() {

		@Override
		public void run() {
			// Replaces the shared list on the worker thread; views are touched only after the
			// handler gets SUCCESS or FAIL.
			messageDtos = DBManager.getInstance(MessageActivity.this).getAllMesaage(SystemParameter.getUserName(MessageActivity.this));
			if (VailableHelper.isNotEmptyList(messageDtos)) {

				dataHandler.sendEmptyMessage(SUCCESS);
			} else {
				dataHandler.sendEmptyMessage(FAIL);
			}
		}
	};

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
