package app.home.ui

/**
 * A card the home screen lists: what [HomeScreenView.showCards] receives. It marks the item
 * types the home screen can show.
 */
interface IHomeItem
