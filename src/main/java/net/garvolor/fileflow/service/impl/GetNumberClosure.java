/*
 * Lets the transaction aspect resume getNumber: run takes the service from its args[0] and
 * yearMonth from state slot 1, and returns the Integer.
 */
package net.garvolor.fileflow.service.impl;

import org.aspectj.runtime.internal.AroundClosure;

public class GetNumberClosure extends AroundClosure {
   public GetNumberClosure(Object[] args) {
      super(args);
   }

   public Object run(Object[] args) {
      Object[] state = this.state;
      SerialNumberServiceImpl service = (SerialNumberServiceImpl)args[0];
      String yearMonth = (String)state[1];
      return SerialNumberServiceImpl.getNumberImpl(service, yearMonth);
   }
}
