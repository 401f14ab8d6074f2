package com.pelnetro.bigapp.component.accommponentitemmessage.constant;

import com.pelnetro.common.config.CommonConfig;

/**
 * 消息接口地址
 */
public class ContactsUrl {
    /** 消息详情（%1$s 为消息 id），打开即记为已读 */
    public static String MESSAGE_NOTIFY_DETAIL = CommonConfig.getUrl("/tongplatform/common/message/v1/message/detail/%1$s");
    /** 我的消息列表（分页，最新的在前） */
    public static String MESSAGE_LIST = CommonConfig.getUrl("/tongplatform/common/message/v1/message/list");
}
