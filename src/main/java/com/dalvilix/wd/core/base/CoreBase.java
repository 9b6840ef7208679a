/*
 * Empty interface: no methods, so it is only a type to implement.
 */
package com.dalvilix.wd.core.base;

public interface CoreBase {
}
