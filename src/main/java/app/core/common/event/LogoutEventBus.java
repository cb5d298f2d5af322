package app.core.common.event;

/**
 * Posted by RequestHelper when a server answer carries a retcode; MainActivity logs out on -100.
 */
public class LogoutEventBus {
    public final int retcode;

    public LogoutEventBus(int retcode) {
        this.retcode = retcode;
    }
}
