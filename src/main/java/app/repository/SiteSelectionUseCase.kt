package app.repository

/**
 * The hotel sites as the site picker is handed them; it calls no member through this type.
 */
interface SiteSelectionUseCase
