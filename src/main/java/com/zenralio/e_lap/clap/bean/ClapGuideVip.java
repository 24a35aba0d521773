/*
 * Guide entry whose text, age, category, audio and video fields are all strings, plus a category
 * name and the toys linked to it.
 */
package com.zenralio.e_lap.clap.bean;

import com.zenralio.e_lap.clap.bean.virtual.ClapVirtualToy;

import java.util.ArrayList;

public class ClapGuideVip extends ClapBaseBean {
    /**
     * id
     * name
     * description
     * age
     * code
     * category_id
     * audio
     * video
     * version
     * create_dt
     * update_dt
     */
    public String id;
    public String name;
    public String description;
    public String age;
    public String code;
    public String category_id;
    public String audio;
    public String video;
    public String version;
    public String create_dt;
    public String update_dt;

    /**
     * categoryName and toy fall outside the key list given in the comment above.
     */
    public String categoryName;

    public ArrayList<ClapVirtualToy> toy;

}
