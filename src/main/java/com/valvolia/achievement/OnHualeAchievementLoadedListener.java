/*
 * A listener type for achievement loading with no callbacks declared.
 */
package com.valvolia.achievement;

public interface OnHualeAchievementLoadedListener {
}
