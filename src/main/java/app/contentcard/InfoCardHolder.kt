package app.contentcard

import app.screen.mapper.CardDataSource

/**
 * Holds the repository for local information cards.
 */
class InfoCardHolder(
    val localInfoCardRepository: CardDataSource
)
