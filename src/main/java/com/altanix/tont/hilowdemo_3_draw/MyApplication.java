/*
 * Holds one process-wide first-round flag, which MainActivity sets true and BetActivity reads,
 * then clears after a round returns.
 */
package com.altanix.tont.hilowdemo_3_draw;

import android.app.Application;

public class MyApplication extends Application { // ไว้บอกว่าผู้ใช้ได้เข้าเกมส์เป็นครั้งที่ 1 หรือไม่

    private boolean isFirstTime;

    public boolean getIsFirstTime() {
        return isFirstTime;
    }

    public void setIsFirstTime(boolean isFirstTime) {
        this.isFirstTime = isFirstTime;
    }

}
