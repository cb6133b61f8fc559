/*
 * Hands out one shared EmptyFactory, created on the first request and reused afterwards.
 */
package ru.quarara.fss.common.custom.factories;

public class UtilsFactory {
	private static EmptyFactory emptyFactorySinglton;
	
	public static EmptyFactory getEmptyFactory() {
		if(emptyFactorySinglton == null) {
			emptyFactorySinglton = new EmptyFactory();
		}
		return emptyFactorySinglton;
	}
}
