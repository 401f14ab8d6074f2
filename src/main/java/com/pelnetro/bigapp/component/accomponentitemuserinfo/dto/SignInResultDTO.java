/*
 * Today's sign-in state and points. The boolean and ints read false and 0 when the JSON omits
 * them.
 */
package com.pelnetro.bigapp.component.accomponentitemuserinfo.dto;

/** 今日签到状态与积分 */
public class SignInResultDTO {
    private boolean signIn;
    private int todayIntegral;
    private int nextDayIntegral;

    public boolean isSignIn() {
        return signIn;
    }

    public int getTodayIntegral() {
        return todayIntegral;
    }

    public int getNextDayIntegral() {
        return nextDayIntegral;
    }
}
