package app.fragment

/**
 * The cleanup helper that every MVP fragment holds ([BaseMvpFragment.cleanupHelper]); no page
 * reads it yet.
 */
class DataProcessor
