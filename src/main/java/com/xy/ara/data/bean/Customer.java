/*
 * Pairs one user record with an integer count.
 */
package com.xy.ara.data.bean;

public class Customer {
	
	public UserBean customer;
	public int count;

}
