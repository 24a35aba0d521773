/*
 * Membership dates and remaining counts for a child, nested in data. Every value stays a string,
 * so the "-1" counts in the sample arrive as text and must be parsed before any numeric check.
 */
package com.zenralio.e_lap.clap.bean;

//宝宝信息
public class ClapKidNumber extends ClapBaseBean {
	/**
	 * data : {"membership_status":"","membership_start_time":"","membership_end_time":"","evaluation_num":"-1","guidance_course_num":"-1","kid_guidance_course_num":"-1","is_migrate":"0"}
	 */
	public DataBean data;

	public static class DataBean {

		public String membership_end_time;
		public String membership_status;
		public String membership_start_time;
		public String guidance_course_num;
		public String evaluation_num;
		public String is_migrate;
		public String kid_guidance_course_num;
		public String kid_evaluation_num;
	}
}
