package chat.listeners

/**
 * The activity that hosts the chat screen: ChatFragment attaches only to one.
 */
interface ChatHost
