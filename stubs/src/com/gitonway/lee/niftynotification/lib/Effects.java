// Stand-in for NiftyNotification's Effects (com.gitonway.lee.niftynotification): the entry
// animation of a notice. Only the names the app uses.
package com.gitonway.lee.niftynotification.lib;

public enum Effects {
	flip, slideIn, slideOnTop
}
