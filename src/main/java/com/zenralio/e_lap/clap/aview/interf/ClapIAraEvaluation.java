/*
 * View contract giving a presenter a kid id, user id and month, with a hook for the no-question
 * state.
 */
package com.zenralio.e_lap.clap.aview.interf;

public interface ClapIAraEvaluation extends ClapIBaseView {
    String getKidId();

    String getUserId_2();

    String getMonth();

    void setNoQuestion();

}
