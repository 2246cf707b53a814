/*
 * Offers two switches kept opposite to each other and returns which one is on to the calling
 * screen. The starting choice comes from the "priceCheckBtn" extra. Tapping the top-left icon
 * writes 1 or 2 back under the same key with result code 10016.
 */
package com.zalrevex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.zalrevex.base.BaseActivity;

public class MReleaseLookDealerPriceActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private Switch switchOne, swtichTwo;
    private int checkBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mreleaselooklimitui);
        initActionBar(this, R.mipmap.backicon, "谁能看此款产品的批发价", null, this);

        initLayout();
        Intent intent = getIntent();
        if (intent != null) {
            // -1 when the extra is missing, so neither switch is turned on until the user toggles
            // one.
            checkBtn = intent.getIntExtra("priceCheckBtn", -1);
            if (checkBtn == 1) {
                switchOne.setChecked(true);
            } else if (checkBtn == 2) {
                swtichTwo.setChecked(true);
            }
        } else {
            checkBtn = 1;
            switchOne.setChecked(true);
        }
    }

    private void initLayout() {
        switchOne = findViewById(R.id.mrllswitch1);
        swtichTwo = findViewById(R.id.mrllswitch2);
        // Listeners are attached before onCreate sets the initial state, so switching one on there
        // also turns the other off through onCheckedChanged.
        switchOne.setOnCheckedChangeListener(this);
        swtichTwo.setOnCheckedChangeListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topleftimg:
                // If neither switch is on, checkBtn keeps the value read in onCreate, for example
                // -1.
                if (switchOne.isChecked()) {
                    checkBtn = 1;
                } else if (swtichTwo.isChecked()) {
                    checkBtn = 2;
                }
                Intent intent = new Intent(MReleaseLookDealerPriceActivity.this, MReleaseProductActivity.class);
                intent.putExtra("priceCheckBtn", checkBtn);
                setResult(10016, intent);
                finish();
                break;
            default:
                break;
        }
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            // Turning one off turns the other on, so after a user change exactly one stays on. The
            // calls stop because setChecked does not notify when the state is unchanged.
            case R.id.mrllswitch1:
                if (isChecked) {
                    swtichTwo.setChecked(false);
                } else {
                    swtichTwo.setChecked(true);
                }
                break;
            case R.id.mrllswitch2:
                if (isChecked) {
                    switchOne.setChecked(false);
                } else {
                    switchOne.setChecked(true);
                }
                break;
            default:
                break;
        }

    }
}
