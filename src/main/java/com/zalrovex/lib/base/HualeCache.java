/*
 * A generic type with no members.
 */
package com.zalrovex.lib.base;

public class HualeCache<T> {
}
