/*
 * Lets the user fill in a purchase request (goods name, category, quantity, phone, deadline,
 * optional description, up to four photos) and publish it to the server. Text watchers enable the
 * publish button, and the category picker, photo picker and deadline dialog write their results
 * into fields and views. On publish, the inputs are checked, each chosen photo gets its own upload
 * token and is uploaded with the Qiniu UploadManager, and the returned domain-plus-key strings are
 * gathered. When the count of gathered keys reaches the count of chosen photos, a signed JSON
 * request posts the form. The outcome is reported to the host activity through CallBackValue.
 */
package com.zalrevex.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zalrevex.base.BaseFragment;
import com.zalrevex.base.BaseParse;
import com.zalrevex.base.IParams;
import com.zalrevex.bean.PhotoUpLoadInfo;
import com.zalrevex.cutomview.CustomFreightWayDialog;
import com.zalrevex.ui.ChangePictureActivity;
import com.zalrevex.ui.PersonalPublichPurichaseActivity;
import com.zalrevex.ui.R;
import com.zalrevex.ui.TypeActivity;
import com.zalrevex.utils.Iutil;
import com.zalrevex.utils.JsonUtils;
import com.zalrevex.utils.ObjectSwtichJson;
import com.zalrevex.utils.OkhttpUtil;
import com.zalrevex.utils.RequestParamsUtil;
import com.zalrevex.utils.StringUtil;
import com.zalrevex.utils.ToastUtil;
import com.zalrevex.utils.network.IHttpResListener;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener and as the TextWatcher for the name, quantity and phone fields,
 * so a single onClick and onTextChanged serve all of them.
 */
public class PersonalPublichFragment extends BaseFragment implements View.OnClickListener, TextWatcher {

    /**
     * Root view inflated in onCreateView; initLayout looks up every widget from it, so it must be
     * set before onActivityCreated runs.
     */
    private View view;
    private LinearLayout goodsNameLl;
    private EditText goodsNameEdit;
    private RelativeLayout typeRl;
    private TextView typeTxt;
    /**
     * Category id returned by TypeActivity under "id"; stays null until a category is picked, and
     * getMap sends String.valueOf of it.
     */
    private String getType;
    private LinearLayout buyNumLl;
    private String getInputNum;
    private EditText buyNumEdit;
    private LinearLayout phoneLl;
    private EditText phoneEdit;
    private String getPhone;
    private RelativeLayout deadlineRl;
    private TextView deadlineTxt;
    private LinearLayout descriptionLl;
    private EditText descriptionsEdit;
    private String getdescri;
    private LinearLayout photo1Ll, photo2Ll, photo3Ll, photo4Ll;
    private ImageView photo1Imag, photo2Imag, photo3Img, photo4Img;
    private Button publicBtn;
    private String getGoodsName;
    private int getBuyNum;
    /**
     * Deadline in days (10, 15 or 30) set by the deadline dialog; it stays 0 until a choice is
     * made.
     */
    private int getDeadline;
    private UploadManager uploadManager;
    /**
     * Domain-plus-key strings of the photos uploaded so far; recreated on each publish tap and
     * compared in size with pathList to decide when to publish.
     */
    private ArrayList<String> isUploadKeys;
    /**
     * Host activity cast in onAttach; receives true after a 200 publish response and false after a
     * 400.
     */
    CallBackValue callBackValue;


    public interface CallBackValue {
        void SendMessageValue(boolean result);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.personalpublichfragmentui, container, false);
        return view;
    }

    /**
     * initLayout must run before setOncik, because setOncik registers listeners on the widgets
     * that initLayout looks up.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initLayout();
        setOncik();
    }

    /**
     * The button starts disabled and half transparent; onTextChanged later turns it on once name,
     * quantity and phone all hold text.
     */
    private void initLayout() {

        goodsNameLl = (LinearLayout) view.findViewById(R.id.mypublicgoodsnamell);
        goodsNameEdit = (EditText) view.findViewById(R.id.mypublishinfogoodsnameedit);
        typeRl = (RelativeLayout) view.findViewById(R.id.mypublictyperl);
        typeTxt = (TextView) view.findViewById(R.id.mypublishinfogoodstypetxt);
        buyNumLl = (LinearLayout) view.findViewById(R.id.mypublicbuynumll);
        buyNumEdit = (EditText) view.findViewById(R.id.mypublishinfobuynumberedit);
        phoneLl = (LinearLayout) view.findViewById(R.id.mypublicphonell);
        phoneEdit = (EditText) view.findViewById(R.id.mypublishinfophonenumberedit);
        deadlineRl = (RelativeLayout) view.findViewById(R.id.mypublicdeadlinerl);
        deadlineTxt = (TextView) view.findViewById(R.id.mypublishinfotimetxt);
        descriptionLl = (LinearLayout) view.findViewById(R.id.mypublicdescll);
        descriptionsEdit = (EditText) view.findViewById(R.id.mypublicdescedit);
        photo1Ll = (LinearLayout) view.findViewById(R.id.perpublicphoto1ll);
        photo2Ll = (LinearLayout) view.findViewById(R.id.perpublicphoto2ll);
        photo3Ll = (LinearLayout) view.findViewById(R.id.perpublicphoto3ll);
        photo4Ll = (LinearLayout) view.findViewById(R.id.perpublicphoto4ll);
        photo1Imag = (ImageView) view.findViewById(R.id.perpublicphoto1img);
        photo2Imag = (ImageView) view.findViewById(R.id.perpublicphoto2img);
        photo3Img = (ImageView) view.findViewById(R.id.perpublicphoto3img);
        photo4Img = (ImageView) view.findViewById(R.id.perpublicphoto4img);
        publicBtn = (Button) view.findViewById(R.id.personalpublicbtn);

        goodsNameEdit.addTextChangedListener(this);
        buyNumEdit.addTextChangedListener(this);
        phoneEdit.addTextChangedListener(this);
        publicBtn.setEnabled(false);
        publicBtn.setAlpha(0.5f);

    }

    /**
     * Copies the trimmed text of the four edit fields into their string fields; the publish
     * handler, getMap and onTextChanged call it to read current input.
     */
    private void getWegitContent() {
        getGoodsName = goodsNameEdit.getText().toString().trim();
        getInputNum = buyNumEdit.getText().toString().trim();
        getPhone = phoneEdit.getText().toString().trim();
        getdescri = descriptionsEdit.getText().toString().trim();
    }

    private void setOncik() {
        typeRl.setOnClickListener(this);
        deadlineRl.setOnClickListener(this);
        photo1Ll.setOnClickListener(this);
        photo2Ll.setOnClickListener(this);
        photo3Ll.setOnClickListener(this);
        photo4Ll.setOnClickListener(this);
        photo1Imag.setOnClickListener(this);
        photo2Imag.setOnClickListener(this);
        photo3Img.setOnClickListener(this);
        photo4Img.setOnClickListener(this);
        publicBtn.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // The photo placeholder layout and its image view for the same slot start the picker with
        // the same request code, so a new pick replaces that slot's photo.
        switch (v.getId()) {

            case R.id.mypublictyperl:
                Intent typeIntent = new Intent(getActivity(), TypeActivity.class);
                // 2017 is matched in onActivityResult, together with result code 1001, to read the
                // chosen category.
                startActivityForResult(typeIntent, 2017);
                break;

            case R.id.mypublicdeadlinerl:
                // The dialog hands back "label|n"; for example "X|2" sets getDeadline to 15 and
                // shows "X" in deadlineTxt.
                CustomFreightWayDialog freightWayDialog = new CustomFreightWayDialog(getActivity(), 2);
                freightWayDialog.setOnSettingListener(new CustomFreightWayDialog.TxtContentDialogListener() {
                    @Override
                    public void getResult(String content) {
                        if (!TextUtils.isEmpty(content)) {

                            // The regex "[|]" splits on a literal bar, since a bare "|" would be
                            // read as an empty alternation.
                            String getDay = content.split("[|]")[1];
                            // A value other than "1", "2" or "3" leaves getDeadline at its
                            // previous value while the label still changes.
                            switch (getDay) {
                                case "1":
                                    getDeadline = 10;
                                    break;
                                case "2":
                                    getDeadline = 15;
                                    break;
                                case "3":
                                    getDeadline = 30;
                                    break;

                            }
                            deadlineTxt.setText(content.split("[|]")[0]);
                            deadlineTxt.setTextColor(getResources().getColor(R.color.normalfontcolor));

                        } else {
                            deadlineTxt.setTextColor(getResources().getColor(R.color.edithintcolor));
                            deadlineTxt.setText("请选择采购期限");
                        }
                    }
                });

                break;
            case R.id.perpublicphoto1ll:
                // Request codes 2013 to 2016 stand for photo slots one to four; onActivityResult
                // and the handler use the same codes.
                ChangePictureActivity.launch(this, (PersonalPublichPurichaseActivity) getActivity(), 2013, new ArrayList<String>(), 1);
                break;
            case R.id.perpublicphoto1img:
                ChangePictureActivity.launch(this, (PersonalPublichPurichaseActivity) getActivity(), 2013, new ArrayList<String>(), 1);
                break;
            case R.id.perpublicphoto2ll:
                ChangePictureActivity.launch(this, (PersonalPublichPurichaseActivity) getActivity(), 2014, new ArrayList<String>(), 1);
                break;
            case R.id.perpublicphoto2img:
                ChangePictureActivity.launch(this, (PersonalPublichPurichaseActivity) getActivity(), 2014, new ArrayList<String>(), 1);
                break;
            case R.id.perpublicphoto3ll:
                ChangePictureActivity.launch(this, (PersonalPublichPurichaseActivity) getActivity(), 2015, new ArrayList<String>(), 1);
                break;
            case R.id.perpublicphoto3img:
                ChangePictureActivity.launch(this, (PersonalPublichPurichaseActivity) getActivity(), 2015, new ArrayList<String>(), 1);
                break;
            case R.id.perpublicphoto4ll:
                ChangePictureActivity.launch(this, (PersonalPublichPurichaseActivity) getActivity(), 2016, new ArrayList<String>(), 1);
                break;
            case R.id.perpublicphoto4img:
                ChangePictureActivity.launch(this, (PersonalPublichPurichaseActivity) getActivity(), 2016, new ArrayList<String>(), 1);
                break;
            // Reads the fields, rebuilds pathList, then checks name length, category, quantity,
            // phone, deadline and photo count in that order, stopping at the first failure with a
            // toast.
            case R.id.personalpublicbtn:
                getWegitContent();
                // The button is only enabled when the quantity field holds text, so parseInt sees
                // a non-empty string here.
                getBuyNum = Integer.parseInt(getInputNum);
                getPathList();
                // The name is already known to be non-empty because the button is enabled, so this
                // rejects a single-character name.
                if (!TextUtils.isEmpty(getGoodsName) && getGoodsName.length() < 2) {
                    ToastUtil.showToast(getActivity(), "亲，商品名称至少输入2个字符!");
                    return;
                }
                // The placeholder text doubles as the "nothing chosen" marker for the category and
                // deadline views.
                if (typeTxt.getText().toString().equals("请选择商品类目")) {
                    ToastUtil.showToast(getActivity(), "请选择商品类目!");
                    return;
                }
                if (getBuyNum == 0) {
                    ToastUtil.showToast(getActivity(), "购买数量必须大于0!");
                    return;

                }
                if (!StringUtil.checkPhone(getPhone)) {
                    ToastUtil.showToast(getActivity(), "请输入有效的电话号码!");

                    return;
                }
                if (deadlineTxt.getText().toString().equals("请选择采购期限")) {

                    ToastUtil.showToast(getActivity(), "请选择采购期限!");

                    return;
                }
                // pathList was rebuilt by getPathList above, so this counts the slots that
                // currently hold a photo.
                if (pathList.size() == 0) {
                    ToastUtil.showToast(getActivity(), "请至少添加一张图片");
                    return;
                }
                // A fresh list per tap keeps keys from an earlier attempt from counting toward the
                // pathList size test in the upload callback.
                isUploadKeys = new ArrayList<>();

                // Starts one independent upload per photo; publishing waits until every upload has
                // added its key.
                for (int i = 0; i < getPathList().size(); i++) {
                    requestUpload("png", pathList.get(i));
                }
                break;
        }
    }

    /**
     * Each slot list holds at most one path, because the handler clears it before adding; pathList
     * gathers them for uploading.
     */
    private ArrayList<String> pathList = new ArrayList<>();
    private ArrayList<String> onePathList = new ArrayList<>();
    private ArrayList<String> twoPathList = new ArrayList<>();
    private ArrayList<String> threePathList = new ArrayList<>();
    private ArrayList<String> fourPathList = new ArrayList<>();

    /**
     * Rebuilds pathList in slot order one to four, skipping empty slots; for example photos in
     * slots one and three give a list of two paths.
     */
    private ArrayList<String> getPathList() {
        pathList.clear();
        if (onePathList.size() > 0) {
            pathList.add(onePathList.get(0));
        }
        if (twoPathList.size() > 0) {
            pathList.add(twoPathList.get(0));
        }
        if (threePathList.size() > 0) {
            pathList.add(threePathList.get(0));
        }
        if (fourPathList.size() > 0) {
            pathList.add(fourPathList.get(0));
        }

        return pathList;
    }

    /**
     * Receives picker results whose what equals the slot's request code and whose obj is the file
     * path; an empty path leaves the slot unchanged.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case 2013:
                    String onephotoPath = (String) msg.obj;
                    if (!TextUtils.isEmpty(onephotoPath)) {
                        // Shows the picked image and hides the placeholder layout, so a later tap
                        // lands on the image view, which opens the same picker slot.
                        photo1Imag.setVisibility(View.VISIBLE);
                        photo1Ll.setVisibility(View.GONE);
                        Iutil.loadImgFile(getActivity(), onephotoPath, photo1Imag);
                        onePathList.clear();
                        onePathList.add(onephotoPath);
                    }
                    break;
                case 2014:
                    String twophotoPath = (String) msg.obj;
                    if (!TextUtils.isEmpty(twophotoPath)) {
                        photo2Imag.setVisibility(View.VISIBLE);
                        photo2Ll.setVisibility(View.GONE);
                        Iutil.loadImgFile(getActivity(), twophotoPath, photo2Imag);
                        twoPathList.clear();
                        twoPathList.add(twophotoPath);
                    }
                    break;
                case 2015:
                    String threephotoPath = (String) msg.obj;
                    if (!TextUtils.isEmpty(threephotoPath)) {
                        photo3Img.setVisibility(View.VISIBLE);
                        photo3Ll.setVisibility(View.GONE);
                        Iutil.loadImgFile(getActivity(), threephotoPath, photo3Img);
                        threePathList.clear();
                        threePathList.add(threephotoPath);
                    }
                    break;
                case 2016:
                    String fourPhotoPath = (String) msg.obj;
                    if (!TextUtils.isEmpty(fourPhotoPath)) {

                        photo4Img.setVisibility(View.VISIBLE);
                        photo4Ll.setVisibility(View.GONE);
                        Iutil.loadImgFile(getActivity(), fourPhotoPath, photo4Img);
                        fourPathList.clear();
                        fourPathList.add(fourPhotoPath);
                    }
                    break;
            }
        }
    };

    /**
     * Reads the fields and pathList again, so the map reflects the form at publish time; "images"
     * holds the list of uploaded keys, not local paths.
     */
    private Map<Object, Object> getMap() {
        getWegitContent();
        getPathList();

        Map<Object, Object> map = new HashMap<>();
        map.put("goods_name", getGoodsName);
        map.put("goods_class_id", String.valueOf(getType));
        map.put("buy_num", String.valueOf(getBuyNum));
        map.put("phone", getPhone);
        map.put("deadline", String.valueOf(getDeadline));
        // The description is optional and only sent when non-empty.
        if (!TextUtils.isEmpty(getdescri)) {
            map.put("descriptions", getdescri);
        }

        map.put("images", isUploadKeys);
        map.put("token", frgmentsp.getString("token", ""));

        return map;
    }

    /**
     * Builds its own map through getMap and signs it for the procurement path, so the signature
     * covers every field except "singe".
     */
    private String getSingeStr() {
        RequestParamsUtil requestParamsUtil = new RequestParamsUtil(getActivity());
        String getSinge = requestParamsUtil.getSingeMap("/v1/users/procurements", getMap());
        return getSinge;
    }

    /**
     * Calls getMap twice, once here and once inside getSingeStr; the returned map gets the
     * signature added under "singe" before it is turned into JSON.
     */
    private String getRequestJson() {
        Map<Object, Object> map = getMap();
        map.put("singe", getSingeStr());

        return ObjectSwtichJson.mapToJson(map);
    }


    /**
     * First asks the server for an upload token, key and domain for one image, then uploads the
     * local file at path under that key.
     */
    private void requestUpload(String suffix, final String path) {
        String url = "/v1/users/images/uptoken/procurement";
        RequestParamsUtil requestParamsUtil = new RequestParamsUtil(getActivity());
        IParams iParams = requestParamsUtil.userPhotoUploadIParams(url, suffix);
        // Each call shows the dialog; it is dismissed on a failed token request, a failed upload,
        // or when the publish response arrives.
        mShowDialog();
        OkhttpUtil.exexute(url, iParams, new BaseParse(new IHttpResListener() {

            @Override
            public void onResult(BaseParse.IData result) {
                // A non-200 response skips the upload; only 400 also shows the server code and
                // message.
                if (result.response_code == 200) {
                    PhotoUpLoadInfo loadInfo = (PhotoUpLoadInfo) result.result;
                    final String getToken = loadInfo.getToken();
                    final String getKey = loadInfo.getKey();
                    final String getDoMain = loadInfo.getDomain();
                    Configuration config = new Configuration.Builder()
                            .recorder(null, null)
                            .build();
                    uploadManager = new UploadManager();
                    // The final null passes no upload options to put.
                    uploadManager.put(path, getKey, getToken,
                            new UpCompletionHandler() {
                                @Override
                                public void complete(String key, ResponseInfo info, JSONObject res) {

                                    if (info.statusCode == 200) {
                                        try {
                                            String getKey = res.getString("key");

                                            // Keys are added as each upload finishes, so their
                                            // order in the list can differ from the slot order.
                                            isUploadKeys.add(getDoMain + getKey);

                                            // Publish once every selected image has been uploaded
                                            if (pathList.size() == isUploadKeys.size()) {
                                                try {
                                                    requestReleaseInfo();
                                                } catch (NoSuchAlgorithmException e) {
                                                    e.printStackTrace();
                                                }

                                            }

                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        // A failed upload dismisses the dialog, and since its key
                                        // is never added, the size test for publishing is never
                                        // met for this attempt.
                                        mDismissDialog();
                                        if (getActivity() != null) { // the screen may be left by now
                                            Toast.makeText(getActivity(), "上传失败", Toast.LENGTH_SHORT).show();
                                        }

                                    }

                                }
                            }, null);

                } else {
                    mDismissDialog();
                    // The screen may be left by now.
                    if (result.response_code == 400 && getActivity() != null) {
                        ToastUtil.showToast(getActivity(), "错误码:" + result.code + "错误信息" + result.errormsg);
                    }
                }

            }
        }) {
            @Override
            public BaseParse.IData parseJson(String rs, BaseParse.IData data) {
                // Turns the response data into a PhotoUpLoadInfo with Gson and stores it in
                // data.result, which onResult casts back before reading the token, key and domain.
                String getStr = JsonUtils.parseBase(rs, data);
                Gson gson = new Gson();
                PhotoUpLoadInfo loadInfo = new PhotoUpLoadInfo();
                loadInfo = gson.fromJson(getStr, PhotoUpLoadInfo.class);
                data.result = loadInfo;
                return super.parseJson(rs, data);
            }
        }, OkhttpUtil.HttpType.TYPE_GET);

    }

    /**
     * Posts the JSON from getRequestJson; it is only called after all uploads have succeeded, so
     * "images" is complete.
     */
    private void requestReleaseInfo() throws NoSuchAlgorithmException {

        OkhttpUtil.exexuteJSON("/v1/users/procurements", new BaseParse(new IHttpResListener() {
            @Override
            public void onResult(BaseParse.IData result) {
                mDismissDialog();
                if (getActivity() == null) return; // the screen was left before the answer came
                // A 200 reports success to the host activity and shows a toast.
                if (result.response_code == 200) {
                    callBackValue.SendMessageValue(true);
                    ToastUtil.showToast(getActivity(), "发布成功");
                } else if (result.response_code == 400) {
                    callBackValue.SendMessageValue(false);
                    if (result.code == 500) {
                        ToastUtil.showToast(getActivity(), "服务器内部错误");
                    }

                }
            }
        }) {
            @Override
            public BaseParse.IData parseJson(String rs, BaseParse.IData data) {
                // The publish response is kept as the raw string extracted by JsonUtils.parseBase.
                String getStr = JsonUtils.parseBase(rs, data);
                data.result = getStr;
                return super.parseJson(rs, data);
            }
        }, getRequestJson());

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK && requestCode == 2013) {
            Iutil.loading(handler, data, 2013);
        } else if (resultCode == Activity.RESULT_OK && requestCode == 2014) {
            Iutil.loading(handler, data, 2014);
        } else if (resultCode == Activity.RESULT_OK && requestCode == 2015) {
            Iutil.loading(handler, data, 2015);
        } else if (resultCode == Activity.RESULT_OK && requestCode == 2016) {
            Iutil.loading(handler, data, 2016);
        } else if (resultCode == 1001 & requestCode == 2017) {
            if (data != null) {
                getType = data.getStringExtra("id");
                typeTxt.setText(data.getStringExtra("name"));
                typeTxt.setTextColor(getResources().getColor(R.color.normalfontcolor));
            } else {
                typeTxt.setText("请选择商品类目");
                typeTxt.setTextColor(getResources().getColor(R.color.edithintcolor));
            }
        }


    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Re-reads all fields on each change and enables the button only when name, quantity and phone
     * are all non-empty; the description field has no watcher.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        getWegitContent();
        if (!TextUtils.isEmpty(getGoodsName) && !TextUtils.isEmpty(getInputNum) && !TextUtils.isEmpty(getPhone)) {
            publicBtn.setEnabled(true);
            publicBtn.setAlpha(1f);
        } else {
            publicBtn.setEnabled(false);
            publicBtn.setAlpha(0.5f);
        }

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * The host activity must implement CallBackValue, otherwise this cast throws
     * ClassCastException when the fragment attaches.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        callBackValue = (CallBackValue) getActivity();
    }
}
