package app.planning

/**
 * Posted when the user changed their planning, so screens showing insights reload it.
 */
class PlanningChangedEvent
