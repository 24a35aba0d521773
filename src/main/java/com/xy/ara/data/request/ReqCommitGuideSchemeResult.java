/*
 * Request holding three child identifier strings and an integer status.
 */
package com.xy.ara.data.request;

public class ReqCommitGuideSchemeResult {
	public String childrenId;// 宝宝id
	public String childrenTwoId;
	public String childrenMoiId;
	public int status;
}
