/*
 * Empty interface with no methods; implementing it adds only the type.
 */
package com.dalvilix.wd.core;

public interface CoreService {
}
