/*
 * Base for screens: onCreate sets the status bar mode, the entry animation, the layout and the
 * ButterKnife bindings, then hands off to initData. Subclasses get three timed tips that share one
 * slot, a single loading tip slot, and a permission flow that either reports success through
 * onPermissionGranted or offers a retry or a trip to system settings. onDestroy unregisters
 * EventBus and cancels both tip slots, so subclasses need not close them.
 */
package com.tool.fives.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.qmuiteam.qmui.arch.QMUIActivity;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.tool.fives.R;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**标准activity*/
public abstract class BaseActivity extends QMUIActivity {

    /**
     * Set to this in onCreate; showToast and the permission dialogs use it, so they need onCreate
     * to have run.
     */
    protected BaseActivity activity;
    protected Context context;
    /**
     * Holds the latest loading tip from showLoadingTip or showPersistentLoadingTip;
     * dismissTipDialog closes it but keeps the reference.
     */
    private QMUITipDialog tipDialog;
    /**
     * Holds the latest one-second tip from the success, fail and warning methods.
     */
    private QMUITipDialog timedTipDialog;

    protected abstract int getLayoutId();

    /**
     * 初始化数据
     */
    protected abstract void initData();

    protected boolean isLightStatusBar() {
        return true;
    }

    /**
     * 在setContentView之前调用
     */
    protected void beforeSetContentView() {
    }

    public void showToast(String msg) {
        Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * 显示成功提示
     *
     * @param v   1秒后延时消失
     * @param msg 提示文本
     */
    protected void showSuccessTip(View v, String msg) {
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(this);
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS);
        builder.setTipWord(msg);
        // The old tip has to be closed before timedTipDialog is reassigned, since afterwards
        // neither this slot nor onDestroy can reach it.
        dismissTimedTipDialog();
        timedTipDialog = builder.create();
        timedTipDialog.show();
        // A newer timed tip closes this one; each delayed dismiss closes its own tip.
        v.postDelayed(timedTipDialog::dismiss, 1000);
    }

    /**
     * 显示错误提示
     *
     * @param v   1秒后延时消失
     * @param msg 提示文本
     */
    protected void showFailTip(View v, String msg) {
        // Same steps as showSuccessTip with the fail icon; it shares the timedTipDialog slot, so a
        // fail tip replaces a success tip still on screen.
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(this);
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_FAIL);
        builder.setTipWord(msg);
        dismissTimedTipDialog();
        timedTipDialog = builder.create();
        timedTipDialog.show();
        v.postDelayed(timedTipDialog::dismiss, 1000);
    }

    /**
     * 显示警告提示
     *
     * @param v   1秒后延时消失
     * @param msg 提示文本
     */
    protected void showWarningTip(View v, String msg) {
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(this);
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_INFO);
        builder.setTipWord(msg);
        dismissTimedTipDialog();
        timedTipDialog = builder.create();
        timedTipDialog.show();
        v.postDelayed(timedTipDialog::dismiss, 1000);
    }

    /**
     * 显示加载提示
     *
     * @param msg 提示文本
     */
    protected void showLoadingTip(String msg) {
        // A loading tip already on screen is closed before the new one takes its place.
        dismissTipDialog();
        tipDialog = null;
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(this);
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING);
        builder.setTipWord(msg);
        tipDialog = builder.create();
        tipDialog.show();
    }

    /**
     * 无法手动隐藏的加载提示
     *
     * @param msg 提示文本
     */
    protected void showPersistentLoadingTip(String msg) {
        dismissTipDialog();
        tipDialog = null;
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(this);
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING);
        builder.setTipWord(msg);
        // This differs from showLoadingTip only in building with create(false).
        tipDialog = builder.create(false);
        tipDialog.show();
    }

    /**
     * 关闭加载提示
     */
    protected void dismissTipDialog() {
        // Only null is checked, so tipDialog keeps pointing at the closed dialog and onDestroy
        // still cancels it.
        if (tipDialog != null) {
            tipDialog.dismiss();
        }
    }

    /**
     * 关闭定时提示
     */
    private void dismissTimedTipDialog() {
        if (timedTipDialog != null && timedTipDialog.isShowing()) {
            timedTipDialog.dismiss();
        }
    }

    /**
     * 请求权限
     *
     * @param permissions 权限
     */
    protected void requestPermissionsIfNeeded(String... permissions) {
        XXPermissions request = XXPermissions.with(this);
        request.permission(permissions);
        // Each call creates a new callback whose handled flag starts false; if both onDenied and
        // onGranted fire for one request, handled lets only the first of them show a dialog, so
        // the user never gets two prompts at once.
        request.request(new OnPermissionCallback() {
            boolean handled = false;

            @Override
            public void onDenied(List<String> neverAsk, boolean doNotAskAgain) {
                if (!handled) {
                    handled = true;
                    // With doNotAskAgain true the user is offered the settings screen; otherwise a
                    // new request.
                    if (doNotAskAgain) {
                        showSettingsDialog(permissions);
                    } else {
                        showRetryDialog(permissions);
                    }
                }
            }

            @Override
            public void onGranted(List<String> granted, boolean all) {
                // Only a full grant reaches onPermissionGranted; a partial grant offers a retry
                // for the whole permission list, not just the missing ones.
                if (all) {
                    onPermissionGranted();
                } else {
                    if (!handled) {
                        handled = true;
                        showRetryDialog(permissions);
                    }
                }
            }
        });
    }

    /**
     * 在申请的权限被拒绝时，提示手动打开权限
     *
     * @param permissions 被禁用的权限
     */
    private void showSettingsDialog(String... permissions) {
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(activity);
        builder.setMessage("相关权限被禁止，是否跳转设置界面开启权限?")
                .addAction("取消", (dialog, index) -> dialog.dismiss())
                .addAction("确认", (dialog, index) -> {
                    dialog.dismiss();
                    XXPermissions.startPermissionActivity(BaseActivity.this, permissions);
                }).show();
    }

    /**
     * 在申请的权限被拒绝时，提示是否重新申请权限
     *
     * @param permissions 被拒绝的权限
     */
    private void showRetryDialog(String... permissions) {
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(activity);
        builder.setMessage("相关权限获取失败，是否重新获取权限?")
                .addAction("取消", (dialog, index) -> dialog.dismiss())
                .addAction("确认", (dialog, index) -> {
                    dialog.dismiss();
                    // Starts a whole new request with a fresh callback, so the retry can repeat
                    // for as long as the user keeps confirming.
                    requestPermissionsIfNeeded(permissions);
                }).show();
    }

    /**
     * 在申请的权限被允许时回调
     */
    protected void onPermissionGranted() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // isLightStatusBar defaults to true. Subclasses override it to pick the other
        // QMUIStatusBarHelper call.
        if (isLightStatusBar()) {
            QMUIStatusBarHelper.setStatusBarLightMode(this);
        } else {
            QMUIStatusBarHelper.setStatusBarDarkMode(this);
        }

        context = this;
        activity = this;
        // Entry animation for this screen; finish sets the matching exit pair.
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

        // Hooks run in this order: beforeSetContentView, layout, ButterKnife.bind, initData, so
        // only initData may use views bound by ButterKnife.
        beforeSetContentView();
        setContentView(getLayoutId());

        // 绑定ButterKnife
        ButterKnife.bind(this);
        initData();
    }

    @Override
    protected void onDestroy() {
        // Unregisters only when registered, so subclasses that register in initData need no
        // unregister of their own.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
        // cancel closes any tip still on screen, including a timed tip whose delayed dismiss has
        // not run, and the fields are then cleared.
        if (timedTipDialog != null) {
            timedTipDialog.cancel();
            timedTipDialog = null;
        }
        if (tipDialog != null) {
            tipDialog.cancel();
            tipDialog = null;
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the exit animation replaces the default one.
        overridePendingTransition(R.anim.back_enter, R.anim.back_exit);
    }

    protected void onSystemPermissionBack() {
        System.out.println("BaseActivity-turnSystemPermissionBack");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only requestCode 1025 reaches onSystemPermissionBack; other results go to super alone.
        if (requestCode == 1025) {
            onSystemPermissionBack();
        }
    }
}
