/*
 * One callback per push message; each implementation decides how to interpret content.
 */
package com.pelnetro.bigapp.component.push.getui;

/**
 * 推送消息的处理者：content 为推送透传的 JSON
 */
public interface IPushHandler {
    void handleMsgType(String content);
}
