/*
 * A listener type with no callbacks declared.
 */
package com.valvolia.free;

public interface IFreeResultListener {
}
