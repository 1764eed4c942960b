package com.yc.basis.entity;

/**
 * Posted on EventBus when a payment ends: flag 支付成功 or 支付失败.
 */
public class PayEntity {
    /**
     * BasisVipActivity matches 支付成功 exactly and shows the flag as a toast.
     */
    public String flag;

    public PayEntity(String flag) {
        this.flag = flag;
    }
}
