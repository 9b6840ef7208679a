/*
 * Empty interface with no methods; it serves only as a type.
 */
package com.dalvilix.wd.core.feature;

public interface FeatureComponent {
}
