package com.zenralio.e_lap.clap.bean;

import java.util.List;

/**
 * 疫苗问卷
 */
public class ClapKitQuestionPage extends ClapListPage {
	public List<DataBean> data;
	/**
	 * limit and count_page are inherited from ClapListPage.
	 */
	public ClapKid data_kid;

	public static class DataBean {
		/**
		 * category_id : 5
		 * category_name : 腊八豆
		 * status : 0  0 未填写，1 待完成， 2 已完成
		 * create_dt : 2017-07-05
		 * title : 第2个疫苗问卷
		 */


		public String category_id;
		public String category_name;
		/**
		 * status is parsed as an int, while category_id stays a string.
		 */
		public int status;
		public String create_dt;
		public String title;

	}
}
