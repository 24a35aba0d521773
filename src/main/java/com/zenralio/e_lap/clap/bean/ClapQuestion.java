/*
 * Question data: category fields, evaluation ids and numbers, name, text, and video and audio
 * references, all Strings with no logic.
 */
package com.zenralio.e_lap.clap.bean;

public class ClapQuestion extends ClapBaseBean {

    public String category_id;
    public String categoryName;
    public String categoryImage;
    public String categoryColor;
    public String categoryNum;
    public String evaluationId;

    public String children_evaluation_id;
    public String evaluationNum;
    public String name;
    public String content;
    public String video;
    public String audio;



}
