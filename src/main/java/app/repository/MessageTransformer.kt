package app.repository

import app.contentcard.ContentCard

/**
 * Contract for mapping a list into a ContentCard.
 */
interface MessageTransformer {

    /**
     * Transforms a list into a ContentCard.
     */
    fun transform(messages: ArrayList<*>?): ContentCard
}
