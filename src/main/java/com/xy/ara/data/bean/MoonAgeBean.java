/*
 * Carries one month age; because it is Serializable, subclasses such as EvaluateResultBean are
 * too.
 */
package com.xy.ara.data.bean;

import java.io.Serializable;

public class MoonAgeBean implements Serializable{
	
	public int moonAge;

}
