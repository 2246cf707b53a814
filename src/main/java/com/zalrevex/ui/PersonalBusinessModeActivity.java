package com.zalrevex.ui;

import com.zalrevex.base.BaseActivity;

/**
 * 我的-经营模式
 */
public class PersonalBusinessModeActivity extends BaseActivity{


}
