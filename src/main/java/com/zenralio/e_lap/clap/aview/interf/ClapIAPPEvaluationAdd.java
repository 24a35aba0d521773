/*
 * View contract that gives a presenter the evaluation, order id and problem strings, plus an
 * activity flag.
 */
package com.zenralio.e_lap.clap.aview.interf;

public interface ClapIAPPEvaluationAdd extends ClapIBaseView {
    String getEvaluation();

    String getOrderId();

    String getProblem();

    boolean isActivity();

}
