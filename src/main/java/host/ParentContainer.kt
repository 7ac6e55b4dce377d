package host

/**
 * The container (the group's accordion) a home screen widget is placed in; handed to the widget
 * through HomeWidgetView.attachParentContainer.
 */
interface ParentContainer
