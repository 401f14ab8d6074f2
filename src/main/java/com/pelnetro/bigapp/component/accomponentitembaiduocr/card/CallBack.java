/*
 * Holds two empty hooks that ExcessiveActivity calls with the parsed card data, one for each card
 * side; callers override the hook they need.
 */
package com.pelnetro.bigapp.component.accomponentitembaiduocr.card;

import com.pelnetro.bigapp.component.accomponentitembaiduocr.card.info.CardInfoBean;

public class CallBack {
    /**
     * 正面扫描回调
     */
    public void frontOfIdCard(CardInfoBean bean) {

    }

    /**
     * 反面扫描回调
     */
    public void startBackOfIdCard(CardInfoBean bean) {
    }

}
