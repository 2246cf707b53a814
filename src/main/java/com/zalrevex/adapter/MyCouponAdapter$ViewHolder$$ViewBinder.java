/*
 * Looks up seven coupon-row views by id in the given source and stores each one, cast to its
 * field's type, on a MyCouponAdapter.ViewHolder. unbind clears the same seven fields. The holder's
 * constructor calls ButterKnife.bind with the inflated row, which is how bind is reached.
 */
package com.zalrevex.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalrevex.ui.R;

/**
 * The type bound lets this binder fill a ViewHolder or any subclass of it, because it only touches
 * fields that ViewHolder declares.
 */
public class MyCouponAdapter$ViewHolder$$ViewBinder<T extends MyCouponAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {

        View view;
        // findRequiredView fails with the quoted field description when the id is not in source,
        // so a row layout missing any of these ids stops binding here and leaves no field null.
        view = finder.findRequiredView(source, R.id.mycouponfacevaluetxt, "field 'myCouponFacevalueTxt'");
        // castView converts the found View to the declared field type, here TextView, so the id
        // must name a view of that kind.
        target.myCouponFacevalueTxt = finder.castView(view, R.id.mycouponfacevaluetxt, "field 'myCouponFacevalueTxt'");

        view = finder.findRequiredView(source, R.id.mycouponstyperelative, "field 'myCouponsTypeRelative'");
        target.myCouponsTypeRelative = finder.castView(view, R.id.mycouponstyperelative, "field 'myCouponsTypeRelative'");

        view = finder.findRequiredView(source, R.id.mycouponstatusrelative, "field 'myCouponStatusRelative'");
        target.myCouponStatusRelative = finder.castView(view, R.id.mycouponstatusrelative, "field 'myCouponStatusRelative'");

        view = finder.findRequiredView(source, R.id.mycouponsourcetxt, "field 'myCouponSourceTxt'");
        target.myCouponSourceTxt = finder.castView(view, R.id.mycouponsourcetxt, "field 'myCouponSourceTxt'");

        view = finder.findRequiredView(source, R.id.mycouponrangetxt, "field 'myCouponRangeTxt'");
        target.myCouponRangeTxt = finder.castView(view, R.id.mycouponrangetxt, "field 'myCouponRangeTxt'");

        view = finder.findRequiredView(source, R.id.mycoupontypetxt, "field 'myCouponTypeTxt'");
        target.myCouponTypeTxt = finder.castView(view, R.id.mycoupontypetxt, "field 'myCouponTypeTxt'");

        view = finder.findRequiredView(source, R.id.mycouponenoughmoneytxt, "field 'myCouponEnoughMoneyTxt'");
        target.myCouponEnoughMoneyTxt = finder.castView(view, R.id.mycouponenoughmoneytxt, "field 'myCouponEnoughMoneyTxt'");

    }

    @Override
    public void unbind(T target) {

        // Only the seven annotated fields are cleared here; the five fields the adapter fills by
        // findViewById keep their views.
        target.myCouponFacevalueTxt = null;
        target.myCouponsTypeRelative = null;
        target.myCouponStatusRelative = null;
        target.myCouponSourceTxt = null;
        target.myCouponRangeTxt = null;
        target.myCouponTypeTxt = null;
        target.myCouponEnoughMoneyTxt = null;
    }
}
