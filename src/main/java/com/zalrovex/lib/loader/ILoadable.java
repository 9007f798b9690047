/*
 * Empty marker interface that declares no methods.
 */
package com.zalrovex.lib.loader;

public interface ILoadable {
}
