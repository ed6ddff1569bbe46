/*
 * Lets the transaction aspect resume findById: run takes the service from its args[0] and the id
 * from state slot 1.
 */
package net.garvolor.fileflow.service.impl;

import org.aspectj.runtime.internal.AroundClosure;

public class FindByIdClosure extends AroundClosure {
   public FindByIdClosure(Object[] args) {
      super(args);
   }

   public Object run(Object[] args) {
      Object[] state = this.state;
      SerialNumberServiceImpl service = (SerialNumberServiceImpl)args[0];
      String id = (String)state[1];
      return SerialNumberServiceImpl.findByIdImpl(service, id);
   }
}
