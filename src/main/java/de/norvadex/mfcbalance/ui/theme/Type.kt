package de.norvadex.mfcbalance.ui.theme

import androidx.compose.material3.Typography

// The Material 3 default type scale.
val Typography = Typography()
