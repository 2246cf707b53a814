/*
 * Hosts a four-tab bottom bar whose radio buttons swap the home, classification, shopping-cart and
 * personal fragments in one container. onCreate reads an int "flag" extra, initLayout creates the
 * four fragments and checks the matching button, and getFragment adds the starting fragment and
 * records it in mFragment. Later tab changes go from onCheckedChanged to switchFragment, which
 * hides the current fragment and then adds or shows the chosen one, so each fragment instance is
 * created once and kept for the activity's life.
 */
package com.zalrevex.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.zalrevex.fragment.ClassificationFragment;
import com.zalrevex.fragment.HomeFragment;
import com.zalrevex.fragment.MyselfFragment;
import com.zalrevex.fragment.ShoppingCartFragment;

public class MainActivity extends FragmentActivity implements RadioGroup.OnCheckedChangeListener{

    RadioGroup mainGroup;
    RadioButton mainHomeBtn;
    RadioButton cartBtn;
    RadioButton classBtn;
    RadioButton myBtn;

    private Fragment fragment1;
    private Fragment fragment2;
    private Fragment fragment3;
    private Fragment fragment4;
    /**
     * The fragment now visible in the container; switchFragment hides it, so getFragment must set
     * it before any tab change.
     */
    private Fragment mFragment;
    /**
     * Chooses the starting tab: 1 opens the cart, 5 the classification tab, and anything else,
     * including the -1 default when the extra is absent, the home tab.
     */
    private int flag = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Saved fragments are not restored: the tab fragments are recreated below.
        super.onCreate(null);
        Intent intent = getIntent();
        if(intent != null){
            flag = intent.getIntExtra("flag",-1);
        }

        setContentView(R.layout.mainactivityui);
        // initLayout must run first because it creates fragment1 to fragment4, which are still
        // null before this call.
        initLayout();
        if(flag == 1){
            getFragment(fragment3);
        }else if(flag == 5){
            getFragment(fragment2);
        }else{
            getFragment(fragment1);
        }

    }

    private void getFragment(Fragment fragment){
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Added rather than replaced, because switchFragment later hides and shows the fragments
        // that stay in the container.
        fragmentManager.beginTransaction().add(R.id.mainfragmentcontainer,fragment).commit();
        mFragment = fragment;
    }

    private void initLayout() {
        mainGroup = (RadioGroup) findViewById(R.id.maingroup);
        mainHomeBtn = (RadioButton) findViewById(R.id.mainhomebtn);
        cartBtn = (RadioButton) findViewById(R.id.mainshoppingcartbtn);
        classBtn = (RadioButton) findViewById(R.id.mainclassificationbtn);
        myBtn = (RadioButton) findViewById(R.id.mainmyselfbtn);

        // The button is checked before the listener is attached below, so this selection does not
        // fire onCheckedChanged and load a second fragment.
        if(flag == 1){
            cartBtn.setChecked(true);
        }else if(flag == 5){
            classBtn.setChecked(true);
        }else{
            mainHomeBtn.setChecked(true);
        }

        mainGroup.setOnCheckedChangeListener(this);
        fragment1 = new HomeFragment();
        fragment2 = new ClassificationFragment();
        fragment3 = new ShoppingCartFragment();
        fragment4 = new MyselfFragment();
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId){
            case R.id.mainhomebtn:
                mainHomeBtn.setChecked(true);
                cartBtn.setChecked(false);
                classBtn.setChecked(false);
                myBtn.setChecked(false);

                switchFragment(fragment1);
                break;
            case R.id.mainclassificationbtn:
                mainHomeBtn.setChecked(false);
                classBtn.setChecked(true);
                cartBtn.setChecked(false);
                myBtn.setChecked(false);

                switchFragment(fragment2);
                break;
            case R.id.mainshoppingcartbtn:
                mainHomeBtn.setChecked(false);
                classBtn.setChecked(false);
                cartBtn.setChecked(true);
                myBtn.setChecked(false);

                switchFragment(fragment3);
                break;

            case R.id.mainmyselfbtn:

                mainHomeBtn.setChecked(false);
                classBtn.setChecked(false);
                cartBtn.setChecked(false);
                myBtn.setChecked(true);

                switchFragment(fragment4);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        if(keyCode == KeyEvent.KEYCODE_BACK){
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("确定要退出吗？").setCancelable(false).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    finish();
                }
            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                }
            });

            AlertDialog alert = builder.create();
            alert.show();
            // Returning true consumes the back press, so the activity closes only through the
            // dialog's positive button; setCancelable(false) keeps the dialog from being dismissed
            // other than by its two buttons.
            return true;
        }else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void switchFragment(Fragment fragment){
        // Selecting the tab already shown does nothing. Otherwise a fragment never added is added,
        // and one added earlier is shown again with its view kept; for example home, cart, home
        // adds the cart fragment once and then just shows home again.
        if (mFragment != fragment) {
            if(!fragment.isAdded()){
                getSupportFragmentManager().beginTransaction().hide(mFragment).add(R.id.mainfragmentcontainer,fragment).commit();
            }else{
                getSupportFragmentManager().beginTransaction().hide(mFragment).show(fragment).commit();
            }
            mFragment = fragment;
        }
    }
}
