/*
 * Loads the preview items for one repair order into a list and fills the entry mileage and report
 * fields. It counts how many items have a non-empty state other than "0" and reports that count to
 * a PreviewingResult. The owner supplies the repair id and callback through getActivityDatas. The
 * load runs once when the view is bound and again each time the fragment becomes visible. Each
 * load resets the adapter's counter, replaces the shared list in place, tags every item 0 or 1,
 * and calls the callback with the final count.
 */
package com.synetec.keepcarhelp.workbench_modle.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.synetec.keepcarhelp.base.BaseFragment;
import com.synetec.keepcarhelp.interface_result.PreviewingResult;
import com.synetec.keepcarhelp.modle.Worbench_PreviewModle;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.okhttp.OkHttpManage;
import com.synetec.keepcarhelp.util.okhttp.RequestManage;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp.view.ListView4ScrollView;
import com.synetec.keepcarhelp.workbench_modle.WorkbenchUrlManage;
import com.synetec.keepcarhelp.workbench_modle.adapter.PreviewingAdapter;
import com.synetec.keepcarhelp_full.R;
import com.synetec.keepcarhelp_full.databinding.FragmentPreviewingBinding;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class PreviewingFragment extends BaseFragment {

    View view;
    ListView4ScrollView lv;
    /**
     * This list is the same instance given to the adapter, so it is cleared and refilled, never
     * reassigned, to keep the adapter in sync.
     */
    public List<Object> mList=new ArrayList<>();
    public EditText et_mileage,et_suggest;
    LinearLayout lr_mileage;
    boolean isVisibleToUser;
    /**
     * Becomes true the first time the fragment is shown and is never reset. After that, every
     * later visibility change to true reloads the data.
     */
    boolean isvisible=false;
    private  WorkbenchUrlManage workbenchUrlManage;
    private OkHttpManage okHttpManage;
    private RequestManage requestManage;
    PreviewingAdapter previewingAdapter;
    public String repairid="";
    PreviewingResult previewingResult;

    @Override
    protected View onInflaterLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentPreviewingBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_previewing,container, false);
        binding.setPresenter(languagePresenter);
        view = binding.getRoot();
        return view;
    }

    @Override
    protected void onBindView(View contentView) {

        lv=(ListView4ScrollView) contentView.findViewById(R.id.lv);
        lr_mileage=(LinearLayout) contentView.findViewById(R.id.lr_mileage);
        et_mileage=(EditText) contentView.findViewById(R.id.et_mileage);
        et_suggest=(EditText) contentView.findViewById(R.id.et_suggest);
        previewingAdapter = new PreviewingAdapter(ctx,mList);
        lv.setAdapter(previewingAdapter);

        workbenchUrlManage= new WorkbenchUrlManage();
        okHttpManage= OkHttpManage.getInstance();
        requestManage=RequestManage.getInstance();
        serRepair_GetBasPreview();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser){
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        if(isVisibleToUser){
            isvisible=true;

            onVisible();
        }
    }

    public void onVisible(){
        // setUserVisibleHint can fire before the layout is inflated; view is null then, and the
        // load waits for onBindView instead.
        if(!isvisible||view==null){
            return;
        }
        serRepair_GetBasPreview();
    }

        /**
         * Both values must be set before a load runs. Otherwise the request uses an empty repair
         * id, and the success path calls an unset callback.
         */
        public void getActivityDatas(String id, PreviewingResult previewingResult){
            repairid=id;
            this.previewingResult=previewingResult;
        }
    public void serRepair_GetBasPreview() {

        showLoadDialog("正在加载,请稍后...");
        // The selected count lives on the adapter and is recomputed from zero on every load, so
        // reloads do not add to the previous total.
        previewingAdapter.nums=0;
        okHttpManage.execRequest(ctx, requestManage.postRequest(ctx, workbenchUrlManage.serRepair_GetBasPreviewInfo(ctx, repairid)), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue result) {
                dismissLoadDialog();
            }

            @Override
            public void onSuccess(ReturnValue result) {
                dismissLoadDialog();
                List<Worbench_PreviewModle> mList_temp =result.getPersons("detail",Worbench_PreviewModle.class);
                List<Worbench_PreviewModle> mList_header =result.getPersons("header",Worbench_PreviewModle.class);
                // Only the first header entry is used; an empty or missing header leaves the
                // mileage and report text as they were.
                if(mList_header!=null&& mList_header.size()!=0){
                    et_mileage.setText(mList_header.get(0).entrymile);
                    et_suggest.setText(mList_header.get(0).previewreport);
                }
                mList.clear();
                mList.addAll(mList_temp);
                previewingAdapter.notifyDataSetChanged();
                lr_mileage.setVisibility(View.VISIBLE);
                et_suggest.setVisibility(View.VISIBLE);
                // Items with state "0" or "" get tag 0, and all others get tag 1 and raise the
                // count; for states "0", "2" and "" the count ends at 1.
                for(int i=0;i<mList.size();i++){
                    Worbench_PreviewModle bean=(Worbench_PreviewModle)mList.get(i);
                    if(StringUtil.isSame(bean.state,"0")||StringUtil.isSame(bean.state,"")){
                        bean.tag=0;
                    }else{
                        bean.tag=1;
                        previewingAdapter.nums+=1;
                    }
                }
                // Reports the number of tagged items to the owner after every successful load,
                // including 0 when nothing is tagged.
                previewingResult.sucess(previewingAdapter.nums);
            }

            @Override
            public void onFailure(ReturnValue result) {
                dismissLoadDialog();
                if (result != null) {
                    // The input fields are made visible on failure too, as long as a result object
                    // came back, so the user can still enter values.
                    lr_mileage.setVisibility(View.VISIBLE);
                    et_suggest.setVisibility(View.VISIBLE);
                }

            }
        });

    }


}
