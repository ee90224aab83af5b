package com.MIDENIA;

public interface CWAGlobal {
	/** The shop menu's page number. */
	byte isRightShopPage = 1;
}
