/*
 * Lets the transaction aspect resume deleteById: run takes the service from its args[0] and the id
 * from state slot 1, and returns null for the void call.
 */
package net.garvolor.fileflow.service.impl;

import org.aspectj.runtime.internal.AroundClosure;

public class SerialNumberDeleteByIdClosure extends AroundClosure {
   public SerialNumberDeleteByIdClosure(Object[] args) {
      super(args);
   }

   public Object run(Object[] args) {
      Object[] state = this.state;
      SerialNumberServiceImpl service = (SerialNumberServiceImpl)args[0];
      String id = (String)state[1];
      SerialNumberServiceImpl.deleteByIdImpl(service, id);
      return null;
   }
}
