/*
 * View contract reading a VIP ID, pay flag, content and VIP time.
 */
package com.zenralio.e_lap.clap.aview.interf;

public interface ClapVipExtended extends ClapIBaseView {
    String getVipID();
    String getIsPay();
    String getContent();
    String getVipTime();
}
