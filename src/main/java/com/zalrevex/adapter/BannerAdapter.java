/*
 * Supplies a ViewPager with one ImageView per banner, built once in the constructor and reused by
 * position. Each page loads its picture with Glide from the banner's image URL, or from a resource
 * id when there is no URL. When flag is 1, tapping a type-1 banner opens the goods details screen.
 */
package com.zalrevex.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zalrevex.bean.BannerInfo;
import com.zalrevex.cutomview.CustomViewPager;
import com.zalrevex.ui.GoodsDetailsActivity;
import com.zalrevex.ui.R;

import java.util.ArrayList;
import java.util.List;

public class BannerAdapter extends PagerAdapter {

    private List<BannerInfo> bannerList;
    private Context context;
    private ViewPager pager;
    private List<ImageView> imageViews;
    // 一个标识，标记是从哪里进来
    private int flag;

    /**
     * Inflates the banner layout once per entry and keeps only its ImageView, so imageViews lines
     * up with bannerList index for index; bannerList must not be null here.
     */
    public BannerAdapter(List<BannerInfo> bannerList, Context context, CustomViewPager pager, int flag) {
        this.bannerList = bannerList;
        this.context = context;
        this.pager = pager;
        this.imageViews = new ArrayList<>();
        this.flag = flag;
        // 初始化
        for (int i = 0; i < this.bannerList.size(); i++) {
            View view = View.inflate(context, R.layout.bannerimageui, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.bannerimg);
            imageViews.add(imageView);
        }
    }

    @Override
    public int getCount() {
        return bannerList == null ? 0 : bannerList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object obje) {
        // Pages are keyed by the ImageView itself, since instantiateItem returns the view it adds.
        return view == obje;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes by position instead of the passed object; both are the same ImageView.
        container.removeView(imageViews.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // 布置图
        if (!TextUtils.isEmpty(bannerList.get(position).getBanner_image())) {
            Glide.with(context).load(bannerList.get(position).getBanner_image()).into(imageViews.get(position));
        } else {
            // A positive imgPath is loaded as a resource id; with neither a URL nor a positive id,
            // the reused view keeps its earlier image.
            if (bannerList.get(position).getImgPath() > 0) {
                Glide.with(context).load(Integer.valueOf(bannerList.get(position).getImgPath())).into(imageViews.get(position));
            }
        }
        // flag 为 1 时，点击类型为 1 的图片跳转到商品详情
        if (flag == 1) {
            imageViews.get(position).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int bannerType = bannerList.get(position).getUrl_type();
                    if (bannerType == 1) {
                        Intent intent = new Intent(context, GoodsDetailsActivity.class);
                        // The banner's url_params is sent as the goodsId.
                        intent.putExtra("goodsId", bannerList.get(position).getUrl_params());
                        intent.putExtra("flag", 1);
                        context.startActivity(intent);
                    }
                }
            });
        }
        container.addView(imageViews.get(position));
        return imageViews.get(position);
    }
}
