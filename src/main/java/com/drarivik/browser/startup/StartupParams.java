/*
 * Mutable launch description handed to startup listeners; the defaults describe a normal home
 * launch with no minor intent and restoreFlag zero.
 */
package com.drarivik.browser.startup;

public class StartupParams {
	public MainType mainType = MainType.IntentHome;
	public MinorType minorType = MinorType.IntentNone;
	public LaunchSource source = LaunchSource.FromNormal;
	public int restoreFlag = 0;

	@Override
	public String toString() {
		return "MainType: " + mainType + "\nMinorType:" + minorType
				+ "\nRestore:" + restoreFlag;
	}
}
