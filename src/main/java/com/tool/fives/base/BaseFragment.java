/*
 * Base for fragments: onCreateView inflates getLayoutId, binds ButterKnife to the root and calls
 * initViews, and the first onViewCreated then calls loadData. showTip shows a one-second info tip
 * in a single slot, and onDestroy unregisters EventBus and cancels the tip dialogs.
 */
package com.tool.fives.base;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import com.qmuiteam.qmui.arch.QMUIFragment;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import org.greenrobot.eventbus.EventBus;

/**标准fragment*/
public abstract class BaseFragment extends QMUIFragment {
    private QMUITipDialog loadingDialog, tipDialog;
    protected FragmentActivity activity;

    //标记Fragment首次显示
    private boolean firstLoad = true;

    @Override
    protected View onCreateView() {
        View root;
        activity = getActivity();
        getContext();

        // Inflated with no parent, so this inflate call does not apply the root layout's own
        // layout_width and layout_height attributes.
        root = LayoutInflater.from(activity).inflate(getLayoutId(), null);
        //绑定ButterKnife
        ButterKnife.bind(this, root);
        // initViews runs after binding, so overrides can use ButterKnife fields.
        initViews();
        return root;
    }

    /**
     * @return layoutId
     */
    protected abstract int getLayoutId();

    /**
     * 初始化控件
     */
    protected void initViews() {
    }

    @Override
    protected void onViewCreated(View view) {
        super.onViewCreated(view);
        // The firstLoad flag makes loadData run on the first onViewCreated call only; later
        // calls skip it.
        if (firstLoad) {
            loadData();
            firstLoad = false;
        }
    }

    /**
     * 加载数据
     */
    protected void loadData() {
    }


    /**
     * 显示tip
     *
     * @param v   1秒延后关闭视图
     * @param msg tip文本
     */
    protected void showTip(View v, String msg) {
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(getActivity());
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_INFO);
        builder.setTipWord(msg);
        // The previous tip is closed before tipDialog is reassigned, since afterwards only the new
        // one is reachable.
        dismissTipDialog();
        tipDialog = builder.create();
        tipDialog.show();
        // A newer tip closes this one; the delayed dismiss closes this tip one second later.
        v.postDelayed(tipDialog::dismiss, 1000);
    }

    /**
     * 关闭tip
     */
    private void dismissTipDialog() {
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
    }

    protected void onSystemPermissionBack() {
        System.out.println("BaseFragment-turnSystemPermissionBack");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // As in BaseActivity, only requestCode 1025 calls onSystemPermissionBack.
        if (requestCode == 1025) {
            onSystemPermissionBack();
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering here lets subclasses register with EventBus without undoing it themselves.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
        // Cancelling closes a tip whose delayed dismiss has not yet run; the fields are then
        // cleared.
        if (tipDialog != null) {
            tipDialog.cancel();
            tipDialog = null;
        }
        if (loadingDialog != null) {
            loadingDialog.cancel();
            loadingDialog = null;
        }
    }
}
