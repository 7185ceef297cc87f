/*
 * An empty interface: implementing it adds no methods or behaviour.
 */
package com.android.kaction;

public interface DialogCallback
{
}
