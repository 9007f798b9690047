/*
 * Steps the static TimerManager clock by hand with update and checks when listeners fire for
 * one-shot and repeating timers, pause and resume, single stops, clear, and stopping the whole
 * clock.
 */
package com.valvolia.utils;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class TimerManagerTest {
    private final List<String> fired = new ArrayList<>();
    /**
     * Records each firing as timer id, data and dataId, so the asserts can tell which timer fired.
     */
    private final ITimerCallback cb = (id, data, dataId) -> fired.add(id + ":" + data + ":" + dataId);

    /**
     * TimerManager is static, so each test first drops leftover timers and restarts a clock an
     * earlier test may have stopped.
     */
    @Before
    public void setUp() {
        TimerManager.clear();
        TimerManager.start();
    }

    @Test
    public void onceFiresAfterItsTimeThenNoMore() {
        // Delays count in milliseconds against update steps in seconds: 250 is not reached after
        // 0.125 but is after 0.25, and this one-shot (type 1) stays silent after that.
        short id = TimerManager.addEventListener(cb, 250, (byte) 1, 7, "x");
        TimerManager.update(0.125f);
        assertEquals(0, fired.size());
        TimerManager.update(0.125f);
        TimerManager.update(1f);
        assertEquals(List.of(id + ":x:7"), fired);
    }

    @Test
    public void repeatFiresAgainAndAgain() {
        TimerManager.addEventListener(cb, 250, (byte) 2, 0, null);
        // Eight steps of 0.125 make 1.0, which is four periods of 0.25.
        for (int i = 0; i < 8; i++)
            TimerManager.update(0.125f);
        assertEquals(4, fired.size());
    }

    @Test
    public void pauseKeepsTheTimeLeftUntilResume() {
        // 0.125 passes before the pause, the 1 during it is ignored, and two steps of 0.0625 after
        // resume bring the total to 0.25.
        short id = TimerManager.addEventListener(cb, 250, (byte) 1, 0, null);
        TimerManager.update(0.125f);
        TimerManager.pause(id);
        TimerManager.update(1f);
        TimerManager.resume(id);
        TimerManager.update(0.0625f);
        assertEquals(0, fired.size());
        TimerManager.update(0.0625f);
        assertEquals(1, fired.size());
    }

    @Test
    public void stopAndClearCancel() {
        short a = TimerManager.addEventListener(cb, 100, (byte) 1, 1, null);
        TimerManager.addEventListener(cb, 100, (byte) 1, 2, null);
        TimerManager.stop(a);
        TimerManager.update(1f);
        assertEquals(1, fired.size());
        TimerManager.addEventListener(cb, 100, (byte) 2, 3, null);
        TimerManager.clear();
        TimerManager.update(1f);
        assertEquals(1, fired.size());
    }

    @Test
    public void clockStopHaltsAllUntilStart() {
        TimerManager.addEventListener(cb, 100, (byte) 1, 0, null);
        TimerManager.stop();
        TimerManager.update(1f);
        assertEquals(0, fired.size());
        TimerManager.start();
        TimerManager.update(0.125f);
        assertEquals(1, fired.size());
    }
}
