/*
 * Represents one row of the gun shop list, built by cloning a template row and then filled in for
 * one gun index. clone copies each child the template has and gives the icon that gun's animation;
 * init then positions the row, shows or hides the lock and bullet labels from Player state, and
 * sets the bullet count. Touching a row selects its gun, switches to that gun if it is unlocked,
 * and refreshes the owning GunShop.
 */
package com.evnenex.Sniper.app;

import com.evnenex.Sniper.script.ScriptLib;
import com.zalrovex.lib.HualeActivity;
import com.zalrovex.lib.base.AnimationTexture;
import com.zalrovex.lib.base.Component;
import com.zalrovex.lib.base.HualeTexture;
import com.zalrovex.lib.base.TextTexture;
import com.zalrovex.lib.tool.MessageBox;
import com.ixvovia.gun.shoot.blood.R;

public class GunItem extends Component {
    /**
     * Vertical gap in pixels between rows.
     */
    public static int disY = 15;

    /**
     * Shared by all rows; it takes Player.currentGun when the class loads.
     */
    public static int selectedIndex = Player.currentGun;

    /**
     * List origin shared by all rows; setInitPos must set it before init runs.
     */
    private static float initX = 0, initY = 0;

    private Component icon = null, iconName = null, lockLabel = null,
            bulletCount = null, bulletX = null;

    private int itemIndex = 0;

    public GunItem(Component parent) {
        super(parent);
    }

    /**
     * Must run after clone or initialize, because it dereferences the child components.
     */
    public void init(int index) {
        itemIndex = index;
        if (Player.gunsUnlocked[index])
            lockLabel.setValid(false);
        else {
            lockLabel.setValid(true);
            bulletCount.setValid(false); // 锁上的枪不显示子弹量
            bulletX.setValid(false);
        }

        // 隐藏多余控件
        if (index >= ScriptLib.gunCount - 1)
            setValid(false);

        // Rows stack by index: height 100, disY 15 and index 2 give initY + 230.
        setPosition(initX, initY + (height + disY) * index);
        ((AnimationTexture) iconName.texture).setPlayMode(AnimationTexture.MODE_FRAME,
                (short) index);
        icon.setRect(0, 0, width, height);
        ((TextTexture) bulletCount.texture).setText(String
                .valueOf(Player.gunsBulletCount[index]));

        // Every child is set unclickable, from the last to the first.
        if (subs != null)
            for (int i = subs.size - 1; i >= 0; i--)
                subs.get(i).setClickable(false);
    }

    @Override
    public void initialize() {

        icon = new Component(this);
        iconName = findByName("iconName");
        lockLabel = findByName("lock");
        bulletCount = findByName("bulletCount");
        bulletX = findByName("bulletX");
    }

    public void clone(GunItem gunItem, int index) {
        super.clone(gunItem);

        if (gunItem.icon != null) {
            icon = new Component(this);
            icon.clone(gunItem.icon);
            icon.setTexture(HualeTexture.createAnimation(
                    ScriptLib.gunAnimNames.get(index),
                    ScriptLib.gunIcons.get(index)));
            addDisplayable(icon);
        }

        if (gunItem.iconName != null) {
            iconName = new Component(this);
            iconName.clone(gunItem.iconName);
            addDisplayable(iconName);
        }

        if (gunItem.bulletCount != null) {
            bulletCount = new Component(this);
            bulletCount.clone(gunItem.bulletCount);
            addDisplayable(bulletCount);
        }

        if (gunItem.bulletX != null) {
            bulletX = new Component(this);
            bulletX.clone(gunItem.bulletX);
            addDisplayable(bulletX);
        }

        if (gunItem.lockLabel != null) {
            lockLabel = new Component(this);
            lockLabel.clone(gunItem.lockLabel);
            addDisplayable(lockLabel);
        }
    }

    @Override
    public boolean onTouchUp(float x, float y) {
        super.onTouchUp(x, y);

        // A locked gun is still recorded as selected, but only an unlocked gun that differs from
        // the current one becomes current.
        selectedIndex = itemIndex;
        if (Player.currentGun != selectedIndex && Player.gunsUnlocked[selectedIndex])
            Player.updateCurrentGun(selectedIndex, true); // 更改当前武器

        ScriptLib.clickEffect(this);
        ((GunShop) parent).update();
        return true;
    }

    public static void setInitPos(float x, float y) {
        initX = x;
        initY = y;
    }

    public void updateBullet(boolean bought) {
        // bought means a purchase: show a toast and add GunShop.buyBulletNum bullets before
        // refreshing the label.
        if (bought) {
            MessageBox.toast(HualeActivity.huale.getResources().getString(
                    R.string.buyBullet)
                    + GunShop.buyBulletNum, false);
            Player.updateBullet(itemIndex, GunShop.buyBulletNum, true);
        }

        ((TextTexture) bulletCount.texture).setText(String
                .valueOf(Player.gunsBulletCount[itemIndex]));
    }

    /**
     * Shows the row as unlocked and refreshes its bullet count without a purchase toast.
     */
    public void updateLock() {
        this.lockLabel.setValid(false);
        bulletCount.setValid(true);
        bulletX.setValid(true);
        updateBullet(false);
    }
}
