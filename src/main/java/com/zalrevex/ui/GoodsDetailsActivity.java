/*
 * Shows one product's detail screen: the goods id from the launching intent is fetched, and the
 * reply fills the store header, image banner, prices, sales count, favourite state, an HTML
 * description page and a specification page. onCreate reads the extras, binds the views through
 * initLayout and only then calls requestGoodsDetail, whose callback fills the views and seeds the
 * selection fields (deSpecId, specIds, checkSize, checkColor, setNum) from the spec matching the
 * default id. The specification-choice dialog callback overwrites that selection, and the
 * add-to-cart and buy-now handlers read it back. Favourite taps branch on isFavorite, which
 * initData and the two favourite requests keep updated. Tab taps and pager swipes both route
 * through checkOne/checkTwo, so the radio styling follows the visible page.
 */
package com.zalrevex.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zalrevex.adapter.BannerAdapter;
import com.zalrevex.adapter.ViewPagerAdapter;
import com.zalrevex.base.BaseActivity;
import com.zalrevex.base.BaseParse;
import com.zalrevex.base.IParams;
import com.zalrevex.bean.BannerInfo;
import com.zalrevex.bean.GoodsDetailsInfo;
import com.zalrevex.bean.GoodsDetailsSpecListInfo;
import com.zalrevex.cutomview.CustomViewPager;
import com.zalrevex.cutomview.DealerApplyDialog;
import com.zalrevex.cutomview.GoodsNormsChooseDialog;
import com.zalrevex.utils.DialogUtil;
import com.zalrevex.utils.Iutil;
import com.zalrevex.utils.JsonUtils;
import com.zalrevex.utils.ObjectSwtichJson;
import com.zalrevex.utils.OkhttpUtil;
import com.zalrevex.utils.RequestParamsUtil;
import com.zalrevex.utils.StringUtil;
import com.zalrevex.utils.ToastUtil;
import com.zalrevex.utils.network.IHttpResListener;

import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 * 商品详情Activity
 * */
public class GoodsDetailsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Filled once from the detail response; initData reads only its first element, and it stays
     * empty if the response had no usable payload.
     */
    private List<GoodsDetailsInfo> goodsDetailsInfoList = new ArrayList<>();
    private Button tradePriceBtn;
    private TextView tradePriceTxt, retailPriceTxt, favoriteTxt, goodsNameTxt, goodsSellNumTxt, storeNameTxt, normalTxt, addCartTxt, storeTxt;
    private TextView brandTxt, modelTxt, volumeTxt, texturematerialTxt, styleTxt, nromalTxt, placeTxt, storeIsCertifiedTxt;
    private LinearLayout modelLl, volumeLl, texturematerialLl, styleLl, nromalLl, placeLl, brandLl, bannerPoint;
    private ViewPager bottomVp;
    private View view1, view2;
    private RadioButton graphicDetailsBtn, parameterNoramlBtn;
    private List<View> viewList;
    private WebView gdWebview;
    private ViewPagerAdapter adapter;
    /**
     * setNum is the quantity for the chosen spec: 1 once the default spec is matched, 0 when the
     * dialog clears both attributes, otherwise whatever the dialog returns; it is sent as the part
     * after "|" in cart and order entries.
     */
    private int flag, setNum;
    private String goodsId;
    /**
     * Decides whether a favourite tap stores or cancels; it stays false until the detail response
     * reports collected as 1 or a favourite request succeeds.
     */
    private boolean isFavorite = false;
    private ImageView storeLoginImg;
    private RelativeLayout storeRl;
    /**
     * deSpecId is the default spec id from the response and specIds the currently chosen spec id,
     * which starts equal to it; checkSize and checkColor hold the chosen attributes, and an empty
     * one blocks both add-to-cart and buy-now.
     */
    private String deSpecId, deSize, deColor, specIds, shopId, checkSize, checkColor;
    /**
     * Holds a single "specIds|setNum" entry, rebuilt by getChooseNorms each time the cart body is
     * assembled.
     */
    private List<String> chooseNormList = new ArrayList<>();
    ArrayList<String> specIdList = new ArrayList<>();
    private int isDealer;
    private CustomViewPager bannerVp;
    /**
     * Starts empty and is set from the shop info; the trade-price button offers the dealer dialog
     * only once both this and shopId are non-empty.
     */
    private String storeName = "";
    /**
     * Used as the counter of the spec scan in the detail callback, so the dealer callback there
     * cannot read it later and relies on a captured copy instead.
     */
    int i = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The "flag" and "goodsId" keys match the extras written by lunch; flag falls back to -1
        // when absent.
        Intent intent = getIntent();
        if (intent != null) {
            flag = intent.getIntExtra("flag", -1);
            goodsId = intent.getStringExtra("goodsId");
        }
        // Must precede initLayout, because every findViewById there needs this layout already
        // inflated.
        setContentView(R.layout.goodsdetailsui);
        initActionBar(this, R.mipmap.backicon, "商品详情", null, this);
        initLayout();
        // Listeners are attached only after initLayout, since that is where these two buttons are
        // first assigned.
        graphicDetailsBtn.setOnClickListener(this);
        parameterNoramlBtn.setOnClickListener(this);
        // Issued last so that every view the response callback writes to is already bound.
        requestGoodsDetail(goodsId);
    }

    /**
     * Replaced by the response's specification list; both the detail callback and the dialog
     * callback search it by spec id, so before the response arrives those searches find nothing.
     */
    private List<GoodsDetailsSpecListInfo> spcList = new ArrayList<>();

    /**
     * 初始化布局
     */
    private void initLayout() {
        // Looks up the header, price and action views in the activity layout, then builds the
        // two-page bottom pager.
        tradePriceBtn = (Button) findViewById(R.id.gdtradepricebtn);
        tradePriceTxt = (TextView) findViewById(R.id.gdtradeprice1txt);
        retailPriceTxt = (TextView) findViewById(R.id.gdretailprice1txt);
        favoriteTxt = (TextView) findViewById(R.id.gdfavoritetxt);
        goodsNameTxt = (TextView) findViewById(R.id.gdgoodsnametxt);
        goodsSellNumTxt = (TextView) findViewById(R.id.gdsellnumbertxt);
        storeLoginImg = (ImageView) findViewById(R.id.gdstorelogimg);
        storeNameTxt = (TextView) findViewById(R.id.gdstorenametxt);
        storeRl = (RelativeLayout) findViewById(R.id.gdstorerl);
        normalTxt = (TextView) findViewById(R.id.gdnormaltxt);
        addCartTxt = (TextView) findViewById(R.id.gdaddcarttxt);
        storeTxt = (TextView) findViewById(R.id.gdstoretxt);
        bannerVp = (CustomViewPager) findViewById(R.id.bannervp);
        bannerPoint = (LinearLayout) findViewById(R.id.bannerpointll);
        addCartTxt.setOnClickListener(this);
        findViewById(R.id.gdbuyimmtxt).setOnClickListener(this);
        storeRl.setOnClickListener(this);
        storeIsCertifiedTxt = (TextView) findViewById(R.id.gdstorecertifiedtxt);
        bottomVp = (ViewPager) findViewById(R.id.gdbottomvp);
        graphicDetailsBtn = (RadioButton) findViewById(R.id.gdgraphicdetailsbtn);
        parameterNoramlBtn = (RadioButton) findViewById(R.id.gdparameternoramlbtn);
        findViewById(R.id.gdnormaschoosell).setOnClickListener(this);
        storeTxt.setOnClickListener(this);
        favoriteTxt.setOnClickListener(this);
        // The order of the adds fixes the page indices: 0 is the web description and 1 the
        // parameter rows, matching the setCurrentItem calls in onClick and onPageSelected.
        viewList = new ArrayList<>();
        view1 = LayoutInflater.from(this).inflate(R.layout.goodsdetabillwebviewui, null);
        view2 = LayoutInflater.from(this).inflate(R.layout.goodsdetailspcparamui, null);
        gdWebview = (WebView) view1.findViewById(R.id.gdwebview);
        // The parameter rows live inside the inflated view2, not the activity layout, so they are
        // looked up through that view.
        sqeparamView(view2);
        viewList.add(view1);
        viewList.add(view2);
        adapter = new ViewPagerAdapter(viewList);
        bottomVp.setAdapter(adapter);
        bottomVp.setCurrentItem(0);
        // Puts the tabs into the first-page state to match setCurrentItem(0); nothing needs
        // clearing on the second button because it has no drawable yet.
        graphicDetailsBtn.setChecked(true);
        parameterNoramlBtn.setChecked(false);
        final Drawable drawable = getResources().getDrawable(R.mipmap.tabline);
        // setCompoundDrawables draws a drawable only at its existing bounds, so bounds are set
        // first from the drawable's minimum width and height.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        graphicDetailsBtn.setCompoundDrawables(null, null, null, drawable);
        graphicDetailsBtn.setTextColor(getResources().getColor(R.color.checkedfontcolor));
        parameterNoramlBtn.setTextColor(getResources().getColor(R.color.normalfontcolor));
        bottomVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Handles swipes, the path that bypasses the tab buttons; only positions 0 and 1
                // occur because the adapter holds two views.
                switch (position) {
                    case 0:
                        checkOne();
                        bottomVp.setCurrentItem(0);
                        break;
                    case 1:
                        checkTwo();
                        bottomVp.setCurrentItem(1);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 掺入规格参数布局
     *
     * @param view
     */
    private void sqeparamView(View view) {
        // Binds each parameter row container with its value text, so the detail callback can hide
        // a whole row when its value is missing.
        brandLl = (LinearLayout) view.findViewById(R.id.gsspbrandll);
        brandTxt = (TextView) view.findViewById(R.id.gsspbrandtxt);
        modelLl = (LinearLayout) view.findViewById(R.id.gsspmodelll);
        modelTxt = (TextView) view.findViewById(R.id.gsspmodeltxt);
        volumeLl = (LinearLayout) view.findViewById(R.id.gsspvolumell);
        volumeTxt = (TextView) view.findViewById(R.id.gsspvolumetxt);
        texturematerialLl = (LinearLayout) view.findViewById(R.id.gssptexturematerialll);
        texturematerialTxt = (TextView) view.findViewById(R.id.gssptexturematerialtxt);
        styleLl = (LinearLayout) view.findViewById(R.id.gsspstylell);
        styleTxt = (TextView) view.findViewById(R.id.gsspstyletxt);
        nromalLl = (LinearLayout) view.findViewById(R.id.gsspnromalll);
        nromalTxt = (TextView) view.findViewById(R.id.gsspnromaltxt);
        placeLl = (LinearLayout) view.findViewById(R.id.gsspplacell);
        placeTxt = (TextView) view.findViewById(R.id.gsspplacetxt);
    }

    /**
     * 广告轮播条初始化
     *
     * @param bannerList
     */
    private void initBanner(List<BannerInfo> bannerList) {
        // Wraps the list for circular paging by adding the last image in front and the first at
        // the end: [A, B, C] becomes [C, A, B, C, A]; item 1 then shows A, and initStart receives
        // 3, the real count, i.e. the new size minus the two added copies. The caller's list is
        // modified in place.
        if (bannerList != null && bannerList.size() > 0) {
            BannerInfo firBann = bannerList.get(0);
            BannerInfo lastBann = bannerList.get(bannerList.size() - 1);
            bannerList.add(0, lastBann);
            bannerList.add(firBann);
            BannerAdapter adapter = new BannerAdapter(bannerList, this, bannerVp, 2);
            bannerVp.setAdapter(adapter);
            bannerVp.relase();
            bannerVp.setCurrentItem(1);
            bannerVp.initStart(this, bannerPoint, bannerList.size() - 2);
        }
    }

    /**
     * 选择第一个button
     */
    private void checkOne() {
        // Styles the first tab as selected by swapping checked state, text colours and the
        // underline drawable; checkTwo does the mirror image.
        graphicDetailsBtn.setChecked(true);
        parameterNoramlBtn.setChecked(false);
        graphicDetailsBtn.setTextColor(getResources().getColor(R.color.checkedfontcolor));
        parameterNoramlBtn.setTextColor(getResources().getColor(R.color.normalfontcolor));
        Drawable drawable = getResources().getDrawable(R.mipmap.tabline);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        graphicDetailsBtn.setCompoundDrawables(null, null, null, drawable);
        parameterNoramlBtn.setCompoundDrawables(null, null, null, null);
    }

    /**
     * 选择第二个选择Button
     */
    private void checkTwo() {
        graphicDetailsBtn.setChecked(false);
        parameterNoramlBtn.setChecked(true);
        graphicDetailsBtn.setTextColor(getResources().getColor(R.color.normalfontcolor));
        parameterNoramlBtn.setTextColor(getResources().getColor(R.color.checkedfontcolor));
        Drawable drawable = getResources().getDrawable(R.mipmap.tabline);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        parameterNoramlBtn.setCompoundDrawables(null, null, null, drawable);
        graphicDetailsBtn.setCompoundDrawables(null, null, null, null);
        // Padding 10 is set only here; checkOne does not reset it.
        parameterNoramlBtn.setCompoundDrawablePadding(10);
    }

    /**
     * 数据的初始化
     */
    private void initData() {
        // Does nothing when the response produced no record; collected 1 shows the filled
        // favourite icon and sets isFavorite, 0 shows the empty icon and clears it, and any other
        // value leaves both untouched.
        if (goodsDetailsInfoList.size() > 0) {
            GoodsDetailsInfo goodsDetails = goodsDetailsInfoList.get(0);
            goodsNameTxt.setText(goodsDetails.getName());
            goodsSellNumTxt.setText(goodsDetails.getTotal_sale_num() + "");
            if (goodsDetails.getCollected() == 1) {
                Drawable drawable = getResources().getDrawable(R.mipmap.goodsitemmycollectionicon);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                favoriteTxt.setCompoundDrawables(null, drawable, null, null);
                isFavorite = true;
            } else if (goodsDetails.getCollected() == 0) {
                Drawable drawable = getResources().getDrawable(R.mipmap.gdcollection);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                favoriteTxt.setCompoundDrawables(null, drawable, null, null);
                isFavorite = false;
            }
        }
    }

    /**
     * 页面跳转
     *
     * @param activity
     * @param flag
     * @param goodsId
     */
    public static void lunch(Activity activity, int flag, String goodsId) {
        // Writes the two extras under the same keys that onCreate reads back.
        Intent intent = new Intent(activity, GoodsDetailsActivity.class);
        intent.putExtra("flag", flag);
        intent.putExtra("goodsId", goodsId);
        activity.startActivity(intent);
    }

    /**
     * 获取商品详情
     *
     * @param goodsId
     */
    private void requestGoodsDetail(String goodsId) {
        IParams iParams = new IParams();
        // The goods id is appended as a path segment; the request carries an empty parameter set.
        String url = "/v1/homes/goods/" + goodsId;
        // The progress dialog is dismissed at the start of the callback, before the response code
        // is checked, so it closes on any code.
        mShowDialog();
        OkhttpUtil.exexute(url, iParams, new BaseParse(new IHttpResListener() {
            @Override
            public void onResult(BaseParse.IData data) {
                mDismissDialog();
                if (data.response_code == 200) {
                    // The cast holds because the parseJson override below stores a List of
                    // GoodsDetailsInfo in result.
                    List<GoodsDetailsInfo> goodsDetailsList = (List<GoodsDetailsInfo>) data.result;
                    if (goodsDetailsList != null && goodsDetailsList.size() > 0) {
                        // Store logo, name, id and certification come from the first record's shop
                        // block; without a shop block shopId stays null and storeName empty.
                        GoodsDetailsInfo.Shope shopInfo = goodsDetailsList.get(0).getShop();
                        if (shopInfo != null) {
                            Iutil.loadImgUrl(GoodsDetailsActivity.this, shopInfo.getImage(), storeLoginImg);
                            storeName = shopInfo.getShop_name();
                            storeNameTxt.setText(storeName);
                            shopId = shopInfo.getId();
                            // is_certified 0 shows the uncertified label and 1 the certified one;
                            // any other value leaves the text as laid out.
                            if (shopInfo.getIs_certified() == 0) {
                                storeIsCertifiedTxt.setText("未认证供应商");
                            } else if (shopInfo.getIs_certified() == 1) {
                                storeIsCertifiedTxt.setText("认证供应商");
                            }
                        }
                        // Each image URL becomes one BannerInfo, so the banner shows the goods
                        // images in response order.
                        List<String> bannString = goodsDetailsList.get(0).getImages();
                        List<BannerInfo> bannerList = new ArrayList<>();
                        for (int i = 0; i < bannString.size(); i++) {
                            BannerInfo bannerInfo = new BannerInfo();
                            bannerInfo.setBanner_image(bannString.get(i));
                            bannerList.add(bannerInfo);
                        }
                        initBanner(bannerList);
                        goodsDetailsInfoList.addAll(goodsDetailsList);
                        initData();
                        String html = goodsDetailsList.get(0).getBody();
                        // The description HTML is loaded with scripts disabled and a null base
                        // URL, so it is rendered as inline data.
                        gdWebview.getSettings().setJavaScriptEnabled(false);
                        gdWebview.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
                        // The default spec id drives the scan below and becomes the initial
                        // specIds.
                        deSpecId = goodsDetailsList.get(0).getSelect_spc_id();
                        String getBrand = goodsDetailsList.get(0).getBrand();
                        // Each parameter row is shown with its value only when that value is
                        // non-empty and hidden otherwise, so missing attributes leave no blank
                        // rows.
                        if (!TextUtils.isEmpty(getBrand)) {
                            brandLl.setVisibility(View.VISIBLE);
                            brandTxt.setText(getBrand);
                        } else {
                            brandLl.setVisibility(View.GONE);
                        }
                        String getCode = goodsDetailsList.get(0).getCode();
                        if (!TextUtils.isEmpty(getCode)) {
                            modelLl.setVisibility(View.VISIBLE);
                            modelTxt.setText(getCode);
                        } else {
                            modelLl.setVisibility(View.GONE);
                        }
                        // The volume row is hidden unconditionally; nothing in the response fills
                        // it.
                        volumeLl.setVisibility(View.GONE);
                        String getGoodsmaterial = goodsDetailsList.get(0).getGoods_material();
                        if (!TextUtils.isEmpty(getGoodsmaterial)) {
                            texturematerialLl.setVisibility(View.VISIBLE);
                            texturematerialTxt.setText(getGoodsmaterial);
                        } else {
                            texturematerialLl.setVisibility(View.GONE);
                        }
                        String getStyle = goodsDetailsList.get(0).getStyle();
                        if (!TextUtils.isEmpty(getStyle)) {
                            styleLl.setVisibility(View.VISIBLE);
                            styleTxt.setText(getStyle);
                        } else {
                            styleLl.setVisibility(View.GONE);
                        }
                        // The size row shows the whole size list joined by StringUtil.listToString
                        // and is hidden when the list is null or empty.
                        List<String> sizeList = goodsDetailsList.get(0).getSize_list();
                        if (sizeList != null && sizeList.size() > 0) {
                            nromalLl.setVisibility(View.VISIBLE);
                            nromalTxt.setText(StringUtil.listToString(sizeList));
                        } else {
                            nromalLl.setVisibility(View.GONE);
                        }
                        String getPlace = goodsDetailsList.get(0).getGoods_origin();
                        if (!TextUtils.isEmpty(getPlace)) {
                            placeLl.setVisibility(View.VISIBLE);
                            placeTxt.setText(getPlace);
                        } else {
                            placeLl.setVisibility(View.GONE);
                        }
                        isDealer = goodsDetailsList.get(0).getIs_dealer();

                        spcList = goodsDetailsList.get(0).getSpecification_list();
                        specIds = deSpecId;
                        // Finds the spec whose id equals the default id and copies its prices,
                        // sales count and attributes into the header and the selection fields.
                        for (i = 0; i < spcList.size(); i++) {
                            if (deSpecId.equals(spcList.get(i).getId())) {
                                // A positive wholesale price is shown directly; a zero price hides
                                // it behind the button; a negative one matches neither branch and
                                // leaves visibility unchanged.
                                if (spcList.get(i).getPrice() > 0 || spcList.get(i).getPrice() > 0.00) {
                                    findViewById(R.id.gdtradepricell).setVisibility(View.VISIBLE);
                                    tradePriceTxt.setText(String.valueOf(spcList.get(i).getPrice()));
                                    tradePriceBtn.setVisibility(View.GONE);
                                } else if (spcList.get(i).getPrice() == 0|| spcList.get(i).getPrice()==0.00){
                                    findViewById(R.id.gdtradepricell).setVisibility(View.GONE);
                                    tradePriceBtn.setVisibility(View.VISIBLE);
                                    // 回调晚于循环执行，需记住当前规格的位置
                                    final int specIndex = i;
                                    tradePriceBtn.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // The dealer flow runs only for a logged-in user and
                                            // only once the shop name and id have arrived in this
                                            // same response.
                                            if (DialogUtil.checkUserIsLogin(GoodsDetailsActivity.this)) {
                                                if (!TextUtils.isEmpty(storeName) && !TextUtils.isEmpty(shopId)) {
                                                    DialogUtil.getConfirmDialog3(GoodsDetailsActivity.this, new DialogUtil.IDialogClickLister() {
                                                        @Override
                                                        public void itemClick(int index) {
                                                            // Only index 1, the confirm choice, opens the dealer
                                                            // application; any other index closes without
                                                            // action.
                                                            if (index == 1) {
                                                                DealerApplyDialog applyDialog = new DealerApplyDialog(GoodsDetailsActivity.this, storeName, shopId);
                                                                applyDialog.setOnSettingListener(new DealerApplyDialog.DialogListener() {
                                                                    @Override
                                                                    public void isDealer(boolean isChecked, int code) {
                                                                        // The dialog reports code 207 with isChecked true to
                                                                        // reveal the price of the captured spec, and 208
                                                                        // with isChecked false to keep it hidden.
                                                                        if (isChecked && code == 207) {
                                                                            findViewById(R.id.gdtradepricell).setVisibility(View.VISIBLE);
                                                                            tradePriceTxt.setText(String.valueOf(spcList.get(specIndex).getPrice()));
                                                                            tradePriceBtn.setVisibility(View.GONE);
                                                                        } else if (!isChecked && code == 208) {
                                                                            findViewById(R.id.gdtradepricell).setVisibility(View.GONE);
                                                                            tradePriceBtn.setVisibility(View.VISIBLE);
                                                                        }

                                                                    }
                                                                });
                                                            }

                                                        }
                                                    }, "您还不是该供应商的合作经销商，请先申请成为该供应商的合作经销商", "经销商申请", "取消", getResources().getColor(R.color.checkedfontcolor));
                                                }
                                            }
                                        }
                                    });
                                }

                                // The default spec's size and colour seed both the default fields
                                // and the current selection, so add-to-cart and buy-now work
                                // without opening the dialog.
                                deSize = spcList.get(i).getSize();
                                deColor = spcList.get(i).getColor();
                                checkSize = spcList.get(i).getSize();
                                checkColor = spcList.get(i).getColor();
                                retailPriceTxt.setText(String.valueOf(spcList.get(i).getRetail_price()));
                                goodsSellNumTxt.setText(String.valueOf(spcList.get(i).getSale_num()));
                                setNum = 1;
                                // Builds the selection label, e.g. colour red, size XL and
                                // quantity 1 give "\"red\" \"XL\"  1件".
                                normalTxt.setText("\"" + checkColor + "\" \"" + checkSize + "\"" + "  " + setNum + "件");
                            }
                        }
                    }
                } else if (data.response_code == 400) {

                }

            }
        }) {
            @Override
            public BaseParse.IData parseJson(String json, BaseParse.IData iData) {
                // parseBase yields the payload string; a non-empty one is read by Gson as a single
                // GoodsDetailsInfo and wrapped in a one-element list, the shape onResult expects,
                // while an empty one leaves result unset.
                String getStr = JsonUtils.parseBase(json, iData);
                Gson gson = new Gson();
                if (!TextUtils.isEmpty(getStr)) {
                    List<GoodsDetailsInfo> goodsDetailsInfoList;
                    GoodsDetailsInfo goodsDetailsInfo = new GoodsDetailsInfo();
                    goodsDetailsInfo = gson.fromJson(getStr.trim(), GoodsDetailsInfo.class);
                    goodsDetailsInfoList = new ArrayList<GoodsDetailsInfo>();
                    goodsDetailsInfoList.add(goodsDetailsInfo);
                    iData.result = goodsDetailsInfoList;
                }
                // result is filled before delegating, so the base parse receives the already
                // populated data.
                return super.parseJson(json, iData);
            }
        }, OkhttpUtil.HttpType.TYPE_GET);
    }

    /**
     * 商品收藏
     *
     * @param itemId
     * @throws NoSuchAlgorithmException
     */
    private void requestStoreFavorite(String itemId) throws NoSuchAlgorithmException {
        // The item type and id are put into the params again after personalFavorite builds them,
        // so these values are the ones the map ends up holding.
        String url = "/v1/users/favorite";
        RequestParamsUtil requestParamsUtil = new RequestParamsUtil(this);
        IParams iParams = requestParamsUtil.personalFavorite(1, itemId, url);
        iParams.put("item_type", String.valueOf(1));
        iParams.put("item_id", itemId);
        OkhttpUtil.exexute(url, iParams, new BaseParse(new IHttpResListener() {
            @Override
            public void onResult(BaseParse.IData data) {
                // A 200 switches the icon to the filled favourite and sets the flag, the same
                // state initData applies for collected 1.
                if (data.response_code == 200) {
                    Drawable drawable = getResources().getDrawable(R.mipmap.goodsitemmycollectionicon);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    ToastUtil.showToast(GoodsDetailsActivity.this, "收藏成功!");
                    favoriteTxt.setCompoundDrawables(null, drawable, null, null);
                    isFavorite = true;
                } else if (data.response_code == 400) {
                    isFavorite = false;
                    // Under HTTP 400 the flag is set to false unless body code 203 says the item
                    // was already a favourite. 500 is a server error.
                    if (data.code == 203) {
                        isFavorite = true;
                        ToastUtil.showToast(GoodsDetailsActivity.this, "已经收藏过了!");
                    } else if (data.code == 500) {
                        ToastUtil.showToast(GoodsDetailsActivity.this, "服务器内部错误!");
                    }
                }
            }
        }) {
            @Override
            public BaseParse.IData parseJson(String json, BaseParse.IData iData) {
                // Only the shared envelope is parsed; the callbacks read just response_code and
                // code.
                JsonUtils.parseBase(json, iData);
                return super.parseJson(json, iData);
            }
        }, OkhttpUtil.HttpType.TYPE_POST);
    }

    /**
     * 取消商品收藏
     *
     * @param itemId
     */
    private void requestCancelFavorite(String itemId) {
        // The item id is appended as the last path segment of the DELETE request.
        String url = "/v1/users/favorite/1/" + itemId;
        RequestParamsUtil requestParamsUtil = new RequestParamsUtil(this);
        IParams iParams = requestParamsUtil.baseIParams(url);
        OkhttpUtil.exexute(url, iParams, new BaseParse(new IHttpResListener() {
            @Override
            public void onResult(BaseParse.IData data) {
                if (data.response_code == 200) {
                    Drawable drawable = getResources().getDrawable(R.mipmap.gdcollection);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    favoriteTxt.setCompoundDrawables(null, drawable, null, null);
                    ToastUtil.showToast(GoodsDetailsActivity.this, "取消成功!");
                    isFavorite = false;
                } else if (data.response_code == 400) {
                    // A 400 leaves the item counted as favourited, so the next tap tries to cancel
                    // again.
                    isFavorite = true;
                    if (data.code == 500) {
                        ToastUtil.showToast(GoodsDetailsActivity.this, "服务器内部错误!");
                    }
                }
            }
        }) {
            @Override
            public BaseParse.IData parseJson(String json, BaseParse.IData iData) {
                JsonUtils.parseBase(json, iData);
                return super.parseJson(json, iData);
            }
        }, OkhttpUtil.HttpType.TYPE_DELETE);
    }

    @Override
    public void onClick(View view) {
        // Dispatches every click registered in initLayout and the action bar; the store row and
        // the store text open the same store screen with shopId.
        switch (view.getId()) {
            case R.id.gdstorerl:
                Intent storIntent = new Intent(this, StoreHomeActivity.class);
                storIntent.putExtra("shopid", shopId);
                startActivity(storIntent);
                break;
            case R.id.gdgraphicdetailsbtn:
                checkOne();
                bottomVp.setCurrentItem(0);
                break;
            case R.id.gdparameternoramlbtn:
                checkTwo();
                bottomVp.setCurrentItem(1);
                break;
            case R.id.gdnormaschoosell:
                if (DialogUtil.checkUserIsLogin(this)) {
                    // The dialog opens with the current size, colour, spec id and quantity, so it
                    // starts from the existing selection.
                    final GoodsNormsChooseDialog normsChooseDialog = new GoodsNormsChooseDialog(this, goodsId, checkSize, checkColor, 1, specIds, setNum);
                    normsChooseDialog.setOnSettingListener(new GoodsNormsChooseDialog.DialogListener() {

                        @Override
                        public void addSuc(String checkColor, String checkSize, final String specIds, int setNum) {
                            // The selection fields are overwritten first, so every branch below
                            // compares against the dialog's new values.
                            GoodsDetailsActivity.this.checkColor = checkColor;
                            GoodsDetailsActivity.this.checkSize = checkSize;
                            GoodsDetailsActivity.this.specIds = specIds;
                            GoodsDetailsActivity.this.setNum = setNum;
                            // With both attributes cleared, the header goes back to the default
                            // spec's prices, the quantity becomes 0 and the label shows the
                            // generic prompt.
                            if (TextUtils.isEmpty(checkColor) && TextUtils.isEmpty(checkSize)) {
                                for (int i = 0; i < spcList.size(); i++) {
                                    if (deSpecId.equals(spcList.get(i).getId())) {
                                        if (spcList.get(i).getPrice() > 0 || spcList.get(i).getPrice() > 0.00) {
                                            findViewById(R.id.gdtradepricell).setVisibility(View.VISIBLE);
                                            tradePriceTxt.setText(String.valueOf(spcList.get(i).getPrice()));
                                            tradePriceBtn.setVisibility(View.GONE);
                                        } else if (spcList.get(i).getPrice() == 0|| spcList.get(i).getPrice()==0.00) {
                                            findViewById(R.id.gdtradepricell).setVisibility(View.GONE);
                                            tradePriceBtn.setVisibility(View.VISIBLE);
                                        }

                                        retailPriceTxt.setText(String.valueOf(spcList.get(i).getRetail_price()));
                                        goodsSellNumTxt.setText(String.valueOf(spcList.get(i).getSale_num()));
                                        GoodsDetailsActivity.this.setNum = 0;
                                    }
                                }
                                normalTxt.setText("规格" + "  " + "数量");
                            } else if (TextUtils.isEmpty(checkColor) && !TextUtils.isEmpty(checkSize)) {
                                for (int i = 0; i < spcList.size(); i++) {
                                    if (checkSize.equals(spcList.get(i).getSize()) && specIds.equals(spcList.get(i).getId())) {
                                        if (spcList.get(i).getPrice() > 0 || spcList.get(i).getPrice() > 0.00) {
                                            findViewById(R.id.gdtradepricell).setVisibility(View.VISIBLE);
                                            tradePriceTxt.setText(String.valueOf(spcList.get(i).getPrice()));
                                            tradePriceBtn.setVisibility(View.GONE);
                                        } else if (spcList.get(i).getPrice() == 0|| spcList.get(i).getPrice()==0.00) {
                                            findViewById(R.id.gdtradepricell).setVisibility(View.GONE);
                                            tradePriceBtn.setVisibility(View.VISIBLE);
                                        }

                                        retailPriceTxt.setText(String.valueOf(spcList.get(i).getRetail_price()));
                                        goodsSellNumTxt.setText(String.valueOf(spcList.get(i).getSale_num()));
                                    }
                                }
                                normalTxt.setText("颜色分类" + "  " + setNum + "件");
                            } else if (!TextUtils.isEmpty(checkColor) && TextUtils.isEmpty(checkSize)) {
                                for (int i = 0; i < spcList.size(); i++) {
                                    if (checkColor.equals(spcList.get(i).getColor()) && specIds.equals(spcList.get(i).getId())) {
                                        if (spcList.get(i).getPrice() > 0 || spcList.get(i).getPrice() > 0.00) {
                                            findViewById(R.id.gdtradepricell).setVisibility(View.VISIBLE);
                                            tradePriceTxt.setVisibility(View.VISIBLE);
                                            tradePriceTxt.setText(String.valueOf(spcList.get(i).getPrice()));
                                            tradePriceBtn.setVisibility(View.GONE);
                                        } else if (spcList.get(i).getPrice() == 0|| spcList.get(i).getPrice()==0.00) {
                                            findViewById(R.id.gdtradepricell).setVisibility(View.GONE);
                                            tradePriceBtn.setVisibility(View.VISIBLE);
                                        }

                                        retailPriceTxt.setText(String.valueOf(spcList.get(i).getRetail_price()));
                                        goodsSellNumTxt.setText(String.valueOf(spcList.get(i).getSale_num()));
                                    }
                                }
                                normalTxt.setText("尺寸" + "  " + setNum + "件");
                            } else if (!TextUtils.isEmpty(checkColor) && !TextUtils.isEmpty(checkSize)) {
                                for (int i = 0; i < spcList.size(); i++) {
                                    if (checkColor.equals(spcList.get(i).getColor()) && checkSize.equals(spcList.get(i).getSize()) && specIds.equals(spcList.get(i).getId())) {
                                        if (spcList.get(i).getPrice() > 0 || spcList.get(i).getPrice() > 0.00) {
                                            findViewById(R.id.gdtradepricell).setVisibility(View.VISIBLE);
                                            tradePriceTxt.setText(String.valueOf(spcList.get(i).getPrice()));
                                            tradePriceBtn.setVisibility(View.GONE);
                                        } else if (spcList.get(i).getPrice() == 0|| spcList.get(i).getPrice()==0.00) {
                                            findViewById(R.id.gdtradepricell).setVisibility(View.GONE);
                                            tradePriceBtn.setVisibility(View.VISIBLE);
                                        }

                                        retailPriceTxt.setText(String.valueOf(spcList.get(i).getRetail_price()));
                                        goodsSellNumTxt.setText(String.valueOf(spcList.get(i).getSale_num()));
                                    }
                                }
                                normalTxt.setText("\"" + checkColor + "\" \"" + checkSize + "\"" + "  " + setNum + "件");
                            }
                        }
                    });
                }
                break;
            case R.id.gdstoretxt:
                Intent intent = new Intent(this, StoreHomeActivity.class);
                intent.putExtra("shopid", shopId);
                startActivity(intent);
                break;
            case R.id.gdfavoritetxt:
                // A logged-in user's tap stores the favourite when the flag is false and cancels
                // it when the flag is true; each request's callback updates the flag.
                if (DialogUtil.checkUserIsLogin(this)) {
                    if (isFavorite == false) {
                        try {
                            requestStoreFavorite(goodsId);
                        } catch (NoSuchAlgorithmException e) {
                            e.printStackTrace();
                        }

                    }
                    if (isFavorite == true) {
                        requestCancelFavorite(goodsId);
                    }

                }
                break;
            case R.id.gdaddcarttxt:
                // Size is checked before colour, so a selection missing both reports only the size
                // prompt.
                if (TextUtils.isEmpty(checkSize)) {
                    ToastUtil.showToast(this, "请选择尺寸");
                    return;
                } else if (TextUtils.isEmpty(checkColor)) {
                    ToastUtil.showToast(this, "请选择颜色");
                    return;
                }
                if (DialogUtil.checkUserIsLogin(this)) {
                    if (!TextUtils.isEmpty(checkSize) && !TextUtils.isEmpty(checkColor)) {
                        requestAddCart();
                    }
                    // The cart body was already serialised into a JSON string before
                    // requestAddCart sent it, so clearing the list here does not alter the
                    // request.
                    chooseNormList.clear();
                }
                break;
            case R.id.gdbuyimmtxt:
                if (TextUtils.isEmpty(checkSize)) {
                    ToastUtil.showToast(this, "请选择尺寸");
                    return;
                } else if (TextUtils.isEmpty(checkColor)) {
                    ToastUtil.showToast(this, "请选择颜色");
                    return;
                }
                if (DialogUtil.checkUserIsLogin(this)) {
                    // The order screen receives one "specIds|setNum" entry, e.g. spec id s1 with
                    // quantity 2 gives "s1|2".
                    specIdList.clear();
                    specIdList.add(specIds + "|" + setNum);
                    if (specIdList != null && specIdList.size() > 0) {
                        PersonalConfimOrderActivity.lunch(this, specIdList);
                    }
                }
                break;
            // The back icon passed to initActionBar reports this id and closes the screen.
            case R.id.topleftimg:
                finish();
                break;
        }
    }

    /**
     * 添加购物车
     */
    private void requestAddCart() {
        // The cart button is disabled until a response arrives, blocking repeat submissions, and
        // is re-enabled whatever the code.
        mShowDialog();
        addCartTxt.setEnabled(false);
        OkhttpUtil.exexuteJSON("/v1/users/shopcart", new BaseParse(new IHttpResListener() {
            @Override
            public void onResult(BaseParse.IData data) {
                mDismissDialog();
                addCartTxt.setEnabled(true);
                if (data.response_code == 200) {
                    ToastUtil.showToast(GoodsDetailsActivity.this, "添加成功");
                } else if (data.response_code == 400) {
                    // Under HTTP 400, body code 200 shows the not-found message and 205 the
                    // delisted message; other codes show nothing.
                    if (data.code == 200) {
                        ToastUtil.showToast(GoodsDetailsActivity.this, "对不起商品不存在");
                    } else if (data.code == 205) {
                        ToastUtil.showToast(GoodsDetailsActivity.this, "商品已下架");
                    }
                }
            }
        }) {
            @Override
            public BaseParse.IData parseJson(String json, BaseParse.IData iData) {
                String getStr = JsonUtils.parseBase(json, iData);
                // The raw payload string is kept as the result, though onResult reads only the
                // codes.
                iData.result = getStr;
                return super.parseJson(json, iData);
            }
        }, getAddCartJson());
    }

    /**
     * 获取选中的规格
     *
     * @return
     */
    private List<String> getChooseNorms() {
        // Clears before adding, so the list holds exactly one entry however often it is rebuilt.
        chooseNormList.clear();
        chooseNormList.add(specIds + "|" + setNum);
        return chooseNormList;
    }

    private Map<Object, Object> getAddCartMap() {
        getChooseNorms();
        Map<Object, Object> map = new HashMap<>();
        // Spec ids and token are added only when both attributes are set; otherwise the map is
        // empty.
        if (!TextUtils.isEmpty(checkSize) && !TextUtils.isEmpty(checkColor)) {
            map.put("spec_ids", chooseNormList);
            map.put("token", datasp.getString("token", ""));
        }
        return map;
    }

    private String getAddCartJson() {
        Map<Object, Object> map = getAddCartMap();
        // getAddCartMap runs twice, once here and again inside getAddCartSingeStr; the value under
        // "singe" is computed from the map without that key.
        map.put("singe", getAddCartSingeStr());
        return ObjectSwtichJson.mapToJson(map);
    }

    private String getAddCartSingeStr() {
        RequestParamsUtil params = new RequestParamsUtil(this);
        // Builds a fresh map for the same cart path, so the value depends only on the current
        // selection and token.
        return params.getSingeMap("/v1/users/shopcart", getAddCartMap());
    }
}
