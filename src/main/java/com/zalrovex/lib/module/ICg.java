/*
 * Empty marker interface in the module package; declares no methods.
 */
package com.zalrovex.lib.module;

public interface ICg {
}
