/*
 * A forum post extending ClapForumList with body, image fields, report flag and like count.
 */
package com.zenralio.e_lap.clap.bean.forum;

import java.util.List;

public class ClapForumData extends ClapForumList{

    public String image;
    public String created_time;
    public String image_path;
    public String is_delete;
    public String content;
    public String report;
    public int like_count;
    public List<ImageInfoBean> image_info;

    /**
     * Each image entry stores its own height and width as ints, defaulting to 0.
     */
    public static class ImageInfoBean {
        public String image;
        public int h;
        public int w;
    }
}
