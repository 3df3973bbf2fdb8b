/*
 * An Activity subclass with no members of its own.
 */
package com.sysazo.tourstore.activity.homepageactivity;

import android.app.Activity;

public class VisitStoresProcessActivity extends Activity {

}
