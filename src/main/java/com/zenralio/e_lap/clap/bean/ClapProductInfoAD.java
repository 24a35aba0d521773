/*
 * Advert entry: a redirect code chooses the target, and the ids, url, title and image serve
 * whichever target applies.
 */
package com.zenralio.e_lap.clap.bean;

public class ClapProductInfoAD extends ClapBaseBean {

    /*
      * 0：只是图片  1产品建查看  2e-lap连接  3web连接',
      */
    public String redirect;
    public String activity_id;
    public String title;
    public String product_id;
    public String product_type;
    public String url;
    public String product_image;
    public String posting_id;
    public String chatroom_id;
    public String massage_id;
    public String forum_id;

}
