package com.valvolia.utils;

public interface ITimerCallback {
    /** timerId is what TimerManager.addEventListener returned; data and dataId are what it was given. */
    void onTimesUp(short timerId, Object data, int dataId);
}
