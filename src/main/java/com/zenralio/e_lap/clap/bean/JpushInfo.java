/*
 * Holds three push-notification strings, order id, order category and notify process, behind plain
 * getters and setters.
 */
package com.zenralio.e_lap.clap.bean;

public class JpushInfo {

    /**
     * Each field is null until its setter runs; the setters store whatever they are given, null
     * included, with no checks.
     */
    private String orderId;
    private String orderCategory;
    private String notifyProcess;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderCategory(String orderCategory) {
        this.orderCategory = orderCategory;
    }

    public void setNotifyProcess(String notifyProcess) {
        this.notifyProcess = notifyProcess;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderCategory() {
        return orderCategory;
    }

    public String getNotifyProcess() {
        return notifyProcess;
    }
}
