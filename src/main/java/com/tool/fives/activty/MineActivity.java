/*
 * Shows the 我的 page: getLayoutId supplies its layout, and initData sets the top bar title and adds
 * a back button that finishes the screen.
 */
package com.tool.fives.activty;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.tool.fives.R;
import com.tool.fives.base.BaseActivity;

public class MineActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine;
    }

    @Override
    protected void initData() {
        QMUITopBarLayout topBar = findViewById(R.id.topbar);
        topBar.setTitle("我的");
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
    }
}
