/*
 * Same as ClapIForumAdd plus a second problem string from getProblem2, alongside the title,
 * evaluation and the getPhonePath array.
 */
package com.zenralio.e_lap.clap.aview.interf;

public interface ClapITopicAdd extends ClapIBaseView {
    String getForumTitle();
    String getProblem();
    String getProblem2();
    String getEvaluation();
    String[] getPhonePath();
}
