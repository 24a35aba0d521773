/*
 * Wraps a linked list of child profiles in one object.
 */
package com.xy.ara.data.bean;

import java.util.LinkedList;

public class BabyListBean {

	public LinkedList<BabyBean> childrenList;

}
