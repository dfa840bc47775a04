package app.chat

/**
 * The key use case as check-in names it; nothing calls a member through this type.
 */
interface CheckinKeyUseCase
