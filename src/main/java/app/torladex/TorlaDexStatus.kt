package app.torladex

/** The financial health check status, as the TorlaDex endpoint returns it. */
typealias TorlaDexStatus = torladex.TorlaDexStatusResponse
