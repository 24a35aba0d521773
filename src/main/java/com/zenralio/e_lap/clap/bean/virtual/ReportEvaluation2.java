/*
 * Holds an evaluation report: a month, content and submit values, and a LinkedList of
 * EvaluateResultBean results.
 */
package com.zenralio.e_lap.clap.bean.virtual;

import com.zenralio.e_lap.clap.bean.ClapBaseBean;
import com.xy.ara.data.bean.EvaluateResultBean;

import java.util.LinkedList;

public class ReportEvaluation2 extends ClapBaseBean {
	public int month;
	public String content;
	public String submit;
	public LinkedList<EvaluateResultBean> data_zhu;
}
