/*
 * One page of product reviews with page count and page size.
 */
package com.zenralio.e_lap.clap.bean;

import java.util.ArrayList;

public class ClapProductEvaluationPage extends ClapBaseBean {


    public int count_page;
    public int limit;

    public ArrayList<ClapProductEvaluation> product_comment;

}
