package com.namco.input;

/** Stand-in for Namco's controller library: one element's state. */
public class ElementState
{
	public NWIC_Element element;
	public boolean isAxisElement;
	public boolean isPressed;
	public boolean isValid;
	public float axisX;
	public float axisY;
	public long timestamp;
}
