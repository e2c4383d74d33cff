/*
 * An empty final class with no fields, no methods and no declared constructor.
 */
package com.cyvatro.astrosucker.utils;

public final class Placeholder
{

}
