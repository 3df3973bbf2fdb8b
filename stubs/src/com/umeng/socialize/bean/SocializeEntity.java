/*
 * Stand-in for the Umeng share SDK's SocializeEntity: the shared item a share result is about.
 */
package com.umeng.socialize.bean;

public class SocializeEntity {
}
