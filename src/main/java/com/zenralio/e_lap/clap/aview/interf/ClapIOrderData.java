/*
 * View contract that adds only an order id for the presenter to read.
 */
package com.zenralio.e_lap.clap.aview.interf;

public interface ClapIOrderData extends ClapIBaseView {
    String getOrderId();
}
