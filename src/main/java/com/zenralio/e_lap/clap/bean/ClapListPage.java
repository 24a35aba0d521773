/*
 * Base for paged responses that adds limit and count_page; ClapKitQuestionPage extends it.
 */
package com.zenralio.e_lap.clap.bean;

public class ClapListPage extends ClapBaseBean {
	public int limit;
	public int count_page;
}
