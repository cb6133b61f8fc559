package ru.quarara.fss.common.custom.factories;

/**
 * Необходим для систематизации фабрик 
 *
 */
public class EmptyFactory {}
