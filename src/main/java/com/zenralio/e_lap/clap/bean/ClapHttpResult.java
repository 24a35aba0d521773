/*
 * Result holding a count and the customer's user bean.
 */
package com.zenralio.e_lap.clap.bean;

public class ClapHttpResult {
    public int count;
    public ClapUserBean customer;
}
