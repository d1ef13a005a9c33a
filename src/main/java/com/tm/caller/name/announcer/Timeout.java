/*
 * Declares one callback, onTimeOut, taking no arguments and returning nothing.
 */
package com.tm.caller.name.announcer;

public interface Timeout
{

	void onTimeOut();
}
