/*
 * Post form contract that exposes the title, problem and evaluation strings and an array from
 * getPhonePath.
 */
package com.zenralio.e_lap.clap.aview.interf;

public interface ClapIForumAdd extends ClapIBaseView {
    String getForumTitle();
    String getProblem();
    String getEvaluation();
    String[] getPhonePath();
}
