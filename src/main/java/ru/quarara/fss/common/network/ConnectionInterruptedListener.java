package ru.quarara.fss.common.network;

/**
 * listener потери сетевого соединения
 */
public interface ConnectionInterruptedListener {
    /**
     * обработка потерянного соединения
     */
    void connectionInterrupted();
}
