/*
 * Stand-in for the phone's side of a connection to a tag (part of the stand-in phone, Phone.kt).
 * Robolectric's own shadow of BasicTagTechnology only flips a flag in connect() and close(). This
 * one has no methods, so Android's own connect(), close() and isConnected() run as on a phone: they
 * ask the tag's service (the stand-in card) and mark the tag's technology connected, one
 * connection at a time, until it is closed. Registered in src/test/resources/robolectric.properties.
 */
package de.norvadex.mfcbalance.stubs

import org.robolectric.annotation.Implements

@Implements(className = "android.nfc.tech.BasicTagTechnology")
class PhoneTagConnection
