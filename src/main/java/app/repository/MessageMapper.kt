package app.repository

import com.dortanex.mobile.apps.error.DortanexError
import app.contentcard.ContentCard
import app.contentcard.SimpleContentCard

/**
 * Contract for content card mapper.
 */
interface MessageMapper {

    /**
     * Maps a list to a [SimpleContentCard].
     */
    fun toRoomList(envelope: ArrayList<*>?): SimpleContentCard

    /**
     * Maps an error and a list to a [ContentCard].
     */
    fun onError(error: DortanexError?, messages: ArrayList<*>?): ContentCard

    /**
     * Maps fetched messages to a [ContentCard].
     */
    fun fetchMessages(messages: ArrayList<*>?): ContentCard

    /**
     * Maps deleted messages to a [ContentCard].
     */
    fun deleteMessages(messages: ArrayList<*>?): ContentCard

    /**
     * Maps synced messages to a [SimpleContentCard].
     */
    fun syncMessages(envelope: ArrayList<*>?): SimpleContentCard
}
