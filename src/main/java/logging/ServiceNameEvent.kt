package logging

/**
 * Reported (not thrown) when an accessibility service that is not trusted was found running;
 * [serviceName] is "[id, label]" of that service.
 */
class ServiceNameEvent(val serviceName: String) : Exception("Untrusted accessibility service: $serviceName")
