/*
 * One page of entries in product_list, with limit and count_page for paging.
 */
package com.zenralio.e_lap.clap.bean;

import java.util.ArrayList;

/**
 * 百科信息列表信息
 */
public class ClapKnowledgePage extends ClapBaseBean {

	public int limit;
	public ArrayList<ClapKnowledge> product_list;
	public int count_page;

}
