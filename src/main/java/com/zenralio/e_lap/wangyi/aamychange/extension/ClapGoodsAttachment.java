/*
 * Adds a product_id and product_type to the share card's title, content and image. The message
 * list shows it as [商品], and both stay null until set.
 */
package com.zenralio.e_lap.wangyi.aamychange.extension;

/**
 * 商品分享消息：点击打开商品详情
 */
public class ClapGoodsAttachment extends ClapShareAttachment {
    private String product_id;
    private String product_type;

    public ClapGoodsAttachment() {
        super("[商品]");
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getProduct_type() {
        return product_type;
    }

    public void setProduct_type(String product_type) {
        this.product_type = product_type;
    }
}
