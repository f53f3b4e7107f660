// Stand-in for the SlidingMenu library (not served by any registry): only the members this app calls.
package com.slidingmenu.lib;

/** Told when the menu has opened (registered with {@link SlidingMenu#setOnOpenListener}). */
public interface p {
    void a();
}
