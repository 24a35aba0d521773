/*
 * Feedback contract: content text and three int scores (quality, reasonable, interesting), plus
 * keyboard hiding and a success callback.
 */
package com.zenralio.e_lap.clap.aview.interf;

public interface ClapIRoomFeedback extends ClapIBaseView {
    String getContent();

    int getQuality();

    int getReasonable();

    int getInteresting();

    void hideKeyboard();

    void setSuccess();
}
