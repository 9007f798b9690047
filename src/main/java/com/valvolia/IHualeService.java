package com.valvolia;

/**
 * The service HualeFacade.getHualeService() hands to the game; this version has none.
 */
public interface IHualeService {
}
