/*
 * Holds fixed text metrics for fifteen roles: display, headline, title, body and label, each in
 * Large, Medium and Small. Each role has a font size, line height, letter spacing, weight and
 * style. They are plain vals with no computation or scaling, so editing one changes every style
 * that reads it. Every role uses FontStyle.Normal.
 */
package app.typography

import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * The Material 3 type scale that Typography builds its styles from: size, line height, letter
 * spacing, weight and style of each role.
 */
object TypographyDefaults {
    /**
     * Display sizes step down through 57, 45 and 36 sp, with line heights of 57+7=64, 45+7=52 and
     * 36+8=44. Only displayLarge has negative tracking, at −0.25 sp.
     */
    val displayLargeFontSize = 57.sp
    val displayLargeLineHeight = 64.sp
    val displayLargeLetterSpacing = (-0.25).sp
    val displayLargeFontWeight = FontWeight.Normal
    val displayLargeFontStyle = FontStyle.Normal
    val displayMediumFontSize = 45.sp
    val displayMediumLineHeight = 52.sp
    val displayMediumLetterSpacing = 0.sp
    val displayMediumFontWeight = FontWeight.Normal
    val displayMediumFontStyle = FontStyle.Normal
    val displaySmallFontSize = 36.sp
    val displaySmallLineHeight = 44.sp
    val displaySmallLetterSpacing = 0.sp
    val displaySmallFontWeight = FontWeight.Normal
    val displaySmallFontStyle = FontStyle.Normal
    /**
     * Headline line heights sit 8 sp above their sizes (32→40, 28→36, 24→32), and all three
     * headline roles keep zero letter spacing.
     */
    val headlineLargeFontSize = 32.sp
    val headlineLargeLineHeight = 40.sp
    val headlineLargeLetterSpacing = 0.sp
    val headlineLargeFontWeight = FontWeight.Normal
    val headlineLargeFontStyle = FontStyle.Normal
    val headlineMediumFontSize = 28.sp
    val headlineMediumLineHeight = 36.sp
    val headlineMediumLetterSpacing = 0.sp
    val headlineMediumFontWeight = FontWeight.Normal
    val headlineMediumFontStyle = FontStyle.Normal
    val headlineSmallFontSize = 24.sp
    val headlineSmallLineHeight = 32.sp
    val headlineSmallLetterSpacing = 0.sp
    val headlineSmallFontWeight = FontWeight.Normal
    val headlineSmallFontStyle = FontStyle.Normal
    /**
     * titleLarge is the last role with 0 sp tracking; from titleMedium onward, every role has
     * positive letter spacing.
     */
    val titleLargeFontSize = 22.sp
    val titleLargeLineHeight = 28.sp
    val titleLargeLetterSpacing = 0.sp
    val titleLargeFontWeight = FontWeight.Normal
    val titleLargeFontStyle = FontStyle.Normal
    val titleMediumFontSize = 16.sp
    val titleMediumLineHeight = 24.sp
    val titleMediumLetterSpacing = 0.15.sp
    /**
     * titleMedium and titleSmall are the only roles outside the label group that use
     * FontWeight.Medium; the display, headline and body roles all stay Normal.
     */
    val titleMediumFontWeight = FontWeight.Medium
    val titleMediumFontStyle = FontStyle.Normal
    val titleSmallFontSize = 14.sp
    val titleSmallLineHeight = 20.sp
    val titleSmallLetterSpacing = 0.1.sp
    val titleSmallFontWeight = FontWeight.Medium
    val titleSmallFontStyle = FontStyle.Normal
    /**
     * bodyLarge repeats titleMedium's 16 sp size and 24 sp line height. It differs only in weight
     * (Normal instead of Medium) and tracking (0.5 sp instead of 0.15 sp).
     */
    val bodyLargeFontSize = 16.sp
    val bodyLargeLineHeight = 24.sp
    val bodyLargeLetterSpacing = 0.5.sp
    val bodyLargeFontWeight = FontWeight.Normal
    val bodyLargeFontStyle = FontStyle.Normal
    val bodyMediumFontSize = 14.sp
    val bodyMediumLineHeight = 20.sp
    val bodyMediumLetterSpacing = 0.25.sp
    val bodyMediumFontWeight = FontWeight.Normal
    val bodyMediumFontStyle = FontStyle.Normal
    val bodySmallFontSize = 12.sp
    val bodySmallLineHeight = 16.sp
    val bodySmallLetterSpacing = 0.4.sp
    val bodySmallFontWeight = FontWeight.Normal
    val bodySmallFontStyle = FontStyle.Normal
    /**
     * labelLarge matches titleSmall on every property: 14 sp size, 20 sp line height, 0.1 sp
     * tracking, Medium weight.
     */
    val labelLargeFontSize = 14.sp
    val labelLargeLineHeight = 20.sp
    val labelLargeLetterSpacing = 0.1.sp
    val labelLargeFontWeight = FontWeight.Medium
    val labelLargeFontStyle = FontStyle.Normal
    val labelMediumFontSize = 12.sp
    val labelMediumLineHeight = 16.sp
    val labelMediumLetterSpacing = 0.5.sp
    val labelMediumFontWeight = FontWeight.Medium
    val labelMediumFontStyle = FontStyle.Normal
    /**
     * labelSmall, at 11 sp, is the smallest size in the scale, yet it keeps labelMedium's 16 sp
     * line height and 0.5 sp tracking.
     */
    val labelSmallFontSize = 11.sp
    val labelSmallLineHeight = 16.sp
    val labelSmallLetterSpacing = 0.5.sp
    val labelSmallFontWeight = FontWeight.Medium
    val labelSmallFontStyle = FontStyle.Normal
}
