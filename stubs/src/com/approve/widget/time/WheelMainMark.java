/*
 * Stand-in for the approvals module's marked wheel picker (com.approve.widget.time). The module only
 * declares fields of this type, so it carries no members.
 */
package com.approve.widget.time;

public class WheelMainMark {
}
