/*
 * Stand-in for the phone around the app under Robolectric (a device: not rebuilt, only played):
 * its NFC hardware, present and switched on unless asked otherwise, the content provider that
 * Robolectric does not start, and a card touching the phone's back.
 */
package de.norvadex.mfcbalance.stubs

import android.content.Context
import android.content.pm.PackageManager
import android.nfc.NfcAdapter
import android.nfc.Tag
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import de.norvadex.mfcbalance.MainActivity
import org.jetbrains.compose.resources.AndroidContextProvider
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

object Phone {
    private val context: Context get() = ApplicationProvider.getApplicationContext()

    /** Opens the app as a user does; [nfc] is "on", "off" (switched off) or "absent" (no NFC hardware). */
    fun start(nfc: String = "on"): ActivityScenario<MainActivity> {
        Robolectric.setupContentProvider(AndroidContextProvider::class.java, "de.norvadex.mfcbalance.resources.AndroidContextProvider")
        shadowOf(context.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, nfc != "absent")
        NfcAdapter.getDefaultAdapter(context)?.let { shadowOf(it).setEnabled(nfc == "on") }
        return ActivityScenario.launch(MainActivity::class.java)
    }

    /** The card touches the phone: Android hands its tag to the app that listens in front. */
    fun touch(card: StandInCard) = touch(card.tag())

    /** A tag touches the phone; any tag, not only a MIFARE Classic one. */
    fun touch(tag: Tag) {
        shadowOf(NfcAdapter.getDefaultAdapter(context)).dispatchTagDiscovered(tag)
    }
}
