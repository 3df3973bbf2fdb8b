/*
 * Declares one method, getRealCount, which returns an integer item count.
 */
package com.sysazo.tourstore.views.loopview.loopviewpager.vp;

public interface IRealAdapter {
    int getRealCount();
}
