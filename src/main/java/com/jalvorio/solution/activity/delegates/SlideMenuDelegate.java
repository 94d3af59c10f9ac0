package com.jalvorio.solution.activity.delegates;

/**
 * Implemented by the tracker's host activity; the modules switch screens through it.
 */
public interface SlideMenuDelegate {

	/**
	 * Shows the module of the given name; doToggle also closes the side menu.
	 */
	void moveToFragment(String selectedFragmentName, boolean doToggle);
}
