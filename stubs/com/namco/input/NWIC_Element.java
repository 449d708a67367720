package com.namco.input;

/**
 * Stand-in for Namco's controller library: a controller's elements. The buttons stand in the
 * order of NwInputControllerLib's key codes.
 */
public enum NWIC_Element
{
	NWIC_BUTTON_0, NWIC_BUTTON_1, NWIC_BUTTON_2, NWIC_BUTTON_3,
	NWIC_BUTTON_4, NWIC_BUTTON_5, NWIC_BUTTON_6, NWIC_BUTTON_7,
	NWIC_SELECT, NWIC_PAUSE, NWIC_LEFT_THUMBSTICK_BUTTON, NWIC_RIGHT_THUMBSTICK_BUTTON,
	NWIC_DPAD_UP, NWIC_DPAD_DOWN, NWIC_DPAD_LEFT, NWIC_DPAD_RIGHT,
	NWIC_LEFT_THUMBSTICK_AXIS, NWIC_RIGHT_THUMBSTICK_AXIS
}
