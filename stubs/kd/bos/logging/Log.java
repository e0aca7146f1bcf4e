package kd.bos.logging;

/** Stand-in for the platform's log. */
public interface Log {

    /**
     * Only error with a throwable is declared, whereas the platform's Log also offers other
     * levels.
     */
    void error(String message, Throwable t);
}
