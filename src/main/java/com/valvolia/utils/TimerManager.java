package com.valvolia.utils;

import java.util.ArrayList;

/**
 * Timers by id, counted down by {@link #update(float)}, which the game's frame calls; callbacks
 * run there, on the render thread. Mode 1 fires once, mode 2 again and again.
 */
public class TimerManager {

    private static class Timer {
        short id;
        ITimerCallback callback;
        int time;
        byte mode;
        int dataId;
        Object data;
        float left;
        boolean paused;
    }

    private static final ArrayList<Timer> timers = new ArrayList<Timer>();
    private static short nextId = 0;
    private static boolean running = true;

    /** Starts a timer of time ms and returns its id. */
    public static short addEventListener(ITimerCallback callback, int time, byte mode, int dataId, Object data) {
        Timer t = new Timer();
        t.id = nextId;
        nextId = (short) (nextId == Short.MAX_VALUE ? 0 : nextId + 1);
        t.callback = callback;
        t.time = time;
        t.mode = mode;
        t.dataId = dataId;
        t.data = data;
        t.left = time;
        timers.add(t);
        return t.id;
    }

    private static Timer find(int id) {
        for (int i = timers.size() - 1; i >= 0; i--)
            if (timers.get(i).id == id)
                return timers.get(i);
        return null;
    }

    public static void stop(int id) {
        Timer t = find(id);
        if (t != null)
            timers.remove(t);
    }

    public static void pause(int id) {
        Timer t = find(id);
        if (t != null)
            t.paused = true;
    }

    public static void resume(int id) {
        Timer t = find(id);
        if (t != null)
            t.paused = false;
    }

    public static void clear() {
        timers.clear();
    }

    /** Halts the clock: no timer counts down until {@link #start()}. */
    public static void stop() {
        running = false;
    }

    public static void start() {
        running = true;
    }

    /** Counts every running timer down by delta seconds and calls those whose time is up. */
    public static void update(float delta) {
        if (!running || timers.isEmpty())
            return;
        for (Timer t : timers.toArray(new Timer[timers.size()])) {
            if (t.paused || !timers.contains(t))
                continue;
            t.left -= delta * 1000;
            if (t.left > 0)
                continue;
            if (t.mode == 2)
                t.left += t.time;
            else
                timers.remove(t);
            t.callback.onTimesUp(t.id, t.data, t.dataId);
        }
    }
}
