/*
 * Hosts the social community screen by placing a SocialFragmentEx in the layout's container when
 * the view is set up. The title comes from the school community string resource. Its layout,
 * strings and fragment all come from the social module's R and package.
 */
package com.pelnevel.android.report.mobile_campus.module.launch.view;

import android.content.Intent;
import android.support.v4.app.FragmentTransaction;

import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.TitleBar;
import com.pelnevel.android.lyyd.social.R;
import com.pelnevel.android.lyyd.social.social.view.SocialFragmentEx;

public class SocialMainActivity extends BaseActivityEx {

    @Override
    protected int getLayoutId() {
        return R.layout.social_main_activity;
    }

    @Override
    public boolean parseIntent(Intent intent) {
        return true;
    }

    @Override
    public void initView() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        SocialFragmentEx socialFragmentEx = new SocialFragmentEx();
        // The fragment is added under its simple class name as tag, so it can be found again by
        // that name; show makes sure it is visible before the transaction is committed.
        transaction.add(R.id.fl_container, socialFragmentEx, socialFragmentEx.getClass().getSimpleName());
        transaction.show(socialFragmentEx);
        transaction.commit();
    }

    @Override
    public void initListener() {

    }

    @Override
    public void configTitleBar(TitleBar titleBar) {
        // The base title bar setup is not called here; only the title text is set.
        titleBar.setTitle(context.getResources().getString(R.string.school_community));
    }

    @Override
    public String getPageName() {
        return null;
    }
}
