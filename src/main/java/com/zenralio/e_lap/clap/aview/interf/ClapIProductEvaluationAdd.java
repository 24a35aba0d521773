/*
 * Rating form contract that gives the evaluation text, rating, product type and product id, all as
 * strings.
 */
package com.zenralio.e_lap.clap.aview.interf;

public interface ClapIProductEvaluationAdd extends ClapIBaseView {
    public String getEvaluation();
    public String getRating();
    public String getProductType();
    public String getProductId();
}
