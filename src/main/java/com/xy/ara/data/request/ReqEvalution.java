/*
 * Request holding child, evaluation and category identifiers, a month age, a status string and a
 * reason id.
 */
package com.xy.ara.data.request;

public class ReqEvalution {
	public int moonAge;
	public String evaluationNum;
	public String childrenTwoId;
	public String childrenId;
	public String evaluationId;
	public int categoryNum;
	public String status;
	public int reasonId;
}
