/*
 * Pairs a list of Community entries with a list of ReplyListDetails. Both lists start as empty
 * ArrayLists, so the getters return a non-null list unless a setter has been given null.
 */
package com.zenralio.e_lap.clap.bean.topic;

import com.zenralio.e_lap.clap.bean.forum.Community;
import com.zenralio.e_lap.clap.bean.forum.ReplyListDetails;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PostDetails implements Serializable  {
    public List<Community> cList=new ArrayList<>();
    public List<ReplyListDetails> rList=new ArrayList<>();

	public List<Community> getcList() {
		return cList;
	}

	/**
	 * Stores the caller's list itself, not a copy, so later changes the caller makes to that list
	 * show up here, and the getter hands back that same list.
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
