package app.ui.components

/**
 * One entry of the country picker: the name it shows and its region code.
 */
class CountryItem(val name: String, val code: String)
