/*
 * Shows one assigned repair project to a technician and lets them finish it. The screen loads the
 * project's header, material detail and reminders from the server, and lets the user add photos
 * and time or mileage reminders. The incoming WorkbenchTechnicianModle carries the repair and
 * arrange ids that every request uses, and setDatas refreshes its other fields so later screens
 * get server values. Photos, voice clips and reminders live in lists inside
 * workbenchTechCompleteParmtModle, which the three adapters share. Completing is a chain: each
 * local photo is uploaded in turn, the collected URLs are saved, then the completion request is
 * sent and the screen closes.
 */
package com.synetec.keepcarhelp_technician.workbench_modle.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.baidu.mobstat.StatService;
import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.base.BaseUrlManage;
import com.synetec.keepcarhelp.basis_modle.SelectPicPopupWindow04;
import com.synetec.keepcarhelp.basis_modle.activity.AddSelectImageViewActivity;
import com.synetec.keepcarhelp.client_modle.activity.InspectHistoryListActivity;
import com.synetec.keepcarhelp.interface_result.DialogDismissResult;
import com.synetec.keepcarhelp.interface_result.PopupSelectPositionResult;
import com.synetec.keepcarhelp.login.JsonUtil;
import com.synetec.keepcarhelp.modle.AddProjectMaterialHistoryPamatModle;
import com.synetec.keepcarhelp.modle.PicUrlHttpOrFileModle;
import com.synetec.keepcarhelp.modle.RecorderModle;
import com.synetec.keepcarhelp.modle.ReturnMaterialOutWhidModle;
import com.synetec.keepcarhelp.modle.WarnListModle;
import com.synetec.keepcarhelp.modle.WarnListParamtModle;
import com.synetec.keepcarhelp.modle.Worbench_ProjectModle;
import com.synetec.keepcarhelp.util.CommonUtil;
import com.synetec.keepcarhelp.util.DialogUtil;
import com.synetec.keepcarhelp.util.ImageLoaderUtil;
import com.synetec.keepcarhelp.util.ImageUtil;
import com.synetec.keepcarhelp.util.MyDoubleUtil;
import com.synetec.keepcarhelp.util.MyTimeUtils;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.UmengparameterUtils;
import com.synetec.keepcarhelp.util.okhttp.Param;
import com.synetec.keepcarhelp.util.okhttp.Parametere;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp.workbench_modle.WorkbenchUrlManage;
import com.synetec.keepcarhelp.workbench_modle.activity.AddProjectActivity;
import com.synetec.keepcarhelp.workbench_modle.repair.adapter.VoiceAdapter;
import com.synetec.keepcarhelp_full.R;
import com.synetec.keepcarhelp_professiona.workbench_modle.activity.AddProjectMaterialHistoryActivity;
import com.synetec.keepcarhelp_professiona.workbench_modle.adapter.PopupLvAdapter;
import com.synetec.keepcarhelp_professiona.workbench_modle.modle.PopupModle;
import com.synetec.keepcarhelp_technician.workbench_modle.adapter.WorkbenchTePicAdapter;
import com.synetec.keepcarhelp_technician.workbench_modle.adapter.WorkbenchTeWarnAdapter;
import com.synetec.keepcarhelp_technician.workbench_modle.modle.WorkbenchTechCompleteParmtModle;
import com.synetec.keepcarhelp_technician.workbench_modle.modle.WorkbenchTechnicianModle;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 维修完工
 */
public class WorkbenchTechCompleteActivity extends BaseActivity implements OnClickListener, OnItemClickListener, WorkbenchTeWarnAdapter.OnClickDelAnd, WorkbenchTePicAdapter.OnClickDelAll {
	/**
	 * Static handle to the live instance, set in onCreate; onDestroy clears it only while it still
	 * points to that same instance, so a newer screen's reference is kept.
	 */
	public static WorkbenchTechCompleteActivity activity;

	WorkbenchUrlManage workbenchUrlManage;
	/**
	 * Passed in by the caller under the "workbenchTechnicianModle" extra and required: initView
	 * dereferences it at once. Its repairid and id identify the job in every request, and setDatas
	 * overwrites its descriptive fields from the server header.
	 */
	WorkbenchTechnicianModle workbenchTechnicianModle;

	// 顶部
	ImageView img_head;
	TextView tv_projectName;//项目名称
	TextView tv_projectDesignate;//指定
	TextView tv_picking;//领料
	TextView et_faultMark;//描述

	ListView lv_voice;//说话
	GridView gv_pic;//图片
	ListView lv_warn;//提醒
	/**
	 * Holds the voice, picture and reminder lists; the adapters are built on these same list
	 * objects, so code mutates the lists and then calls notifyDataSetChanged.
	 */
	WorkbenchTechCompleteParmtModle workbenchTechCompleteParmtModle = new WorkbenchTechCompleteParmtModle();;

	VoiceAdapter voiceAdapter;
	WorkbenchTePicAdapter workbenchTePicAdapter;
	WorkbenchTeWarnAdapter workbenchTeWarnAdapter;

	/**
	 * Lets only the first successful info response fill the voice, picture and reminder lists;
	 * later responses only refresh the header through setDatas, so local edits survive a resume.
	 */
	boolean isFirst = true;
	/**
	 * Kept as a field so the confirm callback in delWarn can dismiss the dialog it belongs to.
	 */
	Dialog dialogUtil;
	private MediaPlayer mediaPlayer;
	SelectPicPopupWindow04 menuWindow;
	String fileTemp = "";
	/**
	 * Index in mListPic of the photo being uploaded; pushProjectImage only moves on to entries
	 * with a higher index, which keeps the chain going forward.
	 */
	int tempIPic;//当前传第几张图片

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before the base class's onCreate runs, the reverse of the usual order,
		// so whatever that method does with the view tree can already find it.
		setContentView(R.layout.activity_workbench_technician_complete);
		super.onCreate(savedInstanceState);
		activity = this;
		workbenchTechnicianModle = (WorkbenchTechnicianModle) getIntent().getSerializableExtra("workbenchTechnicianModle");
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, including the first one right after onCreate, so that first start
		// sends two info requests; isFirst decides which of the two responses fills the lists.
		getZxbRepairActionRepairArrageInfo();
	}

	public void initView() {
		workbenchUrlManage = new WorkbenchUrlManage();
		mediaPlayer = new MediaPlayer();
		// Gives the title a fallback while the plate number is not yet known; setDatas sets it
		// again once the server header arrives.
		if(!StringUtil.isEmpty(workbenchTechnicianModle.platenumber)){
			setActivityTitle("车牌["+ workbenchTechnicianModle.platenumber+"]");
		}else{
			setActivityTitle("车牌");
		}
		((TextView) findViewById(R.id.tv_sure)).setText("完工");

		img_head = (ImageView) findViewById(R.id.img_head);
		tv_projectName = (TextView) findViewById(R.id.tv_projectName);
		tv_projectDesignate = (TextView) findViewById(R.id.tv_projectDesignate);
		tv_picking = (TextView) findViewById(R.id.tv_picking);
		et_faultMark = (EditText) findViewById(R.id.et_faultMark);

		findViewById(R.id.img_more).setOnClickListener(this);
		findViewById(R.id.tv_alterDesignate).setOnClickListener(this);
		findViewById(R.id.tv_cancle).setOnClickListener(this);
		tv_picking.setOnClickListener(this);
		findViewById(R.id.rl_materialHis).setOnClickListener(this);
		findViewById(R.id.tv_addWarn).setOnClickListener(this);
		findViewById(R.id.tv_sure).setOnClickListener(this);

		lv_voice = (ListView) findViewById(R.id.lv_voice);
		gv_pic = (GridView) findViewById(R.id.gv_pic);
		lv_warn = (ListView) findViewById(R.id.lv_warn);
		// Only the photo grid gets an item listener; the voice and reminder lists handle their own
		// taps through their adapters.
		gv_pic.setOnItemClickListener(this);

		//录音
		voiceAdapter = new VoiceAdapter(this, workbenchTechCompleteParmtModle.mVoiceData);
		voiceAdapter.setmMediaPlayer(mediaPlayer);
		lv_voice.setAdapter(voiceAdapter);
		//图片
		workbenchTePicAdapter = new WorkbenchTePicAdapter(this, workbenchTechCompleteParmtModle.mListPic);
		workbenchTePicAdapter.setOnClickDelAll(this);
		gv_pic.setAdapter(workbenchTePicAdapter);
		//提醒
		workbenchTeWarnAdapter = new WorkbenchTeWarnAdapter(this, workbenchTechCompleteParmtModle.mListWarn);
		workbenchTeWarnAdapter.setOnClickDelAnd(this);
		lv_warn.setAdapter(workbenchTeWarnAdapter);

		getZxbRepairActionRepairArrageInfo();
	}

	@Override
	public void onClick(View v) {
		// Only the picking and material-history branches set this intent; it is started once,
		// after the switch.
		Intent intent = null;
		switch (v.getId()) {
			case R.id.img_more:
				showPop(v);
				break;
			case R.id.tv_alterDesignate:
				ToastUtil.showToast(this, "敬请期待!");
				break;
			case R.id.tv_cancle:
				DialogUtil.getConfirmDialog_finish(this, "是否取消此项目?", false, new DialogDismissResult() {
					@Override
					public void sucess() {
						// The delete request takes the server ids as "1^" followed by the arrange
						// id, for example "1^57" when the arrange id is 57.
						String serverIds = "1^" + workbenchTechnicianModle.id;
						setDelRepaird(workbenchTechnicianModle.repairid, serverIds);
					}

					@Override
					public void onFailure() {

					}
				});
				break;
			case R.id.tv_picking:
				intent = new Intent(this, PickingInfoUpdateTechActivity.class);
				ReturnMaterialOutWhidModle returnMaterialOutWhidModle = new ReturnMaterialOutWhidModle();
				returnMaterialOutWhidModle.id = workbenchTechnicianModle.repairid;
				returnMaterialOutWhidModle.platenumber = workbenchTechnicianModle.platenumber;
				returnMaterialOutWhidModle.docno = workbenchTechnicianModle.docno;
				returnMaterialOutWhidModle.arrageid = workbenchTechnicianModle.id;
				returnMaterialOutWhidModle.serverid = workbenchTechnicianModle.serverid;
				returnMaterialOutWhidModle.bullet = workbenchTechnicianModle.bullet;
				returnMaterialOutWhidModle.projectname = workbenchTechnicianModle.projectname;
				returnMaterialOutWhidModle.customerid = workbenchTechnicianModle.customerid;
				returnMaterialOutWhidModle.customername = workbenchTechnicianModle.customername;
				returnMaterialOutWhidModle.balancetypeid = workbenchTechnicianModle.balancetypeid;
				intent.putExtra("returnMaterialOutWhidModle", returnMaterialOutWhidModle);
				break;

			case R.id.rl_materialHis:
				intent = new Intent(this, AddProjectMaterialHistoryActivity.class);
				AddProjectMaterialHistoryPamatModle addProjectMaterialHistoryPamatModle = new AddProjectMaterialHistoryPamatModle();
				addProjectMaterialHistoryPamatModle.serverid = workbenchTechnicianModle.serverid;
				addProjectMaterialHistoryPamatModle.bullet = workbenchTechnicianModle.bullet;
				addProjectMaterialHistoryPamatModle.projectName = workbenchTechnicianModle.projectname;
				addProjectMaterialHistoryPamatModle.arrageId = workbenchTechnicianModle.id;
				addProjectMaterialHistoryPamatModle.repairId = workbenchTechnicianModle.repairid;
				intent.putExtra("addProjectMaterialHistoryPamatModle", addProjectMaterialHistoryPamatModle);
				break;

			case R.id.tv_addWarn:
				showWarnDialog();
				break;
			case R.id.tv_sure: //完结项目
				// Finds the first photo that still has a local file and starts the upload chain
				// there; pushProjectImage then carries on to the next ones and finally completes.
				// The return stops this branch from completing before the uploads finish.
				for(int i = 0;i < workbenchTechCompleteParmtModle.mListPic.size();i++){
					if (!StringUtil.isEmpty(workbenchTechCompleteParmtModle.mListPic.get(i).picFile)) {
						tempIPic = i;
						pushProjectImage(workbenchTechCompleteParmtModle.mListPic.get(i));
						return;
					}
				}

				// Reached only when no photo has a local file, so completion is sent with no
				// upload.
				getZxbRepairActionRepairArrageComplete();
				break;
		}
		if (intent != null) {
			startActivity(intent);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
		if (parent == gv_pic) {
			// Grid cell 0 is the add-photo cell, so list entries sit one place later: cell 3 shows
			// mListPic index 2.
			if (position == 0) {
				// The popup is created on the first tap and reused afterwards.
				if (menuWindow == null) {
					menuWindow = new SelectPicPopupWindow04(this, 2, new PopupSelectPositionResult() {
						@Override
						public void sucess(int i) {
							switch (i) {
								case 0: //拍照
									// The check uses the size of the list before the camera or
									// gallery opens.
									if(workbenchTechCompleteParmtModle.mListPic.size() >= 8){
										ToastUtil.showToast(WorkbenchTechCompleteActivity.this, "最多只能选8张哦!");
										return;
									}
									String fileName = "img_" + System.currentTimeMillis() + ".jpg";
									// The camera result arrives in onActivityResult under request
									// code REQUEST_TAKE_PHOTO and is read back from fileTemp. Without this field
									// the taken photo would be lost.
									fileTemp = ImageUtil.takePhoto(WorkbenchTechCompleteActivity.this, fileName);//调用摄像机
									break;

								case 1: //相册
									if(workbenchTechCompleteParmtModle.mListPic.size() >= 8){
										ToastUtil.showToast(WorkbenchTechCompleteActivity.this, "最多只能选8张哦!");
										return;
									}
									Intent intent = new Intent(WorkbenchTechCompleteActivity.this, AddSelectImageViewActivity.class);
									intent.putExtra("isshowphoto", true);
									// Request code 2 is matched in onActivityResult to read the
									// gallery's "result" list.
									startActivityForResult(intent, 2);
									break;
							}
						}

						@Override
						public void failue() {

						}
					});
				}
				menuWindow.showAtLocation(gv_pic, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			} else {
				PicUrlHttpOrFileModle picUrlHttpOrFileModle = workbenchTechCompleteParmtModle.mListPic.get(position - 1);
				// The server URL is preferred over the local file; once a photo has been uploaded
				// both are set, and the remote copy is shown.
				if (!StringUtil.isEmpty(picUrlHttpOrFileModle.picFile) || !StringUtil.isEmpty(picUrlHttpOrFileModle.picHttp)) {
					if (!StringUtil.isEmpty(picUrlHttpOrFileModle.picHttp)) {
						ImageUtil.loogBigPic(this, picUrlHttpOrFileModle.picHttp);
					} else {
						ImageUtil.loogBigPic(this, picUrlHttpOrFileModle.picFile);
					}
				}
			}
		}
	}

	/**
	 * 显示提醒弹框
	 */
	public void showWarnDialog() {
		// Shows a modal dialog for entering a reminder by time and/or mileage. It cannot be
		// cancelled from outside, so only its own two buttons close it.
		final Dialog dialog = new Dialog(this, R.style.Theme_Transparent);//内容区域全透明的dialog
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_warn_add, null);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCancelable(false);
		dialog.setContentView(view);

		lisnerItemEidt(view, dialog);
		Display display = getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		// The dialog is 90% of the display width; on a 1080-pixel-wide screen that gives 972.
		lp.width = (int)(display.getWidth() * 0.9);
		dialog.getWindow().setAttributes(lp);

		// Showing is skipped while the activity is finishing.
		if (!dialog.isShowing() && !isFinishing()) {
			dialog.show();
		}
	}

	/*
	 * 监听提醒项编辑
 	 */
	public void lisnerItemEidt(View view, final Dialog dialog) {
		final EditText et_time = (EditText) view.findViewById(R.id.et_time);
		final EditText et_mileage = (EditText) view.findViewById(R.id.et_mileage);
		TextView tv_cancle = (TextView) view.findViewById(R.id.tv_cancle);
		TextView tv_ok = (TextView) view.findViewById(R.id.tv_ok);

		tv_cancle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		tv_ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// At least one of time and mileage must be given; with both empty a toast is shown
				// and the dialog stays open.
				if (StringUtil.isEmpty(et_time.getText().toString()) && StringUtil.isEmpty(et_mileage.getText().toString())) {
					ToastUtil.showToast(WorkbenchTechCompleteActivity.this, "提醒的时间和里程不能都为空哦!");
					return;
				}
				WarnListModle warnListModle = new WarnListModle();
				if (!StringUtil.isEmpty(et_time.getText().toString())) {
					// The label uses the time converted by MyTimeUtils.getTimeChange, while dates
					// keeps the raw text that is later sent to the server.
					warnListModle.warnStr = MyTimeUtils.getTimeChange(MyDoubleUtil.parseInt(et_time.getText().toString()));
					warnListModle.dates = et_time.getText().toString();
				}
				if (!StringUtil.isEmpty(et_mileage.getText().toString())) {
					// With mileage present, the label joins time and mileage with "或" and ends
					// with "KM后提醒"; without it, the label only gets "提醒" appended.
					warnListModle.warnStr = warnListModle.warnStr + "或" + et_mileage.getText().toString() + "KM后提醒";
					warnListModle.mile = et_mileage.getText().toString();
				} else {
					warnListModle.warnStr = warnListModle.warnStr + "提醒";
				}
				workbenchTechCompleteParmtModle.mListWarn.add(warnListModle);
				workbenchTeWarnAdapter.notifyDataSetChanged();
				dialog.dismiss();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A camera result is added only when takePhoto returned a path into fileTemp; a cancelled
		// camera fails the RESULT_OK check and adds nothing.
		if (resultCode == RESULT_OK && requestCode == ImageUtil.REQUEST_TAKE_PHOTO) {
			if (!StringUtil.isEmpty(fileTemp)) {
				PicUrlHttpOrFileModle picUrlHttpOrFileModle = new PicUrlHttpOrFileModle();
				picUrlHttpOrFileModle.picFile = fileTemp;
				workbenchTechCompleteParmtModle.mListPic.add(picUrlHttpOrFileModle);
				workbenchTePicAdapter.notifyDataSetChanged();
			}

		} else if (requestCode == 2) {
			if (resultCode == RESULT_OK && data != null) {
				// Each path from the gallery becomes a local-file entry; these are the entries the
				// completion chain uploads later.
				ArrayList<String> picturelist = data.getStringArrayListExtra("result");
				for (int i = 0; i < picturelist.size(); i++) {
					PicUrlHttpOrFileModle m = new PicUrlHttpOrFileModle();
					m.picFile = picturelist.get(i);
					workbenchTechCompleteParmtModle.mListPic.add(m);
				}
				workbenchTePicAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * 删除
	 */
	@Override
	public void delWarn(int iPos) {
		// The object is captured now and removed by reference on confirm, so the removal does not
		// depend on the position still being valid.
		final WarnListModle warnListModle = workbenchTechCompleteParmtModle.mListWarn.get(iPos);
		dialogUtil = DialogUtil.getConfirmDialog(this, "确定删除这条提醒吗?", new OnClickListener() {
			@Override
			public void onClick(View v) {
				workbenchTechCompleteParmtModle.mListWarn.remove(warnListModle);
				workbenchTeWarnAdapter.notifyDataSetChanged();
				if (dialogUtil != null && dialogUtil.isShowing() && !isFinishing()) {
					dialogUtil.dismiss();
				}
			}
		}, true);
	}

	/**
	 * 获取项目派工信息
	 */
	public void getZxbRepairActionRepairArrageInfo() {
		showLoadDialog();
		okHttpManage.execRequest(this, requestManage.postRequest(this, workbenchUrlManage.getZxbRepairActionRepairArrageInfo(this, workbenchTechnicianModle.repairid, workbenchTechnicianModle.id)), new ResponseCallback() {
			@Override
			public void onError(Call call, ReturnValue returnValue) {
				dismissLoadDialog();
			}

			@Override
			public void onSuccess(ReturnValue returnValue) {
				dismissLoadDialog();

				List<WorkbenchTechCompleteParmtModle> mListHead = returnValue.getPersons("header", WorkbenchTechCompleteParmtModle.class);
				List<WorkbenchTechCompleteParmtModle> mListDetail = returnValue.getPersons("detail", WorkbenchTechCompleteParmtModle.class);
				List<WorkbenchTechCompleteParmtModle> mListWarn = returnValue.getPersons("notices", WorkbenchTechCompleteParmtModle.class);


				if (isFirst) {
					isFirst = false;
					// The lists are cleared before filling, so a second fill cannot duplicate
					// entries.
					workbenchTechCompleteParmtModle.mVoiceData.clear();
					workbenchTechCompleteParmtModle.mListPic.clear();
					workbenchTechCompleteParmtModle.mListWarn.clear();

					if (mListHead != null && mListHead.size() != 0) {
						//原录音
						if(!StringUtil.isEmpty(mListHead.get(0).voicefiles) && !StringUtil.isSame(mListHead.get(0).voicefiles, "[]")){
							String voicefiles = mListHead.get(0).voicefiles;
							String voicefilesStrs[] = voicefiles.split(",");
							for(int i = 0;i < voicefilesStrs.length;i++){
								workbenchTechCompleteParmtModle.mVoiceData.add(new RecorderModle(voicefilesStrs[i]));
							}
							voiceAdapter.notifyDataSetChanged();
						}

						//原图片
						if(!StringUtil.isEmpty(mListHead.get(0).imageurls)){
							String imageurls = mListHead.get(0).imageurls;
							// Each comma-separated URL becomes a remote-only picture entry. With
							// no picFile set, these are never uploaded again, but they are
							// included in the URL list saved at completion.
							String imageurlsTemps[] =  imageurls.split(",");
							for (int i = 0; i < imageurlsTemps.length; i++) {
								PicUrlHttpOrFileModle picUrlHttpOrFileModle = new PicUrlHttpOrFileModle();
								picUrlHttpOrFileModle.picHttp = imageurlsTemps[i];
								workbenchTechCompleteParmtModle.mListPic.add(picUrlHttpOrFileModle);
							}
							workbenchTePicAdapter.notifyDataSetChanged();
						}
					}

					//上面的提醒
					if (mListWarn != null && mListWarn.size() != 0) {
						for (int i = 0; i < mListWarn.size(); i++) {
							WarnListModle warnListModle = new WarnListModle();
							// Reminders loaded from the server use dates directly as the label and
							// add "K后提醒" when mileage is present, so their labels differ from ones
							// made in the dialog.
							warnListModle.dates = mListWarn.get(i).dates;
							warnListModle.mile = mListWarn.get(i).mile;
							if (!StringUtil.isEmpty(warnListModle.dates)) {
								warnListModle.warnStr = warnListModle.dates;
							}
							if (!StringUtil.isEmpty(warnListModle.mile)) {
								warnListModle.warnStr = warnListModle.warnStr + "或" + warnListModle.mile + "K后提醒";
							} else {
								warnListModle.warnStr = warnListModle.warnStr + "提醒";
							}
							workbenchTechCompleteParmtModle.mListWarn.add(warnListModle);
						}
						workbenchTeWarnAdapter.notifyDataSetChanged();
					}
				}

				//基本资料
				setDatas(mListHead, mListDetail);
			}

			@Override
			public void onFailure(ReturnValue returnValue) {
				dismissLoadDialog();
				if (returnValue != null) {
					ToastUtil.showToast(WorkbenchTechCompleteActivity.this, returnValue.Message);
				}
			}
		});
	}

	/**
	 * Fills the header views from the first header row and copies its fields back into
	 * workbenchTechnicianModle. The picking, return-material and history screens read those
	 * fields, so they get server values.
	 */
	public void setDatas(List<WorkbenchTechCompleteParmtModle> mListHead, List<WorkbenchTechCompleteParmtModle> mListDetail) {
		if (mListHead != null && mListHead.size() != 0) {
			WorkbenchTechCompleteParmtModle workbenchTechCompleteParmtModle = mListHead.get(0);
			ImageLoaderUtil.loadListImage(workbenchTechCompleteParmtModle.bulletimg, img_head);
			tv_projectName.setText(workbenchTechCompleteParmtModle.projectname);
			// Without an end date the label is empty rather than showing a bare "指派".
			String enddateStr = !StringUtil.isEmpty(workbenchTechCompleteParmtModle.enddate) ? "指派" + workbenchTechCompleteParmtModle.enddate : "";
			tv_projectDesignate.setText(enddateStr);
			et_faultMark.setText(workbenchTechCompleteParmtModle.remark);

			workbenchTechnicianModle.platenumber = workbenchTechCompleteParmtModle.platenumber;
			workbenchTechnicianModle.docno = workbenchTechCompleteParmtModle.docno;
			workbenchTechnicianModle.serverid = workbenchTechCompleteParmtModle.serverid;
			workbenchTechnicianModle.bullet = workbenchTechCompleteParmtModle.bullet;
			workbenchTechnicianModle.projectname = workbenchTechCompleteParmtModle.projectname;
			workbenchTechnicianModle.customerid = workbenchTechCompleteParmtModle.customerid;
			workbenchTechnicianModle.customername = workbenchTechCompleteParmtModle.customername;
			workbenchTechnicianModle.balancetypeid = workbenchTechCompleteParmtModle.balancetypeid;
			setActivityTitle("车牌["+ workbenchTechnicianModle.platenumber+"]");
		}

		if (mListDetail != null && mListDetail.size() != 0) {
			// qty is summed as the total needed, and useqty as the amount already received (only
			// positive values count). With rows qty 2, useqty 1 and qty 3, useqty 0, received is
			// 1.0 and outstanding is 4.0; both pass through StringUtil.subZeroAndDot before
			// display.
			double useTotalCount = 0;
			double recvTotalCount = 0;
			for (int i = 0; i < mListDetail.size(); i++) {
				useTotalCount = useTotalCount + MyDoubleUtil.parseDouble(mListDetail.get(i).qty);
				if (MyDoubleUtil.parseDouble(mListDetail.get(i).useqty) > 0) {
					recvTotalCount = recvTotalCount + MyDoubleUtil.parseDouble(mListDetail.get(i).useqty);
				}
			}

			tv_picking.setText("已领"+ StringUtil.subZeroAndDot(recvTotalCount + "")+"未领"+ StringUtil.subZeroAndDot((useTotalCount - recvTotalCount) + "")+"个");
		} else {
			tv_picking.setText("未领,暂无明细");
		}
	}

	/**
	 * 上传图片
	 */
	private void pushProjectImage(final PicUrlHttpOrFileModle picUrlHttpOrFileModle) {
		showLoadDialog("上传图片中...");

		// The file is sent under the "fileName" parameter, and the user information is added to
		// the form by BaseUrlManage.
		Parametere parametere = new Parametere("fileName", picUrlHttpOrFileModle.picFile);
		Param param = new Param("");
		BaseUrlManage baseUrlManage = new BaseUrlManage();
		baseUrlManage.addUserInformation(param, this);
		okHttpManage.execLoginRequest(this, requestManage.pushImageRequest(this, parametere, param), new ResponseCallback() {
			@Override
			public void onError(Call call, ReturnValue returnValue) {
				dismissLoadDialog();
			}

			@Override
			public void onSuccess(ReturnValue returnValue) {
				//逐张上传
				String table = JsonUtil.getJsonValueByKey( returnValue.Message ,"table");
				//图片路径(多个用,连接)
				String[] picAdressStr = table.split(",");
				if ( picAdressStr != null && picAdressStr.length != 0 ) {
					picUrlHttpOrFileModle.picHttp = picAdressStr[0];
				}

				for(int i = 0;i < workbenchTechCompleteParmtModle.mListPic.size();i ++){
					if( !StringUtil.isEmpty(workbenchTechCompleteParmtModle.mListPic.get(i).picFile) ){
						// picFile stays set after upload, so the identity check and the tempIPic <
						// i check are what keep a photo from being sent twice. With local photos
						// at indices 1 and 3, the chain uploads 1 and then 3, and then stops.
						if(workbenchTechCompleteParmtModle.mListPic.get(i) != picUrlHttpOrFileModle && tempIPic < i){
							tempIPic = i;
							pushProjectImage(workbenchTechCompleteParmtModle.mListPic.get(i));
							return;
						}
					}
				}

				// Joins every URL, both old server images and new uploads, each followed by a
				// comma; for two images the result is "a,b,".
				StringBuffer stringBuffer = new StringBuffer();
				for(int i = 0;i < workbenchTechCompleteParmtModle.mListPic.size();i ++){
					if(!StringUtil.isEmpty(workbenchTechCompleteParmtModle.mListPic.get(i).picHttp)){
						stringBuffer.append(workbenchTechCompleteParmtModle.mListPic.get(i).picHttp+",");
					}
				}

				if(!StringUtil.isEmpty(stringBuffer.toString())){
					uploadingHttp(stringBuffer.toString());
				}
			}

			@Override
			public void onFailure(ReturnValue returnValue) {
                dismissLoadDialog();
				ToastUtil.showToast(WorkbenchTechCompleteActivity.this, "上传图片失败，请稍候再试！");
			}
		});
	}

	/**
	 * Saves the joined image URLs for this arrange id, and completes the project only after that
	 * save succeeds; either failure path shows a toast and stops the chain.
	 */
	public void uploadingHttp(String imgsHttp) {
		okHttpManage.execRequest(this, requestManage.postRequest(this, workbenchUrlManage.saveRepairProjectImage(this, workbenchTechnicianModle.id, imgsHttp)), new ResponseCallback() {
			@Override
			public void onError(Call call, ReturnValue returnValue) {
				dismissLoadDialog();
				ToastUtil.showToast(WorkbenchTechCompleteActivity.this, "上传图片失败，请稍候再试！");
			}

			@Override
			public void onSuccess(ReturnValue returnValue) {
				dismissLoadDialog();
				getZxbRepairActionRepairArrageComplete();
			}

			@Override
			public void onFailure(ReturnValue returnValue) {
				dismissLoadDialog();
				ToastUtil.showToast(WorkbenchTechCompleteActivity.this, "上传图片失败，请稍候再试！");
			}
		});
	}


	/**
	 * 完工
	 */
	public void getZxbRepairActionRepairArrageComplete() {
		showLoadDialog("正在完工,请等待...");
		List<WarnListParamtModle> mListAll = new ArrayList<WarnListParamtModle>();
		for (int i = 0; i < workbenchTechCompleteParmtModle.mListWarn.size(); i++) {
			WarnListParamtModle addElectronicParamt = new WarnListParamtModle();
			addElectronicParamt.dates = workbenchTechCompleteParmtModle.mListWarn.get(i).dates;
			// A reminder without mileage is sent with mile "0".
			addElectronicParamt.mile = !StringUtil.isEmpty(workbenchTechCompleteParmtModle.mListWarn.get(i).mile) ? workbenchTechCompleteParmtModle.mListWarn.get(i).mile : "0";
			mListAll.add(addElectronicParamt);
		}

		String alerts = JSON.toJSONString(mListAll);
		okHttpManage.execRequest(this, requestManage.postRequest(this, workbenchUrlManage.getZxbRepairActionRepairArrageComplete(this, workbenchTechnicianModle.repairid, workbenchTechnicianModle.id, et_faultMark.getText().toString(), alerts)), new ResponseCallback() {
			@Override
			public void onError(Call call, ReturnValue returnValue) {
				dismissLoadDialog();
			}

			@Override
			public void onSuccess(ReturnValue returnValue) {
				dismissLoadDialog();

				//行为统计
				MobclickAgent.onEvent(WorkbenchTechCompleteActivity.this, "completeAffirm", UmengparameterUtils.setParameter());
				StatService.onEvent(WorkbenchTechCompleteActivity.this, "completeAffirm","completeAffirm",1,UmengparameterUtils.setParameter());

				finish();
			}

			@Override
			public void onFailure(ReturnValue returnValue) {
				dismissLoadDialog();
				if (returnValue != null) {
					ToastUtil.showToast(WorkbenchTechCompleteActivity.this, returnValue.Message);
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		//录音
		if (voiceAdapter != null) {
			// Tells the voice adapter to stop its playback thread before the shared MediaPlayer is
			// released.
			voiceAdapter.setThreadIsOpen(false);
		}
		if (mediaPlayer != null) {
			mediaPlayer.release();
			// The player is released and set to null so it is not touched again after destroy.
			mediaPlayer = null;
		}
		if (activity == this) {
			activity = null;
		}
	}

	/**
	 * 删除图片
	 */
	@Override
	public void delImage(int iPos) {
		PicUrlHttpOrFileModle picUrlHttpOrFileModle = workbenchTechCompleteParmtModle.mListPic.get(iPos);
		workbenchTechCompleteParmtModle.mListPic.remove(picUrlHttpOrFileModle);
		workbenchTePicAdapter.notifyDataSetChanged();
	}

	/**
	 * 增项弹出
	 */
	List<PopupModle> listLv = new ArrayList<>();

	/**
	 * Opens a drop-down menu half the screen wide (540 on a 1080-pixel screen) with three entries:
	 * position 0 shows repair history, 1 adds a project, 2 returns material.
	 */
	public void showPop(View view) {
		LayoutInflater inflater = LayoutInflater.from(this);
		// 引入窗口配置文件
		View contentView = inflater.inflate(R.layout.ppw_list_profess, null);
		int width = CommonUtil.getScreenWidth(getApplicationContext()) / 2;
		final PopupWindow popWnd = new PopupWindow(contentView, width, LayoutParams.WRAP_CONTENT, true);
		ListView lv = (ListView) contentView.findViewById(R.id.popupLv);
		// The list is rebuilt on each open, so it always holds exactly the three entries.
		listLv.clear();
		for (int i = 0; i < 3; i++) {
			PopupModle g = null;
			switch (i) {
				case 0:
					g = new PopupModle();
					g.title = "维修历史";
					g.titleDrawable = R.mipmap.weixiulishi;
					break;
				case 1:
					g = new PopupModle();
					g.title = "增项";
					g.titleDrawable = R.mipmap.weixiulishi;
					break;
				case 2:
					g = new PopupModle();
					g.title = "退料";
					g.titleDrawable = R.mipmap.weixiulishi;
					break;
			}
			listLv.add(g);
		}
		lv.setAdapter(new PopupLvAdapter(this, listLv));
		popWnd.setTouchable(true);
		// A background drawable is set so that outside touches can dismiss the popup on older
		// Android versions, where PopupWindow needs one for that.
		popWnd.setBackgroundDrawable(new BitmapDrawable());
		popWnd.setOutsideTouchable(true);
		popWnd.showAsDropDown(view);

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				switch (position) {
					case 0:
						Intent intent0 = new Intent(WorkbenchTechCompleteActivity.this, InspectHistoryListActivity.class);
						intent0.putExtra("DATA_ID_KEY", workbenchTechnicianModle.serverid);
						intent0.putExtra("TITLE_KEY", workbenchTechnicianModle.platenumber);
						startActivity(intent0);
						break;

					case 1:
						// Passes the current project as the only, already-selected entry so
						// AddProjectActivity opens in the add-another-project mode for a
						// technician completing a job.
						Worbench_ProjectModle worbench_projectModle = new Worbench_ProjectModle();
						worbench_projectModle.isSelectProject = true;
						worbench_projectModle.name = workbenchTechnicianModle.projectname;
						worbench_projectModle.isTech = true;
						List<Worbench_ProjectModle> mListAll = new ArrayList<>();
						mListAll.add(worbench_projectModle);

						Intent intent1 = new Intent(WorkbenchTechCompleteActivity.this, AddProjectActivity.class);
						intent1.putExtra("repairid", workbenchTechnicianModle.repairid);
						intent1.putExtra("mListAll", (Serializable) mListAll);
						intent1.putExtra("bullet", workbenchTechnicianModle.bullet);
						intent1.putExtra("myCarCode", workbenchTechnicianModle.platenumber);
						intent1.putExtra("customerId", workbenchTechnicianModle.customerid);
						intent1.putExtra("serverid", workbenchTechnicianModle.serverid);
						intent1.putExtra("isAddProject", true);//是否为第二次添加项目
						intent1.putExtra("isCompleteState", true);
						intent1.putExtra("isTechFinish", true);
						startActivity(intent1);
						break;

					case 2:
						Intent intent2 = new Intent(WorkbenchTechCompleteActivity.this, ReturnMaterialActivity.class);
						// Builds the same return-material model as the picking button, from fields
						// that setDatas keeps current.
						ReturnMaterialOutWhidModle returnMaterialOutWhidModle = new ReturnMaterialOutWhidModle();
						returnMaterialOutWhidModle.id = workbenchTechnicianModle.repairid;
						returnMaterialOutWhidModle.platenumber = workbenchTechnicianModle.platenumber;
						returnMaterialOutWhidModle.docno = workbenchTechnicianModle.docno;
						returnMaterialOutWhidModle.arrageid = workbenchTechnicianModle.id;
						returnMaterialOutWhidModle.serverid = workbenchTechnicianModle.serverid;
						returnMaterialOutWhidModle.bullet = workbenchTechnicianModle.bullet;
						returnMaterialOutWhidModle.projectname = workbenchTechnicianModle.projectname;
						returnMaterialOutWhidModle.customerid = workbenchTechnicianModle.customerid;
						returnMaterialOutWhidModle.customername = workbenchTechnicianModle.customername;
						returnMaterialOutWhidModle.balancetypeid = workbenchTechnicianModle.balancetypeid;
						intent2.putExtra("returnMaterialOutWhidModle", returnMaterialOutWhidModle);
						startActivity(intent2);
						break;
				}
				popWnd.dismiss();
			}
		});
	}

	/**
	 * 删除维修项目
	 */
	public void setDelRepaird(final String repairid, String serverids) {
		showLoadDialog("正在加载,请稍后...");
		okHttpManage.execRequest(this, requestManage.postRequest(this, workbenchUrlManage.serRepair_DeleteSerRepairDetailById(this, repairid, serverids)), new ResponseCallback() {
			@Override
			public void onError(Call call, ReturnValue returnValue) {
				dismissLoadDialog();
			}

			@Override
			public void onSuccess(ReturnValue returnValue) {
				dismissLoadDialog();
				finish();
			}

			@Override
			public void onFailure(ReturnValue returnValue) {
				dismissLoadDialog();
				if (returnValue != null) {
					ToastUtil.showToast(WorkbenchTechCompleteActivity.this, returnValue.Message);
				}
			}
		});
	}
}
