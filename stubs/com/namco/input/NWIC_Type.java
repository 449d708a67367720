package com.namco.input;

/** Stand-in for Namco's controller library: the kinds of controller. */
public enum NWIC_Type
{
	NWIC_TYPE_HID, NWIC_TYPE_MOGA
}
