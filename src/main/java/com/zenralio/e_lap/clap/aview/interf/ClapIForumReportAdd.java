/*
 * Report form contract that gives a presenter the problem, evaluation, posting id and comment id.
 */
package com.zenralio.e_lap.clap.aview.interf;

public interface ClapIForumReportAdd extends ClapIBaseView {
    public String getProblem();

    public String getEvaluation();

    public String getPostingId();

    public String getCommentId();
}
