/*
 * Promotion entry with id, text and timestamps; updated_time is an untyped Object.
 */
package com.zenralio.e_lap.clap.bean;

public class ClapPromotion extends  ClapBaseBean{


    public String id;
    public String content;
    public String created_time;
    public Object updated_time;


}
