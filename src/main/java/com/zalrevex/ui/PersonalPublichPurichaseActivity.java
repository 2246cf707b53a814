/*
 * Shows the user's purchase requests in two tabs, a PersonalPublichFragment and a
 * PersonalHasPublichFragment, and closes when the first fragment reports through its CallBackValue
 * interface.
 */
package com.zalrevex.ui;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.zalrevex.adapter.ViewPagerFragmentAdapter;
import com.zalrevex.base.BaseActivity;
import com.zalrevex.fragment.PersonalHasPublichFragment;
import com.zalrevex.fragment.PersonalPublichFragment;

import java.util.ArrayList;
import java.util.List;

public class PersonalPublichPurichaseActivity extends BaseActivity implements View.OnClickListener, PersonalPublichFragment.CallBackValue {

    private TabLayout publicTab;
    private ViewPager publicVp;
    private List<Fragment> publicFragmetList;
    private ViewPagerFragmentAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personalpublichpurichaseactivityui);
        initActionBar(this, R.mipmap.backicon, PersonalPublichPurichaseActivity.this.getResources().getString(R.string.purchasingstr), null, this);
        initData();
    }

    private void initData() {
        publicTab = (TabLayout) this.findViewById(R.id.publictab);
        publicVp = (ViewPager) this.findViewById(R.id.publicvp);
        // List order sets tab order: index 0 is the PersonalPublichFragment and index 1 the
        // PersonalHasPublichFragment.
        publicFragmetList = new ArrayList<Fragment>();
        publicFragmetList.add(new PersonalPublichFragment());
        publicFragmetList.add(new PersonalHasPublichFragment());
        // The tab titles come from ViewPagerFragmentAdapter's page titles; this activity passes
        // only the fragments and its own name.
        adapter = new ViewPagerFragmentAdapter(getSupportFragmentManager(),
                publicFragmetList, "PersonalPublichPurichaseActivity");
        publicVp.setAdapter(adapter);
        publicTab.setupWithViewPager(publicVp);
    }

    @Override
    public void onClick(View v) {
        // Any view that reports to this listener closes the screen, because the view id is not
        // checked.
        finish();
    }

    @Override
    public void SendMessageValue(boolean isClose) {
        if (isClose) {
            finish();
        }
    }
}
