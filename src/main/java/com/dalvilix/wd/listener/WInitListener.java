/*
 * Empty listener interface: it declares no callbacks.
 */
package com.dalvilix.wd.listener;

public interface WInitListener {
}
