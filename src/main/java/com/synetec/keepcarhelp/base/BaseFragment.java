/*
 * Base fragment that, on attach, keeps the host activity as its context and sets up the HTTP
 * singletons, login URL builder and language presenter. Its view is built through the two abstract
 * hooks; on later onCreateView calls the cached contentView is detached from its old parent and
 * returned again, so onInflaterLayout and onBindView run only for the first view an instance
 * creates. It keeps its own loading dialog, shown and hidden like the activity's.
 */
package com.synetec.keepcarhelp.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.synetec.keepcarhelp.login.LoginUrlManage;
import com.synetec.keepcarhelp.util.DialogUtil;
import com.synetec.keepcarhelp.util.okhttp.OkHttpManage;
import com.synetec.keepcarhelp.util.okhttp.RequestManage;
import com.synetec.language.mvp.LanguagePresenter;

public abstract class BaseFragment extends Fragment {
  protected Context ctx;
  protected OkHttpManage okHttpManage;
  protected RequestManage requestManage;
  protected View contentView;
  /**
   * Bound to getActivity() the first time showLoadDialog runs.
   */
  private Dialog loadDialog;
  protected LoginUrlManage urlManage;
  /**
   * Not assigned in this class.
   */
  public BaseApplication app;
  protected LanguagePresenter languagePresenter;

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ctx = activity;
    okHttpManage = OkHttpManage.getInstance();
    requestManage = RequestManage.getInstance();
    urlManage = new LoginUrlManage(ctx);
    languagePresenter = new LanguagePresenter(ctx);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Keeping the view keeps its state across view re-creation, for example after returning from
    // the back stack.
    if (contentView == null) {
      contentView = onInflaterLayout(inflater, container, savedInstanceState);
      onBindView(contentView);
    } else {
      // A View can have only one parent, and adding one that is still attached throws
      // IllegalStateException, so it is detached first.
      if (contentView.getParent() != null) {
        ((ViewGroup) contentView.getParent()).removeView(contentView);
      }
    }
    return contentView;
  }

  protected abstract View onInflaterLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

  protected abstract void onBindView(View contentView);

  @Override
  public void onPause() {
    super.onPause();
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  /**
   * getActivity() must be non-null here and in dismissLoadDialog, so call these only while the
   * fragment is attached.
   */
  public void showLoadDialog(String msg) {
    msg = languagePresenter.getTextLanguageMessage(msg);
    if (loadDialog == null) {
      loadDialog = DialogUtil.createLoadingDialog(getActivity(), msg);
    }
    DialogUtil.setLoadingMsg(msg);
    if (loadDialog != null && !loadDialog.isShowing() && !getActivity().isFinishing()) {
      loadDialog.show();
    }
  }

  public void dismissLoadDialog() {
    if (loadDialog != null && loadDialog.isShowing() && !getActivity().isFinishing()) {
      loadDialog.dismiss();
    }
  }

}
