/*
 * Feeds a home-screen list with four floor sections built from two shared row layouts.
 * getItemViewType maps positions 0, 1 and 2 to types 1 to 3 and every later position to type 4.
 * getView inflates the matching layout once, caches its widgets in a holder stored as the view's
 * tag, then fills the title and images from the section list under the key "two", "three", "four"
 * or "five". Each clickable area keeps the index of the item it shows in its own tag, and its
 * click handler passes that index to commLunch, which calls back into the HomeFragment to open a
 * goods page or a search.
 */
package com.zalrevex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrevex.bean.HomeFloorTwoItemInfo;
import com.zalrevex.fragment.HomeFragment;
import com.zalrevex.ui.R;
import com.zalrevex.utils.Iutil;

import java.util.List;
import java.util.Map;

/**
 * 首页四个布局样式的适配器
 */
public class HomeTypeAdapter extends BaseAdapter {
    /**
     * Created once from the context in the constructor and reused for every row that needs
     * inflating.
     */
    LayoutInflater getLayoutInflater;
    Context mContext;
    /**
     * Each element is a map, but getView reads only the list under the key for that row's type:
     * position 0 needs "two", 1 needs "three", 2 needs "four" and every later position needs
     * "five". A missing key yields a null list, and the loop over it then throws.
     */
    private List<Map<String, List<HomeFloorTwoItemInfo>>> typeList;//总的数据源
    /**
     * Receives the navigation calls made by commLunch when an image area is tapped.
     */
    private HomeFragment homeFragment;


    /**
     * Keeps the caller's list itself rather than a copy, so later changes to it appear on the next
     * refresh.
     */
    public HomeTypeAdapter(Context context, List<Map<String, List<HomeFloorTwoItemInfo>>> mImg, HomeFragment fragment) {
        this.mContext = context;
        this.typeList = mImg;
        this.homeFragment = fragment;
        getLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // One row per map in the list, and each row shows a single floor section.
        return typeList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the whole section map for the row, not the one list getView actually uses.
        return typeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Todaybulk_ViewHolder todayViewHolder = null;
        Hotrecommend_ViewHolder hotViewHolder = null;
        BedRoom_ViewHolder roomViewHolder = null;
        LivingRoom_ViewHolder liveViewHolder = null;
        //得到当前的类型
        int type = getItemViewType(position);
        // Runs only when no recycled view is offered, so inflation and findViewById happen once
        // per created view.
        if (convertView == null) {
            switch (type) {
                case 1:
                    //加载今日团购布局文件
                    convertView = getLayoutInflater.inflate(R.layout.hometypetodaybulkitem, null);
                    todayViewHolder = new Todaybulk_ViewHolder();
                    //从布局文件中获取索引
                    todayViewHolder.hometodayLeftImg = (ImageView) convertView.findViewById(R.id.hometodayleftimg);
                    todayViewHolder.hometodayTopImg = (ImageView) convertView.findViewById(R.id.hometodaytopimg);
                    todayViewHolder.hometodayBottomImg = (ImageView) convertView.findViewById(R.id.hometodayboottomimg);
                    todayViewHolder.todayNameTxt = (TextView) convertView.findViewById(R.id.hometypeitemtxt);

                    //图片外层的点击区域
                    todayViewHolder.todayLeftLl = (LinearLayout) convertView.findViewById(R.id.hometodayleftll);
                    todayViewHolder.todayRightTopLl = (LinearLayout) convertView.findViewById(R.id.hometodayrighttopll);
                    todayViewHolder.todayRightBottomLl = (LinearLayout) convertView.findViewById(R.id.hometodayrightbotoomll);

                    //将View存入到convertView中以便下次重用
                    convertView.setTag(todayViewHolder);
                    break;
                case 2:
                    //加载爆款推荐布局文件
                    convertView = getLayoutInflater.inflate(R.layout.hometypehotrecommenditem, null);
                    hotViewHolder = new Hotrecommend_ViewHolder();
                    //从布局文件中获取索引
                    hotViewHolder.homehotTopImg = (ImageView) convertView.findViewById(R.id.homehottopimg);
                    hotViewHolder.homehotBottomImg = (ImageView) convertView.findViewById(R.id.homehotbottomimg);
                    hotViewHolder.homehotRightImg = (ImageView) convertView.findViewById(R.id.homehoterightimg);
                    hotViewHolder.hotNameTxt = (TextView) convertView.findViewById(R.id.hometypeitem2nametxt);
                    hotViewHolder.homehotLeftTopLl = (LinearLayout) convertView.findViewById(R.id.homehotlefttopll);
                    hotViewHolder.homehotleftBottomLl = (LinearLayout) convertView.findViewById(R.id.homehotleftbottomll);
                    hotViewHolder.homehotRightLl = (LinearLayout) convertView.findViewById(R.id.homehotrightll);
                    //将View存入到convertView中以便下次重用
                    convertView.setTag(hotViewHolder);
                    break;
                // Type 3 inflates the same layout as type 1, so the ids match, but it fills a
                // separate holder class.
                case 3:
                    //卧室家具复用今日团购布局文件
                    convertView = getLayoutInflater.inflate(R.layout.hometypetodaybulkitem, null);
                    roomViewHolder = new BedRoom_ViewHolder();
                    //从布局文件中获取索引
                    roomViewHolder.homerroomLeftImg = (ImageView) convertView.findViewById(R.id.hometodayleftimg);
                    roomViewHolder.homeroomTopImg = (ImageView) convertView.findViewById(R.id.hometodaytopimg);
                    roomViewHolder.homeroomBottomImg = (ImageView) convertView.findViewById(R.id.hometodayboottomimg);
                    roomViewHolder.roomNameTxt = (TextView) convertView.findViewById(R.id.hometypeitemtxt);

                    //图片外层的点击区域
                    roomViewHolder.homeroomLeftLl = (LinearLayout) convertView.findViewById(R.id.hometodayleftll);
                    roomViewHolder.homeroomRightTopLl = (LinearLayout) convertView.findViewById(R.id.hometodayrighttopll);
                    roomViewHolder.homeroomRightBottomLl = (LinearLayout) convertView.findViewById(R.id.hometodayrightbotoomll);

                    //将View存入到convertView中以便下次重用
                    convertView.setTag(roomViewHolder);
                    break;
                case 4:
                    //客厅家具复用爆款推荐布局文件
                    convertView = getLayoutInflater.inflate(R.layout.hometypehotrecommenditem, null);
                    liveViewHolder = new LivingRoom_ViewHolder();
                    liveViewHolder.homeliveTopImg = (ImageView) convertView.findViewById(R.id.homehottopimg);
                    liveViewHolder.homeliveBottomImg = (ImageView) convertView.findViewById(R.id.homehotbottomimg);
                    liveViewHolder.homeliveRightImg = (ImageView) convertView.findViewById(R.id.homehoterightimg);
                    liveViewHolder.liveNameTxt = (TextView) convertView.findViewById(R.id.hometypeitem2nametxt);
                    liveViewHolder.homeliveLeftTopLl = (LinearLayout) convertView.findViewById(R.id.homehotlefttopll);
                    liveViewHolder.homeliveLeftBottomLl = (LinearLayout) convertView.findViewById(R.id.homehotleftbottomll);
                    liveViewHolder.homeliveRightLl = (LinearLayout) convertView.findViewById(R.id.homehotrightll);
                    //将View存入到convertView中以便下次重用
                    convertView.setTag(liveViewHolder);
                    break;
            }
        } else {
            // Each cast matches because AbsListView only hands back a convertView that was created
            // for the same view type, and every type always stores its own holder class.
            switch (type) {
                case 1:
                    todayViewHolder = (Todaybulk_ViewHolder) convertView.getTag();
                    break;
                case 2:
                    hotViewHolder = (Hotrecommend_ViewHolder) convertView.getTag();
                    break;
                case 3:
                    roomViewHolder = (BedRoom_ViewHolder) convertView.getTag();
                    break;
                case 4:
                    liveViewHolder = (LivingRoom_ViewHolder) convertView.getTag();
                    break;

            }

        }

        //给XML中索引值赋值
        switch (type) {
            case 1:
                todayViewHolder.todayNameTxt.setText("今日团购");
                // Items for this section; the index stored in each tag refers to a position in
                // this list.
                final List<HomeFloorTwoItemInfo> twoList = typeList.get(position).get("two");
                // Tracks whether the top-right slot has been filled yet in this pass.
                Boolean flag = false;
                // Example: styles [1, 2, 1] at indexes 0, 1, 2 put index 1 on the left, index 0
                // top-right and index 2 bottom-right.
                for (int i = 0; i < twoList.size(); i++) {
                    // A style 2 item fills the large left slot; if several exist, the last one
                    // wins.
                    if (twoList.get(i).getItem_style() == 2) {
                        Iutil.loadImgUrl(mContext, twoList.get(i).getItem_image(), todayViewHolder.hometodayLeftImg);
                        todayViewHolder.todayLeftLl.setTag(i);
                    } else if (twoList.get(i).getItem_style() == 1) {
                        // !flag == true holds only while flag is false, so only the first style 1
                        // item fills the top slot.
                        if (!flag == true) {
                            Iutil.loadImgUrl(mContext, twoList.get(i).getItem_image(), todayViewHolder.hometodayTopImg);
                            flag = true;
                            todayViewHolder.todayRightTopLl.setTag(i);
                        }
                        // Every style 1 item overwrites the bottom slot, so it ends with the last
                        // one; with a single style 1 item, top and bottom show the same image and
                        // index.
                        Iutil.loadImgUrl(mContext, twoList.get(i).getItem_image(), todayViewHolder.hometodayBottomImg);
                        todayViewHolder.todayRightBottomLl.setTag(i);
                    }
                }

                // Listeners are set on every binding so that they capture this row's list, not the
                // list of the view's previous row.
                todayViewHolder.todayLeftLl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The tag holds the Integer index set in the loop above; String.valueOf
                        // followed by parseInt turns it back into an int.
                        int positon = Integer.parseInt(String.valueOf(view.getTag()));
                        commLunch(positon, "two", twoList);
                    }
                });

                todayViewHolder.todayRightTopLl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int positon = Integer.parseInt(String.valueOf(view.getTag()));
                        commLunch(positon, "two", twoList);
                    }
                });
                todayViewHolder.todayRightBottomLl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int positon = Integer.parseInt(String.valueOf(view.getTag()));
                        commLunch(positon, "two", twoList);
                    }
                });
                break;
            case 2:
                // Same placement rules as the first section, but the large style 2 slot is on the
                // right and the style 1 items fill the left top and bottom.
                hotViewHolder.hotNameTxt.setText("爆款推荐");
                final List<HomeFloorTwoItemInfo> threeList = typeList.get(position).get("three");
                Boolean flag2 = false;
                for (int i = 0; i < threeList.size(); i++) {
                    if (threeList.get(i).getItem_style() == 2) {
                        Iutil.loadImgUrl(mContext, threeList.get(i).getItem_image(), hotViewHolder.homehotRightImg);
                        hotViewHolder.homehotRightLl.setTag(i);
                    } else if (threeList.get(i).getItem_style() == 1) {
                        // Only the first style 1 item reaches the left-top slot, as in the first
                        // section.
                        if (!flag2 == true) {
                            Iutil.loadImgUrl(mContext, threeList.get(i).getItem_image(), hotViewHolder.homehotTopImg);
                            hotViewHolder.homehotLeftTopLl.setTag(i);
                            flag2 = true;
                        }
                        // The left-bottom slot ends with the last style 1 item.
                        Iutil.loadImgUrl(mContext, threeList.get(i).getItem_image(), hotViewHolder.homehotBottomImg);
                        hotViewHolder.homehotleftBottomLl.setTag(i);
                    }
                }

                hotViewHolder.homehotLeftTopLl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int positon = Integer.parseInt(String.valueOf(view.getTag()));
                        commLunch(positon, "three", threeList);
                    }
                });
                hotViewHolder.homehotleftBottomLl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int positon = Integer.parseInt(String.valueOf(view.getTag()));
                        commLunch(positon, "three", threeList);
                    }
                });
                hotViewHolder.homehotRightLl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int positon = Integer.parseInt(String.valueOf(view.getTag()));
                        commLunch(positon, "three", threeList);
                    }
                });
                break;
            case 3:
                // Bedroom section, using the first section's layout and rules with the key "four".
                roomViewHolder.roomNameTxt.setText("卧室家具");
                Boolean flag3 = false;
                final List<HomeFloorTwoItemInfo> fourList = typeList.get(position).get("four");
                for (int i = 0; i < fourList.size(); i++) {
                    if (fourList.get(i).getItem_style() == 2) {
                        Iutil.loadImgUrl(mContext, fourList.get(i).getItem_image(), roomViewHolder.homerroomLeftImg);
                        roomViewHolder.homeroomLeftLl.setTag(i);
                    } else if (fourList.get(i).getItem_style() == 1) {
                        if (!flag3 == true) {
                            Iutil.loadImgUrl(mContext, fourList.get(i).getItem_image(), roomViewHolder.homeroomTopImg);
                            flag3 = true;
                            roomViewHolder.homeroomRightTopLl.setTag(i);
                        }
                        // The bottom-right slot ends with the last style 1 item of the bedroom
                        // list.
                        Iutil.loadImgUrl(mContext, fourList.get(i).getItem_image(), roomViewHolder.homeroomBottomImg);
                        roomViewHolder.homeroomRightBottomLl.setTag(i);
                    }
                }

                roomViewHolder.homeroomLeftLl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int positon = Integer.parseInt(String.valueOf(view.getTag()));
                        commLunch(positon, "four", fourList);
                    }
                });

                roomViewHolder.homeroomRightTopLl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int positon = Integer.parseInt(String.valueOf(view.getTag()));
                        commLunch(positon, "four", fourList);
                    }
                });
                roomViewHolder.homeroomRightBottomLl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int positon = Integer.parseInt(String.valueOf(view.getTag()));
                        commLunch(positon, "four", fourList);
                    }
                });
                break;
            case 4:
                // Living-room section; it is bound for position 3 and every position after it,
                // each reading the list under "five".
                liveViewHolder.liveNameTxt.setText("客厅家具");
                final List<HomeFloorTwoItemInfo> fiveList = typeList.get(position).get("five");
                Boolean flag4 = false;
                // Images and tags are cleared first, so a recycled view whose new list lacks a
                // style shows no image in that slot and keeps no index from its earlier row.
                liveViewHolder.homeliveRightImg.setImageDrawable(null);
                liveViewHolder.homeliveTopImg.setImageDrawable(null);
                liveViewHolder.homeliveBottomImg.setImageDrawable(null);
                liveViewHolder.homeliveRightLl.setTag(null);
                liveViewHolder.homeliveLeftTopLl.setTag(null);
                liveViewHolder.homeliveLeftBottomLl.setTag(null);
                for (int i = 0; i < fiveList.size(); i++) {
                    if (fiveList.get(i).getItem_style() == 2) {
                        Iutil.loadImgUrl(mContext, fiveList.get(i).getItem_image(), liveViewHolder.homeliveRightImg);
                        liveViewHolder.homeliveRightLl.setTag(i);
                    } else if (fiveList.get(i).getItem_style() == 1) {
                        if (!flag4 == true) {
                            Iutil.loadImgUrl(mContext, fiveList.get(i).getItem_image(), liveViewHolder.homeliveTopImg);
                            flag4 = true;
                            liveViewHolder.homeliveLeftTopLl.setTag(i);
                        }
                        Iutil.loadImgUrl(mContext, fiveList.get(i).getItem_image(), liveViewHolder.homeliveBottomImg);
                        liveViewHolder.homeliveLeftBottomLl.setTag(i);
                    }
                }

                liveViewHolder.homeliveLeftTopLl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A null tag means no item was placed in this slot during the last
                        // binding, so the tap is ignored instead of being parsed.
                        if (view.getTag() == null) return;
                        int positon = Integer.parseInt(String.valueOf(view.getTag()));
                        commLunch(positon, "five", fiveList);
                    }
                });
                liveViewHolder.homeliveLeftBottomLl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (view.getTag() == null) return;
                        int positon = Integer.parseInt(String.valueOf(view.getTag()));
                        commLunch(positon, "five", fiveList);
                    }
                });
                liveViewHolder.homeliveRightLl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (view.getTag() == null) return;
                        int positon = Integer.parseInt(String.valueOf(view.getTag()));
                        commLunch(positon, "five", fiveList);
                    }
                });
                break;
        }
        // Returns the inflated or recycled view, now holding this row's data.
        return convertView;
    }

    //重写父类方法
    //此方法可以决定有多少不同的布局
    @Override
    public int getViewTypeCount() {
        // Types run from 1 to 4, one for each floor section, so the count covers 0 to 4.
        return 5;
    }

    //此方法用于区分在那个位置显示哪个类型界面
    @Override
    public int getItemViewType(int position) {
        //位置0到2分别对应类型1到3，其余位置都为类型4
        return position == 0 ? 1 : position == 1 ? 2 : position == 2 ? 3 : 4;
    }


    //写一个内部类，用于存放今日团购布局中的控件
    class Todaybulk_ViewHolder {
        /**
         * The left image takes a style 2 item, and the top and bottom images take style 1 items.
         */
        ImageView hometodayLeftImg;
        ImageView hometodayTopImg;
        ImageView hometodayBottomImg;
        TextView todayNameTxt;
        /**
         * These are the click targets, and each tag holds an index into the section list.
         */
        LinearLayout todayLeftLl;
        LinearLayout todayRightTopLl;
        LinearLayout todayRightBottomLl;
    }

    //写一个内部类，用于存放爆款推荐布局中的控件
    class Hotrecommend_ViewHolder {
        /**
         * The right image takes a style 2 item, and the top and bottom images take the left
         * column's style 1 items.
         */
        ImageView homehotTopImg;
        ImageView homehotBottomImg;
        ImageView homehotRightImg;
        TextView hotNameTxt;
        /**
         * The click targets around the three images, tagged with list indexes.
         */
        LinearLayout homehotLeftTopLl;
        LinearLayout homehotleftBottomLl;
        LinearLayout homehotRightLl;
    }

    //写一个内部类，用于存放卧室家具布局中的控件
    class BedRoom_ViewHolder {
        /**
         * Holds the same widget ids as the first section's holder, read from the shared layout.
         */
        ImageView homerroomLeftImg;
        ImageView homeroomTopImg;
        ImageView homeroomBottomImg;
        TextView roomNameTxt;
        /**
         * The click targets around the bedroom images, tagged with list indexes.
         */
        LinearLayout homeroomLeftLl;
        LinearLayout homeroomRightTopLl;
        LinearLayout homeroomRightBottomLl;
    }

    //写一个内部类，用于存放客厅家具布局中的控件
    class LivingRoom_ViewHolder {
        /**
         * Holds the same widget ids as the hot-recommend holder, read from the shared layout.
         */
        ImageView homeliveTopImg;
        ImageView homeliveBottomImg;
        ImageView homeliveRightImg;
        TextView liveNameTxt;
        /**
         * The click targets; their tags are reset to null before each fill.
         */
        LinearLayout homeliveLeftTopLl;
        LinearLayout homeliveLeftBottomLl;
        LinearLayout homeliveRightLl;
    }


    /**
     * Turns a tapped index into a navigation call. The map key sets the floor number, for example
     * "three" gives 3 and "five" gives 5. An unknown key leaves it at 0.
     */
    private void commLunch(final int position, String mapkey, final List<HomeFloorTwoItemInfo> twoList) {
        int floor = 0;
        switch (mapkey) {
            case "two":
                floor = 2;
                break;
            case "three":
                floor = 3;
                break;
            case "four":
                floor = 4;
                break;
            case "five":
                floor = 5;
                break;
        }

        // The index comes from the same list passed in, because the click handler captured that
        // list when it set the listener.
        int itemType = twoList.get(position).getItem_type();
        String itemId = twoList.get(position).getItem_id();
        // Type 1 opens a single item by its id and type 2 opens a search for the floor and id; any
        // other type does nothing.
        if (itemType == 1) {//跳转到特定的商品页面
            homeFragment.typeLunchGoodsDe(itemId);
        } else if (itemType == 2) {//跳转到搜索页面
            homeFragment.typeLunchGoodsSearch(floor, itemId);
        }
    }
}
