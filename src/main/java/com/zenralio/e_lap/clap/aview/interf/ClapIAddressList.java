/*
 * Address list contract that takes untyped data through setData and has a generic setAdapter
 * returning an element-typed value.
 */
package com.zenralio.e_lap.clap.aview.interf;

import java.util.ArrayList;

public interface ClapIAddressList extends ClapIBaseView {
    void setData(Object o);
    <T> T setAdapter(ArrayList<T> ts);
}
