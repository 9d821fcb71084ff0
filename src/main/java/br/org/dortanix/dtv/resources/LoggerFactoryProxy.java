/*
 * Hands out SLF4J loggers by name through one static method; it cannot be instantiated.
 */
package br.org.dortanix.dtv.resources;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class LoggerFactoryProxy {

    private LoggerFactoryProxy(){
    }

    public static Logger getLogger(String name){
        return LoggerFactory.getLogger(name);
    }
}
