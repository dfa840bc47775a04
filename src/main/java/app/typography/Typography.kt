/*
 * Defines fifteen text styles: large, medium and small sizes for each of the display, headline,
 * title, body and label roles. Each one is built once, on first access to this object. Reading
 * BaseTextStyle.baseStyle at that point runs BaseTextStyle's own initializer first. Every value
 * the styles set is read from the matching TypographyDefaults property, so the numbers themselves
 * live there.
 */
package app.typography

import androidx.compose.ui.text.TextStyle

// Every style copies the base style and sets its own size, line height, letter spacing, weight and style.
object Typography {
    /**
     * Copy returns a new TextStyle, so baseStyle keeps its unspecified size and spacing for the
     * next style.
     */
    val displayLarge: TextStyle = BaseTextStyle.baseStyle.copy(
        fontSize = TypographyDefaults.displayLargeFontSize,
        lineHeight = TypographyDefaults.displayLargeLineHeight,
        letterSpacing = TypographyDefaults.displayLargeLetterSpacing,
        fontWeight = TypographyDefaults.displayLargeFontWeight,
        fontStyle = TypographyDefaults.displayLargeFontStyle,
    )

    /**
     * Font padding stays on and line height stays centered with no trim, both carried over from
     * the base.
     */
    val displayMedium: TextStyle = BaseTextStyle.baseStyle.copy(
        fontSize = TypographyDefaults.displayMediumFontSize,
        lineHeight = TypographyDefaults.displayMediumLineHeight,
        letterSpacing = TypographyDefaults.displayMediumLetterSpacing,
        fontWeight = TypographyDefaults.displayMediumFontWeight,
        fontStyle = TypographyDefaults.displayMediumFontStyle,
    )

    /**
     * Centered alignment splits any space the line height adds beyond the glyphs evenly above and
     * below each line.
     */
    val displaySmall: TextStyle = BaseTextStyle.baseStyle.copy(
        fontSize = TypographyDefaults.displaySmallFontSize,
        lineHeight = TypographyDefaults.displaySmallLineHeight,
        letterSpacing = TypographyDefaults.displaySmallLetterSpacing,
        fontWeight = TypographyDefaults.displaySmallFontWeight,
        fontStyle = TypographyDefaults.displaySmallFontStyle,
    )

    /**
     * Trim.None keeps that added space above the first line and below the last one as well.
     */
    val headlineLarge: TextStyle = BaseTextStyle.baseStyle.copy(
        fontSize = TypographyDefaults.headlineLargeFontSize,
        lineHeight = TypographyDefaults.headlineLargeLineHeight,
        letterSpacing = TypographyDefaults.headlineLargeLetterSpacing,
        fontWeight = TypographyDefaults.headlineLargeFontWeight,
        fontStyle = TypographyDefaults.headlineLargeFontStyle,
    )

    /**
     * Fields not passed to copy, such as color, font family and text alignment, stay as
     * TextStyle.Default has them.
     */
    val headlineMedium: TextStyle = BaseTextStyle.baseStyle.copy(
        fontSize = TypographyDefaults.headlineMediumFontSize,
        lineHeight = TypographyDefaults.headlineMediumLineHeight,
        letterSpacing = TypographyDefaults.headlineMediumLetterSpacing,
        fontWeight = TypographyDefaults.headlineMediumFontWeight,
        fontStyle = TypographyDefaults.headlineMediumFontStyle,
    )

    /**
     * No style reads another, so the order of these declarations does not change any value.
     */
    val headlineSmall: TextStyle = BaseTextStyle.baseStyle.copy(
        fontSize = TypographyDefaults.headlineSmallFontSize,
        lineHeight = TypographyDefaults.headlineSmallLineHeight,
        letterSpacing = TypographyDefaults.headlineSmallLetterSpacing,
        fontWeight = TypographyDefaults.headlineSmallFontWeight,
        fontStyle = TypographyDefaults.headlineSmallFontStyle,
    )

    /**
     * Each property is a val set once during object initialization and then shared by every
     * caller.
     */
    val titleLarge: TextStyle = BaseTextStyle.baseStyle.copy(
        fontSize = TypographyDefaults.titleLargeFontSize,
        lineHeight = TypographyDefaults.titleLargeLineHeight,
        letterSpacing = TypographyDefaults.titleLargeLetterSpacing,
        fontWeight = TypographyDefaults.titleLargeFontWeight,
        fontStyle = TypographyDefaults.titleLargeFontStyle,
    )

    /**
     * This copy reads its TypographyDefaults values once, when Typography initializes, and does
     * not pick up later reads.
     */
    val titleMedium: TextStyle = BaseTextStyle.baseStyle.copy(
        fontSize = TypographyDefaults.titleMediumFontSize,
        lineHeight = TypographyDefaults.titleMediumLineHeight,
        letterSpacing = TypographyDefaults.titleMediumLetterSpacing,
        fontWeight = TypographyDefaults.titleMediumFontWeight,
        fontStyle = TypographyDefaults.titleMediumFontStyle,
    )

    /**
     * Because all styles copy the same baseStyle, a change to BaseTextStyle reaches all fifteen at
     * once.
     */
    val titleSmall: TextStyle = BaseTextStyle.baseStyle.copy(
        fontSize = TypographyDefaults.titleSmallFontSize,
        lineHeight = TypographyDefaults.titleSmallLineHeight,
        letterSpacing = TypographyDefaults.titleSmallLetterSpacing,
        fontWeight = TypographyDefaults.titleSmallFontWeight,
        fontStyle = TypographyDefaults.titleSmallFontStyle,
    )

    /**
     * The includeFontPadding flag from the base lets Android's text layout add the font's own
     * extra padding above and below the text.
     */
    val bodyLarge: TextStyle = BaseTextStyle.baseStyle.copy(
        fontSize = TypographyDefaults.bodyLargeFontSize,
        lineHeight = TypographyDefaults.bodyLargeLineHeight,
        letterSpacing = TypographyDefaults.bodyLargeLetterSpacing,
        fontWeight = TypographyDefaults.bodyLargeFontWeight,
        fontStyle = TypographyDefaults.bodyLargeFontStyle,
    )

    /**
     * Callers can derive variants with copy or merge. Those calls return new styles and leave this
     * one unchanged.
     */
    val bodyMedium: TextStyle = BaseTextStyle.baseStyle.copy(
        fontSize = TypographyDefaults.bodyMediumFontSize,
        lineHeight = TypographyDefaults.bodyMediumLineHeight,
        letterSpacing = TypographyDefaults.bodyMediumLetterSpacing,
        fontWeight = TypographyDefaults.bodyMediumFontWeight,
        fontStyle = TypographyDefaults.bodyMediumFontStyle,
    )

    /**
     * Weight and font style come from TypographyDefaults too, since the base leaves them as
     * TextStyle.Default has them.
     */
    val bodySmall: TextStyle = BaseTextStyle.baseStyle.copy(
        fontSize = TypographyDefaults.bodySmallFontSize,
        lineHeight = TypographyDefaults.bodySmallLineHeight,
        letterSpacing = TypographyDefaults.bodySmallLetterSpacing,
        fontWeight = TypographyDefaults.bodySmallFontWeight,
        fontStyle = TypographyDefaults.bodySmallFontStyle,
    )

    /**
     * Any style added here needs its five matching TypographyDefaults entries, or this file will
     * not compile.
     */
    val labelLarge: TextStyle = BaseTextStyle.baseStyle.copy(
        fontSize = TypographyDefaults.labelLargeFontSize,
        lineHeight = TypographyDefaults.labelLargeLineHeight,
        letterSpacing = TypographyDefaults.labelLargeLetterSpacing,
        fontWeight = TypographyDefaults.labelLargeFontWeight,
        fontStyle = TypographyDefaults.labelLargeFontStyle,
    )

    /**
     * Each property names its TypographyDefaults entries explicitly, so renaming a style here does
     * not rename its defaults.
     */
    val labelMedium: TextStyle = BaseTextStyle.baseStyle.copy(
        fontSize = TypographyDefaults.labelMediumFontSize,
        lineHeight = TypographyDefaults.labelMediumLineHeight,
        letterSpacing = TypographyDefaults.labelMediumLetterSpacing,
        fontWeight = TypographyDefaults.labelMediumFontWeight,
        fontStyle = TypographyDefaults.labelMediumFontStyle,
    )

    /**
     * If a TypographyDefaults entry fails to initialize, first access to Typography fails for
     * every style, not only this one.
     */
    val labelSmall: TextStyle = BaseTextStyle.baseStyle.copy(
        fontSize = TypographyDefaults.labelSmallFontSize,
        lineHeight = TypographyDefaults.labelSmallLineHeight,
        letterSpacing = TypographyDefaults.labelSmallLetterSpacing,
        fontWeight = TypographyDefaults.labelSmallFontWeight,
        fontStyle = TypographyDefaults.labelSmallFontStyle,
    )
}
