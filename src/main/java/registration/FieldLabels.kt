package registration

/**
 * Writes one unfilled mandatory field's hint as a line of the missing-details dialog.
 */
object FieldLabels : (String) -> CharSequence {
    override fun invoke(label: String): CharSequence = label
}
