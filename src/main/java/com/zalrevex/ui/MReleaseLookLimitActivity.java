/*
 * Shows two switches kept opposite to each other to choose who may see the product, and returns
 * the choice to the caller. The starting state comes from the "checkBtn" extra. The top-left icon
 * sends 1 or 2 back under that key with result code 10015.
 */
package com.zalrevex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.zalrevex.base.BaseActivity;

public class MReleaseLookLimitActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private Switch switchOne,swtichTwo;
    private int checkBtn;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mreleaselooklimitui);
        initActionBar(this, R.mipmap.backicon, "谁能看此款产品", null, this);

        initLayout();
        Intent intent=getIntent();
        if (intent!=null){
            // A missing extra yields -1, which checks neither switch.
            checkBtn=intent.getIntExtra("checkBtn",-1);
            if (checkBtn==1){
                switchOne.setChecked(true);
            }else if (checkBtn==2){
                swtichTwo.setChecked(true);
            }
        }else {
            checkBtn=1;
            switchOne.setChecked(true);
        }
    }

    private void initLayout() {
        switchOne=findViewById(R.id.mrllswitch1);
        swtichTwo=findViewById(R.id.mrllswitch2);
        // Attaching listeners first means the initial setChecked in onCreate also clears the other
        // switch.
        switchOne.setOnCheckedChangeListener(this);
        swtichTwo.setOnCheckedChangeListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topleftimg:
                // The first switch wins if both were somehow on; if neither is on, the value from
                // onCreate (possibly -1) is returned.
                if (switchOne.isChecked()){
                    checkBtn=1;
                }else if (swtichTwo.isChecked()){
                    checkBtn=2;
                }
                Intent intent = new Intent(MReleaseLookLimitActivity.this, MReleaseProductActivity.class);
                intent.putExtra("checkBtn",checkBtn);
                setResult(10015, intent);
                finish();
                break;
            default:
                break;
        }
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            // Each switch mirrors the other inversely. Example: turning the first one off turns
            // the second on, whose callback then sets the first to false again; that causes no
            // further callback because the state does not change.
            case R.id.mrllswitch1:
                if (isChecked){
                    swtichTwo.setChecked(false);
                }else {
                    swtichTwo.setChecked(true);
                }
                break;
            case R.id.mrllswitch2:
                if (isChecked){
                    switchOne.setChecked(false);
                }else {
                    switchOne.setChecked(true);
                }
                break;
            default:
                break;
        }

    }
}
