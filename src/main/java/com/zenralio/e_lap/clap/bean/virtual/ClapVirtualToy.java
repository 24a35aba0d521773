/*
 * Holds one toy entry. pic_path and picPath are two separate fields, and nothing in this class
 * keeps them in step.
 */
package com.zenralio.e_lap.clap.bean.virtual;

import com.zenralio.e_lap.clap.bean.ClapBaseBean;

public class ClapVirtualToy extends ClapBaseBean {
	public int id;
	public String pic_path;
	public String pid;
	public int version;
	public String createDt;
	public String code;
	public String picPath;
	public String name;

}
