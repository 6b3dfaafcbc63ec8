package com.calnolor.wheat.ability.scheduler;

/**
 * Marker of a service interface that components register and callers look up.
 */
public interface IService {
}
