// Stand-in for the SlidingMenu library (not served by any registry): only the members this app calls.
package com.slidingmenu.lib;

/** Told when the menu has closed (registered with {@link SlidingMenu#setOnCloseListener}). */
public interface n {
    void a();
}
