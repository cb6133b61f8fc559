package ru.quarara.fss.common.network;

/**
 * Пользовательское исключение для того, чтобы отказаться от попыток отработки сценария в случае рассоединения с сетью
 */
public class ConnectionInterruptedException extends Exception {
    /**
     * The message is fixed; callers tell this case apart by the exception type, not the text.
     */
    public ConnectionInterruptedException() {
        super("Network unreachable");
    }
}
