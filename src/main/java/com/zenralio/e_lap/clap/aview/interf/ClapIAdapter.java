/*
 * Base view contract plus a generic setAdapter that takes a list and returns a value of its
 * element type.
 */
package com.zenralio.e_lap.clap.aview.interf;

import java.util.ArrayList;

public interface ClapIAdapter extends ClapIBaseView {
    <T> T setAdapter(ArrayList<T> ts);
}
