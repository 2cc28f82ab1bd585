/*
 * Package-private type that declares no members.
 */
package com.easefun.polyv.businesssdk.vodplayer;

class VodPlayerUtils {
}
