/*
 * Builds Android dialogs from layout resources: a spinning loading dialog, confirm dialogs with
 * one or two buttons, menu and list pickers, a date picker and a two-button custom dialog. Most
 * builders are static and return a new Dialog on each call; the confirm variants and
 * getCustomDialog show it at once, while the loading, menu, list and date builders return it
 * unshown for the caller to show. The static tv_loading_msg remembers the message view of the last
 * loading dialog so setLoadingMsg can change its text later. The instance methods share one lazily
 * built payment prompt per DialogUtil object, so createMessageDialog has to run before showDialog,
 * dismissDialog or setPrice have any effect.
 */
package com.synetec.keepcarhelp.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.synetec.keepcarhelp.adapter.MenuAdapter;
import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.base.BaseListAdapter;
import com.synetec.keepcarhelp.basis_modle.activity.UpdateExcludeDateActivity;
import com.synetec.keepcarhelp.interface_result.DialogClickResult;
import com.synetec.keepcarhelp.interface_result.DialogDismissResult;
import com.synetec.keepcarhelp.interface_result.DialogUtilsClickInterface;
import com.synetec.keepcarhelp_full.R;
import com.synetec.language.mvp.LanguagePresenter;

public class DialogUtil {

    /**
     * Overwritten by every createLoadingDialog call, so setLoadingMsg always targets the most
     * recently built loading dialog, whether or not it is showing.
     */
    private static TextView tv_loading_msg;

    /**
     * Inflates the loading layout, starts the rotate animation on the load image, remembers the
     * message view and wraps the dialog_view layout in a Dialog; the dialog is not shown here, and
     * null comes back if any step throws, so callers must check for it.
     */
    public static final Dialog createLoadingDialog(Context context,
                                                    String msg) {
        Dialog loadingDialog = null;
        try {
            LayoutInflater inflater = LayoutInflater.from(context);
            View v = inflater.inflate(R.layout.dialog, null);// 得到加载view
            LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);// 加载布局
            ImageView load = (ImageView) v.findViewById(R.id.load);
            Animation operatingAnim = AnimationUtils.loadAnimation(context, R.anim.anim_rotate);
            load.startAnimation(operatingAnim);
            // Set before the Dialog is built, so tv_loading_msg already points at this view even
            // when a later step fails and null is returned.
            tv_loading_msg=(TextView)v.findViewById(R.id.tv_request);
            tv_loading_msg.setText(msg);


            loadingDialog = new Dialog(context, R.style.confirm_dialog);// 创建自定义样式dialog
            // Only the inner dialog_view layout becomes the content, sized to fill the dialog
            // window.
            loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.FILL_PARENT,
                    LinearLayout.LayoutParams.FILL_PARENT));// 设置布局

        } catch (Exception e) {
            e.printStackTrace();
            loadingDialog=null;
        }

        return loadingDialog;

    }
    /**
     * Does nothing until a loading dialog has been created at least once.
     */
    public static void setLoadingMsg(String msg){
        if (tv_loading_msg!=null){
            tv_loading_msg.setText(msg);
        }
    }

    /**
     * Two-button confirm dialog shown immediately; cancel dismisses it, but confirm only runs the
     * caller's listener, which has to dismiss the dialog itself if it should close, and
     * isOutsideFinish is handed to setCancelable to decide whether the user can cancel it.
     */
    public static Dialog getConfirmDialog(final Context context, String content,
                                          OnClickListener onClickListener,boolean isOutsideFinish){


        final Dialog dialogHandle = new Dialog(context, R.style.confirm_dialog);

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_confirm, null);

        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        tv_content.setText(content);

        TextView tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
        tv_confirm.setOnClickListener(onClickListener);

        TextView tv_cancel=(TextView)view.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialogHandle.dismiss();

            }
        });



        dialogHandle.setContentView(view);
        dialogHandle.show();
        // Called after show, which still takes effect on the visible dialog.
        dialogHandle.setCancelable(isOutsideFinish);

        //多语言设置
        new LanguagePresenter(context).setTextLanguageToTv((TextView) view.findViewById(R.id.tv_content));
        // Each text view is given to LanguagePresenter only after its text is set, so the caller's
        // content is handled as well as the layout's button labels.
        new LanguagePresenter(context).setTextLanguageToTv((TextView) view.findViewById(R.id.tv_confirm));
        new LanguagePresenter(context).setTextLanguageToTv((TextView) view.findViewById(R.id.tv_cancel));

        return dialogHandle;
    }
    /**
     *  只有确认按钮的dialog
     *
     * @param context
     * @param content
     * @param onClickListener
     * @return
     */
    public static Dialog getConfirmDialog(final Context context, String content,
                                          OnClickListener onClickListener,boolean isOutsideFinish,boolean isHaveCancle){
        // Single-button variant: cancel and its divider are hidden, confirm runs only the caller's
        // listener (which must dismiss the dialog itself), and unlike the four-argument overload
        // no LanguagePresenter pass is made.
        Dialog dialogHandle = new Dialog(context, R.style.confirm_dialog);

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_confirm, null);

        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        tv_content.setText(content);

        TextView tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
        tv_confirm.setOnClickListener(onClickListener);

        view.findViewById(R.id.tv_cancel).setVisibility(View.GONE);
        view.findViewById(R.id.v_line).setVisibility(View.GONE);

        dialogHandle.setContentView(view);
        dialogHandle.show();
        dialogHandle.setCancelable(isOutsideFinish);

        return dialogHandle;
    }


    DialogDismissResult dialogDismissResult;

    /**
     * The message goes through getTextLanguageMessage before display; confirm dismisses then calls
     * sucess, cancel dismisses then calls onFailure, and a cancel by the user while cancelable
     * calls neither because no cancel listener is set.
     */
    public static Dialog getConfirmDialog_finish(final Context context, String content,boolean isOutsideFinish,final DialogDismissResult dialogDismissResult){


        String con=new LanguagePresenter(context).getTextLanguageMessage(content);

        final Dialog dialogHandle = new Dialog(context, R.style.confirm_dialog);

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_confirm, null);

        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        tv_content.setText(con);

        TextView tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissed before the callback runs, so the callback always sees a closed dialog.
                dialogHandle.dismiss();
                dialogDismissResult.sucess();
            }
        });

        TextView tv_cancel=(TextView)view.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialogHandle.dismiss();
                dialogDismissResult.onFailure();

            }
        });

        dialogHandle.setContentView(view);
        dialogHandle.show();
        dialogHandle.setCancelable(isOutsideFinish);


        //多语言设置
        new LanguagePresenter(context).setTextLanguageToTv((TextView) view.findViewById(R.id.tv_confirm));
        new LanguagePresenter(context).setTextLanguageToTv((TextView) view.findViewById(R.id.tv_cancel));

        return dialogHandle;
    }


    /**
     * Returned unshown; a tap on the root view outside the list dismisses it, while item taps
     * reach only the caller's listener and leave the dialog open unless that listener dismisses
     * it.
     */
    public static Dialog getMenuDialog(final Context context,final MenuAdapter mAdapter,OnItemClickListener onItemClickListener){

        final Dialog mDialog = new Dialog(context, R.style.custom_dialog);

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_menu, null);

        ListView lv_menu = (ListView) view.findViewById(R.id.lv_menu);

        OnClickListener onClickListener = new OnClickListener() {

            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        };
        // List rows consume their own taps, so this listener only fires for taps on the
        // surrounding root view.
        view.setOnClickListener(onClickListener);
        lv_menu.setAdapter(mAdapter);
        lv_menu.setOnItemClickListener(onItemClickListener);

        mDialog.setContentView(view);

        return mDialog;


    }

    /**
     * Same pattern as getMenuDialog, with a dialog_list layout and an extra cancel button that
     * shares the dismiss listener.
     */
    public static Dialog getListDialog(final Context context, final BaseListAdapter mAdapter, OnItemClickListener onItemClickListener){

        final Dialog mDialog = new Dialog(context, R.style.custom_dialog);

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_list, null);

        ListView listView = (ListView) view.findViewById(R.id.lv);

        OnClickListener onClickListener = new OnClickListener() {

            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        };

        view.setOnClickListener(onClickListener);
        // The root view and the cancel button share one listener, so both close the dialog the
        // same way.
        view.findViewById(R.id.tv_cancel).setOnClickListener(onClickListener);

        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(onItemClickListener);

        mDialog.setContentView(view);

        return mDialog;
    }

    /**
     *  自定义左右按钮文字的确认dialog
     *
     * @param context
     * @param content
     * @param leftMessage
     * @param rightMessage
     * @param dialogUtilsClickInterface
     * @param isOutsideFinish
     * @return
     */
    public static Dialog getConfirmDialogCancleOnClick(final Context context, String content,String leftMessage,String rightMessage,
                                                       final DialogUtilsClickInterface dialogUtilsClickInterface,boolean isOutsideFinish){
        // Left button (tv_confirm) calls sucess without dismissing, so the caller decides when to
        // close; right button (tv_cancel) dismisses first and then calls cancle.
        Dialog dialogHandle = new Dialog(context, R.style.confirm_dialog);

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_confirm, null);

        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        tv_content.setText(content);
        // setPadding takes raw pixels, so the 16 px side inset looks narrower on denser screens;
        // top and bottom padding become 0.
        view.findViewById(R.id.tv_content).setPadding(16,0,16,0);

        TextView tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
        tv_confirm.setText(leftMessage);

        TextView tv_cancel=(TextView)view.findViewById(R.id.tv_cancel);
        tv_cancel.setText(rightMessage);

        view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogUtilsClickInterface.sucess();
            }
        });

        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialogHandle.dismiss();
                dialogUtilsClickInterface.cancle();
            }
        });


        dialogHandle.setContentView(view);
        dialogHandle.show();
        dialogHandle.setCancelable(isOutsideFinish);

        return dialogHandle;
    }

    /**
     * Cached payment prompt for this DialogUtil instance, built once by createMessageDialog and
     * reused by showDialog, dismissDialog and setPrice.
     */
    private Dialog dialog;

    public DialogUtil(){

    }

    private TextView tv_label;

    /**
     * Only the first call builds the dialog; later calls return the cached one unchanged and
     * ignore their context, price and listener, so use setPrice to change the amount. The dialog
     * is not shown here.
     */
    public Dialog createMessageDialog(final Context context, String price, View.OnClickListener onClickListener){
        if (dialog==null){
            dialog=new Dialog(context,R.style.confirm_dialog);
            View view=LayoutInflater.from(context).inflate(R.layout.dialog_pay_prompt,null);
            tv_label=(TextView)view.findViewById(R.id.tv_label);
            tv_label.setText(StringUtil.parseEmpty(price));
            dialog.setContentView(view);
            // Also makes the dialog cancelable, so back and an outside tap both close it.
            dialog.setCanceledOnTouchOutside(true);

            dialog.findViewById(R.id.tv_ok).setOnClickListener(onClickListener);

            dialog.findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                   // Routed through dismissDialog with the creating context, so the tap does
                   // nothing once that activity is finishing.
                   dismissDialog(context);
                }
            });
        }
            return dialog;
        }
    /**
     * context must be an Activity or the cast throws ClassCastException; nothing happens when the
     * dialog was never created, is already showing, or the activity is finishing.
     */
    public void showDialog(Context context){
        if (dialog!=null&&!dialog.isShowing()){
            if(((Activity)context).isFinishing()){
                return;
            }
            dialog.show();
        }
    }
    /**
     * Mirrors showDialog: same Activity cast, and a no-op unless the dialog exists, is showing and
     * the activity is not finishing.
     */
    public void dismissDialog(Context context){
        if (dialog!=null&&dialog.isShowing()){
            if(((Activity)context).isFinishing()){
                return;
            }
            dialog.dismiss();
        }
    }

    /**
     * Does nothing before createMessageDialog has created the label.
     */
    public void setPrice(String price){
        if (tv_label!=null){
            tv_label.setText(StringUtil.parseEmpty(price));
        }
    }

    /**
     * Date picker dialog returned unshown; cancel and root-view taps just dismiss, and confirm
     * dismisses first and then reports the picked date.
     */
    public static Dialog getDateTime(final Context context,final UpdateExcludeDateActivity.DateTimeSelect dateTimeSelect){
        final Dialog mDialog = new Dialog(context, R.style.custom_dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_date_time,null);
        OnClickListener onclick=new OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
            }
        };

        final DatePicker  date= (DatePicker)view.findViewById(R.id.date);

        view.setOnClickListener(onclick);
        view.findViewById(R.id.tv_cancel).setOnClickListener(onclick);
        view.findViewById(R.id.tv_confirm).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
                // DatePicker months are zero-based, hence +1; the padding gives e.g. month index 2
                // and day 5 as "-03-05", and the year always takes at least four digits.
                dateTimeSelect.select(String.format("%04d-%02d-%02d",date.getYear(),date.getMonth()+1,date.getDayOfMonth()));
            }
        });
        mDialog.setContentView(view);
        return mDialog;
    }


    /**
     * context must be a BaseActivity because of the casts below; the dialog is shown before its
     * texts are filled in, and both buttons only call the callback, never dismissing, so the
     * caller closes it.
     */
    public static Dialog getCustomDialog(final Context context,String title,String message,String leftTitle,String rightTitle,
                                   final DialogClickResult dialogClickResult){
        final Dialog dialog = new Dialog(context, R.style.Theme_Transparent);
        View view=LayoutInflater.from(context).inflate(R.layout.dialog_join_car_clinet,null);
        // Window features must be requested before setContentView, or Android throws an
        // AndroidRuntimeException.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);//设置无标题
        dialog.setCancelable(true);// 设置Dialog可取消
        dialog.setContentView(view);//设置你的布局
        // A freshly built dialog is never showing, so this check in practice only keeps a
        // finishing activity from getting a new window.
        if (!dialog.isShowing()&&!((BaseActivity)context).isFinishing()){
            dialog.show();//显示对话框
        }
        TextView tv_title=(TextView)view.findViewById(R.id.tv_title);
        TextView tv_message=(TextView)view.findViewById(R.id.tv_joinCarNums);
        TextView tv_left=(TextView)view.findViewById(R.id.tv_photo);
        TextView right=(TextView)view.findViewById(R.id.tv_inOffer);

        tv_title.setText(title);
        tv_message.setText(message);
        tv_left.setText(leftTitle);
        right.setText(rightTitle);

        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogClickResult.leftClick();
            }
        });
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogClickResult.rightClick();
            }
        });


        Display d = ((BaseActivity)context).getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        // Width is 90% of the display width, e.g. a 1080 px wide display gives 972 px; the height
        // is left as the layout sets it.
        p.width = (int) (d.getWidth() * 0.9);    //宽度设置为屏幕的0.9
        // Applied after show, so the visible window is resized in place.
        dialog.getWindow().setAttributes(p);     //设置生效
        return dialog;
    }


}
