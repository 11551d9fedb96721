// Stand-in for datatransport's WorkScheduler interface (the type of EventRuntime.scheduler).
package scheduling;

public interface Scheduler {
}
