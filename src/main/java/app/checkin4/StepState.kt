package app.checkin4

/**
 * The page the guest registration shows: whether it may advance on its own (all its answers are
 * valid) and whether it is the last page.
 */
class StepState(val canScroll: Boolean, val isLastStep: Boolean)
