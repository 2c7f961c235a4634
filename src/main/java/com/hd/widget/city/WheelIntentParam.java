package com.hd.widget.city;

import java.io.Serializable;

/**
 * Parameter holder for the wheel dialog, passable through an Intent. AddressInfoActivity only
 * declares a field of this type and reads no members from it.
 */
public class WheelIntentParam implements Serializable {
	private static final long serialVersionUID = 1L;
}
