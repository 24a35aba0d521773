/*
 * One page of ClapTeacherEvaluation entries with page count and page size.
 */
package com.zenralio.e_lap.clap.bean;

import java.util.ArrayList;

public class ClapTeacherEvaluationPage extends ClapBaseBean {

    public int count_page;
    public int limit;
    public ArrayList<ClapTeacherEvaluation> teacher_comment;
}
