/*
 * Drives ScriptLib's daily chest logic on a hand-built form: each test sets Player's last-claim
 * fields, re-runs initialize to read the offered tier from levelNum, and clicks the chest to see
 * the coins paid.
 */
package com.evnenex.Sniper.script;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.text.format.Time;

import com.evnenex.Sniper.app.Player;
import com.zalrovex.lib.Huale;
import com.zalrovex.lib.base.Component;
import com.zalrovex.lib.base.HualeTexture;
import com.zalrovex.lib.module.IFile;
import com.zalrovex.lib.tool.SoundManager;
import com.zalrovex.lib.ui.Form;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The daily chest on a form that shows it (id 7 checks the tier and shows it, a click of 23 claims it). */
@RunWith(RobolectricTestRunner.class)
public class DailyChestTest {
    private final ScriptLib script = new ScriptLib();
    private final Form form = new Form(null);
    private final Component chest = new Component(form), levelNum = new Component(form);
    private int today;

    @Before
    public void setUp() {
        // Writes are discarded and reads return null, so nothing is loaded from or kept on disk.
        Huale.file = new IFile() {
            public OutputStream write(String name) { return new ByteArrayOutputStream(); }
            public InputStream read(String name) { return null; }
        };
        SoundManager.soundOn = false;
        form.id = 7;
        chest.name = "moreGame";
        levelNum.name = "levelNum";
        // Keeps the first value passed to setValue and hands it back from getValue.
        levelNum.setTexture(new HualeTexture() {
            Object shown;
            public void clone(HualeTexture t) {}
            public void setValue(byte type, Object... v) { shown = v[0]; }
            public Object getValue(byte type) { return shown; }
            public void dispose() {}
        });
        form.addDisplayable(chest);
        form.addDisplayable(levelNum);
        // The day of the year from the device clock, which the claim helper stores as the claim
        // day.
        Time t = new Time();
        t.setToNow();
        today = t.yearDay;
    }

    /** The tier the chest shows (one-based), 0 when it shows none. */
    private int shown() {
        script.initialize(form);
        return levelNum.isValid() ? (Integer) levelNum.getUserData((byte) 1) : 0;
    }

    private void claimed(int tier, int minutesAgo) {
        Player.enterGameDay = today;
        // minutesAgo * 60000L multiplies in long, so large minute counts cannot overflow int.
        Player.enterGameTime = Calendar.getInstance().getTimeInMillis() - minutesAgo * 60000L;
        Player.rewardLevel = tier;
        Player.hasReward = false;
    }

    /**
     * Returns the coin change across one chest click; 0 when nothing is paid.
     */
    private int claimPays() {
        int coins = Player.getCoinNum();
        script.onClick(chest, (byte) 23);
        return Player.getCoinNum() - coins;
    }

    @Test
    public void aNewDayOffersTheFirstTierAndAClaimPaysItAndHidesTheChest() {
        claimed(2, 0);
        // A claim day other than today brings back the first tier whatever tier was claimed last;
        // it pays 100, and a second click pays nothing.
        Player.enterGameDay = today + 1;
        assertEquals(1, shown());
        assertEquals(100, claimPays());
        assertFalse(levelNum.isValid());
        assertEquals(0, claimPays());
    }

    @Test
    public void theNextTierWaitsForTheGapBetweenTiersSinceTheLastClaim() {
        // Worked through: after tier index 0 the next appears at 60 minutes, not 59, shown as 2;
        // after index 2 it needs 120, not 119, shows as 4 and pays 400; after index 3 it wraps to
        // tier 1 at once.
        claimed(0, 59);
        assertEquals(0, shown());
        claimed(0, 60);
        assertEquals(2, shown());
        claimed(2, 119);
        assertEquals(0, shown());
        claimed(2, 120);
        assertEquals(4, shown());
        assertEquals(400, claimPays());
        claimed(3, 0);
        assertEquals(1, shown());
    }
}
