/*
 * Base for the app's activities. Every setContentView overload gives titleBar_back a default close
 * action, and setTitleName writes into titleBar_title. switchFragment keeps one visible fragment
 * in a container by hiding the previous one and then adding or showing the next. switchFragment
 * only builds the transaction, so the caller must commit it, because currentFragment and
 * addedFragments already record the switch. Subclasses must implement onClick.
 */
package com.by.yuquan.app.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.by.yuquan.app.R;

import java.util.HashSet;
import java.util.Set;

import butterknife.Unbinder;

/**
 * 所有页面的基类：公共标题栏（titleBar_back 返回、titleBar_title 标题）、ButterKnife 解绑对象、
 * 容器内的 Fragment 切换、状态栏高度。
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    /** 子类 ButterKnife.bind(this) 的返回值 */
    public Unbinder unbinder;

    /** switchFragment 当前显示的 Fragment */
    private Fragment currentFragment;
    /** switchFragment 已经加入过的 Fragment（事务异步提交，isAdded 可能还是 false） */
    private final Set<Fragment> addedFragments = new HashSet<>();

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // This runs after super, so the layout is already inflated and the title bar can be found.
        initTitleBar();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        initTitleBar();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        initTitleBar();
    }

    /**
     * 公共标题栏的返回键默认关闭页面；子类之后自己设置的监听会覆盖它
     */
    private void initTitleBar() {
        // Layouts without the common title bar simply get no default listener.
        View back = findViewById(R.id.titleBar_back);
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    /**
     * 设置标题栏标题
     */
    public void setTitleName(String title) {
        View v = findViewById(R.id.titleBar_title);
        if (v instanceof TextView) {
            ((TextView) v).setText(title);
        }
    }

    /**
     * 在容器 id 中显示 fragment：隐藏当前的，未添加的先添加，已添加的直接显示。
     * 返回的事务由调用者提交。
     */
    public FragmentTransaction switchFragment(int id, Fragment fragment) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // A null fragment, or the current one, returns an empty transaction, so committing it
        // changes nothing.
        if (fragment == null || fragment == currentFragment) {
            return transaction;
        }
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }
        // addedFragments covers a fragment whose add transaction has not run yet, so isAdded is
        // still false; adding it a second time would throw.
        if (fragment.isAdded() || addedFragments.contains(fragment)) {
            transaction.show(fragment);
        } else {
            transaction.add(id, fragment);
            addedFragments.add(fragment);
        }
        currentFragment = fragment;
        return transaction;
    }

    /**
     * 获取状态栏高度
     */
    public int getStateBarHeight() {
        int result = 0;
        //获取状态栏高度的资源id
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    public abstract void onClick(View v);
}
