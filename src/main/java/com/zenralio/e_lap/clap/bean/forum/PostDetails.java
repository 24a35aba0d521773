/*
 * A Serializable holder of a post's Community entries and its reply entries, each starting as an
 * empty list.
 */
package com.zenralio.e_lap.clap.bean.forum;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PostDetails implements Serializable {
    public List<Community> cList = new ArrayList<>();
    public List<ReplyListDetails> rList = new ArrayList<>();

    public List<Community> getcList() {
        return cList;
    }

    /**
     * The setters replace the list reference itself, so passing null makes the matching getter
     * return null instead of an empty list.
     */
    public void setcList(List<Community> cList) {
        this.cList = cList;
    }

    public List<ReplyListDetails> getrList() {
        return rList;
    }

    public void setrList(List<ReplyListDetails> rList) {
        this.rList = rList;
    }
}
