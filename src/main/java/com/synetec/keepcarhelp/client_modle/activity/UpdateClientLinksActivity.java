/*
 * Lets the user list, add, edit and delete the extra contacts of one client, which arrives in the
 * intent as "clientBean". The list mList feeds a ListView adapter, and the adapter calls back
 * editLink and delLink. The add button and editLink open the same full-screen dialog, with tag 1
 * for add and tag 2 for edit. Saving posts through addAndEditLink and then reloads the whole list
 * with loadLinkmans. Deleting removes the matching row locally once the server confirms it. Each
 * request shows a loading dialog, and each of its callbacks dismisses it.
 */
package com.synetec.keepcarhelp.client_modle.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.basis_modle.SelectPicPopupWindow04;
import com.synetec.keepcarhelp.client_modle.ClientUrlManage;
import com.synetec.keepcarhelp.client_modle.adapter.UpdateClientLinksAdapter;
import com.synetec.keepcarhelp.interface_result.DialogDismissResult;
import com.synetec.keepcarhelp.interface_result.PopupSelectPositionResult;
import com.synetec.keepcarhelp.modle.ClientBean;
import com.synetec.keepcarhelp.modle.LinkmanBean;
import com.synetec.keepcarhelp.util.DialogUtil;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp_full.R;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class UpdateClientLinksActivity extends BaseActivity  implements View.OnClickListener,UpdateClientLinksAdapter.OnClickEditAndDel{
	/**
	 * Holds LinkmanBean objects only. It is filled by loadLinkmans and shared with the adapter, so
	 * each change to it is followed by notifyDataSetChanged.
	 */
	List<Object> mList=new ArrayList<>();
	UpdateClientLinksAdapter updateClientLinksAdapter;
	private ClientUrlManage urlManage;
	ListView lv;
	/**
	 * Client whose contacts are shown. When the intent has no "clientBean" it is null: no list is
	 * loaded, and a saved contact is posted with an empty client id.
	 */
	public ClientBean clientBean;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_update_client_links);
		super.onCreate(savedInstanceState);
		// Read before initView, which decides from it whether to load the list.
		clientBean = (ClientBean) getIntent().getSerializableExtra("clientBean");
		initView();
	}


	public void  initView(){
		setActivityTitle(languagePresenter.getTextLanguageMessage("其他联系人"));
		urlManage=new ClientUrlManage(this);
		findViewById(R.id.img_add).setOnClickListener(this);
		lv=(ListView)findViewById(R.id.lv);

		updateClientLinksAdapter=new UpdateClientLinksAdapter(this,mList);
		updateClientLinksAdapter.setOnClickEditAndDel(this);
		lv.setAdapter(updateClientLinksAdapter);

		// Loading needs a client id, so for a missing client or an empty id the list stays empty.
		if(clientBean!=null&&!StringUtil.isEmpty(clientBean.id)){
			loadLinkmans();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.img_add:
				// Tag 1 opens the dialog in add mode with nothing to prefill.
				initDialog(1,null);
				break;
		}
	}

	@Override
	public void delLink(final int position) {
		// The delete request is sent only when the user confirms; cancelling leaves the list as it
		// is.
		DialogUtil.getConfirmDialog_finish(this, "是否确定删除此项目?", false, new DialogDismissResult() {
			@Override
			public void sucess() {
				delete(position);
			}

			@Override
			public void onFailure() {
			}
		});
	}

	@Override
	public void editLink(int position) {
		// Tag 2 prefills the dialog from the tapped row. The cast holds because mList only ever
		// receives LinkmanBean items.
		initDialog(2,(LinkmanBean)mList.get(position));
	}

	/**
	 * linkmanBean is null when adding. The listeners are wired before the dialog is shown and the
	 * size is applied after show. setCancelable(false) stops the back key from closing it, so only
	 * the OK and cancel buttons do.
	 */
	public void  initDialog(final int tag, final LinkmanBean linkmanBean){
		final Dialog dialog = new Dialog(this, com.kernal.smartvision.R.style.Theme_Transparent);
		View v = LayoutInflater.from(this).inflate(R.layout.dialog_u_client_link, null);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(v);
		lisnerView(v,dialog,tag,linkmanBean);

		// Avoids showing a dialog over an activity that is already being finished.
		if(!dialog.isShowing()&&!isFinishing()){
			dialog.show();
		}
		Display d = this.getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
		WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); //获取对话框当前的参数值
		p.height = (int) (d.getHeight() * 1.0); //高度设置为屏幕的高度
		p.width = (int) (d.getWidth() * 1.0); //宽度设置为屏幕的宽度
		dialog.getWindow().setAttributes(p); //设置生效
		dialog.setCancelable(false);
	}

	/**
	 * Sets the dialog title by tag, prefills the fields from linkmanBean when one is given, and
	 * wires the sex picker and the OK and cancel buttons.
	 */
	public void lisnerView(View v, final Dialog dialog, final int tag, final LinkmanBean linkmanBean){

		TextView tvChange=(TextView)v.findViewById(R.id.tv_change);
		final  EditText et_name=(EditText)v.findViewById(R.id.et_name);
		final TextView tv_sex=(TextView)v.findViewById(R.id.tv_sex);
		final  EditText et_phone=(EditText)v.findViewById(R.id.et_phone);
		TextView tvOk   =(TextView)v.findViewById(com.kernal.smartvision.R.id.tv_ok);
		TextView tvCancel=(TextView)v.findViewById(com.kernal.smartvision.R.id.tv_cancle);

		if(tag==1){
			tvChange.setText(languagePresenter.getTextLanguageMessage("新增"));
		}else {
			tvChange.setText(languagePresenter.getTextLanguageMessage("修改"));
		}
		if(linkmanBean!=null){
			et_name.setText(linkmanBean.linkname);
			et_phone.setText(linkmanBean.mobileno);
			// Sex code "1" shows the localized female label; any other value shows the male one.
			tv_sex.setText(languagePresenter.getTextLanguageMessage(StringUtil.isSame(linkmanBean.sex,"1")?"女":"男"));
		}

		tv_sex.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Popup position 0 sets the male label and 1 the female label; any other position
				// leaves the text unchanged.
				SelectPicPopupWindow04 mPop=new SelectPicPopupWindow04(UpdateClientLinksActivity.this, 4, new PopupSelectPositionResult() {
					@Override
					public void sucess(int position) {
						switch (position){
							case 0:
								tv_sex.setText(languagePresenter.getTextLanguageMessage("男"));
								break;
							case 1:
								tv_sex.setText(languagePresenter.getTextLanguageMessage("女"));
								break;
						}

					}

					@Override
					public void failue() {

					}
				});
				mPop.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
		});

		tvOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The name is required. When it is empty a toast appears, the dialog stays open
				// and nothing is sent.
				if(StringUtil.isEmpty(et_name.getText().toString())){
					ToastUtil.showToast(UpdateClientLinksActivity.this,"请填写联系人姓名");
					return;
				}
				dialog.dismiss();
				// Sex is read back from the shown label. It sends "0" only when the text equals
				// the localized male label, and "1" for any other text. A missing client or
				// contact sends an empty id.
				addAndEditLink(tag,
						et_name.getText().toString(),
						et_phone.getText().toString(),
						StringUtil.isSame(tv_sex.getText().toString(),languagePresenter.getTextLanguageMessage("男"))?"0":"1",
						clientBean!=null?clientBean.id:"",
						linkmanBean!=null?linkmanBean.id:"");
			}
		});

		tvCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		});

		languagePresenter.setTextLanguageToTv(tvChange);
		languagePresenter.setTextLanguageToTv(et_name);
		languagePresenter.setTextLanguageToTv(et_phone);
		languagePresenter.setTextLanguageToTv(tvOk);
		languagePresenter.setTextLanguageToTv(tvChange);
		languagePresenter.setTextLanguageToTv(tvCancel);
		languagePresenter.setTextLanguageToTv(v.findViewById(R.id.tv_sex));
		languagePresenter.setTextLanguageToTv(v.findViewById(R.id.tv_name_title_bar));
		languagePresenter.setTextLanguageToTv(v.findViewById(R.id.tv_sex_title_bar));
		languagePresenter.setTextLanguageToTv(v.findViewById(R.id.tv_phone_title_bar));
	}

	/**
	 * Posts the add or edit request selected by tag. On success the list is fetched again rather
	 * than patched, so it shows what the server now holds. onError only hides the loader and shows
	 * no message.
	 */
	public void   addAndEditLink(int tag,String linkname,String mobileno,String sex,String customerid,String linkid){
		showLoadDialog("请稍候...");
		okHttpManage.execRequest(this, requestManage.postRequest(this,urlManage.getZxbRepairActionLinkManAddForSer(tag,
				linkname,
				mobileno,
				sex,
				customerid,
				linkid)), new ResponseCallback() {
			@Override
			public void onError(Call call, ReturnValue result) {
				dismissLoadDialog();

			}

			@Override
			public void onSuccess(ReturnValue result) {
				dismissLoadDialog();
				if(clientBean!=null&&!StringUtil.isEmpty(clientBean.id)){
					loadLinkmans();
				}
			}

			@Override
			public void onFailure(ReturnValue result) {
				dismissLoadDialog();
				ToastUtil.showToast(UpdateClientLinksActivity.this, result.Message);
			}
		});
	}

	/**
	 * Takes the contact at position before the request, so the callback can find it by id even if
	 * the list changes meanwhile.
	 */
	public void delete(final int position) {
		showLoadDialog("请稍候...");
		final LinkmanBean linkmanBean=((LinkmanBean)mList.get(position));
		// "0" is sent as the client id when there is no client.
		okHttpManage.execRequest(this, requestManage.postRequest(this,urlManage.deleteLinkmans(clientBean!=null?clientBean.id:"0",linkmanBean.id)), new ResponseCallback() {
			@Override
			public void onError(Call call, ReturnValue result) {
				dismissLoadDialog();

			}

			@Override
			public void onSuccess(ReturnValue result) {
				dismissLoadDialog();
				// If the same id is still at position, that row is removed. Otherwise, for example
				// after a reload has shifted the rows, the list is searched by id and the first
				// match is removed. If nothing matches, the list is left as it is.
				if(position<mList.size()&&linkmanBean.id.equals(((LinkmanBean)mList.get(position)).id)){
					mList.remove(position);
					updateClientLinksAdapter.notifyDataSetChanged();
				}else {
					for (int i = 0; i <mList.size() ; i++) {
						if(linkmanBean.id.equals(((LinkmanBean)mList.get(i)).id)){
							mList.remove(i);
							updateClientLinksAdapter.notifyDataSetChanged();
							break;
						}
					}
				}
			}

			@Override
			public void onFailure(ReturnValue result) {
				dismissLoadDialog();
				ToastUtil.showToast(UpdateClientLinksActivity.this, result.Message);
			}
		});
	}





	/**
	 *联系人列表
	 */
	private void loadLinkmans() {
		showLoadDialog("请稍候...");
		// Cleared before the request so a reload never duplicates rows. On error or failure the
		// list stays empty.
		mList.clear();
		if (clientBean != null) {
			okHttpManage.execRequest(this, requestManage.postRequest(this, urlManage.getLinkmans(clientBean.id)), new ResponseCallback() {
				@Override
				public void onError(Call call, ReturnValue result) {
					dismissLoadDialog();
				}

				@Override
				public void onSuccess(ReturnValue result) {
					dismissLoadDialog();
					List<LinkmanBean> persons = result.getPersons("table", LinkmanBean.class);
					if (persons != null) {
						//去掉联系人
						for (int i=0;i<persons.size();i++){
							// Skips the contact whose trimmed id equals the client's trimmed
							// linkid, so the client's main contact is not listed among the others.
							if(!persons.get(i).id.trim().equals(clientBean.linkid.trim())){
								mList.add(persons.get(i));
							}
						}

						updateClientLinksAdapter.notifyDataSetChanged();
					}
				}

				@Override
				public void onFailure(ReturnValue result) {
					dismissLoadDialog();
					// A failure with State 0 shows nothing; any other state shows the server
					// message.
					if (result.State!=0){
						ToastUtil.showToast(UpdateClientLinksActivity.this, result.Message);
					}

				}
			});
		}



	}
}
