/*
 * An empty interface that adds no methods to the types that implement it.
 */
package com.cyvatro.astrosucker.utils;

public interface Marker
{

}
