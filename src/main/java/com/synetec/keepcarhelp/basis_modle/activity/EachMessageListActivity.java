/*
 * Shows one of five message lists, chosen by the integer "type" extra, and keeps a
 * pull-to-refresh, load-more list in step with the server. onRefresh and onLoadMore set the shared
 * page counter and call one of four fetch methods for the type. Each fetch callback fills the
 * shared mList and refreshes whichever of the two adapters was created. Tapping an item records it
 * in currentObject. Order and quote items are marked read and opened as a web page, while the
 * other items open a detail screen. A mark-read callback or onActivityResult then flags
 * currentObject as read and passes RESULT_OK back to the caller.
 */
package com.synetec.keepcarhelp.basis_modle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.base.BaseApplication;
import com.synetec.keepcarhelp.basis_modle.adapter.OrderMessageListAdapt;
import com.synetec.keepcarhelp.basis_modle.adapter.QpyunMessageListAdapt;
import com.synetec.keepcarhelp.basis_modle.modle.GetOrderMsgList;
import com.synetec.keepcarhelp.basis_modle.modle.GetPlatMsgList;
import com.synetec.keepcarhelp.basis_modle.modle.GetReceiverMessage;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.XListView;
import com.synetec.keepcarhelp.util.okhttp.Param;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp.workbench_modle.activity.MainActivity2;
import com.synetec.keepcarhelp_full.R;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Description: 消息列表
 */
public class EachMessageListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, XListView.IXListViewListener {
    /**
     * type picks the title, adapter, fetch method and click handling: 0 platform, 1 order, 2
     * internal, 3 external, 4 quote. page is the pager index sent to the server, and its first
     * value depends on type (see onRefresh).
     */
    int type = 0, page = 1;
    RelativeLayout rlFirstLoad, rlClick, rlLoad;
    XListView lvMessage;
    /**
     * Holds GetOrderMsgList rows for types 1 and 4, and GetReceiverMessage or GetPlatMsgList rows
     * for the others. The same list instance is handed to the adapter, so callbacks change it in
     * place and then call notifyDataSetChanged.
     */
    List<Object> mList;
    /**
     * Only one of these two adapters is created, chosen by type in initView. The other stays null,
     * so each method here only touches the adapter matching the types it serves.
     */
    QpyunMessageListAdapt mQpyunMessageListAdapt;
    OrderMessageListAdapt mOrderMessageListAdapt;
    /**
     * Set on every item click and read later by the mark-read callbacks and by onActivityResult to
     * flag that item as read.
     */
    Object currentObject; //当前选中item对象

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_each_message_list);
        // initDate must run first because initView reads type to choose the title, the adapter and
        // the first fetch.
        initDate();
        initView();
    }

    /**
     * 接收Intent数据
     */
    private void initDate() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra gives -1, which sets no title and falls into the else branches: the
            // Qpyun adapter and the platform list. A null intent leaves the default 0.
            type = intent.getIntExtra("type", -1);
        }
    }

    /**
     * 布局初始化
     */
    private void initView() {
        rlFirstLoad = (RelativeLayout) findViewById(R.id.first_load);
        // The loading view and the tap-to-retry view live inside the first-load overlay. Each
        // fetch callback hides this overlay when any reply arrives.
        rlLoad = (RelativeLayout) rlFirstLoad.findViewById(R.id.rl_load);
        rlClick = (RelativeLayout) rlFirstLoad.findViewById(R.id.rl_click);
        rlClick.setOnClickListener(this);

        //返回
        RelativeLayout rlBack = (RelativeLayout) findViewById(R.id.rl_back);
        rlBack.setVisibility(View.VISIBLE);
        rlBack.setOnClickListener(this);

        //标题
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        // Any other type value leaves the title text as the layout defines it.
        if (type == 0) {
            tvTitle.setText("平台消息");
        } else if (type == 1) {
            tvTitle.setText("订单消息");
        } else if (type == 2) {
            tvTitle.setText("内部消息");
        } else if (type == 3) {
            tvTitle.setText("外部消息");
        } else if (type == 4) {
            tvTitle.setText("报价消息");
        }
        //刷新列表
        lvMessage = (XListView) findViewById(R.id.lv_message);
        // Both gestures report to this activity through onRefresh and onLoadMore.
        lvMessage.setPullRefreshEnable(true);
        lvMessage.setPullLoadEnable(true);
        lvMessage.setXListViewListener(this);

        //数据
        mList = new ArrayList<Object>();
        // Order and quote rows share the order adapter and row class. Every other type uses the
        // Qpyun adapter.
        if (type == 1 || type == 4) {
            mOrderMessageListAdapt = new OrderMessageListAdapt(this, mList);
            lvMessage.setAdapter(mOrderMessageListAdapt);
        } else {
            mQpyunMessageListAdapt = new QpyunMessageListAdapt(this, mList);
            lvMessage.setAdapter(mQpyunMessageListAdapt);
        }
        lvMessage.setOnItemClickListener(this);
        // Starts the first load. It runs after the same two-second delay as a manual pull.
        onRefresh();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.rl_back) {//返回
            finish();
        } else if (id == R.id.rl_click) {//点击刷新
            // The retry view swaps to the loading view before the list is fetched again from its
            // first page.
            rlClick.setVisibility(View.GONE);
            rlLoad.setVisibility(View.VISIBLE);
            onRefresh();
        }
    }

    /**
     * 外部消息列表 （联网获取）
     */
    protected void getReceiverMessage() {
        // Fetches a page of external messages (type 3). Here the first page is page 0, so these
        // callbacks test page == 0 for a first-page reply.
        Param param = new Param("MessageAction.GetReceiverMessage");
        param.ShardId = BaseApplication.getInstance().userBean.userRentId;
        param.setParameter("rentid", BaseApplication.getInstance().userBean.userRentId);
        param.setParameter("chainid", BaseApplication.getInstance().userBean.userChainId);
        // The user id is passed through StringUtil.subZeroAndDot before sending, as other numeric
        // ids are in this class.
        param.setParameter("UserId", StringUtil.subZeroAndDot(BaseApplication.getInstance().userBean.dateCenterId));
        param.setParameter("XpartId", BaseApplication.getInstance().userBean.userXpartsId);
        param.setParameter("isread", "");
        // Ten rows per page, starting at whatever page onRefresh or onLoadMore set.
        param.setPager(page, 10);
        okHttpManage.execRequest(this, requestManage.postDataRequest(this, param), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue result) {
                rlFirstLoad.setVisibility(View.GONE);
                // A failed first page empties the list and reports -1 to the list view. A failed
                // later page steps page back, so a retry asks for the same page again. For
                // example, a failed load of page 2 leaves page at 1, and the next load-more
                // requests 2 again.
                if (page == 0) {
                    mList.clear();
                    mQpyunMessageListAdapt.notifyDataSetChanged();
                    lvMessage.setResult(-1);
                } else {
                    page--;
                }
                lvMessage.stopLoadMore();
            }

            @Override
            public void onSuccess(ReturnValue result) {
                rlFirstLoad.setVisibility(View.GONE);
                // Rows are read from the "table" entry of the reply.
                List<GetReceiverMessage> resultList = result.getPersons("table", GetReceiverMessage.class);
                // A first-page reply replaces the list contents, while later pages are appended
                // after the existing rows.
                if (page == 0) {
                    mList.clear();
                }
                if (resultList != null && resultList.size() > 0) {
                    // A non-empty page passes its row count to the list. An empty first page
                    // passes -1, and an empty later page only stops the load-more footer.
                    lvMessage.setResult(resultList.size());
                    lvMessage.stopLoadMore();
                    mList.addAll(resultList);
                } else {
                    if (page == 0) {
                        lvMessage.setResult(-1);
                    }
                    lvMessage.stopLoadMore();
                }
                mQpyunMessageListAdapt.notifyDataSetChanged();
            }

            @Override
            public void onFailure(ReturnValue result) {
                // Handled the same way as onError.
                rlFirstLoad.setVisibility(View.GONE);
                if (page == 0) {
                    mList.clear();
                    mQpyunMessageListAdapt.notifyDataSetChanged();
                    lvMessage.setResult(-1);
                } else {
                    page--;
                }
                lvMessage.stopLoadMore();
            }
        });
    }

    /**
     * 外部消息标记已读 （联网获取）
     */
    protected void setMessageRead(final String id) {
        // Sends a mark-read request for an external message by id. On success it toasts the
        // server's message, sets isreader to 1 on the item in currentObject when the reply
        // arrives, redraws, and sets RESULT_OK for the caller.
        Param param = new Param("MessageAction.SetMessageRead");
        param.ShardId = BaseApplication.getInstance().userBean.userRentId;
        param.setParameter("rentid", BaseApplication.getInstance().userBean.userRentId);
        param.setParameter("chainid", BaseApplication.getInstance().userBean.userChainId);
        param.setParameter("XpartId", BaseApplication.getInstance().userBean.userXpartsId);
        param.setParameter("isread", 1);//已读
        param.setParameter("MessageId", StringUtil.subZeroAndDot(id)); //消息id
        okHttpManage.execRequest(this, requestManage.postDataRequest(this, param), new ResponseCallback() {
            @Override
            public void onSuccess(ReturnValue result) {
                ToastUtil.showToast(getApplicationContext(), result.Message);
                ((GetReceiverMessage) currentObject).isreader = 1;
                mQpyunMessageListAdapt.notifyDataSetChanged();
                setResult(RESULT_OK);
            }

            // Errors and failures are ignored, so the row stays unread on screen and no message is
            // shown.
            @Override
            public void onError(Call call, ReturnValue result) {
            }

            @Override
            public void onFailure(ReturnValue result) {
            }
        });
    }

    /**
     * 内部消息列表 （联网获取）
     */
    protected void getInternalReceiverMessage() {
        // Fetches internal messages (type 2). It uses the same server action as the external list
        // but with capitalized keys, adds userid and usertoken, and goes through postRequest
        // instead of postDataRequest. Its first page is also page 0.
        Param param = new Param("MessageAction.GetReceiverMessage");
        param.ShardId = BaseApplication.getInstance().userBean.userRentId;
        param.setParameter("RentId", BaseApplication.getInstance().userBean.userRentId);
        param.setParameter("ChainId", BaseApplication.getInstance().userBean.userChainId);
        param.setParameter("Receiver", StringUtil.subZeroAndDot(BaseApplication.getInstance().userBean.dateCenterId));
        param.setParameter("userid", BaseApplication.getInstance().userBean.userid);
        param.setParameter("usertoken", BaseApplication.getInstance().userBean.userToken);
        param.setParameter("XpartId", BaseApplication.getInstance().userBean.userXpartsId);
        param.setParameter("isread", "");
        param.setPager(page, 10);
        okHttpManage.execRequest(this, requestManage.postRequest(this, param), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue result) {
                rlFirstLoad.setVisibility(View.GONE);
                // Same page rollback rules as the external list: page 0 is the first page here.
                if (page == 0) {
                    mList.clear();
                    mQpyunMessageListAdapt.notifyDataSetChanged();
                    lvMessage.setResult(-1);
                } else {
                    page--;
                }
                lvMessage.stopLoadMore();
            }

            @Override
            public void onSuccess(ReturnValue result) {
                rlFirstLoad.setVisibility(View.GONE);
                List<GetReceiverMessage> resultList = result.getPersons("table", GetReceiverMessage.class);
                if (page == 0) {
                    mList.clear();
                }
                if (resultList != null && resultList.size() > 0) {
                    lvMessage.setResult(resultList.size());
                    lvMessage.stopLoadMore();
                    mList.addAll(resultList);
                } else {
                    if (page == 0) {
                        lvMessage.setResult(-1);
                    }
                    lvMessage.stopLoadMore();
                }
                mQpyunMessageListAdapt.notifyDataSetChanged();
            }

            @Override
            public void onFailure(ReturnValue result) {
                rlFirstLoad.setVisibility(View.GONE);
                if (page == 0) {
                    mList.clear();
                    mQpyunMessageListAdapt.notifyDataSetChanged();
                    lvMessage.setResult(-1);
                } else {
                    page--;
                }
                lvMessage.stopLoadMore();
            }
        });
    }

    /**
     * 内部消息标记已读 （联网获取）
     */
    protected void setInternalMessageRead(final String id) {
        // Internal variant of marking read. It sends the flag under "isreader" rather than
        // "isread", passes user and token, and uses postRequest. Success handling matches
        // setMessageRead.
        Param param = new Param("MessageAction.SetMessageRead");
        param.ShardId = BaseApplication.getInstance().userBean.userRentId;
        param.setParameter("RentId", BaseApplication.getInstance().userBean.userRentId);
        param.setParameter("ChainId", BaseApplication.getInstance().userBean.userChainId);
        param.setParameter("UserId", BaseApplication.getInstance().userBean.userid);
        param.setParameter("dcuserid", StringUtil.subZeroAndDot(BaseApplication.getInstance().userBean.dateCenterId));
        param.setParameter("usertoken", BaseApplication.getInstance().userBean.userToken);
        param.setParameter("isreader", 1);//已读
        param.setParameter("MessageId", StringUtil.subZeroAndDot(id)); //消息id
        okHttpManage.execRequest(this, requestManage.postRequest(this, param), new ResponseCallback() {
            @Override
            public void onSuccess(ReturnValue result) {
                ToastUtil.showToast(getApplicationContext(), result.Message);
                ((GetReceiverMessage) currentObject).isreader = 1;
                mQpyunMessageListAdapt.notifyDataSetChanged();
                setResult(RESULT_OK);
            }

            @Override
            public void onError(Call call, ReturnValue result) {
            }

            @Override
            public void onFailure(ReturnValue result) {
            }
        });
    }

    /**
     * 订单消息列表 （联网获取）
     */
    protected void getOrderMsgList() {
        // Fetches order messages (type 1) or quote messages (type 4). onRefresh leaves page at 1
        // for these types, so the callbacks treat page == 1 as the first page.
        Param param = new Param("MessageAction.GetOrderMsgList");
        param.ShardId = BaseApplication.getInstance().userBean.userRentId;
        param.setParameter("rentid", BaseApplication.getInstance().userBean.userRentId);
        param.setParameter("chainid", BaseApplication.getInstance().userBean.userChainId);
        param.setParameter("userid", StringUtil.subZeroAndDot(BaseApplication.getInstance().userBean.dateCenterId));
        param.setParameter("xpartsid", BaseApplication.getInstance().userBean.userXpartsId);
        param.setParameter("state", "");
        // Only the quote list adds the orderType filter. The order list sends no orderType.
        if (type == 4) {  //报价消息列表
            param.setParameter("orderType", "quoteordermsg");
        }
        param.setPager(page, 10);
        okHttpManage.execRequest(this, requestManage.postDataRequest(this, param), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue result) {
                rlFirstLoad.setVisibility(View.GONE);
                // First-page failure clears the list. A failure on a later page moves page back by
                // one.
                if (page == 1) {
                    mList.clear();
                    mOrderMessageListAdapt.notifyDataSetChanged();
                    lvMessage.setResult(-1);
                } else {
                    page--;
                }
                lvMessage.stopLoadMore();
            }

            @Override
            public void onSuccess(ReturnValue result) {
                rlFirstLoad.setVisibility(View.GONE);
                List<GetOrderMsgList> resultList = result.getPersons("table", GetOrderMsgList.class);
                if (page == 1) {
                    mList.clear();
                }
                if (resultList != null && resultList.size() > 0) {
                    lvMessage.setResult(resultList.size());
                    lvMessage.stopLoadMore();
                    mList.addAll(resultList);
                } else {
                    if (page == 1) {
                        lvMessage.setResult(-1);
                    }
                    lvMessage.stopLoadMore();
                }
                mOrderMessageListAdapt.notifyDataSetChanged();
            }

            @Override
            public void onFailure(ReturnValue result) {
                rlFirstLoad.setVisibility(View.GONE);
                if (page == 1) {
                    mList.clear();
                    mOrderMessageListAdapt.notifyDataSetChanged();
                    lvMessage.setResult(-1);
                } else {
                    page--;
                }
                lvMessage.stopLoadMore();
            }
        });
    }

    /**
     * 根据消息id修改订单消息
     */
    protected void setUpdateOrderMsgById(final String id) {
        final Object clickedObject = currentObject;
        // Marks an order or quote message read by id. Unlike the receiver variants it shows no
        // toast. It records read state in the item's state field, which onItemClick compares with
        // 1.
        Param param = new Param("MessageAction.UpdateOrderMsgById");
        param.ShardId = BaseApplication.getInstance().userBean.userRentId;
        param.setParameter("rentid", BaseApplication.getInstance().userBean.userRentId);
        param.setParameter("chainid", BaseApplication.getInstance().userBean.userChainId);
        param.setParameter("isread", 1); //已读
        param.setParameter("id", StringUtil.subZeroAndDot(id));//消息id
        okHttpManage.execRequest(this, requestManage.postDataRequest(this, param), new ResponseCallback() {
            @Override
            public void onSuccess(ReturnValue result) {
                // The item clicked when the request was sent is the one marked read.
                if (clickedObject instanceof GetOrderMsgList) {
                    ((GetOrderMsgList) clickedObject).state = 1;
                }
                // The adapter is redrawn and RESULT_OK is set even when the captured item is not a
                // GetOrderMsgList.
                mOrderMessageListAdapt.notifyDataSetChanged();
                setResult(RESULT_OK);
            }

            @Override
            public void onError(Call call, ReturnValue result) {
            }

            @Override
            public void onFailure(ReturnValue result) {
            }
        });
    }

    /**
     * 平台消息列表 （联网获取）
     */
    protected void getPlatMsgList() {
        // Fetches platform messages for type 0 and for any type without a branch of its own, such
        // as -1. The first page is 1, and the request is tagged with app "ESHOP".
        Param param = new Param("MessageAction.GetPlatMsgList");
        param.ShardId = BaseApplication.getInstance().userBean.userRentId;
        param.setParameter("rentid", BaseApplication.getInstance().userBean.userRentId);
        param.setParameter("chainid", BaseApplication.getInstance().userBean.userChainId);
        param.setParameter("userid", StringUtil.subZeroAndDot(BaseApplication.getInstance().userBean.dateCenterId));
        param.setParameter("isread", "");
        param.setParameter("app", "ESHOP");
        param.setParameter("xpartsid", BaseApplication.getInstance().userBean.userXpartsId);
        param.setPager(page, 10);
        okHttpManage.execRequest(this, requestManage.postDataRequest(this, param), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue result) {
                rlFirstLoad.setVisibility(View.GONE);
                // Same rollback rules as the order list, with page 1 as the first page.
                if (page == 1) {
                    mList.clear();
                    mQpyunMessageListAdapt.notifyDataSetChanged();
                    lvMessage.setResult(-1);
                } else {
                    page--;
                }
                lvMessage.stopLoadMore();
            }

            @Override
            public void onSuccess(ReturnValue result) {
                rlFirstLoad.setVisibility(View.GONE);
                List<GetPlatMsgList> resultList = result.getPersons("table", GetPlatMsgList.class);
                if (page == 1) {
                    mList.clear();
                }
                if (resultList != null && resultList.size() > 0) {
                    lvMessage.setResult(resultList.size());
                    lvMessage.stopLoadMore();
                    mList.addAll(resultList);
                } else {
                    if (page == 1) {
                        lvMessage.setResult(-1);
                    }
                    lvMessage.stopLoadMore();
                }
                mQpyunMessageListAdapt.notifyDataSetChanged();
            }

            @Override
            public void onFailure(ReturnValue result) {
                rlFirstLoad.setVisibility(View.GONE);
                if (page == 1) {
                    mList.clear();
                    mQpyunMessageListAdapt.notifyDataSetChanged();
                    lvMessage.setResult(-1);
                } else {
                    page--;
                }
                lvMessage.stopLoadMore();
            }
        });
    }

    /**
     * 根据消息id修改平台消息
     */
    protected void updatePlatById(final String id) {
        // Marks a platform message read by id. On success it sets operation to 1 on the item in
        // currentObject, which is the same flag onActivityResult sets for type 0.
        Param param = new Param("MessageAction.UpdatePlatById");
        param.ShardId = BaseApplication.getInstance().userBean.userRentId;
        param.setParameter("rentid", BaseApplication.getInstance().userBean.userRentId);
        param.setParameter("chainid", BaseApplication.getInstance().userBean.userChainId);
        param.setParameter("userid", StringUtil.subZeroAndDot(BaseApplication.getInstance().userBean.dateCenterId));
        param.setParameter("id", StringUtil.subZeroAndDot(id));//消息id
        param.setParameter("isread", 1); //已读
        okHttpManage.execRequest(this, requestManage.postDataRequest(this, param), new ResponseCallback() {
            @Override
            public void onSuccess(ReturnValue result) {
                ((GetPlatMsgList) currentObject).operation = 1;
                mQpyunMessageListAdapt.notifyDataSetChanged();
                setResult(RESULT_OK);
            }

            @Override
            public void onError(Call call, ReturnValue result) {
            }

            @Override
            public void onFailure(ReturnValue result) {
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions run one ahead of mList indexes. A tap on position 1 reads mList.get(0).
        currentObject = mList.get(position - 1);
        if (type == 1 || type == 4) {//订单消息列表  报价消息
            GetOrderMsgList getOrderMsgList = (GetOrderMsgList) mList.get(position - 1);
            // The read request is sent before the link check, so a message with an empty mobileurl
            // is still marked read even though nothing opens.
            if (getOrderMsgList.state != 1) {//未读
                setUpdateOrderMsgById(getOrderMsgList.id);
            }
            if (StringUtil.isEmpty(getOrderMsgList.mobileurl)) {
                ToastUtil.showToast(getApplicationContext(), "链接地址不能为空");
                return;
            }
            //网页
            Intent intent = new Intent(this, MainActivity2.class);
            // The page opens in MainActivity2 with detailType 1 and is not started for a result.
            // Read state for these rows comes only from setUpdateOrderMsgById.
            intent.putExtra("url", getOrderMsgList.mobileurl);
            intent.putExtra("detailType", 1);
            startActivity(intent);
        } else {//平台、内部、外部消息列表
            // The item goes to the detail screen under a key chosen by its runtime class, along
            // with the list type. It is started with request code 100, which onActivityResult
            // matches.
            Intent intent = new Intent(this, QpyunMessageDetailActivity.class);
            //按对象类型传递
            if (currentObject instanceof GetReceiverMessage) {
                intent.putExtra("getreceivermessage", (GetReceiverMessage) currentObject);
            } else if (currentObject instanceof GetPlatMsgList) {
                intent.putExtra("getplatmsglist", (GetPlatMsgList) currentObject);
            }
            intent.putExtra("type", type);
            startActivityForResult(intent, 100);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to the detail screen started in onItemClick counts. Other results
        // leave the row unchanged.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            try {
                // Type 0 rows are GetPlatMsgList, which tracks reads in operation. The other types
                // here use GetReceiverMessage.isreader. Any exception from a cast that does not
                // match the item's class is swallowed, and setResult still runs.
                if (type == 0) {
                    ((GetPlatMsgList) currentObject).operation = 1;
                    mQpyunMessageListAdapt.notifyDataSetChanged();
                } else {
                    ((GetReceiverMessage) currentObject).isreader = 1;
                    mQpyunMessageListAdapt.notifyDataSetChanged();
                }
            } catch (Exception e) {
            }
            // Passes RESULT_OK on to whoever started this list, so it knows a message changed
            // state.
            setResult(RESULT_OK);
        }
    }

    /**
     * Stops only the pull-down header. The load-more footer is stopped inside the fetch callbacks.
     */
    private void onLoad() {
        lvMessage.stopRefresh();
    }

    //xlistview上下拉
    @Override
    public void onRefresh() {
        // The reload runs on the list view's thread after a two-second delay.
        lvMessage.postDelayed(new Runnable() {

            @Override
            public void run() {
                // Resets paging before the fetch. Types 3 and 2 restart at 0 to match their
                // callbacks' page == 0 checks, and the order, quote and platform lists restart at
                // 1.
                page = 1;
                if (type == 3) {
                    page = 0;
                    getReceiverMessage();
                } else if (type == 2) {
                    page = 0;
                    getInternalReceiverMessage();
                } else if (type == 1 || type == 4) {
                    getOrderMsgList();
                } else {
                    getPlatMsgList();
                }
                // Called right after the fetch method returns, without waiting for its callbacks.
                onLoad();
            }
        }, 2000);
    }

    @Override
    public void onLoadMore() {
        // Fetches the next page after the same two-second delay. Calling it before any refresh
        // would request page 2 for types 0, 1 and 4, because page starts at 1.
        lvMessage.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The page is advanced before the request, and a failed later page moves it back.
                page++;
                // Same dispatch as onRefresh. For example, an external list refreshed at page 0
                // then asks for page 1 here.
                if (type == 3) {
                    getReceiverMessage();
                } else if (type == 2) {
                    getInternalReceiverMessage();
                } else if (type == 1 || type == 4) {
                    getOrderMsgList();
                } else {
                    getPlatMsgList();
                }
                onLoad();
            }
        }, 2000);
    }
}
