package app.typography

import x1.c0_2

// Every style copies the base style and sets its own size, line height, letter spacing, weight and style.
object Typography {
    /**
     * Built from BaseTextStyle.baseStyle, so first access to Typography also initializes
     * BaseTextStyle. The same pattern holds for every style below.
     */
    val displayLarge: c0_2 = c0_2.a(
        16645977,
        0L,
        TypographyDefaults.displayLargeFontSize,
        TypographyDefaults.displayLargeLineHeight,
        TypographyDefaults.displayLargeLetterSpacing,
        null,
        BaseTextStyle.baseStyle,
        TypographyDefaults.displayLargeFontWeight,
        TypographyDefaults.displayLargeFontStyle,
        null,
    )

    /**
     * Uses the same fixed arguments as displayLarge. Only the displayMedium defaults differ.
     */
    val displayMedium: c0_2 = c0_2.a(
        16645977,
        0L,
        TypographyDefaults.displayMediumFontSize,
        TypographyDefaults.displayMediumLineHeight,
        TypographyDefaults.displayMediumLetterSpacing,
        null,
        BaseTextStyle.baseStyle,
        TypographyDefaults.displayMediumFontWeight,
        TypographyDefaults.displayMediumFontStyle,
        null,
    )

    /**
     * Uses the same fixed arguments as displayLarge. Only the displaySmall defaults differ.
     */
    val displaySmall: c0_2 = c0_2.a(
        16645977,
        0L,
        TypographyDefaults.displaySmallFontSize,
        TypographyDefaults.displaySmallLineHeight,
        TypographyDefaults.displaySmallLetterSpacing,
        null,
        BaseTextStyle.baseStyle,
        TypographyDefaults.displaySmallFontWeight,
        TypographyDefaults.displaySmallFontStyle,
        null,
    )

    /**
     * Uses the same fixed arguments as displayLarge. Only the headlineLarge defaults differ.
     */
    val headlineLarge: c0_2 = c0_2.a(
        16645977,
        0L,
        TypographyDefaults.headlineLargeFontSize,
        TypographyDefaults.headlineLargeLineHeight,
        TypographyDefaults.headlineLargeLetterSpacing,
        null,
        BaseTextStyle.baseStyle,
        TypographyDefaults.headlineLargeFontWeight,
        TypographyDefaults.headlineLargeFontStyle,
        null,
    )

    /**
     * Uses the same fixed arguments as displayLarge. Only the headlineMedium defaults differ.
     */
    val headlineMedium: c0_2 = c0_2.a(
        16645977,
        0L,
        TypographyDefaults.headlineMediumFontSize,
        TypographyDefaults.headlineMediumLineHeight,
        TypographyDefaults.headlineMediumLetterSpacing,
        null,
        BaseTextStyle.baseStyle,
        TypographyDefaults.headlineMediumFontWeight,
        TypographyDefaults.headlineMediumFontStyle,
        null,
    )

    /**
     * Uses the same fixed arguments as displayLarge. Only the headlineSmall defaults differ.
     */
    val headlineSmall: c0_2 = c0_2.a(
        16645977,
        0L,
        TypographyDefaults.headlineSmallFontSize,
        TypographyDefaults.headlineSmallLineHeight,
        TypographyDefaults.headlineSmallLetterSpacing,
        null,
        BaseTextStyle.baseStyle,
        TypographyDefaults.headlineSmallFontWeight,
        TypographyDefaults.headlineSmallFontStyle,
        null,
    )

    /**
     * Uses the same fixed arguments as displayLarge. Only the titleLarge defaults differ.
     */
    val titleLarge: c0_2 = c0_2.a(
        16645977,
        0L,
        TypographyDefaults.titleLargeFontSize,
        TypographyDefaults.titleLargeLineHeight,
        TypographyDefaults.titleLargeLetterSpacing,
        null,
        BaseTextStyle.baseStyle,
        TypographyDefaults.titleLargeFontWeight,
        TypographyDefaults.titleLargeFontStyle,
        null,
    )

    /**
     * Uses the same fixed arguments as displayLarge. Only the titleMedium defaults differ.
     */
    val titleMedium: c0_2 = c0_2.a(
        16645977,
        0L,
        TypographyDefaults.titleMediumFontSize,
        TypographyDefaults.titleMediumLineHeight,
        TypographyDefaults.titleMediumLetterSpacing,
        null,
        BaseTextStyle.baseStyle,
        TypographyDefaults.titleMediumFontWeight,
        TypographyDefaults.titleMediumFontStyle,
        null,
    )

    /**
     * Uses the same fixed arguments as displayLarge. Only the titleSmall defaults differ.
     */
    val titleSmall: c0_2 = c0_2.a(
        16645977,
        0L,
        TypographyDefaults.titleSmallFontSize,
        TypographyDefaults.titleSmallLineHeight,
        TypographyDefaults.titleSmallLetterSpacing,
        null,
        BaseTextStyle.baseStyle,
        TypographyDefaults.titleSmallFontWeight,
        TypographyDefaults.titleSmallFontStyle,
        null,
    )

    /**
     * Uses the same fixed arguments as displayLarge. Only the bodyLarge defaults differ.
     */
    val bodyLarge: c0_2 = c0_2.a(
        16645977,
        0L,
        TypographyDefaults.bodyLargeFontSize,
        TypographyDefaults.bodyLargeLineHeight,
        TypographyDefaults.bodyLargeLetterSpacing,
        null,
        BaseTextStyle.baseStyle,
        TypographyDefaults.bodyLargeFontWeight,
        TypographyDefaults.bodyLargeFontStyle,
        null,
    )

    /**
     * Uses the same fixed arguments as displayLarge. Only the bodyMedium defaults differ.
     */
    val bodyMedium: c0_2 = c0_2.a(
        16645977,
        0L,
        TypographyDefaults.bodyMediumFontSize,
        TypographyDefaults.bodyMediumLineHeight,
        TypographyDefaults.bodyMediumLetterSpacing,
        null,
        BaseTextStyle.baseStyle,
        TypographyDefaults.bodyMediumFontWeight,
        TypographyDefaults.bodyMediumFontStyle,
        null,
    )

    /**
     * Uses the same fixed arguments as displayLarge. Only the bodySmall defaults differ.
     */
    val bodySmall: c0_2 = c0_2.a(
        16645977,
        0L,
        TypographyDefaults.bodySmallFontSize,
        TypographyDefaults.bodySmallLineHeight,
        TypographyDefaults.bodySmallLetterSpacing,
        null,
        BaseTextStyle.baseStyle,
        TypographyDefaults.bodySmallFontWeight,
        TypographyDefaults.bodySmallFontStyle,
        null,
    )

    /**
     * Uses the same fixed arguments as displayLarge. Only the labelLarge defaults differ.
     */
    val labelLarge: c0_2 = c0_2.a(
        16645977,
        0L,
        TypographyDefaults.labelLargeFontSize,
        TypographyDefaults.labelLargeLineHeight,
        TypographyDefaults.labelLargeLetterSpacing,
        null,
        BaseTextStyle.baseStyle,
        TypographyDefaults.labelLargeFontWeight,
        TypographyDefaults.labelLargeFontStyle,
        null,
    )

    /**
     * Uses the same fixed arguments as displayLarge. Only the labelMedium defaults differ.
     */
    val labelMedium: c0_2 = c0_2.a(
        16645977,
        0L,
        TypographyDefaults.labelMediumFontSize,
        TypographyDefaults.labelMediumLineHeight,
        TypographyDefaults.labelMediumLetterSpacing,
        null,
        BaseTextStyle.baseStyle,
        TypographyDefaults.labelMediumFontWeight,
        TypographyDefaults.labelMediumFontStyle,
        null,
    )

    /**
     * Uses the same fixed arguments as displayLarge. Only the labelSmall defaults differ.
     */
    val labelSmall: c0_2 = c0_2.a(
        16645977,
        0L,
        TypographyDefaults.labelSmallFontSize,
        TypographyDefaults.labelSmallLineHeight,
        TypographyDefaults.labelSmallLetterSpacing,
        null,
        BaseTextStyle.baseStyle,
        TypographyDefaults.labelSmallFontWeight,
        TypographyDefaults.labelSmallFontStyle,
        null,
    )
}
