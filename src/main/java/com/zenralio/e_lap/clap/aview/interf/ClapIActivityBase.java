/*
 * View contract through which a presenter reads booking inputs: name, phone, coupon, package,
 * total price, adult and child counts, and int pay-type and VIP codes. It pushes back a collection
 * flag, a ClapActivityData dialog and pager views.
 */
package com.zenralio.e_lap.clap.aview.interf;

import android.view.View;

import com.zenralio.e_lap.clap.bean.ClapActivityData;

import java.util.List;

public interface ClapIActivityBase extends ClapIBaseView {
    String getActivityId();

    String getName();

    String getPhone();

    /**
     * getPayType and getPayTypeWho are two separate int codes, and the presenter reads each one on
     * its own.
     */
    int getPayType();

    String getCouponId();

    int getAdultNumber();

    int getChildNumber();

    String getTotalPrice();

    String getPackageId();

    int getIsVip();

    int getPayTypeWho();

    void setCollection(boolean flag);

    void showDialog(ClapActivityData.DialogInfo mDialogInfo);

    void setViewPage(List<View> mViews);
}
