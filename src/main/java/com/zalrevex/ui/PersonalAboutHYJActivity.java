/*
 * Shows the about page. onCreate loads the layout, sets this activity as the action bar listener,
 * looks up the four views and then sends a GET to "/v1/homes/about/us". The custom parseJson reads
 * the string returned by JsonUtils.parseBase as a JSON object. It copies its image, tel, website
 * and introduction values into a string map stored in data.result. On a 200 response the listener
 * walks that map and fills the matching view for each key. The website row becomes clickable only
 * when a non-empty URL arrives, and a click opens ComanyWebActivity with that URL.
 */
package com.zalrevex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrevex.base.BaseActivity;
import com.zalrevex.base.BaseParse;
import com.zalrevex.base.IParams;
import com.zalrevex.utils.Iutil;
import com.zalrevex.utils.JsonUtils;
import com.zalrevex.utils.OkhttpUtil;
import com.zalrevex.utils.ToastUtil;
import com.zalrevex.utils.network.IHttpResListener;

import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 关于页面
 */
public class PersonalAboutHYJActivity extends BaseActivity implements View.OnClickListener {

    private ImageView aboutImg;
    private TextView aboutTelTxt;//电话
    private TextView aboutWebsiteTxt;//网址
    private TextView aboutinTroductionTxt;//简介
    /**
     * Set from the response's "website" value and read when the website row is clicked, so a click
     * always uses the latest value received.
     */
    private String webUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personalabouthyjui);
        // Passing this activity as the listener routes action bar clicks to onClick below, which
        // closes the page.
        initActionBar(this, R.mipmap.backicon, getResources().getString(R.string.aboutstr), null, this);
        // The views must be looked up before the request is sent, because the response callback
        // writes straight into these fields.
        initLayout();//初始化布局

        try {
            // The checked NoSuchAlgorithmException is only printed; when it occurs the views keep
            // their layout defaults.
            requestAbout();//请求关于信息
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化布局
     */
    private void initLayout() {
        aboutImg = (ImageView)findViewById(R.id.aboutimg);
        aboutTelTxt = (TextView)findViewById(R.id.aboutteltxt);
        aboutWebsiteTxt = (TextView)findViewById(R.id.aboutwebsitetxt);
        aboutinTroductionTxt = (TextView)findViewById(R.id.aboutintroductiontxt);

    }

    @Override
    public void onClick(View v) {
        // Every click that reaches this listener closes the page; the website row registers its
        // own listener, so its clicks never land here.
        finish();//关闭当前页面
    }

    /**
     * 请求关于信息
     */
    private void requestAbout() throws NoSuchAlgorithmException {

        // No parameters are added to this IParams before it is sent with the GET.
        IParams iParams = new IParams();

        OkhttpUtil.exexute("/v1/homes/about/us",
                iParams,
                new BaseParse(new IHttpResListener() {
                    @Override
                    public void onResult(BaseParse.IData result) {
                        if (result.response_code == 200){
                            // The cast matches the HashMap<String, String> that parseJson below
                            // stores; when the JSON step threw, no map was stored, and the null
                            // and size check skips all filling.
                            Map<String, String> map= (Map<String, String>) result.result;
                            if (map!=null && map.size()>0){
                                Set<String> set = map.keySet();
                                Iterator<String> iter = set.iterator();
                                // Each key is matched by equality and writes to its own view, so
                                // the unordered iteration of the HashMap does not change the
                                // outcome.
                                while (iter.hasNext()){
                                    String key = iter.next();
                                    if (key.equals("image")){
                                        Iutil.loadImgUrl(PersonalAboutHYJActivity.this,map.get(key),aboutImg);
                                    }

                                    if (key.equals("tel")){
                                        aboutTelTxt.setText(map.get(key));
                                    }
                                    if (key.equals("website")){
                                        webUrl = map.get(key);
                                        aboutWebsiteTxt.setText(map.get(key));
                                        // The click listener is attached only for a non-empty URL,
                                        // so a null or "" website leaves the row without a
                                        // handler.
                                        if (!TextUtils.isEmpty(webUrl)){
                                            findViewById(R.id.aboutwebsiterl).setOnClickListener(new View.OnClickListener() {
                                                public void onClick(View v) {
                                                    Intent intent = new Intent(PersonalAboutHYJActivity.this, ComanyWebActivity.class);
                                                    intent.putExtra("url", webUrl);
                                                    startActivity(intent);
                                                }
                                            });
                                        }
                                    }
                                    if (key.equals("introduction")){
                                        aboutinTroductionTxt.setText(map.get(key));
                                    }
                                }
                            }

                        }else if (result.response_code == 400){
                            // A toast appears only for a 400 response whose body code is 500;
                            // every other failure leaves the page unchanged without feedback.
                            if (result.code == 500 ){
                                ToastUtil.showToast(PersonalAboutHYJActivity.this, "服务器内部错误");
                            }
                        }
                    }
                }){
                    @Override
                    public IData parseJson(String rs, IData data) {
                        // The string returned by parseBase is trimmed before the emptiness test,
                        // so text that is only whitespace skips JSON parsing entirely.
                        String getStr = JsonUtils.parseBase(rs, data);
                        if (!TextUtils.isEmpty(getStr.trim())) {
                            try {
                                JSONObject jsonObject = new JSONObject(getStr);
                                // getString throws JSONException when a key is absent, so a
                                // response missing any one of the four fields stores no map and
                                // nothing is displayed.
                                String image = jsonObject.getString("image");
                                String tel = jsonObject.getString("tel");
                                String website = jsonObject.getString("website");
                                String introduction = jsonObject.getString("introduction");

                                Map<String, String> map = new HashMap<String, String>();
                                map.put("image", image);
                                map.put("tel", tel);
                                map.put("website", website);
                                map.put("introduction", introduction);
                                data.result = map;

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // The base class parseJson runs on the same data after the map has been
                        // stored, and its return value is what this override hands back.
                        return super.parseJson(rs, data);
                    }
                }, OkhttpUtil.HttpType.TYPE_GET);
    }
}
