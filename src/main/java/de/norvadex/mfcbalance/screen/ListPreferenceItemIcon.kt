package de.norvadex.mfcbalance.screen

// The same wrapper as DecimalPointIcon: the caller's icon gets the current value on each redraw.
typealias ListPreferenceItemIcon = DecimalPointIcon
