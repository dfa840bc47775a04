package app.payment

/**
 * The guest answers store as the check-in payment step is handed it; nothing calls a member through this type.
 */
interface PaymentRepository
