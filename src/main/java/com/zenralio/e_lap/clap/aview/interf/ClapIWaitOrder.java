/*
 * View contract that exposes the ClapPost.OrderData of an order waiting to be placed.
 */
package com.zenralio.e_lap.clap.aview.interf;

import com.zenralio.e_lap.clap.bean.ClapPost;

/**
 * 等待下单
 */
public interface ClapIWaitOrder extends ClapIBaseView {
    ClapPost.OrderData getOrdeer();
}
