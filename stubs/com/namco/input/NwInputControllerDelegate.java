package com.namco.input;

/** Stand-in for Namco's controller library: what it tells the game. */
public interface NwInputControllerDelegate
{
	void togglePauseResume(ElementState element);

	void controllerLowPower();

	void controllerDisconnected();

	void controllerConnected();

	void buttonChanged(ElementState element);

	void axisChanged(ElementState element);
}
