/*
 * The host's TabHost (stands in for Robolectric's ShadowTabHost, which keeps tabs in a list and never shows them): the
 * real TabHost runs, so FragmentTabHost shows its tab indicators and fragments as on a device. Used by AppHost.
 */
package com.sysazo.stub;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

@Implements(TabHost.class)
public class HostTabHost extends ShadowViewGroup {

    /** The real TabSpec, whose indicator and content the real TabHost reads. */
    @Implements(TabHost.TabSpec.class)
    public static class Spec {
    }
}
