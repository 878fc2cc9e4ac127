package vib.segment;

/**
 * Stand-in for the canvas of Fiji's VIB library, which no registry serves; FNTDdisplay only
 * declares a field of this type.
 */
public class CustomCanvas {
}
