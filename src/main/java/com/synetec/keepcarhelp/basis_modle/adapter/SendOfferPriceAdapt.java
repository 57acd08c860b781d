/*
 * Builds the rows of a quote list that mixes three kinds of item: an enquiry line
 * (TableEnquiryOrderDetail), a candidate product for a line (RelateProducts), and an action row
 * (OtherView) that wraps an enquiry line. getItemViewType maps each kind to its own layout and
 * view holder, and getView binds the data and listeners for that kind. The public map records the
 * chosen product id for each enquiry line. Candidate rows write to it when tapped and then refresh
 * the list; enquiry rows read it to copy the chosen product's id, name and price onto the detail.
 * Price edits flow back into the model objects through TextWatchers that are attached only while
 * the field has focus, and several buttons call back into the SendOfferFragment.
 */
package com.synetec.keepcarhelp.basis_modle.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseApplication;
import com.synetec.keepcarhelp.basis_modle.OtherView;
import com.synetec.keepcarhelp.basis_modle.activity.SendOfferMorePriceActivity;
import com.synetec.keepcarhelp.basis_modle.activity.ViewPagerActivity;
import com.synetec.keepcarhelp.basis_modle.fragment.SendOfferFragment;
import com.synetec.keepcarhelp.basis_modle.modle.RelateProducts;
import com.synetec.keepcarhelp.basis_modle.modle.TableEnquiryOrderDetail;
import com.synetec.keepcarhelp.util.ImageLoaderUtil;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp_full.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商家报价适配器
 */
public class SendOfferPriceAdapt extends BaseAdapter {

    /**
     * Chosen product id for each enquiry line. Enquiry rows key it by the detail's id and
     * candidate rows key it by the candidate's enquiryOrderId, so the two values must match for a
     * choice to show on both rows. An entry is created with the first candidate the first time a
     * line is bound without one, and it is overwritten when a candidate row is tapped.
     */
    public Map<Integer, String> map = new HashMap<Integer, String>();

    Activity activity;
    List<Object> list;
    SendOfferFragment mSendOfferFragment;
    /**
     * Candidate products for each enquiry line id. A non-empty entry makes the more-price icon
     * visible and supplies the default selection.
     */
    Map<Integer, List<RelateProducts>> inquryMap;
    int focus = 0;

    public SendOfferPriceAdapt(Activity activity, List<Object> list, SendOfferFragment sendOfferFragment, Map<Integer, List<RelateProducts>> inquryMap) {
        this.activity = activity;
        this.list = list;
        this.mSendOfferFragment = sendOfferFragment;
        this.inquryMap = inquryMap;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getViewTypeCount() {
        // Must cover every value getItemViewType returns (0, 1, 2) so that ListView only recycles
        // a row into a position that uses the same layout and holder class.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // Any object that is neither of the first two kinds falls into type 2 and is later cast to
        // OtherView in getView.
        Object o = list.get(position);
        if (o instanceof TableEnquiryOrderDetail) {//询单表
            return 0;
        } else if (o instanceof RelateProducts) {//RelateProducts
            return 1;
        } else {//OtherView
            return 2;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View converView, ViewGroup parent) {
        final Viewholder viewholder;
        final ChildrenViewHolder childrenViewHolder;
        final SecondChildrenViewHolder secondChildrenViewHolder;
        if (getItemViewType(position) == 0) {
            if (converView == null) {
                converView = LayoutInflater.from(activity).inflate(R.layout.view_send_offer_item, null);
                viewholder = new Viewholder();
                viewholder.tvProduceName = (TextView) converView.findViewById(R.id.tv_produce_name);
                viewholder.tvXinghao = (TextView) converView.findViewById(R.id.tv_xinghao);
                viewholder.tvNum = (TextView) converView.findViewById(R.id.tv_num);
                viewholder.tvRemark = (TextView) converView.findViewById(R.id.tv_remark);
                viewholder.ivProduce = (ImageView) converView.findViewById(R.id.iv_produce);
                viewholder.tvAddress = (TextView) converView.findViewById(R.id.tv_address);
                viewholder.tvSelectProduceName = (TextView) converView.findViewById(R.id.tv_select_produce_name);
                viewholder.etSelectProducePrice = (EditText) converView.findViewById(R.id.et_select_produce_price);
                viewholder.ivSelectProduceMorePrice = (ImageView) converView.findViewById(R.id.iv_select_produce_more_price);
                viewholder.lyPull = (LinearLayout) converView.findViewById(R.id.ly_pull);
                viewholder.ivClick = (ImageView) converView.findViewById(R.id.iv_click);
                viewholder.lySelectProduce = (LinearLayout)converView.findViewById(R.id.ly_select_produce);
                // The watcher is created once per inflated row. It reads its target object from
                // the EditText tag when it fires, so the same watcher keeps working after the row
                // is recycled for another position.
                viewholder.priceWatcher = MyTextWards(viewholder);


                converView.setTag(viewholder);
            } else {
                viewholder = (Viewholder) converView.getTag();
            }

            final TableEnquiryOrderDetail tableEnquiryOrderDetail = (TableEnquiryOrderDetail) list.get(position);
            // Detached before any setText below. Otherwise programmatic text would be written into
            // whatever object the tag still points to from the previous position, and the activity
            // would be flagged as changed.
            viewholder.etSelectProducePrice.removeTextChangedListener(viewholder.priceWatcher);
            viewholder.tvProduceName.setText(tableEnquiryOrderDetail.name);
            viewholder.tvXinghao.setText(tableEnquiryOrderDetail.drawingNo);
            viewholder.tvNum.setText("数量:" + tableEnquiryOrderDetail.qty);
            viewholder.tvRemark.setText(tableEnquiryOrderDetail.remark);
            viewholder.tvAddress.setText(tableEnquiryOrderDetail.partsTypeName);

            // This local list shadows the adapter's field. From here on it holds the candidates
            // for this line, and it is null when inquryMap has no entry for the id.
            List<RelateProducts> list = null;
            final RelateProducts relateProducts;
            try {
                list = inquryMap.get(tableEnquiryOrderDetail.id);
            } catch (Exception e) {

            }

            String productId = null;
            try {
                productId = map.get(tableEnquiryOrderDetail.id);
            } catch (Exception e) {

            }


            viewholder.ivSelectProduceMorePrice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(activity, SendOfferMorePriceActivity.class);
                    activity.startActivity(intent);
                }
            });
            if (list != null && list.size() > 0) {
                viewholder.ivSelectProduceMorePrice.setVisibility(View.VISIBLE);
            } else {
                viewholder.ivSelectProduceMorePrice.setVisibility(View.GONE);
            }

            // There are three cases. If nothing is chosen yet and candidates exist, the line
            // defaults to the first candidate and the choice is recorded. If a choice exists, the
            // matching candidate is found by comparing ids as numbers, so "12" and "12.0" match.
            // If there are neither, only the detail's own price is shown. Example: map has no key
            // 5 and inquryMap.get(5) is [A("31"), B("32")], so the detail takes A's id, name and
            // price, and map.put(5, "31") runs.
            if (productId == null && list != null && list.size() > 0) {
                relateProducts = list.get(0);
                tableEnquiryOrderDetail.productId = relateProducts.productId;
                tableEnquiryOrderDetail.productName = relateProducts.productName;
                tableEnquiryOrderDetail.productPrice = relateProducts.xpartsPrice;
                map.put(tableEnquiryOrderDetail.id, relateProducts.productId);
            } else if (productId != null) {
                RelateProducts selected = null;
                // If no candidate matches, selected stays null and the detail keeps the product
                // fields it already had.
                for (RelateProducts products : list) {
                    if (StringUtil.parseDouble(productId) == StringUtil.parseDouble(products.productId)) {
                        tableEnquiryOrderDetail.productId = products.productId;
                        tableEnquiryOrderDetail.productName = products.productName;
                        tableEnquiryOrderDetail.productPrice = products.xpartsPrice;
                        selected = products;
                        break;
                    }
                }
                relateProducts = selected;
            } else {
                relateProducts = null;
                viewholder.etSelectProducePrice.setText(StringUtil.subZeroAndDot(tableEnquiryOrderDetail.productPrice));
            }
            // A line counts as having a product when its productId parses above zero, or when both
            // name and price are non-empty. In that case the check mark, name and price are shown.
            // Otherwise the name is cleared, the check is hidden, and the price field keeps the
            // text it already had.
            if (StringUtil.parseDouble(tableEnquiryOrderDetail.productId) > 0  || (!StringUtil.isEmpty(tableEnquiryOrderDetail.productName) && !StringUtil.isEmpty(tableEnquiryOrderDetail.productPrice))) {
                viewholder.ivClick.setVisibility(View.VISIBLE);
                viewholder.tvSelectProduceName.setText(tableEnquiryOrderDetail.productName);
                viewholder.etSelectProducePrice.setText(StringUtil.subZeroAndDot(tableEnquiryOrderDetail.productPrice));
            } else {
                viewholder.tvSelectProduceName.setText("");
                viewholder.ivClick.setVisibility(View.GONE);
            }
            final String imgUrlStr;
            if (!StringUtil.isEmpty(tableEnquiryOrderDetail.imageUrls)) {
                // imageUrls may hold several URLs separated by ";". Only the first is used, both
                // for the thumbnail and for the full-size viewer opened on tap.
                imgUrlStr = tableEnquiryOrderDetail.imageUrls.split(";")[0];
                ImageLoaderUtil.loadDefaultImage(imgUrlStr, viewholder.ivProduce);
            } else {
                imgUrlStr = "";
                viewholder.ivProduce.setImageResource(R.mipmap.iv_produce_default);
            }
            viewholder.ivProduce.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sendToScale(imgUrlStr);
                }
            });

            // Only the value 1 shows the selection block or the pull button; any other value hides
            // them. The pull button uses INVISIBLE, so it still takes layout space, and it is also
            // disabled so it cannot be clicked.
            if (tableEnquiryOrderDetail.show == 1){
                viewholder.lySelectProduce.setVisibility(View.VISIBLE);//显示
            }else{
                viewholder.lySelectProduce.setVisibility(View.GONE);
            }

                if (tableEnquiryOrderDetail.showButton == 1) {
                    viewholder.lyPull.setVisibility(View.VISIBLE);
                    viewholder.lyPull.setEnabled(true);
                } else {
                    viewholder.lyPull.setEnabled(false);
                    viewholder.lyPull.setVisibility(View.INVISIBLE);
                }

            // The more-price icon hands the bound candidate's whid, productId and enquiryOrderId
            // to the fragment. The icon is visible only when the line has candidates (see the
            // check above).
            viewholder.ivSelectProduceMorePrice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mSendOfferFragment.sendOfferMorePriceActivity(relateProducts.whid, relateProducts.productId,relateProducts.enquiryOrderId);
                }
            });
            // The tag tells the shared watcher which object an edit updates. When a candidate is
            // bound, the edit goes to that candidate's xpartsPrice; otherwise it goes to the
            // detail's own productPrice.
            if (relateProducts == null) {
                viewholder.etSelectProducePrice.setTag(tableEnquiryOrderDetail);
            } else {
                viewholder.etSelectProducePrice.setTag(relateProducts);
            }

            final Viewholder finalViewholder = viewholder;
            // The watcher is attached only while the user is in the field, so text set during
            // binding or by recycling never reaches the model.
            viewholder.etSelectProducePrice.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    if (b) {
                        finalViewholder.etSelectProducePrice.addTextChangedListener(finalViewholder.priceWatcher);
                    } else {
                        finalViewholder.etSelectProducePrice.removeTextChangedListener(finalViewholder.priceWatcher);
                    }
                }
            });
            // A recycled row whose field already holds focus gets no new focus event, so the
            // watcher removed at the start of the bind is attached again here.
            if (finalViewholder.etSelectProducePrice.hasFocus()) {
                finalViewholder.etSelectProducePrice.addTextChangedListener(finalViewholder.priceWatcher);
            }
            viewholder.lyPull.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is captured at bind time, so addData receives the index this row
                    // had when it was last bound.
                    mSendOfferFragment.addData(position);
                }
            });


        } else if (getItemViewType(position) == 1) {
            if (converView == null) {
                converView = LayoutInflater.from(activity).inflate(R.layout.view_send_offer_item2, null);
                childrenViewHolder = new ChildrenViewHolder();
                childrenViewHolder.rlSelectProduce = (RelativeLayout) converView.findViewById(R.id.rl_select_produce);
                childrenViewHolder.ivSelectCheck = (ImageView) converView.findViewById(R.id.iv_select_check);
                childrenViewHolder.tvProduceName = (TextView) converView.findViewById(R.id.tv_produce_name);
                childrenViewHolder.etPrice = (EditText) converView.findViewById(R.id.et_price);
                childrenViewHolder.ivMoreProducePrice = (ImageView) converView.findViewById(R.id.iv_more_produce_price);
                childrenViewHolder.priceWatcher = MyTextWatcher2(childrenViewHolder);

                converView.setTag(childrenViewHolder);
            } else {
                childrenViewHolder = (ChildrenViewHolder) converView.getTag();
            }

            final RelateProducts relateProducts = (RelateProducts) list.get(position);
            childrenViewHolder.tvProduceName.setText(relateProducts.productName);
            // Detached before setText for the same reason as on enquiry rows: filling in the
            // stored price must not write back into the previous candidate.
            childrenViewHolder.etPrice.removeTextChangedListener(childrenViewHolder.priceWatcher);
            childrenViewHolder.etPrice.setText(StringUtil.subZeroAndDot(relateProducts.xpartsPrice));
            final ChildrenViewHolder finalChildrenViewHolder = childrenViewHolder;
            childrenViewHolder.etPrice.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    if (b) {
                        finalChildrenViewHolder.etPrice.addTextChangedListener(finalChildrenViewHolder.priceWatcher);
                    } else {
                        finalChildrenViewHolder.etPrice.removeTextChangedListener(finalChildrenViewHolder.priceWatcher);
                    }
                }
            });
            // Set on every bind so that MyTextWatcher2 updates the candidate now shown in this
            // recycled row.
            childrenViewHolder.etPrice.setTag(relateProducts);
            if (childrenViewHolder.etPrice.hasFocus()) {
                childrenViewHolder.etPrice.addTextChangedListener(childrenViewHolder.priceWatcher);
            }

            String produceIDString = null;
            try {
                produceIDString = map.get(relateProducts.enquiryOrderId);
            } catch (Exception e1) {

            }

            // The check mark shows when the recorded id equals this candidate's id numerically. A
            // missing or empty entry hides it. Example: map {5: "31"} and a candidate with
            // enquiryOrderId 5 and productId "31.0" shows the check.
            if (!StringUtil.isEmpty(produceIDString) && StringUtil.parseDouble(produceIDString) == StringUtil.parseDouble(relateProducts.productId)) {
                childrenViewHolder.ivSelectCheck.setVisibility(View.VISIBLE);
            } else {
                childrenViewHolder.ivSelectCheck.setVisibility(View.GONE);
            }

            childrenViewHolder.rlSelectProduce.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // notifyDataSetChanged rebinds every row. The enquiry row then picks up the
                    // new product's name and price through the map, and the sibling candidate rows
                    // drop their check marks.
                    map.put(relateProducts.enquiryOrderId, relateProducts.productId);
                    notifyDataSetChanged();
                }
            });
            childrenViewHolder.ivMoreProducePrice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mSendOfferFragment.sendOfferMorePriceActivity(relateProducts.whid, relateProducts.productId,relateProducts.enquiryOrderId);

                }
            });

        } else {
            if (converView == null) {
                converView = LayoutInflater.from(activity).inflate(R.layout.view_send_offer_item3, null);
                secondChildrenViewHolder = new SecondChildrenViewHolder();
                secondChildrenViewHolder.ivImg1 = (ImageView) converView.findViewById(R.id.iv_img1);
                secondChildrenViewHolder.ivImg2 = (ImageView) converView.findViewById(R.id.iv_img2);
                secondChildrenViewHolder.ivImg3 = (ImageView) converView.findViewById(R.id.iv_img3);
                secondChildrenViewHolder.tvOutStock = (TextView) converView.findViewById(R.id.tv_out_stock);
                secondChildrenViewHolder.tvManualMatching = (TextView) converView.findViewById(R.id.tv_manual_matching);
                secondChildrenViewHolder.tvAddUpload = (TextView) converView.findViewById(R.id.tv_add_upload);
                secondChildrenViewHolder.ivUp = (ImageView) converView.findViewById(R.id.iv_up);

                converView.setTag(secondChildrenViewHolder);
            } else {
                secondChildrenViewHolder = (SecondChildrenViewHolder) converView.getTag();
            }

            // The out-of-stock and manual-matching buttons are hidden only when the fragment and
            // the user are both present and isERP parses to 0. In every other case they are shown.
            if (mSendOfferFragment != null && BaseApplication.getInstance().userBean != null && StringUtil.parseDouble(BaseApplication.getInstance().userBean.isERP) == 0) {
                secondChildrenViewHolder.tvOutStock.setVisibility(View.GONE);
                secondChildrenViewHolder.tvManualMatching.setVisibility(View.GONE);
            }else {
                secondChildrenViewHolder.tvOutStock.setVisibility(View.VISIBLE);
                secondChildrenViewHolder.tvManualMatching.setVisibility(View.VISIBLE);
            }

            OtherView otherView = (OtherView) list.get(position);
            final TableEnquiryOrderDetail tableEnquiryOrderDetail = otherView.tableEnquiryOrderDetail;
            // isOutStock 0 means in stock. Any other value shows the ticked label.
            if (tableEnquiryOrderDetail.isOutStock == 0) {//有货
                secondChildrenViewHolder.tvOutStock.setText("缺货");
            } else {
                secondChildrenViewHolder.tvOutStock.setText("√缺货");
            }
            // Reset to the no-images state before the images are counted, because a recycled row
            // may still show the previous row's thumbnails.
            secondChildrenViewHolder.tvAddUpload.setVisibility(View.VISIBLE);
            secondChildrenViewHolder.ivImg1.setVisibility(View.GONE);
            secondChildrenViewHolder.ivImg2.setVisibility(View.GONE);
            secondChildrenViewHolder.ivImg3.setVisibility(View.GONE);
            if (tableEnquiryOrderDetail != null && !StringUtil.isEmpty(tableEnquiryOrderDetail.productImages)) {
                String productImages = tableEnquiryOrderDetail.productImages;
                String[] productImagesArray = productImages.split(",");
                // productImages holds comma-separated URLs. With three or more, the first three
                // fill the slots and the upload button is hidden. With one or two, only those
                // slots show and upload stays available. Example: "a,b" shows ivImg1 and ivImg2,
                // hides ivImg3 and keeps the upload button.
                if (productImagesArray.length == 3 || productImagesArray.length > 3) {
                    secondChildrenViewHolder.tvAddUpload.setVisibility(View.GONE);
                    secondChildrenViewHolder.ivImg1.setVisibility(View.VISIBLE);
                    secondChildrenViewHolder.ivImg2.setVisibility(View.VISIBLE);
                    secondChildrenViewHolder.ivImg3.setVisibility(View.VISIBLE);
                    ImageLoaderUtil.loadDefaultImage(productImagesArray[0], secondChildrenViewHolder.ivImg1);
                    ImageLoaderUtil.loadDefaultImage(productImagesArray[1], secondChildrenViewHolder.ivImg2);
                    ImageLoaderUtil.loadDefaultImage(productImagesArray[2], secondChildrenViewHolder.ivImg3);
                } else if (productImagesArray.length == 2) {
                    secondChildrenViewHolder.ivImg1.setVisibility(View.VISIBLE);
                    secondChildrenViewHolder.ivImg2.setVisibility(View.VISIBLE);
                    ImageLoaderUtil.loadDefaultImage(productImagesArray[0], secondChildrenViewHolder.ivImg1);
                    ImageLoaderUtil.loadDefaultImage(productImagesArray[1], secondChildrenViewHolder.ivImg2);
                } else if (productImagesArray.length == 1) {
                    secondChildrenViewHolder.ivImg1.setVisibility(View.VISIBLE);
                    ImageLoaderUtil.loadDefaultImage(productImagesArray[0], secondChildrenViewHolder.ivImg1);
                }
            }

            // A long press passes the detail and the slot index (0 to 2) to updateImageView.
            // Returning false leaves the long press unconsumed, so Android also runs the click
            // listener on release.
            secondChildrenViewHolder.ivImg1.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    mSendOfferFragment.updateImageView(tableEnquiryOrderDetail, 0);
                    return false;
                }
            });
            secondChildrenViewHolder.ivImg2.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    mSendOfferFragment.updateImageView(tableEnquiryOrderDetail, 1);
                    return false;
                }
            });
            secondChildrenViewHolder.ivImg3.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    mSendOfferFragment.updateImageView(tableEnquiryOrderDetail, 2);
                    return false;
                }
            });
            // The images are split again at click time, so a tap follows the current productImages
            // rather than the value seen at bind time.
            secondChildrenViewHolder.ivImg1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!StringUtil.isEmpty(tableEnquiryOrderDetail)) {
                        String productImages = tableEnquiryOrderDetail.productImages;
                        String[] productImagesArray = productImages.split(",");
                        sendToScale(productImagesArray[0]);
                    }
                }
            });
            secondChildrenViewHolder.ivImg2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!StringUtil.isEmpty(tableEnquiryOrderDetail)) {
                        String productImages = tableEnquiryOrderDetail.productImages;
                        String[] productImagesArray = productImages.split(",");
                        sendToScale(productImagesArray[1]);
                    }
                }
            });
            secondChildrenViewHolder.ivImg3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!StringUtil.isEmpty(tableEnquiryOrderDetail)) {
                        String productImages = tableEnquiryOrderDetail.productImages;
                        String[] productImagesArray = productImages.split(",");
                        sendToScale(productImagesArray[2]);
                    }
                }
            });

            // Toggles isOutStock between 0 and 1 and updates the label in place without a list
            // refresh. Both directions set isAlterValue on the activity to mark the quote as
            // changed.
            secondChildrenViewHolder.tvOutStock.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (tableEnquiryOrderDetail.isOutStock == 0) {
                        tableEnquiryOrderDetail.isOutStock = 1;
                        secondChildrenViewHolder.tvOutStock.setText("√缺货");
                        if (mSendOfferFragment != null) {
                            mSendOfferFragment.mActivity.isAlterValue = 1;
                        }

                    } else {
                        if (mSendOfferFragment != null) {
                            mSendOfferFragment.mActivity.isAlterValue = 1;
                        }
                        tableEnquiryOrderDetail.isOutStock = 0;
                        secondChildrenViewHolder.tvOutStock.setText("缺货");
                    }

                }
            });
            // The 0 passed here is the same kind of argument as the slot index that
            // updateImageView receives.
            secondChildrenViewHolder.tvAddUpload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mSendOfferFragment.addUpload(tableEnquiryOrderDetail, 0);
                }
            });
            secondChildrenViewHolder.ivUp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the position captured at bind time.
                    mSendOfferFragment.removeDate(position);
                }
            });
            secondChildrenViewHolder.tvManualMatching.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mSendOfferFragment.sendFittingMatch(tableEnquiryOrderDetail);
                }
            });
        }

        return converView;
    }

    /**
     * Wraps the single URL in a list and passes it as the Serializable extra "mUrls" to
     * ViewPagerActivity. An empty URL opens nothing; for example, an enquiry row without images
     * passes "".
     */
    private void sendToScale(String url) {
        if (!StringUtil.isEmpty(url)) {
            Intent intent = new Intent(activity, ViewPagerActivity.class);
            List<String> mUrls = new ArrayList<>();
            mUrls.add(url);
            intent.putExtra("mUrls", (Serializable) mUrls);
            activity.startActivity(intent);
        }
    }


    /**
     * Holder for enquiry rows. It keeps the row's priceWatcher so the same instance can be
     * detached and attached again across rebinds.
     */
    class Viewholder {
        TextView tvProduceName;//产品名称
        TextView tvXinghao;//型号
        TextView tvNum;//数量
        TextView tvRemark;//备注
        ImageView ivProduce;//产品底图
        TextView tvAddress;//配件类型
        TextView tvSelectProduceName;//已选产品名称
        EditText etSelectProducePrice;//已选产品价格
        ImageView ivSelectProduceMorePrice;//更多价格
        LinearLayout lyPull;//下拉按钮
        ImageView ivClick;//对号
        LinearLayout lySelectProduce;//选择报价和价格
        TextWatcher priceWatcher;
    }

    /**
     * Holder for candidate rows, with its own priceWatcher for the same detach-and-attach pattern.
     */
    class ChildrenViewHolder {
        RelativeLayout rlSelectProduce;
        ImageView ivSelectCheck;
        TextView tvProduceName;
        EditText etPrice;
        ImageView ivMoreProducePrice;
        TextWatcher priceWatcher;
    }

    /**
     * Holder for action rows. It has no watcher because the row has no editable field.
     */
    class SecondChildrenViewHolder {
        ImageView ivImg1, ivImg2, ivImg3, ivUp;
        TextView tvOutStock, tvManualMatching, tvAddUpload;
    }

    /**
     * Writes every change into the xpartsPrice of the candidate found in the field's tag. Unlike
     * the enquiry-row watcher, it neither flags the activity as changed nor asks it to recompute
     * the price.
     */
    private TextWatcher MyTextWatcher2(final ChildrenViewHolder childrenViewHolder) {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                RelateProducts relateProducts = (RelateProducts) childrenViewHolder.etPrice.getTag();
                relateProducts.xpartsPrice = charSequence.toString();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        };
    }

    /**
     * On each change it first flags the activity as changed. It then writes the text into the
     * detail's productPrice or the candidate's xpartsPrice, depending on the tag's type, and
     * finally asks the activity to setPrice. A tag of any other type only sets the flag and
     * triggers setPrice.
     */
    private TextWatcher MyTextWards(final Viewholder finalViewholder) {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (mSendOfferFragment != null) {
                    mSendOfferFragment.mActivity.isAlterValue = 1;
                }
                Object tag = finalViewholder.etSelectProducePrice.getTag();
                TableEnquiryOrderDetail tableEnquiryOrderDetail = null;
                RelateProducts relateProducts = null;
                if (tag instanceof TableEnquiryOrderDetail) {
                    tableEnquiryOrderDetail = (TableEnquiryOrderDetail) tag;
                } else if (tag instanceof RelateProducts) {
                    relateProducts = (RelateProducts) tag;
                }
                if (tableEnquiryOrderDetail != null) {
                    tableEnquiryOrderDetail.productPrice = charSequence.toString();
                } else if (relateProducts != null) {
                    relateProducts.xpartsPrice = charSequence.toString();
                }
                if (mSendOfferFragment != null) {
                    mSendOfferFragment.mActivity.setPrice();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
    }
}
