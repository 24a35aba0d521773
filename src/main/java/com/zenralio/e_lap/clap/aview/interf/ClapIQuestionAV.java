/*
 * View contract that gives the month and kid id, receives month data and history data through
 * separate setters, and has setOnQuestion and an int time setter.
 */
package com.zenralio.e_lap.clap.aview.interf;

public interface ClapIQuestionAV extends ClapIBaseView {
    String getMonth();

    String getkidid();

    void setData_Month(Object o);

    void setData_History(Object o);

    void setOnQuestion();

    void setTime(int i);
}
