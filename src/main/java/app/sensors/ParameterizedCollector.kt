package app.sensors

/**
 * A collector that starts with a parameter of its run (the session id the stream config gives)
 * rather than with none; [app.devicescan.SensorCollector] starts it that way.
 */
interface ParameterizedCollector
