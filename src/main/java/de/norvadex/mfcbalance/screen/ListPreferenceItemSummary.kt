package de.norvadex.mfcbalance.screen

// The same wrapper as DecimalPointSummary: the caller's summary gets the current value on each redraw.
typealias ListPreferenceItemSummary = DecimalPointSummary
