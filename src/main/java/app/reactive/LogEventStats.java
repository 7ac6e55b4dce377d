package app.reactive;

/** How often one log event happened and how long its inferences took. */
public final class LogEventStats {
  public final LogEventKey logEventKey;
  public final Long eventCount;
  public final Object inferenceDurationStats;

  public LogEventStats(LogEventKey logEventKey, Long eventCount, Object inferenceDurationStats) {
    this.logEventKey = logEventKey;
    this.eventCount = eventCount;
    this.inferenceDurationStats = inferenceDurationStats;
  }
}
