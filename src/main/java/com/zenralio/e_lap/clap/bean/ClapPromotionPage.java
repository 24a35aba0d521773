/*
 * One page of ClapPromotion entries with page count and page size.
 */
package com.zenralio.e_lap.clap.bean;

import java.util.ArrayList;

public class ClapPromotionPage {


    public int count_page;
    public int limit;

    public ArrayList<ClapPromotion> data;


}
