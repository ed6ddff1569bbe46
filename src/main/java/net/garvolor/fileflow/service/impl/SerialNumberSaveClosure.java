/*
 * Lets the transaction aspect resume save: run takes the service from its args[0] and the entity
 * from state slot 1, and returns whatever the repository save gives back.
 */
package net.garvolor.fileflow.service.impl;

import net.garvolor.fileflow.entity.SerialNumber;

import org.aspectj.runtime.internal.AroundClosure;

public class SerialNumberSaveClosure extends AroundClosure {
   public SerialNumberSaveClosure(Object[] args) {
      super(args);
   }

   public Object run(Object[] args) {
      Object[] state = this.state;
      SerialNumberServiceImpl service = (SerialNumberServiceImpl)args[0];
      SerialNumber serialNumber = (SerialNumber)state[1];
      return SerialNumberServiceImpl.saveImpl(service, serialNumber);
   }
}
